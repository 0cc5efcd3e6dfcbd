/*
 * Backs a grid of teachers. The caller sets the list, and each cell shows a name and an image
 * loaded through the ImageLoader and options supplied by setOptions.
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
import com.ht.exam.model.FTeacherDetial;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 名师 grid of one teacher category: photo and name per cell.
 */
public class FTeacherAdapter extends BaseAdapter {

	/**
	 * Null until setList is called, and getCount reports 0 until then.
	 */
	private ArrayList<FTeacherDetial.FTeacherItem> mList;
	private LayoutInflater inflater;
	private DisplayImageOptions options;
	private ImageLoader mLoader;

	public FTeacherAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public void setList(ArrayList<FTeacherDetial.FTeacherItem> list) {
		this.mList = list;
	}

	public ArrayList<FTeacherDetial.FTeacherItem> getList() {
		return mList;
	}

	/**
	 * Must be called before the first getView, which uses mLoader and options without a check.
	 */
	public void setOptions(DisplayImageOptions options, ImageLoader loader) {
		this.options = options;
		this.mLoader = loader;
	}

	@Override
	public int getCount() {
		return null != mList ? mList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null != mList ? mList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// The assignment inside the condition reads the tag once. A null or untagged view leads to
		// a fresh inflate and holder.
		if (convertView == null
				|| (viewHolder = (ViewHolder) convertView.getTag()) == null) {
			convertView = inflater.inflate(R.layout.fteacher_item, null);
			viewHolder = new ViewHolder();
			viewHolder.mName = (TextView) convertView.findViewById(R.id.ft_name);
			viewHolder.mImage = (ImageView) convertView.findViewById(R.id.ft_image);
			convertView.setTag(viewHolder);
		}
		viewHolder.mName.setText(mList.get(position).getName());
		// Called on every bind, so a recycled cell's image is requested for its current teacher.
		mLoader.displayImage(mList.get(position).getImageUrl(),
				viewHolder.mImage, options);
		return convertView;
	}

	class ViewHolder {
		public TextView mName;
		public ImageView mImage;
	}
}
