/*
 * Shows the trial lessons as a list of titles, each with a play or idle icon chosen from the
 * item's status flag. The caller either swaps in a new list and refreshes, or changes status flags
 * on the current items and only refreshes.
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
import com.ht.exam.bean.CourseCategoryClass;

import java.util.List;

/**
 * 试听列表: title per row, with a play marker on the row whose status is set (the one playing).
 */
public class ShiTingView_Adapter extends BaseAdapter {

	private Context mContext;
	/**
	 * May be null, in which case getCount reports 0.
	 */
	private List<CourseCategoryClass> data;

	public ShiTingView_Adapter(Context context, List<CourseCategoryClass> data) {
		this.mContext = context;
		this.data = data;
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
		// Absent or untagged views are inflated and tagged with a new holder. Tagged views reuse
		// theirs.
		if (convertView == null || convertView.getTag() == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.shitingview, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView
					.findViewById(R.id.shitingview_Image);
			holder.title = (TextView) convertView
					.findViewById(R.id.shitingview_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.title.setText(data.get(position).getTitle());
		// 播放中的一条
		if (data.get(position).isStatus()) {
			// Both branches set the image, so a recycled row never keeps another row's marker.
			holder.image.setImageResource(R.drawable.shitingview_play_ok);
		} else {
			holder.image.setImageResource(R.drawable.shitingview_play_no);
		}
		return convertView;
	}

	class ViewHolder {
		public ImageView image;
		public TextView title;
	}

	/**
	 * Takes the new list, then refreshes.
	 */
	public void notifyDataSetChanged(List<CourseCategoryClass> data) {
		// Replaces the reference without copying, so later edits the caller makes to that list
		// show on the next refresh.
		this.data = data;
		super.notifyDataSetChanged();
	}

	/**
	 * Redraws the play markers after the caller changed the items' status.
	 */
	public void notifyDataSetChanged_status() {
		super.notifyDataSetChanged();
	}
}
