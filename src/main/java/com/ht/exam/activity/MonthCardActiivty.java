/*
 * Shows the month-card rules layout and sets its title; the back-button handling comes from
 * AboutActivity.
 */
package com.ht.exam.activity;

import android.widget.TextView;

import com.ht.exam.R;

/**
 * 包月卡规则说明页（由 NewMonthCardActivity 打开，无参数；规则文字写在布局里），
 * 与“关于我们”一样只有返回键，另有标题
 */
public class MonthCardActiivty extends AboutActivity {

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.monthcard_guize);
	}

	@Override
	protected void initData() {
		((TextView) findViewById(R.id.title)).setText("包月卡规则");
	}
}
