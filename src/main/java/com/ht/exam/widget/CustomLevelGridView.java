package com.ht.exam.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 筛选弹窗里的各级选项格子，和 MyGridView 一样撑开显示全部选项。
 */
public class CustomLevelGridView extends MyGridView {

	public CustomLevelGridView(Context context) {
		super(context);
	}

	public CustomLevelGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
