package com.ht.exam.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 资料页的 ViewPager：翻页时把新页码和翻页方向告诉 ChangeViewCallback，轻点时触发自身的点击监听。
 */
public class MeitytianViewPager extends ViewPager {

	private ChangeViewCallback changeViewCallback;
	private int mLastIndex = 0; // 上一次选中的页
	private float mDownX, mDownY;
	private int mTouchSlop;

	public MeitytianViewPager(Context context) {
		super(context);
		init(context);
	}

	public MeitytianViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				boolean left = position < mLastIndex;
				boolean right = position > mLastIndex;
				mLastIndex = position;
				if (changeViewCallback != null) {
					// 先报页码，再报方向（changeView 用的是刚报的页码）
					changeViewCallback.getCurrentPageIndex(position);
					changeViewCallback.changeView(left, right);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	public void setChangeViewCallback(ChangeViewCallback callback) {
		changeViewCallback = callback;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			// 没怎么移动就抬起，算一次点击
			if (Math.abs(ev.getX() - mDownX) < mTouchSlop && Math.abs(ev.getY() - mDownY) < mTouchSlop) {
				performClick();
			}
			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 翻页回调
	 */
	public interface ChangeViewCallback {
		/** 翻页方向：left 往前翻，right 往后翻 */
		public void changeView(boolean left, boolean right);

		/** 当前页码 */
		public void getCurrentPageIndex(int index);
	}
}
