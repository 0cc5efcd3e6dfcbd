/*
 * Singleton ThreadPoolWrap with three threads, so image downloads queue apart from the five-thread
 * general pool. showInfo logs the executor's active, queued and completed task counts.
 */
package com.ht.exam.util;

import android.util.Log;

/**
 * 图片下载专用的线程池，和 ThreadPoolWrap 分开，避免图片任务挤占其他请求
 */
public class ImageThreadPoolWrap extends ThreadPoolWrap {

	private static ImageThreadPoolWrap instance;

	private ImageThreadPoolWrap() {
		super(3);
	}

	public static synchronized ImageThreadPoolWrap getThreadPool() {
		if (instance == null) {
			instance = new ImageThreadPoolWrap();
		}
		return instance;
	}

	/**
	 * 打印线程池状态
	 */
	public void showInfo() {
		Log.i("ImageThreadPoolWrap", "active:" + executor.getActiveCount() + " queued:"
				+ executor.getQueue().size() + " completed:" + executor.getCompletedTaskCount());
	}
}
