/*
 * A two-state switch view that draws one of two drawables for its current state and flips the
 * state on every click. setImageResource must run before anything is drawn; until then the view
 * has no images and measures with the default View rules. Clicks change the state and call the
 * listener, while setSwitchState and updateSwitchState set the state without calling it.
 */
package com.ht.exam.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.ht.exam.R;

/**
 * 设置页的开关按钮：点击切换开/关，画对应的图片并通知 OnChangedListener。
 */
public class SlipButton extends View {

	private boolean isSwitchOn = false; // 当前开关状态
	private Drawable mOnDrawable; // 开
	private Drawable mOffDrawable; // 关
	private OnChangedListener mListener;

	public SlipButton(Context context) {
		super(context);
		setClickable(true);
	}

	public SlipButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	/** 载入开、关两张图片 */
	public void setImageResource() {
		mOnDrawable = getResources().getDrawable(R.drawable.setting_move_on);
		mOffDrawable = getResources().getDrawable(R.drawable.setting_move_off);
		// requestLayout is needed because the measured size comes from the drawable's intrinsic
		// size.
		requestLayout();
		invalidate();
	}

	/** 只记下状态，不通知 */
	public void setSwitchState(boolean switchState) {
		// Without invalidate, the old image stays on screen until something else redraws the view.
		isSwitchOn = switchState;
	}

	/** 按状态重画 */
	public void updateSwitchState(boolean switchState) {
		isSwitchOn = switchState;
		invalidate();
	}

	public void SetOnChangedListener(OnChangedListener listener) {
		mListener = listener;
	}

	@Override
	public boolean performClick() {
		// 点击切换状态并通知
		isSwitchOn = !isSwitchOn;
		invalidate();
		if (mListener != null) {
			mListener.OnChanged(isSwitchOn);
		}
		// The state is flipped and the listener called before the base class runs the ordinary
		// click listener.
		return super.performClick();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Drawable d = isSwitchOn ? mOnDrawable : mOffDrawable;
		if (d == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		setMeasuredDimension(resolveSize(d.getIntrinsicWidth(), widthMeasureSpec),
				resolveSize(d.getIntrinsicHeight(), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Drawable d = isSwitchOn ? mOnDrawable : mOffDrawable;
		if (d != null) {
			d.setBounds(0, 0, getWidth(), getHeight());
			d.draw(canvas);
		}
	}

	/**
	 * 开关状态改变的回调
	 */
	public interface OnChangedListener {
		public void OnChanged(boolean isSwitchOn);
	}
}
