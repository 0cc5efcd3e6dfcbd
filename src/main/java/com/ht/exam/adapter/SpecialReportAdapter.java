/*
 * Turns a list of special-report entries into rows that show a thumbnail and a title. Each getView
 * call inflates a new row and starts an image load for it without using convertView, which is why
 * the ViewHolder lint warning is suppressed.
 */
package com.ht.exam.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.bean.SpecialReportClass;
import com.ht.exam.util.AsycnImageLoad;

import java.util.List;

public class SpecialReportAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Taken by reference from the constructor; getCount and getItem read it directly, so it must
	 * not be null.
	 */
	private List<SpecialReportClass> mList;
	/**
	 * These two fields are overwritten on every getView call and hold only the views of the row
	 * built most recently.
	 */
	private ImageView img_special_report;
	private TextView tv_special_report;

	public SpecialReportAdapter(Context context, List<SpecialReportClass> newList) {
		mContext = context;
		mList = newList;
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
		return position;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = View.inflate(mContext, R.layout.adapter_special_report, null);
		img_special_report = (ImageView) view.findViewById(R.id.img_special_report);
		tv_special_report = (TextView) view.findViewById(R.id.tv_special_report);
		// A new loader instance per row fetches the picture at the entry's litpic address into
		// that row's ImageView.
		AsycnImageLoad asycnImageLoad = new AsycnImageLoad();
		asycnImageLoad.asycnImageLoadD(img_special_report, mList.get(position).getLitpic());
		tv_special_report.setText(mList.get(position).getTitle());
		return view;
	}
}
