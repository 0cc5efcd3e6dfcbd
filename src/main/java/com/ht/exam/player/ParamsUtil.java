/*
 * Converts dp to pixels using the screen density.
 */
package com.ht.exam.player;

import android.content.Context;

/**
 * 尺寸换算
 */
public class ParamsUtil {

	/**
	 * Adding 0.5 rounds to nearest, e.g. 10 dp at density 1.5 gives 15 px.
	 */
	public static int dpToPx(Context context, int dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
