/*
 * Stacks a full-size content view and a menu view in one FrameLayout. The menu is added second, so
 * it draws above the content; it is inset from the left by a fixed dp margin and starts hidden.
 * open() shows the menu and slides it in from the right, close() hides it at once, and the menu's
 * visibility alone records whether it is open.
 */
package com.app.newshop;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

/**
 * 新商城页的右侧筛选菜单：内容铺满，菜单从右边滑出盖住内容（左边留出一条），open/close 切换。
 */
public class SlidingMenuShop extends FrameLayout {

	/** 菜单打开时左边留出的宽度，dp */
	private static final int MENU_OFFSET = 60;

	private View mMenu;

	public SlidingMenuShop(Context context, View content, View menu) {
		super(context);
		mMenu = menu;
		addView(content, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// Converts the dp offset to pixels: at density 2.0, 60 dp gives a 120 px left margin, and
		// that strip of content stays uncovered.
		params.leftMargin = (int) (MENU_OFFSET * context.getResources().getDisplayMetrics().density);
		addView(menu, params);
		// 菜单上的触摸不漏到下面的内容
		menu.setClickable(true);
		menu.setVisibility(View.GONE);
	}

	/** 从右边滑出菜单 */
	public void open() {
		// Returns early so a second open() does not restart the slide on a menu that is already
		// showing.
		if (isOpen()) {
			return;
		}
		mMenu.setVisibility(View.VISIBLE);
		TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
		anim.setDuration(250);
		mMenu.startAnimation(anim);
	}

	/** 收起菜单 */
	public void close() {
		// Cancels a slide that is still running, so the menu disappears immediately.
		mMenu.clearAnimation();
		mMenu.setVisibility(View.GONE);
	}

	public boolean isOpen() {
		return mMenu.getVisibility() == View.VISIBLE;
	}
}
