/*
 * Shows an alert with a title, message, icon and a single confirm button.
 */
package com.ht.exam.new_alipay;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * 支付宝支付的辅助方法
 */
public class BaseHelper {

	/**
	 * 显示一个只有"确定"按钮的提示框
	 */
	public static void showDialog(Activity context, String strTitle,
			String strText, int icon) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setIcon(icon);
		builder.setTitle(strTitle);
		builder.setMessage(strText);
		// A null listener means the button only dismisses the dialog.
		builder.setPositiveButton("确定", null);
		builder.show();
	}
}
