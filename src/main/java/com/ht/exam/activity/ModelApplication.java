/*
 * Holds process-wide state: the static activity list and user fields are shared by every screen.
 * The download queue lives on the Application instance, so a service and the activities reach the
 * same list through getDownloadQueue. onCreate runs before any activity starts, so the image
 * loader and the cache directory are ready when screens open.
 */
package com.ht.exam.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Environment;

import com.ht.exam.common.AppConfig;
import com.ht.exam.widget.CommonJiangYiBean;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 应用：记下打开的界面（退出时逐个关闭）、讲义下载队列和当前登录用户，启动时初始化 ImageLoader、建好图片缓存目录
 */
public class ModelApplication extends Application {

	/** CommonActivity 创建时加入、销毁时移除，MyDialog 退出应用时全部 finish */
	public static List<Activity> sActivitys = new ArrayList<Activity>();
	/** 应用私有目录（设备上为 /data/data/com.ht.exam/），启动时按本应用的目录取：TitleUtil 的地区、搜索记录等文件放在这里 */
	public static String dataDir = "/data" + Environment.getDataDirectory().getAbsolutePath() + "/com.ht.exam/";
	private static int userId;
	private static String userName;
	/** 待下载的讲义，DownLoadService 逐个取出下载 */
	private List<CommonJiangYiBean> downloadQueue = Collections
			.synchronizedList(new ArrayList<CommonJiangYiBean>());
	/** 正在下载的讲义 */
	private CommonJiangYiBean queue;

	@Override
	public void onCreate() {
		super.onCreate();
		// Replaces the static default with the real parent of the files directory, with a trailing
		// slash, so code that reads dataDir after startup gets this path.
		dataDir = getFilesDir().getParent() + "/";
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		// 图片缓存目录（AsyncImageUtil 直接往里写）
		new File(AppConfig.SDCARD_DIR).mkdirs();
	}

	public List<CommonJiangYiBean> getDownloadQueue() {
		return downloadQueue;
	}

	public void setQueue(CommonJiangYiBean queue) {
		this.queue = queue;
	}

	public static void setUserId(int id) {
		userId = id;
	}

	public static void setUserName(String name) {
		userName = name;
	}
}
