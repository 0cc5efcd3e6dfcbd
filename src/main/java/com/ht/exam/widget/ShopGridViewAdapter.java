/*
 * Feeds a list of AllCourseView items into a grid as one text cell each, showing each item's name
 * and marking at most one cell as selected. The caller stores a position with setSelection;
 * getView compares each position against it, so the highlight changes only when the grid asks for
 * its views again.
 */
package com.ht.exam.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ht.exam.R;

import java.util.List;

public class ShopGridViewAdapter extends BaseAdapter{
	private Context mActivity;
	private TextView mTv;
	private RelativeLayout mLayout;
	private List<AllCourseView> mData;
	/**
	 * -1 matches no position, so no cell is highlighted until setSelection is called.
	 */
	private int clickTemp = -1;
	public ShopGridViewAdapter(Context mainActivity, List<AllCourseView> courseData_all) {
			mActivity = mainActivity;
			// Keeps the caller's list by reference; getCount and getItem read it live.
			mData = courseData_all;
	}
	
	public void setSelection(int position) {
		clickTemp = position;
	}
	
	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ResourceAsColor") 
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates a new item view on each call, so mTv and mLayout always point at the most
		// recently built cell.
		View view = View.inflate(mActivity, R.layout.pomenu_shop_grid_item, null);
		mTv = (TextView) view.findViewById(R.id.tv_shop_pop_grid_item);
		mLayout = (RelativeLayout) view.findViewById(R.id.rl_shop_pop_grid_item);
		mTv.setText(mData.get(position).getName());
		// With clickTemp 2, position 2 gets the button_cirle background and white text; every
		// other position gets background color 0 (transparent) and black text, which clears any
		// earlier highlight.
		if(clickTemp == position) {
			mLayout.setBackgroundResource(R.drawable.button_cirle);
			mTv.setTextColor(Color.WHITE);
		} else {
			mLayout.setBackgroundColor(0);
			mTv.setTextColor(Color.BLACK);
		}
		return view;
	}

}
