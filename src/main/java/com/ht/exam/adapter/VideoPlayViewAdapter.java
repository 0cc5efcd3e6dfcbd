/*
 * Shows the chapters of a video course as list rows, each with the chapter title. When isClass is
 * 1 an extra image is shown. Otherwise a time label shows red free-preview text for entries whose
 * isListen is 1, or else the chapter's video time. Data is swapped through setData, or through
 * notifyDataSetChanged(list), which also redraws. Every bind also queries the shared database
 * helper for the lesson's viewing state, using the chapter's rid.
 */
package com.ht.exam.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.bean.CourseCategoryClass;
import com.ht.exam.db.MainDbHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** 视频课程章节列表适配器 */
public class VideoPlayViewAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context mContext;
	/**
	 * Obtained from MainDbHelper.getInstance using the context given to the constructor.
	 */
	public MainDbHelper helper;

	private List<CourseCategoryClass> datas = new ArrayList<CourseCategoryClass>();

	/**
	 * Selection rows keyed by "flag"; this list starts empty and is read here only by ifSelect.
	 */
	private ArrayList<HashMap<String, String>> mList = new ArrayList<HashMap<String, String>>();

	/**
	 * A value of 1 selects the layout with the extra image; any other value shows the time label
	 * instead.
	 */
	private int isClass;

	public VideoPlayViewAdapter(Context context,
			List<CourseCategoryClass> data_cource2, int isClass) {
		mContext = context;
		datas = data_cource2;
		mInflater = LayoutInflater.from(mContext);
		this.isClass = isClass;
		helper = MainDbHelper.getInstance(context);
	}

	public void setData(List<CourseCategoryClass> list) {
		this.datas = list;
	}

	/**
	 * Returns true at the first selection row whose flag equals "true", and false for an empty
	 * list; every row must hold a "flag" entry.
	 */
	public boolean ifSelect() {
		boolean b = false;
		for (int i = 0; i < mList.size(); i++) {
			if (mList.get(i).get("flag").equals("true")) {
				b = true;
				break;
			}
		}
		return b;
	}

	@Override
	public int getCount() {
		// A null list and an empty list both report zero rows.
		if (null != datas && !datas.isEmpty()) {
			return datas.size();
		}
		return 0;
	}

	@Override
	public CourseCategoryClass getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		CourseCategoryClass videoViewDetail = datas.get(position);

		if (convertView == null) {
			// Inflated against the parent with attachToRoot false, so the row gets the parent's
			// layout params without being added to it.
			convertView = mInflater.inflate(R.layout.video_play_item, parent,
					false);
			viewHolder = new ViewHolder();
			viewHolder.mVideoStatusIv = (ImageView) convertView
					.findViewById(R.id.video_status_image);
			viewHolder.mVideoNameTv = (TextView) convertView
					.findViewById(R.id.video_name);
			viewHolder.mVideoTime = (TextView) convertView
					.findViewById(R.id.tv_video_time);
			viewHolder.mIsFreeVideo = (ImageView) convertView
					.findViewById(R.id.img_video_free);
			viewHolder.img = (ImageView) convertView.findViewById(R.id.img);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.mVideoNameTv.setText(videoViewDetail.getTitle());

		// img visibility is set in both branches because a recycled row may still hold the other
		// branch's value.
		if (1 == isClass) {
			viewHolder.img.setVisibility(View.VISIBLE);
		} else {
			viewHolder.img.setVisibility(View.GONE);
			viewHolder.mVideoTime.setVisibility(View.VISIBLE);
			if (1 == videoViewDetail.getIsListen()) {
				viewHolder.mVideoTime.setTextColor(Color.RED);
				viewHolder.mVideoTime.setText("免费试看");
			} else {
				// The colour is reset here because a recycled row may last have shown a free entry
				// in red.
				viewHolder.mVideoTime.setTextColor(-12040377);
				viewHolder.mVideoTime.setText(videoViewDetail.getVideotime());
			}
		}

		String lessonId = videoViewDetail.getRid();
		// rid must be a decimal integer string, otherwise parseInt throws NumberFormatException
		// and no row is returned.
		helper.getClassSeeState(Integer.parseInt(lessonId));

		return convertView;
	}

	public class ViewHolder {
		public ImageView mVideoStatusIv, img;
		public TextView mVideoNameTv, mVideoTime;
		public ImageView mIsFreeVideo;
	}

	/**
	 * Swaps the list, then calls the base notifyDataSetChanged so the list view redraws with the
	 * new data.
	 */
	public void notifyDataSetChanged(List<CourseCategoryClass> list) {
		this.datas = list;
		super.notifyDataSetChanged();
	}

}
