/*
 * A ViewPager that ignores every touch, so pages change only when code calls setCurrentItem;
 * swipes neither move it nor are taken from its children.
 */
package com.ht.exam.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不能用手指滑动翻页的 ViewPager，只靠 setCurrentItem 切换页面（首页底部的三个标签）。
 */
public class NoScollViewPager extends ViewPager {

	public NoScollViewPager(Context context) {
		super(context);
	}

	public NoScollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// 不拦截，触摸交给页面里的控件
		return false;
	}

	/**
	 * Returning false here also means the rest of a gesture is not delivered to this view.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// 不处理滑动
		return false;
	}
}
