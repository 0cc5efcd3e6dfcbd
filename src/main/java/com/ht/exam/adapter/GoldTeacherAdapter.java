/*
 * Binds GoldTeacherClass items to grid cells showing a teacher photo, a subject name and a teacher
 * name. Cells are recycled through a ViewHolder kept in the view tag. The photo is handed to
 * AsycnImageLoad.asycnImageLoadD1 with the item's teacher photo URL. The list is swapped without a
 * refresh by setData, or with a refresh by notifyDataSetChanged(List).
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
import com.ht.exam.bean.GoldTeacherClass;
import com.ht.exam.util.AsycnImageLoad;

import java.util.List;

public class GoldTeacherAdapter extends BaseAdapter {

	private Context context;
	private List<GoldTeacherClass> data;
	private String canch;

	public GoldTeacherAdapter(Context context, List<GoldTeacherClass> data,
			String canch) {
		this.context = context;
		this.data = data;
		this.canch = canch;
	}

	public List<GoldTeacherClass> getData() {
		return data;
	}

	public void setData(List<GoldTeacherClass> data) {
		this.data = data;
	}

	@Override
	public int getCount() {
		// Has no null check, unlike getView, so data must be non-null whenever the adapter is
		// queried.
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the index rather than the GoldTeacherClass.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (data == null) {
			return null;
		}
		View view = null;
		ViewHolder viewHolder = null;
		// A cell without a tag carries no ViewHolder, so it is inflated as if it were new.
		if ((convertView == null) || (convertView.getTag() == null)) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.teacher_gridview_adapter, null);
			viewHolder = new ViewHolder();
			// 控件
			viewHolder.imageview = (ImageView) convertView
					.findViewById(R.id.galleryadapter_photo);
			viewHolder.title = (TextView) convertView
					.findViewById(R.id.galleryadapter_text);
			viewHolder.name = (TextView) convertView
					.findViewById(R.id.teacher_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		AsycnImageLoad imageLoader = new AsycnImageLoad();
		imageLoader.asycnImageLoadD1(viewHolder.imageview, data.get(position).getTeacherPhoto());
		viewHolder.title.setText(data.get(position).getSubjectName());
		viewHolder.name.setText(data.get(position).getTeacherName());
		// An alpha of 100 out of 255 leaves the name's background about 39% opaque. The name view
		// must have a background, or getBackground returns null and this line throws.
		viewHolder.name.getBackground().setAlpha(100);		//0~255透明度值
		
		view = convertView;
		return view;
	}

	class ViewHolder {
		/** 控件 **/
		public ImageView imageview;
		public TextView title;
		public TextView name;
	}

	public void notifyDataSetChanged(List<GoldTeacherClass> list1) {
		// Replaces the list reference and redraws.
		data = list1;
		super.notifyDataSetChanged();
	}
}
