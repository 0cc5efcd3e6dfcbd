/*
 * Runs the login screen with two paths: account login through a LoginHelper task on a thread pool,
 * and a device-id quick login that downloads and parses a result map itself. Both background paths
 * report by message code to one Handler created on the main thread. On success that handler
 * records the login status, user id, name and login key in Preference, the userInfo and htwx
 * preference files and MainDbHelper, then opens HomePageActivity. The static strName and
 * strPassword carry the credentials last taken from the fields or from storage, and a
 * NetReceiver's Flag decides whether a manual login is attempted. When the network is up at
 * creation, saved credentials trigger an automatic login.
 */
package com.ht.exam.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ht.exam.R;
import com.ht.exam.common.IConstantsV3;
import com.ht.exam.common.Manager;
import com.ht.exam.db.MainDbHelper;
import com.ht.exam.domain.NetReceiver;
import com.ht.exam.json.MyClassParser;
import com.ht.exam.model.LoginHelper;
import com.ht.exam.model.User;
import com.ht.exam.model.UserInfo;
import com.ht.exam.util.HttpDownload;
import com.ht.exam.util.HttpDownloadException;
import com.ht.exam.util.MyToast;
import com.ht.exam.util.NetworkStatus;
import com.ht.exam.util.Preference;
import com.ht.exam.util.StringUtil;
import com.ht.exam.util.ThreadPoolWrap;
import com.ht.exam.util.TripleDES;
import com.ht.exam.util.Utils;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 用户登陆同步
 */
@SuppressLint({ "HandlerLeak", "HandlerLeak" })
public class LoginActivity extends Activity {

	private Button loginBtn = null;
	private Button disButton = null;
	private TextView findTextView = null;
	private EditText username = null;
	private EditText password = null;
	// Key names inside the userInfo preferences file. saveUserInfo writes UserId, UserName and
	// UserPassword, and the CONNECT_END branch writes UserFace, LevelName, UserPoint and
	// UserRename.
	public static final String NAME_SAVE_USER_ID = "UserId";
	public static final String NAME_SAVE_USER_NAME = "UserName";
	public static final String NAME_SAVE_USER_INFO = "userInfo";
	public static final String NAME_SAVE_USER_PASSWORD = "UserPassword";
	public static final String NAME_SAVE_USER_SEX = "UserSex";
	public static final String NAME_SAVE_USER_POINT = "UserPoint";
	public static final String NAME_SAVE_USER_TEL = "userTel";
	public static final String NAME_SAVE_USER_MOBILE = "userMobile";
	public static final String NAME_SAVE_USER_EMAIL = "userEmail";
	public static final String NAME_SAVE_USER_BIRTHDAY = "UserBirthday";
	public static final String NAME_SAVE_USER_ADDRESS = "UserAddRess";
	public static final String NAME_SAVE_USER_FACE = "UserFace";
	public static final String NAME_SAVE_USER_LEVELNAME = "LevelName";
	public static final String NAME_SAVE_USER_RENAME = "UserRename";
	public static final String NAME_SAVE_USER_CATEGORY = "category";
	public static final String NAME_SAVE_USER_PROVINCE = "province";
	public static final String NAME_SAVE_USER_MEMBER = "Member";
	public static final String NAME_SAVE_USER_CARDINFO = "userCardInfo";
	public static final String NAME_SAVE_USER_ZIPCODE = "ZipCode";
	public static final String NAME_SAVE_USER_MONEY = "userMoney";
	public static final String NAME_SAVE_USER_MONEYCARD = "UserMoneyCard";
	//等级补贴的内容
	public static final String NAME_SAVE_USER_LECELDISC = "leceldisc";
	// Static so the credentials outlive this instance. loginListener overwrites both from the
	// fields, loadLoginInfo from storage, and quick login sets strPassword to empty.
	public static String strName;
	public static String strPassword;
	private SharedPreferences userLoginStatus;
	// Codes for the handler's switch; the quick-login task posts LOGIN_SUCCESS with the parsed
	// map, or CONNECT_ERROR when the request fails.
	private static final int LOGIN_SUCCESS = 10;
	private static final int RETURN_DATA_ISNULL = 2;
	private static final int CONNECT_ERROR = 3;
	private Toast toast = null;
	public static String strPassword2;
	private User user = null;
	private ProgressDialog pd = null;
	// True while the password is shown as plain text; disButton flips it on each click.
	private boolean Flag_dis = false; // 密码的显示框
	// 所有存储的activity；
	public static List<Activity> activities = new ArrayList<Activity>();
	private String userid;
	private String usernameStr;
	private Handler handler;
	private final int CONNECT_END = 1021;
	private NetReceiver receiver;
	private Dialog dialog = null;
	private Button back = null;
	private TextView register = null;
	private Button login;
	private MainDbHelper helper; 
	private String deviceId;
	private Button btn_auto_regist;
	private SharedPreferences htwx; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_login);
		addActivity();

		// Singleton helper; on success it adds or updates the user's row by name and id.
		helper = MainDbHelper.getInstance(getApplicationContext()); 
		
		user = new User();
		// After each successful login, the htwx file stores the user name under the key htwx.
		htwx = getSharedPreferences("htwx", MODE_PRIVATE);
		userLoginStatus = getSharedPreferences(NAME_SAVE_USER_INFO, Context.MODE_PRIVATE);
		back = (Button) this.findViewById(R.id.back);
		register = (TextView) this.findViewById(R.id.title_register);
		username = (EditText) this.findViewById(R.id.username);
		password = (EditText) this.findViewById(R.id.password);
		login = (Button) this.findViewById(R.id.loginBtn);
		findTextView = (TextView) this.findViewById(R.id.findTextView);
		disButton = (Button) this.findViewById(R.id.display);
		btn_auto_regist = (Button) this.findViewById(R.id.btn_auto_regist);
		// 等待框初始化
		pd = new ProgressDialog(this);
		// 监控网络
		receiver = new NetReceiver();
		// 接收器在 onStart 才注册，先按当前网络状态置位，自动登陆才能进行
		receiver.Flag = Utils.isNetConnected(this);
		// The success branch stores status 1 only after a quick login with no bound phone; in that
		// state the quick-login button is hidden, and any other value shows it.
		if(Preference.getLoginStatus(getApplicationContext()) == 1){
			btn_auto_regist.setVisibility(View.GONE);
		}else{
			btn_auto_regist.setVisibility(View.VISIBLE);
		}
		
		password.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable edt) {
				// 只允许输入字母和数字，其他字符会被删除
				try {
					// afterTextChanged runs after every edit, so only the last character is
					// checked. For example, "ab#" ends in '#' (35), which lies outside 48–57,
					// 65–90 and 97–122, so a toast appears and the text is cut back to "ab". On
					// empty text the substring throws and the catch ignores it.
					String temp = edt.toString();
					String tem = temp.substring(temp.length() - 1, temp.length());
					char[] ch = tem.toCharArray();
					int mid = ch[0];
					if (!((mid >= 48 && mid <= 57) || (mid >= 65 && mid <= 90) || (mid >= 97 && mid <= 122))) {
						Toast.makeText(LoginActivity.this, R.string.password_format_error, Toast.LENGTH_SHORT).show();
						edt.delete(temp.length() - 1, temp.length());
					}
				} catch (Exception e) {

				}
			}
		});
		// 返回上一步
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// getCurrentFocus returns null when nothing has focus; the try stops a failed
				// keyboard hide from blocking the close below.
				try {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(LoginActivity.this
							.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				} catch (Exception e) {
					e.printStackTrace();
				}

				// finish runs 90 ms later on the main looper, after the hide request has been
				// issued.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						finish();
					}
				}, 90);
			}
		});

		// 点击显示密码的事件
		disButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (!Flag_dis) {
					password
							.setTransformationMethod(HideReturnsTransformationMethod
									.getInstance());
					disButton.setBackgroundResource(R.drawable.password_up2);
					// 把光标放到文字最后
					StringUtil.showTvSelection(password);
					Flag_dis = true;
				} else {
					password
							.setTransformationMethod(PasswordTransformationMethod
									.getInstance());
					disButton.setBackgroundResource(R.drawable.password_down2);
					StringUtil.showTvSelection(password);
					Flag_dis = false;
				}
			}
		});
		//忘记密码
		findTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(LoginActivity.this
						.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				// 跳转到具体的哪一个UI
				Intent intent = new Intent(LoginActivity.this,
						FindPwdActivity.class);
				startActivity(intent);
			}
		});
		//快速登陆按钮
		btn_auto_regist.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button roles are swapped: the positive button reads "取消" and only dismisses
				// the dialog, while the negative button starts quick login.
				AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
				builder.setMessage("\u5feb\u901f\u767b\u9646\u72b6\u6001\u4e0b\uff0c\u7528\u6237\u6570\u636e\uff08\u5305\u62ec\u4ed8\u8d39\u6570\u636e\uff09\u4f1a\u5728\u66f4\u6362\u8bbe\u5907\u3001\u79fb\u9664\u5e94\u7528\u540e\u6e05\u7a7a\u3002\u4e3a\u4fdd\u969c\u60a8\u7684\u6570\u636e\u5b89\u5168\uff0c\u5e76\u83b7\u5f97\u66f4\u5b8c\u5584\u7684\u529f\u80fd\u4f53\u9a8c\uff0c\u5efa\u8bae\u60a8\u4f7f\u7528\u8d26\u53f7\u767b\u9646\u3002");
				builder.setTitle("提示");
				
				builder.setPositiveButton("取消",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.setNegativeButton("快速登陆",new DialogInterface.OnClickListener() {	
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						deviceId = Utils.getDeviceId(getApplicationContext());
						// "".endsWith(deviceId) is true only for an empty id, so a null or empty
						// device id aborts with a toast; the id is the request's only parameter.
						if(deviceId == null || "".endsWith(deviceId)){
							MyToast.show(getApplicationContext(), "网络连接失败，请重试");
						}else{
							// With strPassword cleared, saveUserInfo later stores an encrypted
							// empty password, so loadLoginInfo will not auto-login this account on
							// the next start.
							strPassword = "";
							Log.e("设备id", deviceId);
							// The task runs off the main thread and reports through handler. The
							// spinner is shown right after submission and is dismissed by the
							// handler's success or error branch.
							ThreadPoolWrap.getThreadPool().executeTask(atutoRegist);
							
							pd.setMessage("登录中...");
							pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
							pd.setCancelable(true);
							pd.show();
						}
					}
				});
				builder.create().show();
			}
		});
		
		// Created in onCreate on the main thread, so every branch runs on the UI thread and can
		// touch views and dialogs even for messages sent from pool threads.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// Both failure codes share one path: dismiss the spinner, then show a
				// network-error toast if offline or a server-error toast otherwise, then re-enable
				// login and register. toast is only assigned in validate, so the MyToast path is
				// used until an empty-field check has happened.
				case LoginHelper.HTTP_FAL:
				case CONNECT_ERROR:
					pd.dismiss();
					//登录的提示
					if (toast == null) {
						if (!Utils.isNetConnected(LoginActivity.this)) {
							MyToast.show(getApplicationContext(),getString(R.string.notice_network_error));
						} else {
							MyToast.show(getApplicationContext(),getString(R.string.notice_connect_server_error));
						}

					} else {
						if (!Utils.isNetConnected(LoginActivity.this)) {
							toast.setText(R.string.notice_network_error);
							toast.show();
						} else {
							toast.setText(R.string.notice_connect_server_error);
							toast.show();
						}
					}
					login.setClickable(true);
					register.setClickable(true);
					break;
				case LOGIN_SUCCESS:
					pd.dismiss();
					// Manager.loginState is remapped from 1 to 6 and from 2 to 5; any other value
					// stays as it is.
					if(Manager.loginState == 1){
						Manager.loginState = 6;
					}
					if(Manager.loginState == 2){
						Manager.loginState = 5;
					}
					@SuppressWarnings("unchecked")
					Map<String,String> map = (Map<String, String>) msg.obj;
					// A null map, which the quick-login parser may return, shows a busy-server
					// toast. Otherwise the map must hold "ret": "0" means success, and "1" shows
					// the server's msg.
					if(map != null ){
						if(map.get("ret").equals("0")){
							// Traced outcomes: runLogin "1" with bind_phone "" gives status 1.
							// runLogin "1" with any other bind_phone, including a missing one,
							// gives 2. A runLogin other than "1" also gives 2.
							if(map.get("runLogin")!=null && "1".equals(map.get("runLogin"))){
								if(!"".equals(map.get("bind_phone"))){
									Preference.setLoginStatus(getApplicationContext(), 2);
								}else{
									Preference.setLoginStatus(getApplicationContext(), 1);
								}
							}else{
								Preference.setLoginStatus(getApplicationContext(), 2);
							}
							// The session is stored in several places: saveUserInfo rewrites
							// userInfo with the name, id and current strPassword, Preference gets
							// the id, name and loginKey, and MainDbHelper records the user.
							userid = map.get("userid");
							SharedPreferences.Editor editor = userLoginStatus.edit();
							editor.commit();
							
							SharedPreferences.Editor editor2 = htwx.edit();
							editor2.putString("htwx", map.get("userName"));
							editor2.commit();
							
							usernameStr = map.get("userName");
							String loginley = map.get("loginKey");
							saveUserInfo(usernameStr, userid, strPassword);
							Preference.setUserId(LoginActivity.this, userid);
							Preference.setUserName(LoginActivity.this, usernameStr);
							Preference.setLoginKey(LoginActivity.this, loginley);
							Log.e("保存的数据", userid+"-----"+usernameStr);
							
							helper.addOrUpdateUser(usernameStr, userid);
							
							Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
							
							Intent intent = new Intent(getApplicationContext(), HomePageActivity.class);
							// UserInfo.toLogin and the "type" extra are set before
							// HomePageActivity starts; this activity is not finished here.
							UserInfo.toLogin = true;
							intent.putExtra("type", "login");
							InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(LoginActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
							startActivity(intent);
						}
						if(map.get("ret").equals("1")){
							String mes = map.get("msg");
							pd.dismiss();
	                        Toast.makeText(LoginActivity.this, mes, Toast.LENGTH_SHORT).show();
						}
					}else{
						Toast.makeText(LoginActivity.this, "服务器繁忙，请稍后尝试", Toast.LENGTH_SHORT).show();
					}
					
					break;
				// Gets the same dismiss and re-enable handling as the failure codes, but shows the
				// login-error text.
				case RETURN_DATA_ISNULL:
					pd.dismiss();
					if (toast == null) {
						MyToast.show(getApplicationContext(),getString(R.string.notice_login_error));
					} else {
						toast.setText(R.string.notice_login_error);
						toast.show();
					}
					login.setClickable(true);
					register.setClickable(true);
					break;
				case CONNECT_END:
					// msg.obj must be a Boolean. On true, the profile fields held statically in
					// UserInfo are copied into userInfo, with UserRename given a leading space.
					// They last only until the next saveUserInfo, which clears the file first.
					if ((Boolean) msg.obj == true) {
						SharedPreferences.Editor userEditor = userLoginStatus.edit();
						userEditor.putString("UserFace",
								UserInfo.userFace);
						Log.e("userface", UserInfo.userFace);
						userEditor.putString("LevelName",
								UserInfo.leveName);
						userEditor.putString("UserPoint",
								UserInfo.userPoint);
						userEditor.putString("UserRename", " "
								+ UserInfo.UserReName);
						userEditor.commit();

					}
					break;

				default:
					break;
				}
			}
		};
		// 点击键盘可以监听到回车键登录的事件。
		password.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Enter hides the keyboard and runs the same logic as tapping login. Returning
				// false leaves the key event to default handling.
				if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(LoginActivity.this
							.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					loginListener.onClick(login);
				}
				return false;
			}
		});

		username.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Same Enter handling as the password field, so either field can submit.
				if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(LoginActivity.this
							.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					loginListener.onClick(login);
				}
				return false;
			}
		});
		// 用户登录
		login.setOnClickListener(loginListener);
		// A dialog comes back only when offline, and here it serves just as a signal: saved
		// credentials are loaded and auto-submitted only when a network is connected.
		dialog = getNetworkDialog();
		// 自动登陆
		if (dialog != null) {
		} else {
			// 加载用户登陆信息
			loadLoginInfo();
		}
		//注册
		register.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LoginActivity.this,
						RegisterActivity.class);
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(LoginActivity.this
						.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Listens for connectivity-change broadcasts with the receiver created in onCreate;
		// onDestroy unregisters it.
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		registerReceiver(receiver, filter);
	}

	private void addActivity() {
		activities.add(this);
	}

	// Returns false with a toast when either value is empty. Otherwise it submits the remote
	// request, shows the spinner and returns true before any result arrives. toast is created
	// lazily here and later reused by the handler.
	public boolean validate(String username, String password) {
		boolean isValiddate = true;
		if (StringUtil.isEmptyOrNull(username)
				|| StringUtil.isEmptyOrNull(password)) {

			isValiddate = false;
			if (toast == null) {
				toast = Toast.makeText(this, R.string.notice_input_empty,
						Toast.LENGTH_SHORT);
			}
			toast.setText(R.string.notice_input_empty);
			toast.show();
		} else {
			remoteValidate(LoginActivity.this, username, password);
			pd.setMessage("登录中...");
			pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pd.setCancelable(true);
			pd.show();
		}
		return isValiddate;
	}
	
	// Reads the current fields into the static strName and strPassword, then logs in only when
	// receiver.Flag reports a connection. The view argument is ignored, so callers pass different
	// views.
	View.OnClickListener loginListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			strName = username.getText().toString();
			strPassword = password.getText().toString();
			if (receiver.Flag) {
				validate(strName, strPassword);
			}else{
				Toast.makeText(LoginActivity.this, R.string.notice_network_error_ref, Toast.LENGTH_SHORT).show();
			}
		}
	};

	private void remoteValidate(Context context, String username,
			String password) {
		LoginHelper loginHelper = LoginHelper.getInstance();
		// The task is given handler for its results, and the shared thread pool keeps the network
		// call off the UI thread.
		Runnable loginTask = loginHelper.requestLogin(context, handler,
				username, password);
		ThreadPoolWrap.getThreadPool().executeTask(loginTask);
	}

	@Override
	public void onBackPressed() {
		// Back only finishes this screen through exit().
		exit();
	}

	// 关闭登录页面
	public void exit() {
		finish();
	}
	
	/**
	 * 保存用户信息
	 */
	private void saveUserInfo(String userName, String userId, String PW) {
		// clear() removes every key in userInfo first, so after a login only the id, the name and
		// the TripleDES-encrypted password remain.
		userLoginStatus = getSharedPreferences(NAME_SAVE_USER_INFO,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor userEditor = userLoginStatus.edit();
		userEditor.clear();
		userEditor.putString(NAME_SAVE_USER_ID, userId);
		userEditor.putString(NAME_SAVE_USER_NAME, userName);
		userEditor.putString(NAME_SAVE_USER_PASSWORD,
				TripleDES.keyEncrypt(PW));
		userEditor.commit();
	}

	/**
	 * 加载用户登陆信息
	 */
	public void loadLoginInfo() {
		// Reverses saveUserInfo. A missing name or an empty stored password, as after quick login,
		// skips auto-login. The fields are filled first because loginListener reads them rather
		// than strName and strPassword.
		userLoginStatus = getSharedPreferences(NAME_SAVE_USER_INFO,
				Context.MODE_PRIVATE);
		strName = userLoginStatus.getString(NAME_SAVE_USER_NAME, "");
		strPassword = TripleDES.keyDecrypt(userLoginStatus.getString(
				NAME_SAVE_USER_PASSWORD, ""));
		if (!StringUtil.isEmptyOrNull(strName)
				&& !StringUtil.isEmptyOrNull(strPassword)) {
			// loginListener 从输入框取用户名和密码
			username.setText(strName);
			password.setText(strPassword);
			loginListener.onClick(loginBtn);
			if (toast == null) {
				MyToast.show(getApplicationContext(),getString(R.string.login_loadding));
			} else {
				toast.setText(R.string.login_loadding);
				toast.show();
			}
		}
	}

	// 无网络时返回网络错误提示框
	private Dialog getNetworkDialog() {
		// Only the offline case yields a dialog; the non-WIFI branch is empty, so any connected
		// network returns null.
		Dialog dailog = null;
		if (!Utils.isNetConnected(this)) {
			dailog = NetworkStatus.buildNetworkErrorDialog(this);
		} else if (!"WIFI"
				.equalsIgnoreCase(Utils.getNetworkType(LoginActivity.this))) {
		}
		return dailog;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}
	
	public void onPause() {
		// Reports the analytics pause and page end under "LoginActivity", paired with the calls in
		// onResume.
		super.onPause();
		// 统计
		MobclickAgent.onPause(this);
		// 统计
		MobclickAgent.onPageEnd("LoginActivity");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// 统计
		MobclickAgent.onResume(this);
		// 统计
		MobclickAgent.onPageStart("LoginActivity");
	}
	
	private Runnable atutoRegist = new Runnable() {
		@Override
		public void run() {
			// The quick-login URL is the constant followed by "deviceid=" and deviceId; for
			// example, deviceId "abc" appends "deviceid=abc".
			String loginData = IConstantsV3.COURSE_REGISTRATIONKEY_INTERFACE;
			String data = "deviceid="+deviceId;
			loginData += data;
			Log.e("一键注册", loginData);
			HttpDownload hd;
			try {
				hd = new HttpDownload(loginData);
				MyClassParser parser = new MyClassParser();
				try {
					// Whatever the parser returns, null included, is posted as LOGIN_SUCCESS, and
					// the handler checks for a null map. IO and download exceptions, and a
					// malformed URL, post CONNECT_ERROR instead.
					Map<String, String> map = parser.parserAutoRegist(hd.getContent());
					Log.e("返回的信息", String.valueOf(map));
					Message msg = Message.obtain();
					msg.what = LOGIN_SUCCESS;
					msg.obj = map;
					handler.sendMessage(msg);
				} catch (IOException e) {
					handler.sendEmptyMessage(CONNECT_ERROR);
				} catch (HttpDownloadException e) {
					handler.sendEmptyMessage(CONNECT_ERROR);
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
				handler.sendEmptyMessage(CONNECT_ERROR);
			}
		}
	};
}
