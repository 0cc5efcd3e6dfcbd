/*
 * Feeds GalleryView items to a list-style view, each cell showing an image and a name. Cells are
 * recycled through a ViewHolder stored as the view's tag, and each image is handed to
 * AsycnImageLoad.asycnImageLoadD1 with the item's image URL. Tapping the image opens
 * NewPersonalDetaiPlayActivity with the item's name, id and image URL as intent extras.
 */
package com.ht.exam.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.activity.NewPersonalDetaiPlayActivity;
import com.ht.exam.util.AsycnImageLoad;
import com.ht.exam.widget.GalleryView;

import java.util.List;

public class GalleryAdapter extends BaseAdapter {

	private Context context;
	private List<GalleryView> data;
	private String canch;

	public GalleryAdapter(Context context, List<GalleryView> data,
			String canch) {
		this.context = context;
		this.data = data;
		this.canch = canch;
	}

	public List<GalleryView> getData() {
		return data;
	}

	public void setData(List<GalleryView> data) {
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
		// Returns the position itself rather than the GalleryView; callers that need the item must
		// go through getData.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (data == null) {
			// Returns no view at all when the list is null.
			return null;
		}
		View view = null;
		ViewHolder viewHolder = null;
		// A recycled view without a tag carries no ViewHolder to reuse, so it is inflated afresh
		// as if it were null.
		if ((convertView == null) || (convertView.getTag() == null)) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.galleryadapter, null);
			viewHolder = new ViewHolder();
			/** 控件 **/
			viewHolder.imageview = (ImageView) convertView
					.findViewById(R.id.galleryadapter_photo);
			viewHolder.title = (TextView) convertView
					.findViewById(R.id.galleryadapter_text);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// A new loader object is created on every bind.
		AsycnImageLoad imageLoader = new AsycnImageLoad();
		imageLoader.asycnImageLoadD1(viewHolder.imageview, data.get(position).getImage());
		viewHolder.title.setText(data.get(position).getName());
		// The listener is replaced on each bind and reads data at click time. A recycled cell
		// therefore opens the item it currently shows, and a list swapped in between clicks
		// changes what opens.
		viewHolder.imageview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, NewPersonalDetaiPlayActivity.class);
				intent.putExtra("titleName", data.get(position).getName());
				intent.putExtra("teacherID", data.get(position).getId());
				intent.putExtra("teacherImage", data.get(position).getImage());
				context.startActivity(intent);
			}
		});
		view = convertView;
		return view;
	}

	class ViewHolder {
		/** 控件 **/
		public ImageView imageview;
		public TextView title;
	}

	public void notifyDataSetChanged(List<GalleryView> list1) {
		data = list1;
		super.notifyDataSetChanged();
	}
}
