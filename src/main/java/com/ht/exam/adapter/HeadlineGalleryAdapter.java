/*
 * Feeds a Gallery with images whose URLs come from each HotHeadImageDetail's getLitpic value. The
 * constructor initializes the shared ImageLoader singleton. getView then shows a placeholder
 * drawable and asks that loader to fetch and display the URL into an ImageView, which is the view
 * handed back to the Gallery.
 */
package com.ht.exam.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.ht.exam.R;
import com.ht.exam.model.HotHeadImageDetail;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class HeadlineGalleryAdapter extends BaseAdapter {
	Context context = null;
	Gallery gallery = null;
	ViewHolder viewHolder;
	private ArrayList<HotHeadImageDetail> firstHeadlineDetials = new ArrayList<HotHeadImageDetail>();
	private ImageLoader imageLoader;
	/**
	 * 图片横向长度和画廊的长度的比例
	 */
	private static final double GALLERY_IMAGE_HORIZONTAL_RATIO = 1.0;
	/**
	 * 图片纵向长度和画廊的长度的比例
	 */
	private static final double GALLERY_IMAGE_VERTICAL_RATIO = 1.0;

	class ViewHolder {
		ImageView imageView;
	}

	public HeadlineGalleryAdapter(Context context,
			ArrayList<HotHeadImageDetail> firstHeadlineDetials, Gallery currGallery) {
		this.context = context;
		this.firstHeadlineDetials = firstHeadlineDetials;
		this.gallery = currGallery;
		// Initializing the singleton here, with the library's default configuration, lets getView
		// call ImageLoader.getInstance() directly.
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		
	}

	@Override
	public int getCount() {
		return firstHeadlineDetials.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the row's image URL string, not the HotHeadImageDetail itself.
		return firstHeadlineDetials.get(position).getLitpic();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String curr_URL = firstHeadlineDetials.get(position).getLitpic();
		//将缓存的图片显示到画廊的imageview中，
		if (convertView == null) {
			convertView = new View(context);
			viewHolder = new ViewHolder();
			/**
			 * viewHolder来持有imageView对象,在用imageView去显示图片
			 */
			viewHolder.imageView = new ImageView(context);
			viewHolder.imageView.setTag(curr_URL);
			// The placeholder stays visible until displayImage has loaded curr_URL.
			viewHolder.imageView.setImageResource(R.drawable.weijiazai_pic);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		ImageLoader.getInstance().displayImage(curr_URL,
				viewHolder.imageView);// 显示图片
		
		// With both ratios at 1.0 the size equals the gallery's: a 720 by 300 gallery gives 720 by
		// 300, and a gallery not yet laid out gives 0 by 0.
		int width = (int) (gallery.getWidth() * GALLERY_IMAGE_HORIZONTAL_RATIO);
		int height = (int) (gallery.getHeight() * GALLERY_IMAGE_VERTICAL_RATIO);

		viewHolder.imageView.setLayoutParams(new Gallery.LayoutParams(
				width, height));

		viewHolder.imageView.setScaleType(ImageView.ScaleType.CENTER); // 保证原图片的大小
		viewHolder.imageView.setScaleType(ImageView.ScaleType.FIT_XY); // 填充整个portrait_imageview
		// These MATCH_PARENT params replace the size computed above. FIT_XY, set after CENTER, is
		// the scale type that remains, so the image is stretched over the whole cell.
		viewHolder.imageView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		return viewHolder.imageView;
	}

}
