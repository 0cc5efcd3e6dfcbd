/*
 * Shared helpers. One starts CollectZiXunNumTask for the stored user id. Another finds a
 * downloaded video file by id across the configured storage paths, and a third checks whether an
 * intent has an activity to handle it.
 */
package com.ht.exam.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ht.exam.activity.http.CollectZiXunNumTask;

import java.io.File;

/**
 * 一些公用的方法
 */
public class CommUtils {
	/**
	 * 获取最新咨询信息的数量
	 */
	public static void getZiXunNum(Context context){
		String userName = Preference.getUserId(context);
		// With no stored user id, no task is started.
		if (TextUtils.isEmpty(userName)){
			return;
		}
		new CollectZiXunNumTask(userName).execute("");
	}

	/**
	 * Returns the first existing file among the numbered offlinevideo paths, or an empty string
	 * when none exists.
	 */
	private String getLocalUrls(String vid,Context context){
		String videoDir = "/Android/data/CC/tempVideo/";
		String[] videopath = new String[Integer.parseInt(Preference.getpathnum(context))];
		String  path = "" ;
		int vnum =	Integer.parseInt(Preference.getpathnum(context));
		for (int i = 0; i < vnum; i++) {
			try{
				videopath[i]= Preference.getMoreVideoPath(context, "offlinevideo" + i)
						+ videoDir + vid;// 扩展存储路径
				File file = new File(videopath[i]);
				if(file.exists() && file.isFile()){
					path = videopath[i];
					return path;
				}
			}catch(Exception e){
				e.printStackTrace();
			}

		}
		return path;
	}

	/**
	 * 获取当前视频的本地地址
	 * @return
	 */
	public static String getLocalUrl(String vid,Context context){

		String videoDir = "/Android/data/CC/tempVideo/";
		String  path = "" ;
		// With no stored path count, the method returns an empty string before any parsing.
		if(Preference.getpathnum(context) == null || Preference.getpathnum(context).equals("")){
			return path;
		}
		String[] videopath = new String[Integer.parseInt(Preference.getpathnum(context))];

		int vnum =	Integer.parseInt(Preference.getpathnum(context));
		// This default is the result when no extra path holds the file. It comes from
		// getVideoPath, or from the first external SD card path when that is empty.
		if(Preference.getVideoPath(context) == null || Preference.getVideoPath(context).equals("")){
			path = 	MemoryUtiily.getExSdcardPath(context).get(0).getPath() +videoDir + vid;// 默认存储路径
		}else {
			path = 	Preference.getVideoPath(context) + videoDir + vid;
		}

		// With a count of "2", offlinevideo0 is checked and then offlinevideo1; the first one that
		// holds an existing regular file wins.
		for (int i = 0; i < vnum; i++) {
			try{
				videopath[i]= Preference.getMoreVideoPath(context, "offlinevideo" + i)
						+ videoDir + vid;// 扩展存储路径
				File file = new File(videopath[i]);
				if(file.exists() && file.isFile()){
					path = videopath[i];
					break;
				}
			}catch(Exception e){
				e.printStackTrace();
			}

		} 
		System.out.println("路径：========="+path);
		return path;
	}
	
	// Verify that the intent will resolve to an activity
	public static boolean isIntentResolvable(Intent intent, Context mContext) {
		// resolveActivity returns null when no installed activity matches the intent.
		if (intent.resolveActivity(mContext.getPackageManager()) != null) {
		    // Intent is callable
		    return true;
		}
	    return false;
	}
}
