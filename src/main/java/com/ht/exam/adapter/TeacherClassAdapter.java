/*
 * Subclass of GalleryAdapter that draws its GalleryView items as list rows with a photo and a
 * name, reading the base class's data through getData(). Each getView call reuses a ViewHolder
 * from the row's tag and then starts an image load for that row's photo.
 */
package com.ht.exam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.util.AsycnImageLoad;
import com.ht.exam.widget.GalleryView;

import java.util.List;

/**
 * Teacher rows of a course or package page: GalleryAdapter's data shown in list rows
 * (photo and name). A tap is left to the list's own OnItemClickListener.
 */
public class TeacherClassAdapter extends GalleryAdapter {

	/**
	 * Kept here for inflating rows; the same Context is also passed to the base constructor.
	 */
	private Context context;

	public TeacherClassAdapter(Context context, List<GalleryView> data,
			String canch) {
		super(context, data, canch);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// With no data there is no row to build, so null is returned instead of a view.
		if (getData() == null) {
			return null;
		}
		ViewHolder viewHolder = null;
		if ((convertView == null) || (convertView.getTag() == null)) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.teacherclassadapter, null);
			viewHolder = new ViewHolder();
			/** 控件 **/
			viewHolder.imageview = (ImageView) convertView
					.findViewById(R.id.teacherclassadapter_photo);
			viewHolder.title = (TextView) convertView
					.findViewById(R.id.teacherclassadapter_text);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// A new loader is created on every call; it receives the row's ImageView and the item's
		// getImage() value.
		AsycnImageLoad imageLoader = new AsycnImageLoad();
		imageLoader.asycnImageLoadD1(viewHolder.imageview, getData().get(position).getImage());
		viewHolder.title.setText(getData().get(position).getName());
		return convertView;
	}
}
