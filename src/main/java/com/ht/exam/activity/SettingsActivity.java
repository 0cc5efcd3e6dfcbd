/*
 * Settings screen that wires tappable rows for about, feedback, update check, cache clearing,
 * logout and video path, plus a slide switch tied to the "isOnlyWifi" flag in the "huatu"
 * preferences. Logout runs through two chained dialogs. Choosing to delete downloads hands a
 * Runnable to a thread pool that deletes each offline video file for the saved user id, then posts
 * DELETE_SUCCESS to a UI-thread Handler that clears the user's data. An AuthReceiver, registered
 * in onCreate and unregistered in onDestroy, takes a QQ access token from a broadcast, stores it
 * and fetches the open id asynchronously.
 */
package com.ht.exam.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.ht.exam.R;
import com.ht.exam.common.Manager;
import com.ht.exam.db.MainDbHelper;
import com.ht.exam.model.UserInfo;
import com.ht.exam.util.FileUtils;
import com.ht.exam.util.GetFileSize;
import com.ht.exam.util.MemoryUtiily;
import com.ht.exam.util.Preference;
import com.ht.exam.util.ThreadPoolWrap;
import com.ht.exam.util.UpdateManager;
import com.ht.exam.util.UserUtil;
import com.ht.exam.util.Utils;
import com.ht.exam.widget.MyDialog;
import com.ht.exam.widget.SlipButton;
import com.tencent.tauth.TencentOpenAPI;
import com.tencent.tauth.bean.OpenId;
import com.tencent.tauth.http.TDebug;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;

@SuppressLint({ "HandlerLeak", "ShowToast", "ShowToast", "ShowToast",
		"ShowToast", "ShowToast" })
public class SettingsActivity extends Activity {
	private RelativeLayout aboutLayout;
	private RelativeLayout logOutLayout;
	private RelativeLayout feedBackLayout;
	private RelativeLayout newVersonLayout;
	private RelativeLayout cacheDeleteLayout;
	private RelativeLayout shareSinaLayout;
	private RelativeLayout shareQQLayout;
	private TextView cache_tv;
	private TextView userNameTv;
	// Holds the slide switch's on state: on means "isOnlyWifi" is stored false, so the switch
	// shows the inverse of the wifi-only preference.
	private boolean isSwitchOn = true;
	private Button back;
	private SlipButton slipswitch;
	private boolean isSwitchQQOn = false;
	private boolean isSwitchSinaOn = false;
	private Manager manager;
	private Handler handler;
	// Dialog id used with showDialog, dismissDialog and onCreateDialog; it shares the value 0 with
	// DELETE_SUCCESS, but the two are used in separate channels.
	public static final int PROGRESS = 0x00;
	private ProgressDialog pd = null;
	private UpdateManager updateManager;;
	// Message code the background delete Runnable sends to the Handler once file deletion is done.
	private static final int DELETE_SUCCESS = 0x00;
	// Makes the "no network" toast appear at most once per activity instance, since it is cleared
	// after the first toast and never set again.
	private boolean connectSwitch = true;
	private SharedPreferences userLoginStatus;
	// User id captured from "userInfo" when logout is confirmed; it must outlive deleteUserInfo's
	// preference clear so the database calls after it still get the id.
	private String useridSharedPreferences;
	private MainDbHelper helper;
	private Context mContext;
	private RelativeLayout videopathLayout;
	private RelativeLayout wifiLayout;
	private TextView mPath;
	
	
	//QQ分享设置开始
	// 服务器端为移动应用分配的appid。
	public String mAppid = "YOUR_QQ_APP_ID";
	private TextView mText;
	private static final String CALLBACK = "auth://tauth.qq.com/";
	private String scope = "add_share";
	public String mAccessToken;
	public String mOpenId;
	private AuthReceiver receiver;
	//QQ分享设置结束

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_activity);
		mContext = this;
		TextView tv = (TextView) findViewById(R.id.title_name);
		back = (Button) findViewById(R.id.category_btn);

		tv.setText("设置");
		helper = MainDbHelper.getInstance(this);
		// findViews must run before setUserName, initSlipSwitch and the cache text below, because
		// they use the views it looks up.
		findViews();
		setUserName();
		manager = Manager.getInstance(this);
		updateManager = new UpdateManager(getApplicationContext());
		cache_tv.setText(GetFileSize.getFileSize());
		// The Handler is created inside findViews on the main thread, so it is bound to the main
		// looper and its handleMessage runs on the UI thread.
		registerIntentReceivers();
		initSlipSwitch();
		// Adds this activity to LoginActivity's shared activities list.
		LoginActivity.activities.add(this);
	}

	// Confirmation shown when the switch is turned on: OK keeps it on and stores isOnlyWifi false,
	// Cancel turns it back off and stores isOnlyWifi true.
	protected void showWifiDialog(String string) {
		AlertDialog.Builder builder = new AlertDialog.Builder(SettingsActivity.this);
		builder.setIcon(R.drawable.ht_logo);
		AlertDialog dialog = builder
				.setTitle(string)
				.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialogInterface, int which) {
								isSwitchOn = true;
								slipswitch.setSwitchState(isSwitchOn);
								slipswitch.updateSwitchState(isSwitchOn);
								setNetWorkType(false);
							}
						})
				.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialogInterface, int which) {
								isSwitchOn = false;
								slipswitch.setSwitchState(isSwitchOn);
								slipswitch.updateSwitchState(isSwitchOn);
								setNetWorkType(true);
							}
						}).create();

		dialog.show();
	}

	// Writes the wifi-only flag to the "huatu" preferences; true means downloads are limited to
	// wifi.
	protected void setNetWorkType(boolean bo) {
		SharedPreferences myPreference = getSharedPreferences(
				"huatu", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = myPreference.edit();
		editor.putBoolean("isOnlyWifi", bo);
		editor.commit();
	}

	private void findViews() {
		slipswitch = (SlipButton) findViewById(R.id.setting_wifi_switch);
		videopathLayout = (RelativeLayout) findViewById(R.id.setting_path);
		wifiLayout = (RelativeLayout) findViewById(R.id.setting_wifi_rl);
		aboutLayout = (RelativeLayout) findViewById(R.id.setting_about_rl);
		logOutLayout = (RelativeLayout) findViewById(R.id.setting_logout_rl);
		feedBackLayout = (RelativeLayout) findViewById(R.id.setting_feedback_rl);
		newVersonLayout = (RelativeLayout) findViewById(R.id.setting_newverson_detect);
		cacheDeleteLayout = (RelativeLayout) findViewById(R.id.setting_delete_rl);
		
		cache_tv = (TextView) findViewById(R.id.cache_size);
		userNameTv = (TextView) findViewById(R.id.user_name);
		mPath = (TextView) findViewById(R.id.video_path);

		setOnItemClickListener();
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				switch (msg.what) {
				case DELETE_SUCCESS:
					// deleteUserInfo calls finish(), but the lines after it still run in this
					// message, using the user id saved before the preferences were cleared.
					deleteUserInfo();
					// Deletes the user's offline class records as well as the tables, unlike the
					// "no" path, which calls only deleteAllTables.
					helper.deleteAllTablesAndOfflineClass(useridSharedPreferences);
					Manager.loginState = 3;
					// pd is always set by the "yes" button before the Runnable that sends this
					// message starts, so it is non-null here.
					pd.dismiss();
					break;
				default:
					break;
				}
			}
		};
	}

	private void setUserName() {

		userLoginStatus = getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		String reNameString=userLoginStatus.getString("UserRename", "");
		// Falls back to UserName only when the stored rename is null or exactly one space; any
		// other value, including the empty default, is shown as is.
		if (reNameString==null||reNameString.equals(" ")){
			userNameTv.setText(userLoginStatus.getString("UserName", ""));
		}else{
			userNameTv.setText(reNameString);
		}
	}

	private void initSlipSwitch() {
		isSwitchOn = Utils.getOnlyWifi(this);
		slipswitch.setImageResource();
		// Shows the inverse of the stored flag: if Utils.getOnlyWifi returns true the switch
		// starts off, and if it returns false it starts on.
		if (isSwitchOn) {
			slipswitch.setSwitchState(false);
			slipswitch.updateSwitchState(false);
		} else {
			slipswitch.setSwitchState(true);
			slipswitch.updateSwitchState(true);
		}

		slipswitch
				.SetOnChangedListener(new SlipButton.OnChangedListener() {
					@Override
					public void OnChanged(boolean isSwitchOn) {
						if (isSwitchOn) {
							String message = getString(R.string.settings_wifi_dialog_message);
							showWifiDialog(message);
						}
						// Stores the inverse of the switch state right away; if the dialog opened
						// above is answered, its buttons then write their own value.
						if (isSwitchOn) {
							setNetWorkType(false);
						} else {
							setNetWorkType(true);
						}
					}
				}

				);
	}

	@SuppressLint("HandlerLeak")
	private void setOnItemClickListener() {
		MyClickListener listener = new MyClickListener();
		aboutLayout.setOnClickListener(listener);
		logOutLayout.setOnClickListener(listener);
		feedBackLayout.setOnClickListener(listener);
		newVersonLayout.setOnClickListener(listener);
		cacheDeleteLayout.setOnClickListener(listener);
		videopathLayout.setOnClickListener(listener);
		back.setOnClickListener(listener);
		// Shows the current download directory held in MemoryUtiily.VIDEO_PATH.
		mPath.setText(MemoryUtiily.VIDEO_PATH);

	}

	/**
	 * 点击注销显示
	 * 
	 * @param string
	 */
	protected void showLogOutDialog(String string) {
		AlertDialog.Builder builder = new AlertDialog.Builder(SettingsActivity.this);
		AlertDialog dialog = builder
				.setTitle(string)
				.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialogInterface, int which) {
								userLoginStatus = getSharedPreferences(
										"userInfo", MODE_PRIVATE);
								// Read before the delete dialog opens, so both of its buttons and
								// the background Runnable work on this user's id.
								useridSharedPreferences = userLoginStatus
										.getString("UserId", "");
								showLogOutAndDeleteDialog("是否删除已下载的课件？");
							}
						})
				.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface, int which) {
							}
						}).create();

		dialog.show();
	}

	/**
	 * 注销时询问是否删除已下载课件的dialog
	 * 
	 * @param string1
	 */
	protected void showLogOutAndDeleteDialog(String string1) {
		AlertDialog.Builder builder = new AlertDialog.Builder(SettingsActivity.this);
		AlertDialog dialog = builder
				.setTitle(string1)
				.setPositiveButton("是",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialogInterface, int which) {
								// A modal spinner that cannot be cancelled, so the user cannot act
								// while files are deleted; the Handler dismisses it.
								pd = new ProgressDialog(mContext);
								pd.setMessage("加载中...");
								pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
								pd.setCancelable(false);
								pd.show();
								// File deletion runs off the UI thread; the Runnable reports back
								// through the Handler with DELETE_SUCCESS.
								ThreadPoolWrap.getThreadPool().executeTask(
										runnable);
							}

						})
				.setNegativeButton("否",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface, int which) {
								// Keeps downloaded files on disk but still clears the login data
								// and tables, then sets loginState to 3, the same value the "yes"
								// path sets.
								deleteUserInfo();
								helper.deleteAllTables();
								Manager.loginState = 3;
							}

						}).create();

		dialog.show();
	}

	/**
	 * 清除缓存提示框
	 * 
	 * @param string
	 */
	protected void showDeleteDialog(String string) {
		AlertDialog.Builder builder = new AlertDialog.Builder(SettingsActivity.this);
		AlertDialog dialog = builder
				.setTitle(string)
				.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialogInterface, int which) {
								// Removes the cached files, then recomputes the size text so the
								// row shows the new total.
								manager.deleteFileCache();
								cache_tv.setText(GetFileSize.getFileSize());
							}
						})
				.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface, int which) {
							}
						}).create();

		dialog.show();
	}

	private class MyClickListener implements View.OnClickListener {

		@SuppressLint({ "ShowToast", "ShowToast", "ShowToast", "ShowToast",
				"ShowToast", "ShowToast" })
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.category_btn:
				onBackPressed();
				break;

			case R.id.setting_path:
				// With one storage location or fewer there is nothing to choose between, so only a
				// toast is shown.
				if(MemoryUtiily.getExSdcardPath(SettingsActivity.this).size()<=1){
					Toast.makeText(mContext, "您只有一张SD卡，无需设置", Toast.LENGTH_SHORT).show();
				}else{
					// Index of the current VIDEO_PATH in the storage list, so the dialog opens
					// with the active location selected.
					int which = MemoryUtiily.whichone(MemoryUtiily.VIDEO_PATH, mContext);
					MyDialog.videoPathSetting(mContext, which, new MyDialog.OnChangePathListener() {
						
						@Override
						public void onChangePath(int ixWhich) {
							// Clears the video table before switching paths; each index chosen in
							// the dialog is turned into a path from a fresh getExSdcardPath call.
							helper.delectVideoTable();
							MemoryUtiily.VIDEO_PATH = MemoryUtiily.getExSdcardPath(SettingsActivity.this).get(ixWhich).getPath();
							// Persists the new path so later sessions use it, while the static
							// VIDEO_PATH updates the running process.
							UserUtil.setVideoPaht(mContext, MemoryUtiily.getExSdcardPath(SettingsActivity.this).get(ixWhich).getPath());
							mPath.setText(MemoryUtiily.VIDEO_PATH);
						}
					}).show();
				}
				
				
				
				break;

			case R.id.setting_logout_rl:
				String message = "您确定要注销当前的账号吗？";
				showLogOutDialog(message);
				break;

			case R.id.setting_newverson_detect:
				if (isNetConnected(SettingsActivity.this)) {
					updateManager.checkUpdateVerson(false, SettingsActivity.this);
				} else {
					// Offline taps after the first one do nothing; there is no later toast, since
					// connectSwitch stays false.
					if (connectSwitch) {
						Toast.makeText(getApplicationContext(), "没有网络，请稍后重试",
								Toast.LENGTH_LONG).show();
						connectSwitch = false;
					}
				}
				break;
			case R.id.setting_delete_rl:
				showDeleteDialog("您确定要清除当前缓存吗？");
				break;
			case R.id.setting_feedback_rl:
				intent.setClass(SettingsActivity.this, FeedbackActivity.class);
				startActivity(intent);
				break;
			case R.id.setting_about_rl:
				
				intent.setClass(SettingsActivity.this, AboutActivity.class);
				startActivity(intent);
				break;
			}
		}
	}

	/**
	 * 停止离线下载服务，清除登录用户信息并关闭当前页面
	 */
	protected void deleteUserInfo() {
		 
			// Tells the offline video service, addressed by action and restricted to this package,
			// to act on controlState 1.
			Intent intentPus = new Intent();
			intentPus.setAction("com.ht.exam.service.OffLineVideoService");
			intentPus.setPackage(getPackageName());
			intentPus.putExtra("controlState", 1);
			startService(intentPus);
			SharedPreferences userLoginStatus = getSharedPreferences(
					"userInfo", Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = userLoginStatus.edit();
			// Removes every key in "userInfo", including UserId, UserName and UserRename.
			edit.clear();
			edit.commit();
			UserInfo.UserName = null;
			UserUtil.BUY_CLASSES_ORDER_STRING = "4";
			Preference.setLoginKey(this, "");
			Preference.setLoginStatus(this, 0);
			// Closes the settings screen once the login state has been reset.
			finish();
		
	}

	// Runs on a thread-pool thread: for each video id stored offline for the user, it deletes the
	// file at the matching local path; a null list skips straight to the message.
	private Runnable runnable = new Runnable() {

		@Override
		public void run() {
			 int i = 0;
			ArrayList<String> videoOfflineList=helper
			.getVideoOffLineListByUserid(useridSharedPreferences);
			 if (videoOfflineList!=null) {
			for (i = 0; i < videoOfflineList.size(); i++) {
				File file = new File(getLocalUrl(videoOfflineList.get(i)));
				// Deletion result is ignored, so a missing file does not stop the loop.
				file.delete();
			}}
			// Posted even when the list is null or empty, so the spinner is always dismissed and
			// logout finishes.
			handler.sendEmptyMessage(DELETE_SUCCESS);

		}
	};

	// Maps a video id to the local file path that the Runnable deletes.
	private String getLocalUrl(String vid) {
		// 与下载服务写的同一路径
		return FileUtils.getLocalUrl(vid, this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters only if registration ran, which avoids an exception from unregisterReceiver
		// for a receiver that was never registered.
		if (receiver != null) {
			unregisterIntentReceivers();
		}
	}

	/**
	 * 注册广播
	 */
	private void registerIntentReceivers() {
		receiver = new AuthReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.tencent.auth.BROWSER");
		registerReceiver(receiver, filter);
	}

	/**
	 * 取消注册广播
	 */
	private void unregisterIntentReceivers() {
		unregisterReceiver(receiver);
	}

	// Takes a QQ auth result sent as a "com.tencent.auth.BROWSER" broadcast; only a non-null
	// access_token starts the flow.
	public class AuthReceiver extends BroadcastReceiver {
		private static final String TAG = "AuthReceiver";

		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle exts = intent.getExtras();
			String raw = exts.getString("raw");
			String access_token = exts.getString("access_token");
			String expires_in = exts.getString("expires_in");
			String error = exts.getString("error");
			String error_description = exts.getString("error_description");
			Log.i(TAG, String.format(
					"expires_in:%s", expires_in));
			if (access_token != null) {
				mAccessToken = access_token;
				long currentDate = System.currentTimeMillis();
				// Stores the token time in seconds: 5,432 ms becomes 5 s through integer division.
				long rd_time = currentDate / 1000;
				Manager.shareSpEditor.putString("access_token", mAccessToken);
				Manager.shareSpEditor.putLong("rd_time", rd_time);
				Manager.shareSpEditor.commit();
				// The progress dialog is opened only while the activity is still live.
				if (SettingsActivity.this.isFinishing() == false) {
					showDialog(PROGRESS);
				}
				// The open id request completes on a callback, so each outcome hops to the UI
				// thread through runOnUiThread before it touches dialogs.
				TencentOpenAPI.openid(access_token, new com.tencent.tauth.http.Callback() {

					@Override
					public void onSuccess(final Object obj) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								dismissDialog(PROGRESS);
								OpenId openid = (OpenId) obj;
								mOpenId = openid.getOpenId();
								Manager.shareSpEditor.putString("openId",mOpenId);
								Manager.shareSpEditor.commit();
								// Records the QQ binding, which onResume reads back as
								// isSwitchQQOn.
								Manager.bindingBlEditor.putBoolean("qq", true);
								Manager.bindingBlEditor.commit();
							}
						});
					}

					@Override
					public void onFail(int ret, final String msg) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								dismissDialog(PROGRESS);
								TDebug.msg(msg, getApplicationContext());
							}
						});
					}
					@Override
					public void onCancel(int flag) {
					}
				});
			}
		}
	}

	/**
	 * 对网络连接状态进行判断
	 * 
	 * @return true, 可用； false， 不可用
	 */
	public boolean isNetConnected(SettingsActivity act) {
		// 获得网络连接服务
		boolean iscon = false;
		// Uses the application context, so the lookup does not depend on the activity's own
		// context.
		ConnectivityManager manager = (ConnectivityManager) act
				.getApplicationContext().getSystemService(
						Context.CONNECTIVITY_SERVICE);
		if (manager != null) {
			NetworkInfo networkinfo = manager.getActiveNetworkInfo();
			// Counts as connected only when an active network exists and reports itself available;
			// a null manager or info gives false.
			if (networkinfo != null && networkinfo.isAvailable()) {
				iscon = true;
			}
		}
		return iscon;
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd( "MainScreen" );
	}

	@Override
	protected void onResume() {

		// Recomputed on every resume, so the size shown changes after other screens add or remove
		// cached files.
		cache_tv.setText(GetFileSize.getFileSize());
		isSwitchQQOn = Manager.bindingBl.getBoolean("qq", false);
		super.onResume();
		MobclickAgent.onResume(this);

		MobclickAgent.onPageStart( "MainScreen" );
	}

	@Override
	protected Dialog onCreateDialog(int id) {

		Dialog dialog = null;
		switch (id) {
		case PROGRESS:
			// Only the PROGRESS id builds a dialog; any other id returns null.
			dialog = new ProgressDialog(this);
			((ProgressDialog) dialog).setMessage("请求中,请稍等...");
			break;
		}
		return dialog;
	}

}
