/*
 * Stand-in for the Testin crash-report agent: the app's calls do nothing here.
 */
package com.testin.agent;

import android.content.Context;

public class TestinAgent {

	public static void init(Context context) {
	}

	public static void onStart(Context context) {
	}

	public static void onStop(Context context) {
	}
}
