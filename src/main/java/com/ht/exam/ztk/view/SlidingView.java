/*
 * Stacks two WebViews vertically with a clickable text strip between them; clicking the strip
 * hides or shows the lower WebView. Both WebViews share the free height by equal weight, so hiding
 * the lower one lets the upper one fill the space. showQuestionView instead hides the upper
 * WebView and the strip, leaving only the lower one.
 */
package com.ht.exam.ztk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 做题页的一页：上面是材料（题干）WebView，下面是可以收起/拉开的题目 WebView，中间是拉手。
 * 没有材料的题调用 showQuestionView，只显示题目。
 */
public class SlidingView extends LinearLayout {

	private WebView mStemWebView; // 材料
	private TextView mHandle; // 拉手
	private WebView mQuestionWebView; // 题目
	private boolean mOpened = true; // 题目是否拉开

	public SlidingView(Context context) {
		super(context);
		init(context);
	}

	public SlidingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(LinearLayout.VERTICAL);
		mStemWebView = new WebView(context);
		// A height of 0 with weight 1 makes the two WebViews split the space left after the strip.
		addView(mStemWebView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

		mHandle = new TextView(context);
		mHandle.setGravity(Gravity.CENTER_VERTICAL);
		mHandle.setPadding(20, 10, 20, 10);
		mHandle.setText("题目");
		mHandle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 点拉手收起或拉开题目
				mOpened = !mOpened;
				mQuestionWebView.setVisibility(mOpened ? View.VISIBLE : View.GONE);
			}
		});
		addView(mHandle, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		mQuestionWebView = new WebView(context);
		addView(mQuestionWebView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
	}

	public WebView getQuestionWebView() {
		return mQuestionWebView;
	}

	public WebView getStemWebView() {
		return mStemWebView;
	}

	public TextView getHandle() {
		return mHandle;
	}

	/** 只显示题目：隐藏材料和拉手，题目占满整页 */
	public void showQuestionView() {
		mStemWebView.setVisibility(View.GONE);
		mHandle.setVisibility(View.GONE);
		// mOpened is reset so that the toggle state matches the now-visible lower WebView.
		mOpened = true;
		mQuestionWebView.setVisibility(View.VISIBLE);
	}
}
