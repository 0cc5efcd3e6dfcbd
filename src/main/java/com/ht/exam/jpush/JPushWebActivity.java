/*
 * Opens the web page carried in a push notification's extras, shows a loading dialog while pages
 * load, and offers sharing and a way back to the home screen. A link whose URL splits on
 * underscores into three or more parts, with a numeric third part, starts a course-details request
 * instead of loading. Its result reaches the handler, which opens the course detail screen with
 * the course values. Other links load in the same WebView. The captured page title and URL feed
 * the share dialog, with fixed defaults when they are missing.
 */
package com.ht.exam.jpush;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSONObject;
import com.ht.exam.R;
import com.ht.exam.activity.CommonDetailPlayActivity;
import com.ht.exam.activity.HomePageActivity;
import com.ht.exam.activity.http.ShopCourseDetailsTask;
import com.ht.exam.model.UserInfo;
import com.ht.exam.widget.ShopClassView;
import com.ht.exam.widget.ShopCourseDetailsView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class JPushWebActivity extends Activity {

	private WebView webView;
	private WebSettings webSettings;
	private String webValue;
	private Button bt_back;
	private String webKey;
	private String titilecontent;
	private String titileUrl;
	private String imageurl;
	private Button btn_more_2;
	private LinearLayout btn_more;

	private CustomProgressDialog progressDialog = null;

	// 请求网络 接收课程列表数据
	private ShopCourseDetailsView data;
	private ShopClassView cousedeatail;;
	/**
	 * Written when a course link is parsed and read later by the handler, so it holds the id of
	 * the most recent parsed link.
	 */
	private int rid;
	private int isClass;
	private int isBuy;
	private String isMonth;
	private int price;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_jpush);

		webView = (WebView) findViewById(R.id.push_webView);
		bt_back = (Button) findViewById(R.id.push_bt_back);
		bt_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(JPushWebActivity.this,
						HomePageActivity.class);
				startActivity(intent);
			}
		});

		webSettings = webView.getSettings();
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		// 设置是否开启JavaScriptEnable
		webSettings.setJavaScriptEnabled(true);
		// Registered under the JavaScript name ClassID only on API 17 and later; calls go to
		// getClassID below, whose body is empty.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
		webView.addJavascriptInterface(new Object() {
			@JavascriptInterface
			public void getClassID(int classId) {
				JPushWebActivity.this.getClassID(classId);
			}
		}, "ClassID");
		// 如果页面中链接，如果希望点击链接继续在当前browser中响应,当页面跳转后的链接仍然是在WebView中打开
		final WebViewClient courseClient = new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Example: a path ending in x_12_345.html splits into three parts, and "345.html"
				// cut at the dot gives 345 as rid. x_12_intro.html fails to parse and just loads,
				// and a URL with one underscore has two parts and loads normally.
				String[] urlarray = url.split("_");
				if (urlarray.length > 2) { // 跳转详情页面
					String[] urlresult = urlarray[2].split("\\.");
					try {
						// Only the text before the first dot of the third part is parsed; any
						// parts after the third are ignored.
						rid = Integer.parseInt(urlresult[0].toString());
					} catch (NumberFormatException e) {
						view.loadUrl(url);
						return true;
					}

					Map<String, String> map = new HashMap<String, String>();
					map.put("rid", urlresult[0].toString());// 唯一标识rid
					map.put("username", UserInfo.UserName);
					// Returning true without loading keeps the current page, and the course screen
					// opens only when the handler gets the result.
					new ShopCourseDetailsTask(handler).execute(map);

				} else {
					view.loadUrl(url);
				}

				return true;
			}
		};
		webView.setWebViewClient(courseClient);
		// 获取intent传过来的值
		final Bundle bundle = getIntent().getBundleExtra("data");
		String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
		if (!TextUtils.isEmpty(extras)) {
			JSONObject jsObject = JSONObject.parseObject(extras);
			Set<String> set = jsObject.keySet();
			Iterator<String> iterator = set.iterator();
			// Only the last key the iterator gives is kept, so with several keys the chosen one
			// depends on the JSON object's key order.
			while (iterator.hasNext()) {
				webKey = iterator.next();
			}
			webValue = jsObject.getString(webKey);
		}

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 后设的这个 client 替换了上面的, 课程链接仍交给它
				return courseClient.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				startProgressDialog();
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				stopProgressDialog();
				super.onPageFinished(view, url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				stopProgressDialog();
				Toast.makeText(JPushWebActivity.this, "onPageError", Toast.LENGTH_SHORT).show();
				super.onReceivedError(view, errorCode, description, failingUrl);
			}
		});
		// webValue is still null here when the push extras were empty.
		webView.loadUrl(webValue);
		// Read right after loadUrl, before the page has loaded; whatever it returns is kept, and
		// showShare replaces a null value with a default.
		titileUrl = webView.getUrl();
		WebChromeClient wvcc = new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				// Runs for each title received, joining the title and the URL captured at start
				// with two spaces.
				titilecontent = title + "  " + titileUrl;
			}
		};
		webView.setWebChromeClient(wvcc);

		imageurl = "http://v.edu-portal.example/images/site_logo.png";
		btn_more_2 = (Button) findViewById(R.id.btn_more_2);
		btn_more_2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showShare();
			}
		});

		btn_more = (LinearLayout) findViewById(R.id.btn_more);
		btn_more.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showShare();
			}
		});
	}

	@JavascriptInterface
	public void getClassID(int classId) {

	}

	/**
	 * The dialog is built lazily; stopProgressDialog clears it, so the next page start builds a
	 * new one, while two starts without a finish reuse and re-show the same dialog.
	 */
	public void startProgressDialog() {
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(this);
			progressDialog.setMessage("正在加载数据中...");
		}
		progressDialog.show();
	}

	/**
	 * Once the dialog is cleared, further calls do nothing, so the finish and error callbacks can
	 * both call it.
	 */
	public void stopProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// If the push extra's key was "url", the home screen opens before finishing; with any
		// other key the activity only finishes. The event still goes on to super.
		if ((keyCode == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
			if ("url".equals(webKey)) {
				Intent intent = new Intent(JPushWebActivity.this,
						HomePageActivity.class);
				startActivity(intent);
			}
			finish();
		}

		return super.onKeyDown(keyCode, event);
	}

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// 课程详情请求结果
			if (msg.what == 15678) {
				data = (ShopCourseDetailsView) msg.obj;
				cousedeatail = data.getCourse();
				isClass = cousedeatail.getIsClass();
				isBuy = cousedeatail.getIsBuy();
				isMonth = cousedeatail.getMonthCourse();
				// The price string is parsed as an int, so a value like "12.5" throws
				// NumberFormatException here.
				price = Integer.parseInt(cousedeatail.getActualPrice());
				Intent intent = new Intent(JPushWebActivity.this,
						CommonDetailPlayActivity.class);
				intent.putExtra("rid", rid);
				// Remaining days are read from the static UserInfo at the moment the result
				// arrives.
				intent.putExtra("monthRemain", UserInfo.remainDays);
				intent.putExtra("isClass", isClass);
				intent.putExtra("isBuy", isBuy);
				intent.putExtra("price", price);
				intent.putExtra("isMonth", isMonth);
				startActivity(intent);
			}
		}
	};

	@Override
	public void onPause() {
		super.onPause();

		// Pause and resume report the same page name, so the analytics page span opens in onResume
		// and closes in onPause.
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("MainScreen");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("MainScreen"); // 统计页面

	}

	private void showShare() {
		// Each default replaces only a missing value, so a captured page URL and title are shared
		// unchanged.
		if (titileUrl == null)
			titileUrl = "http://v.edu-portal.example";
		if (titilecontent == null)
			titilecontent = "考试网校  http://v.edu-portal.example";
		if (imageurl == null)
			imageurl = "http://v.edu-portal.example/images/site_logo.png";
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		// title标题
		oks.setTitle("考试网校");
		// titleUrl是标题的网络链接
		oks.setTitleUrl(titileUrl);
		// text是分享文本
		oks.setText(titilecontent);
		oks.setImageUrl(imageurl);
		// The same URL serves as both the title link and the shared link.
		oks.setUrl(titileUrl);
		// 启动分享GUI
		oks.show(JPushWebActivity.this);
	}
}
