/*
 * Daily-practice screen built on CommonActivity's hook methods. It sets the layout, finds the
 * title, the link text and the back button, shows the "name" extra as the title and underlines the
 * link. Back closes the screen, and the link opens a fixed APK download address through an
 * ACTION_VIEW intent, leaving the choice of handling app to the system.
 */
package com.ht.exam.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.ht.exam.R;
import com.umeng.analytics.MobclickAgent;

/**
 * @ClassName: EveryDayActivity
 * @Description: 每日一练
 * 
 */
public class EveryDayActivity extends CommonActivity implements OnClickListener {

	private TextView mTitle;
	private EveryDayActivity mContext;
	private TextView mDownLoadTv;
	private Button mBackBtn;
	private String titleName;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.everyday);
	}

	@Override
	protected void initView() {
		mTitle = (TextView) findViewById(R.id.title);
		mDownLoadTv = (TextView) findViewById(R.id.every_download_tv);
		mBackBtn = (Button) findViewById(R.id.back);		
	}

	@Override
	protected void initData() {
		mContext = this;
		titleName = getIntent().getStringExtra("name");
		// A missing extra passes null, which TextView shows as empty text.
		mTitle.setText(titleName);
		//增加下划线  
		mDownLoadTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线  
	}

	@Override
	protected void initEvent() {
		mBackBtn.setOnClickListener(this);
		mDownLoadTv.setOnClickListener(this);
	}

	/**
	 * This screen has nothing to load from the network.
	 */
	@Override
	protected void initNetLoading() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			mContext.finish();
			break;
		case R.id.every_download_tv: {
			Intent intent = new Intent();
			// With an http Uri, the system picks a browser or download handler; if no app can
			// handle it, startActivity throws ActivityNotFoundException.
			intent.setAction("android.intent.action.VIEW");  
            Uri content_url = Uri.parse("http://downloads.example/download/zhuantiku.apk");  
            intent.setData(content_url);  
            mContext.startActivity(intent);  
			break;
		}
		default:
			break;
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("MainScreen"); // 手动统计页面("MainScreen"为页面名称，可自定义)
	}		
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("MainScreen"); // 手动统计页面("MainScreen"为页面名称，可自定义)
	}
}
