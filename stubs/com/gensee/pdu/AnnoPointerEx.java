/*
 * Stand-in for the Gensee live-class SDK's pointer annotation: keeps the pointer icons the app
 * sets; no annotations are drawn here.
 */
package com.gensee.pdu;

import android.graphics.drawable.Drawable;

public class AnnoPointerEx {

	private static Drawable pointerCircleDrawable;
	private static Drawable pointerCrossDrawable;

	public static void setPointerCircleDrawable(Drawable drawable) {
		pointerCircleDrawable = drawable;
	}

	public static void setPointerCrossDrawable(Drawable drawable) {
		pointerCrossDrawable = drawable;
	}
}
