package com.ht.exam.service;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 下载行里的进度条（ViewHolder 持有它）。
 */
public class MyProgressBar extends ProgressBar {

	public MyProgressBar(Context context) {
		super(context);
	}

	public MyProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
