/*
 * Stand-in for the Umeng analytics SDK: the app's calls do nothing here.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onPageStart(String page) {
	}

	public static void onPageEnd(String page) {
	}

	public static void onEvent(Context context, String eventId) {
	}

	public static void onEventBegin(Context context, String eventId) {
	}

	public static void onEventEnd(Context context, String eventId) {
	}

	public static void onError(Context context) {
	}
}
