/*
 * Shows course search results as rows with a title, popularity, price and an image that is loaded
 * asynchronously into a cache directory given at construction. The search keyword is read once
 * from Manager.keyword when the adapter is built, and getView highlights it inside each title.
 * Rows reuse their views through a ViewHolder stored as the view's tag. The data can be replaced
 * with setOpenClassDetailList or notifyDataSetChanged_new, or grown with
 * notifyDataSetChanged(List), which appends to the current list object.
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

public class SearchClassAdapter extends BaseAdapter {
	private List<ShopClassView> myClassList;
	private Context mContext;

	public List<ShopClassView> getOpenClassDetailList() {
		return myClassList;
	}

	/**
	 * Cache location handed to AsycnImageLoad for every row image.
	 */
	private String canch;
	private String keyword;

	public SearchClassAdapter(Context context, List<ShopClassView> openClassDetailList ,String sdCardCanche) {
		myClassList = openClassDetailList;
		mContext = context;
		canch = sdCardCanche;
		// Captured once, so a later reassignment of Manager.keyword does not change what this
		// adapter highlights.
		keyword = Manager.keyword;
	}

	public void setOpenClassDetailList(List<ShopClassView> openClassDetailList) {
		myClassList = openClassDetailList;
	}

	@Override
	public int getCount() {
		if (myClassList == null) {
			return 0;
		}
		return myClassList.size();
	}

	/**
	 * Returns the position itself rather than the ShopClassView, so callers that need the entry
	 * must index the list directly.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}
	int mGalleryItemBackground;
	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		// When the list is null, getCount returns 0 and this method returns null.
		if (myClassList != null) {
			ViewHolder viewHolder;
			// A recycled view is reused only if it carries a ViewHolder tag; otherwise a new row
			// is inflated and tagged.
			if (convertView != null && convertView.getTag() != null) {
				viewHolder = (ViewHolder) convertView.getTag();
			} else {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.search_class_item, null);
				viewHolder = new ViewHolder();
				viewHolder.title = (TextView) convertView
						.findViewById(R.id.class_title);
				viewHolder.reqi = (TextView) convertView
						.findViewById(R.id.search_class_renqi);
				viewHolder.mPrice = (TextView) convertView
						.findViewById(R.id.search_class_price);
				viewHolder.mLmage = (ImageView) convertView
						.findViewById(R.id.item_image);	
				viewHolder.mLayout = (RelativeLayout) convertView.findViewById(R.id.item_bg);
				convertView.setTag(viewHolder);
			}
			String name = myClassList.get(position).getTitle();
			// Only the first occurrence is marked. For example, "abcde" with keyword "bc" becomes
			// "a<u><font color=#FF5678>bc</font></u>de". The title text is HTML-escaped before it
			// goes through Html.fromHtml, so it is shown as written.
			if(name!=null&&name.contains(keyword)){
				// underline and colour the matched keyword in the title
				int index = name.indexOf(keyword);
				int len = keyword.length();
				Spanned temp = Html.fromHtml(TextUtils.htmlEncode(name.substring(0, index)) +
						"<u><font color=#FF5678>"+TextUtils.htmlEncode(name.substring(index, index+len)) +"</font></u>"+
						TextUtils.htmlEncode(name.substring(index+len, name.length())));
				viewHolder.title.setText(temp);
			}else{
				// Null titles, and titles that do not contain the keyword, are shown as plain
				// text.
				viewHolder.title.setText(myClassList.get(position).getTitle());
			}
			viewHolder.reqi.setText("人气  " +myClassList.get(position).getRenqi());
			viewHolder.mPrice.setText("价格  ￥"+myClassList.get(position).getPrice());
			// A new loader is created on each bind and receives the image view, the row's URL and
			// the cache location.
			AsycnImageLoad imageLoader = new AsycnImageLoad();
			imageLoader.asycnImageLoad(viewHolder.mLmage, myClassList.get(position).getUrl(),canch);
			view = convertView;
		}
		return view;
	}
	/**
	 * Appends to the list object the adapter already holds, which is the one passed in by the
	 * caller, so the caller's list grows as well; a list must have been set first.
	 */
	public void notifyDataSetChanged(List<ShopClassView> list){
		myClassList.addAll(list);
		super.notifyDataSetChanged();
	}
	
	public List<ShopClassView> getDatas(){
		// Never returns null. When no list is set, a new empty list is returned, but the adapter
		// does not keep it, so adding to it does not change the rows.
		return myClassList==null?new ArrayList<ShopClassView>():myClassList;
	}
	/**
	 * Replaces the list reference instead of appending to it.
	 */
	public void notifyDataSetChanged_new(List<ShopClassView> list){
		myClassList = list;
		super.notifyDataSetChanged();
	}

	private class ViewHolder {
		public TextView title;
		public TextView reqi;
		public TextView mPrice;
		public ImageView mLmage;
		public RelativeLayout mLayout;
	}
	
	

}
