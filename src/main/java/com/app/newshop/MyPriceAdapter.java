/*
 * Backs a list of month-card price options: each MonthCardClass entry becomes one text row holding
 * its name, actual price and former price. The list passed to the constructor is used directly for
 * counts and rows.
 */
package com.app.newshop;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.bean.MonthCardClass;

import java.util.List;

public class MyPriceAdapter extends BaseAdapter implements ListAdapter {
	private LayoutInflater mLayoutInflater;
	private List<MonthCardClass> mList;
	private TextView textView;

	/**
	 * The activity is used only to obtain a LayoutInflater; the list is kept as given.
	 */
	public MyPriceAdapter(Shop_newActivity instance,
			List<MonthCardClass> monthCardClass) {
		this.mList = monthCardClass;
		mLayoutInflater = LayoutInflater.from(instance);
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
		// The position doubles as the row id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = mLayoutInflater.inflate(R.layout.shop_new_month_price,
				null);
		textView = (TextView) convertView
				.findViewById(R.id.tv_shop_new_month_price);
		// Builds the row text from three getters, e.g. name "A", actual price 30, former price 50
		// gives "A¥30优惠¥50".
		textView.setText(mList.get(position).getName() + "¥"
				+ mList.get(position).getActualPrice() +"优惠"+ "¥"
				+ mList.get(position).getFormerprice());
		int i = position;
		if (position == i) {
			textView.setTextColor(Color.WHITE);
			textView.setBackgroundResource(R.drawable.buy_now);
		} else {
			textView.setTextColor(Color.BLACK);
			textView.setBackgroundResource(R.drawable.transparent);
		}
		return convertView;
	}

}
