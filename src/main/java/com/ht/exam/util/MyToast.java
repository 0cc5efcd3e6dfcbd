/*
 * Two static toast helpers: a short toast at the default position, and a long toast centred on
 * screen with no offset.
 */
package com.ht.exam.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 提示：show 为普通短提示，showDialog 为屏幕中间的长提示
 */
public class MyToast {

	public static void show(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void showDialog(Context context, String text) {
		Toast toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
