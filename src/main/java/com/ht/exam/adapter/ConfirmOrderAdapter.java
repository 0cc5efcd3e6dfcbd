/*
 * Shows the courses of an order before confirmation, using the shop cart row layout. Each row has
 * the title and the actual price, with no selection box.
 */
package com.ht.exam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.widget.ShopClassView;

import java.util.List;

/**
 * 确认订单: one row per course of the order (title and actual price).
 */
public class ConfirmOrderAdapter extends BaseAdapter {
	/**
	 * Held as given. The adapter never copies or changes it, and getCount assumes it is non-null.
	 */
	private List<ShopClassView> data;
	private Context mContext;

	public ConfirmOrderAdapter(List<ShopClassView> data, Context mContext) {
		this.data = data;
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A view carrying this adapter's holder tag is reused. Any other view is inflated afresh,
		// so the findViewById lookups run once per row view.
		if (convertView != null && convertView.getTag() != null) {
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.shopcart_class_item, null);
			viewHolder = new ViewHolder();
			viewHolder.title = (TextView) convertView
					.findViewById(R.id.class_title);
			viewHolder.price = (TextView) convertView
					.findViewById(R.id.class_time_length);
			viewHolder.checkBox = (CheckBox) convertView
					.findViewById(R.id.check);
			convertView.setTag(viewHolder);
		}
		// 确认订单时不选择
		viewHolder.checkBox.setVisibility(View.GONE);
		viewHolder.title.setText(data.get(position).getTitle());
		// The price goes into the class_time_length view of the shared layout, prefixed with ￥;
		// for example, 98 becomes ￥98.
		viewHolder.price.setText("￥" + data.get(position).getActualPrice());
		return convertView;
	}

	private class ViewHolder {
		public TextView title;
		public TextView price;
		public CheckBox checkBox;
	}
}
