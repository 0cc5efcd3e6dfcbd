package com.ht.exam.widget.photoview;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

/**
 * Wrapper class for SDK16 methods
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class SDK16
{

	/**
	 * {@link View#postOnAnimation(Runnable)}
	 */
	public static void postOnAnimation(View v, Runnable r)
	{
		v.postOnAnimation(r);
	}

}
