/*
 * Binds course items to new_ordinary_course_item rows: title, type, price, lesson count and a
 * cover image that AsycnImageLoad loads with canch. With isSearch equal to 1, the first occurrence
 * of the keyword in the title is underlined and coloured. Callers grow the list with
 * notifyDataSetChanged(List) or replace it with notifyDataSetChanged_new.
 */
package com.ht.exam.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.common.Manager;
import com.ht.exam.util.AsycnImageLoad;
import com.ht.exam.widget.ShopClassView;

import java.util.ArrayList;
import java.util.List;

public class OrdinaryClassAdapter extends BaseAdapter {

	int mGalleryItemBackground;
	private Context mContext;
	private List<ShopClassView> myClassList;
	private String canch;
	private String keyword;
	private int isSearch;

	public List<ShopClassView> getOpenClassDetailList() {
		return myClassList;
	}

	public void setOpenClassDetailList(List<ShopClassView> openClassDetailList) {
		this.myClassList = openClassDetailList;
	}

	private class ViewHolder {
		public TextView title;
		public TextView type;
		public TextView mPrice;
		public RelativeLayout mLayout;
		public TextView keshi;
		public ImageView mLmage;
	}

	public OrdinaryClassAdapter(Context c, List<ShopClassView> ds,String canch,int isSearch) {


		this.myClassList = ds;
		this.mContext = c;
		this.canch = canch;
		// The keyword is read from Manager once, so later changes reach only new adapters. In
		// search mode it must be non-null, because String.contains(null) throws
		// NullPointerException.
		keyword = Manager.keyword;
		this.isSearch = isSearch;

	}

	public int getCount() {
		return myClassList == null ? 0 : myClassList.size();
	}

	/**
	 * Returns the position boxed as an Integer, not the ShopClassView at that index.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// With no list set, the given convertView is returned unchanged, which may be null.
		if(myClassList!=null){
			if (convertView == null || convertView.getTag() == null)
			{
				convertView = LayoutInflater.from(mContext).inflate(R.layout.new_ordinary_course_item, null);
				holder = new ViewHolder();
				holder.title = (TextView) convertView.findViewById(R.id.ordinary_course_item_title);
				holder.type = (TextView) convertView.findViewById(R.id.ordinary_course_item_type);
				holder.mPrice = (TextView) convertView.findViewById(R.id.ordinary_course_yuanjia);
				holder.keshi = (TextView) convertView.findViewById(R.id.ordinary_course_item_time);
				holder.mLmage = (ImageView) convertView.findViewById(R.id.ordinary_course_item_image);
				convertView.setTag(holder);	
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();

			}
			String name = myClassList.get(position).getTitle();
			if(isSearch == 1){
				// Only the first occurrence is marked. Example: title "abcde" with keyword "cd"
				// gives index 2 and len 2, producing "ab<u><font color=#FF5678>cd</font></u>e".
				// The title parts are HTML-escaped before Html.fromHtml, so they display as plain
				// text.
				if(name!=null&&name.contains(keyword)){
					int index = name.indexOf(keyword);
					int len = keyword.length();  
					Spanned temp = Html.fromHtml(TextUtils.htmlEncode(name.substring(0, index))  
							+ "<u><font color=#FF5678>" + TextUtils.htmlEncode(name.substring(index, index + len))  
							+ "</font></u>" + TextUtils.htmlEncode(name.substring(index + len, name.length())));  
					holder.title.setText(temp);  
				}else{
					holder.title.setText(myClassList.get(position).getTitle());
				}
			}else{
				holder.title.setText(myClassList.get(position).getTitle());
			}
			holder.type.setText("类型  " + myClassList.get(position).getTypeName());
			holder.mPrice.setText(myClassList.get(position).getActualPrice());
			holder.keshi.setText(myClassList.get(position).getTimeLength() + "课时");
			// A new loader is made for each bind, and the canch string from the constructor is
			// passed through to it.
			AsycnImageLoad imageLoader = new AsycnImageLoad();
			imageLoader.asycnImageLoad(holder.mLmage, myClassList.get(position).getScaleimg(),canch);
		}
		return convertView;
	}




	/**
	 * Appends to the current list and redraws; the list must already be non-null.
	 */
	public void notifyDataSetChanged(List<ShopClassView> ds) {
		myClassList.addAll(ds);
		super.notifyDataSetChanged();
	}
	
	
	/**
	 * When the list is null, it returns a new empty list that is not stored, so adding to it does
	 * not change the adapter.
	 */
	public List<ShopClassView> getDatas(){
		
		return myClassList == null ? new ArrayList<ShopClassView>() :myClassList;
	}
	/**
	 * Replaces the list reference, unlike the appending overload above, and then redraws.
	 */
	public void notifyDataSetChanged_new(List<ShopClassView> ds){
		this.myClassList = ds;
		super.notifyDataSetChanged();
	}

}
