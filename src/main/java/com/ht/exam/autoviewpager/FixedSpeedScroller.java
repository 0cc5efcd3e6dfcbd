/*
 * Scroller in which both startScroll overloads replace any requested duration with mDuration, so
 * every scroll takes the same time whatever its distance.
 */
package com.ht.exam.autoviewpager;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 固定翻页时长的 Scroller。调用者用反射把它放进 ViewPager 的 mScroller，
 * 广告轮播翻页就都用这个时长，不按距离算。
 */
public class FixedSpeedScroller extends Scroller {

	private int mDuration = 1000; // 翻页时长，毫秒

	public FixedSpeedScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, mDuration);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		// The duration argument is ignored here as well.
		super.startScroll(startX, startY, dx, dy, mDuration);
	}
}
