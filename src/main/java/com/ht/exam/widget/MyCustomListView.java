/*
 * Gives a ListView a springy edge: the list can be dragged past its first or last row by a fixed
 * distance before stopping. Each constructor calls initBounceListView, which converts that
 * distance from dp to pixels for the current screen. overScrollBy then uses the stored pixel value
 * as the vertical overscroll limit.
 */
package com.ht.exam.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ListView;

/**
 * 
 * @Description: 滚动到顶部，上拉时弹簧样式
 */
public class MyCustomListView extends ListView {
	private static final int MAX_Y_OVERSCROLL_DISTANCE = 50; // 最大Y滚动距离
	private int mMaxYOverscrollDistance; // 最大Y滚动距离

	public MyCustomListView(Context context) {
		super(context);
		initBounceListView(context);
	}

	public MyCustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initBounceListView(context);
	}

	public MyCustomListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initBounceListView(context);
	}

	/**
	 * @Description: 初始化
	 * @param mContext
	 *            上下文
	 */
	private void initBounceListView(Context mContext) {
		final DisplayMetrics metrics = mContext.getResources()
				.getDisplayMetrics();
		final float density = metrics.density;
		// The density scales the 50 dp limit to pixels, and the cast truncates. For example,
		// density 2.0 gives 100 px and density 1.5 gives 75 px.
		mMaxYOverscrollDistance = (int) (density * MAX_Y_OVERSCROLL_DISTANCE);
	}

	/**
	 * @Description: 用新的mMaxYOverscrollDistance代替原来的值
	 */
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX,
			int scrollY, int scrollRangeX, int scrollRangeY,
			int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
		// Only the vertical limit is replaced; maxOverScrollX from the framework is passed through
		// unchanged.
		return super.overScrollBy(deltaX, deltaY, scrollX, scrollY,
				scrollRangeX, scrollRangeY, maxOverScrollX,
				mMaxYOverscrollDistance, isTouchEvent);
	}
}
