/*
 * Stand-in for the JPush push SDK: no push arrives here and the app's calls do nothing.
 * EXTRA_EXTRA is the bundle key under which a push carries its JSON extras.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
