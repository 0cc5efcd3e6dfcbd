/*
 * Horizontal scroll view that tells a listener when scrolling reaches the left or right end. Every
 * scroll change runs resetImageView, which compares the visible window with the total scroll
 * range.
 */
package com.ht.exam.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class MyHorizontal extends HorizontalScrollView {
	public MyHorizontal(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyHorizontal(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyHorizontal(Context context) {
		super(context);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		resetImageView();
	}

	private void init() {
	}

	private void resetImageView() {
		int ScrollOffset = computeHorizontalScrollOffset();
		int ScrollExtent = computeHorizontalScrollExtent();
		// curScrollLoc is the right edge of the visible area. For example, with range 1000 and
		// extent 300, offset 0 gives 300, which is the left end, and offset 700 gives 1000, which
		// is the right end.
		int curScrollLoc = ScrollOffset + ScrollExtent;
		int ScrollRange = computeHorizontalScrollRange();
		if (curScrollLoc <= ScrollExtent || curScrollLoc >= ScrollRange) {
			if(curScrollLoc == ScrollExtent){
				// Nothing is reported while no listener is set, and an edge fires again on each
				// scroll change that lands on it.
				if (mListener != null) {
					mListener.onLeftEnd();
				}
			}else if(curScrollLoc >=ScrollRange){
				if (mListener != null) {
					mListener.onRightEnd();
				}
			}
		}
		
	}
	private OnScrollViewListener mListener;

	public interface OnScrollViewListener {
		void onLeftEnd();
		void onRightEnd();
	}

	/**
	 * Only one listener is kept; a later call replaces the earlier one, and passing null stops the
	 * callbacks.
	 */
	public void setOnScrollViewListner(OnScrollViewListener listener) {
		mListener = listener;
	}
}
