/*
 * Feeds a grid with two fixed labels, local videos and download management. Each label is paired
 * with a count text that is taken by position from a list the caller passes in. Rows are recycled
 * by reusing convertView, and every row is forced to full width and a height of 100 pixels.
 */
package com.ht.exam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ht.exam.R;

import java.util.ArrayList;
import java.util.List;

public class UserCenterAdapter extends BaseAdapter {
	/**
	 * initList fills this in the constructor, so its two labels decide getCount.
	 */
	List<String> list = new ArrayList<String>();
	List<String> countData = new ArrayList<String>();
	private Context context;

	public UserCenterAdapter(Context context, List<String> countData) {
		initList();
		this.context = context;
		// countData must hold at least as many entries as the label list, because getView reads it
		// at the same position.
		this.countData = countData;
	}

	public void initList() {
		list.add("本地视频");
		list.add("下载管理");
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			// Inflated without a parent, so the layout params are set explicitly further down.
			convertView = LayoutInflater.from(context).inflate(R.layout.grid_item, null, false);
		}

		TextView textView = (TextView) convertView.findViewById(R.id.name);
		textView.setText(list.get(position));

		TextView count = (TextView) convertView.findViewById(R.id.count);

		count.setText(countData.get(position));

		// AbsListView params take raw pixels, so each row is exactly 100 px tall whatever the
		// screen density.
		AbsListView.LayoutParams param = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, 100);
		convertView.setLayoutParams(param);
		return convertView;
	}
}
