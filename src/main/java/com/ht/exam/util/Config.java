/*
 * App-wide static settings: package info and the user name set at runtime, flags and counts for
 * thumbnail and video loading, the database name and version, and eight numbered UID and API key
 * constants.
 */
package com.ht.exam.util;

import android.content.pm.PackageInfo;

/**
 * 配置信息
 */
public class Config {

	/**
	 * Null until other code assigns it.
	 */
	public static PackageInfo appInfo;	// app信息
	
	/**
	 * Null until a user name is assigned at runtime.
	 */
	public static String userName = null;
	/**
	 * 预览图片时，一页显示视频的数量
	 */
	public static final int viewItemNum = 4;
	/**
	 * 视频封面列网络下载
	 */
	public static boolean loadThumb = true;
	/**
	 * 启动线程下载视频
	 */
	public static boolean loadMore = false;
	/**
	 * 启动下载视频线程的视频数量
	 */
	public static int loadNum = 20;

	/**
	 * 视频播放时长，通过在线信息得到
	 */
	public static long totalTime;
	/**
	 * GET_ADVERT_INFO:获取广告位信息成功
	 */
	public static final int GET_ADVERT_INFO = 0;

	public static String dbName 	= "huatu";
	public static int dbVersion 	= 34;

	/**
	 * UID1 to UID8 are numbered to match API_KEY1 to API_KEY8 below.
	 */
	public static final String  UID1 = "YOUR_UID_1";
	public static final String  UID2 = "YOUR_UID_2";
	public static final String  UID3 = "YOUR_UID_3";
	public static final String  UID4 = "YOUR_UID_4";
	public static final String  UID5 = "YOUR_UID_5";
	public static final String  UID6 = "YOUR_UID_6";
	public static final String  UID7 = "YOUR_UID_7";
	public static final String  UID8 = "YOUR_UID_8";

	public static final String  API_KEY1 = "YOUR_API_KEY_1";
	public static final String  API_KEY2 = "YOUR_API_KEY_2";
	public static final String  API_KEY3 = "YOUR_API_KEY_3";
	public static final String  API_KEY4 = "YOUR_API_KEY_4";
	public static final String  API_KEY5 = "YOUR_API_KEY_5";
	public static final String  API_KEY6 = "YOUR_API_KEY_6";
	public static final String  API_KEY7 = "YOUR_API_KEY_7";
	public static final String  API_KEY8 = "YOUR_API_KEY_8";
}
