/*
 * Runs the verification-code step of phone registration. It shows the number from the "phone"
 * extra, keeps a 59-second countdown on the resend button and, on submit, hands the phone and
 * entered code to NewRegisterActivity3. A Timer thread posts RETRIEVE_COUNT to mHandler so that
 * updateTime changes views on the main thread. Network runnables report to handler, which stores
 * registration, user-info and month card results in the "userInfo" preferences. The NetReceiver is
 * registered in onStart and unregistered in onDestroy, where the countdown timer is also
 * cancelled.
 */
package com.ht.exam.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ht.exam.R;
import com.ht.exam.domain.MonthCardInfo;
import com.ht.exam.domain.NetReceiver;
import com.ht.exam.model.LoginHelper;
import com.ht.exam.model.User;
import com.ht.exam.model.UserInfo;
import com.ht.exam.util.HttpConnect;
import com.ht.exam.util.StringUtil;
import com.ht.exam.util.ThreadPoolWrap;
import com.ht.exam.util.TripleDES;
import com.ht.exam.util.UserUtil;
import com.ht.exam.util.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class NewRegisterActivity2 extends Activity {
	private Button backBtn = null;
	private Button submitBtn = null;
	private EditText username = null;
	private EditText password = null;
	public Button mReSend = null;
	private EditText verifycode = null;
	private User user = null;
	/**
	 * Message codes for handler. MONTHCARD_INFO shares the value 0 with RETRIEVE_COUNT, but the
	 * two go to different handlers, so they never meet in one switch.
	 */
	private final int MONTHCARD_INFO = 0;
	private final int REGISTER_SUCCESS = 1;
	private final int RETURN_DATA_ISNULL = 2;
	private final int CONNECT_ERROR = 3;
	public final int HTTP_REGIST_SUCCESS = 12;
	public final int HTTP_VERFIY_SUCCESS = 13;
	public static final int RETRIEVE_COUNT = 0;
	private final int CONNECT_END = 1021;
	/**
	 * Read in the RETURN_DATA_ISNULL branch, where -6 picks the duplicate-name message and any
	 * other value picks the generic register error.
	 */
	private int returnCode;
	private boolean Flag_dis = false;
	private Toast toast = null;
	private Context mContext = null;
	private String tag = "NewRegisterActivity2";
	private String userid;
	private ProgressDialog pd = null;
	private SharedPreferences userLoginStatus;
	private Timer timerCount;
	private String phonenum;
	private TimerTask task;
	private Handler mHandler;
	/**
	 * Seconds left before resend is allowed. It counts down once per tick and is reset to 59 when
	 * it reaches zero.
	 */
	private int number = 59;
	private MonthCardInfo monthCardInfo = new MonthCardInfo();
	private NetReceiver receiver;
	private TextView tv;
	/**
	 * Receives results posted by the LoginHelper and HttpConnect runnables, keyed by msg.what.
	 */
	private Handler handler;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_register_2);
		LoginActivity.activities.add(this);
		mContext = this;
		backBtn = (Button) findViewById(R.id.back);
		submitBtn = (Button) findViewById(R.id.submit);
		mReSend = (Button) findViewById(R.id.check);
		verifycode = (EditText) findViewById(R.id.email);
		tv = (TextView) findViewById(R.id.tv);
		receiver = new NetReceiver();
		new String(TripleDES.hex2byte(""));
		
		// The phone number that the previous step sent the code to; it is forwarded unchanged to
		// the next step and to resend requests.
		phonenum=getIntent().getStringExtra("phone");
		tv.setText("验证码短信已发送至"+phonenum);
		
		//初始化Timer和task
		timerCount = new Timer();
        Task();
        // First tick after one second, then one each second; together with the initial label "59"
        // this gives 59 visible ticks before resend unlocks.
        timerCount.schedule(task, 1000, 1000);
        Toast.makeText(this, "验证码发送成功", Toast.LENGTH_SHORT).show();
        mReSend.setClickable(false);
        // TimerTask.run executes on the Timer's own thread, so ticks are relayed here to touch
        // mReSend on the main thread.
        mHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case RETRIEVE_COUNT: {
					updateTime();
				}
					break;
									
				default:
					break;
				}
				super.handleMessage(msg);
			}
		};
		mReSend.setText(""+number);
		
		handler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				switch (msg.what) {
				case HTTP_REGIST_SUCCESS:
					pd.dismiss();
					Map<String,String> data = (Map<String, String>) msg.obj;
					
					// The server result map must contain "ret"; "0" means success, and any other
					// value shows the server's "msg" text instead.
					if(data.get("ret").equals("0")){
						Toast.makeText(NewRegisterActivity2.this, "注册成功", Toast.LENGTH_SHORT).show();
						// Fetches the profile for the stored user name; the result comes back to
						// this same handler as CONNECT_END.
						ThreadPoolWrap
						.getThreadPool()
						.executeTask(
								HttpConnect
										.getInstance()
										.getUserInfoRunnable(
												handler,
												LoginActivity.strName));
				// 保存到sharedPreference
				saveUserInfo(LoginActivity.strName.trim(),
						LoginActivity.strPassword.trim());
				boolean running = true;
				while (running) {
					if (UserInfo.UserName!= null
							&& !UserInfo.UserName.equals(""))
							
						running = false;
				}
				Intent intent = new Intent("com.ht.action.mainactivity");
				startActivity(intent);
					}else{
						  Toast.makeText(NewRegisterActivity2.this, data.get("msg"), Toast.LENGTH_SHORT).show();
						  Log.e("sdsadad","dsfsd");
					}
					
					break;
				case HTTP_VERFIY_SUCCESS:
					System.out.println("验证码 过来");
					Toast.makeText(NewRegisterActivity2.this, "发送验证码", Toast.LENGTH_SHORT).show();
					break;
				case RETURN_DATA_ISNULL:
					pd.dismiss();
					// -6 means the name is already registered, per the comment below.
					if (returnCode == -6) {
						// User name repeat
						if (toast == null) {
							toast = Toast
									.makeText(
											NewRegisterActivity2.this,
											R.string.notice_register_email_repeat_error,
											Toast.LENGTH_SHORT);
						}
						toast.setText(R.string.notice_register_email_repeat_error);
						toast.show();
					} else {
						if (toast == null) {
							toast = Toast
									.makeText(
											NewRegisterActivity2.this,
											R.string.notice_register_error,
											Toast.LENGTH_SHORT);
						}
						toast.setText(R.string.notice_register_error);
						toast.show();
					}
					// Lets the user submit again after a failed attempt.
					submitBtn.setClickable(true);
					break;
				case CONNECT_ERROR:
					pd.dismiss();
					// With no toast yet, makeToast creates one and stores it for later reuse.
					if (toast == null) {
						if (!Utils.isNetConnected(NewRegisterActivity2.this)) {
							// No network
							makeToast(getString(R.string.notice_network_error));
						} else {
							// Server connect error
							makeToast(getString(R.string.notice_connect_server_error));
						}
					} else {
						if (!Utils.isNetConnected(NewRegisterActivity2.this)) {
							// No network
							toast.setText(R.string.notice_network_error);
							toast.show();
						} else {
							// Server connect error
							toast.setText(R.string.notice_connect_server_error);
							toast.show();
						}
					}
					submitBtn.setClickable(true);
					break;
				// Relies on userLoginStatus having been set by saveUserInfo before this message
				// arrives.
				case MONTHCARD_INFO:
					// Save month card info
					SharedPreferences.Editor editor = userLoginStatus.edit();
					editor.putString("userCardInfo",
							monthCardInfo.getRemainDays());
					editor.commit();
					break;
				case CONNECT_END:
					// msg.obj is a Boolean; when it is true, the profile statics filled in by the
					// user-info request are copied into preferences under the same keys.
					if ((Boolean) msg.obj) {
						userid = UserInfo.userIdString;
						SharedPreferences.Editor editor1 = userLoginStatus
								.edit();
						editor1.putString("UserName", UserInfo.UserName);
						editor1.putString("UserFace", UserInfo.userFace);
						editor1.putString("LevelName", UserInfo.leveName);
						editor1.putString("UserPoint", UserInfo.userPoint);
						editor1.putString("UserRename", UserInfo.UserReName);
						editor1.putString("UserId", UserInfo.userIdString);
						editor1.commit();
						UserUtil.BUY_CLASSES_ORDER_STRING = "5";
					}
					break;
				default:
					break;
				}
			}
		};
		
		submitBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Only checks that the code is non-empty; the code itself is passed on for the
				// next step to use.
				if (!StringUtil.isEmptyOrNull(verifycode.getText().toString())) {
					Intent intent=new Intent(NewRegisterActivity2.this,NewRegisterActivity3.class);
					intent.putExtra("phone", phonenum);
					intent.putExtra("verifycode", verifycode.getText().toString());
					startActivity(intent);
				}else{
					Toast.makeText(NewRegisterActivity2.this, "请填写验证码", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				try{
					// getCurrentFocus can return null, so the keyboard hide is wrapped and any
					// exception is only logged.
					InputMethodManager imm= (InputMethodManager)NewRegisterActivity2.this.getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(NewRegisterActivity2.this.getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);}
				catch(Exception e){
					e.printStackTrace();
				}
				// Finishing is delayed by 90 ms, after the keyboard hide request.
				Handler ha = new Handler();
				ha.postDelayed(new Runnable() {
					public void run() {
						NewRegisterActivity2.this.finish();
					}
				}, 90);
			}
		});
		
		mReSend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// A fresh Timer and TimerTask are needed each time, because a cancelled Timer and
				// an already-scheduled TimerTask cannot be scheduled again.
				timerCount = new Timer();
		        Task();
		        timerCount.schedule(task, 1000, 1000);
		        mReSend.setClickable(false);
		        // The countdown restarts even when offline; only the request itself depends on the
		        // receiver's Flag.
		        if(receiver.Flag){
		        	ThreadPoolWrap
					.getThreadPool()
					.executeTask(
				LoginHelper.getInstance().requestVerfiy(handler, phonenum, "reg"));
		        }else{
		        	Toast.makeText(NewRegisterActivity2.this, R.string.notice_network_error_ref, Toast.LENGTH_SHORT).show();
		        }
			}
		});
		
		// One-shot timer: after 200 ms it toggles the soft keyboard, then cancels itself so its
		// thread ends.
		final Timer timer = new Timer();
		  timer.schedule(new TimerTask() {
		  		public void run() {
		  			InputMethodManager inputManager =
		  			(InputMethodManager)NewRegisterActivity2.this.getSystemService(Context.INPUT_METHOD_SERVICE); inputManager.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
		  			timer.cancel();
		  		}
		  		
		  		}, 200); }
		
		@Override
		protected void onStart() {
			super.onStart();
			IntentFilter filter = new IntentFilter();
			// The NetReceiver gets connectivity broadcasts; its Flag gates every network request
			// here.
			filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
			registerReceiver(receiver, filter);
			
		}
		
		
		/**
		 * Replaces the shared toast so that later branches can reuse it with setText.
		 */
		private void makeToast(String toastMsg) {
			toast = Toast.makeText(NewRegisterActivity2.this, toastMsg,
					Toast.LENGTH_SHORT);
			toast.show();
		}
		
		/**
		 * Copies the trimmed name and password into LoginActivity's static fields, which the
		 * HTTP_REGIST_SUCCESS branch reads later to save credentials.
		 */
		View.OnClickListener registerListener = new View.OnClickListener() {

			public void onClick(View v) {
					LoginActivity.strName = username.getText().toString().trim();
					LoginActivity.strPassword = password.getText().toString().trim();
				
					if(receiver.Flag){
						boolean pass = validate(tag, tag);
						if (pass) {
							ThreadPoolWrap
									.getThreadPool()
									.executeTask(
											LoginHelper.getInstance().requestRegister(handler,"",username.getText().toString(),verifycode.getText().toString(),
													password.getText().toString()));													
						}
					}else{
						Toast.makeText(NewRegisterActivity2.this, "网络未连接，请检查网络", Toast.LENGTH_SHORT).show();
					}
				
			}
		};
		
		/**
		 * Shows a non-cancelable spinner that the handler dismisses when a result arrives, and
		 * always returns true, so the register request always follows.
		 */
		public boolean validate(String tag, String msg) {
			pd = new ProgressDialog(mContext);
			pd.setMessage("注册中...");
			pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pd.setCancelable(false);
			pd.show();		
			return true;
		}
		
		/**
		 * Save user info
		 */
		private void saveUserInfo(String name, String pass) {
			// Clears every existing key first, so no earlier user's profile or card data survives,
			// then stores the name and the TripleDES-encrypted password.
			userLoginStatus = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = userLoginStatus.edit();
			editor.clear();
			editor.commit();
			editor.putString("UserName", name);
			editor.putString("UserPassword", TripleDES.keyEncrypt(pass));
			editor.commit();
		}
		
		public void onPause() {
			super.onPause();
			// Analytics session and page tracking, paired with onResume under the same page name.
			MobclickAgent.onPause(this);
			MobclickAgent.onPageEnd("MainScreen");
		}

		@Override
		protected void onResume() {
			super.onResume();
			MobclickAgent.onResume(this);
			MobclickAgent.onPageStart("MainScreen");
		}
		
		/**
		 * Called once per tick. For example, when number is 1, it drops to 0, so the button
		 * unlocks, shows "验证", the timer and task stop and number returns to 59 for the next
		 * round; otherwise the button stays locked and shows the remaining seconds.
		 */
		private void updateTime() {
			number--;
			if (number == 0) {
				mReSend.setClickable(true);
				
				mReSend.setText("验证");
				timerCount.cancel();
				mReSend.setBackgroundResource(R.drawable.login_up);
				task.cancel();
				// Set to null so that onDestroy skips cancelling a timer that has already stopped.
				timerCount = null;
				number = 59;
			} else {
				mReSend.setClickable(false);
				mReSend.setText(""+number);
				mReSend.setBackgroundResource(R.drawable.code_down);
			}
		}
		
		private void Task() {
			// Each task sends one RETRIEVE_COUNT message per run.
			task = new TimerTask() {

				@Override
				public void run() {
					Message message = new Message();
					message.what = RETRIEVE_COUNT;
					mHandler.sendMessage(message);
				}
			};
		}
		
		protected void onDestroy() {
			super.onDestroy();
			unregisterReceiver(receiver); // 注销广播接收者
			if (timerCount != null) {
				timerCount.cancel();
			}
			// Drops ticks already queued so that updateTime does not run after the activity is
			// destroyed.
			mHandler.removeMessages(RETRIEVE_COUNT);
		}

		
}
