/*
 * Shows the chapters of a video course as rows with a title and a checkbox. The checkbox appears
 * only for entries whose success value is null. Its tick comes from the "flag" entry of the
 * selection row at the same position, so mList must line up with datas. The second constructor
 * takes that selection list and two layouts, which notifyDataSetChanged(list) hides before
 * swapping the data. The first constructor leaves all three null, so ifSelect, that overload and
 * the binding of a null-success entry need the second constructor.
 */
package com.ht.exam.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.bean.CourseCategoryClass;
import com.ht.exam.db.DataBaseContext;
import com.ht.exam.db.MainDbHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** 视频课程章节列表适配器 */
public class VideoViewAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context mContext;
	/**
	 * A database context built around the given context and passed to MainDbHelper.getInstance.
	 */
	private DataBaseContext dbContext;
	private MainDbHelper mDbHelpers;

	private List<CourseCategoryClass> datas = new ArrayList<CourseCategoryClass>();
	/**
	 * Selection state for each chapter, where a "flag" value of "true" means ticked; shared with
	 * the caller by reference.
	 */
	private ArrayList<HashMap<String, String>> mList;
	private RelativeLayout hide, halfLayout;
	private String vid;

	public VideoViewAdapter(Context context, List<CourseCategoryClass> datas1) {
		mContext = context;
		datas = datas1;
		mInflater = LayoutInflater.from(mContext);
		dbContext = new DataBaseContext(mContext);
		mDbHelpers = MainDbHelper.getInstance(dbContext);
	}

	public VideoViewAdapter(Context context, List<CourseCategoryClass> datas2,
			ArrayList<HashMap<String, String>> mList2, RelativeLayout hide,
			RelativeLayout halfLayout) {
		mContext = context;
		datas = datas2;
		mList = mList2;
		mInflater = LayoutInflater.from(mContext);
		this.hide = hide;
		this.halfLayout = halfLayout;
		dbContext = new DataBaseContext(mContext);
		mDbHelpers = MainDbHelper.getInstance(dbContext);
	}

	public void setData(List<CourseCategoryClass> list) {
		this.datas = list;
	}

	/**
	 * Returns true as soon as any selection row has flag "true", and false for an empty list.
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		CourseCategoryClass videoViewDetail = datas.get(position);

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.video_zero_item, parent,
					false);
			viewHolder = new ViewHolder();
			viewHolder.mVideoNameTv = (TextView) convertView
					.findViewById(R.id.video_name);
			viewHolder.mCheckBox = (CheckBox) convertView
					.findViewById(R.id.check);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.mVideoNameTv.setText(videoViewDetail.getTitle());

		// setChecked runs on every bind of a visible checkbox, so a recycled row never keeps a
		// tick from another position.
		if (null == datas.get(position).getSuccess()) {
			Log.e("显示", "显示checkBox");
			viewHolder.mCheckBox.setVisibility(View.VISIBLE);
			viewHolder.mCheckBox
					.setChecked(mList.get(position).get("flag").equals("true"));
		} else {
			Log.e("隐藏", "隐藏checkBox");
			viewHolder.mCheckBox.setVisibility(View.GONE);
		}
		return convertView;
	}

	public class ViewHolder {
		public CheckBox mCheckBox;
		public TextView mVideoNameTv;
	}

	public void notifyDataSetChanged(List<CourseCategoryClass> list) {
		// Both layouts are hidden before the new list is stored and the view is redrawn.
		hide.setVisibility(View.GONE);
		halfLayout.setVisibility(View.GONE);
		this.datas = list;
		super.notifyDataSetChanged();
	}
}
