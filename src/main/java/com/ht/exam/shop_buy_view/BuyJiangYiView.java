/*
 * Placeholder for the handout tab; the constructor ignores its arguments.
 */
package com.ht.exam.shop_buy_view;

import android.content.Context;
import android.view.View;

/**
 * 购买课程：讲义
 *
 */
public class BuyJiangYiView {

	public BuyJiangYiView(Context context,View view)
	{
	}
}
