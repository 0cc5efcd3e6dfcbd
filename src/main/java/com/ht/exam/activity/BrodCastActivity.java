/*
 * Shows a rules screen with text that comes from its layout. CommonActivity's hooks inflate the
 * layout, find the back button and title, set the title from the intent, and attach the back
 * listener; nothing is loaded from the network. Resume and pause report a "MainScreen" page to
 * Umeng analytics.
 */
package com.ht.exam.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ht.exam.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 规则说明页：代金券各页面以 type="voucher" 打开，显示代金券使用规则（规则文字写在布局里）
 */
public class BrodCastActivity extends CommonActivity implements View.OnClickListener {
	private Button mBack;// 返回
	private TextView mTitle;// 标题

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.voucher_info);
	}

	@Override
	protected void initView() {
		mBack = (Button) findViewById(R.id.voucher_back);
		mTitle = (TextView) findViewById(R.id.voucher_title_name);
	}

	@Override
	protected void initData() {
		// 目前只有代金券规则一种
		if ("voucher".equals(getIntent().getStringExtra("type"))) {
			mTitle.setText("代金券使用规则");
		}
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
		case R.id.voucher_back:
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
