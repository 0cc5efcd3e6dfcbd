/*
 * Shared app-wide settings: fixed storage subpaths and tag strings, plus static fields that carry
 * shop, cart, playback, month-card and teacher data from one screen to another. The data fields
 * start as null and are plain static references, so each reader sees whatever object was last
 * assigned and must check for null before using it.
 */
package com.ht.exam.common;

import android.os.Environment;

import com.ht.exam.bean.CourseCategoryClass;
import com.ht.exam.bean.MonthCardClass;
import com.ht.exam.widget.ShopClassView;
import com.ht.exam.widget.TeacherView;

import java.io.File;
import java.util.List;

public class AppConfig {

	public static final String IMAGE_PATH = "HtWangXiao/images";
	public static final String TAG = "myOrderPageActivity";
	public static final String TAG_MyOrder = "com.ht.myOrderPageActivity";
	public static final String TAG_PAY = "pay_myorder";
	public static final String TAG_UNPAY = "unPay_myorder";
	public static final int PAHT_ONE =121;
	public static final int PAHT_TWO =122;
	public static final int PAHT_THREE =123;
	/**
	 * Not final, unlike the image path, so code can redirect downloads at run time and every later
	 * reader of this field sees the change.
	 */
	public static String DOWNLOAD_PATH = "HtWangXiao/download";
	/** 存放缓存文件的目录 */
	public static final String SDCARD_DIR = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ File.separator + IMAGE_PATH;
	
	// 传递给商城首页数据
	public static ShopClassView commom_data = null;
	// 存储已选为购物车的课程列表数据
	public static List<ShopClassView> commom_cart_data = null;
	// 存储需要播放视屏的列表数据对象
	public static List<CourseCategoryClass> commom_play_data = null;
	public static MonthCardClass comm_data1 = null;

	public static List<MonthCardClass> commom_cart_data1 = null;
	
	public static List<TeacherView> data_teachser =null;

}
