/*
 * Shows the page named by the intent's "url" extra in a WebView, with the "title" extra as its
 * header, and turns taps on course links into a course-detail lookup. An intercepted link is
 * parsed for a numeric rid, which is sent with the user name to ShopCourseDetailsTask. The reply
 * arrives on the handler as message 15678 and opens CommonDetailPlayActivity with the course's
 * class, purchase, month and price fields. The share buttons build a share dialog from the page
 * title and URL, a connectivity receiver is registered in onStart, and analytics page events are
 * sent on pause and resume.
 */
package com.ht.exam.autoviewpager;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.ht.exam.R;
import com.ht.exam.activity.CommonDetailPlayActivity;
import com.ht.exam.activity.http.ShopCourseDetailsTask;
import com.ht.exam.domain.NetReceiver;
import com.ht.exam.model.UserInfo;
import com.ht.exam.widget.ShopClassView;
import com.ht.exam.widget.ShopCourseDetailsView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class VPWebview extends Activity {
	private WebView webView;
	private LinearLayout btn_more;
	private Button btn_more_2;
	private TextView titleTextView;
	private Handler mHandler = new Handler();
	private Button goback;
	private NetReceiver receiver;
	private String imageurl;
	private String titilecontent, titileUrl;
	private ShopCourseDetailsView data;
	private ShopClassView cousedeatail;
	private int isClass, isBuy, price;
	private String isMonth;
	private int rid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, because a window feature requested after the content is
		// set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vp_ad);
		titleTextView = (TextView) findViewById(R.id.vp_title_name);
		goback = (Button) findViewById(R.id.back);
		webView = (WebView) findViewById(R.id.web_ad);
		if (getIntent() != null) {
			if (getIntent().getStringExtra("title") != null) {
				titleTextView.setText(getIntent().getStringExtra("title"));
			}
		}
		receiver = new NetReceiver();
		goback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		WebSettings webSettings;
		webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);
		// The JavaScript bridges are added only on API 17 and later, where only methods marked
		// @JavascriptInterface can be called from the page.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
		webView.addJavascriptInterface(new Object() {
			@JavascriptInterface
			public void clickOnAndroid() {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						// 自定义的JS需要的方法体
						webView.loadUrl("javascript:wave()");
					}
				});
			}
		}, "ad");
		// A WebView keeps one client, so this one is replaced by the anonymous client set after
		// loadUrl, and link handling comes from that later client.
		webView.setWebViewClient(new webViewClient());
		webView.loadUrl(getIntent().getStringExtra("url"));

		// 得到点击课程的id值
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
		webView.addJavascriptInterface(new Object() {
			@JavascriptInterface
			public void getClassID(int id) {
				VPWebview.this.getClassID(id);
			}
		}, "ClassID");

		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// The URL is split on underscores. With three or more parts, the rid is the third
				// part up to its first dot, so "a_b_123.html" gives 123. With exactly two parts,
				// it is the text after the first "=" in the second part, so "x_id=45" gives 45.
				String[] urlarray = url.split("_");
				try {
				// In both numeric cases the rid is kept for the later intent and sent as a string
				// with UserInfo.UserName to ShopCourseDetailsTask, which replies through handler.
				if (urlarray.length > 2) {
					String[] urlresult = urlarray[2].split("\\.");
					rid = Integer.parseInt(urlresult[0].toString());
					Map<String, String> map = new HashMap<String, String>();
					map.put("rid", urlresult[0].toString());
					map.put("username", UserInfo.UserName);
					new ShopCourseDetailsTask(handler).execute(map);
				} else if (urlarray.length == 2) {
					String[] urlresult = urlarray[1].split("=");
					rid = Integer.parseInt(urlresult[1].toString());
					Map<String, String> map = new HashMap<String, String>();
					map.put("rid", urlresult[1].toString());
					map.put("username", UserInfo.UserName);
					new ShopCourseDetailsTask(handler).execute(map);
				} else {
					view.loadUrl(url);
				}
				} catch (NumberFormatException e) {
					view.loadUrl(url);
				} catch (ArrayIndexOutOfBoundsException e) {
					view.loadUrl(url);
				}
				// Always returns true, so the WebView never loads a link by itself; every path
				// above either starts the lookup or calls loadUrl.
				return true;
			}

		});


		// Captured once at creation; onReceivedTitle pairs each page title with this value, and
		// showShare substitutes a default when it is null.
		titileUrl = webView.getUrl();
		// 标题内容
		WebChromeClient wvcc = new WebChromeClient() {

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				// The title and URL are joined by two spaces, and the result becomes the share
				// text.
				titilecontent = title + "  " + titileUrl;
			}
		};
		webView.setWebChromeClient(wvcc);

		// 图片URL地址
		imageurl = "http://v.exam-school.example/images/logo.png";

		btn_more_2 = (Button) findViewById(R.id.btn_more_2);
		btn_more_2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showShare();
			}
		});

		btn_more = (LinearLayout) findViewById(R.id.btn_more);
		btn_more.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showShare();

			}
		});
	}

	// ---------------------课程id值--------------------
	@JavascriptInterface
	public void getClassID(int id) {

	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {// 所有类型

			case 15678:
				// msg.obj is the ShopCourseDetailsView delivered by ShopCourseDetailsTask; the
				// actual price must be an integer string, or parseInt throws here.
				data = (ShopCourseDetailsView) msg.obj;
				cousedeatail = data.getCourse();
				isClass = cousedeatail.getIsClass();
				isBuy = cousedeatail.getIsBuy();
				isMonth = cousedeatail.getMonthCourse();
				price = Integer.parseInt(cousedeatail.getActualPrice());
				Intent intent = new Intent(VPWebview.this,
						CommonDetailPlayActivity.class);
				// rid comes from the field set when the link was intercepted, not from the reply.
				intent.putExtra("rid", rid);
				intent.putExtra("monthRemain", UserInfo.remainDays);
				intent.putExtra("isClass", isClass);
				intent.putExtra("isBuy", isBuy);
				intent.putExtra("price", price);
				intent.putExtra("isMonth", isMonth);
				startActivity(intent);
				break;
			}
		}

	};

	@Override
	protected void onStart() {
		super.onStart();
		// NetReceiver is registered for connectivity changes each time the activity starts.
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(receiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	class webViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("VPWebview");

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("VPWebview");

	}

	
	// ------------------------返回键------------------

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first steps through the WebView's history and leaves the activity only when there
		// is no earlier page.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack(); // goBack()表示返回WebView的上一页面
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	// --------------分享-----------
	private void showShare() {

		// These defaults cover a share made before any page title has arrived or when no URL was
		// captured.
		if (titileUrl == null) {
			titileUrl = "http://v.exam-school.example";
		}

		if (titilecontent == null) {
			titilecontent = "示例课堂" + " " + " " + "http://v.exam-school.example";
		}

		if (imageurl == null) {
			imageurl = "http://v.exam-school.example/images/logo.png";
		}

		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		oks.setTitle("示例课堂");
		oks.setTitleUrl(titileUrl);
		// text是分享文本
		oks.setText(titilecontent);
		oks.setImageUrl(imageurl);
		oks.setUrl(titileUrl);
		// 启动分享GUI
		oks.show(this);
	}

}
