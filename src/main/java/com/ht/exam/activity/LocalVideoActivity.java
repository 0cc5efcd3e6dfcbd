/*
 * Lists the current user's downloaded offline videos on two ViewPager pages and opens them for
 * playback. The left page lists entries grouped by class and opens a class detail screen. The
 * right page lists individual courseware items and plays a finished download only after a
 * play-permission check. That check either spends a locally stored play count that is under 30
 * days old, or runs a network validation on a pool thread whose result comes back through the
 * main-thread handler in the expired and monthCourse fields. A broadcast receiver, registered in
 * onCreate and removed in onDestroy, reloads both lists when the download service reports changes.
 */
package com.ht.exam.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ht.exam.R;
import com.ht.exam.common.Manager;
import com.ht.exam.db.MainDbHelper;
import com.ht.exam.domain.BanciAdapter;
import com.ht.exam.domain.ClassCourse;
import com.ht.exam.domain.KeJianAdapter;
import com.ht.exam.domain.OfflineCheck;
import com.ht.exam.json.OfflineVideoValidateParser;
import com.ht.exam.model.ClassVerification;
import com.ht.exam.model.VideoOffLineDetail;
import com.ht.exam.player.PlayActivity;
import com.ht.exam.util.FileUtils;
import com.ht.exam.util.HttpDownload;
import com.ht.exam.util.HttpDownloadException;
import com.ht.exam.util.ThreadPoolWrap;
import com.ht.exam.util.TripleDES;
import com.ht.exam.util.UserUtil;
import com.ht.exam.util.Utils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class LocalVideoActivity extends Activity {
	private TextView editView;
	private RelativeLayout title;
	private TextView titleTV;
	private Button saveBtn;
	private Button backBtn;
	private ViewPager viewPager;
	private MyViewPagerAdapter adapter;
	private int currIndex = 0;
	private List<View> list = null;
	private View view1;
	private View view2;
	private RelativeLayout mRlCollectOne, mRlCollectTwo;
	private ImageView shipin;
	private ImageView kecheng;
	private TextView textView1;
	private TextView textView2;
	private View.OnClickListener onClickListener = null;
	private List<VideoOffLineDetail> data;
	private MainDbHelper helper;
	private SharedPreferences preferences;
	/**
	 * Copied from the tapped courseware row before validation starts. The runnable builds its
	 * request from the user and class ids, and the handler plays vidYanZheng, so all three must be
	 * set before the runnable is queued.
	 */
	private String vidYanZheng;
	private String userIdYanZheng;
	private String classIdYanZheng;
	private Toast toast;
	private static final int CONNECT_SUCCESS = 0;
	private static final int CONNECT_FAIL = 1;
	private Handler handler;
	private String returnData;
	private Context mContext;
	/**
	 * Written by the worker from the server reply and read by the handler on CONNECT_SUCCESS. "0"
	 * allows playback and "1" reports expiry; any other value, including this starting "2" or
	 * null, shows the network-failure toast.
	 */
	private String expired = "2";
	private OfflineCheck check = new OfflineCheck();
	/**
	 * Read only when expired is "1": "0" selects the course-expired message and "1" the month-card
	 * message, and any other value shows nothing.
	 */
	private String monthCourse = "-1";
	private ClassVerification classVerification;
	private KeJianAdapter kAdapter;
	private BanciAdapter bAdapter;
	/**
	 * Class-page list, pruned by setDataClass to entries whose lession has class info in the
	 * database; data, the courseware-page list, is never pruned.
	 */
	List<VideoOffLineDetail> dataclass;
	/**
	 * Spinner shown only on the offline-queued validation paths; the handler dismisses it on every
	 * outcome.
	 */
	private ProgressDialog pd = null;
	public static boolean ISBANCI;

	public static Handler mHandler;

	/**
	 * The order matters: views and lists must exist before listeners are attached, and initData
	 * picks the starting page from the loaded class list.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.localvideo);
		findAllViews();
		// findAllViews assigns onClickListener at its very end, so this call must come after it or
		// the buttons would get a null listener.
		InitListener();
		initData();
		initBrodcastReceiver();
	}

	private void initData() {
		mContext = this;
		// If no class entries survive pruning, the empty class page is skipped and the courseware
		// page (index 1) is shown first.
		if (setDataClass() == 0) {
			setViewPagerDefaultShow();
		} else {
			setViewPagerShow();
		}
	}

	/**
	 * Highlights tab 0: gray left tab image and white first label, with the second label dimmed.
	 */
	private void setViewPagerShow() {
		viewPager.setCurrentItem(0);
		shipin.setBackgroundResource(R.drawable.left_glay);
		kecheng.setBackgroundResource(R.drawable.right_white);
		textView1.setTextColor(getResources().getColor(R.color.white));
		textView2.setTextColor(getResources().getColor(R.color.v_gray));

	}

	private void setViewPagerDefaultShow() {
		viewPager.setCurrentItem(1);
		kecheng.setBackgroundResource(R.drawable.right_glay);
		shipin.setBackgroundResource(R.drawable.left_white);
		textView2.setTextColor(getResources().getColor(R.color.white));
		textView1.setTextColor(getResources().getColor(R.color.v_gray));
	}

	private void InitListener() {
		backBtn.setOnClickListener(onClickListener);
		mRlCollectOne.setOnClickListener(onClickListener);
		mRlCollectTwo.setOnClickListener(onClickListener);
		// Created on the main thread, so the pool runnable can post CONNECT_SUCCESS or
		// CONNECT_FAIL here and the UI work runs on the main thread.
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case CONNECT_SUCCESS:
					if (null != pd && pd.isShowing()) {
						pd.dismiss();
					}
					// The parser's getExperid result may be null, which is treated the same as a
					// failed connection.
					if (null == expired) {
						if (null != pd && pd.isShowing()) {
							pd.dismiss();
						}
						if (null == toast) {
							makeToast("验证失败,请检查网络");
						} else {
							toast.setText("验证失败,请检查网络");
							toast.show();
						}

					} else {
						if (expired.equals("0")) {
							if (null != pd && pd.isShowing()) {
								pd.dismiss();
							}
							// A successful server check creates the local verification record for
							// this video and user, or refreshes the existing one, so later offline
							// taps can use it.
							ClassVerification veri = helper
									.getClassVerification(vidYanZheng,
											userIdYanZheng);
							if (null == veri) {
								helper.insterClassVerification(vidYanZheng,
										userIdYanZheng, "");
							} else {
								helper.updateClassVerification(vidYanZheng,
										userIdYanZheng);
							}
							// PlayActivity receives the local file path resolved through FileUtils
							// and the video id.
							Intent intent = new Intent(LocalVideoActivity.this,
									PlayActivity.class);
							intent.putExtra("filepath",
									getLocalUrl(vidYanZheng));
							intent.putExtra("vid", vidYanZheng);
							startActivity(intent);

						} else if (expired.equals("1")) {
							if (null != pd && pd.isShowing()) {
								pd.dismiss();
							}
							// The expiry message depends on whether the access came from a course
							// purchase ("0") or a month card ("1").
							if (monthCourse.equals("0")) {
								if (null == toast) {
									makeToast("课程已过期");
								} else {
									toast.setText("课程已过期");
									toast.show();
								}
							} else if (monthCourse.equals("1")) {
								if (null == toast) {
									makeToast("月卡已过期");
								} else {
									toast.setText("月卡已过期");
									toast.show();
								}
							}
						} else {
							if (null != pd && pd.isShowing()) {
								pd.dismiss();
							}
							if (null == toast) {
								makeToast("验证失败,请检查网络");
							} else {
								toast.setText("验证失败,请检查网络");
								toast.show();
							}
						}
					}
					break;
				// Reached when the device is offline or the request or download throws.
				case CONNECT_FAIL:
					if (null != pd && pd.isShowing()) {
						pd.dismiss();
					}
					if (null == toast) {
						makeToast("验证失败,请检查网络");
					} else {
						toast.setText("验证失败,请检查网络");
						toast.show();
					}
					break;
				default:
					break;
				}
			}

		};
	}

	@Override
	public void onBackPressed() {
		// finish() runs first; super.onBackPressed() would also finish, so the result is the same
		// single close.
		finish();
		super.onBackPressed();
	}

	private void findAllViews() {
		editView = (TextView) findViewById(R.id.edit);
		editView.setVisibility(View.GONE);
		mRlCollectOne = (RelativeLayout) findViewById(R.id.collect_rl1);
		mRlCollectTwo = (RelativeLayout) findViewById(R.id.collect_rl2);
		shipin = (ImageView) findViewById(R.id.collect_Image1);
		kecheng = (ImageView) findViewById(R.id.collect_Image2);
		// Accessed through the instance but refers to Context.MODE_PRIVATE; "UserId" from this
		// file scopes every database query here.
		preferences = getSharedPreferences("userInfo", this.MODE_PRIVATE);
		helper = MainDbHelper.getInstance(LocalVideoActivity.this);
		try {
			// Both lists come from the same query, made twice; only dataclass is later pruned by
			// setDataClass. A thrown exception leaves either list null.
			data = helper.getVideoOffLineWanChengList(preferences.getString(
					"UserId", ""));
			System.out.println("用户id================================"
					+ preferences.getString("UserId", ""));
			dataclass = helper.getVideoOffLineWanChengList(preferences
					.getString("UserId", ""));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		Log.e("data===================", "data");
		title = (RelativeLayout) findViewById(R.id.title);
		titleTV = (TextView) findViewById(R.id.title_name);
		saveBtn = (Button) findViewById(R.id.button1);
		saveBtn.setVisibility(View.GONE);
		backBtn = (Button) findViewById(R.id.back);
		backBtn.setVisibility(View.VISIBLE);
		viewPager = (ViewPager) findViewById(R.id.vPager);
		textView1 = (TextView) findViewById(R.id.text1);
		textView2 = (TextView) findViewById(R.id.text3);
		list = new ArrayList<View>();
		LayoutInflater inflater = getLayoutInflater();
		// The same list layout is inflated twice, giving the two pages separate ListViews that are
		// looked up through the same id.
		view1 = inflater.inflate(R.layout.listlayout, null);
		view2 = inflater.inflate(R.layout.listlayout, null);
		ListView leftlistView = ((ListView) view1.findViewById(R.id.list));
		ListView rightlistView = (ListView) view2.findViewById(R.id.list);
		list.add(view1);
		list.add(view2);
		adapter = new MyViewPagerAdapter(list);
		viewPager.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		// Starts on page 0 here; initData may switch to page 1 afterwards.
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		shipin.setBackgroundResource(R.drawable.left_glay);
		textView1.setTextColor(getResources().getColor(R.color.white));
		textView2.setTextColor(getResources().getColor(R.color.v_gray));
		// Only the "video" source fills the lists and adds item clicks; "shoucang" sets labels
		// only, and any other or absent value leaves the pages empty.
		if (getIntent().getStringExtra("source") != null) {
			if (getIntent().getStringExtra("source").equals("shoucang")) {
				titleTV.setText("我的收藏");
				textView1.setText("课程");
				textView2.setText("视频");
			} else if (getIntent().getStringExtra("source").equals("video")) {
				titleTV.setText("本地视频");
				textView1.setText("班次");
				textView2.setText("课件");
				// Prunes dataclass before BanciAdapter is built, so class rows line up with the
				// ClassCourse records found on click.
				setDataClass();
				
				kAdapter = new KeJianAdapter(getApplicationContext(), data);
				bAdapter = new BanciAdapter(LocalVideoActivity.this,
						dataclass, preferences);
				leftlistView.setAdapter(bAdapter);
				rightlistView.setAdapter(kAdapter);
				bAdapter.notifyDataSetChanged();
				kAdapter.notifyDataSetChanged();
				leftlistView
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {

								// Without a login, the login screen opens for result with request
								// code 999 and the "check" extra set to "isLogin".
								if (UserUtil
										.isLoginSuccess(getApplicationContext())) {
									// 班次页显示的是 dataclass
									Log.e("getLession", "getLession:"
											+ dataclass.get(position).getLession());
									Intent intent = new Intent();
									ClassCourse clas = helper.getClassInfo(dataclass
											.get(position).getLession());
									// A row whose class info is gone when tapped does nothing.
									if (clas != null) {
										// A positive present count routes to TaoCanActivity;
										// otherwise the detail player opens and Manager.lession is
										// set first. Both routes set Manager.userid and
										// Manager.classId.
										if (clas.getPresent() > 0) {
											intent.setClass(
													LocalVideoActivity.this,
													TaoCanActivity.class);
										} else {
											Manager.lession = clas
													.getTitleString();
											intent.setClass(
													LocalVideoActivity.this,
													CommonDetailPlayActivity.class);
										}
										Bundle mBundle = new Bundle();
										mBundle.putInt("classId",
												clas.getClassid());
										Manager.userid = String.valueOf(clas
												.getUserid());
										Manager.classId = String.valueOf(clas
												.getClassid());
										mBundle.putString("title",
												clas.getTitleString());
										mBundle.putString("class", "class");
										intent.putExtras(mBundle);
										startActivity(intent);
									}
								} else {
									Intent i = new Intent(
											LocalVideoActivity.this,
											LoginActivity.class);
									i.putExtra("check", "isLogin");
									// No onActivityResult is shown, so the login result is not
									// read here.
									startActivityForResult(i, 999);
								}
							}
						});
				rightlistView
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, final int position, long id) {
								// 获取sdcard状态
								String sdStatus = Environment
										.getExternalStorageState();
								// 检测sdcard是否可用
								if (!sdStatus
										.equals(Environment.MEDIA_MOUNTED)) {
									if (null == toast) {
										makeToast("请检查存储卡");
									} else {
										toast.setText("请检查存储卡");
										toast.show();
									}
									return;
								}
								// getSuccess is parsed as an int, and only 1 is acted on; rows
								// with any other state ignore the tap.
								int i = Integer.parseInt(data.get(position)
										.getSuccess());
								switch (i) {
								case 1:

									File file = null;
									try {
										file = new File(
												getLocalUrl(data.get(position)
														.getVid()));
									} catch (Exception e1) {
										e1.printStackTrace();
									}
									// If the file is gone, the row's state is set to "3" and both
									// lists reload, so the item shows as needing a new download.
									if (!file.exists()) {
										if (null == toast) {
											makeToast("课件更新，正在重新下载");
										} else {
											toast.setText("课件更新，正在重新下载");
											toast.show();
										}
										helper.updateOfflineVideoState(data
												.get(position).getVid(),
												preferences.getString("UserId",
														""), "3");
										refreshData();
										kAdapter.notifyDataSetChanged();
										return;
									}
									// Taken before any branch so the 30-day age check below
									// compares against the time of the tap.
									long timeNow = System.currentTimeMillis();
									userIdYanZheng = data.get(position)
											.getUserid();
									classIdYanZheng = data.get(position)
											.getClassId();
									vidYanZheng = data.get(position).getVid();
									classVerification = helper
											.getClassVerification(vidYanZheng,
													userIdYanZheng);
									// With a connection, the server check always runs first, with
									// no spinner, and the stored record is not used; the return
									// skips the offline logic below.
									if (Utils.isNetConnected(mContext)) {
										try {
											ThreadPoolWrap
													.getThreadPool()
													.executeTask(
															LocalVideoActivity.this.runnable);
											return;
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
									// No stored record: the runnable is still queued, but offline
									// it immediately posts CONNECT_FAIL, so the user sees the
									// failure toast.
									if (null == classVerification) {
										pd = new ProgressDialog(
												LocalVideoActivity.this);
										pd.setMessage("加载中...");
										pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
										pd.setCancelable(false);
										pd.show();
										ThreadPoolWrap.getThreadPool()
												.executeTask(
														LocalVideoActivity.this.runnable);
									} else {
										// The window is 30L*24*3600*1000 = 2,592,000,000 ms, which
										// exceeds Integer.MAX_VALUE (2,147,483,647); the long
										// literal keeps the product from overflowing. Example: a
										// record checked 10 days ago with bofangcishu 3 passes.
										if (classVerification
												.getBofangcishu() >= 1
												&& timeNow
														- classVerification
																.getYanzhengshijian() <= 30L * 24 * 3600 * 1000) {
											// Each offline play spends one count: 3 is stored as
											// 2. At 0 the check fails and falls back to the
											// network path.
											int remainingPlays = classVerification
													.getBofangcishu() - 1;
											helper.updateClassVerificationOfbofang(
													vidYanZheng,
													userIdYanZheng, remainingPlays);
											Intent intent = new Intent(
													LocalVideoActivity.this,
													PlayActivity.class);
											intent.putExtra("filepath",
													getLocalUrl(vidYanZheng));
											intent.putExtra("vid", vidYanZheng);

											startActivity(intent);
										} else {
											pd = new ProgressDialog(
													LocalVideoActivity.this);
											pd.setMessage("加载中...");
											pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
											pd.setCancelable(false);
											pd.show();
											ThreadPoolWrap.getThreadPool()
													.executeTask(
															LocalVideoActivity.this.runnable);
										}
									}

									break;

								default:
									break;
								}

							}

						});

			}

		}

		// Assigned last in findAllViews; InitListener attaches it afterwards. The tab taps change
		// page and images only, and onPageSelected then updates the label colors.
		onClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.back:
					finish();
					break;
				case R.id.collect_rl1:
					viewPager.setCurrentItem(0);
					shipin.setBackgroundResource(R.drawable.left_glay);
					kecheng.setBackgroundResource(R.drawable.right_white);
					break;
				case R.id.collect_rl2:
					viewPager.setCurrentItem(1);
					kecheng.setBackgroundResource(R.drawable.right_glay);
					shipin.setBackgroundResource(R.drawable.left_white);
					break;
				default:
					break;
				}

			}
		};

	}

	/**
	 * Drops class entries that have no ClassCourse in the database and returns how many remain.
	 * Returns 0 when dataclass is null.
	 */
	private int setDataClass() {
		if (dataclass != null) {
			for (int i = 0; i < dataclass.size(); i++) {
				ClassCourse clas = helper.getClassInfo(dataclass.get(i)
						.getLession());
				if (clas == null) {
					// Stepping i back re-checks the element that shifted into this slot. Example:
					// [A,B,C] with B missing: remove at 1, i goes to 0, the loop moves it to 1,
					// and C is checked next.
					dataclass.remove(i);
					i--;
				}
			}
			return dataclass.size();
		}
		return 0;
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("MainScreen");
	}

	public class MyOnPageChangeListener implements
			ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
			// Reads getCurrentItem instead of the arg0 parameter; both hold the new page here. The
			// colors match setViewPagerShow and setViewPagerDefaultShow.
			if (viewPager.getCurrentItem() == 0) {
				shipin.setBackgroundResource(R.drawable.left_glay);
				kecheng.setBackgroundResource(R.drawable.right_white);
				textView1.setTextColor(getResources().getColor(R.color.white));
				textView2
						.setTextColor(getResources().getColor(R.color.v_gray));
			} else if (viewPager.getCurrentItem() == 1) {
				kecheng.setBackgroundResource(R.drawable.right_glay);
				shipin.setBackgroundResource(R.drawable.left_white);
				textView2.setTextColor(getResources().getColor(R.color.white));
				textView1.setTextColor(getResources().getColor(R.color.v_gray));
			}
		}
	}

	/**
	 * Reloads both lists. KeJianAdapter is updated in place through setData, while the class page
	 * gets a new BanciAdapter built from the re-pruned dataclass.
	 */
	private void refreshData() {
		data = helper.getVideoOffLineWanChengList(preferences.getString(
				"UserId", ""));
		kAdapter.setData(data);
		dataclass = helper.getVideoOffLineWanChengList(preferences.getString(
				"UserId", ""));
		setDataClass();
		bAdapter = new BanciAdapter(LocalVideoActivity.this, dataclass,
				preferences);
		((ListView) view1.findViewById(R.id.list)).setAdapter(bAdapter);
	}

	private BroadcastReceiver videoOffLineRefreshReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Both handled actions do the same reload. The third registered action,
			// offlinerefreshInsterDD, matches neither branch and changes nothing.
			if (action.equals("com.ht.service.offlinerefresh")) {
				refreshData();
				bAdapter.notifyDataSetChanged();
				kAdapter.notifyDataSetChanged();

			} else if (action.equals("com.ht.service.offlinesuccess")) {
				refreshData();
				bAdapter.notifyDataSetChanged();
				kAdapter.notifyDataSetChanged();

			}
		}

	};

	/**
	 * Pages are the two prebuilt list views; nothing is created or recycled per position.
	 */
	public class MyViewPagerAdapter extends PagerAdapter {
		private List<View> mListViews;

		public MyViewPagerAdapter(List<View> mListViews) {
			this.mListViews = mListViews;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(mListViews.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// instantiateItem returns the view itself as the page key, which is why
			// isViewFromObject compares by identity.
			container.addView(mListViews.get(position), 0);
			return mListViews.get(position);
		}

		@Override
		public int getCount() {
			return mListViews.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
	}

	/**
	 * Registered in onCreate and unregistered in onDestroy.
	 */
	private void initBrodcastReceiver() {
		// Registered from onCreate; the matching unregisterReceiver is in onDestroy, so the
		// receiver lives exactly as long as the activity.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.ht.service.offlinerefresh");
		filter.addAction("com.ht.service.offlinerefreshInsterDD");
		filter.addAction("com.ht.service.offlinesuccess");
		registerReceiver(videoOffLineRefreshReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering an already-unregistered receiver throws, so this must stay paired with the
		// single registration.
		unregisterReceiver(videoOffLineRefreshReceiver);
	}

	/**
	 * Keeps the Toast in a field so later messages call setText on it and show the new message
	 * instead of stacking new toasts.
	 */
	private void makeToast(String toastMsg) {
		toast = Toast.makeText(LocalVideoActivity.this, toastMsg,
				Toast.LENGTH_SHORT);
		toast.show();
	}

	private String getLocalUrl(String vid) {
		return FileUtils.getLocalUrl(vid, mContext);
	}

	/**
	 * Runs on the pool thread. It sets expired and monthCourse before posting CONNECT_SUCCESS, so
	 * the handler reads the new values; all three caught exception types report CONNECT_FAIL.
	 */
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			if (!Utils.isNetConnected(LocalVideoActivity.this)) {
				handler.sendEmptyMessage(CONNECT_FAIL);
			} else {
				try {
					HttpDownload hd = new HttpDownload(getEncryptUrl());
					returnData = hd.getContent();
					OfflineVideoValidateParser parser = new OfflineVideoValidateParser();
					check = parser.parse(returnData);
					// Overwrites values from any earlier tap, so the handler always reflects the
					// most recent reply.
					expired = check.getExperid();
					monthCourse = check.getMonthCourse();
					handler.sendEmptyMessage(CONNECT_SUCCESS);
				} catch (MalformedURLException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(CONNECT_FAIL);
				} catch (IOException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(CONNECT_FAIL);
				} catch (HttpDownloadException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(CONNECT_FAIL);
				}
			}
		}
	};

	/**
	 * Builds "userid=<id>&classid=<id>", URL-encodes it as UTF-8, encrypts it with
	 * TripleDES.keyEncrypt and appends the result to the base validation URL from resources.
	 */
	private String getEncryptUrl() {
		String url = getString(R.string.url_offline_video_validate);

		StringBuilder encrySb = new StringBuilder();
		encrySb.append("userid=").append(userIdYanZheng).append("&")
				.append("classid=").append(classIdYanZheng);
		try {
			url += TripleDES.keyEncrypt(URLEncoder.encode(
					encrySb.toString(), "utf8"));
		} catch (UnsupportedEncodingException e) {
			// If encoding fails, only the log entry is written and the base URL is returned with
			// no parameters.
			Log.e("TAG", e.getMessage());
		}
		return url;
	}

	/**
	 * Ends the analytics page timing that onResume started under the same "MainScreen" name.
	 */
	@Override
	public void onPause() {
		super.onPause();
		// 友盟计时器
		MobclickAgent.onPause(this);
		// 友盟界面统计
		MobclickAgent.onPageEnd("MainScreen"); // 统计页面
	}
}
