/*
 * Shows one row per VideoOffLineDetail. On every getView it looks up the item's class through
 * MainDbHelper.getClassInfo by getLession() and fills the title, lesson count and image from the
 * result. Images come from AsyncImageLoader, either at once from its return value or later through
 * its callback.
 */
package com.ht.exam.domain;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.db.MainDbHelper;
import com.ht.exam.model.VideoOffLineDetail;
import com.ht.exam.util.AsyncImageLoader;

import java.util.List;

/**
 * 本地视频 - 班次: one row per downloaded video's class (its lession title), showing the class
 * title, lesson count and image stored in the class table.
 */
public class BanciAdapter extends BaseAdapter {
	private Context mContext;
	private List<VideoOffLineDetail> data;
	private SharedPreferences preferences;
	private MainDbHelper helper;

	public BanciAdapter(Context context, List<VideoOffLineDetail> data,
			SharedPreferences preferences) {
		this.mContext = context;
		this.data = data;
		this.preferences = preferences;
		helper = MainDbHelper.getInstance(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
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
		final ViewHolder holder;
		if (convertView == null || convertView.getTag() == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.myclass_list_item, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.class_title);
			holder.duration = (TextView) convertView
					.findViewById(R.id.class_time_length);
			holder.learning = (TextView) convertView
					.findViewById(R.id.class_learning);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The learning label is hidden on every row.
		holder.learning.setVisibility(View.GONE);
		// A database lookup runs on each bind; when no class is found, the row is left blank.
		ClassCourse clas = helper.getClassInfo(data.get(position).getLession());
		if (clas != null) {
			holder.title.setText(clas.getTitleString());
			holder.duration.setText(clas.getCount() + "课时");
			final String url = clas.getImage();
			// The url goes into the tag so that the callback can tell whether this row still shows
			// the same class.
			holder.image.setTag(url);
			Bitmap bitmap = AsyncImageLoader.loadDrawable(url,
					new AsyncImageLoader.ImageCallback() {
						@Override
						public void imageLoaded(Bitmap imageDrawable, String imageUrl) {
							// Compares by reference, so a recycled row that has since been given
							// another url object does not take this bitmap.
							if (holder.image.getTag() == url) {
								holder.image.setImageBitmap(imageDrawable);
							}
						}
					});
			// A null return means the bitmap will arrive later through the callback; until then
			// the old image is cleared.
			if (bitmap != null) {
				holder.image.setImageBitmap(bitmap);
			} else {
				holder.image.setImageDrawable(null);
			}
		} else {
			holder.title.setText("");
			holder.duration.setText("");
			// Clearing the tag stops a pending callback from an earlier bind from setting an image
			// on this row.
			holder.image.setTag(null);
			holder.image.setImageDrawable(null);
		}
		return convertView;
	}

	private class ViewHolder {
		public TextView title;// 班次名称
		public TextView duration;// 课时
		public TextView learning;
		public ImageView image;// 班次图像
	}
}
