package com.ht.exam.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ht.exam.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 包月卡规则说明页（由 NewMonthCardActivity 打开，无参数；规则文字写在布局里）
 */
public class MonthCardActiivty extends CommonActivity implements View.OnClickListener {
	private Button mBack;// 返回
	private TextView mTitle;// 标题

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.monthcard_guize);
	}

	@Override
	protected void initView() {
		mBack = (Button) findViewById(R.id.back);
		mTitle = (TextView) findViewById(R.id.title);
	}

	@Override
	protected void initData() {
		mTitle.setText("包月卡规则");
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
