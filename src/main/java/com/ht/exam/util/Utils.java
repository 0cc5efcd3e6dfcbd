/*
 * Unrelated static helpers used across the app. The network checks share getActiveNetworkInfo, and
 * the two settings readers read boolean switches from the same preferences file. The play-URL
 * helpers parse a file URL through PlayUtil and write the uid and vid back onto a course object.
 * The only shared state is lastClickTime, used by isFastDoubleClick.
 */
package com.ht.exam.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.ht.exam.bean.CourseCategoryClass;
import com.ht.exam.common.Manager;
import com.ht.exam.model.MyClassDetail;
import com.ht.exam.model.VideoUserInfo;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * 通用工具：网络状态、设置项、版本、设备、时间、播放地址解析等
 */
public class Utils {

	private static long lastClickTime;

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// An empty version name stands for a package that cannot be found.
			return "";
		}
	}

	/**
	 * 复制文件，失败只记日志
	 */
	public static void copyFile(String oldPath, String newPath) {
		// The streams are closed in nested finally blocks, output first, so both close even when
		// writing fails; a missing source or an unwritable target is only printed.
		try {
			InputStream in = new FileInputStream(oldPath);
			try {
				FileOutputStream out = new FileOutputStream(newPath);
				try {
					byte[] buffer = new byte[4096];
					int len;
					while ((len = in.read(buffer)) != -1) {
						out.write(buffer, 0, len);
					}
				} finally {
					out.close();
				}
			} finally {
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static boolean isNetConnected(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		return info != null && info.isConnected();
	}

	public static boolean isWifiConnect(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		// True only when the active network is connected and of Wi-Fi type, so a mobile connection
		// returns false.
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/**
	 * 当前网络类型名，如 "WIFI"、"MOBILE"；无网络时为 ""
	 */
	public static String getNetworkType(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		return info == null ? "" : info.getTypeName();
	}

	private static NetworkInfo getActiveNetworkInfo(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm.getActiveNetworkInfo();
	}

	/**
	 * 设置里的“仅 Wi-Fi 下观看”（"huatu" / isOnlyWifi）
	 */
	public static boolean getOnlyWifi(Context context) {
		SharedPreferences sp = context.getSharedPreferences("huatu", Context.MODE_PRIVATE);
		return sp.getBoolean("isOnlyWifi", false);
	}

	/**
	 * 设置里的消息推送开关（"huatu" / isMsgPush），默认开
	 */
	public static boolean getMsgPush(Context context) {
		SharedPreferences sp = context.getSharedPreferences("huatu", Context.MODE_PRIVATE);
		return sp.getBoolean("isMsgPush", true);
	}

	/**
	 * 设备号（IMEI），取不到时为 null
	 */
	public static String getDeviceId(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}

	/**
	 * 在 [min, max) 中随机取 n 个不重复的数；范围不够时返回 null
	 */
	public static int[] randomCommon(int min, int max, int n) {
		// Rejects an n larger than the range size: min 3 and max 5 allow at most 2 numbers. An n
		// of zero returns an empty array.
		if (n > max - min || max < min) {
			return null;
		}
		int[] result = new int[n];
		Random random = new Random();
		int count = 0;
		// Draws until n distinct values are collected, rejecting repeats by a linear scan of the
		// values already chosen; when n equals the range size, the last values can take many
		// draws.
		while (count < n) {
			int num = min + random.nextInt(max - min);
			boolean flag = true;
			for (int j = 0; j < count; j++) {
				if (num == result[j]) {
					flag = false;
					break;
				}
			}
			if (flag) {
				result[count] = num;
				count++;
			}
		}
		return result;
	}

	/**
	 * 以 RGB_565 解码图片流，省内存
	 */
	public static Bitmap readBitMap(InputStream is) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// RGB_565 uses two bytes per pixel instead of the four of ARGB_8888 and has no alpha
		// channel.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		return BitmapFactory.decodeStream(is, null, opt);
	}

	/**
	 * 当前时间 yyyy-MM-dd HH:mm:ss
	 */
	public static String getNowTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/**
	 * 居中的 RelativeLayout 布局参数，同 ScreenChangeUtil
	 */
	public static ViewGroup.LayoutParams getRelativeLayoutParams() {
		return new ScreenChangeUtil().getRelativeLayoutParams();
	}

	/**
	 * 设置 PopupWindow 是否模态（隐藏接口 setTouchModal，反射调用）
	 */
	public static void setPopupWindowTouchModal(PopupWindow popupWindow, boolean touchModal) {
		try {
			// getDeclaredMethod plus setAccessible reach the method even if it is not public; any
			// failure, such as the method not existing, is printed and ignored.
			Method method = PopupWindow.class.getDeclaredMethod("setTouchModal", boolean.class);
			method.setAccessible(true);
			method.invoke(popupWindow, touchModal);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static int getWidthOfScreen(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * 是否安装了某个应用
	 */
	public static boolean isAvilible(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * 非 null 且非空串
	 */
	public static boolean isAvailable(String str) {
		return str != null && str.length() > 0;
	}

	/**
	 * 800 毫秒内的第二次点击算连击
	 */
	public static boolean isFastDoubleClick() {
		long time = SystemClock.uptimeMillis();
		long timeD = time - lastClickTime;
		// A lastClickTime of zero means there has been no click yet. A click within 800 ms returns
		// true without updating lastClickTime, so the window keeps counting from the earlier
		// click: clicks at 1000, 1500 and 1900 ms give false, true, false.
		if (lastClickTime > 0 && 0 < timeD && timeD < 800) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	/**
	 * 发布时间的相对说法：刚刚、N分钟前、N小时前、N天前，一周以上显示日期
	 */
	public static String getLastPublishTime(Date date) {
		// Elapsed whole minutes decide the unit: 150 minutes gives "2小时前" and 3000 minutes gives
		// "2天前". A future date gives a negative count and falls into the first branch.
		long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
		if (minutes < 1) {
			return "刚刚";
		} else if (minutes < 60) {
			return minutes + "分钟前";
		} else if (minutes < 60 * 24) {
			return minutes / 60 + "小时前";
		} else if (minutes < 60 * 24 * 7) {
			return minutes / (60 * 24) + "天前";
		}
		return new SimpleDateFormat("yyyy-MM-dd").format(date);
	}

	/**
	 * 文章页：标题、发布时间和正文拼成的 HTML
	 */
	public static String getHtmlString(String title, String pubdate, String body) {
		// The three strings are inserted without escaping, so body is rendered as HTML.
		return "<html><head><meta charset=\"utf-8\"/>"
				+ "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"/></head><body>"
				+ "<h3>" + title + "</h3><p style=\"color:#999999;font-size:12px\">" + pubdate + "</p>"
				+ body + "</body></html>";
	}

	/**
	 * 从播放地址解析出 {uid, vid}；解析不出时为 {"CCEROR", "-11111"}（见 PlayUtil.parsePlayURL）
	 */
	public static String[] saveUidVid(String url) {
		VideoUserInfo info = PlayUtil.parsePlayURL(url);
		// The two-element array keeps uid at index 0 and vid at index 1, the order that both
		// saveUidAndVid methods read.
		return new String[] { info.getUserId(), info.getVideoId() };
	}

	/**
	 * 为 Manager.myClassDetailList 第 position 课解析并保存 uid、vid
	 */
	public static void saveUidAndVid(int position) {
		// position must be a valid index of Manager.myClassDetailList; the detail object is
		// changed in place.
		MyClassDetail detail = Manager.myClassDetailList.get(position);
		String[] ids = saveUidVid(detail.getFileURL());
		detail.setUid(ids[0]);
		detail.setVid(ids[1]);
	}

	/**
	 * 为课程列表第 position 课解析并保存 uid、vid
	 */
	public static void saveUidAndVid11(int position, List<CourseCategoryClass> list) {
		CourseCategoryClass course = list.get(position);
		String[] ids = saveUidVid(course.getFileUrl());
		course.setUid(ids[0]);
		course.setVid(ids[1]);
	}
}
