/*
 * Shows a web page in a WebView, taking the address from the "url" extra and the header text from
 * the "titleName" extra, as FreeMessageOneActivity sends them. Zoom is enabled, the cache is
 * bypassed and JavaScript is switched on just before the page loads.
 */
package com.ht.exam.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.ht.exam.R;
import com.umeng.analytics.MobclickAgent;

@SuppressLint("SetJavaScriptEnabled")
public class FreeMessageDetailActivity extends CommonActivity implements
		View.OnClickListener {
	private WebView mWebview;
	private FreeMessageDetailActivity context;
	private Button mBack;
	private String url;
	private String titleNameStr;
	private TextView mTitleName;
	private WebSettings webSettings;
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.freemessage_detail_item);

	}

	@Override
	protected void initView() {
		mWebview = (WebView) findViewById(R.id.webview);
		mBack = (Button) findViewById(R.id.back);
		mTitleName = (TextView) findViewById(R.id.title);

	}

	@Override
	protected void initData() {
		context = this;
		Intent intent = getIntent();
		url = intent.getStringExtra("url");
		Log.e("url", "url:"+url);
		titleNameStr = intent.getStringExtra("titleName");
		mTitleName.setText(titleNameStr);
		mWebview.setLongClickable(true);
		webSettings = mWebview.getSettings();
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);// 支持网页缩放
		// LOAD_NO_CACHE makes every open fetch the page from the network rather than reuse a
		// cached copy.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// Applies only when the page does not declare its own encoding.
		webSettings.setDefaultTextEncodingName("utf-8");
		setContent(url);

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

	private void setContent(String url) {
		
		// Reads the same settings object that initData stored in webSettings. JavaScript is turned
		// on before loadUrl so that scripts in the page run.
		WebSettings s = mWebview.getSettings(); 
		s.setJavaScriptEnabled(true);
		mWebview.loadUrl(url);
	}
	@Override
	public void onResume() {
		super.onResume();
		// Paired with the onPause calls below under the page name "MainScreen".
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("MainScreen");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("MainScreen");
	}

}
