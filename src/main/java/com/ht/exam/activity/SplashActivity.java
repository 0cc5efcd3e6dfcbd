/*
 * Shows the launch screen with the app version, prepares shared app state, and after one second
 * opens HomePageActivity and finishes. The CommonActivity hooks split the work. initView sets up
 * the database helper, file cache and message receiver and requests a home shortcut once. initData
 * sets the video path, builds title data once and starts the offline video service, and initEvent
 * schedules the move to the home page. onResume and onPause report to JPush and MobclickAgent and
 * keep the static isForeground flag current, while onDestroy unregisters the receiver registered
 * in initView.
 */
package com.ht.exam.activity;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.ht.exam.R;
import com.ht.exam.common.Manager;
import com.ht.exam.db.MainDbHelper;
import com.ht.exam.service.OffLineVideoService;
import com.ht.exam.util.Config;
import com.ht.exam.util.MemoryUtiily;
import com.ht.exam.util.Preference;
import com.ht.exam.util.TitleUtil;
import com.ht.exam.util.UserUtil;
import com.ht.exam.util.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 类：   SplashActivity 类
 * 类的用法：  启动画面
 **/
public class SplashActivity extends CommonActivity {
	private String tag = "SplashActivity";
	private TextView mSplashVersion;
	private Context context;
	/**
	 * SharedPreferences 对象
	 */
	private SharedPreferences userLoginStatus;
	private Manager manager;
	/**
	 * 描述信息: 保存标题数据的版本SharedPreferences.
	 */
	private SharedPreferences isNewVerSp;
	/**
	 * Public and static; stays null until initData takes its first-run branch.
	 */
	public static SharedPreferences.Editor isNewVerSpEditor;
	
	private MainDbHelper helper;
	/**
	 * True between onResume and onPause; being public and static, other classes can read it to
	 * tell whether this screen is showing.
	 */
	public static boolean isForeground = false;
	
	/**
	 * Action the receiver filters on; broadcasts with other actions are not delivered to it.
	 */
	public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
	public static final String KEY_TITLE = "title";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";
	
	private MessageReceiver mMessageReceiver;
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.splash_activity);
	}

	@Override
	protected void initView() {

		context = this;
		mSplashVersion = (TextView) findViewById(R.id.splash_version_text);

		mSplashVersion.setText(Utils.getVersionName(context));
		helper = MainDbHelper.getInstance(this);
		manager = Manager.getInstance(this);
		manager.initFileCache();
		UserUtil.getNumber(this);

		// Must happen before onDestroy, which unregisters mMessageReceiver without checking
		// whether it was registered.
		registerMessageReceiver();  // used for receive msg
		addShortcut("在线学堂");
	}

	@Override

	protected void initData() {
		isNewVerSp = context.getSharedPreferences("ht_sp_updata_titledata", Context.MODE_PRIVATE);
		MemoryUtiily.VIDEO_PATH = UserUtil
				.getVideoPath(getApplicationContext());
		
		// The stored int defaults to 10 when absent, so title data is built only on the first run;
		// the value is set to 8 and committed before makeTitleData, so later launches skip this
		// branch.
		if(isNewVerSp.getInt("1.3.1", 10)>9){
			isNewVerSpEditor=isNewVerSp.edit();
			isNewVerSpEditor.putInt("1.3.1", 8);
			isNewVerSpEditor.commit();
			TitleUtil titleUtil = new TitleUtil();
			titleUtil.makeTitleData();
		}
		// Started on each launch of this screen.
		startService(new Intent(this, OffLineVideoService.class));
	}

	/**
	 * 延时1秒后进入首页
	 */
	@Override
	protected void initEvent() {

			// The task runs on the Timer's background thread after 1000 ms; it opens the home
			// page, closes this screen and cancels the timer so its thread ends.
			final Timer timer = new Timer();
			timer.schedule(new TimerTask() {

				@Override
				public void run() {
					Log.e("run","HomePageActivity.class");						
					startActivity(new Intent(SplashActivity.this,
							HomePageActivity.class));
					SplashActivity.this.overridePendingTransition(R.anim.fade, R.anim.hold);
					finish();
					timer.cancel();
				}

			}, 1000L);

	}
	
	@Override
	protected void initNetLoading() {
	}

	public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // For a matching action, builds text of the form "message : <text>" and adds an
            // "extras : ..." line only when extras is non-empty.
            if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                String messge = intent.getStringExtra(KEY_MESSAGE);
                String extras = intent.getStringExtra(KEY_EXTRAS);
                StringBuilder showMsg = new StringBuilder();
                showMsg.append("message" + " : " + messge + "\n");
                if (!TextUtils.isEmpty(extras)) {
                    showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
                }
            }
        }
}
	
	private void makeShortCut() {

		// A shortcut is requested only when UserUtil.getFirst is false and the launcher query
		// finds none.
		if (!UserUtil.getFirst(getApplicationContext())) {

			boolean isShortCut = IfaddShortCut();
			if (!isShortCut) {
				// 创建ShortCut
				addShortCuts();

			}
		}
	}

	/**
	 * Queries the launcher favorites provider for rows titled with the app name; returns true when
	 * at least one row exists, false when the query returns null or no rows, and closes the cursor
	 * in either case.
	 */
	public boolean IfaddShortCut() {
		boolean isInstallShortcut = false;
		final ContentResolver cr = getApplicationContext()
				.getContentResolver();
		final Uri CONTENT_URI = Uri
				.parse("content://com.android.launcher.settings/favorites?notify=true");
		Cursor c = cr.query(CONTENT_URI, new String[] { "title", "iconResource" }, "title=?",
				new String[] {getString(R.string.app_name)}, null);
		if (c != null && c.getCount() > 0) {
			isInstallShortcut = true;
			System.out.println("已创建");
		}
		if (c != null) {
			c.close();
		}
		return isInstallShortcut;
	}
	
	private void copydbtoSdcard(){
		// Copies the database file into the directory held in MemoryUtiily.VIDEO_PATH, so it
		// depends on initData having set that path.
		String path=getApplicationContext().getDatabasePath(Config.dbName+".db").getAbsolutePath();
		Log.e(tag, path);
		String newpath=MemoryUtiily.VIDEO_PATH+"/"+Config.dbName;
		Utils.copyFile(path, newpath);
		
	}
	public void addShortCuts() {
        Intent addIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
          
        Parcelable icon = Intent.ShortcutIconResource.fromContext(this, R.drawable.ht_logo);
        Intent myIntent = new Intent(this, SplashActivity.class);  //是点击创建快捷方式后起作用Activity  
          
        // Asks the launcher not to add a second shortcut with the same name; tapping the shortcut
        // opens this splash screen.
        addIntent.putExtra("duplicate", false);//是否重复创建Shortut  
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, "在线学堂");  
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);  
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, myIntent);  
        sendBroadcast(addIntent);  
	}
    @Override
  	public void onBackPressed() {
  		// Ends the whole process rather than just this activity, so the pending timer never opens
  		// the home page.
  		System.exit(0);
  	}

	public void onPause() {
		isForeground = false;
		JPushInterface.onPause(this);
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("MainScreen");
	}

	protected void onResume() {
		isForeground = true;
		JPushInterface.onResume(this);
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("MainScreen"); // 统计页面
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(mMessageReceiver);
		super.onDestroy();
	}
	
	public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // Gives this receiver the highest priority among receivers for this action.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        registerReceiver(mMessageReceiver, filter);
    }
	
	
	/***
	 * 快捷方式
	 */
	private void addShortcut(String name) {
		// The stored install status is the only record checked: it is set to 1 before the
		// broadcast, so later launches skip this whether or not the launcher added the shortcut,
		// unless the status is reset to 0.
		if (hasShortcut() == false) {  
            // 附加广播  
            String ACTION_INSTALL_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";  
            
            Intent addShortcutIntent = new Intent(ACTION_INSTALL_SHORTCUT);  
            // 快捷方式名称  
            addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);  // 指定快捷方式的名称  
            addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,  
                    Intent.ShortcutIconResource.fromContext(this, R.drawable.ht_logo));// 指定图标的资源ID   
            // Targets SplashActivity explicitly, with the main action and launcher category.
            Intent launcherIntent = new Intent(Intent.ACTION_MAIN);  
            launcherIntent.setClass(this, SplashActivity.class); // 启动页  
            launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);  
            addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launcherIntent); // 点击快捷方式时启动的intent 
            Preference.setInstallStatus(context, 1);
            sendBroadcast(addShortcutIntent); 
		}  
	}
	
	/** 判断是否存在快捷方式 */    
	private boolean hasShortcut() {    
		// Only 0 means no shortcut; any other stored value counts as already installed.
		int status=Preference.getInstallStatus(context);
		if(status==0){
			return false;
		}else{
			return true;
		}
	}  
}
