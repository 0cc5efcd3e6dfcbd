/*
 * Lists ShopClassListItemDetail entries with a title and price, alternating row background colors
 * and offering an optional checkbox mode for editing. openCheckBox and closeCheckBox only flip a
 * flag, so the owner must call notifyDataSetChanged afterwards for visible rows to show or hide
 * their checkboxes. In edit mode each checkbox reads and writes its entry's flag, so selections
 * survive scrolling. The list is supplied through setClassList after construction, and deleteItem
 * removes an entry by index without notifying.
 */
package com.ht.exam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.model.ShopClassListItemDetail;

import java.util.ArrayList;

public class ShopCartListAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<ShopClassListItemDetail> myClassList;
	/**
	 * Boxed Boolean that starts false and is unboxed in getView.
	 */
	private Boolean editbBoolean = false;

	public ShopCartListAdapter(Context context) {
		mContext = context;
	}

	public void openCheckBox() {
		editbBoolean = true;
	}

	public void closeCheckBox() {
		editbBoolean = false;
	}

	public ArrayList<ShopClassListItemDetail> getClassList() {
		return myClassList;
	}

	public void setClassList(ArrayList<ShopClassListItemDetail> openClassDetailList) {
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
	 * Returns the position itself rather than the entry.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		if (myClassList != null) {
			ViewHolder viewHolder;
			// A recycled view is reused only when it carries a ViewHolder tag.
			if (convertView != null && convertView.getTag() != null) {
				viewHolder = (ViewHolder) convertView.getTag();
			} else {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.shopcart_class_item, null);
				viewHolder = new ViewHolder();
				viewHolder.linearLayout = (RelativeLayout) convertView
						.findViewById(R.id.shop_cart_item_ll);
				viewHolder.title = (TextView) convertView
						.findViewById(R.id.class_title);
				viewHolder.duration = (TextView) convertView
						.findViewById(R.id.class_time_length);
				viewHolder.learning = (TextView) convertView
						.findViewById(R.id.class_learning);
				viewHolder.checkBox = (CheckBox) convertView
						.findViewById(R.id.check);
				convertView.setTag(viewHolder);
			}
			if (editbBoolean) {
				viewHolder.checkBox.setVisibility(View.VISIBLE);
				// Detached before setChecked so that restoring a recycled box does not write into
				// the entry it was previously bound to.
				viewHolder.checkBox.setOnCheckedChangeListener(null);
				viewHolder.checkBox.setChecked(myClassList.get(position)
						.isFlag());
				viewHolder.checkBox
						.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
							@Override
							public void onCheckedChanged(CompoundButton arg0,boolean arg1) {
								myClassList.get(position).setFlag(arg1);
							}
						});
			} else {
				// Outside edit mode the box is hidden, but its listener and checked state stay as
				// they were.
				viewHolder.checkBox.setVisibility(View.GONE);
			}

			// Odd positions get bg_list1 and even ones get bg_list2; for example, position 0 is
			// bg_list2 and position 1 is bg_list1.
			if (position % 2 != 0) {
				viewHolder.linearLayout.setBackgroundColor(mContext
						.getResources().getColor(R.color.bg_list1));
			} else {
				viewHolder.linearLayout.setBackgroundColor(mContext
						.getResources().getColor(R.color.bg_list2));
			}
			viewHolder.title.setText(myClassList.get(position).getTitleString());
			// The view named duration shows the price, prefixed with ￥.
			viewHolder.duration.setText("￥"+myClassList.get(position)
					.getPriceString());
			view = convertView;
		}
		return view;
	}

	private class ViewHolder {
		public RelativeLayout linearLayout;
		public TextView title;
		public TextView teacher;
		public TextView duration;
		public TextView lastLearn;
		public TextView learning;
		public CheckBox checkBox;
	}

	/**
	 * Removal shifts later indices down by one; the owner must call notifyDataSetChanged for the
	 * list to redraw.
	 */
	public void deleteItem(int position) {
		myClassList.remove(position);
	}

}
