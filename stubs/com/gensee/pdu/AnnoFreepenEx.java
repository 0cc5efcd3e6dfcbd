/*
 * Stand-in for the Gensee live-class SDK's free-pen annotation: keeps the pen icon the app sets;
 * no annotations are drawn here.
 */
package com.gensee.pdu;

import android.graphics.drawable.Drawable;

public class AnnoFreepenEx {

	private static Drawable freepenExDrawable;

	public static void setFreepenExDrawable(Drawable drawable) {
		freepenExDrawable = drawable;
	}
}
