/*
 * Lets the user drag a floating ball image around a ShopListClassActivity screen, restores and
 * saves its position in the "config" preferences, and treats a touch that barely moves as a tap
 * that opens the cart or the login screen. drag must run after the activity's content view is set,
 * because it looks up the ball by id and casts its layout params to RelativeLayout params. The
 * touch listener keeps its own per-gesture state: the raw start point, moved forward after each
 * accepted step, plus the down point and a dragged flag.
 */
package com.app.newshop;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.shop.ShopListClassActivity;
import com.ht.exam.R;
import com.ht.exam.activity.LoginActivity;
import com.ht.exam.activity.ShopCartActivity;
import com.ht.exam.util.UserUtil;

public class Widget_drag {
	private ShopListClassActivity context;
	private ImageView iv_drag;// 悬浮球对象
	// 屏幕高宽
	private int screenHeight;
	private int screenWidth;
	private SharedPreferences sp;
	/**
	 * Screen size is read once here, so the bounds in onTouch are those at call time; missing
	 * saved values default to 0, placing the ball at the parent's top-left.
	 */
	public void drag(final ShopListClassActivity context) {
		this.context = context;
		// 定义好屏幕的宽高
		screenHeight = context.getWindowManager().getDefaultDisplay()
				.getHeight();
		screenWidth = context.getWindowManager().getDefaultDisplay().getWidth();
		iv_drag = (ImageView) context.findViewById(R.id.imageview_ball); // 按钮对象
		// 记录悬浮球位置
		sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		int lastx = sp.getInt("lastx", 0);
		int lasty = sp.getInt("lasty", 0);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_drag
				.getLayoutParams();
		params.leftMargin = lastx;
		params.topMargin = lasty;
		iv_drag.setLayoutParams(params);
		iv_drag.setOnTouchListener(new View.OnTouchListener() {
			int startX;
			int startY;
			int dx;
			int dy;
			int newt;
			int newl;
			int newb;
			int newr;
			int downX;
			int downY;
			boolean dragged;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: // 手指按在一个View上的时候
					// 记录最开始移动时记住手指的位置
					startX = (int) event.getRawX();
					startY = (int) event.getRawY();
					dx = 0;
					dy = 0;
					downX = startX;
					downY = startY;
					dragged = false;
					break;
				case MotionEvent.ACTION_MOVE:// 手指在一个View上移动的时候
					// 移动中动态设置悬浮球的位置
					int newX = (int) event.getRawX();
					int newY = (int) event.getRawY();
					dx = newX - startX;
					dy = newY - startY;
					// Compares against the down point, not the last step, so small steps add up:
					// down at (100,100), then a move to (102,101) gives |102-100| = 2 and marks a
					// drag.
					if (Math.abs(newX - downX) >= 2 || Math.abs(newY - downY) >= 2) {
						dragged = true;
					}
					// 按照手指移动的距离去移动控件
					int l = iv_drag.getLeft();
					int r = iv_drag.getRight();
					int t = iv_drag.getTop();
					int b = iv_drag.getBottom();
					Log.e(l + "`````````" + b, r + "````````" + t);
					newt = t + dy;
					newb = b + dy;
					newl = l + dx;
					newr = r + dx;
					// 不能越过屏幕边界
					if (newl < 0 || newt < 0 || newr > screenWidth
							|| newb > screenHeight) {
						break;
					} else {
						// 移动的时候让图标跟着动
						iv_drag.layout(newl, newt, newr, newb);
						startX = (int) event.getRawX();
						startY = (int) event.getRawY();
						break;
					}
				case MotionEvent.ACTION_UP: // 手指离开一个View的时候
					int lastx = iv_drag.getLeft();
					int lasty = iv_drag.getTop();
					Log.e(dx + "", dy + "");
					// 几乎没有移动时视为点击
					if (!dragged && dx < 2 && dx > -2 && dy < 2 && dy > -2) {
						if (UserUtil.isLoginSuccess(context)) {
							Intent intent = new Intent(context,
									ShopCartActivity.class);
							context.startActivity(intent);
						} else {
							Intent intent = new Intent(context,
									LoginActivity.class);
							context.startActivity(intent);
						}
					}
					// 离开的时候记住位置
					SharedPreferences.Editor editor = sp.edit();
					editor.putInt("lastx", lastx);
					editor.putInt("lasty", lasty);
					editor.commit();
					break;
				}
				return true;
			}
		});
	}
}
