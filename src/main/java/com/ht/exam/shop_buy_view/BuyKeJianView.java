/*
 * Placeholder for the courseware tab; the constructor ignores its arguments and setRequest does
 * nothing.
 */
package com.ht.exam.shop_buy_view;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

/**
 * 购买课程：课件
 *
 */
public class BuyKeJianView {
	
	private Button bofang;
	

	public BuyKeJianView(Context context,View view,Handler handler)
	{
	}
	public void setRequest()
	{
	}


}
