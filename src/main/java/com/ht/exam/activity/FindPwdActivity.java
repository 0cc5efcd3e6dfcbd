/*
 * Lets a user enter a phone number to start password recovery, then routes all server replies
 * through one main-thread handler. Tapping submit sends a "forget" verification request on a
 * thread pool, but only while the connectivity receiver's flag is set. A code-13 reply checks the
 * number and either opens the next recovery step or shows a toast. A reset-success reply saves the
 * user name, requests user info and opens the main screen, while the user-info reply copies
 * profile fields into the "userInfo" preferences. The handler branches that edit userLoginStatus
 * rely on loadLoginInfo or saveUserInfo having assigned it first.
 */
package com.ht.exam.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ht.exam.R;
import com.ht.exam.domain.MonthCardInfo;
import com.ht.exam.domain.NetReceiver;
import com.ht.exam.model.LoginHelper;
import com.ht.exam.model.UserInfo;
import com.ht.exam.util.HttpConnect;
import com.ht.exam.util.MyToast;
import com.ht.exam.util.NetworkStatus;
import com.ht.exam.util.StringUtil;
import com.ht.exam.util.ThreadPoolWrap;
import com.ht.exam.util.UserUtil;
import com.ht.exam.util.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 忘记密码
 */
public class FindPwdActivity extends Activity {
	private Button backBtn, modigyButton;
	private EditText userName;
	/**
	 * Handle on the "userInfo" preferences file; it stays null until loadLoginInfo or saveUserInfo
	 * assigns it.
	 */
	private SharedPreferences userLoginStatus;
	public static final String NAME_SAVE_USER_ID = "UserId";
	private String userid;

	public static final String NAME_SAVE_USER_NAME = "UserName";
	
	public static final String NAME_SAVE_USER_INFO = "userInfo";

	public static final String NAME_SAVE_USER_PASSWORD = "UserPassword";
	private static final int MONTHCARD_INFO = 1;
	

	private Dialog dialog = null;
	private Toast toast = null;
	private ProgressDialog pd = null;
	public static final int RETRIEVE_COUNT = 0;
	private int number = 60 - 1;
	private Timer timerCount;
	private TimerTask task;
	/**
	 * Static user name read by loadLoginInfo, with "" when nothing is saved; it is passed to the
	 * user-info request after a successful reset.
	 */
	public static String strName;
	public final int HTTP_RESET_SUCCESS = 0xb;
	public final int HTTP_FAL = LoginHelper.HTTP_FAL;
	private final int CONNECT_END = 1 * 1000 + 21;
	/**
	 * Connectivity receiver whose Flag gates the submit button; it is registered in onStart and
	 * unregistered in onDestroy.
	 */
	private NetReceiver receiver;
	private Handler mHandler;

	private MonthCardInfo monthCardInfo = new MonthCardInfo();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature has to be requested before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_findpassword);
		findView();
		userName.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Only the last character is checked, and anything outside char codes 48–57
				// ('0'–'9') is removed with a toast, so typing "138a" leaves "138"; clearing the
				// field makes substring(-1, 0) throw, and the catch ignores it.
				try {
					String temp = s.toString();
					String tem = temp.substring(temp.length() - 1,
							temp.length());
					char[] temC = tem.toCharArray();
					int mid;
					mid = temC[0];
					if (mid >= 48 && mid <= 57) {
					} else {
						Toast.makeText(FindPwdActivity.this,
								R.string.phone_format_errer, Toast.LENGTH_SHORT)
								.show();
						// Changing the Editable here calls afterTextChanged again, which then
						// checks the new last character.
						s.delete(temp.length() - 1, temp.length());

					}
				} catch (Exception e) {
				}
			}
		});
		// 监听键盘事件
		userName.setOnKeyListener(new View.OnKeyListener() {

			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Enter only hides the keyboard; returning false lets the EditText still handle
				// the key itself.
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					// 隐藏软键盘
					InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					inputMethodManager.hideSoftInputFromWindow(
							getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
				return false;
			}

		});
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// All replies for this screen share one handler, so the codes must stay distinct:
				// MONTHCARD_INFO 1, HTTP_RESET_SUCCESS 11, HTTP_FAL -1, verification reply 13, and
				// CONNECT_END 1021.
				switch (msg.what) {
				case MONTHCARD_INFO:
					// Stores the remaining days from monthCardInfo under "userCardInfo".
					SharedPreferences.Editor editor = userLoginStatus.edit();
					editor.putString("userCardInfo",
							monthCardInfo.getRemainDays());
					editor.commit();
					break;
				case HTTP_FAL:
					Log.e("sdfdsf", "dsfdsf");
					MyToast.show(FindPwdActivity.this, "找回密码失败");
					break;
				case HTTP_RESET_SUCCESS:
					@SuppressWarnings("unchecked")
					Map<String, String> mapInfo = (Map<String, String>) msg.obj;
					pd.dismiss();
					UserUtil.BUY_CLASSES_ORDER_STRING = "5";
					// A "ret" of "0" means success: show the message, fetch user info for strName,
					// save the typed name and open the main screen through an implicit action; any
					// other ret only shows the message.
					if (mapInfo.get("ret").equals("0")) {
						Toast.makeText(FindPwdActivity.this,
								mapInfo.get("msg"), Toast.LENGTH_SHORT).show();
						ThreadPoolWrap.getThreadPool().executeTask(
								HttpConnect.getInstance().getUserInfoRunnable(
										mHandler, strName));
						saveUserInfo(userName.getText().toString().trim());
						Intent intent = new Intent("com.ht.action.mainactivity");
						startActivity(intent);
					} else {
						Toast.makeText(FindPwdActivity.this,
								mapInfo.get("msg"), Toast.LENGTH_SHORT).show();
					}
					break;
				// Verification reply whose obj is a result code string; it is used only when the
				// field holds exactly 11 characters. "1" opens NewFindPwdActivity2 with the phone
				// as extra, "-1" reports an unregistered number, and other codes do nothing.
				case 13:
					String code = (String) msg.obj;
					if (StringUtil.isEmptyOrNull(userName.getText().toString())) {
						Toast.makeText(FindPwdActivity.this, "手机号不能为空",
								Toast.LENGTH_SHORT).show();
						break;
					}
					if (userName.length() == 11) {
						if (code.equals("1")) {
							Intent intent = new Intent(FindPwdActivity.this,
									NewFindPwdActivity2.class);
							intent.putExtra("phone", userName.getText()
									.toString());
							startActivity(intent);
						} else if (code.equals("-1")) {
							Toast.makeText(FindPwdActivity.this, "该手机号未被注册",
									Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(FindPwdActivity.this,
								R.string.phone_format_errer, Toast.LENGTH_SHORT)
								.show();
					}
					break;
				case CONNECT_END:
					// obj is a Boolean; on true the static UserInfo fields are copied into the
					// preferences.
					boolean isSuccess = (Boolean) msg.obj;
					if (isSuccess) {
						userid = UserInfo.userIdString;
						SharedPreferences.Editor editor1 = userLoginStatus
								.edit();
						editor1.putString("UserFace", UserInfo.userFace);
						editor1.putString("LevelName", UserInfo.leveName);
						editor1.putString("UserPoint", UserInfo.userPoint);
						editor1.putString("UserRename", UserInfo.UserReName);
						editor1.putString("UserId", UserInfo.userIdString);
						editor1.commit();
					}
					break;
				default:
					break;
				}
			}
		};
		backBtn.setOnClickListener(new avertOnclickListener());
		modigyButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The verification request uses the mode string "forget" and runs off the main
				// thread; its reply returns to mHandler.
				if (receiver.Flag) {
					ThreadPoolWrap.getThreadPool().executeTask(
							LoginHelper.getInstance().requestVerfiy2(mHandler,
									userName.getText().toString(), "forget"));
				} else {
					Toast.makeText(FindPwdActivity.this,
							R.string.notice_network_error_ref,
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		// A dialog comes back only when there is no connection, so offline the saved name is not
		// loaded and strName and userLoginStatus keep their earlier values.
		dialog = getNetworkDialog();
		if (dialog == null) {
			loadLoginInfo();
		}

		// 自动启动键盘
		final Timer timer = new Timer();
		// Toggles the keyboard once after 200 ms on the timer's own thread, then cancels the
		// timer.
		timer.schedule(new TimerTask() {
			public void run() {
				InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager.toggleSoftInput(0,
						InputMethodManager.HIDE_NOT_ALWAYS);
				timer.cancel();
			}
		}, 200);
	};

	private void findView() {
		userName = (EditText) findViewById(R.id.username);
		modigyButton = (Button) findViewById(R.id.submit);
		backBtn = (Button) findViewById(R.id.back);
		dialog = new ProgressDialog(FindPwdActivity.this);
		pd = new ProgressDialog(FindPwdActivity.this);
		// The receiver is created here so that onStart can register it.
		receiver = new NetReceiver();

	}

	protected void onStart() {
		super.onStart();
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		registerReceiver(receiver, filter);
	}

	class avertOnclickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			FindPwdActivity.this.finish();
		}
	}

	/**
	 * 保存用户名
	 * 
	 * @param username
	 */
	private void saveUserInfo(String username) {
		userLoginStatus = getSharedPreferences(NAME_SAVE_USER_INFO,
				MODE_PRIVATE);
		SharedPreferences.Editor editor = userLoginStatus.edit();
		// Committing the clear first wipes every key in "userInfo", so afterwards only the user
		// name remains.
		editor.clear();
		editor.commit();
		editor.putString(NAME_SAVE_USER_NAME, username);
		editor.commit();
	}

	public void loadLoginInfo() {

		userLoginStatus = getSharedPreferences(NAME_SAVE_USER_INFO,
				MODE_PRIVATE);
		// Falls back to "" when no name has been saved.
		strName = userLoginStatus.getString(NAME_SAVE_USER_NAME, "");
		if (!StringUtil.isEmptyOrNull(strName)) {

		}

	}

	private Dialog getNetworkDialog() {
		Dialog dialog = null;
		// Only the disconnected case builds a dialog; a non-WiFi connection returns null, just as
		// WiFi does.
		if (!Utils.isNetConnected(this)) {
			dialog = NetworkStatus.buildNetworkErrorDialog(this);
		} else if (!"WIFI".equalsIgnoreCase(Utils.getNetworkType(this))) {
		}
		return dialog;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onStart.
		unregisterReceiver(receiver);
	}

	public void onPause() {
		super.onPause();
		// Page tracking for "MainScreen" starts in onResume and ends here.
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("MainScreen");

	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("MainScreen"); // 统计页面
	}

}
