/*
 * On submit, checks the typed phone number, shows a progress dialog and runs LoginHelper's
 * verification request on the thread pool, which replies through mHandler. A success code whose
 * obj is "1" opens the next step with the phone number. Any other obj, or a connection failure,
 * dismisses the dialog and shows a toast.
 */
package com.ht.exam.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ht.exam.R;
import com.ht.exam.model.LoginHelper;
import com.ht.exam.util.StringUtil;
import com.ht.exam.util.ThreadPoolWrap;
import com.umeng.analytics.MobclickAgent;

/**
 * 注册第一步：输入手机号，发送注册验证码（type=reg），成功后进入 NewRegisterActivity2（"phone"）
 */
public class RegisterActivity extends Activity {
	private Button backBtn, submitBtn;
	private EditText userName;// 手机号
	private ProgressDialog pd = null;
	private Handler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title flag is requested before super.onCreate and setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_activity);
		LoginActivity.activities.add(this);
		userName = (EditText) findViewById(R.id.username);
		submitBtn = (Button) findViewById(R.id.submit);
		backBtn = (Button) findViewById(R.id.back);
		pd = new ProgressDialog(this);
		pd.setMessage("正在获取验证码...");
		// Built before the click listeners, because the submit handler passes it to requestVerfiy.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				// 验证码发送结果，"1" 为已发送
				case LoginHelper.HTTP_VERFIY_SUCCESS:
					pd.dismiss();
					if ("1".equals(msg.obj)) {
						Intent intent = new Intent(RegisterActivity.this,
								NewRegisterActivity2.class);
						// The phone number is read again from the field at reply time, not carried
						// in the message.
						intent.putExtra("phone", userName.getText().toString()
								.trim());
						startActivity(intent);
					} else {
						Toast.makeText(RegisterActivity.this, "获取验证码失败",
								Toast.LENGTH_SHORT).show();
					}
					break;
				case LoginHelper.HTTP_FAL:
					pd.dismiss();
					Toast.makeText(RegisterActivity.this,
							R.string.notice_connect_server_error,
							Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
				}
			}
		};
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		submitBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in order: empty, then exactly 11 characters, then network; the
				// request is sent only when all three pass. A 10-character entry stops at the
				// format toast.
				String phone = userName.getText().toString().trim();
				if (StringUtil.isEmptyOrNull(phone)) {
					Toast.makeText(RegisterActivity.this, "手机号不能为空",
							Toast.LENGTH_SHORT).show();
				} else if (phone.length() != 11) {
					Toast.makeText(RegisterActivity.this,
							R.string.phone_format_errer, Toast.LENGTH_SHORT)
							.show();
				} else if (!StringUtil.isNetConnected(RegisterActivity.this)) {
					Toast.makeText(RegisterActivity.this,
							R.string.notice_network_error_ref,
							Toast.LENGTH_SHORT).show();
				} else {
					// The dialog is shown before the task is queued, and each handled reply
					// dismisses it.
					pd.show();
					ThreadPoolWrap.getThreadPool().executeTask(
							LoginHelper.getInstance().requestVerfiy(mHandler,
									phone, "reg"));
				}
			}
		});
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("MainScreen");
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("MainScreen");
	}
}
