/*
 * Edits one profile field of the stored user, chosen by the "name" extra that forms the screen
 * title. On OK it checks the input and the connectivity receiver's Flag, then sends an update task
 * to the thread pool for the nickname, gender, birthday or phone. The task reports back through
 * handler, which closes the screen or shows a failure toast. The receiver is registered in onStart
 * and unregistered in onDestroy, and page analytics are reported in onResume and onPause.
 */
package com.ht.exam.activity;

import android.app.Activity;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ht.exam.R;
import com.ht.exam.common.IConstants;
import com.ht.exam.domain.NetReceiver;
import com.ht.exam.util.HttpDownload;
import com.ht.exam.util.ThreadPoolWrap;
import com.umeng.analytics.MobclickAgent;

/***
 * 修改个人信息界面
 * 
 * 
 */
public class EditNameActivity extends Activity {
	private String urlString = IConstants.PersonInfo_urlString;// 昵称server端地址
	private String modifyString = IConstants.PersonInfo_modifyString;

	private Handler handler;
	private SharedPreferences preferences;
	private NetReceiver receiver;
	private String userid;
	private Button goback;
	private Button okButton, iconButton;
	private EditText nameEditText;
	private TextView titleTextView;
	private String resultString;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏标题
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_name);

		preferences = getSharedPreferences("userInfo", MODE_PRIVATE);
		userid = preferences.getString("UserId", "");

		titleTextView = (TextView) findViewById(R.id.title_name);
		nameEditText = (EditText) findViewById(R.id.editText1);
		okButton = (Button) findViewById(R.id.button1);
		goback = (Button) findViewById(R.id.back);
		iconButton = (Button) findViewById(R.id.button_hide);
		// The title also selects the field: OK compares it with fixed strings, so it must stay
		// exactly "编辑" followed by the extra.
		if (getIntent() != null) {
			if (getIntent().getStringExtra("name") != null) {
				titleTextView.setText("编辑"+getIntent().getStringExtra("name"));
				if (titleTextView.getText().equals("编辑生日")) {
					nameEditText.setHint("格式：2014-01-01");
				}
			}
		}
		receiver = new NetReceiver();
		// Result codes from the update task: 1001 shows success and closes, 1 closes silently,
		// 1000 shows failure and keeps the screen open, and any other code is ignored.
		handler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1001: {
					Toast.makeText(EditNameActivity.this, "修改成功",
							Toast.LENGTH_SHORT).show();
					finish();
				}
					break;
				case 1: {

					finish();

				}
					break;
				case 1000: {
					Toast.makeText(EditNameActivity.this, "修改失败",
							Toast.LENGTH_SHORT).show();
				}
					break;
				default:
					break;
				}
			};
		};

		// 按钮事件响应
		okButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The trimmed text feeds the empty check and the nickname update; the other fields
				// read the untrimmed text again.
				resultString = nameEditText.getText().toString().trim();
				if (resultString.equals("") || resultString == null) {
					Toast.makeText(EditNameActivity.this, "输入数据不能为空",
							Toast.LENGTH_SHORT).show();
				} else {

					// Flag comes from the connectivity receiver; when it is false, no request is
					// sent and a network error toast is shown.
					if (receiver.Flag) {
						if (titleTextView.getText().equals("编辑昵称")) {
							ThreadPoolWrap
									.getThreadPool()
									.executeTask(
											HttpDownload.modifyName(handler,
													urlString, resultString,
													userid));
						} else if (titleTextView.getText().equals("编辑性别")) {
							String info;
							// Input containing 男 maps to "1", otherwise input containing 女 maps to
							// "0", and anything else maps to "2"; for example "男性" gives "1".
							if (nameEditText.getText().toString().contains("男")) {
								info = "1";
							} else if (nameEditText.getText().toString()
									.contains("女")) {
								info = "0";
							} else {
								info = "2";
							}
							// Each field passes its own last argument: 1 here, 3 for the birthday
							// and 5 for the phone number below.
							ThreadPoolWrap
									.getThreadPool()
									.executeTask(
											new HttpDownload()
													.modifyInfo(handler,
															modifyString,
															userid, info, 1));
						} else if (titleTextView.getText().equals("编辑生日")) {
							String info = nameEditText.getText().toString();
							ThreadPoolWrap
									.getThreadPool()
									.executeTask(
											new HttpDownload()
													.modifyInfo(handler,
															modifyString,
															userid, info, 3));
						} else if (titleTextView.getText()
								.equals("编辑绑定手机号")) {
							String info = nameEditText.getText().toString();
							ThreadPoolWrap
									.getThreadPool()
									.executeTask(
											new HttpDownload()
													.modifyInfo(handler,
															modifyString,
															userid, info, 5));
						}
					} else {
						Toast.makeText(EditNameActivity.this,
								R.string.notice_network_error_ref,
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		// 返回按钮事件响应
		goback.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
		// 清除按钮
		iconButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clears the input only when it holds text.
				if (nameEditText.getText().length() > 0) {
					nameEditText.setText("");
				}
			}
		});

	}

	@Override
	protected void onStart() {
		super.onStart();

		// Registered in onStart so that Flag follows connectivity changes while the screen is
		// shown.
		IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(receiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		unregisterReceiver(receiver);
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
