/*
 * Stand-in for the Gensee live-class SDK's chat view. No chat messages arrive here, so it shows nothing but its background; it exists so the layout can hold it and the player
 * can be given it.
 */
package com.gensee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class GSImplChatView extends View {

	public GSImplChatView(Context context) {
		super(context);
	}

	public GSImplChatView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
