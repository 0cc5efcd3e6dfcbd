/*
 * Shows the shop's browse categories in a grid. The category list comes at construction and the
 * hit counts later through setHisList, and each cell joins the two by category id.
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
import com.ht.exam.model.TypeHisDetial;

import java.util.ArrayList;

/**
 * 浏览: category grid, each cell with its name and, once loaded, its hit count (matched on id).
 */
public class ShopScanCategoryAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<BuyClassCategory> mList;
	/**
	 * Null until setHisList is called; until then cells show an empty count.
	 */
	private ArrayList<TypeHisDetial> mHisList;

	public ShopScanCategoryAdapter(Context context,
			ArrayList<BuyClassCategory> list) {
		this.mContext = context;
		this.mList = list;
	}

	/**
	 * 点击量; the caller refreshes afterwards.
	 */
	public void setHisList(ArrayList<TypeHisDetial> hisList) {
		this.mHisList = hisList;
	}

	@Override
	public int getCount() {
		return mList != null ? mList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null || convertView.getTag() == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.shop_scan_class_category, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView
					.findViewById(R.id.shop_scan_category_name);
			holder.hits = (TextView) convertView
					.findViewById(R.id.shop_scan_category_hits);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The adapter only asks for positions below getCount, so mList is non-null here.
		BuyClassCategory category = mList.get(position);
		holder.name.setText(category.getCategoryString());
		// Looked up on every bind, so after setHisList and a refresh the counts appear without
		// rebuilding cells.
		holder.hits.setText(getHits(category.getIdString()));
		return convertView;
	}

	/**
	 * The hit count of the category id, or "" before the counts arrive.
	 */
	private String getHits(String id) {
		if (mHisList != null) {
			// A linear scan per cell in which the first entry with an equal id wins. For example,
			// ids 5 and 7 with counts 10 and 20 give category 7 the text 20.
			for (int i = 0; i < mHisList.size(); i++) {
				if (mHisList.get(i).getIdString().equals(id)) {
					return mHisList.get(i).getHisString();
				}
			}
		}
		// Also returned when no entry matches the id.
		return "";
	}

	class ViewHolder {
		public TextView name;// 分类名称
		public TextView hits;// 点击量
	}
}
