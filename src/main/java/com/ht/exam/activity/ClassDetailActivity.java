/*
 * Shows the lessons of one course in a paged list, lets the user stream a lesson or play a
 * downloaded copy, and in an offline mode queues lessons for download. onCreate wires the views
 * and starts loadData on a pool thread. That runnable fetches page one through an encrypted URL,
 * stores the parsed list in both a field and Manager.myClassDetailList, and posts codes to the
 * handler, which swaps the loading, error and empty views and binds the adapter. Scrolling to the
 * footer fetches further pages, which the handler appends; initOrRefreshData copies each lesson's
 * download state from the database onto the shared list. The static flag Manager.isOfflineVideoBl
 * decides which item click handler the list carries.
 */
package com.ht.exam.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.ht.exam.R;
import com.ht.exam.adapter.MyClassDetailAdapter;
import com.ht.exam.common.Manager;
import com.ht.exam.db.MainDbHelper;
import com.ht.exam.json.MyClassDetailParser;
import com.ht.exam.model.MyClassDetail;
import com.ht.exam.model.VideoOffLineDetail;
import com.ht.exam.player.PlayActivity;
import com.ht.exam.util.FileUtils;
import com.ht.exam.util.HttpDownload;
import com.ht.exam.util.HttpDownloadException;
import com.ht.exam.util.PlayUtil;
import com.ht.exam.util.ThreadPoolWrap;
import com.ht.exam.util.TripleDES;
import com.ht.exam.util.Utils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 课程详细页面，用于显示一个课程各课时信息
 * 
 */
@SuppressLint("HandlerLeak")
public class ClassDetailActivity extends Activity implements
		OnScrollListener {
	private static final String TAG = "ClassDetailActivity";
	/**
	 * Message codes read by the handler's switch: NO_DATA shows the empty view, CONNECT_ERROR the
	 * retry view, LOADING_MSG binds the first page and HAVE_MORE_CLASS appends a later one.
	 */
	private static final int NO_DATA = -1;
	public static final int HAVE_MORE_CLASS = 1;
	public static final int CONNECT_ERROR = 2;
	private static final int LOADING_MSG = 0;
	private ListView listView;
	private MyClassDetailAdapter detailAdapter = null;
	private TextView title;			// 页面标题
	private RelativeLayout netloading;
	private RelativeLayout loadMoreLayout;
	private RelativeLayout regainDate;			// 异常页面A
	private RelativeLayout noDataLoading;		// 无数据加载视图
	private RelativeLayout listLayout;			// 该视图主要是为加载异常视图提供容器
	private int classId;						// 课程Id,外部传递
	private Handler handler;
	private ArrayList<MyClassDetail> myClassDetailList = new ArrayList<MyClassDetail>();
	/**
	 * Set from the parser's next flag after each page; while false, reaching the footer shows the
	 * end text instead of fetching.
	 */
	private boolean hasNextPage = true;
	/**
	 * Page number that getEncryptUrl puts into the request; starts at 1, goes back to 1 on retry
	 * and rises by one before each further page.
	 */
	private int pageNum = 1;
	private boolean loadingMore = false;		// a further page is being requested
	private TextView classLastLearn;			// 课程学习记录(最新)
	private MainDbHelper helper;
	private String lessonId;					// 课时id
	private String lessonTitle;					// 课时名称
	private MyClassDetail myClassDetail;
	private Button goOnStudyTv;					// 继续学习/开始按钮
	private String strUserid;					// 用户id缓冲
	private ImageView playImageView = null;
	
	private String classTitleString;					// 课程标题
	/**
	 * Counts onResume calls so that the first one, which runs before loadData has finished, skips
	 * the refresh that later resumes perform.
	 */
	private int resumeNum = 0;
	/********离线缓存所用********/
	private Button selectedDownloadButton;		// 离线完成
	private Button goDownloadbButton;			// 离线管理
	private Button downloadbButton;				// 离线缓存切换
	private LinearLayout layout_down;			// 更多按钮布局
	private Toast toast;						// 离线缓存提示框
	/**
	 * Offline records of the current user keyed by vid, rebuilt on every initOrRefreshData call;
	 * their success values are copied onto the lessons.
	 */
	private HashMap<String, VideoOffLineDetail> videoHashMap;
	private SharedPreferences userLoginStatus;
	/**
	 * Parent course id and title from the intent; when both are set, updateRecord files the
	 * learning record under the parent instead of this course.
	 */
	private int superclassid = -1; // 上级课程分类id
	private String supertitle = null; // 上级课程的名称
	/**
	 * Title bar text while offline mode is on; the course title is put back when the mode ends.
	 */
	private String offlineTitlesString = "下载课件";
	
	
	/**
	 * 继续学习
	 * <br>
	 * 添加课时播放记录，播放视频详细页面
	 */
	private OnClickListener listener = new OnClickListener() {

		// First click handler of the continue button, set in onCreate; initGoOn replaces it once
		// the list is bound, so it only serves clicks that come earlier. With a stored record it
		// resumes that lesson, otherwise it records and plays the first lesson, and with the still
		// empty list it does nothing.
		@Override
		public void onClick(View arg0) {
			if (myClassDetail != null) {
				lessonTitle = myClassDetail.getLessonTitle();
				lessonId = myClassDetail.getLessonId() + "";
				classLastLearn.setText(lessonTitle);
				goOnStudyTv.setText("继续学习");
				PlayUtil.play(myClassDetail.getFileURL(),
						ClassDetailActivity.this,lessonId,lessonTitle);
			} 
			else if (myClassDetailList != null && !myClassDetailList.isEmpty()) {
				lessonId = myClassDetailList.get(0).getLessonId() + "";
				lessonTitle = myClassDetailList.get(0).getLessonTitle();
				helper.addOrUpdateLessonHistory(myClassDetailList.get(0),
						classId);
				goOnStudyTv.setText("开始学习");
				PlayUtil.play(myClassDetailList.get(0).getFileURL(),
						ClassDetailActivity.this,lessonId,lessonTitle);
			}
			
		}
	};
	
	/**
	 * 加载课时信息
	 */
	private Runnable loadData = new Runnable() {
		
		// Runs on a pool thread. A null parse result sends NO_DATA; otherwise download states are
		// merged, hasNextPage is set, a new adapter is built and LOADING_MSG asks the handler to
		// bind it. Each of the three failure types posts CONNECT_ERROR.
		@Override
		public void run() {
			try {
				HttpDownload downloader = new HttpDownload(
						getEncryptUrl(classId));
				MyClassDetailParser parser = new MyClassDetailParser();
				myClassDetailList = parser.parse(downloader.getContent());
				
				// The field and Manager.myClassDetailList now refer to the same list object, so
				// the handler's later addAll on the shared list also grows the field that the
				// click handlers index by position.
				Manager.myClassDetailList = myClassDetailList;
				if (Manager.myClassDetailList == null) {
					handler.sendEmptyMessage(NO_DATA);
					Log.e(TAG, "课程 NO_DATA");
				} else {
					initOrRefreshData();
					Log.e("parser.getNext()","parser.getNext():"+parser.getNext());
					hasNextPage = parser.getNext() == 1 ? true : false;
					detailAdapter = new MyClassDetailAdapter(
							ClassDetailActivity.this);
					handler.sendEmptyMessage(LOADING_MSG);
					// Normal-mode item click. A lesson whose success value is anything but "1" is
					// streamed after its lesson and course history are written; one marked "1"
					// plays from its local file while storage is mounted. The position check drops
					// footer clicks: with 10 lessons the footer sits at position 10, and 10 < 10
					// fails.
					listView.setOnItemClickListener(new OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1,
								int position, long arg3) {
							if(position < detailAdapter.getCount()){
								if(Manager.myClassDetailList.get(position).getSuccess() == null || (Manager.myClassDetailList.get(position).getSuccess()!=null && !Manager.myClassDetailList
										.get(position).getSuccess().equals("1")) )
								{
									lessonId = myClassDetailList.get(position)
											.getLessonId() + "";
									lessonTitle = myClassDetailList.get(position)
											.getLessonTitle();
									helper.addOrUpdateLessonHistory(myClassDetailList.get(position),
											classId);
									// addOrUpdateLessonHistory above writes the lesson-level
									// record that initGoOn reads back; updateRecord writes the
									// course-level one.
									updateRecord();
									PlayUtil.play(myClassDetailList.get(position)
											.getFileURL(),
											ClassDetailActivity.this, lessonId,
											lessonTitle);
								}else{
									if (Environment.getExternalStorageState().equals(
											Environment.MEDIA_MOUNTED)) {
										File file = new File(getLocalUrl(Manager.myClassDetailList
												.get(position).getVid()));
										Log.e("setOnItemClickListener", "new File");
										if (!file.exists()) {
											Log.e("setOnItemClickListener", "!file.exists()");
											if (toast == null) {
												makeToast("课件更新，已加入列表重新下载");
											}else{
												toast.setText("课件更新，已加入列表重新下载");
												toast.show();
											}
											// A lesson marked as downloaded whose file is gone has
											// its record set to state "3" with a message, and the
											// rows are refreshed from the database so the new
											// state shows.
											helper.updateOfflineVideoState(
													Manager.myClassDetailList.get(position).getVid(), strUserid, "3");
										    initOrRefreshData();
									        detailAdapter.notifyDataSetChanged(); 
										}else{
											Log.e("setOnItemClickListener", "cunzaifile.exists()");
											Intent intent = new Intent(ClassDetailActivity.this,PlayActivity.class);
											intent.putExtra("filepath", getLocalUrl(Manager.myClassDetailList.get(position).getVid()));
											intent.putExtra("vid", Manager.myClassDetailList.get(position).getVid());
											startActivity(intent);
										}
									}else{
										if (toast == null) {
											makeToast("请检查存储卡");
										}else{
											toast.setText("请检查存储卡");
											toast.show();
										}
									}
								}
							}
						}
					});
				}
			}
			// 地址异常
			 catch (MalformedURLException e) {
				Log.e(TAG, "info" + e.getMessage());
				handler.sendEmptyMessage(CONNECT_ERROR);
			} 
			 // 连接异常
			 catch (IOException e) {
				Log.e(TAG, "info" + e.getMessage());
				handler.sendEmptyMessage(CONNECT_ERROR);
			} 
			 // 下载异常
			 catch (HttpDownloadException e) {
				Log.e(TAG, "info" + e.getMessage());
				handler.sendEmptyMessage(CONNECT_ERROR);
			}
		}
	};
	/************离线缓存 执行后刷新页面**********/
	private BroadcastReceiver videoOffLineReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the download-finished action is handled; the adapter check covers a broadcast
			// that arrives before the first page has been bound.
			String  action = intent.getAction();
		    if(action.equals("com.ht.service.offlinesuccess")){ 
		       	initOrRefreshData();
		       	if(detailAdapter != null)
	        	detailAdapter.notifyDataSetChanged(); 
		    }
		}
	};

	@SuppressLint("HandlerLeak")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features have to be requested before setContentView adds content, so this call
		// comes first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 设置窗口管理器无标题
		super.onCreate(savedInstanceState);
		setContentView(R.layout.class_detail_activity);
		
		LoginActivity.activities.add(this);
		userLoginStatus = getSharedPreferences("userInfo", Activity.MODE_PRIVATE);
		title = (TextView) findViewById(R.id.title_name);
		listView = (ListView) findViewById(R.id.detail_list);
		listView.setDividerHeight(0);
		netloading = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.net_loading, null);				// 加载中动画
		noDataLoading = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.nodata_loading, null);				// 无数据加载中动画
		listLayout = (RelativeLayout) findViewById(R.id.listLayout);
		 classLastLearn=  (TextView) findViewById(R.id.class_last_learn);
		 layout_down = (LinearLayout) findViewById(R.id.layout_down);
		helper = MainDbHelper.getInstance(this);
		// Runs on the main thread, where every view change of this page is made. NO_DATA and
		// CONNECT_ERROR first remove all three status views, so a repeated message never adds a
		// view that already has a parent, which addView rejects with an exception.
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case NO_DATA:
					listLayout.removeViewInLayout(netloading);
					listLayout.removeViewInLayout(regainDate);
					listLayout.removeViewInLayout(noDataLoading);

					listLayout.addView(noDataLoading,
							Utils.getRelativeLayoutParams());
					break;
				// Clearing loadingMore lets a later scroll to the footer start another request.
				case CONNECT_ERROR:
					loadingMore = false;
					listLayout.removeViewInLayout(netloading);
					listLayout.removeViewInLayout(regainDate);
					listLayout.removeViewInLayout(noDataLoading);

					listLayout.addView(regainDate,
							Utils.getRelativeLayoutParams());
					break;
				// The loading view is hidden rather than removed. A first page of 1 to 4 lessons
				// loses the footer, for example 4 lessons drop it while 5 keep it for paging; an
				// empty page swaps in the empty view.
				case LOADING_MSG:
						netloading.setVisibility(View.GONE);
						listView.setAdapter(detailAdapter);
						initGoOn();
					if(myClassDetailList == null || myClassDetailList.isEmpty())
						setNoDataLoading();
					else
						if(myClassDetailList != null && myClassDetailList.size() <= 4)
							listView.removeFooterView(loadMoreLayout);
					break;
				// Appends onto the shared list, then reruns initOrRefreshData so the new rows
				// carry their download states before notifyDataSetChanged redraws them.
				case HAVE_MORE_CLASS:
					loadingMore = false;
					// A null page adds nothing but still refreshes the footer and list.
					if (msg.obj != null) {
						Manager.myClassDetailList.addAll((ArrayList<MyClassDetail>) msg.obj);
					}
					initOrRefreshData();
					loadMoreLayout.setVisibility(View.VISIBLE);
					detailAdapter.notifyDataSetChanged();
				}
			}
		};
		
		// These extras are read without a null check: classId and title name the course, and the
		// parent pair feeds updateRecord.
		Bundle extra = getIntent().getExtras();
		classId = extra.getInt("classId");
		classTitleString = extra.getString("title");
		superclassid = extra.getInt("superClassId");
		supertitle = extra.getString("superClassTitle");
		title.setText(extra.getString("title"));

		// 返回按钮
		Button backBtn = (Button) findViewById(R.id.back);
		// In offline mode the back button only leaves that mode, restoring the bottom bar, the
		// title and the normal click handler; otherwise it closes the page.
		backBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(Manager.isOfflineVideoBl){
					Manager.isOfflineVideoBl = false;
					layout_down.setVisibility(View.VISIBLE);
					selectedDownloadButton.setVisibility(View.GONE);
					title.setText(classTitleString);
					// Puts back the same normal-mode click handling that loadData installs.
					listView.setOnItemClickListener(new OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1,
								int position, long arg3) {
							if(position < detailAdapter.getCount()){
								if(Manager.myClassDetailList.get(position).getSuccess() == null || (Manager.myClassDetailList.get(position).getSuccess()!=null && !Manager.myClassDetailList
										.get(position).getSuccess().equals("1")) )
								{
									lessonId = myClassDetailList.get(position)
											.getLessonId() + "";
									lessonTitle = myClassDetailList.get(position)
											.getLessonTitle();
									helper.addOrUpdateLessonHistory(myClassDetailList.get(position),
											classId);
									updateRecord();
									PlayUtil.play(myClassDetailList.get(position)
											.getFileURL(),
											ClassDetailActivity.this, lessonId,
											lessonTitle);
								}else{
									if (Environment.getExternalStorageState().equals(
											Environment.MEDIA_MOUNTED)) {
										File file = new File(getLocalUrl(Manager.myClassDetailList
												.get(position).getVid()));
										Log.e("setOnItemClickListener", "new File");
										if (!file.exists()) {
											Log.e("setOnItemClickListener", "!file.exists()");
											if (toast == null) {
												makeToast("课件更新，已加入列表重新下载");
											}else{
												toast.setText("课件更新，已加入列表重新下载");
												toast.show();
											}
											helper.updateOfflineVideoState(
													Manager.myClassDetailList.get(position).getVid(), strUserid, "3");
										    initOrRefreshData();
									        detailAdapter.notifyDataSetChanged(); 
										}else{
											Log.e("setOnItemClickListener", "cunzaifile.exists()");
											Intent intent = new Intent(ClassDetailActivity.this,PlayActivity.class);
											intent.putExtra("filepath", getLocalUrl(Manager.myClassDetailList.get(position).getVid()));
											intent.putExtra("vid", Manager.myClassDetailList.get(position).getVid());
											startActivity(intent);
										}
									}else{
										if (toast == null) {
											makeToast("请检查存储卡");
										}else{
											toast.setText("请检查存储卡");
											toast.show();
										}
									}
								}
							}
						}
					});
					detailAdapter.notifyDataSetChanged();
				}else 
					onBackPressed();
			}
		});
		// The footer is added while it is hidden and before any adapter is set; the handler and
		// the scroll listener show it later.
		loadMoreLayout = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.video_list_more, null);
		loadMoreLayout.setVisibility(View.GONE);
		listView.addFooterView(loadMoreLayout);
		listView.setOnScrollListener(this);
		// The loading view stays in the container until the first handler message replaces or
		// hides it.
		listLayout.addView(netloading, Utils.getRelativeLayoutParams());

		regainDate = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.regain_data, null);
		// A touch on the error view swaps in the loading view and reloads the list from the first page.
		regainDate.setOnTouchListener(new OnTouchListener() {
			// Each touch on the retry view swaps in the loading view and restarts from page 1;
			// returning false leaves the event unconsumed.
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				listLayout.removeViewInLayout(regainDate);
				listLayout.addView(netloading, Utils.getRelativeLayoutParams());
				pageNum = 1;
				ThreadPoolWrap.getThreadPool().executeTask(loadData);
				return false;
			}
		});
		/************离线缓存设置**********/
		selectedDownloadButton  = (Button) findViewById(R.id.selected_download_btn);
		// Ends offline mode the same way the back button does, then redraws the rows.
		selectedDownloadButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Manager.isOfflineVideoBl = false;
				layout_down.setVisibility(View.VISIBLE);
				selectedDownloadButton.setVisibility(View.GONE);
				title.setText(classTitleString);
				// Same normal-mode click handling as the one loadData installs.
				listView.setOnItemClickListener(new OnItemClickListener() {
					
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int position, long arg3) {
						if(position < detailAdapter.getCount()){
							if(Manager.myClassDetailList.get(position).getSuccess() == null || (Manager.myClassDetailList.get(position).getSuccess()!=null && !Manager.myClassDetailList
									.get(position).getSuccess().equals("1")) )
							{
								lessonId = myClassDetailList.get(position)
										.getLessonId() + "";
								lessonTitle = myClassDetailList.get(position)
										.getLessonTitle();
								helper.addOrUpdateLessonHistory(myClassDetailList.get(position),
										classId);
								updateRecord();
								PlayUtil.play(myClassDetailList.get(position)
										.getFileURL(),
										ClassDetailActivity.this, lessonId,
										lessonTitle);
							}else{
								if (Environment.getExternalStorageState().equals(
										Environment.MEDIA_MOUNTED)) {
									File file = new File(getLocalUrl(Manager.myClassDetailList
											.get(position).getVid()));
									Log.e("setOnItemClickListener", "new File");
									if (!file.exists()) {
										Log.e("setOnItemClickListener", "!file.exists()");
										if (toast == null) {
											makeToast("课件更新，已加入列表重新下载");
										}else{
											toast.setText("课件更新，已加入列表重新下载");
											toast.show();
										}
										helper.updateOfflineVideoState(
												Manager.myClassDetailList.get(position).getVid(), strUserid, "3");
									    initOrRefreshData();
								        detailAdapter.notifyDataSetChanged(); 
									}else{
										Log.e("setOnItemClickListener", "cunzaifile.exists()");
										Intent intent = new Intent(ClassDetailActivity.this,PlayActivity.class);
										intent.putExtra("filepath", getLocalUrl(Manager.myClassDetailList.get(position).getVid()));
										intent.putExtra("vid", Manager.myClassDetailList.get(position).getVid());
										startActivity(intent);
									}
								}else{
									if (toast == null) {
										makeToast("请检查存储卡");
									}else{
										toast.setText("请检查存储卡");
										toast.show();
									}
								}
							}
						}
					}
				});
				detailAdapter.notifyDataSetChanged();
			}
		});
		goDownloadbButton = (Button) findViewById(R.id.go_download_btn);
		goDownloadbButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ClassDetailActivity.this,OfflineManagerActivity.class);
				startActivity(intent);
			}
		});
		 goOnStudyTv =(Button) findViewById(R.id.go_on_tv);
		goOnStudyTv.setOnClickListener(listener);
		downloadbButton = (Button) findViewById(R.id.download_btn);
		// Toggles offline mode. Turning it on hides the bottom bar, shows the done button and
		// makes a row click queue that lesson for download; turning it off restores the normal
		// click handler. Either way the rows are redrawn once an adapter exists.
		downloadbButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!Manager.isOfflineVideoBl){
					Manager.isOfflineVideoBl = true;
					layout_down.setVisibility(View.GONE);
					selectedDownloadButton.setVisibility(View.VISIBLE);
					title.setText(offlineTitlesString);
					listView.setOnItemClickListener(new OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1,
								int position, long arg3) {
							if(position < detailAdapter.getCount()){
								if (Environment.getExternalStorageState().equals(
									Environment.MEDIA_MOUNTED)) {
									/** 未加入下载列表时，判断是否只允许wifi下载 */
									if(Manager.myClassDetailList.get(position).getSuccess() == null ){
										if (!Utils.isWifiConnect(ClassDetailActivity.this) && Utils.getOnlyWifi(ClassDetailActivity.this)) {
											if (toast == null) {
												makeToast("当前没有wifi网络,使用3G观看或下载请更改设置");
											}else{
												toast.setText("当前没有wifi网络,使用3G观看或下载请更改设置");
												toast.show();
											}
										}else{
											playImageView = (ImageView)arg1.findViewById(R.id.play);
											// The row's play icon changes at once. The database
											// row is written with state "0" before the service
											// starts, and the service gets controlState 0 with the
											// lesson's vid, uid, user id and title;
											// initOrRefreshData then reads the new record back
											// into the list.
											playImageView.setBackgroundResource(R.drawable.offline_jiaru);
											helper.insterOffLineVideo(Manager.myClassDetailList.get(position).getVid(), Manager.myClassDetailList.get(position).getUid(), strUserid, Manager.lession, Manager.myClassDetailList.get(position).getLessonTitle(), "0", "", "", Manager.classId,String.valueOf(myClassDetailList.get(position).getTimeLength()));
											/** 通知service下载进程***/
											Intent intent=new Intent();
											intent.setAction("com.ht.exam.service.OffLineVideoService");
											// setPackage limits the intent to this app, which
											// makes the service call explicit, as newer Android
											// versions require for starting services.
											intent.setPackage(getPackageName());
											intent.putExtra("controlState", 0);
											intent.putExtra("vid", Manager.myClassDetailList.get(position).getVid());
											intent.putExtra("uid", Manager.myClassDetailList.get(position).getUid());
											intent.putExtra("userid", strUserid);
											intent.putExtra("lession", Manager.lession);
											intent.putExtra("title", Manager.myClassDetailList.get(position).getLessonTitle());
											 startService(intent);
											 initOrRefreshData();
										}
									}else{
										if (toast == null) {
											makeToast("课程已进入下载列表");
										}else{
											toast.setText("课程已进入下载列表");
											toast.show();
										}
									}
								}else{
									if (toast == null) {
										makeToast("请检查存储卡");
									}else{
										toast.setText("请检查存储卡");
										toast.show();
									}
								}
							}
						}
					});
				}else {
					Manager.isOfflineVideoBl = false;
					layout_down.setVisibility(View.VISIBLE);
					selectedDownloadButton.setVisibility(View.GONE);
					downloadbButton.setBackgroundResource(R.drawable.offline_state_btn_bg);
					// Leaving offline mode through the toggle also resets the toggle's background
					// before the normal click handling goes back on.
					listView.setOnItemClickListener(new OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1,
								int position, long arg3) {
							if(position < detailAdapter.getCount()){
								if(Manager.myClassDetailList.get(position).getSuccess() == null || (Manager.myClassDetailList.get(position).getSuccess()!=null && !Manager.myClassDetailList
										.get(position).getSuccess().equals("1")) )
								{
									lessonId = myClassDetailList.get(position)
											.getLessonId() + "";
									lessonTitle = myClassDetailList.get(position)
											.getLessonTitle();
									helper.addOrUpdateLessonHistory(myClassDetailList.get(position),
											classId);
									updateRecord();
									PlayUtil.play(myClassDetailList.get(position)
											.getFileURL(),
											ClassDetailActivity.this, lessonId,
											lessonTitle);
								}else{
									if (Environment.getExternalStorageState().equals(
											Environment.MEDIA_MOUNTED)) {
										File file = new File(getLocalUrl(Manager.myClassDetailList
												.get(position).getVid()));
										Log.e("setOnItemClickListener", "new File");
										if (!file.exists()) {
											Log.e("setOnItemClickListener", "!file.exists()");
											if (toast == null) {
												makeToast("课件更新，已加入列表重新下载");
											}else{
												toast.setText("课件更新，已加入列表重新下载");
												toast.show();
											}
											helper.updateOfflineVideoState(
													Manager.myClassDetailList.get(position).getVid(), strUserid, "3");
										    initOrRefreshData();
									        detailAdapter.notifyDataSetChanged(); 
										}else{
											Log.e("setOnItemClickListener", "cunzaifile.exists()");
											Intent intent = new Intent(ClassDetailActivity.this,PlayActivity.class);
											intent.putExtra("filepath", getLocalUrl(Manager.myClassDetailList.get(position).getVid()));
											intent.putExtra("vid", Manager.myClassDetailList.get(position).getVid());
											startActivity(intent);
										}
									}else{
										if (toast == null) {
											makeToast("请检查存储卡");
										}else{
											toast.setText("请检查存储卡");
											toast.show();
										}
									}
								}
							}
						}
					});
				}
					if(detailAdapter != null)
						detailAdapter.notifyDataSetChanged();
			}
		});
		// The user id is loaded before load() because getEncryptUrl puts it into the request.
		loadUserid();
		load();
	}

	// 完善无数据加载视图
	private void setNoDataLoading() {
		// Inflates a fresh empty view instead of reusing the field, and removes every child of
		// listLayout first, so this view is the only one left in that container.
		RelativeLayout noDataLoading = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.nodata_loading, null);
		 
		listLayout.removeAllViews();
		listLayout.addView(noDataLoading, Utils.getRelativeLayoutParams());
	}
	/**
	 * 加载该页面的人员信息
	 */
	private void loadUserid() {
		userLoginStatus = getSharedPreferences("userInfo", Activity.MODE_PRIVATE);
		// A missing id reads as an empty string.
		strUserid = userLoginStatus.getString("UserId", "");
	}

	/*
	 * 调动线程加载课时信息
	 */
	private void load() {
		// loadData runs off the main thread; its results reach the views only through handler
		// messages.
		ThreadPoolWrap.getThreadPool().executeTask(loadData);
	}

	/*
	 * 消息提示框
	 * */
	private void makeToast(String toastMsg){
	   // The toast is kept so later messages reuse it through setText and show instead of making
	   // another one.
	   toast = Toast.makeText(this, toastMsg, Toast.LENGTH_SHORT);
       toast.show();
	}
	// 初始化继续学习按钮
	private void initGoOn() {
		// 播放记录按课程只留一条，以本页课时的id查出属于本课程的那条
		myClassDetail = null;
		// Every lesson id on the page is looked up, and a record counts only when it belongs to
		// this classId; if several matched, the last one in list order would win.
		for (MyClassDetail lesson : myClassDetailList) {
			MyClassDetail history = helper.getLessonHistory(lesson.getLessonId());
			if (history != null && history.getClassId() == classId) {
				myClassDetail = history;
			}
		}
		 
		// 判断是否有播放记录，有则显示
		if (myClassDetail != null) {
			lessonTitle = myClassDetail.getLessonTitle();
			lessonId = myClassDetail.getLessonId() + "";
			classLastLearn.setText(lessonTitle);
			 goOnStudyTv.setText("继续学习");
			// 继续学习，开启续播功能
			goOnStudyTv.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					PlayUtil.play(myClassDetail.getFileURL(),
							ClassDetailActivity.this, lessonId, lessonTitle);
				}
			});
		} else
		
		// 继续学习/开始学习
		goOnStudyTv.setOnClickListener(new OnClickListener() {
			
			// With no record, the first lesson is written to history and then played.
			@Override
			public void onClick(View arg0) {
				lessonId = myClassDetailList.get(0).getLessonId() + "";
				lessonTitle = myClassDetailList.get(0).getLessonTitle();
				helper.addOrUpdateLessonHistory(myClassDetailList.get(0),
						classId);
				PlayUtil.play(myClassDetailList.get(0).getFileURL(),
						ClassDetailActivity.this, lessonId, lessonTitle);
			}
		});
	}
	/**
	 * Copies download states onto the shared list. With no map every lesson gets null; otherwise
	 * each takes the success value of the record with the same vid, or null when none exists.
	 * Records {v1:"1"} and lessons v1, v2 give "1" and null. A lesson without a vid is first
	 * passed by index to Utils.saveUidAndVid.
	 */
	private void initOrRefreshData(){
		/************刷新离线插件状态**********/
		 videoHashMap = helper.getVideoHashMap(strUserid);
		 if(Manager.myClassDetailList != null){
			 for(int i=0;i < Manager.myClassDetailList.size(); i++){
				 if(Manager.myClassDetailList.get(i).getVid() == null)
					 Utils.saveUidAndVid(i);
				 if(videoHashMap == null)
					 Manager.myClassDetailList.get(i).setSuccess(null);
				 else
					 if(videoHashMap.containsKey(Manager.myClassDetailList.get(i).getVid())){
						 String success = videoHashMap.get(Manager.myClassDetailList.get(i).getVid()).getSuccess();
						Manager.myClassDetailList.get(i).setSuccess(success);
					 }else
						 Manager.myClassDetailList.get(i).setSuccess(null);
			 }
		 }
	}

	/**
	 * 获取ENCRYPT加密之后的参数访问信息
	 */
	private String getEncryptUrl(int classId) {
		
		// User 42, class 7, page 2 give userid=42&classid=7&page=2, URL-encoded as one string so =
		// becomes %3D and & becomes %26, then encrypted and appended to the base URL from
		// resources. If the encoding fails, the base URL is returned alone.
		String url = getString(R.string.url_class_list);
		Log.e("sdsdasdas", "baohankecheng");
		String parameter = "userid=" + strUserid + "&classid=" + classId
				+ "&page=" + pageNum;
		// 参数按utf-8格式URL编码后再进行TripleDES加密
		try {
			url += TripleDES.keyEncrypt(URLEncoder.encode(parameter, "utf8"));
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, e.getMessage());
		}

		return url;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The count includes the footer: 10 lessons and the footer make 11, so the check passes
		// once position 10 is visible when scrolling stops. loadingMore blocks a second request
		// while one is running, and pageNum rises before loadMoreVideoList so the request asks for
		// the next page.
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			if (view.getLastVisiblePosition() + 1 == view.getCount()) { // 数据已经全部加载，仅剩footView视图。
				Log.e("onScrollStateChanged--jixu", "hasNextPage:" + hasNextPage);
				if (!hasNextPage) {
					// Keeps the footer visible with its progress bar hidden and the
					// openclass_loading_more text.
					setMoreVideos(View.GONE, R.string.openclass_loading_more);
				} else if (!loadingMore) {
					loadingMore = true;
					loadMoreLayout.setVisibility(View.VISIBLE);
					pageNum++;
					loadMoreVideoList();
				}
			}
		}
	}

	/**
	 * Fetches the page in pageNum on a pool thread. hasNextPage is set here, but the list itself
	 * is changed only by the handler. Any failure posts CONNECT_ERROR, which also clears
	 * loadingMore.
	 */
	private void loadMoreVideoList() {
		Runnable r = new Runnable() {

			@Override
			public void run() {
				try {
					HttpDownload downloader = new HttpDownload(getEncryptUrl(classId));
					MyClassDetailParser parser = new MyClassDetailParser();
					ArrayList<MyClassDetail> tempList = parser.parse(downloader.getContent());
					hasNextPage = parser.getNext() == 1 ? true : false;
					Message msg = new Message();
					msg.what = HAVE_MORE_CLASS;
					// The page is added by the handler, on the thread the list view reads it from.
					msg.obj = tempList;
					handler.sendMessage(msg);
				}
				// 地址异常
				 catch (MalformedURLException e) {
					Log.e(TAG, e.getMessage());
					handler.sendEmptyMessage(CONNECT_ERROR);
				}
				 // 连接异常
				 catch (IOException e) {
					Log.e(TAG, e.getMessage());
					handler.sendEmptyMessage(CONNECT_ERROR);
				}
				 // 下载异常
				 catch (HttpDownloadException e) {
					Log.e(TAG, e.getMessage());
					handler.sendEmptyMessage(CONNECT_ERROR);
				}
			}

		};
		ThreadPoolWrap.getThreadPool().executeTask(r);
	}
	@Override
	protected void onRestart() {
		super.onRestart();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Registering here pairs with unregistering in onPause, since Android throws when a
		// receiver is unregistered without being registered. Later resumes reload download states
		// and rebind the continue button, for example after coming back from playback.
		initBrodcastReceiver();
		if(resumeNum > 0){
			initOrRefreshData();
			if(detailAdapter != null) {
				detailAdapter.notifyDataSetChanged();
				initGoOn();
			}
		}
		resumeNum++;
		// Page statistics, ended by the matching calls in onPause.
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("MainScreen"); // 统计页面
	}
	
	/**
	 * visibility is applied to the footer's progress bar; the footer itself is always made
	 * visible.
	 */
	private void setMoreVideos(int visibility, int stringId) {
		loadMoreLayout.setVisibility(View.VISIBLE);
		ProgressBar pb = (ProgressBar) loadMoreLayout
				.findViewById(R.id.list_more_progressbar);
		pb.setVisibility(visibility);
		TextView tv = (TextView) loadMoreLayout
				.findViewById(R.id.list_more_textview);
		tv.setText(getString(stringId));
	}
	@Override
	protected void onPause() {
		// Undoes the registration made in onResume.
		unregisterReceiver(videoOffLineReceiver);
		super.onPause();
		StatService.onPause(this);// 百度统计
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("MainScreen");
	}
	
	/**
	 * 离线视频的本地文件, 与下载服务写的同一路径
	 */
	private String getLocalUrl(String vid) {
		return FileUtils.getLocalUrl(vid, this);
	}
	/**
	 * 注册离线缓存  更新广播
	 */
	private void initBrodcastReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.ht.service.offlinesuccess");
	    registerReceiver(videoOffLineReceiver, filter);
		
	}
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Pressing back in offline mode only leaves that mode, just as the back button does. The
		// down event is not passed to the superclass, so the page stays open; any other key, or
		// back outside offline mode, goes the default way.
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if(Manager.isOfflineVideoBl){
                Manager.isOfflineVideoBl = false;
				layout_down.setVisibility(View.VISIBLE);
				selectedDownloadButton.setVisibility(View.GONE);
				title.setText(classTitleString);
				listView.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int position, long arg3) {
						if(position < detailAdapter.getCount()){
							if(Manager.myClassDetailList.get(position).getSuccess() == null || (Manager.myClassDetailList.get(position).getSuccess()!=null && !Manager.myClassDetailList
									.get(position).getSuccess().equals("1")) )
							{
								lessonId = myClassDetailList.get(position)
										.getLessonId() + "";
								lessonTitle = myClassDetailList.get(position)
										.getLessonTitle();
								helper.addOrUpdateLessonHistory(myClassDetailList.get(position),
										classId);
								updateRecord();
								PlayUtil.play(myClassDetailList.get(position)
										.getFileURL(),
										ClassDetailActivity.this, lessonId,
										lessonTitle);
							}else{
								if (Environment.getExternalStorageState().equals(
										Environment.MEDIA_MOUNTED)) {
									File file = new File(getLocalUrl(Manager.myClassDetailList
											.get(position).getVid()));
									Log.e("setOnItemClickListener", "new File");
									if (!file.exists()) {
										Log.e("setOnItemClickListener", "!file.exists()");
										if (toast == null) {
											makeToast("课件更新，已加入列表重新下载");
										}else{
											toast.setText("课件更新，已加入列表重新下载");
											toast.show();
										}
										helper.updateOfflineVideoState(
												Manager.myClassDetailList.get(position).getVid(), strUserid, "3");
									    initOrRefreshData();
								        detailAdapter.notifyDataSetChanged(); 
									}else{
										Log.e("setOnItemClickListener", "cunzaifile.exists()");
										Intent intent = new Intent(ClassDetailActivity.this,PlayActivity.class);
										intent.putExtra("filepath", getLocalUrl(Manager.myClassDetailList.get(position).getVid()));
										intent.putExtra("vid", Manager.myClassDetailList.get(position).getVid());
										startActivity(intent);
									}
								}else{
									if (toast == null) {
										makeToast("请检查存储卡");
									}else{
										toast.setText("请检查存储卡");
										toast.show();
									}
								}
							}
						}
					}
				});
				detailAdapter.notifyDataSetChanged();
				return false;
			}
		}
		return super.dispatchKeyEvent(event);
	}
	
	@Override
	protected void onDestroy() {
		// Clears the static flag so that the next course page opened starts in normal mode.
		Manager.isOfflineVideoBl = false;
		super.onDestroy();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	private void updateRecord(){
		// Both parent values have to be set; otherwise the record is filed under this course's id
		// and title.
		if(superclassid != -1 && supertitle != null){
			helper.addOrUpdateLearnHistory(superclassid, supertitle);
		}else{
			helper.addOrUpdateLearnHistory(classId, classTitleString);
		}
		
	}
}
