/*
 * Feeds a list view with course titles from the shared static AppConfig.commom_cart_data list.
 * Count, items and rows all read that list directly, so changes to it must be followed by
 * notifying the adapter. Rows are inflated fresh on every call instead of reusing convertView.
 */
package com.ht.exam.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.common.AppConfig;

class MyAdapter extends BaseAdapter {
	private Context mContext;
	
	public MyAdapter(ConfirmPaySuccessActivity mContext) {
		super();
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		return AppConfig.commom_cart_data.size();
	}

	@Override
	public Object getItem(int position) {
		return AppConfig.commom_cart_data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View inflate = View.inflate(mContext, R.layout.order_title_item, null);
		TextView mTv = (TextView) inflate.findViewById(R.id.tv_course_title);
		mTv.setText(AppConfig.commom_cart_data.get(position).getTitle());
		return inflate;
	}
	
}
