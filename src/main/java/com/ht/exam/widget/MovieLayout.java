package com.ht.exam.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * 筛选弹窗里横排的一行选项：和 piccutPhoto.MovieLayout 一样，每个适配器条目一个子 View。
 * 各个 setAdapterXxx 先清掉原有的子 View 再按新适配器排一遍（TestAdapter 每次点选都重设第二、三行）。
 */
public class MovieLayout extends com.ht.exam.piccutPhoto.MovieLayout {

	public MovieLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 第一行：科目（PublicAdapter）或考试类型（TestAdapter） */
	public void setAdapterPublic(BaseAdapter adapter) {
		fill(adapter);
	}

	/** 地区、类型行 */
	public void setAdapterArea(BaseAdapter adapter) {
		fill(adapter);
	}

	/** 事业单位科目行 */
	public void setAdapterCivil(BaseAdapter adapter) {
		fill(adapter);
	}

	/** 全部科目行 */
	public void setAllAndCivilAdapter(BaseAdapter adapter) {
		fill(adapter);
	}

	/** 名师行 */
	public void setAdapterTeacher(BaseAdapter adapter) {
		fill(adapter);
	}

	private void fill(BaseAdapter adapter) {
		removeAllViews();
		setOrientation(LinearLayout.HORIZONTAL);
		for (int i = 0; i < adapter.getCount(); i++) {
			View view = adapter.getView(i, null, null);
			view.setPadding(10, 0, 10, 0);
			addView(view, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
		}
	}
}
