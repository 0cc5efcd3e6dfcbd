/*
 * Sets up, once per process, the storage directories the app uses and hands out file paths inside
 * them. The constructor uses external storage when it is mounted and otherwise the app's internal
 * files directory. From that root it derives the verify, share, question, style and apkdownload
 * directories, creates a .nomedia marker and any missing directories, and deletes the question
 * directory with its contents. The paths are static fields filled in by the constructor.
 */
package com.ht.exam.ztk.basis;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class PathConfigure {
	private static String[] ROOT_PATH = { "", "" };
	/**
	 * Index 0 is the verify image directory and index 1 the share image directory; both end with a
	 * separator.
	 */
	private static String[] IMAGE_PATH = { "", "" };
	private static String LOCAL_QUESTION_PATH = "";
	private static String CACHE_PATH = "";

	private static String APKURL = "";

	private static PathConfigure conf = null;

	private PathConfigure(Context context) {

		// 根据决断系统返回数据存放的路径
		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			ROOT_PATH[0] = Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ File.separator
					+ "Android"
					+ File.separator
					+ "data"
					+ File.separator + "com.netschool.main" + File.separator + "offline";

		} else
			ROOT_PATH[0] = context.getFilesDir().getAbsolutePath();

		IMAGE_PATH[0] = ROOT_PATH[0] + File.separator + "verify"
				+ File.separator;
		IMAGE_PATH[1] = ROOT_PATH[0] + File.separator + "share"
				+ File.separator;
		LOCAL_QUESTION_PATH = ROOT_PATH[0] + File.separator
				+ "question" + File.separator;
		CACHE_PATH = ROOT_PATH[0] + File.separator + "style"
				+ File.separator;

		APKURL = ROOT_PATH[0] + File.separator + "apkdownload" + File.separator;
		// 在根目录放置 .nomedia 文件
		File fNomedia = new File(ROOT_PATH[0],
				".nomedia");
		if (!fNomedia.exists()) {
			// The root may not exist yet, so its directories are created before the marker file;
			// if creating the file fails, the error is only printed.
			fNomedia.getParentFile().mkdirs();
			try {
				fNomedia.createNewFile();
			} catch (IOException e) {

				e.printStackTrace();
			}
		}
		File f = new File(IMAGE_PATH[0]);
		if (!f.exists())
			f.mkdirs();
		File fShare = new File(IMAGE_PATH[1]);
		if (!fShare.exists())
			fShare.mkdirs();

		File fLocal = new File(LOCAL_QUESTION_PATH);
		// Existing question content is removed each time the singleton is first built in a
		// process, and this directory is not recreated here.
		if (fLocal.exists())
			// 删除本地试题文件目录
			deleteDir(fLocal);
		File fcache = new File(CACHE_PATH);
		if (!fcache.exists())
			fcache.mkdirs();
		File apkdown = new File(APKURL);
		if (!apkdown.exists())
			apkdown.mkdirs();

	}

	/**
	 * Deletes depth first and returns false at the first child that cannot be removed; the
	 * directory itself is deleted only after all its children are gone.
	 */
	private boolean deleteDir(File dir) {
		if (dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success)
					return false;
			}
		}
		return dir.delete();
	}

	public String getCachePath() {
		return CACHE_PATH;
	}

	public String getVERIFYIMAGE_PATH() {
		return (IMAGE_PATH[0] + "verify.jpg");
	}

	public String getSHAREIMAGE_SRC() {
		return (IMAGE_PATH[1] + "src.jpg");
	}

	public String getSHAREIMAGE_PATH() {
		return (IMAGE_PATH[1] + "share.jpg");
	}

	public String getSHAREIMAGE_PATH_RESULT() {
		return (IMAGE_PATH[1] + "share_result.jpg");
	}

	public String getSHAREIMAGE_PATH_SUPPERINFO() {
		return ROOT_PATH[0] + File.separator;
	}

	public String getAPKURL() {
		return APKURL;
	}

	/**
	 * Creates the instance on the first call only, so only the first call's Context affects the
	 * paths.
	 */
	public static PathConfigure getInstance(Context context) {
		if (conf == null) {
			conf = new PathConfigure(context);
		}
		return conf;
	}

}
