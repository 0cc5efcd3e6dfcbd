/*
 * Shows the month-card purchase page in a WebView with JavaScript on and wide-viewport layout.
 * When the user is logged in, the stored user id and name are appended to url as query parameters
 * and the page is loaded. Otherwise LoginActivity is started and nothing is loaded here. The title
 * back button and the hardware back key both step back through WebView history first, and finish
 * the activity only when there is no history left.
 */
package com.ht.exam.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.util.Preference;
import com.ht.exam.util.UserUtil;

@SuppressLint("SetJavaScriptEnabled")
public class BuyMCardActivity extends Activity{
		private WebView mwebView;
		private Button btnButton;
		private TextView title;
	     private Handler mHandler = new Handler(); 
	     private Context context = this;
	     /**
	      * Base page address. onCreate appends to this instance field, so each new activity starts
	      * again from the base value.
	      */
	     String url = "http://v.exam-app.example/api/ccmobile/yueka_pay_wap/index.php?&CardChannel=android";
		@SuppressLint({ "NewApi", "JavascriptInterface" })
		@Override
		public void onCreate(Bundle savedInstanceState) {
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			super.onCreate(savedInstanceState);
			setContentView(R.layout.buy_monthcard);
			title = (TextView) findViewById(R.id.title);
			mwebView = (WebView) findViewById(R.id.webView1);
			btnButton = (Button) findViewById(R.id.back);
			WebSettings webSettings = mwebView.getSettings();
			webSettings.setJavaScriptEnabled(true);
			webSettings.setUseWideViewPort(true);
			webSettings.setLoadWithOverviewMode(true);
			mwebView.setVerticalScrollBarEnabled(false);
			title.setText("包月卡");
			btnButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (mwebView.canGoBack()) {
						mwebView.goBack();
			        } else {
			          finish();
			        }
				}
			});
			// Exposes clickOnAndroid to page scripts under the name "demo". It posts to mHandler,
			// which was created on the UI thread, so the call to the page's wave() function runs
			// there.
			mwebView.addJavascriptInterface(new Object() { 
	            public void clickOnAndroid(){ 
	            mHandler.post(new Runnable() { 
	            public void run(){ 
	            mwebView.loadUrl("javascript:wave()"); 
	            } 
	            }); 
	            } 
	            }, "demo"); 
			mwebView.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// Every link loads in this same WebView, and returning true keeps it from
					// being handed to another app.
					view.loadUrl(url);
					return true;
				}
			});
				if(UserUtil.isLoginSuccess(context)){
					String userid = Preference.getUserId(context);
					String userName = Preference.getUserName(context);
					url+="&UserID="+userid+"&UserName="+userName;
					mwebView.loadUrl(url);
					Log.e("dsfdsf---1", "url:"+url);
				}else{
				// CLEAR_TOP removes the activities above an existing LoginActivity; isClass is
				// passed as true.
				Intent	editIcon = new Intent(context, LoginActivity.class);
				editIcon.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//清除目标Activity之上的Activity
				editIcon.putExtra("isClass", true);
				startActivity(editIcon);
				}
		}
		
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			if ((keyCode == KeyEvent.KEYCODE_BACK) && mwebView.canGoBack()) {
				mwebView.goBack();
				return true;
			}
			return super.onKeyDown(keyCode, event);
		}
		@Override
		public void onPause() {
			super.onPause();
		}
		@Override
		protected void onResume() {
			super.onResume();
		}
	}
