package com.ht.exam.util;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.ht.exam.common.AppConfig;

import java.io.File;

/**
 * 异步把网络图片显示到 ImageView：
 * asycnImageLoad / asycnImageLoadD 先下载到目录里（AsyncImageUtil，同一地址只下载一次），
 * asycnImageLoadD1 用 AsyncImageLoader 的内存缓存。
 */
public class AsycnImageLoad {

	public void asycnImageLoad(final ImageView image, final String path, final String dir) {
		image.setTag(path);
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (image.getTag() == path) {
					image.setImageURI((Uri) msg.obj);
				}
			}
		};
		ImageThreadPoolWrap.getThreadPool().executeTask(new Runnable() {
			@Override
			public void run() {
				try {
					new File(dir).mkdirs();
					Uri uri = AsyncImageUtil.getImage(path, dir);
					handler.sendMessage(handler.obtainMessage(0, uri));
				} catch (Exception e) {
					// 地址无效或下载失败时保留原图
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 下载到 AppConfig.SDCARD_DIR 后显示
	 */
	public void asycnImageLoadD(ImageView image, String path) {
		asycnImageLoad(image, path, AppConfig.SDCARD_DIR);
	}

	/**
	 * 经内存缓存显示
	 */
	public void asycnImageLoadD1(final ImageView image, final String path) {
		image.setTag(path);
		Bitmap bitmap = AsyncImageLoader.loadDrawable(path, new AsyncImageLoader.ImageCallback() {
			@Override
			public void imageLoaded(Bitmap imageDrawable, String imageUrl) {
				if (imageDrawable != null && image.getTag() == path) {
					image.setImageBitmap(imageDrawable);
				}
			}
		});
		if (bitmap != null) {
			image.setImageBitmap(bitmap);
		}
	}
}
