/*
 * Lists ScreenObject names and highlights the one chosen through setSeclection with a different
 * background and white text. getView inflates a fresh item view on every call and never recycles
 * one, so non-selected rows never carry an old highlight.
 */
package com.ht.exam.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.model.ScreenObject;

import java.util.List;

public class GongKaoSXAdapter extends BaseAdapter {
	private Context mContext;
	private List<ScreenObject> listObj;
	/**
	 * -1 means nothing is selected, since no position equals it.
	 */
	private int clickTemp = -1;

	public GongKaoSXAdapter(Context mContext, List<ScreenObject> listObj) {
		this.mContext = mContext;
		this.listObj = listObj;
	}

	/**
	 * Only stores the index. The highlight appears the next time the list calls getView, e.g.
	 * after notifyDataSetChanged.
	 */
	public void setSeclection(int position) {
		clickTemp = position;
	}

	@Override
	public int getCount() {
		return listObj.size();
	}

	@Override
	public Object getItem(int arg0) {
		return listObj.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// convertView is ignored and a new view is inflated on every call. That is why only the
		// selected case needs to set colors.
		View view = LayoutInflater.from(mContext).inflate(R.layout.layout_popgongkao_item, null);
		if (view != null) {
			TextView txt_gk = (TextView) view.findViewById(R.id.txt_item_gk);
			LinearLayout lin_item_gk = (LinearLayout) view.findViewById(R.id.lin_item_gk);
			if (clickTemp == position) {
				// 改变背景和颜色
				lin_item_gk.setBackgroundResource(R.drawable.shop_search_course);
				txt_gk.setTextColor(Color.parseColor("#FFFFFF"));
			}
			ScreenObject sc = listObj.get(position);
			txt_gk.setText(sc.getName());
		}
		return view;
	}
}
