/*
 * Feeds a list view from a list of BuyClassCategory items, one row per item whose text is that
 * item's getCategoryString(). Row views are reused through a ViewHolder stored in each view's tag.
 */
package com.ht.exam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.model.BuyClassCategory;

import java.util.ArrayList;

/**
 * 搜索记录: one row per stored search word.
 */
public class ShopSearchhistoryAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Kept by reference, not copied, so the caller's later changes to the list appear after
	 * notifyDataSetChanged().
	 */
	private ArrayList<BuyClassCategory> mList;

	public ShopSearchhistoryAdapter(Context context,
			ArrayList<BuyClassCategory> list) {
		this.mContext = context;
		this.mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so an id no longer points to the same item once the list
		// changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled view with no tag is inflated afresh, so the cast in the else branch always
		// finds a ViewHolder.
		if (convertView == null || convertView.getTag() == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.shop_search_history_item, null);
			holder = new ViewHolder();
			holder.text = (TextView) convertView
					.findViewById(R.id.shop_search_history_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.text.setText(mList.get(position).getCategoryString());
		return convertView;
	}

	class ViewHolder {
		public TextView text;// 搜索词
	}
}
