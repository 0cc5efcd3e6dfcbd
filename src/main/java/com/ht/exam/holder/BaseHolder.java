/*
 * Holds a root view in which subclasses look up their child views.
 */
package com.ht.exam.holder;

import android.view.View;

public class BaseHolder {

	protected View mBase;
	
	public BaseHolder(View base) {
		mBase=base;
	}
}
