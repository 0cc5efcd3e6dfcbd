/*
 * Shows the user's account page. When the stored login check passes, it shows the name, avatar and
 * course areas and starts three pool tasks: one fetches the month card days, one the class counts,
 * and one the learning history count. Each task reports to the handler built in initListener,
 * which updates the views on the main thread and closes the progress dialog. Offline video and
 * favorite counts are read from the local database in initCount, and onResume refreshes the page
 * in the order initContents, initCount, init. findAllView must run before init and initListener,
 * since both use the views, preferences and dialog it creates.
 */
package com.ht.exam.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ht.exam.R;
import com.ht.exam.common.Constant;
import com.ht.exam.common.IConstants;
import com.ht.exam.db.MainDbHelper;
import com.ht.exam.domain.ClassLearnMobile;
import com.ht.exam.domain.MonthCardInfo;
import com.ht.exam.domain.NetReceiver;
import com.ht.exam.json.ClassCount;
import com.ht.exam.json.ClassCountParser;
import com.ht.exam.json.MyClassParser;
import com.ht.exam.model.ClassLearnHistory;
import com.ht.exam.model.HtTVDetail;
import com.ht.exam.model.UserInfo;
import com.ht.exam.piccutPhoto.CircularImage;
import com.ht.exam.util.AsyncImageLoader;
import com.ht.exam.util.HttpDownload;
import com.ht.exam.util.HttpDownloadException;
import com.ht.exam.util.Preference;
import com.ht.exam.util.ThreadPoolWrap;
import com.ht.exam.util.TripleDES;
import com.ht.exam.util.UserUtil;
import com.ht.exam.widget.MyDialog;
import com.ht.exam.widget.ShopClassView;
import com.testin.agent.TestinAgent;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The suppression covers the anonymous Handler made in initListener, which holds a reference to
 * this activity while messages from the pool tasks wait in its queue.
 */
@SuppressLint("HandlerLeak")
public class UserCenterActivity extends Activity {

	/** 用户中心 */
	private TextView userLerver, recordTV, puziCount, nomalCount, monthCount;
	private CircularImage cover_user_photo;// 用户头像
	private ImageView userIcon, pzImg, ptImg, mcImg;
	private Button loginBtn, timeBtn;
	private TextView nameText;
	private SharedPreferences userLoginStatus;
	private RelativeLayout monthArea, monthLayout, puziArea, nomalArea, bottom;
	/**
	 * Read and written only in handler cases 0 and 1 and in initContents, all on the main thread,
	 * because the pool tasks post messages rather than touch these flags.
	 */
	private boolean flag_month = false, flag_count = false;
	/**
	 * Replaced by parserIn on a pool thread with the parser's result, which may be null.
	 */
	private MonthCardInfo monthCardInfo = new MonthCardInfo();// 月卡课程实体类
	private Handler handler = null;
	/**
	 * Set only by the avatar load callback in init; while it is null, Bitmap2Bytes returns null
	 * and the person info screen gets no image bytes.
	 */
	private Bitmap image = null;
	/**
	 * Written by the course task on a pool thread and cleared by handler case 1 after use, so each
	 * fetched count is shown once.
	 */
	private ClassCount classCount = null;
	private ProgressDialog pd = null;

	// 本地缓存头像地址
	private String faceString;
	// 本地视频
	private RelativeLayout localVideo, downManage;
	/**
	 * Filled only when a request with code 1000 returns result 1001.
	 */
	private String result_value;
	/** 网络变化的观察者 */
	private NetReceiver receiver;
	// 用于离线下载个数的显示
	private TextView downTvCount, localTvCount;
	private Bitmap photo;
	/**
	 * strUserid is read in onResume before the pool tasks start, and both network tasks build
	 * their URLs from it.
	 */
	private String nameString, strUserid;
	private String useridString, usernameString; // 用户id,用户名
	private MainDbHelper helper;
	private ArrayList<ShopClassView> shop = null; // 所有的收藏数据
	private List<HtTVDetail> video = null; // 收藏的视频
	private TextView jiangzuoCount;

	private Context mContext;
	private String strName;
	// 用来显示有效期剩余天数
	private String remainDay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenter_activity);
		// Starts the analytics error reporting and the crash agent before any view work.
		MobclickAgent.onError(this);
		TestinAgent.init(this);

		mContext = this;
		// Must come first: init and initListener both use the views, the preferences and the
		// progress dialog created here.
		findAllView();
		// init 用到 findAllView 取得的控件和 userLoginStatus
		init();
		initListener();

	}

	@Override
	protected void onStart() {

		super.onStart();
		TestinAgent.onStart(mContext);
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		// The receiver created in findAllView listens for connectivity broadcasts from here on;
		// onDestroy unregisters it.
		registerReceiver(receiver, filter);

	}

	@Override
	protected void onStop() {
		super.onStop();
		TestinAgent.onStop(mContext);
	}

	/***
	 * 初始化View
	 */
	private void findAllView() {
		// The database helper is used by initCount and getHistoryCount, the second of which runs
		// on a pool thread.
		helper = MainDbHelper.getInstance(getApplicationContext());
		shop = new ArrayList<ShopClassView>();
		video = new ArrayList<HtTVDetail>();

		// These preferences hold UserName, UserId and UserFace, which init, initCount and onResume
		// read.
		userLoginStatus = Preference.getSharedPreferences(getApplicationContext());
		recordTV = (TextView) findViewById(R.id.vip_record);
		cover_user_photo = (CircularImage) findViewById(R.id.cover_user_photo);
		userIcon = (ImageView) findViewById(R.id.user_icon);
		userLerver = (TextView) findViewById(R.id.vip_grade);
		loginBtn = (Button) findViewById(R.id.button);
		timeBtn = (Button) findViewById(R.id.button_time);
		nameText = (TextView) findViewById(R.id.userName);
		monthLayout = (RelativeLayout) findViewById(R.id.monthClass);
		monthArea = (RelativeLayout) findViewById(R.id.monthList);
		// The month, puzi and putong areas share one item layout, so each finds its own title,
		// count and image view by the same ids inside its own layout.
		monthCount = (TextView) monthArea.findViewById(R.id.count);
		puziArea = (RelativeLayout) findViewById(R.id.puzi);
		((TextView) puziArea.findViewById(R.id.title)).setText("十元铺子课程");
		pzImg = (ImageView) puziArea.findViewById(R.id.monthImage);
		nomalArea = (RelativeLayout) findViewById(R.id.putong);
		((TextView) nomalArea.findViewById(R.id.title)).setText("普通课程");
		((TextView) monthArea.findViewById(R.id.title)).setText("包月卡课程");
		ptImg = (ImageView) nomalArea.findViewById(R.id.monthImage);
		mcImg = (ImageView) monthArea.findViewById(R.id.monthImage);
		pzImg.setBackgroundResource(R.drawable.pzicon);
		ptImg.setBackgroundResource(R.drawable.pticon);
		mcImg.setBackgroundResource(R.drawable.mcicon);
		puziCount = (TextView) puziArea.findViewById(R.id.count);
		nomalCount = (TextView) nomalArea.findViewById(R.id.count);
		bottom = (RelativeLayout) findViewById(R.id.class_layout);
		receiver = new NetReceiver();

		localVideo = (RelativeLayout) findViewById(R.id.r1);
		downManage = (RelativeLayout) findViewById(R.id.r2);

		downTvCount = (TextView) findViewById(R.id.r2_item1_value);
		localTvCount = (TextView) findViewById(R.id.r1_item1_value);
		// Created once here and shown by initContents on each refresh while logged in; the handler
		// dismisses it.
		pd = new ProgressDialog(this);
		pd.setMessage("正在加载数据...");

	}

	/***
	 * 初始化点击监听
	 */
	private void initListener() {
		cover_user_photo.setOnClickListener(onClickListener);
		loginBtn.setOnClickListener(onClickListener);
		localVideo.setOnClickListener(onClickListener);
		downManage.setOnClickListener(onClickListener);
		nomalArea.setOnClickListener(onClickListener);
		monthArea.setOnClickListener(onClickListener);
		puziArea.setOnClickListener(onClickListener);
		timeBtn.setOnClickListener(onClickListener);
		recordTV.setOnClickListener(onClickListener);
		userLerver.setOnClickListener(onClickListener);
		// Built on the main thread, so handleMessage runs there and may touch views; it exists
		// before onResume starts any task that posts to it.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				// The progress dialog closes after both message 0 and message 1 have arrived, in
				// either order, or at a -1. Each round starts with both flags cleared.
				case 0:
					flag_month = true;
					if (flag_count) {
						pd.dismiss();
						flag_count = false;
						flag_month = false;
					}
					// msg.obj is the MonthCardInfo that parserIn posted with what 0.
					remainDay = ((MonthCardInfo) msg.obj).getRemainDays();

					if (remainDay != null) {
						// For example, "30" sets the button to "包月卡剩余：30天" and shows both month
						// layouts, while "0" or a negative value shows the buy prompt and hides
						// them; a null value leaves the views unchanged.
						if (Integer.parseInt(remainDay) > 0) {
							timeBtn.setText("包月卡剩余：" + remainDay + "天");
							disPlayView(monthLayout);
							disPlayView(monthArea);
						} else {
							timeBtn.setText("购买包月卡，课程随意看>");
							hideView(monthLayout);
							hideView(monthArea);
						}
					}
					break;
				case 1:
					flag_count = true;
					if (flag_month) {
						pd.dismiss();
						flag_count = false;
						flag_month = false;
					}
					if (classCount != null) {
						nomalCount.setText("共" + classCount.getPtnum() + "个课程");
						puziCount.setText("共" + classCount.getPznum() + "个课程");
						// The selected count is written only if the month area is visible at this
						// moment, so when message 1 arrives before message 0, the visibility left
						// from the previous refresh decides it.
						if (monthArea.getVisibility() == View.VISIBLE) {

							monthCount.setText("已选" + classCount.getMonthnum() + "个课程");
						}
					}
					classCount = null;
					break;

				case 2:
					// arg1 carries the history total computed by getHistoryCount on the pool
					// thread.
					int u = msg.arg1;
					recordTV.setText("播放记录  " + u);
					break;
				// -1: the class count or the month card reply parsed to null or could not be fetched.
				case -1:
					pd.dismiss();
					break;
				}
			}
		};
	}

	/**
	 * 初始化页面元素
	 */
	private void initContents() {
		// 从本地缓存中获取用户名、头像地址等数据
		if (UserUtil.isLoginSuccess(getApplicationContext())) {
			hideView(loginBtn);
			hideView(bottom);
			disPlayView(nameText);
			disPlayView(timeBtn);
			disPlayView(puziArea);
			disPlayView(nomalArea);
			// Falls back to the text "用户名" when no name is stored.
			nameText.setText(userLoginStatus.getString("UserName", "用户名"));
			// Clearing both flags and showing the dialog before the tasks start means the dialog
			// closes only once both replies of this round have arrived.
			flag_month = false;
			flag_count = false;
			pd.show();
			// The three tasks run in parallel on the shared pool, so their messages can reach the
			// handler in any order; getCount never closes the dialog.
			ThreadPoolWrap.getThreadPool().executeTask(parserIn);
			ThreadPoolWrap.getThreadPool().executeTask(course);
			ThreadPoolWrap.getThreadPool().executeTask(getCount);

		} else {// 没有登录

			// Logged out: shows the login button and bottom layout, and hides every course area
			// and the user details.
			disPlayView(loginBtn);
			disPlayView(bottom);
			hideView(nameText);
			hideView(timeBtn);
			hideView(puziArea);
			hideView(nomalArea);
			hideView(monthLayout);
			hideView(monthArea);
		}
	}

	// 控件显示
	public void disPlayView(View view) {
		// Switches only GONE to VISIBLE; a view that is INVISIBLE is left as it is.
		if (view.getVisibility() == View.GONE) {
			view.setVisibility(View.VISIBLE);
		}
	}

	// 控件隐藏
	public void hideView(View view) {
		// Switches only VISIBLE to GONE; an INVISIBLE view is left as it is.
		if (view.getVisibility() == View.VISIBLE) {
			view.setVisibility(View.GONE);
		}
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// 本地视频
			case R.id.r1:
				MobclickAgent.onEvent(UserCenterActivity.this, "r1");
				Intent videoLocal = new Intent(UserCenterActivity.this, LocalVideoActivity.class);
				videoLocal.putExtra("source", "video");
				startActivity(videoLocal);
				break;
			// 离线管理
			case R.id.r2:
				MobclickAgent.onEvent(UserCenterActivity.this, "r2");
				if (UserUtil.isLoginSuccess(getApplicationContext())) {
					Intent offLineManger = new Intent(UserCenterActivity.this, OfflineManagerActivity.class);
					offLineManger.putExtra("select", "未完成");
					startActivity(offLineManger);
				} else {
					Intent editIcon = new Intent(UserCenterActivity.this, LoginActivity.class);
					editIcon.putExtra("check", "isLogin");
					// Request code 999 is handled in onActivityResult, which reloads the avatar
					// when the login screen returns 997.
					startActivityForResult(editIcon, 999);
				}
				break;
			case R.id.jiangzuo:
				Intent intentMC2 = new Intent(UserCenterActivity.this, ClassActivity.class);
				intentMC2.putExtra("title", "包月卡课程");
				startActivity(intentMC2);
				break;
			case R.id.cover_user_photo:
				// 友盟统计
				MobclickAgent.onEvent(UserCenterActivity.this, "cover_user_photo");

				if (UserUtil.isLoginSuccess(getApplicationContext())) {
					// 编辑个人资料
					faceString = userLoginStatus.getString("UserFace", "");
					Intent intent = new Intent(UserCenterActivity.this, PersonInfoActivity.class);
					// The image bytes are attached only when the stored face address is neither
					// empty nor the text "null"; if the avatar has not loaded yet, the extra holds
					// null.
					if (faceString != null && !faceString.equals("") & !faceString.equals("null")) {
						intent.putExtra("image", Bitmap2Bytes(image));
					}
					startActivity(intent);
				} else {
					Intent editIcon = new Intent(UserCenterActivity.this, LoginActivity.class);
					editIcon.putExtra("check", "isLogin");
					startActivityForResult(editIcon, 999);
				}

				break;

			case R.id.button:
				// 登录页面
				Intent editIcon = new Intent(UserCenterActivity.this, LoginActivity.class);
				editIcon.putExtra("check", "isLogin");
				startActivityForResult(editIcon, 999);
				break;
			case R.id.button_time:
				// 统计
				MobclickAgent.onEvent(UserCenterActivity.this, "button_time");
				// 包月卡界面
				startActivity(new Intent(UserCenterActivity.this, BuyMCardActivity.class));

				break;
			case R.id.vip_grade:
				// 统计
				MobclickAgent.onEvent(UserCenterActivity.this, "vip_grade");
				// 我的收藏界面
				if (!UserUtil.isLoginSuccess(UserCenterActivity.this)) {
					Intent loginIntent = new Intent(UserCenterActivity.this, LoginActivity.class);
					startActivity(loginIntent);
				} else {
					Intent shouCang = new Intent(UserCenterActivity.this, MyCollectActivity.class);
					shouCang.putExtra("source", "shoucang");
					startActivity(shouCang);
				}

				break;
			case R.id.vip_record:
				// 统计
				MobclickAgent.onEvent(UserCenterActivity.this, "vip_record");
				// 播放记录
				if (!UserUtil.isLoginSuccess(UserCenterActivity.this)) {
					Intent loginIntent = new Intent(UserCenterActivity.this, LoginActivity.class);
					startActivity(loginIntent);
				} else {
					startActivity(new Intent(UserCenterActivity.this, PlayRecordActivity.class));
				}

				break;
			case R.id.monthList:

				// 统计
				MobclickAgent.onEvent(UserCenterActivity.this, "monthList");
				Intent intentMC = new Intent(UserCenterActivity.this, ClassActivity.class);
				intentMC.putExtra("title", "包月卡课程");
				intentMC.putExtra("BYK", "BYK");
				startActivity(intentMC);
				break;
			case R.id.puzi:
				// 统计
				MobclickAgent.onEvent(UserCenterActivity.this, "puzi");
				// Compares the shown text with the exact string case 1 writes when the puzi count
				// is 0; any other text, including what is shown before the first count arrives,
				// opens the list.
				if (puziCount.getText().equals("共0个课程")) {
					Toast.makeText(UserCenterActivity.this, "没有铺子课程", Toast.LENGTH_SHORT).show();
				} else {
					// 十元铺子
					Intent intentPZ = new Intent(UserCenterActivity.this, ClassActivity.class);
					intentPZ.putExtra("title", "十元铺子课程");
					startActivity(intentPZ);
				}
				break;
			case R.id.putong:
				// 统计
				MobclickAgent.onEvent(UserCenterActivity.this, "putong");
				// 普通课程
				Intent intent = new Intent(UserCenterActivity.this, ClassActivity.class);
				intent.putExtra("title", "普通课程");
				startActivity(intent);
				break;
			}

		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// With no break after them, request 999 also runs the checks of 1000 and 1002, and request
		// 1000 runs the check of 1002; so a 999 call that returns 997 can call init twice.
		switch (requestCode) {
		case 999:
			if (resultCode == 997) {

				if (userLoginStatus.getString("UserName", "") != null) {
					init();
				}
			}

		case 1000:
			if (resultCode == 1001) {

				result_value = data.getStringExtra("result");
			}
		case 1002:
			if (resultCode == 997) {
				if (UserInfo.leveName != null) {
					init();
				}
			}

			break;

		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("MainScreen");

	}

	@Override
	protected void onResume() {
		super.onResume();

		// The id and name are read before initContents starts the tasks that put the id into their
		// URLs.
		strUserid = userLoginStatus.getString("UserId", "");
		strName = userLoginStatus.getString("UserName", "");
		// Order: start the network tasks and show the dialog, then read the local counts, then
		// load the avatar.
		initContents();
		initCount();
		init();
		if (UserUtil.isLoginSuccess(this)) {
			if (UserUtil.BUY_CLASSES_ORDER_STRING.equals("5")) {
				while (nameText.getText() == null) {
					init();
				}
				init();
			}
		} else {
			// Logged out: the avatar is cleared every time the page resumes.
			cover_user_photo.setImageDrawable(null);
		}

		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("MainScreen");

	}

	/***
	 * 获取头像
	 */
	private void init() {

		if (UserUtil.isLoginSuccess(getApplicationContext())) {
			// The same UserFace entry is read again for each check below.
			System.out.println("头像地址：" + userLoginStatus.getString("UserFace", ""));
			// 头像
			if (userLoginStatus.getString("UserFace", "") != null) {
				// A single space or the text "null" stored as the face address clears the avatar
				// instead of loading it.
				if (userLoginStatus.getString("UserFace", "").equals(" ")) {
					cover_user_photo.setImageDrawable(null);
				} else if (userLoginStatus.getString("UserFace", "").equals("null")) {
					cover_user_photo.setImageDrawable(null);
				} else {
					// The loader returns a bitmap at once, which may be null, and later calls back
					// with the loaded bitmap; only the callback stores it in image for the person
					// info screen.
					Bitmap cachedImage = AsyncImageLoader.loadDrawable(userLoginStatus.getString("UserFace", ""),
							new AsyncImageLoader.ImageCallback() {

								@Override
								public void imageLoaded(Bitmap imageDrawable, String imageUrl) {
									image = imageDrawable;
									Drawable drawable = new BitmapDrawable(imageDrawable);
									cover_user_photo.setImageDrawable(drawable);
								}
							});

					// Shows the returned bitmap right away; the callback replaces it when loading
					// finishes.
					cover_user_photo.setImageBitmap(cachedImage);
				}
			} else {
				cover_user_photo.setImageDrawable(null);
			}

		} else {
			// Logged out: both counters show 0 and the avatar background becomes transparent.
			userLerver.setText("我的收藏  " + "0");
			recordTV.setText("播放记录  " + "0");
			cover_user_photo.setBackgroundColor(getResources().getColor(R.color.transparent));
		}
	}

	@Override
	protected void onDestroy() {
		// Matches the registration in onStart.
		unregisterReceiver(receiver);
		// Removes the icon file named by nameString from the external storage folder
		// htexam/icon_web, if such a file exists.
		String path = Environment.getExternalStorageDirectory() + "/htexam/icon_web/";
		if (nameString != null) {
			File file = new File(path + nameString);
			if (file.exists()) {
				file.delete();
			}
		}
		super.onDestroy();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/**
	 * 把图片转换成字节数组
	 */
	public byte[] Bitmap2Bytes(Bitmap bm) {
		byte[] bs = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		if (bm != null) {
			// PNG is lossless, so the quality value 100 has no effect on the bytes.
			bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
			bs = baos.toByteArray();
		}
		return bs;
	}

	/**
	 * 获取离线视频数量
	 */

	private void initCount() {
		// count1 counts pending downloads, count2 finished downloads and count3 saved favorites.
		int count1 = 0, count2 = 0, count3 = 0;
		// 待下载
		if (helper.getVideoOffLineList(userLoginStatus.getString("UserId", "")) != null) {
			count1 = helper.getVideoOffLineList(userLoginStatus.getString("UserId", "")).size();
		}
		// 收藏
		if (userLoginStatus.getString("UserId", "") != null) {
			useridString = userLoginStatus.getString("UserId", "");
			usernameString = Preference.getUserName(getApplicationContext());
			shop = helper.getCollectList("favorite_class", useridString); // 查询所有的收藏讲座
			video = helper.getCollectionShipinList(useridString, usernameString); // 查询所有收藏的视频
			if (shop != null) {
				count3 = count3 + shop.size();
			}
			if (video != null) {
				count3 = count3 + video.size();
			}
		}
		// 已完成
		if (helper.getVideoOffLineWanChengList(userLoginStatus.getString("UserId", "")) != null) {
			// If the finished list for the stored id is null, the id of the user stored in the
			// database is tried instead.
			count2 = helper.getVideoOffLineWanChengList(userLoginStatus.getString("UserId", "")).size();
		} else if (helper.getUser() != null && helper.getUser().getUseridString() != null
				&& helper.getVideoOffLineWanChengList(helper.getUser().getUseridString()) != null) {
			count2 = helper.getVideoOffLineWanChengList(helper.getUser().getUseridString()).size();
		}

		localTvCount.setText(String.valueOf(count2));
		// For example, 2 pending and 3 finished downloads show 3 as local videos and 5 in download
		// management.
		downTvCount.setText(String.valueOf(count1 + count2));
		// For example, 4 saved classes and 2 saved videos show Constant.COLLECTION_ZIXINNUM plus
		// 6.
		userLerver.setText("我的收藏  " + String.valueOf(Constant.COLLECTION_ZIXINNUM + (count3)));

	}

	/**
	 * Runs on a pool thread through getCount. It groups the history lessons by their last learning
	 * date, formatted as yyyy-MM-dd, and returns the total of all groups; an empty or null history
	 * gives 0.
	 */
	public int getHistoryCount() {
		int count = 0;
		// 以classId为key，对应学习日期为value
		Map<Integer, String> getDataLeft = new HashMap<Integer, String>();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// 获取学习记录列表数据
		List<ClassLearnHistory> listTemp = helper.getHistory();
		// 第一级的数组
		List<String> titleLeft = new ArrayList<String>();
		List<ClassLearnMobile> lMos = new ArrayList<ClassLearnMobile>();
		// 第一级对应的课程列表
		Map<String, List<ClassLearnMobile>> leftMap = new HashMap<String, List<ClassLearnMobile>>();
		// 有历史记录----进行查询并把对应的详细课程添加到Map中
		if (listTemp != null && listTemp.size() != 0) {
			for (int i = 0; i < listTemp.size(); i++) {
				// 学习日期不在titleLeft中则添加
				if (!titleLeft.contains(sdf.format(listTemp.get(i).getLastLearnDate()))) {
					titleLeft.add(sdf.format(listTemp.get(i).getLastLearnDate()));
				}
				// When a class id repeats in the history, the later entry's date wins, and each
				// repeated entry's lesson is then counted under that one date.
				getDataLeft.put(listTemp.get(i).getClassId(), sdf.format(listTemp.get(i).getLastLearnDate()));
				// A null lesson from the helper is kept in the list but skipped by the null check
				// below.
				lMos.add(helper.getLessonHistoryMobile(listTemp.get(i).getClassId()));
			}
			for (int j = 0; j < titleLeft.size(); j++) {
				List<ClassLearnMobile> lessonsOfDate = new ArrayList<ClassLearnMobile>();
				for (int k = 0; k < lMos.size(); k++) {
					if (lMos.get(k) != null && getDataLeft.containsKey(lMos.get(k).getClassId())
							&& getDataLeft.get(lMos.get(k).getClassId()).equals(titleLeft.get(j))) {
						lessonsOfDate.add(lMos.get(k));

					}

				}
				// For example, classes 7 and 9 on date A and class 12 on date B give titles [A,
				// B], groups of 2 and 1, and a total of 3.
				leftMap.put(titleLeft.get(j), lessonsOfDate);
			}

			Set<String> dataLeftKeys = leftMap.keySet();
			if (dataLeftKeys != null) {
				for (Object myKey : dataLeftKeys) {
					List<ClassLearnMobile> myValue = leftMap.get(myKey);
					count += myValue.size();
				}
			}

		}
		return count;
	}

	/***
	 * 获取课程数量
	 */
	private Runnable course = new Runnable() {

		@Override
		public void run() {
			String url = IConstants.CLASS_NUMS_INTERFACE;
			// The query "userid=<id>" is URL encoded in UTF-8, then encrypted with TripleDES and
			// appended to the class count endpoint.
			String sourceid = "userid=" + strUserid;
			try {
				url += TripleDES.keyEncrypt(URLEncoder.encode(sourceid, "utf-8"));
				HttpDownload hDownload = new HttpDownload(url);
				classCount = new ClassCount();
				ClassCountParser parser = new ClassCountParser();
				try {
					classCount = parser.parse(hDownload.getContent());
					// Message -1 closes the progress dialog.
					if (classCount == null) {
						handler.sendEmptyMessage(-1);
						return;
					} else {
						// Message 1 carries no payload: the handler reads the shared classCount
						// field set just above.
						handler.sendEmptyMessage(1);
					}
				} catch (IOException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(-1);
				} catch (HttpDownloadException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(-1);
				}
			} catch (MalformedURLException e) {
				// Failures while building the URL post no message to the handler.
				e.printStackTrace();
			} catch (UnsupportedEncodingException e1) {

				e1.printStackTrace();
			}

		}
	};
	/***
	 * 计算剩余天数
	 */
	private Runnable parserIn = new Runnable() {
		public void run() {
			String url = IConstants.MYCLASS_BAOYUEKA_INTERFACE;
			// Unlike the course task, this query is appended as plain text without encoding or
			// encryption.
			String surl = "UserID=" + strUserid;
			String u = url + surl;
			try {
				HttpDownload httpDown = new HttpDownload(u);
				MyClassParser parser = new MyClassParser();
				try {
					monthCardInfo = parser.parserInfo(httpDown.getContent());
					// A null result posts -1, which closes the progress dialog. A non-null result
					// carries the card info to case 0.
					if (monthCardInfo == null) {
						handler.sendEmptyMessage(-1);
						return;
					} else {
						Message msg = Message.obtain();
						msg.obj = monthCardInfo;
						msg.what = 0;
						handler.sendMessage(msg);
					}
				} catch (IOException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(-1);
				} catch (HttpDownloadException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(-1);
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}

		}
	};

	private Runnable getCount = new Runnable() {

		@Override
		public void run() {
			Message message = Message.obtain();
			message.what = 2;
			// The database query runs here on the pool thread; only the result is sent to the main
			// thread in arg1.
			message.arg1 = getHistoryCount();
			handler.sendMessage(message);
		}
	};

	// 返回键：通知离线下载服务并弹出退出对话框
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Both checks test the same key code, taken once from the argument and once from the
		// event.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// 离线后台服务使用
			Intent serviceIntent = new Intent();
			// Starts the offline video service by action, limited to this package, with
			// controlState 1, then shows the quit dialog.
			serviceIntent.setAction("com.ht.exam.service.OffLineVideoService");
			serviceIntent.setPackage(getPackageName());
			serviceIntent.putExtra("controlState", 1);
			startService(serviceIntent);
			MyDialog.showQuitDialog(this);

		}
		// Returns false for every key without calling the superclass, so no key is reported as
		// handled here.
		return false;
	}

}
