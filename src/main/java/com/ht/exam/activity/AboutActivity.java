/*
 * Shows a static about screen. CommonActivity's hooks set the layout, find the back button and
 * attach this activity as its listener, while the data and network hooks do nothing. onResume and
 * onPause report the page to Umeng analytics under the name "MainScreen", as a paired start and
 * end.
 */
package com.ht.exam.activity;

import android.view.View;
import android.widget.Button;

import com.ht.exam.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 关于我们：静态页面，内容来自 R.string.about_*（名称、版本、网址、电话、公司、版权），写在布局里
 */
public class AboutActivity extends CommonActivity implements View.OnClickListener {
	private Button mBack;// 返回

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.title_about);
	}

	@Override
	protected void initView() {
		mBack = (Button) findViewById(R.id.back);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initEvent() {
		mBack.setOnClickListener(this);
	}

	@Override
	protected void initNetLoading() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("MainScreen");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("MainScreen");
	}
}
