/*
 * Hosts the app's four bottom tabs and does the session's start-up work. onCreate creates the
 * shared progress dialog and restores the video download path. When a logged-in user has no saved
 * face image, it fetches the profile. It then builds the tabs, checks for an app update, and binds
 * MessageService so the service can report to mHandler. mHandler either stores the fetched profile
 * in the userInfo preferences and closes the dialog, or posts one notification per new message and
 * unbinds. onTabChanged swaps each tab icon between its selected and unselected drawable, and
 * onDestroy unbinds and asks the offline video service to stop.
 */
package com.ht.exam.activity;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.ht.exam.R;
import com.ht.exam.common.Manager;
import com.ht.exam.model.MessageDetail;
import com.ht.exam.model.UserInfo;
import com.ht.exam.service.MessageService;
import com.ht.exam.util.CommUtils;
import com.ht.exam.util.HttpConnect;
import com.ht.exam.util.MemoryUtiily;
import com.ht.exam.util.Preference;
import com.ht.exam.util.ThreadPoolWrap;
import com.ht.exam.util.UpdateManager;
import com.ht.exam.util.UserUtil;
import com.ht.exam.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 主TAB
 */
public class MainTabActivity extends TabActivity implements
        TabHost.OnTabChangeListener {
	
	 /**
	  * Static so other screens can reach it once onCreate has set it; a message with what 2457
	  * switches to tab 2.
	  */
	 public static Handler payHandler;
	/**
	 * Shared with other activities: created in onCreate, shown during the profile fetch, and
	 * dismissed here on CONNECT_END and by FreeLookActivity when offline.
	 */
	public static ProgressDialog pd = null;
    private TabHost mTabHost;
    private Context mContext;
    private List<MessageDetail> mMessageDetails;
    private SharedPreferences userLoginStatus;
    private NotificationManager manager;
    private  Notification.Builder builder;
    private UpdateManager updateManager;
    private TabWidget mTabWidget;
    
    
    private ServiceConnection conn;
    private Handler mHandler;
    
    private boolean flag = false;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main);
        mContext=MainTabActivity.this;
        pd = new ProgressDialog(this);
        
        // flag is true from a successful bind until unbind or disconnect. unBindMethod unbinds
        // only while it is true.
        conn = new ServiceConnection() {
			

			@Override
			public void onServiceDisconnected(ComponentName name) {
				flag = false;
			}
			
			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				// The binder must be MessageService.MyBinder, or this cast throws. mHandler is
				// handed to the service, and its 90010 and -90010 cases handle what comes back.
				MessageService.MyBinder binder = (MessageService.MyBinder) service;  
	            MessageService myService = binder.getService();
	            myService.LongTimeMethod(mHandler);
	            flag = true;
			}
		};
		
		mHandler = new Handler(){
    		@SuppressLint("NewApi")
			public void handleMessage(android.os.Message msg) {
    			super.handleMessage(msg);
    			switch (msg.what) {
    			case HttpConnect.CONNECT_END:
    				// clear() removes every key in userInfo, not just the profile fields, and is
    				// committed before the fresh values from UserInfo are written and committed
    				// again.
    				SharedPreferences.Editor editor1 = userLoginStatus.edit();
    		        editor1.clear();
    		        editor1.commit();
    		        
    		        editor1.putString("UserName",UserInfo.UserName);
    		        editor1.putString("UserFace", UserInfo.userFace);
    		        editor1.putString("LevelName", UserInfo.leveName);
    		        editor1.putString("UserId", UserInfo.userIdString);
    		        editor1.putString("UserPoint", UserInfo.userPoint);
    		        editor1.putString("UserRename", UserInfo.UserReName);
    		        editor1.putString("UserId", UserInfo.userIdString);
    		        editor1.commit();
    		        
    		        // This closes the spinner that onCreate showed when it started the profile
    		        // fetch.
    		        MainTabActivity.pd.dismiss();
    		        
    				break;
    				
    			case 90010:
    				
    				mMessageDetails = (List<MessageDetail>) msg.obj;
    				
    				String show = userLoginStatus.getString("message", "");
    				
    				if(mMessageDetails != null){
    					for (int i = 0; i < mMessageDetails.size(); i++) {
    						   
    						  // A fresh builder for each message keeps one message's title, text
    						  // and intent from carrying over to the next.
    						  builder = new Notification.Builder(MainTabActivity.this);
    						  builder.setDefaults(Notification.DEFAULT_VIBRATE);
    						  builder.setTicker("示例网校最新消息");
    						  builder.setSmallIcon(R.drawable.ht_logo);
    						  builder.setAutoCancel(true);
    						  builder.setContentTitle(mMessageDetails.get(i).getTitle());
    						  builder.setContentText(mMessageDetails.get(i).getIntro());
    						  
    						  Log.e("消息地址", mMessageDetails.get(i).getContent());
    						  Intent intent = new Intent(MainTabActivity.this,FreeMessageDetailActivity.class);
    						  intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    						  intent.putExtra("url", mMessageDetails.get(i).getUrl());
    						  intent.putExtra("titleName", "消息中心");
    						  // Request code i keeps the PendingIntents within one batch distinct.
    						  // FLAG_UPDATE_CURRENT makes a matching existing PendingIntent take
    						  // the new url extra.
    						  PendingIntent pendingIntent = PendingIntent.getActivity(
    								  MainTabActivity.this, i, intent,
    								  PendingIntent.FLAG_UPDATE_CURRENT);
    						  builder.setContentIntent(pendingIntent);
    						  
    						  // The id is the clock time truncated to int plus the message index,
    						  // so a batch posted in the same millisecond keeps distinct ids.
    						  manager.notify((int)System.currentTimeMillis() + i, builder.build());
    					  }
    				}
    				// The service binding is used for one delivery; once notifications are posted,
    				// it is released.
    				unBindMethod();
    				
    				break;
    				
    			// -90010 carries no messages, so it only releases the binding.
    			case -90010:
    				unBindMethod();
    				break;

    			default:
    				break;
    			}
    		};
    	};
    	
    	initDownLoadPath();
    	// Created before the tabs exist, but it only touches mTabHost when a 2457 message is
    	// handled.
    	payHandler = new Handler(){
    		@Override
    		public void handleMessage(Message msg) {
    			super.handleMessage(msg);
    			if (msg.what == 2457) {
    				mTabHost.setCurrentTab(2);
    			}
    		}
    	};
    	
        userLoginStatus=getSharedPreferences("userInfo", MODE_PRIVATE);
        String nameString=userLoginStatus.getString("UserName","");
        manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        
        // Only a logged-in user with no saved UserFace triggers the fetch, which runs on the pool
        // thread. The non-cancelable spinner stays up until CONNECT_END dismisses it.
        if (UserUtil.isLoginSuccess(getApplicationContext())) {
			String userFaceString=userLoginStatus.getString("UserFace", "");
			
			if (userFaceString.equals("")) {
				
				ThreadPoolWrap.getThreadPool()
				.executeTask(
						HttpConnect.getInstance().getUserInfoRunnable(mHandler,
								nameString));
				
				pd.setMessage("加载中...");
				pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				pd.setCancelable(false);
				pd.show();
			}
		}
        mTabHost = (TabHost) findViewById(android.R.id.tabhost);
        mTabWidget = (TabWidget) findViewById(android.R.id.tabs);
        mTabHost.setOnTabChangedListener(this);
        initView();
        
        //get the version to update
        updateManager= new UpdateManager(getApplicationContext());
        checkUpdateInfo();
        checkMessage();
        
        CommUtils.getZiXunNum(mContext);
        
        
        // Manager.loginState picks the starting tab: 1 opens tab 0, 2 opens tab 3, 5 opens tab 3
        // and also starts the offline manager screen, 6 opens tab 2, and any other value keeps the
        // default tab.
        switch (Manager.loginState) {
		case 1:
			mTabHost.setCurrentTab(0);
			break;
        case 2:
        	mTabHost.setCurrentTab(3);
			break;
        case 5:
        	mTabHost.setCurrentTab(3);
        	startActivity(new Intent(this, OfflineManagerActivity.class));
			break;
        case 6:
        	mTabHost.setCurrentTab(2);
			break;
			
		default:
			break;
		}
        
    }
    
    /*
	 * 设置默认路径
	 */
	private void initDownLoadPath(){
		// Failures while reading the external card path are printed and ignored, so start-up
		// continues.
		try {
			MemoryUtiily.getExSdcardPath(this);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// A non-empty saved video path overrides MemoryUtiily.VIDEO_PATH.
		if (!Preference.getVideoPath(this).equals(""))
			MemoryUtiily.VIDEO_PATH = Preference.getVideoPath(this);
	}
    
	/**
     * 功能 更新
     */
    private void checkUpdateInfo()
    {
    	// The update check runs only when a network connection is present.
    	if (Utils.isNetConnected(this)) {
    		updateManager.checkUpdateVerson(true, this);
		}
    }
    
    
    private void checkMessage(){
    	
    	bindMethod();    	
    }
    
    /**
     * 功能 初始化VIEW 
     */
    private void initView()
    {
    	setIndicator(R.drawable.icon_first_white, 0, new Intent(this,FreeLookActivity.class));
    	setIndicator(R.drawable.icon_open_blue, 1, new Intent(this, ShopActivity.class));
    	setIndicator(R.drawable.icon_shop_blue, 2, new  Intent(this,UserCenterActivity.class));
    	setIndicator(R.drawable.icon_class_blue, 3, new Intent(this,MoreActivity.class));
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    }
    
    /**
     * flag takes bindService's return value, so a failed bind leaves it false and unBindMethod
     * then skips unbinding. The binding is made on the application context, and unBindMethod
     * unbinds on that same context.
     */
    public void bindMethod() {
    	Intent intent = new Intent(this, MessageService.class);
    	flag = getApplicationContext().bindService(intent, conn, Context.BIND_AUTO_CREATE);  
    }
    
    public void unBindMethod(){
    	
    	// Resetting flag makes repeat calls harmless; for example, onDestroy after a 90010 result
    	// finds flag false and does nothing.
    	if (flag && conn != null) {
    		getApplicationContext().unbindService(conn);
    		flag = false;
		}
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	unBindMethod();
    	//停止服务
	     Log.e("操作长按Home键退出应用--jixu", "ondestroy");
	     // This is the same stop request that FreeLookActivity sends on the back key: an action
	     // intent limited to this package, with controlState 1.
	     Intent intent = new Intent();  
      intent.setAction("com.ht.exam.service.OffLineVideoService");
      intent.setPackage(getPackageName());
      intent.putExtra("controlState", 1);
      startService(intent);
    }
    
    /**
     * Tab icon views in the order the tabs were added; onTabChanged indexes it by tab id, so that
     * order must match ids 0 to 3.
     */
    ArrayList<View> list = new ArrayList<View>();

    private void setIndicator(int icon, int tabID, Intent intent) {
        View tabView = LayoutInflater.from(mTabHost.getContext()).inflate(
                R.layout.homepage_bottom_menu, null);
    	
        ImageView iv = ((ImageView) tabView.findViewById(R.id.main_activity_tab_image));
    	
    	
        iv.setBackgroundResource(icon);
        // The tag is the tab id as text, which onTabChanged parses back into an index.
        String tag = String.valueOf(tabID);
        TabHost.TabSpec tabSpec = mTabHost.newTabSpec(tag).setIndicator(
                tabView).setContent(intent);
        // 添加一个tab到主Tabhost
        mTabHost.addTab(tabSpec);
        
        list.add(iv);
    }

    @Override
    public void onTabChanged(String tabId) {
        // Example: selecting tag "2" gives tab 2 its white shop icon, while tabs 0, 1 and 3 lose
        // their widget background and get their blue icons.
        int tabID = Integer.parseInt(tabId);
        for (int i = 0; i < mTabWidget.getChildCount(); i++) {
            if (i == tabID) {
            	// Adding the first tab makes TabHost select it and call this listener before that
            	// tab's icon is in list; the size check skips icon updates in that case.
            	if (list.size() != 0) {
            		if(i == 0){
                		((ImageView)list.get(i)).setBackgroundResource(R.drawable.icon_first_white);
                	}else if(i == 1) {
                		((ImageView)list.get(i)).setBackgroundResource(R.drawable.icon_open_white);
                	}else if(i == 2) {
                		((ImageView)list.get(i)).setBackgroundResource(R.drawable.icon_shop_white);
                	}else if(i == 3){
                		((ImageView)list.get(i)).setBackgroundResource(R.drawable.icon_class_white);
                	}
				}
                
            } else {
            	mTabWidget.getChildAt(i).setBackgroundDrawable(
                        null);
            	if (list.size() != 0) {
            		if(i == 0 && i != tabID){
                		((ImageView)list.get(i)).setBackgroundResource(R.drawable.icon_first_blue);
                	}else if(i == 1 && i != tabID) {
                		((ImageView)list.get(i)).setBackgroundResource(R.drawable.icon_open_blue);
                	}else if(i == 2 && i != tabID) {
                		((ImageView)list.get(i)).setBackgroundResource(R.drawable.icon_shop_blue);
                	}else if(i == 3 && i != tabID) {
                		((ImageView)list.get(i)).setBackgroundResource(R.drawable.icon_class_blue);
                	}
				}
            }
        }
    }
    
    
}
