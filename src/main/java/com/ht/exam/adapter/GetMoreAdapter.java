/*
 * Binds GetMoreClassDetial items to rows showing a title, a lesson count, an alternating
 * background, a card icon, the original and actual price, a discount marker and an image. Images
 * go through the Universal Image Loader instance and display options given to setOptions.
 * setOpenClassDetailList stores the list without notifying the view. getView resets the price
 * strike-through, the discount marker and the image on every bind, so a recycled row does not keep
 * them from its previous item.
 */
package com.ht.exam.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.model.GetMoreClassDetial;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class GetMoreAdapter extends BaseAdapter {

	private Context mContext;


	/**
	 * Null until setOpenClassDetailList is called; until then getCount reports 0 rows.
	 */
	private ArrayList<GetMoreClassDetial> myClassList; // 搜索结果集合

	private ImageLoader mLoader;

	private DisplayImageOptions options;

	private class ViewHolder {
		public ImageView mLmage;
		public TextView title;
		public RelativeLayout mLayout;
		public ImageButton inClassBtn;
		public TextView teacher;
		public TextView mNum;
		public ImageView cardIcon;
		// 价格
		public TextView mPrice;
		// 折扣后价格
		public TextView auPrice;
		// 打折图表
		public ImageView mOutLess;
	}
	/**
	 * Must be called before any row with a non-null image URL is bound, because displayImage is
	 * called on mLoader without a null check.
	 */
	public void setOptions(DisplayImageOptions options,ImageLoader mLoader){
		this.options = options;
		this.mLoader = mLoader;
	}
	public GetMoreAdapter(Context mContext) {
		this.mContext = mContext;
	}
	
	public ArrayList<GetMoreClassDetial> getOpenClassDetailList() {
		return myClassList;
	}

	/**
	 * Only stores the reference, so the caller must call notifyDataSetChanged for the list to
	 * redraw.
	 */
	public void setOpenClassDetailList(
			ArrayList<GetMoreClassDetial> openClassDetailList) {
		this.myClassList = openClassDetailList;
	}
	
	int mGalleryItemBackground;

	@Override
	public int getCount() {
		return myClassList == null ? 0 : myClassList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the course object; use getOpenClassDetailList to reach
		// the item.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (myClassList == null) { // 判断对像，防止空指针
			return null;
		}
		View view = null;
		ViewHolder viewHolder = null;
		// A recycled view without a tag holds no ViewHolder, so it is inflated anew like a null
		// one.
		if ((convertView == null) || (convertView.getTag() == null)) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.search_class_item, null);
			viewHolder = new ViewHolder();
			viewHolder.title = (TextView) convertView
					.findViewById(R.id.class_title);
			viewHolder.mLmage = (ImageView) convertView.findViewById(R.id.item_image);
			viewHolder.mLayout = (RelativeLayout) convertView.findViewById(R.id.item_bg);
			viewHolder.mNum = (TextView) convertView.findViewById(R.id.search_class_renqi);
			viewHolder.mPrice = (TextView) convertView.findViewById(R.id.search_class_price);
			viewHolder.auPrice = (TextView) convertView.findViewById(R.id.huiyuan_price);
			viewHolder.mOutLess = (ImageView) convertView.findViewById(R.id.iv_discountcard);
			viewHolder.cardIcon = (ImageView) convertView.findViewById(R.id.class_monthcard);
			
			convertView.setTag(viewHolder);

		}
		view = convertView;
		// The holder is read back from the tag in both cases, so new and recycled rows follow the
		// same path from here on.
		viewHolder = (ViewHolder) convertView.getTag();
		viewHolder.title.setText(myClassList.get(position)
				.getTitle());
		// The time value is followed by a suffix, e.g. "12" becomes "12课时".
		viewHolder.mNum.setText(myClassList.get(position).getTime()+"课时");
		
		// Stripes alternate: odd positions (1, 3, …) get bg_list1 and even positions (0, 2, …) get
		// bg_list2.
		if (position%2 != 0) {
			viewHolder.mLayout
					.setBackgroundColor(mContext.getResources().getColor(
							R.color.bg_list1));
		} else {
			viewHolder.mLayout
					.setBackgroundColor(mContext.getResources().getColor(
							R.color.bg_list2));
		}
		
		// monthCourse must parse as an integer. A value of 1 shows the card icon, 0 hides it, and
		// any other number leaves the icon's visibility as it was.
		if(Integer.parseInt(myClassList.get(position)
				.getMonthCourse()) == 1)
		{
			viewHolder.cardIcon.setVisibility(View.VISIBLE);
		}else if(Integer.parseInt(myClassList.get(position)
				.getMonthCourse()) == 0)
		{
			viewHolder.cardIcon.setVisibility(View.INVISIBLE);
		}
		
		// Both prices must be integer strings. With an actual price of 80 and a price of 100, the
		// row shows "￥100" struck through, the discount icon and "￥80". With 100 and 100, the
		// original price is blank and the icon is hidden.
		int auprice = Integer.parseInt(myClassList.get(position).getActualprice());
		int price = Integer.parseInt(myClassList.get(position).getPrice());
		if(auprice < price){
			viewHolder.mPrice.setText("￥"+price);
			// setFlags replaces the paint's whole flag set with the strike-through bit alone.
			viewHolder.mPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间画线
			viewHolder.mOutLess.setVisibility(View.VISIBLE);
		} else {
			viewHolder.mPrice.setText("");
			// Clears only the strike-through bit, because a recycled row may still carry it from a
			// discounted item.
			viewHolder.mPrice.setPaintFlags(viewHolder.mPrice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
			viewHolder.mOutLess.setVisibility(View.INVISIBLE);
		}
		viewHolder.auPrice.setText("￥"+auprice);
		Log.e("getmore",String.valueOf(myClassList.get(position).getImageurl()));
		// A null URL skips loading and clears any image left from a recycled row.
		if (myClassList.get(position).getImageurl() != null) {
			mLoader.displayImage(myClassList.get(position).getImageurl(),
					viewHolder.mLmage, options);
		} else {
			if (mLoader != null) {
				mLoader.cancelDisplayTask(viewHolder.mLmage);
			}
			viewHolder.mLmage.setImageDrawable(null);
		}
		return view;
	}

}
