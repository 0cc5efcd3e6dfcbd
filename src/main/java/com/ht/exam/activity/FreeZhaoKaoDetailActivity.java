/*
 * Shows one free exam-recruitment article fetched by its type and consult ids. initData reads the
 * ids and title from the starting Intent and, when the network is up, starts FreeZhaoKaoDetailTask
 * with mHandler. A message with what 32 brings back a NewsDetailContent, which setContent turns
 * into HTML and loads into the WebView. initData uses the views found in initView, so initView
 * must run first.
 */
package com.ht.exam.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.activity.http.FreeZhaoKaoDetailTask;
import com.ht.exam.model.NewsDetailContent;
import com.ht.exam.util.MyToast;
import com.ht.exam.util.StringUtil;
import com.ht.exam.util.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("SetJavaScriptEnabled") 
public class FreeZhaoKaoDetailActivity extends CommonActivity implements View.OnClickListener{
	private FreeZhaoKaoDetailActivity context;
	private NewsDetailContent mNewsDetailContent;
	private TextView mTitleName;//标题
	private Button mBack;//返回
	private WebView mWebview;//显示文本内容
	private String typeId; //区域标记id
	private String consultId; //id
	private String titleNameStr; //标题
	private String html;//内容

	
	/**
	 * Created as a field initializer while the activity is built, so it binds to that thread's
	 * Looper and handles results there. Only what 32 is acted on.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// 免费招考详情数据返回
				case 32:
					// msg.obj must be a NewsDetailContent, or the cast throws ClassCastException.
					mNewsDetailContent = (NewsDetailContent)msg.obj;
					setContent();
					break;
	
				default:
					break;
			}
		}
	};
	
	 @Override
	protected void loadViewLayout() {
		 setContentView(R.layout.freezhaokao_detail_item);
	}

	@Override
	protected void initView() {
		mWebview = (WebView)findViewById(R.id.webview);
		mBack = (Button)findViewById(R.id.back);
		mTitleName = (TextView)findViewById(R.id.title);
	}

	@Override
	protected void initData() {
		context = this;
		Intent intent = getIntent();
		typeId = intent.getStringExtra("typeId");
		// The extra key is "consultid" in lower case, unlike "typeId"; a missing extra gives null,
		// which is put into the map unchanged.
		consultId = intent.getStringExtra("consultid");
		titleNameStr = intent.getStringExtra("titleName");
		//访问网络
		if (StringUtil.isNetConnected(context)) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("typeid", typeId);
			map.put("consultid", consultId);
			new FreeZhaoKaoDetailTask(mHandler).execute(map);
		}else {
			// Without a connection no request is sent, so the WebView stays blank, though the
			// title below is still set.
			MyToast.show(context, "页面加载失败");
		}
		mTitleName.setText(titleNameStr);
		//长按时显示菜单
		mWebview.setLongClickable(true);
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
	
	/**
	* @Title: setContent
	* @Description: 设置内容，显示出来
	*/
	private void setContent() {
		// Reached only from the handler, after mNewsDetailContent has been set.
		html = Utils.getHtmlString(mNewsDetailContent.getTitle(), mNewsDetailContent.getPubdate(), mNewsDetailContent.getBody());
		WebSettings webSettings = mWebview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// The base URL lets relative links and images in the body resolve against that host; the
		// history URL is null.
		mWebview.loadDataWithBaseURL("http://v.sample.example/", html, "text/html", "utf-8", null);
	}

	@Override  
	public void onResume() {  
	    super.onResume();  
	    // The analytics page name "MainScreen" is paired with onPageEnd in onPause.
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
