/*
 * ListView that turns a drag past either end into a rubber-band pull. The platform over-scroll
 * effect is switched off, a GestureDetector reads the drags, and onScroll offsets the view with
 * scrollBy while the user pulls past the first or last row. dispatchTouchEvent feeds events to the
 * detector only when the list is at the top or the bottom, and the outBound flag, shared with
 * onScroll, marks that a pull is under way. When the pull ends, scrollTo(0, 0) snaps the content
 * back and a 300 ms TranslateAnimation plays over the jump.
 */
package com.ht.exam.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ListView;

public class CustomerListView extends ListView {

	@SuppressLint("NewApi")
	public CustomerListView(Context c, AttributeSet attrs, int defStyle) {
		super(c, attrs, defStyle);
		// setOverScrollMode exists from API 9 on, so the check keeps it from being called on older
		// platforms; the built-in edge effect would otherwise compete with the custom pull.
		if (Build.VERSION.SDK_INT >= 9) {
			this.setOverScrollMode(View.OVER_SCROLL_NEVER);
		}
	}

	@SuppressLint("NewApi")
	public CustomerListView(Context c, AttributeSet attrs) {
		super(c, attrs);
		if (Build.VERSION.SDK_INT >= 9) {
			this.setOverScrollMode(View.OVER_SCROLL_NEVER);
		}
	}

	@SuppressLint("NewApi")
	public CustomerListView(Context c) {
		super(c);
		if (Build.VERSION.SDK_INT >= 9) {
			this.setOverScrollMode(View.OVER_SCROLL_NEVER);
		}
	}
	/**
	 * True while the detector's onScroll has claimed the current drag; it freezes the start point
	 * and triggers the snap-back.
	 */
	private boolean outBound = false;
	/**
	 * Raw screen y taken on the first scroll of a drag; later distances are measured from it.
	 */
	private int firstOut;
	private int distance;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// While the first row is visible, every event runs the detector. On release after a pull,
		// a 300 ms slide back from -rect.top starts, then the scroll resets.
		if (this.getFirstVisiblePosition() == 0) {
			int act = ev.getAction(); // 用户手势动作
			if ((act == MotionEvent.ACTION_UP || act == MotionEvent.ACTION_CANCEL) && outBound) {
				outBound = false; // 抬起手指后，重要复原标识
				Rect rect = new Rect();
				getLocalVisibleRect(rect);
				TranslateAnimation am = new TranslateAnimation(0, 0, -rect.top, 0);
				am.setDuration(300);
				startAnimation(am);

				scrollTo(0, 0);
				getLocalVisibleRect(rect);
			}
			// 如果手势控制不捕获该事件
			if (!gestureDetector.onTouchEvent(ev)) {
				outBound = false;
			} else {
				outBound = true;
			}
		}

		// Bottom case: the last row is visible but the first is not, so a short list that fits on
		// screen is handled only by the top branch.
		if (this.getLastVisiblePosition() == this.getCount() - 1 && this.getFirstVisiblePosition() != 0) {

			int act = ev.getAction(); // 用户手势动作
			if ((act == MotionEvent.ACTION_DOWN || act == MotionEvent.ACTION_CANCEL) && outBound) {
				outBound = false; // 复原标识
			}
			if (!gestureDetector.onTouchEvent(ev)) {
				outBound = false;
			} else {
				outBound = true;
			}
			// Here the snap-back runs on every event the detector claims, not only on release, and
			// it starts from rect.top.
			if (outBound) {
				Rect rect = new Rect();
				getLocalVisibleRect(rect);

				TranslateAnimation am = new TranslateAnimation(0, 0, rect.top, 0);
				am.setDuration(300);
				startAnimation(am);
				scrollTo(0, 0);
			}
		}

		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 定义手势识别类
	 */
	GestureDetector gestureDetector = new GestureDetector(new GestureDetector.OnGestureListener() {

		@Override
		public boolean onDown(MotionEvent e) {
			return false;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

			int firstPos = getFirstVisiblePosition();
			int lastPos = getLastVisiblePosition();
			int count = getCount();
			if (outBound && firstPos != 0 && lastPos != count - 1) {
				scrollTo(0, 0);
				return false;
			}
			View firstView = getChildAt(firstPos);
			View lastView = getChildAt(lastPos - firstPos);
			if (!outBound) { // 一旦进入下拉或上拉状态，则不再重新记录起点
				firstOut = (int) e2.getRawY();
			}
			if (firstView != null && (outBound || (firstView.getTop() == 0 && distanceY < 0)) && firstPos == 0) {
				distance = (int) (firstOut - e2.getRawY());
				// Halving gives resistance: a 100 px finger drag moves the content 50 px.
				scrollBy(0, distance / 2);
				return true;
			}
			// 往上滑
			if (lastView != null && (outBound || (lastPos == count - 1 && distanceY > 0))) {
				distance = (int) (firstOut - e2.getRawY());
				scrollBy(0, -distance / 2);
				return true;
			}
			return false;
		}

		@Override
		public void onShowPress(MotionEvent e) {
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {
		}

	});
}
