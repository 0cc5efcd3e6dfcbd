/*
 * Stand-in for the Gensee live-class SDK's log helper: forwards to android.util.Log.
 */
package com.gensee.utils;

public class GenseeLog {

	public static void d(String tag, String msg) {
		android.util.Log.d(tag, msg);
	}
}
