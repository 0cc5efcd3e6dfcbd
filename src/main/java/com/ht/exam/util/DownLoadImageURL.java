package com.ht.exam.util;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

/**
 * 下载一张图片显示到给定的 ImageView：execute(url)
 */
public class DownLoadImageURL extends AsyncTask<String, Void, Bitmap> {

	private ImageView imageView;

	public DownLoadImageURL(ImageView imageView) {
		this.imageView = imageView;
	}

	@Override
	protected Bitmap doInBackground(String... urls) {
		return AsyncImageLoader.loadBitmapFromUrl(urls[0]);
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		}
	}
}
