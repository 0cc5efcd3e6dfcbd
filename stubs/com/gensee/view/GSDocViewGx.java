/*
 * Stand-in for the Gensee live-class SDK's slide view. No slides arrive here, so it draws nothing
 * but its background; it exists so the layout can hold it and the player can be given it.
 */
package com.gensee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class GSDocViewGx extends View {

	public GSDocViewGx(Context context) {
		super(context);
	}

	public GSDocViewGx(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
