/*
 * Lazily created singleton that builds Universal Image Loader options. One drawable resource is
 * shown while loading, for an empty URI and on failure, and loaded images are cached both in
 * memory and on disk.
 */
package com.ht.exam.util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * ImageLoader 的显示选项：加载中、地址为空、失败时都显示给定的默认图，内存和磁盘缓存
 */
public class ImageAsys {

	private static ImageAsys instance;

	public static synchronized ImageAsys getInstance() {
		if (instance == null) {
			instance = new ImageAsys();
		}
		return instance;
	}

	public DisplayImageOptions init(int defaultImage) {
		return new DisplayImageOptions.Builder()
				.showStubImage(defaultImage)
				.showImageForEmptyUri(defaultImage)
				.showImageOnFail(defaultImage)
				.cacheInMemory()
				.cacheOnDisc()
				.build();
	}
}
