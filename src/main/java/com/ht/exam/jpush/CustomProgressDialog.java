/*
 * Builds a dialog in code: a spinning progress bar above a centred line of text. createDialog
 * applies the style, and setMessage changes the text.
 */
package com.ht.exam.jpush;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ht.exam.R;

/**
 * 推送网页加载时的等待框：转圈加一行提示文字。
 */
public class CustomProgressDialog extends Dialog {

	private TextView mMessage;

	public CustomProgressDialog(Context context, int theme) {
		super(context, theme);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		// setPadding takes pixels, so the 30 is not scaled by screen density.
		layout.setPadding(30, 30, 30, 30);
		layout.addView(new ProgressBar(context));
		mMessage = new TextView(context);
		mMessage.setGravity(Gravity.CENTER);
		layout.addView(mMessage);
		setContentView(layout);
	}

	public static CustomProgressDialog createDialog(Context context) {
		return new CustomProgressDialog(context, R.style.CustomProgressDialog);
	}

	/** 设置提示文字 */
	public void setMessage(String strMessage) {
		// mMessage is created in the constructor, so this works any time after construction, even
		// before show().
		mMessage.setText(strMessage);
	}
}
