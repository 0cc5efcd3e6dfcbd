/*
 * Android screen listing the logged-in user's courses, in one of three kinds chosen by the title
 * text passed in the launching intent. onCreate loads stored credentials, builds the views and the
 * Handler, then initClass hands one of three Runnables to a thread pool; each downloads from an
 * endpoint with an encrypted user query, parses the reply into myClassList, builds the adapter and
 * posts a message code. The Handler then fills the list and saves each course, or shows a retry
 * view or a toast. Tapping a row copies the course's ids into Manager's static fields and opens
 * the play screen.
 */
package com.ht.exam.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.shop.NewMonthCardActivity;
import com.app.shop.ShopListClassActivity;
import com.baidu.mobstat.StatService;
import com.ht.exam.R;
import com.ht.exam.adapter.MyClassAdapter;
import com.ht.exam.common.IConstants;
import com.ht.exam.common.Manager;
import com.ht.exam.db.MainDbHelper;
import com.ht.exam.domain.ClassLearnMobile;
import com.ht.exam.json.MyClassParser;
import com.ht.exam.json.MyMonClassParser;
import com.ht.exam.model.MyClass;
import com.ht.exam.model.UserInfo;
import com.ht.exam.util.HttpDownload;
import com.ht.exam.util.HttpDownloadException;
import com.ht.exam.util.ThreadPoolWrap;
import com.ht.exam.util.TopNewsCache;
import com.ht.exam.util.TripleDES;
import com.ht.exam.util.UserUtil;
import com.ht.exam.util.Utils;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URLEncoder;
import java.util.ArrayList;

@SuppressLint("HandlerLeak")
public class ClassActivity extends Activity {
	
	/**
	 * Static value set from the "baoyue" extra on each row tap and reset to an empty string in
	 * onDestroy.
	 */
	public static String FLAGINFO = "";

	private ListView listView;
	private MyClassAdapter adapter;
	private TextView tv;
	private TextView selectView;

	// 将要显示的课程列表
	private ArrayList<MyClass> myClassList = new ArrayList<MyClass>();

	private Button button;

	private static final String TAG = "ClassActivity";
	// 读取列表
	private static final int LOAD_MSG = 1;
	/**
	 * Message codes posted by the Runnables: LOAD_MSG fills the list, CONNECT_ERROR shows the
	 * retry view, NO_DATA and NO each hide the loader and show a different toast.
	 */
	private static final int CONNECT_ERROR = 3;
	private static final int NO_DATA = -1;
	private static final int NO = -2;
	private Handler handler;

	private Context mContext;
	private String info;
	private String tString = null;
	private String flag;

	private RelativeLayout netLoading;// 加载数据
	private RelativeLayout noDataLoading;// 无数据加载
	private RelativeLayout regainDate;// 重新获取数据

	private RelativeLayout classMainLayout;

	private String canch;

	/** 存储用户的账号及密码 */
	private SharedPreferences userLoginStatus;

	private String strName;

	private String strPassword;

	/** 数据库帮助类 */
	private MainDbHelper helper;
	private String strUserid;

	/**
	 * Taken from the "BYK" extra and passed on unchanged to the play screen on each row tap.
	 */
	private String ISBYK = "";

	// 用来控制是从幼儿进入还是baby进入
	private String PageID = "a";
	
	private String title2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.class_activity);
		mContext = ClassActivity.this;
		helper = MainDbHelper.getInstance(mContext);

		// 获取是否是备用课页面过来
		Intent intent2 = getIntent();
		ISBYK = intent2.getStringExtra("BYK");

		loadLoginInfo();
		// Must run before initClass, because initClass uses netLoading and the Runnables post to
		// the handler created here; it also sets the title that tString is read from.
		findAllViews();
		

		tString = tv.getText().toString().trim();
		initClass(tString);

		canch = "HtWangXiao/images";
		LoginActivity.activities.add(this);
		
		title2 = getIntent().getStringExtra("title");
		
		PageID = getIntent().getStringExtra("comeon");
 
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				MobclickAgent.onEvent(ClassActivity.this, "myclass_list");
				Intent intent = new Intent();
				// Manager's static fields must be set before startActivity, since the detail
				// screen is given only the rid, title and flags in the bundle.
				Manager.lession = myClassList.get(position).getClassTitle();
				intent.setClass(mContext, CommonDetailPlayActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("rid", myClassList.get(position).getClassId());
				Manager.userid=String.valueOf(myClassList.get(position).getUserId());
				Manager.classId=String.valueOf(myClassList.get(position).getClassId());
				FLAGINFO = getIntent().getStringExtra("baoyue");
				bundle.putString("title",
						myClassList.get(position).getClassTitle());
				bundle.putString("class", "class");
				bundle.putString("isMonth", myClassList.get(position)
						.getMonthCourse() + "");
				bundle.putString("BYK", ISBYK);
				// parseInt throws NumberFormatException if the course's isClass value is not a
				// plain integer.
				bundle.putInt("isClass", Integer.parseInt(myClassList
						.get(position).getIsClass()));
				bundle.putInt("isBuy", 1);
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}
		});

	}
	
		private void findAllViews() {
		 
		 
		tv = (TextView) this.findViewById(R.id.title_name);
		selectView = (TextView) this.findViewById(R.id.select_class);
		
		initTitle();

		classMainLayout = (RelativeLayout) findViewById(R.id.classMainLayout);

		netLoading = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.net_loading, null);
		noDataLoading = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.class_nodata_loading, null);

		// The loading view is shown by default; CONNECT_ERROR replaces it with regainDate, and
		// touching regainDate swaps it back.
		classMainLayout.addView(netLoading, Utils.getRelativeLayoutParams());// 默认走加载

		// 重新获取数据
		regainDate = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.regain_data, null);

		button = (Button) this.findViewById(R.id.smail_logo_img);
		listView = (ListView) this.findViewById(R.id.myclass_list);

		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only PageID "baby" just closes this screen; null or any other value opens
				// HomePageActivity with "class" set to 1, without finishing this one.
				String useID = PageID;
				if (useID != null) {
					if (PageID.equals("baby")) {
						finish();
					}
					else {
						Intent intent = new Intent();
						intent.setClass(getApplicationContext(),
								HomePageActivity.class);
						intent.putExtra("class", 1);
						startActivity(intent);
					}
				} else {
					Intent intent = new Intent();
					intent.setClass(getApplicationContext(),
							HomePageActivity.class);
					intent.putExtra("class", 1);
					startActivity(intent);

				}
			}
		});
		/** 给选课添加监听 */
		selectView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// This is a suffix test on the literal, so it matches the exact title and also any
				// ending of it, such as "课程" or an empty title.
				if("普通课程".endsWith(tString)){
					UserInfo.toHomeType = "putongCourse";
					Intent intent = new Intent(ClassActivity.this,HomePageActivity.class);
					startActivity(intent);
				}else if("包月卡课程".equals(tString)){
					// An empty remainDays or a count of zero or less opens the card purchase
					// screen; a positive count opens the card course list. A non-numeric value
					// makes parseInt throw.
					if("".equals(UserInfo.remainDays)||Integer.parseInt(UserInfo.remainDays) <= 0){
						Intent intent3=new Intent(ClassActivity.this,NewMonthCardActivity.class);
						ClassActivity.this.startActivity(intent3);
					}else{
						MobclickAgent.onEvent(ClassActivity.this, "MonthCardCourse");
						Intent intent3=new Intent(ClassActivity.this,ShopListClassActivity.class);
						intent3.putExtra("title", "包月卡课程");
						ClassActivity.this.startActivity(intent3);
					}
				}
				
			}
		});
		
		
		regainDate.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Removes the retry view, puts the loader back and refetches the same kind of
				// course list.
				classMainLayout.removeViewInLayout(regainDate);
				classMainLayout.addView(netLoading,
						Utils.getRelativeLayoutParams());
				initClass(tString);
				return false;
			}
		});
		listView.setDividerHeight(0);
		/**
		 * 初始化Handler
		 */
		handler = new Handler() {

			// The Handler is built in onCreate on the main thread, so these cases run on the UI
			// thread even though the Runnables post from pool threads.
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				switch (msg.what) {
				case LOAD_MSG:

					listView.setAdapter(adapter);// 更新列表数据

					netLoading.setVisibility(View.GONE);

					SharedPreferences.Editor editor = userLoginStatus.edit();

					// Each course is stored twice in the database, both keyed by class id, and
					// once in preferences with its learning value as key and its time length as
					// value. Two courses with the same learning value leave only the later one's
					// time length.
					for (int i = 0; i < myClassList.size(); i++) {

						ClassLearnMobile cLearn = new ClassLearnMobile();
						cLearn.setClassId(myClassList.get(i).getClassId());
						cLearn.setImagString(myClassList.get(i).getClassImg());
						cLearn.setLearning(myClassList.get(i).getLearning());
						cLearn.setTitleString(myClassList.get(i)
								.getClassTitle());
						cLearn.setCategry(myClassList.get(i).getPresent());
						// 添加进数据库
						helper.addOrUpdateLHisMobile(cLearn, myClassList.get(i)
								.getClassId());
						helper.addOrUpdateClass(myClassList.get(i)
								.getClassTitle(), myClassList.get(i)
								.getClassImg(), myClassList.get(i)
								.getTimeLength(), myClassList.get(i)
								.getClassId(), myClassList.get(i).getPresent(),
								myClassList.get(i).getUserId());

						// 添加进preferences
						editor.putString(myClassList.get(i).getLearning(),
								myClassList.get(i).getTimeLength());
					}

					// Commits once after the loop, so all course entries are written together.
					editor.commit();

					break;

				case CONNECT_ERROR:
					// Both views are removed first because adding a view that already has a parent
					// throws. A second error would otherwise add regainDate twice.
					classMainLayout.removeViewInLayout(netLoading);
					classMainLayout.removeViewInLayout(regainDate);
					classMainLayout.addView(regainDate,
							Utils.getRelativeLayoutParams());
					break;
				case NO_DATA:

					// The loader is hidden, but the list keeps whatever adapter it had before.
					netLoading.setVisibility(View.GONE);


					Toast.makeText(mContext, "暂未购买课程", Toast.LENGTH_LONG).show();

					break;

				case NO:
					netLoading.setVisibility(View.GONE);

					Toast.makeText(mContext, "暂未添加课程", Toast.LENGTH_LONG).show();

					break;

				default:
					break;
				}

			}
		};

	}

	private void initTitle() {
		Intent intent = getIntent();
		String s = null;
		if (intent != null) {// 获取标题
			s = intent.getStringExtra("title");
		}
		if (s != null) {
			tv.setText(s);//tv是标题的控件
		}
		flag = intent.getStringExtra("baoyueka");
	}

	private void initClass(String tString) {
		// Any title not matched here starts no fetch, and the loading view stays visible.
		if (tString.equals("普通课程")) {
			ThreadPoolWrap.getThreadPool().executeTask(parseRunnable);
		} else if (tString.startsWith("十元铺子")) {// 个人中心发的是"十元铺子课程"
			ThreadPoolWrap.getThreadPool().executeTask(puziRunnablele);
		} else if (tString.equals("包月卡课程")) {
			if("".equals(UserInfo.remainDays)){
				Toast.makeText(mContext, "暂未购买包月卡", Toast.LENGTH_LONG).show();
				netLoading.setVisibility(View.GONE);
			}else if(Integer.parseInt(UserInfo.remainDays) == 0 || "0".equals(UserInfo.remainDays)){
				Toast.makeText(mContext, "暂未购买包月卡", Toast.LENGTH_LONG).show();
				netLoading.setVisibility(View.GONE);
			}else{
				// 包月课
				ThreadPoolWrap.getThreadPool().executeTask(yuekeRunnable);
			}
		}
	}

	/***
	 * 普通课程 解析接口Runnable
	 */
	private Runnable parseRunnable = new Runnable() {

		@Override
		public void run() {
			try {

				String url = IConstants.MYCLASS_PUTONG_INTERFACE;
				// 普通课程接口
				HttpDownload downloader = new HttpDownload(getEncryptUrl(url));

				MyClassParser parser = new MyClassParser();

				// The parsed list replaces the field, and the adapter is built even if the result
				// is null.
				myClassList = parser
						.parse(downloader.getContent());

				// 根据获取的内容创建Adapter,并刷新ListView
				adapter = new MyClassAdapter(ClassActivity.this, myClassList);

				// For ordinary courses, a null or empty list both give NO_DATA.
				if (myClassList != null && myClassList.size() != 0) {

					handler.sendEmptyMessage(LOAD_MSG);
				} else {

					handler.sendEmptyMessage(NO_DATA);
				}

			} catch (MalformedURLException e) {
				// Each of the three caught exceptions leads to the same retry view.
				handler.sendEmptyMessage(CONNECT_ERROR);
			} catch (IOException e) {
				handler.sendEmptyMessage(CONNECT_ERROR);
			} catch (HttpDownloadException e) {
				handler.sendEmptyMessage(CONNECT_ERROR);
			}
		}
	};

	/*
	 * 
	 * 十元铺子
	 */
	private Runnable puziRunnablele = new Runnable() {

		@Override
		public void run() {
			try {

				String url = IConstants.MYCLASS_PUZICOURSE_INTERFACE;
				// 十元铺子
				HttpDownload downloader = new HttpDownload(getEncryptUrl(url));

				MyMonClassParser parser = new MyMonClassParser();
				myClassList = parser
						.parse(downloader.getContent());

				adapter = new MyClassAdapter(ClassActivity.this, myClassList);

				// Here only a null list gives NO_DATA; an empty list goes to LOAD_MSG and shows an
				// empty list.
				if (myClassList == null) {

					handler.sendEmptyMessage(NO_DATA);
				} else {
					handler.sendEmptyMessage(LOAD_MSG);

				}

			} catch (MalformedURLException e) {
				handler.sendEmptyMessage(CONNECT_ERROR);
			} catch (IOException e) {
				handler.sendEmptyMessage(CONNECT_ERROR);
			} catch (HttpDownloadException e) {
				handler.sendEmptyMessage(CONNECT_ERROR);
			}

		}
	};

	/*
	 * 包月卡
	 */
	private Runnable yuekeRunnable = new Runnable() {

		@Override
		public void run() {
			try {
				String url = IConstants.MYCLASS_BAOYUEKA_COURSE_INTERFACE;

				// 包月卡
				HttpDownload downloader = new HttpDownload(getEncryptUrl(url));
				MyMonClassParser parser = new MyMonClassParser();

				myClassList = parser.parse(downloader
						.getContent());

				adapter = new MyClassAdapter(ClassActivity.this, myClassList);

				// Month-card courses report a null or empty list with NO, which shows a different
				// toast from NO_DATA.
				if (myClassList == null || myClassList.size() == 0) {
					handler.sendEmptyMessage(NO);
				} else {
					handler.sendEmptyMessage(LOAD_MSG);

				}

			} catch (MalformedURLException e) {
				handler.sendEmptyMessage(CONNECT_ERROR);
			} catch (IOException e) {
				handler.sendEmptyMessage(CONNECT_ERROR);
			} catch (HttpDownloadException e) {
				handler.sendEmptyMessage(CONNECT_ERROR);
			}
		}
	};

	/**
	 * Builds "userid=<id>&username=<name>", URL-encodes it as UTF-8, encrypts it and appends the
	 * result directly to the endpoint. For userid 42 and name bob, the encrypted input is
	 * "userid%3D42%26username%3Dbob". If encoding fails, the endpoint is returned unchanged.
	 */
	private String getEncryptUrl(String url) {

		String urlContent = "userid=" + strUserid + "&username=" + strName;

		try {
			url = url + TripleDES.keyEncrypt(URLEncoder.encode(urlContent, "utf-8"));

			Log.e("urlcourse0",url);
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		return url;
	}

	@Override
	protected void onRestart() {

		super.onRestart();

		loadLoginInfo();// 加载登录信息

		Log.e(TAG, "restart");

		// A flag value of "2", "3", "4", "5" or "10" is reset to "1" and the current list is
		// refetched. Any other value only refreshes the existing adapter, if there is one.
		if (UserUtil.BUY_CLASSES_ORDER_STRING.equals("2")) {
			UserUtil.BUY_CLASSES_ORDER_STRING = "1";
			initClass(tString);
		} else if (UserUtil.BUY_CLASSES_ORDER_STRING.equals("3")) {
			UserUtil.BUY_CLASSES_ORDER_STRING = "1";
			initClass(tString);
		} else if (UserUtil.BUY_CLASSES_ORDER_STRING.equals("4")) {
			UserUtil.BUY_CLASSES_ORDER_STRING = "1";
			initClass(tString);
		} else if (UserUtil.BUY_CLASSES_ORDER_STRING.equals("5")) {
			UserUtil.BUY_CLASSES_ORDER_STRING = "1";
			initClass(tString);
		} else if (UserUtil.BUY_CLASSES_ORDER_STRING.equals("10")) {
			UserUtil.BUY_CLASSES_ORDER_STRING = "1";
			initClass(tString);
		} else if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
	
		

	
	/**
	 * Reads the saved name, id and decrypted password from the "userInfo" preferences. An empty
	 * name marks the user as logged out, clears the cached avatar and nickname, opens the login
	 * screen with CLEAR_TOP and isClass true, and finishes this screen.
	 */
	private void loadLoginInfo() {
		userLoginStatus = getSharedPreferences("userInfo", MODE_PRIVATE);

		strName = userLoginStatus.getString("UserName", "");

		strUserid = userLoginStatus.getString("UserId", "");

		strPassword = TripleDES.keyDecrypt(userLoginStatus.getString("UserPassword", ""));

		if (strName.equals("") || strName == null) {
			Manager.loginState = 1;
			Intent intent = new Intent(ClassActivity.this, LoginActivity.class);
			// 清空用户头像以及昵称
			TopNewsCache.getInstance().remove();
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("isClass", true);
			startActivity(intent);
			finish();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this); 
		MobclickAgent.onPause(this);
		// The page name includes the title, so each kind of course list is tracked as its own
		// page, matching onPageStart in onResume.
		MobclickAgent.onPageEnd("ClassActivity" + tString);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// The course-selection link is shown only for the ordinary and month-card lists.
		if (tString.equals("包月卡课程")||tString.equals("普通课程")) {
			selectView.setVisibility(View.VISIBLE);
		} else {
			selectView.setVisibility(View.GONE);
		}
		
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("ClassActivity" + tString);
	}

	@Override
	protected void onDestroy() {
		FLAGINFO = "";
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bool;
		// Only the first back press, not a key repeat, is consumed and opens HomePageActivity with
		// "class" 1; this screen is not finished. Other keys get the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			bool = true;
			Intent intent = new Intent();
			intent.setClass(this, HomePageActivity.class);
			intent.putExtra("class", 1);
			startActivity(intent);

		} else {
			bool = super.onKeyDown(keyCode, event);
		}
		return bool;

	}
}
