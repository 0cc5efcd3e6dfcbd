/*
 * Lists the courses of a month card, showing poster, title, teacher and lesson count in the course
 * row layout. The popularity, price and selection parts of that layout are hidden. Later pages are
 * added to the same list through setMoreList, and the caller must refresh afterwards.
 */
package com.ht.exam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.domain.MonthCourse;
import com.ht.exam.util.AsycnImageLoad;

import java.util.List;

/**
 * 月卡课程列表: image, title, teacher and lesson count per course; later pages are appended.
 */
public class MonthAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Shared with the caller, so setMoreList changes this same object.
	 */
	private List<MonthCourse> data;

	public MonthAdapter(Context context, List<MonthCourse> data) {
		this.mContext = context;
		this.data = data;
	}

	/**
	 * Appends a page to the list; the caller refreshes afterwards.
	 */
	public void setMoreList(List<MonthCourse> list) {
		// Requires data to be non-null, although getCount tolerates null.
		data.addAll(list);
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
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
					R.layout.kecheng_list_item, parent, false);
			holder = new ViewHolder();
			holder.mPoster = (ImageView) convertView.findViewById(R.id.poster);
			holder.mTitleTv = (TextView) convertView.findViewById(R.id.title_tv);
			holder.mTeacherTv = (TextView) convertView.findViewById(R.id.teacher_tv);
			holder.mTimeLengthTv = (TextView) convertView.findViewById(R.id.playtime_tv);
			holder.mClickTv = (TextView) convertView.findViewById(R.id.click_tv);
			holder.mPriceTv = (TextView) convertView.findViewById(R.id.price_tv);
			holder.mKechengRl = convertView.findViewById(R.id.collect_kecheng_rl1);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The adapter only asks for positions below getCount, so data is non-null here.
		MonthCourse course = data.get(position);
		holder.mTitleTv.setText(course.getTitleString());
		holder.mTeacherTv.setText(course.getTeacherDesc());
		// For example, a time length of 12 shows 12课时.
		holder.mTimeLengthTv.setText(course.getTimeLength() + "课时");
		// 月卡课程没有人气和价格, 也不能勾选
		holder.mClickTv.setVisibility(View.GONE);
		holder.mPriceTv.setVisibility(View.GONE);
		// These are set on every bind, not only at inflate, so the rule also holds for recycled
		// rows.
		holder.mKechengRl.setVisibility(View.GONE);
		// A new loader per bind fetches the scaled poster into this row's image.
		AsycnImageLoad imageLoader = new AsycnImageLoad();
		imageLoader.asycnImageLoadD1(holder.mPoster, course.getScaleimagString());
		return convertView;
	}

	class ViewHolder {
		private ImageView mPoster;
		private TextView mTitleTv;
		private TextView mTeacherTv;
		private TextView mTimeLengthTv;
		private TextView mClickTv;
		private TextView mPriceTv;
		private View mKechengRl;
	}
}
