package com.ht.exam.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 做题、解析页逐题翻页用的 ViewPager。
 */
public class ForwardViewPager extends ViewPager {

	public ForwardViewPager(Context context) {
		super(context);
	}

	public ForwardViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
