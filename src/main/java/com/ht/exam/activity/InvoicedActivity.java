/*
 * Collects invoice title text from the user and hands it back to the calling screen.
 * CommonActivity's hooks load the layout, add this activity to LoginActivity.activities, bind the
 * views and attach this class as the click listener. Submit returns the field's text as the extra
 * "text" with result code 332 and then finishes. Back behaves like the system back key. Pause and
 * resume report analytics under the page name "MainScreen".
 */
package com.ht.exam.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.ht.exam.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 发票抬头页面
 */
public class InvoicedActivity extends CommonActivity implements View.OnClickListener {

	private Button backBtn;
	private Button sendBackBtn;
	private EditText mInvoiced;
	private TextView title;
	
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.invoiced_activity);
	}

	@Override
	protected void initView() {
		LoginActivity.activities.add(this);
	}

	@Override
	protected void initData() {
		backBtn = (Button) findViewById(R.id.fapiao_back);
		sendBackBtn = (Button) findViewById(R.id.fapiao_btnSubmit);
		mInvoiced = (EditText) findViewById(R.id.username);
		title = (TextView) findViewById(R.id.fapiao_title_name);
		title.setText("发票");
	}

	@Override
	protected void initEvent() {
		// Relies on initData having already bound both buttons; if either is still null, setting
		// its listener fails.
		backBtn.setOnClickListener(this);
		sendBackBtn.setOnClickListener(this);
	}

	@Override
	protected void initNetLoading() {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fapiao_back:
			onBackPressed();
			break;
		case R.id.fapiao_btnSubmit:
			// Empty input still passes this check, so the caller can receive an empty string.
			String text = mInvoiced.getText().toString();
			if (text != null) {
				Intent intent = new Intent();
				intent.putExtra("text", text);
				setResult(332, intent);
				finish();
			}
			break;
		default:
			break;
		}
	}
	
	public void onPause() {
		super.onPause();
		// 统计
		MobclickAgent.onPause(this);
		// 统计
		MobclickAgent.onPageEnd("MainScreen");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// 百度统计
		StatService.onResume(this);
		// 统计
		MobclickAgent.onResume(this);
		// 统计
		MobclickAgent.onPageStart("MainScreen");
	}
}
