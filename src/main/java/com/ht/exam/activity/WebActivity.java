/*
 * Shows the page named by the "url" extra in a WebView with JavaScript on and caching off, titled
 * from the "type" extra. Every link tapped inside the page is handed to another app through
 * ACTION_VIEW instead of loading in the WebView. Load progress is posted to mHandler as WEB_LENGTH
 * messages, which the handler receives without acting on. The left title button goes back.
 */
package com.ht.exam.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;

import com.ht.exam.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Map;

/**
 * 自定义WebActivity，加载传入的url
 */
public class WebActivity extends BaseActivity {

	private WebView mView;
	/**
	 * Message code for load progress; the percentage travels in arg2.
	 */
	private static final int WEB_LENGTH = 111;
	private Handler mHandler;
	private String urlString;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.web_layout);
		urlString = getIntent().getStringExtra("url");

		// The chrome client set in initFindView posts to mHandler, which is safe because progress
		// starts only once request() loads the page after initHandler.
		initFindView();
		initHandler();
		initListener();
		init();

		request();
	}

	private void init() {
		getbtn_right().setVisibility(View.GONE);
		String typeString = getIntent().getStringExtra("type");
		// With no "type" extra the title is left as it is; "class" gives the course-details title
		// and any other value the recommendations title.
		if (typeString != null) {
			if (typeString.equals("class")) {
				setTitle("课程详情");
			} else {
				setTitle("精品推荐");
			}
		}
	}

	private void request() {
		mView.loadUrl(urlString);
	}

	@Override
	public void onClick(View v) {
		onBackPressed();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("MainScreen");
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	void initFindView() {

		mView = (WebView) findViewById(R.id.web);
		mView.getSettings().setJavaScriptEnabled(true);
		mView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); // 设置缓存模式
		mView.requestFocus();

		mView.setWebViewClient(new WebViewClient() {
			// 点击的链接交给系统浏览器打开

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				// Clears the WebView cache each time a link is followed.
				mView.clearCache(true);
				Uri uri = Uri.parse(url);
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				it.setData(uri);
				try {
					// If no app can open the link, it is dropped and the current page stays.
					startActivity(it);
				} catch (ActivityNotFoundException e) {
					// 没有应用可以打开该链接，忽略
				}
				// Returning true stops the WebView from loading the link itself.
				return true;
			}
		});

		// 将网页加载进度发送给mHandler
		mView.setWebChromeClient(new WebChromeClient() {

			public void onProgressChanged(WebView view, int newProgress) {
				// newProgress runs from 0 to 100 and is sent in arg2.
				Message message = new Message();
				message.what = WEB_LENGTH;
				message.arg2 = newProgress;
				mHandler.sendMessage(message);
			}
		});
	}

	@Override
	void initListener() {
		getbtn_left().setOnClickListener(this);

	}

	@Override
	void initHandler() {

		mHandler = new Handler() {

			@SuppressLint("HandlerLeak")
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				// Progress messages are received here but change nothing on screen.
				case WEB_LENGTH:

					break;
				default:
					break;
				}
			}

		};
	}

	@Override
	void initNetLoading() {

	}

	@Override
	ArrayList<? extends Object> getList(String key) {
		return null;
	}

	@Override
	Map<String, ? extends Object> getMap(String key) {
		return null;
	}

}
