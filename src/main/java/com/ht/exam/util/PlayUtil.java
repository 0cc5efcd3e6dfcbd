/*
 * Opens the Player activity for a video URL, unless Wi-Fi-only playback is set and Wi-Fi is off,
 * in which case it shows a shared toast. parsePlayURL pulls a user id and a video id out of the
 * URL in one of two formats. Both play overloads put those ids in the intent as "uid" and "vid";
 * the four-argument one also adds "lessonId" and "lessonTitle". The context passed to play must be
 * an Activity.
 */
package com.ht.exam.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.ht.exam.R;
import com.ht.exam.activity.Player;
import com.ht.exam.model.VideoUserInfo;

public class PlayUtil {
	/**
	 * Returned with SITE_ID_ERROR when the URL has neither form; play still starts the player with
	 * these values.
	 */
	private final static String VIDEO_ID_ERROR = "-11111";
	private final static String SITE_ID_ERROR = "CCEROR";
	/**
	 * Built once from the application context of the first call to play, then reused by every later call.
	 */
	public static Toast toast = null;

	/**
	 * 解析播放地址
	 * 
	 * @param url
	 * @return
	 */
	public static VideoUserInfo parsePlayURL(String url) {
		VideoUserInfo videoUserInfo = new VideoUserInfo();
		System.out.println(url);
		// 解析播放地址里的参数部分
		if(url.contains("videoID")) {
			// Example: for "...?videoID=abc_123&k=1" the split yields "videoID=abc_123". Dropping
			// the eight characters of "videoID=" up to the '_' gives user id "abc", and the text
			// after '_' gives video id "123". The value must contain '_'.
			String[] videoIDStr = url.substring(url.indexOf("videoID=")).split("&");
			videoUserInfo.setUserId(videoIDStr[0].substring(8, videoIDStr[0].indexOf('_')));
			videoUserInfo.setVideoId(videoIDStr[0].substring(videoIDStr[0].indexOf('_') + 1));
		} else if (url.contains("siteid")) {
			// Needs both "siteid=" and "vid=". For "...siteid=S1&vid=V9", dropping the first seven
			// and four characters gives user id "S1" and video id "V9".
			String[] siteIdStr = url.substring(url.indexOf("siteid=")).split("&");
			String siteId = siteIdStr[0].substring(7);
			String[] videoIdStr = url.substring(url.indexOf("vid=")).split("&");
			String videoId = videoIdStr[0].substring(4);
			videoUserInfo.setUserId(siteId);
			videoUserInfo.setVideoId(videoId);
			
		} else {
			videoUserInfo.setUserId(SITE_ID_ERROR);
			videoUserInfo.setVideoId(VIDEO_ID_ERROR);
		}	
		return videoUserInfo;
	}

	public static void play(String url, Context mContext) {
		// Blocks only when the device is off Wi-Fi and the Wi-Fi-only setting is on; every other
		// case goes to the player.
		if (!Utils.isWifiConnect(mContext) && Utils.getOnlyWifi(mContext)) {
			if (toast == null) {
				toast = Toast.makeText(mContext.getApplicationContext(),
						mContext.getString(R.string.no_wifi_notice), Toast.LENGTH_SHORT);
			} 
			toast.show();
		} else {
			VideoUserInfo videoUserInfo = parsePlayURL(url);
			Activity mActivity = (Activity) mContext;
			
			Intent intent = new Intent(mActivity, Player.class);
			Bundle bundle = new Bundle();
			bundle.putString("uid", videoUserInfo.getUserId());
			bundle.putString("vid", videoUserInfo.getVideoId());
			intent.putExtras(bundle);
			mActivity.startActivity(intent);
		}
	}

	public static void play(String url, Context mContext, String courseName, String classHourName) {
        if (!Utils.isWifiConnect(mContext) && Utils.getOnlyWifi(mContext)) {
            if (toast == null) {
                toast = Toast.makeText(mContext.getApplicationContext(),
                        mContext.getString(R.string.no_wifi_notice), Toast.LENGTH_SHORT);
            }
            toast.show();
        } else {
            VideoUserInfo videoUserInfo = parsePlayURL(url);

            Activity mActivity = (Activity) mContext;

            Intent intent = new Intent(mActivity, Player.class);
            Bundle bundle = new Bundle();
            bundle.putString("uid", videoUserInfo.getUserId());
            bundle.putString("vid", videoUserInfo.getVideoId());
            // courseName is sent under "lessonId" and classHourName under "lessonTitle".
            bundle.putString("lessonId", courseName);
            bundle.putString("lessonTitle", classHourName);
            intent.putExtras(bundle);
            mActivity.startActivity(intent);
        }
    }


}
