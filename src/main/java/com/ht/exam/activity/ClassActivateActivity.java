/*
 * Screen that activates a course from a card number and password, offering two entry forms that
 * send card type "1" or "2". One click listener serves both forms: it saves the type, number and
 * password in fields, shows a spinner dialog and starts the runnable on a thread pool. The
 * runnable sends the request to the URL from getEncryptUrl, which also uses the user id and name
 * read from the "userInfo" preferences. It then posts 0 (failure) or 1 (success) to the handler,
 * which closes the dialog and shows the result. findAllViews must run before initListener, because
 * the listeners are attached to the views it finds.
 */
package com.ht.exam.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.ht.exam.R;
import com.ht.exam.common.IConstants;
import com.ht.exam.util.HttpDownload;
import com.ht.exam.util.HttpDownloadException;
import com.ht.exam.util.StringUtil;
import com.ht.exam.util.ThreadPoolWrap;
import com.ht.exam.util.TripleDES;
import com.ht.exam.util.UserUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassActivateActivity extends Activity {
	private ImageView back;
	
	private Button okButton;
	private EditText kaHao, kaMi;
	private Button okButton_month;
	private EditText kaHao_month, kaMi_month;
	// 按钮点击侦听
	private View.OnClickListener onClickListener;
	private String strUserid = null;
	private String strName = null;
	private String strType = null;// 卡类型
	private String strNo = null; // 卡号
	private String strPass = null;// 卡密
	private SharedPreferences preferences = null;
	private ProgressDialog pd = null;// 进度对话框
	private Handler handler;//线程消息

	/**
	 * requestWindowFeature is called before setContentView, because the window feature can only be
	 * requested before the content is set.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.course_jihuo);
		findAllViews();
		initListener();
	}

	/**
	 * 获取布局中的控件
	 */
	protected void findAllViews() {
		back = (ImageView) findViewById(R.id.smail_logo_img);
		// 精品
		kaHao = (EditText) findViewById(R.id.editText1);
		kaMi = (EditText) findViewById(R.id.editText2);
		okButton = (Button) findViewById(R.id.bt_jingpin);
		// 包月
		kaHao_month = (EditText) findViewById(R.id.editText3);
		kaMi_month = (EditText) findViewById(R.id.editText4);
		okButton_month = (Button) findViewById(R.id.bt_month);
		// 用户信息
		preferences = getSharedPreferences("userInfo", MODE_PRIVATE);
		// 进度条
		pd = new ProgressDialog(this);
		// Runs only after preferences is assigned above; it reads the user id and name that every
		// later request needs.
		initParams();
	}

	/**
	 * 初始化监听器
	 */
	protected void initListener() {
		
		onClickListener = new View.OnClickListener() {

			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.smail_logo_img:
					finish();
					break;
				case R.id.bt_jingpin://精品
					// The empty check uses the raw text, but the value sent is trimmed.
					if(StringUtil.isEmptyOrNull(kaHao.getText().toString())||
							StringUtil.isEmptyOrNull(kaMi.getText().toString())){
						Toast.makeText(ClassActivateActivity.this.getApplicationContext(), "卡号和卡密不能为空", Toast.LENGTH_LONG).show();
						break;
					}
					// Card type "1" marks the first form and "2" the second; the server request
					// carries this value as cardType.
					strType = "1";
					strNo = kaHao.getText().toString().trim();
					strPass = kaMi.getText().toString().trim();
					// The background task reads strType, strNo and strPass from these fields, so
					// they must be set before the task is submitted. A second press before the
					// request ends overwrites them.
					ThreadPoolWrap.getThreadPool().executeTask(runnable);
					pd.setMessage("正在激活...");
					pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					pd.setCancelable(true);
					pd.show();
					break;
				case R.id.bt_month:
					if(StringUtil.isEmptyOrNull(kaHao_month.getText().toString())||
							StringUtil.isEmptyOrNull(kaMi_month.getText().toString())){
						Toast.makeText(ClassActivateActivity.this.getApplicationContext(), "卡号和卡密不能为空", Toast.LENGTH_LONG).show();
						break;
					}
					strType = "2";
					strNo = kaHao_month.getText().toString().trim();
					strPass = kaMi_month.getText().toString().trim();
					ThreadPoolWrap.getThreadPool().executeTask(runnable);
					pd.setMessage("正在激活...");
					pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					pd.setCancelable(true);
					pd.show();
					break;
				}
			}
		};

		back.setOnClickListener(onClickListener);
		okButton.setOnClickListener(onClickListener);
		okButton_month.setOnClickListener(onClickListener);
		// The handler is created on the main thread during onCreate, so handleMessage runs where
		// the dialog and toasts can be used. It exists before any click can start the runnable.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 0:
					// 失败
					pd.dismiss();
					Toast.makeText(ClassActivateActivity.this.getApplicationContext(), "课程激活失败", Toast.LENGTH_LONG).show();
					break;
				case 1:
					// 成功
					pd.dismiss();
					Toast.makeText(ClassActivateActivity.this.getApplicationContext(), "课程激活成功", Toast.LENGTH_LONG).show();
					// On success, this shared static value is set before the screen closes.
					UserUtil.BUY_CLASSES_ORDER_STRING = "10";
					finish();
					break;
				}
			}

		};
	}

	/**
	 * 激活课程子线程runnable
	 */
	public Runnable runnable = new Runnable() {

		public void run() {
			try {
				HttpDownload download = new HttpDownload(getEncryptUrl());
				try {
					JSONObject json = new JSONObject(download.getContent());
					// Only a "state" value of exactly "1" counts as success. If the key is
					// missing, getString throws JSONException, which is reported as failure.
					if (json.getString("state").equals("1")) {
						handler.sendEmptyMessage(1);
					} else {
						handler.sendEmptyMessage(0);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(0);
				} catch (IOException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(0);
				} catch (HttpDownloadException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(0);
				}
			} catch (MalformedURLException m) {
				m.printStackTrace();
				handler.sendEmptyMessage(0);
			}
		}
	};

	private String getEncryptUrl() {
		String url = IConstants.CLASS_ACTIVITE_INTERFACE;
		// With user 42, name a, type 1, card 123 and password abc, this gives
		// UserID=42&UserName=a&cardType=1&CardNo=123&CardPass=abc.
		String encryptStr = "UserID=" + strUserid + "&UserName=" + strName
				+ "&cardType=" + strType + "&CardNo=" + strNo + "&CardPass="
				+ strPass;

		try {
			// The query is URL-encoded first and then encrypted, and the result is appended
			// directly to the interface address. If encoding throws, the address is returned with
			// nothing appended.
			encryptStr = URLEncoder.encode(encryptStr, "utf-8");
			url = url + TripleDES.keyEncrypt(encryptStr);
		} catch (UnsupportedEncodingException e) {

		}

		return url;
	}

	/**
	 * 统计捕获结束页面
	 */
	public void onPause() {
		super.onPause();
		// Pairs with onPageStart in onResume, so each visit to the "MainScreen" page is counted
		// between resume and pause.
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("MainScreen");
	}

	/**
	 * 统计捕获开始页面
	 */
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("MainScreen");
	}

	public void initParams() {
		// A missing key gives an empty string, so the request then sends empty UserID and UserName
		// values.
		strUserid = preferences.getString("UserId", "");
		strName = preferences.getString("UserName", "");
	}

}
