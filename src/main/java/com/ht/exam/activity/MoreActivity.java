/*
 * Shows the settings screen: it fills fixed labels, reflects stored preferences for the Wi-Fi-only
 * and push switches and the video storage path, and routes taps on each row through one shared
 * click listener. That listener is built in initEvents and attached in initListener. Switch
 * changes are written straight to the "huatu" preferences, with a confirmation dialog that can
 * revert turning Wi-Fi-only off. Logging out goes through two dialogs; the delete path removes
 * downloaded video files on a pool thread, then posts message 0 to the handler, which clears
 * database data on the main thread and dismisses the progress dialog.
 */
package com.ht.exam.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ht.exam.R;
import com.ht.exam.common.AppConfig;
import com.ht.exam.common.Manager;
import com.ht.exam.db.MainDbHelper;
import com.ht.exam.model.UserInfo;
import com.ht.exam.util.FileUtils;
import com.ht.exam.util.MemoryUtiily;
import com.ht.exam.util.Preference;
import com.ht.exam.util.ThreadPoolWrap;
import com.ht.exam.util.UpdateManager;
import com.ht.exam.util.UserUtil;
import com.ht.exam.util.Utils;
import com.ht.exam.widget.MyDialog;
import com.ht.exam.widget.SlipButton;
import com.testin.agent.TestinAgent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.io.File;
import java.util.ArrayList;

public class MoreActivity extends Activity {

	/**
	 * Share controller used by the recommend row; that row is hidden in findAllViews, so openShare
	 * can only run if the row is made visible again.
	 */
	final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
	private SlipButton slipswitch;
	private SlipButton pushslipswitch;
	/**
	 * Shared by both switch initialisers and the Wi-Fi dialog; each initialiser overwrites it, so
	 * after onCreate it holds the push state rather than the Wi-Fi state.
	 */
	private boolean isSwitchOn = true;
	/**
	 * Stays null until initEvents builds it; initListener must run after that, or every row would
	 * receive a null listener.
	 */
	private View.OnClickListener onClickListener = null;
	private Button backBtn;
	private TextView textView;
	private Button loginoutBtn;
	private SharedPreferences preferences = null;
	private UpdateManager updateManager;
	private RelativeLayout tuiLayout;
	private RelativeLayout sugLayout;
	private RelativeLayout aboLayout;
	private RelativeLayout updateLayout;
	private RelativeLayout setpathLayout;
	private TextView setpathView;
	private TextView pathView;
	private TextView tuiTextView;
	private TextView sugTextView;
	private TextView aboTextView;
	private TextView checkNewVersion;
	private Button button;

	private RelativeLayout wifi;
	private RelativeLayout titleLayout;
	private Context context;
	private RelativeLayout push;
	/**
	 * Created only on the delete branch of logout; handler case 0 and onDestroy both dismiss it.
	 */
	private ProgressDialog pd = null;
	private MainDbHelper helper;
	private Handler handler;
	private SharedPreferences userLoginStatus = null;
	/**
	 * User id read once in initData; the background deletion and the handler both use this copy.
	 */
	private String useridSharedPreferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, since window features cannot be requested once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more);
		context = this;
		TestinAgent.init(this);
		findAllViews(); // 获取控件实例
		initData(); // 初始化控件
		initSlipSwitch();
		initPushSlipSwitch();
		// initEvents has to precede initListener because the listener object it creates is what
		// initListener attaches to the rows.
		initEvents(); // 初始化点击事件
		initListener(); // 初始化监听事件

	}
	@Override
	protected void onStart() {
		super.onStart();
		TestinAgent.onStart(context);
	}

	@Override
	protected void onStop() {
		super.onStop();
		TestinAgent.onStop(context);
	}
	/**
	 * 获取控件实例
	 */
	public void findAllViews() {

		backBtn = (Button) findViewById(R.id.back);
		loginoutBtn = (Button) findViewById(R.id.login_out);
		titleLayout = (RelativeLayout) findViewById(R.id.title);
		setpathLayout = (RelativeLayout) findViewById(R.id.settingpath);
		sugLayout = (RelativeLayout) findViewById(R.id.suggestion);
		tuiLayout = (RelativeLayout) findViewById(R.id.tuijian);
		tuiLayout.setVisibility(View.GONE);
		aboLayout = (RelativeLayout) findViewById(R.id.guanyu);
		updateLayout = (RelativeLayout) findViewById(R.id.update);
		wifi = (RelativeLayout) findViewById(R.id.wifi);
		push = (RelativeLayout) findViewById(R.id.push);
		textView = (TextView) titleLayout.findViewById(R.id.title_name);
		setpathView = (TextView) setpathLayout.findViewById(R.id.textView);
		pathView = (TextView) setpathLayout.findViewById(R.id.text);
		pathView.setVisibility(View.VISIBLE);
		sugTextView = (TextView) sugLayout.findViewById(R.id.textView);
		tuiTextView = (TextView) tuiLayout.findViewById(R.id.textView);
		aboTextView = (TextView) aboLayout.findViewById(R.id.textView);
		checkNewVersion = (TextView) updateLayout.findViewById(R.id.textView);
		button = (Button) titleLayout.findViewById(R.id.button1);
		slipswitch = (SlipButton) wifi.findViewById(R.id.setting_wifi_switch);
		pushslipswitch = (SlipButton) push.findViewById(R.id.setting_push_switch);
		preferences = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		updateManager = new UpdateManager(getApplicationContext());
		helper = MainDbHelper.getInstance(this);
	}

	/**
	 * 初始化相关
	 */
	public void initData() {
		backBtn.setVisibility(View.VISIBLE);
		textView.setText("设置");
		button.setVisibility(View.GONE);
		setpathView.setText("设置存储路径");
		sugTextView.setText("意见反馈");
		tuiTextView.setText("推荐给小伙伴们");
		aboTextView.setText("关于");
		checkNewVersion.setText("新版本检测");
		userLoginStatus = Preference.getSharedPreferences(getApplicationContext());
		// Empty string when no id is stored; that value is passed as-is to the database calls
		// during logout.
		useridSharedPreferences = userLoginStatus.getString("UserId", "");
		// When the user is not logged in, the button keeps whatever visibility the layout gives
		// it.
		if (UserUtil.isLoginSuccess(getApplicationContext())) {
			loginoutBtn.setVisibility(View.VISIBLE);
		}
		// An empty stored path falls back to the current MemoryUtiily.VIDEO_PATH; any other value,
		// including null, is shown as stored.
		if (Preference.getVideoPath(context) != null&&Preference.getVideoPath(context).equals("")) {
			pathView.setText(MemoryUtiily.VIDEO_PATH);
		}else{
			pathView.setText(Preference.getVideoPath(context));
		}
		// Status 1 labels the button for switching account and 2 for logging out; the click
		// handler chooses its branch by comparing this text, so the two must stay in step.
		if (Preference.getLoginStatus(context)==1) {
			loginoutBtn.setText("切换账号");
		}else if (Preference.getLoginStatus(context)==2) {
			loginoutBtn.setText("退出登录");
		}
	}

	/**
	 * WIFI switch
	 */
	private void initSlipSwitch() {

		// 初始化开关
		isSwitchOn = Utils.getOnlyWifi(this);
		slipswitch.setImageResource();
		// Both setSwitchState and updateSwitchState receive the stored value, so the widget starts
		// out matching Utils.getOnlyWifi.
		if (isSwitchOn) {
			slipswitch.setSwitchState(true);
			slipswitch.updateSwitchState(true);
		} else {
			slipswitch.setSwitchState(false);
			slipswitch.updateSwitchState(false);
		}
		slipswitch.SetOnChangedListener(new SlipButton.OnChangedListener() {

			public void OnChanged(boolean isSwitchOn) {

				// Turning Wi-Fi-only off asks for confirmation, but false is saved right away
				// below; the dialog's cancel button later restores and saves true.
				if (!isSwitchOn) {
					String message = getString(R.string.settings_wifi_dialog_message);
					showWifiDialog(message);
				}
				// 保存Wifi状态

				if (isSwitchOn) {
					setNetWorkType(true);
				} else {
					setNetWorkType(false);
				}
			}
		});

	}

	/**
	 * PUSH switch
	 */
	private void initPushSlipSwitch() {

		// 初始化开关
		isSwitchOn = Utils.getMsgPush(this);
		pushslipswitch.setImageResource();
		if (isSwitchOn) {
			pushslipswitch.setSwitchState(true);
			pushslipswitch.updateSwitchState(true);
		} else {
			pushslipswitch.setSwitchState(false);
			pushslipswitch.updateSwitchState(false);
		}
		pushslipswitch.SetOnChangedListener(new SlipButton.OnChangedListener() {

			// Each toggle is stored immediately under "isMsgPush", with no confirmation step.
			public void OnChanged(boolean isSwitchOn) {

				// 保存推送状态
				setMsgPush(isSwitchOn);
			}
		});

	}

	private void initListener() {

		backBtn.setOnClickListener(onClickListener);
		setpathLayout.setOnClickListener(onClickListener);
		sugLayout.setOnClickListener(onClickListener);
		tuiLayout.setOnClickListener(onClickListener);
		aboLayout.setOnClickListener(onClickListener);
		updateLayout.setOnClickListener(onClickListener);
		loginoutBtn.setOnClickListener(onClickListener);

		// Created on the main thread during onCreate, so handleMessage runs there and may touch
		// the progress dialog and the database helper.
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				// Sent by runnable once file deletion finishes; database cleanup waits until then
				// because runnable reads the offline list from the same helper.
				case 0:
					deleteUserInfo();
					helper.deleteAllTablesAndOfflineClass(useridSharedPreferences);
					// Value 3 is also set on the keep-files logout branch; isLogin sets 1 or 2.
					Manager.loginState = 3;
					// pd is set before runnable is submitted, since only the delete button submits
					// it.
					pd.dismiss();
					break;
				default:
					break;
				}
			}
		};

	}

	/**
	 * 初始化事件
	 */
	private void initEvents() {
		onClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.back:
					finish();
					break;

				case R.id.tuijian:
					com.umeng.analytics.MobclickAgent.onEvent(MoreActivity.this, "tuijian");
					mController.openShare(MoreActivity.this, false);
					break;

				case R.id.settingpath:
					try {
						// Fewer than two storage paths leaves nothing to choose; the break inside
						// the try leaves the whole switch.
						if (MemoryUtiily.getExSdcardPath(MoreActivity.this).size()<=1) {
							Toast.makeText(MoreActivity.this, "您只有一张SD卡，无需设置", Toast.LENGTH_SHORT).show();
							break;
						}
					} catch (Exception e) {
						// Any exception while listing storage is treated as an unsupported device
						// and ends this case.
						Toast.makeText(MoreActivity.this, "您的机型暂时不支持更换路径，无需设置", Toast.LENGTH_SHORT).show();
						break;
					}
					// Index of the current path, used to preselect the dialog entry; the chosen
					// index comes back through setpath.
					int which = MemoryUtiily.whichone(MemoryUtiily.VIDEO_PATH,MoreActivity.this);
					MyDialog.videoPathSetting(MoreActivity.this, which, new MyDialog.OnChangePathListener() {
						
						@Override
						public void onChangePath(int wihch) {
							setpath(wihch);
						}
					}).show();
					break;

				case R.id.suggestion:
					// 进入意见反馈页面
					com.umeng.analytics.MobclickAgent.onEvent(MoreActivity.this, "suggestion");
					startActivity(new Intent(MoreActivity.this, FeedbackActivity.class));
					break;

				case R.id.update:
					// Without an active, available network the tap does nothing and shows no
					// message.
					if (isNetConnected(MoreActivity.this)) {
						updateManager.checkUpdateVerson(false,MoreActivity.this);
					}
					break;

				case R.id.guanyu:
					startActivity(new Intent(MoreActivity.this,
							AboutActivity.class));
					break;

				case R.id.login_out:
					// Compares against the label initData sets for status 2; any other label,
					// including the switch-account one, opens LoginActivity.
					if ("退出登录".equals(loginoutBtn.getText())) {
						String message = "您确定要注销当前的账号吗？";
						showLogOutDialog(message);
					}else{
						Intent intent = new Intent();
						intent.setClass(context, LoginActivity.class);
						startActivity(intent);
					}
					break;
				}
			}
		};

	}

	/**
	 * First step of logout: OK only opens the second dialog, and cancel closes it with no changes.
	 */
	protected void showLogOutDialog(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(MoreActivity.this);
		Dialog dialog = builder
				.setTitle(message)
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String message = "是否删除已下载的课件？";
						showLogOutAndDeleteDialog(message);
					}
				})
				.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
					}
				}).create();
		dialog.show();
	}

	/**
	 * Second logout step. The positive button, labelled with the cancel text, logs out and calls
	 * deleteAllTables synchronously, leaving files on disk. The negative button, labelled delete,
	 * shows a non-cancellable progress dialog and hands file removal to the thread pool. Both
	 * reset the login status to 0.
	 */
	protected void showLogOutAndDeleteDialog(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(MoreActivity.this);
		Dialog dialog = builder
				.setTitle(message)
				.setPositiveButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						deleteUserInfo();
						helper.deleteAllTables();
						Manager.loginState = 3;
						Preference.setLoginStatus(MoreActivity.this.context, 0);
					}
				})
				.setNegativeButton("删除", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						pd = new ProgressDialog(MoreActivity.this);
						pd.setMessage("加载中...");
						pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
						pd.setCancelable(false);
						pd.show();
						// deleteUserInfo calls finish, so onDestroy may dismiss pd before the
						// handler does; the handler message still arrives after deletion ends.
						deleteUserInfo();
						// runnable uses the user id captured in initData, not a fresh read from
						// preferences.
						ThreadPoolWrap.getThreadPool().executeTask(runnable);
						Preference.setLoginStatus(MoreActivity.this.context, 0);
					}
				}).create();
		dialog.show();
	}
	
	/**
	 *删除用户信息
	 */
	protected void deleteUserInfo() {
		//杀死下载线程
		Intent intentPus = new Intent();
		// Asks the offline video service, addressed by action and this package, to stop
		// downloading via controlState 1.
		intentPus.setAction("com.ht.exam.service.OffLineVideoService");
		intentPus.setPackage(getPackageName());
		intentPus.putExtra("controlState", 1);
		startService(intentPus);
		
		SharedPreferences ramMemory = getSharedPreferences("userInfo",Context.MODE_PRIVATE);
		String id = ramMemory.getString("UserId", "");
		SharedPreferences.Editor edit = ramMemory.edit();
		// Clears every key in "userInfo" and then writes UserId back, so the id survives logout;
		// commit writes synchronously.
		edit.clear();
		edit.putString("UserId", id);
		edit.commit();
		
		// Static session fields are reset so other screens see a logged-out user; "4" is the value
		// stored here for the purchase order string.
		UserInfo.UserName = null;
		UserUtil.BUY_CLASSES_ORDER_STRING = "4";
		Preference.setLoginKey(context, "");
		UserInfo.toLogin = true;
		// Closes this screen on every logout path, even before background deletion has completed.
		finish();
		}

	private Runnable runnable = new Runnable() {

		public void run() {
			/**
			 * 异步线程中删除本地下载的课程
			 */
			ArrayList<String> list = helper.getVideoOffLineListByUserid(useridSharedPreferences);
			// A null list skips deletion but still sends message 0, so database cleanup and dialog
			// dismissal happen either way.
			if (list != null) {
				for (int i = 0; i < list.size(); i++) {
					File file = new File(getLocalUrl(list.get(i)));
					// The result of delete is ignored, so a file that cannot be removed is skipped
					// silently.
					file.delete();
				}
			}
			handler.sendEmptyMessage(0);
		}
	};

	private void setpath(int wihch) {
		// wihch indexes the list returned by a fresh getExSdcardPath call; the new path goes to
		// the static field, UserUtil and Preference, and is shown in the label.
		MemoryUtiily.VIDEO_PATH = MemoryUtiily.getExSdcardPath(this).get(wihch).getPath();
		UserUtil.setVideoPaht(this, MemoryUtiily.VIDEO_PATH);
		Preference.setVideoPath(context,MemoryUtiily.VIDEO_PATH);
		pathView.setText(MemoryUtiily.VIDEO_PATH);
	}
	
	/**
	 * 通过视频id 返回视频的绝对路径
	 * 
	 * @param vid
	 * @return
	 */
	protected String getLocalUrl(String vid) {
		// 与下载服务写的同一路径
		return FileUtils.getLocalUrl(vid, this);
	}

	/**
	 * Confirmation for turning Wi-Fi-only off: OK keeps it off and cancel flips the switch back
	 * on, and both save the result again.
	 */
	protected void showWifiDialog(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(MoreActivity.this);
		builder.setIcon(R.drawable.ht_logo);
		Dialog dialog = builder
				.setTitle(message)
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						isSwitchOn = false;
						slipswitch.setSwitchState(isSwitchOn);
						slipswitch.updateSwitchState(isSwitchOn);
						setNetWorkType(false);
					}

					
				})
				.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						isSwitchOn = true;
						slipswitch.setSwitchState(isSwitchOn);
						slipswitch.updateSwitchState(isSwitchOn);
						setNetWorkType(true);
					}

				}).create();
		dialog.show();
	}

	/**
	 * If the user is not logged in, opens LoginActivity for a result with request code 1002, the
	 * extra check=isLogin and loginState 1. Otherwise starts clazz with loginState 2. The caller's
	 * intent is reused and its target overwritten.
	 */
	private void isLogin(Intent intent, Class<?> clazz) {

		if (!UserUtil.isLoginSuccess(this)) {
			Manager.loginState = 1;
			intent.setClass(this, LoginActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("check", "isLogin");
			startActivityForResult(intent, 1002);
		} else {
			intent.setClass(this, clazz);
			Manager.loginState = 2;
			startActivity(intent);
		}
	}

	/** 存储是否接收消息推送（Utils.getMsgPush 读） */
	protected void setMsgPush(boolean msgPush) {
		SharedPreferences myPreference = getSharedPreferences("huatu", Context.MODE_PRIVATE);
		// commit writes synchronously on the calling thread, which is the main thread here.
		myPreference.edit().putBoolean("isMsgPush", msgPush).commit();
	}

	/** 存储是否使用上网流量 */
	protected void setNetWorkType(boolean onlyWifi) {
		SharedPreferences myPreference = getSharedPreferences("huatu", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = myPreference.edit();
		// true means downloads and playback are restricted to Wi-Fi, matching the switch's on
		// state.
		editor.putBoolean("isOnlyWifi", onlyWifi);
		editor.commit();
	}

	@Override
	protected void onDestroy() {
		// Prevents a leaked window if the activity is destroyed while the background deletion is
		// still running.
		if (pd != null && pd.isShowing()) {
			pd.dismiss();
		}
		super.onDestroy();
	}

	/**
	 * Pairs with onResume, so the page timer runs only while this screen is in the foreground.
	 */
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("MoreActivity");
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("MoreActivity");
	}

	/**
	 * Returns true only when the connectivity service exists and its active network is non-null
	 * and reports available; connected state is not checked separately.
	 */
	public boolean isNetConnected(MoreActivity activity) {
		boolean bisConnFlag = false;
		ConnectivityManager conManager = (ConnectivityManager) activity
				.getApplicationContext().getSystemService(
						Context.CONNECTIVITY_SERVICE);
		if (conManager != null) {
			NetworkInfo networkinfo = conManager.getActiveNetworkInfo();
			if (networkinfo != null && networkinfo.isAvailable()) {
				bisConnFlag = true;
			}
		}
		return bisConnFlag;
	}

}
