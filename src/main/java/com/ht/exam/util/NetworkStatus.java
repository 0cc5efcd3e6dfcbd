/*
 * Shows an error dialog when no network is available.
 */
package com.ht.exam.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * 无网络时的提示框：可去系统设置打开网络
 */
public class NetworkStatus {

	/**
	 * 建立并显示网络错误提示框
	 */
	public static Dialog buildNetworkErrorDialog(final Activity activity) {
		// The dialog is shown before it is returned, so callers get one already on screen that
		// they can dismiss later. The cancel button has no listener and only closes the dialog.
		AlertDialog dialog = new AlertDialog.Builder(activity)
				.setTitle("网络连接失败")
				.setMessage("当前没有可用的网络，请检查网络设置")
				.setPositiveButton("设置网络", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
					}
				})
				.setNegativeButton("取消", null)
				.create();
		dialog.show();
		return dialog;
	}
}
