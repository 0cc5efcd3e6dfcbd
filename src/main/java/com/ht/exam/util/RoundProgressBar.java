/*
 * Subclass that adds nothing to ztk.view.RoundProgressBar beyond its two constructors, both passed
 * straight to the parent.
 */
package com.ht.exam.util;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 离线下载列表里的圆环进度条，就是 ztk.view.RoundProgressBar。
 */
public class RoundProgressBar extends com.ht.exam.ztk.view.RoundProgressBar {

	public RoundProgressBar(Context context) {
		super(context);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
