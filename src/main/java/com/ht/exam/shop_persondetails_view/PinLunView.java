/*
 * Accepts a context and a view but keeps neither, and setRequest does nothing.
 */
package com.ht.exam.shop_persondetails_view;

import android.content.Context;
import android.view.View;

public class PinLunView {

	public PinLunView(Context mContext, View view) {
	}

	public void setRequest() {
	}
}
