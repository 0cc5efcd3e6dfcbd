/*
 * Wraps SDCardUtil methods in Context-taking versions so that the storage list can be recorded in
 * Preference. getExSdcardPath stores the card count and then each card's path under its list
 * index. whichone and getArray ignore the context and delegate straight to the parent.
 */
package com.ht.exam.util;

import android.content.Context;

import java.util.List;

/**
 * 视频存储位置：SDCardUtil 的存储卡列表，加上当前视频目录 VIDEO_PATH，
 * 并把各存储卡路径记到 Preference（videonum、offlinevideo&lt;i&gt;）供查找离线文件。
 */
public class MemoryUtiily extends SDCardUtil {

	/** 当前视频存储路径 */
	public static String VIDEO_PATH = getSDCardPath();

	public static List<MemoryInFo> getExSdcardPath(Context context) {
		List<MemoryInFo> list = getExSdcardPath();
		Preference.setpathnum(context, String.valueOf(list.size()));
		for (int i = 0; i < list.size(); i++) {
			Preference.setMoreVideoPath(context, String.valueOf(i), list.get(i).getPath());
		}
		return list;
	}

	public static int whichone(String path, Context context) {
		return whichone(path);
	}

	public static String[] getArray(Context context) {
		return getArray();
	}

	/**
	 * 当前视频存储位置的剩余空间
	 */
	public static String sdCardSizeText(Context context) {
		// Free space is measured at VIDEO_PATH, so it follows any reassignment of that static
		// field.
		return "剩余：" + GetFileSize.FormetFileSizeG(getSDAvailableSize(VIDEO_PATH));
	}
}
