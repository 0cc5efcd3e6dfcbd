/*
 * Stand-in for the Baidu statistics SDK: the app's calls do nothing here.
 */
package com.baidu.mobstat;

import android.content.Context;

public class StatService {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onEvent(Context context, String eventId, String label) {
	}
}
