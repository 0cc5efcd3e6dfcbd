/*
 * A full-width bottom popup with a call button and a cancel button. The cancel button dismisses
 * the window, while the call button only runs the caller's listener. The window is focusable,
 * wraps its content height and animates with the AnimBottom style.
 */
package com.ht.exam.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.ht.exam.R;

public class PopWindows extends PopupWindow
{
	private View mMenuView;
	private Button
			mCallPhone,
			mDismiss;
	public PopWindows(Activity context , View.OnClickListener itemsOnClick )
	{
		super();
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.layout_pop, null);
		
		mCallPhone = (Button) mMenuView.findViewById(R.id.call);
		mDismiss = (Button) mMenuView.findViewById(R.id.dismiss);
		
		mDismiss.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				dismiss();
			}
		});
		// The caller's listener must dismiss the window itself if needed; only mDismiss closes it
		// here.
		mCallPhone.setOnClickListener(itemsOnClick);
		
		//设置背景
		this.setBackgroundDrawable(new BitmapDrawable());
		//设置弹出窗体的视图
		this.setContentView(mMenuView);
		//设置弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		//设置弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		//设置弹出窗体可点击
		this.setFocusable(true);
		//设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
	}
}
