/*
 * Resolves storage root paths and builds the Android/data/CC folder tree under them.
 * getExSdCardRoot scans the entries beside the external storage directory and caches its pick in
 * the two static fields. getSdCardRoot returns MemoryUtiily.VIDEO_PATH. The getTest*Path methods
 * build a path on one of these roots and call the make* methods when the folder is missing.
 */
package com.ht.exam.service;

import android.os.Environment;
import android.util.Log;

import com.ht.exam.util.MemoryUtiily;

import java.io.File;

public class SdCard {

	/**
	 * Set only once an entry matches during the scan; if nothing matches, every call scans again.
	 */
	private static boolean hasGetExtCardPath = false;

	private static String extSdCardPath = "/mnt/sdcard-ext";

	/**
	 * 获取外置SD卡的根目录
	 * 
	 * @return
	 */
	public static String getExSdCardRoot() {
		if (hasGetExtCardPath) {
			return extSdCardPath;
		}
		File startFile = Environment.getExternalStorageDirectory();
		File exPath = startFile.getParentFile();
		if (exPath.isDirectory()) {
			File[] file = exPath.listFiles();
			// listFiles gives null when the folder cannot be listed, so that case is treated as
			// zero entries.
			int num = file == null ? 0 : file.length;
			for (int i = 0; i < num; i++) {
				File ecpath = file[i];
				// An entry matches if it is named "sdcard" in any case, or if its name lacks
				// "sdcard". The loop does not stop at a match, so the last match in listFiles
				// order is kept. For sdcard, sdcard-ext and usb0, usb0 is kept.
				if (ecpath.getName().equalsIgnoreCase("sdcard")
						|| !ecpath.getName().contains("sdcard")) {
					extSdCardPath = ecpath.getPath();
					Log.e("hasGetExtCardPath", "has sdcard" + extSdCardPath);

					hasGetExtCardPath = true;
				}
			}
			Log.e("hasGetExtCardPath", extSdCardPath);
			return extSdCardPath;
		} else {
			return extSdCardPath;
		}

	}

	/**
	 * 获取SD卡的根目录
	 * 
	 * @return
	 */
	public static String getSdCardRoot() {
		String file_str = MemoryUtiily.VIDEO_PATH;
		return file_str;
	}

	/**
	 * 获取手机系统的 根目录
	 * 
	 * @return
	 */
	public static String getPhonePath() {
		return Environment.getRootDirectory().getAbsolutePath();
	}

	/**
	 * 外置SD卡下的视频目录，不存在时创建
	 */
	public static String getTestExVideoPath() {
		File file = new File(getExSdCardRoot()
				+ "/Android/data/CC/");
		// The path is returned whether or not the folders could be created, because mkdir results
		// are not checked.
		if (!file.isDirectory()) {
			makeExSohuZhuanMa();
		}
		return file.getPath();

	}

	/**
	 * SD卡下的临时视频目录，不存在时创建
	 */
	public static String getTestVideoPath() {
		File file = new File(getSdCardRoot() + "/Android/data/CC/tempVideo/");
		System.out.println("String.valueOf(getSdCardRoot())文件下载路径："
				+ String.valueOf(getSdCardRoot()));
		if (!file.isDirectory()) {
			makeDirTestVideo();
		}
		return file.getPath();
	}

	public static void makeDirTestVideo() {
		String path = getSdCardRoot();
		File file = new File(path + "/Android/data/CC/");
		if (!file.isDirectory()) {
			makeSohuZhuanMa();
		}
		// tempVideo is created only after its parent exists, because mkdir makes a single level.
		File file2 = new File(path + "/Android/data/CC/tempVideo/");
		if (!file2.isDirectory()) {
			file2.mkdir();
		}

	}

	public static void makeExSohuZhuanMa() {

		String path = getExSdCardRoot();

		// Each level is created in order, root first, because mkdir fails when the parent is
		// absent.
		File file = new File(path + "/Android/");
		if (!file.isDirectory()) {
			file.mkdir();
		}
		File file1 = new File(path + "/Android/data/");
		if (!file1.isDirectory()) {
			file1.mkdir();
		}
		File file2 = new File(path + "/Android/data/CC/");
		if (!file2.isDirectory()) {
			file2.mkdir();
		}
	}

	public static void makeSohuZhuanMa() {

		String path = getSdCardRoot();

		File file = new File(path + "/Android/");
		if (!file.isDirectory()) {
			file.mkdir();
		}
		File file1 = new File(path + "/Android/data/");
		if (!file1.isDirectory()) {
			file1.mkdir();
		}
		File file2 = new File(path + "/Android/data/CC/");
		if (!file2.isDirectory()) {
			file2.mkdir();
		}
	}

}
