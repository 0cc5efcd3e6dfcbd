/*
 * Gallery that turns each accepted fling into a single fixed scroll step and keeps unselected
 * items fully opaque.
 */
package com.ht.exam.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

public class HeadlineGallery extends Gallery{

	public HeadlineGallery(Context context) {
		super(context);
		setStaticTransformationsEnabled(true);
	}

	public HeadlineGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		setStaticTransformationsEnabled(true);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		boolean result;

		// 往左滑
		if (!(Math.abs(e1.getX() - e2.getX()) >= 300)
				&& !(Math.abs(velocityX) <= Math.abs(velocityY) * 1.5)
				&& !((e1.getX() - e2.getX()) <= 0)) {
			result = super.onScroll(e1, e2, 160, e1.getY() - e2.getY());
		}
		// 往右滑
		else if (!(Math.abs(e1.getX() - e2.getX()) >= 300)
				&& !(Math.abs(velocityX) <= Math.abs(velocityY) * 1.5)
				&& !((e1.getX() - e2.getX()) >= 0)) {
			result = super.onScroll(e1, e2, -160, e1.getY() - e2.getY());
		} else {
			result = true;
		}
		return result;
	}

	@Override
	public void setUnselectedAlpha(float unselectedAlpha) {
		// Ignores the argument and always passes 1f.
		super.setUnselectedAlpha(1f);
	}
	
	
	
}
