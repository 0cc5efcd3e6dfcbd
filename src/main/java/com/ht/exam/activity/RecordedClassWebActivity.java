/*
 * Opens the URL from one intent extra in a WebView with JavaScript enabled. Subclasses choose the
 * extra by overriding urlExtra, as FreeLivePageActivity does with "videoUrl".
 */
package com.ht.exam.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ht.exam.R;

/**
 * 录播课(gensee 回放)网页：在 WebView 里打开课时的 fileUrl。
 */
public class RecordedClassWebActivity extends Activity {

	private WebView mWebView;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.web_layout);
		mWebView = (WebView) findViewById(R.id.web);
		mWebView.getSettings().setJavaScriptEnabled(true);
		// 链接在本页内打开
		mWebView.setWebViewClient(new WebViewClient());
		mWebView.loadUrl(getIntent().getStringExtra(urlExtra()));
	}

	/** 放网址的 extra */
	protected String urlExtra() {
		return "fileUrl";
	}

	@Override
	public void onBackPressed() {
		// Back walks the page history first and closes the screen only when there is nothing left
		// to go back to.
		if (mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			super.onBackPressed();
		}
	}
}
