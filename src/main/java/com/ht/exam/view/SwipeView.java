/*
 * Swipe-to-reveal row that scrolls its own content horizontally between 0 and the second child's
 * measured width. onInterceptTouchEvent claims a drag once it is mostly horizontal. onTouchEvent
 * then follows the finger with scrollTo, and on release it calls open or close, which animate the
 * remaining distance through the Scroller and computeScroll. setStatus reports only real status
 * changes to the listener.
 */
package com.ht.exam.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * 左滑露出按钮的行：第一个子 View 是内容，第二个是藏在右边的按钮（如删除）。
 * 左滑超过按钮一半宽度松手就打开，否则收回。状态变化通知 OnSwipeStatusChangeListener，
 * 监听者是所在的 Activity（它实现该接口时）。
 */
public class SwipeView extends FrameLayout {

	public enum SwipeStatus {
		Open, Close, Swiping
	}

	private SwipeStatus currentStatus = SwipeStatus.Close;
	private OnSwipeStatusChangeListener listener;
	private Scroller scroller;
	private int touchSlop;
	private float downX, downY, lastX;

	public SwipeView(Context context) {
		super(context);
		init(context);
	}

	public SwipeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// The listener comes only from the constructing context, so the row reports nothing when
		// that context does not implement the interface.
		if (context instanceof OnSwipeStatusChangeListener) {
			listener = (OnSwipeStatusChangeListener) context;
		}
	}

	public SwipeStatus getCurrentStatuse() {
		return currentStatus;
	}

	/** 收起按钮 */
	public void close() {
		// Scrolls back by the current offset so the animation ends at 0; the status changes at
		// once, before the animation finishes.
		scroller.startScroll(getScrollX(), 0, -getScrollX(), 0);
		invalidate();
		setStatus(SwipeStatus.Close);
	}

	private void open() {
		scroller.startScroll(getScrollX(), 0, getMenuWidth() - getScrollX(), 0);
		invalidate();
		setStatus(SwipeStatus.Open);
	}

	private void setStatus(SwipeStatus status) {
		// Repeated Swiping updates during one drag call onSwiping only once.
		if (currentStatus == status) {
			return;
		}
		currentStatus = status;
		if (listener == null) {
			return;
		}
		if (status == SwipeStatus.Open) {
			listener.onOpen(this);
		} else if (status == SwipeStatus.Close) {
			listener.onClose(this);
		} else {
			listener.onSwiping(this);
		}
	}

	private int getMenuWidth() {
		// With no second child the width is 0, so the row cannot scroll.
		return getChildCount() > 1 ? getChildAt(1).getMeasuredWidth() : 0;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// 内容占满，按钮排在内容右边（看不见的地方）
		int width = right - left;
		int height = bottom - top;
		if (getChildCount() > 0) {
			getChildAt(0).layout(0, 0, width, height);
		}
		if (getChildCount() > 1) {
			View menu = getChildAt(1);
			menu.layout(width, 0, width + menu.getMeasuredWidth(), height);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = ev.getX();
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// 横向移动明显大于纵向时由本 View 处理滑动
			float dx = Math.abs(ev.getX() - downX);
			if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
				// Stops the parent, such as a list, from taking the gesture once this row has
				// claimed it.
				getParent().requestDisallowInterceptTouchEvent(true);
				return true;
			}
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = ev.getX();
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Finger movement is applied inverted: moving left by 10 px raises scrollX by 10 and
			// shows more of the button, and the result is clamped to [0, menu width].
			int scrollX = (int) (getScrollX() + lastX - ev.getX());
			scrollX = Math.max(0, Math.min(scrollX, getMenuWidth()));
			scrollTo(scrollX, 0);
			lastX = ev.getX();
			setStatus(SwipeStatus.Swiping);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Example: with a 120 px button, releasing at scrollX 61 opens and releasing at 60
			// closes, since 120 / 2 is 60.
			if (getScrollX() > getMenuWidth() / 2) {
				open();
			} else {
				close();
			}
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	public void computeScroll() {
		// Each frame moves to the Scroller's current x and requests another draw until the
		// animation ends.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), 0);
			invalidate();
		}
	}

	/**
	 * 打开、关闭、滑动中的回调
	 */
	public interface OnSwipeStatusChangeListener {
		public void onOpen(SwipeView openedSwipeView);

		public void onClose(SwipeView closedSwipeView);

		public void onSwiping(SwipeView swipingSwipeView);
	}
}
