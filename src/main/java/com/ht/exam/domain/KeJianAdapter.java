/*
 * Lists VideoOffLineDetail items, one row per item showing its title, with rows reused through a
 * ViewHolder kept in each view's tag.
 */
package com.ht.exam.domain;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.model.VideoOffLineDetail;

import java.util.List;

/**
 * 本地视频 - 课件: one row per downloaded video, showing its title.
 */
public class KeJianAdapter extends BaseAdapter {
	private Context mContext;
	private List<VideoOffLineDetail> data;

	public KeJianAdapter(Context context, List<VideoOffLineDetail> data) {
		this.mContext = context;
		this.data = data;
	}

	/** 换成新的列表, 之后由调用方刷新 */
	public void setData(List<VideoOffLineDetail> data) {
		// Only the reference changes; getCount and getView use the new list from the next refresh
		// on.
		this.data = data;
	}

	@Override
	public int getCount() {
		// A null list, whether from the constructor or from setData, shows as empty.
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
		// An untagged recycled view is inflated again, so the cast in the else branch always finds
		// a ViewHolder.
		if (convertView == null || convertView.getTag() == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.video_offline_list_item, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.title.setText(data.get(position).getTitle());
		return convertView;
	}

	private class ViewHolder {
		public TextView title;// 课件名称
	}
}
