/*
 * Stand-in for the Gensee live-class SDK's video view. No video arrives here, so it shows nothing but its background; it exists so the layout can hold it and the player
 * can be given it.
 */
package com.gensee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class GSVideoView extends View {

	public GSVideoView(Context context) {
		super(context);
	}

	public GSVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
