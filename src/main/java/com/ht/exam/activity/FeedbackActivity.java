/*
 * Collects feedback text from the user and emails it in the background. Tapping submit first
 * checks the network and the text, then queues the mail task on the shared thread pool, shows a
 * thank-you toast and closes the screen without waiting. The mail task reads the trimmed text
 * stored in userContent and the stored user name.
 */
package com.ht.exam.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ht.exam.R;
import com.ht.exam.mail.MailSenderInfo;
import com.ht.exam.mail.SimpleMailSender;
import com.ht.exam.util.StringUtil;
import com.ht.exam.util.ThreadPoolWrap;
import com.ht.exam.util.Utils;
import com.umeng.analytics.MobclickAgent;

/**
 * 描述：反馈建议界面
 */
public class FeedbackActivity extends Activity implements View.OnClickListener {
	private Button backBtn;
	private Button sendBackBtn;
	private EditText content;
	private String userContent;
	private SharedPreferences userLoginStatus;
	private TextView mFeedBackTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback_activity);
		LoginActivity.activities.add(this);
		// Read only when the mail subject is built.
		userLoginStatus = getSharedPreferences("userInfo", MODE_PRIVATE);
		findViews();
		onListener();
		mFeedBackTv.setText("意见反馈");
	}

	/**
	 * @param 初始化控件
	 */
	private void findViews() {
		backBtn = (Button) findViewById(R.id.fapiao_back);// 返回按钮
		sendBackBtn = (Button) findViewById(R.id.fapiao_btnSubmit);// 发送
		content = (EditText) findViewById(R.id.txtContent);
		mFeedBackTv = (TextView) findViewById(R.id.fapiao_title_name);
		// 内容输入框监听获取，焦点的时候隐藏文字
		content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Clears the hint on any focus change, whether the field gains or loses focus.
				content.setHint("");
			}
		});
	}

	/**
	 * @param 初始化监听器
	 */
	private void onListener() {
		backBtn.setOnClickListener(this);
		sendBackBtn.setOnClickListener(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pauses the time tracking for this screen while it is not in front.
		MobclickAgent.onPause(this);// 统计时长
		MobclickAgent.onPageEnd("MainScreen");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);// 统计时长
		MobclickAgent.onPageStart("MainScreen");
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.fapiao_back:// 返回
			onBackPressed();
			break;
		case R.id.fapiao_btnSubmit:
			submitFeedback();
			break;
		}
	}
	
	/**
	 * The shared connectSwitch flag limits the no-network toast to the first offline attempt.
	 * Later offline taps show nothing, because the flag is never set back to true.
	 */
	private boolean connectSwitch = true;// 无网络提示只显示一次的开关
	public void submitFeedback() {
		// 获取用户输入的内容
		userContent = content.getText().toString().trim();
		// 网络连接未连接
		if (!Utils.isNetConnected(this)) {
			if (connectSwitch) {
				Toast.makeText(getApplicationContext(), "没有网络，请稍后重试",
						Toast.LENGTH_LONG).show();
				connectSwitch = false;
			}
		} else if (StringUtil.isEmptyOrNull(userContent)) {
			Toast.makeText(getApplicationContext(), "请输入反馈内容",
					Toast.LENGTH_SHORT).show();
		} else {
			// The success toast and finish happen right after the task is queued, so a failed send
			// is only logged and the user is not told.
			ThreadPoolWrap.getThreadPool().executeTask(runnable);
			Toast.makeText(getApplicationContext(), "提交成功，感谢支持",
					Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	/*
	 * 发送邮件的runnable 方法
	 */
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// 这个类主要是设置邮件
			try {
				MailSenderInfo mailInfo = new MailSenderInfo();
				mailInfo.setMailServerHost("smtp.126.com");
				// Port 25 is the standard SMTP port, and validate turns on login before sending.
				mailInfo.setMailServerPort("25");
				mailInfo.setValidate(true);
				mailInfo.setUserName("feedback-sender@mail.example");
				mailInfo.setPassword("YOUR_MAIL_PASSWORD");
				mailInfo.setFromAddress("feedback-sender@mail.example");
				mailInfo.setToAddress(getResources().getString(R.string.mail_to));
				// The subject joins the current time and the user name saved in preferences, with
				// a placeholder name when none is saved.
				mailInfo.setSubject("示例学堂移动客户端反馈,"+Utils.getNowTime()+","+userLoginStatus.getString("UserName", "游客"));
				mailInfo.setContent(userContent);
				SimpleMailSender.sendHtmlMail(mailInfo); // 发送HTML格式
			} catch (Exception e) {
				Log.e("SendMail", e.getMessage(), e);
			}

		}
	};

}
