/*
 * Manages the user's offline course videos. One list shows either downloads in progress or
 * finished downloads, chosen by wanchengshuaxinBoolean, and each refresh reloads that list from
 * MainDbHelper for the user id stored in the "userInfo" preferences. Taps on rows and on the two
 * bulk bars drive a download service through intents that carry a controlState code and the
 * video's vid. Playing a finished video goes through verification: a per-video database record
 * allows a limited number of offline plays, and otherwise a pool task asks the server and posts
 * the outcome to the main-thread handler. Deletions remove database rows on the main thread and
 * files on the thread pool. A broadcast receiver reloads the list and the two tab counters only
 * between onResume and onPause.
 */
package com.ht.exam.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.ht.exam.R;
import com.ht.exam.adapter.OfflineManagerDetailAdapter;
import com.ht.exam.common.Manager;
import com.ht.exam.db.MainDbHelper;
import com.ht.exam.domain.OfflineCheck;
import com.ht.exam.json.OfflineVideoValidateParser;
import com.ht.exam.model.ClassVerification;
import com.ht.exam.model.VideoOffLineDetail;
import com.ht.exam.player.PlayActivity;
import com.ht.exam.util.FileUtils;
import com.ht.exam.util.GetFileSize;
import com.ht.exam.util.HttpDownload;
import com.ht.exam.util.HttpDownloadException;
import com.ht.exam.util.MemoryUtiily;
import com.ht.exam.util.Preference;
import com.ht.exam.util.ThreadPoolWrap;
import com.ht.exam.util.TripleDES;
import com.ht.exam.util.Utils;
import com.testin.agent.TestinAgent;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Screen state lives in fields shared by the click listener, the item listener, the receiver and
 * the handler. Each path reloads videoOffLineDetails and then hands it to adapterDdZt before
 * notifying.
 */
public class OfflineManagerActivity extends Activity {

	private Button tishiButton, weiwanButton, wanchengButton, deleteAllButton;
	private ListView listViewDengdai;
	private OfflineManagerDetailAdapter adapterDdZt;
	private Button backBtn;
	private Context mContext = null;
	private RelativeLayout relativeLayoutList;
	private RelativeLayout relativeLayoutDelete;
	private RelativeLayout relativeLayoutKongjian;
	private RelativeLayout relativeLayoutCheckAll;
	private RelativeLayout pauseOrDown,pause,down;
	private CheckBox checkBoxAllBox;
	private RelativeLayout.LayoutParams params;
	private TextView shengyu_kecheng;
	private MainDbHelper helper;
	/**
	 * Rows currently shown. Each refresh replaces this list rather than editing it, so the adapter
	 * must be given the new list after every reload.
	 */
	private ArrayList<VideoOffLineDetail> videoOffLineDetails;
	private Handler handler;
	/**
	 * Rows picked for deletion. It must be assigned before runnableDeleteAll is queued, because
	 * that task reads it from the pool thread.
	 */
	private ArrayList<VideoOffLineDetail> deleteOffLineList;
	private TextView deleteTV;
	private SharedPreferences userLoginStatus;
	private TextView titleTextView;
	private Toast toast;
	private String returnData;
	private GetFileSize getFileSize;
	private String tag = "OfflineManagerActivity";
	private ClassVerification classVerification;
	/**
	 * Video, user and class of the row being verified. A row tap sets them before the verification
	 * task runs: getEncryptUrl builds its query from the user and class, and the handler plays the
	 * vid.
	 */
	private String vidYanZheng, userIdYanZheng,classIdYanZheng;

	/**
	 * Written by the verification task from the server reply. Until then "2" matches neither "0"
	 * nor "1", so a success message would end in the failure toast.
	 */
	private String expired="2";
	private OfflineCheck check =new OfflineCheck();
	/**
	 * Also taken from the reply. It is read only when expired is "1", where "0" and "1" pick
	 * between the two expiry messages.
	 */
	private String monthCourse="-1";	

	/**
	 * Values of messages sent to handler. CONNECT_FAIL has the same value, 1, as the handler's
	 * literal case 1.
	 */
	private static final int CONNECT_SUCCESS = 0;
	private static final int CONNECT_FAIL = 1;
	private static final int DELETE_SUCCESS = 2;
	private String dialogTitleString = "确定删除所有课程吗？";
	private ProgressDialog pd = null;
	private DisplayMetrics displayMetrics;
	/**
	 * True while rows show checkboxes. The back key, the back button and the tab switches first
	 * leave this mode and restore the list's bottom margin to heightA.
	 */
	private Boolean editStateBoolean = false;
	private Boolean quanxuanBoolean = false;
	/**
	 * These start as density-independent sizes and are converted to pixels once in onCreate; for
	 * example, 27 on a 2.0-density screen becomes 54 px.
	 */
	private int heightA = 27;
	private int heightB = 43;
	private int count_wancheng = 0;
	/**
	 * False shows in-progress downloads and true shows finished ones. refreshDengdaiData,
	 * refreshOfflineListData and the broadcast receiver all branch on it.
	 */
	private Boolean wanchengshuaxinBoolean = false;

	/**
	 * One listener serves the two tab buttons, the two bulk bars, the delete label, the back
	 * button, the edit-mode delete button and the select-all row, told apart by view id.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			switch (v.getId()) {
			case R.id.weiwan_list_btn:
				// The tag records which tab is open, 1 here. Clearing the flag below before the
				// reload makes refreshOfflineListData query the in-progress list.
				weiwanButton.setTag(1);
				weiwanButton.setSelected(true);
				weiwanButton.setClickable(false);
				weiwanButton.setTextColor(getResources().getColor(R.color.red));
				pauseOrDown.setVisibility(View.VISIBLE);
				deleteTV.setText("清空");
				wanchengButton.setTextColor(getResources().getColor(
						R.color.white));
				wanchengButton.setSelected(false);
				wanchengButton.setClickable(true);
				wanchengshuaxinBoolean = false;
				// Leaving edit mode before the reload keeps the new list from showing checkboxes.
				if(editStateBoolean){
					params.setMargins(0, 0, 0, heightA);
					relativeLayoutList.setLayoutParams(params);
					editStateBoolean = false;
					adapterDdZt.closeCheckBox();
					adapterDdZt.notifyDataSetChanged();
					titleTextView.setText("下载管理");
					tishiButton.setVisibility(View.VISIBLE);
					relativeLayoutKongjian.setVisibility(View.VISIBLE);
					relativeLayoutDelete.setVisibility(View.GONE);
				}
				refreshOfflineListData();
				adapterDdZt.setVideoList(videoOffLineDetails);
				adapterDdZt.notifyDataSetChanged();
				break;
			case R.id.wancheng_list_btn:
				// Mirrors the other tab, with tag 2. The flag set below makes the reload fetch
				// finished downloads, and the reload also rewrites the finished counter.
				weiwanButton.setTag(2);
				weiwanButton.setSelected(false);
				weiwanButton.setClickable(true);
				weiwanButton.setTextColor(getResources().getColor(
						R.color.white));
				pauseOrDown.setVisibility(View.GONE);
				
				deleteTV.setText("删除");
				wanchengButton
						.setTextColor(getResources().getColor(R.color.red));
				wanchengButton.setSelected(true);
				wanchengButton.setClickable(false);
				wanchengshuaxinBoolean = true;
				if(editStateBoolean){
					params.setMargins(0, 0, 0, heightA);
					relativeLayoutList.setLayoutParams(params);
					editStateBoolean = false;
					adapterDdZt.closeCheckBox();
					adapterDdZt.notifyDataSetChanged();
					titleTextView.setText("下载管理");
					tishiButton.setVisibility(View.VISIBLE);
					relativeLayoutKongjian.setVisibility(View.VISIBLE);
					relativeLayoutDelete.setVisibility(View.GONE);
				}
				refreshOfflineListData();
				adapterDdZt.setVideoList(videoOffLineDetails);
				adapterDdZt.notifyDataSetChanged();
			
				break;
			case R.id.left_layout:
				// For each adapter row, state "0" sends a controlState 3 intent with the vid to
				// the service. State "2" is set to "3" in the database, and the list is reloaded.
				for(int j=0;j<adapterDdZt.getCount();j++){
					Log.e("offlineAdapter的大小", "size:"+adapterDdZt.getCount());
					if(adapterDdZt.getItem(j).getSuccess().equals("0")){
						Intent intent3 = new Intent();
						intent3.setAction("com.ht.exam.service.OffLineVideoService");
						intent3.setPackage(getPackageName());
						intent3.putExtra("controlState", 3);
						intent3.putExtra("vid", adapterDdZt.getItem(j).getVid());
						startService(intent3);
					}
					else if(adapterDdZt.getItem(j).getSuccess().equals("2")){

						helper.updateOfflineVideoState(
								adapterDdZt.getItem(j)
										.getVid(), userLoginStatus.getString("UserId",
										""), "3");
						// The reload replaces videoOffLineDetails and the adapter list inside the
						// loop, so later iterations read the refreshed rows.
						refreshDengdaiData();
						adapterDdZt.setVideoList(videoOffLineDetails);
						adapterDdZt.notifyDataSetChanged();
					}
				}
				
				break;
			case R.id.right_layout:
				// Rows in state "3" get a controlState 4 intent with the row's details. Index j is
				// used on both the adapter and videoOffLineDetails, so the two lists are expected
				// to line up.
				for(int j=0;j<adapterDdZt.getCount();j++){
					if(adapterDdZt.getItem(j).getSuccess().equals("3")){
						Intent intent5 = new Intent();
						intent5.setAction("com.ht.exam.service.OffLineVideoService");
						intent5.setPackage(getPackageName());
						intent5.putExtra("controlState", 4);
						intent5.putExtra("uid", videoOffLineDetails.get(j).getUid());
						intent5.putExtra("title", videoOffLineDetails.get(j).getTitle());
						intent5.putExtra("lession", videoOffLineDetails.get(j).getLession());
						intent5.putExtra("userid", videoOffLineDetails.get(j).getUserid());
						intent5.putExtra("start", videoOffLineDetails.get(j).getStart());
						intent5.putExtra("vid", videoOffLineDetails.get(j).getVid());
						startService(intent5);
					}
				}
				break;
				
			case R.id.selectAll:
				// The label tells the tabs apart. On the in-progress tab it reads "清空" and clears
				// every row after confirmation. On the finished tab it reads "删除" and hands
				// deletion to DeleteActivity.
				if(deleteTV.getText().toString().trim().equals("清空")){
					deleteOffLineList = adapterDdZt.getVideoList();
					if(deleteOffLineList==null||deleteOffLineList.size() == 0){
						Toast.makeText(OfflineManagerActivity.this, "没有可删除的课程", Toast.LENGTH_LONG).show();
					}else{
						AlertDialog dialog = builder.setTitle(dialogTitleString)
						.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								if(deleteOffLineList!=null){
									helper.exitAppUpdateSuccess();
									// Each row's database entry is removed and the row is flagged
									// with setDelete(1), so runnableDeleteAll stops downloads and
									// deletes files for all of them.
									for (int i = 0; i < deleteOffLineList.size(); i++) {
										helper.deleteVideoByVid(deleteOffLineList.get(i).getVid());
										deleteOffLineList.get(i).setDelete(1);
									}
									// Files are deleted on the pool thread. The reload below needs
									// only the database, which has already been updated above.
									ThreadPoolWrap.getThreadPool().executeTask(runnableDeleteAll);
									refreshDengdaiData();
									adapterDdZt.setVideoList(videoOffLineDetails);
								}
								editStateBoolean = false;
								adapterDdZt.notifyDataSetChanged();
								// The in-progress counter is reset directly because all its rows
								// were just removed.
								weiwanButton.setText("正在下载    0");
							}
						}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						}).create();
						dialog.show();
					}
				}else{
					if(adapterDdZt.getCount()==0){
						Toast.makeText(OfflineManagerActivity.this, "没有可删除的课程", Toast.LENGTH_LONG).show();
					}else{
						Intent intent = new Intent(OfflineManagerActivity.this,
								DeleteActivity.class);
					startActivity(intent);
					OfflineManagerActivity.this.overridePendingTransition(R.anim.activity_open,
							R.anim.mainactivity_close);
					}
				}
			
				break;
			case R.id.back_btn:
				if (editStateBoolean) {
					params.setMargins(0, 0, 0, heightA);
					relativeLayoutList.setLayoutParams(params);
					editStateBoolean = false;
					adapterDdZt.closeCheckBox();
					adapterDdZt.notifyDataSetChanged();
					titleTextView.setText("下载管理");
					tishiButton.setVisibility(View.VISIBLE);
					relativeLayoutKongjian.setVisibility(View.VISIBLE);
					relativeLayoutDelete.setVisibility(View.GONE);
				} else {
					onBackPressed();
				}
				break;
			case R.id.delete_all_btn:
				// Runs only when the adapter reports at least one checked row; otherwise a toast
				// asks for a selection.
				if (adapterDdZt.xuanzhongNum() > 0) {
					AlertDialog dialog = builder.setTitle(dialogTitleString)
							.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									deleteOffLineList = adapterDdZt.getVideoList();
									if(deleteOffLineList!=null){
										helper.exitAppUpdateSuccess();
										for (int i = 0; i < deleteOffLineList.size(); i++) {
																		
											// Only rows whose delete flag is 1 lose their database
											// entry, and runnableDeleteAll uses the same flag to
											// choose files and downloads.
											if (deleteOffLineList.get(i).getDelete() == 1) {
												helper.deleteVideoByVid(deleteOffLineList.get(i).getVid());
											}
										}
										ThreadPoolWrap.getThreadPool().executeTask(runnableDeleteAll);
										refreshDengdaiData();
										adapterDdZt.setVideoList(videoOffLineDetails);
									}
									// After deleting, edit mode is closed the same way the back
									// button closes it.
									params.setMargins(0, 0, 0, heightA);
									relativeLayoutList.setLayoutParams(params);
									editStateBoolean = false;
									titleTextView.setText("下载管理");
									tishiButton.setVisibility(View.VISIBLE);
									adapterDdZt.closeCheckBox();
									adapterDdZt.notifyDataSetChanged();
									relativeLayoutKongjian.setVisibility(View.VISIBLE);
									relativeLayoutDelete.setVisibility(View.GONE);
								}
								
							}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {

								}
							}).create();
					dialog.show();

				} else {
					// The toast is created once and then reused through setText, so a new message
					// replaces the current one instead of queueing. This pattern recurs throughout
					// the class.
					if (toast == null) {
						makeToast("请选择课程删除");
					} else {
						toast.setText("请选择课程删除");
						toast.show();
					}
				}
			
				break;
			case R.id.check_all_rl:
				// Toggles select-all. setChecked also fires the checkbox's own listener, which
				// applies the same selection to the adapter.
				if (!quanxuanBoolean) {
					quanxuanBoolean = true;
					checkBoxAllBox.setChecked(true);
					adapterDdZt.quanxuan();
					adapterDdZt.notifyDataSetChanged();
				} else {
					quanxuanBoolean = false;
					 checkBoxAllBox.setChecked(false);
					adapterDdZt.quxiaoquanxuan();
					adapterDdZt.notifyDataSetChanged();
				}
			break;
			}
		}
	};

	// 获取是否有权限播放本地视频
	private Runnable runnable = new Runnable() {

		@Override
		public void run() {
			// Runs on the thread pool. Each shown path ends in one message to handler:
			// CONNECT_FAIL when offline or when the request throws, and CONNECT_SUCCESS after the
			// reply is parsed.
			if (!Utils.isNetConnected(OfflineManagerActivity.this)) {
				handler.sendEmptyMessage(CONNECT_FAIL);
			} else {
				try {
					// 发送请求
					HttpDownload downloader = new HttpDownload(
							getEncryptUrl());
					returnData = downloader.getContent();
					OfflineVideoValidateParser offlineVideoValidateParser = new OfflineVideoValidateParser();
					check=offlineVideoValidateParser.parse(returnData);
					// expired and monthCourse are written on this pool thread and read by handler
					// on the main thread once the message arrives.
					expired = check.getExperid();
					monthCourse=check.getMonthCourse();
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

	private Runnable runnableDeleteAll = new Runnable() {
		@Override
		public void run() {
			// Runs on the pool thread after the database entries are gone. For each flagged row, a
			// row still in state "0" first gets a controlState 2 intent, and then its local file
			// at getLocalUrl is deleted.
			for (int i = 0; i < deleteOffLineList.size(); i++) {
				if (deleteOffLineList.get(i).getDelete() == 1) {
					if(deleteOffLineList.get(i).getSuccess().equals("0")){
						Intent intent4 = new Intent();
						intent4.setAction("com.ht.exam.service.OffLineVideoService");
						intent4.setPackage(getPackageName());
						intent4.putExtra("controlState", 2);
						intent4.putExtra("vid", deleteOffLineList.get(i).getVid());
						startService(intent4);	
					}
					File file = new File(getLocalUrl(deleteOffLineList.get(i).getVid()));
					file.delete();
				}
			}
			// The handler then refreshes the free-storage text on the main thread.
			handler.sendEmptyMessage(DELETE_SUCCESS);
		}
	};

	private Runnable runnableDeleteDownLoadNow = new Runnable() {
		@Override
		public void run() {
		}
	};



	private BroadcastReceiver videoOffLineRefreshReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// While in edit mode every broadcast is ignored, so the shown list is left untouched.
			if (!editStateBoolean) {
				// The two refresh actions apply only on the in-progress tab. The second one also
				// recounts both tabs from the database.
				if (!wanchengshuaxinBoolean) {
					if (action.equals("com.ht.service.offlinerefresh")) {			
						refreshOfflineListData();
						adapterDdZt.setVideoList(videoOffLineDetails);
						adapterDdZt.notifyDataSetChanged();
					}
					if (action.equals("com.ht.service.offlinerefreshInsterDD")) {
						refreshOfflineListData();
						adapterDdZt.setVideoList(videoOffLineDetails);
						adapterDdZt.notifyDataSetChanged();
						if (helper.getVideoOffLineList(userLoginStatus.getString("UserId",""))!=null) {
							weiwanButton.setText("正在下载    "+helper.getVideoOffLineList(userLoginStatus.getString("UserId","")).size());
						}else
							weiwanButton.setText("正在下载    "+0);
						if (helper.getVideoOffLineWanChengList(userLoginStatus.getString("UserId",""))!=null) {
							wanchengButton.setText("已下载    "+helper.getVideoOffLineWanChengList(userLoginStatus.getString("UserId",""))
									.size());
						}else wanchengButton.setText("已下载    "+0);						
					}
				}
				// The completion action is handled on either tab. It reloads the current list and
				// recounts both tabs.
				if (action.equals("com.ht.service.offlinesuccess")) {
					refreshOfflineListData();
					adapterDdZt.setVideoList(videoOffLineDetails);
					adapterDdZt.notifyDataSetChanged();
					if (helper.getVideoOffLineList(userLoginStatus.getString("UserId",""))!=null) {
						weiwanButton.setText("正在下载    "+helper.getVideoOffLineList(userLoginStatus.getString("UserId","")).size());
					}else
						weiwanButton.setText("正在下载    "+0);

					if (helper.getVideoOffLineWanChengList(userLoginStatus.getString("UserId",""))!=null) {
						wanchengButton.setText("已下载    "+helper.getVideoOffLineWanChengList(userLoginStatus.getString("UserId",""))
								.size());
					}else wanchengButton.setText("已下载    "+0);			
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.offline_manager_activity);
		mContext = this;
		// testin 上报日志
		TestinAgent.init(this);
		// Reads the screen density so the dp margins below can be turned into pixels.
		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		
		heightA = (int) (heightA * displayMetrics.density);
		
		heightB = (int) (heightB * displayMetrics.density);

		getFileSize = new GetFileSize();
		userLoginStatus = getSharedPreferences("userInfo", MODE_PRIVATE);
		helper = MainDbHelper.getInstance(mContext);
		// findAllView must run before the adapter is built, because it creates handler and
		// weiwanButton, and both are passed to the adapter.
		findAllView();
		videoOffLineDetails = helper.getVideoOffLineList(userLoginStatus.getString("UserId", ""));
		adapterDdZt = new OfflineManagerDetailAdapter(mContext, videoOffLineDetails, handler, weiwanButton,
				userLoginStatus.getString("UserId", ""));
		listViewDengdai.setAdapter(adapterDdZt);
		setItemOnClickListener();
		// Reloads videoOffLineDetails for the tab chosen in findAllView. The adapter receives it
		// in onResume, which follows onCreate.
		refreshDengdaiData();
		
	}

	@Override
	public void onBackPressed() {
		// Finishes explicitly before the default back handling runs.
		finish();
		super.onBackPressed();
	}

	@SuppressLint("HandlerLeak")
	private void findAllView() {
		relativeLayoutList = (RelativeLayout) findViewById(R.id.offline_list_rl);
		relativeLayoutDelete = (RelativeLayout) findViewById(R.id.delete_button_rl);
		relativeLayoutKongjian = (RelativeLayout) findViewById(R.id.kongjian_rl);
		relativeLayoutCheckAll = (RelativeLayout) findViewById(R.id.check_all_rl);

		pauseOrDown = (RelativeLayout) findViewById(R.id.pauseordown);
		pause = (RelativeLayout) findViewById(R.id.left_layout);
		down = (RelativeLayout) findViewById(R.id.right_layout);
		deleteTV = (TextView) findViewById(R.id.selectAll);
		
		relativeLayoutCheckAll.setOnClickListener(listener);
		listViewDengdai = (ListView) findViewById(R.id.dengdai_zanting_list);
		listViewDengdai.setDividerHeight(0);
		backBtn = (Button) findViewById(R.id.back_btn);
		backBtn.setOnClickListener(listener);
		deleteAllButton = (Button) findViewById(R.id.delete_all_btn);
		deleteAllButton.setOnClickListener(listener);
		checkBoxAllBox = (CheckBox) findViewById(R.id.checkbox_all);
		// Ticking the box directly selects or clears all rows in the adapter and keeps
		// quanxuanBoolean in step.
		checkBoxAllBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton vBuilder, boolean vIsChecked) {
				if(vIsChecked){
					quanxuanBoolean = true;
					adapterDdZt.quanxuan();
					adapterDdZt.notifyDataSetChanged();
				}else{
					quanxuanBoolean = false;
					adapterDdZt.quxiaoquanxuan();
					adapterDdZt.notifyDataSetChanged();
				}
			}
		});
		// The list's own layout params are kept here and edited later to change its bottom margin.
		params = (android.widget.RelativeLayout.LayoutParams) relativeLayoutList.getLayoutParams();
		shengyu_kecheng = (TextView) findViewById(R.id.shengyuneicun_kecheng);
		shengyu_kecheng.setText(MemoryUtiily.sdCardSizeText(mContext));
		titleTextView = (TextView) findViewById(R.id.title_name);
		weiwanButton = (Button) findViewById(R.id.weiwan_list_btn);
		wanchengButton = (Button) findViewById(R.id.wancheng_list_btn);
		wanchengButton.setOnClickListener(listener);
		weiwanButton.setOnClickListener(listener);
		pause.setOnClickListener(listener);
		down.setOnClickListener(listener);
		deleteTV.setOnClickListener(listener);
		// The intent and the extra are checked for null first, so equals is never called on null.
		if(getIntent() != null && getIntent().getStringExtra("select") != null && getIntent().getStringExtra("select").equals("已完成")){
			wanchengshuaxinBoolean = true;
			wanchengButton.setSelected(true);
			wanchengButton.setClickable(false);
			wanchengButton.setTextColor(getResources().getColor(R.color.red));
			weiwanButton.setTextColor(getResources().getColor(R.color.white));
			pauseOrDown.setVisibility(View.GONE);
			deleteTV.setText("删除");
			weiwanButton.setTag(2);
		}else{
			weiwanButton.setSelected(true);
			weiwanButton.setClickable(false);
			weiwanButton.setTextColor(getResources().getColor(R.color.red));
			wanchengButton.setTextColor(getResources().getColor(R.color.white));
			
		}
		
		if (helper.getVideoOffLineWanChengList(userLoginStatus.getString("UserId",""))!=null) {
			wanchengButton.setText("已下载    "+helper.getVideoOffLineWanChengList(userLoginStatus.getString("UserId",""))
					.size());
		}else wanchengButton.setText("已下载    "+0);		
		// Created here on the main thread, so the UI work for messages posted by pool tasks runs
		// on the main thread.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				// Message 9999 redraws the list and sets the in-progress counter to the adapter's
				// row count.
				case 9999:
					adapterDdZt.notifyDataSetChanged();
					if (adapterDdZt != null && adapterDdZt.getCount() > 0) {
						weiwanButton.setText("正在下载    " + adapterDdZt.getCount());
					} else {
						weiwanButton.setText("正在下载    " + 0);
					}
					break;
				// Branches on the expired value from the reply. Null, or any value other than "0"
				// and "1", ends in the network-failure toast.
				case CONNECT_SUCCESS:// 连接成功
			if (pd != null && pd.isShowing()) {
			pd.dismiss();
			}
			if (expired==null) {
			if (pd != null && pd.isShowing()) {
			pd.dismiss();
			}
			if (toast == null) {
			makeToast("验证失败,请检查网络");
			} else {
			toast.setText("验证失败,请检查网络");
			toast.show();
			}
			break;
			}
			// On "0", the verification row is inserted if absent or updated if present, and then
			// PlayActivity opens with the local file path and vid.
			if (expired.equals("0")){
			if (pd != null && pd.isShowing()) {
			pd.dismiss();
			}
			if (helper.getClassVerification(vidYanZheng,
			userIdYanZheng) == null) {
			helper.insterClassVerification(vidYanZheng,
			userIdYanZheng, "");
			} else {
			helper.updateClassVerification(vidYanZheng,
			userIdYanZheng);
			}
			Intent intent2 = new Intent(OfflineManagerActivity.this,
			PlayActivity.class);
			intent2.putExtra("filepath", getLocalUrl(vidYanZheng));
			intent2.putExtra("vid", vidYanZheng);
			startActivity(intent2);
			break;
			}
			// On "1", monthCourse picks the message: "0" shows the course-expired toast and "1"
			// the monthly-card toast. Any other value only dismisses the dialog.
			if(expired.equals("1")){
			if (pd != null && pd.isShowing()) {
			pd.dismiss();
			}
			if (monthCourse.equals("0")) {
			if (toast == null) {
			makeToast("课程已过期");
			} else {
			toast.setText("课程已过期");
			toast.show();
			}
			} else if (monthCourse.equals("1")) {
			if (toast == null) {
			makeToast("月卡已过期");
			} else {
			toast.setText("月卡已过期");
			toast.show();
			}
			}
			break;
			}if (pd != null && pd.isShowing()) {
			pd.dismiss();
			}
			if (toast == null) {
			makeToast("验证失败,请检查网络");
			} else {
			toast.setText("验证失败,请检查网络");
			toast.show();
			}
			break;
				case DELETE_SUCCESS:
					shengyu_kecheng.setText(MemoryUtiily.sdCardSizeText(mContext));
					break;
				// Same value as CONNECT_FAIL: it dismisses any spinner and shows the
				// network-failure toast.
				case 1:
					if (pd != null && pd.isShowing()) {
						pd.dismiss();
					}
					if (toast == null) {
						makeToast("验证失败,请检查网络");
					} else {
						toast.setText("验证失败,请检查网络");
						toast.show();
					}
					break;
				}

			}
		};

	}

	/**
	 * Reloads videoOffLineDetails for the open tab without touching labels or progress. On the
	 * finished tab it also stores the row count in count_wancheng, leaving the count unchanged
	 * when the query returns null.
	 */
	private void refreshDengdaiData() {
		if (!wanchengshuaxinBoolean) {
			videoOffLineDetails = helper.getVideoOffLineList(userLoginStatus.getString("UserId",
					""));
		} else {
			videoOffLineDetails = helper.getVideoOffLineWanChengList(userLoginStatus.getString("UserId",
					""));
			if(videoOffLineDetails!=null){
				count_wancheng = videoOffLineDetails.size();
			}
		}
	}

	/**
	 * Reloads like refreshDengdaiData, but also rewrites the finished counter and overlays live
	 * start and end values from Manager.offLineManagerDetails.
	 */
	private void refreshOfflineListData() {
		if (!wanchengshuaxinBoolean) {
			videoOffLineDetails = helper.getVideoOffLineList(userLoginStatus
					.getString("UserId", ""));
		} else {
			videoOffLineDetails = helper.getVideoOffLineWanChengList(userLoginStatus
					.getString("UserId", ""));
			if(videoOffLineDetails!=null){
				wanchengButton.setText("已下载    "+videoOffLineDetails
						.size());
			}else wanchengButton.setText("已下载    "+0);
		}
		// Entries 0 and 1 are copied onto rows with the same vid, and entry 1 is checked only when
		// entry 0 has a vid. For example, if entry 0 holds vid "a", the row with vid "a" takes
		// entry 0's start and end, and other rows keep their database values.
		if (Manager.offLineManagerDetails != null
				&& videoOffLineDetails != null) {
			if (Manager.offLineManagerDetails.get(0).getVid() != null) {
				for (int i = 0; i < videoOffLineDetails.size(); i++) {
					if (videoOffLineDetails.get(i).getVid()
							.equals(Manager.offLineManagerDetails.get(0).getVid())) {
						videoOffLineDetails.get(i).setStart(
								Manager.offLineManagerDetails.get(0).getStart());
						videoOffLineDetails.get(i)
								.setEnd(Manager.offLineManagerDetails.get(0).getEnd());
					}
				}
				
				if (Manager.offLineManagerDetails.get(1).getVid()!= null) {
					for (int i = 0; i < videoOffLineDetails.size(); i++) {
						if (videoOffLineDetails.get(i).getVid()
								.equals(Manager.offLineManagerDetails.get(1).getVid())) {
							videoOffLineDetails.get(i).setStart(
									Manager.offLineManagerDetails.get(1).getStart());
							videoOffLineDetails.get(i)
									.setEnd(Manager.offLineManagerDetails.get(1).getEnd());
						}
					}
				}
				
			}

		}
	}

	private void setItemOnClickListener() {
		listViewDengdai.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// One Intent object is reused for every state-0 tap. Extras from an earlier tap stay
			// on it and are overwritten under the same keys.
			final Intent intent = new Intent();
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// Unless external storage is mounted, a tap only shows a toast.
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					// Row states are stored as strings and parsed here. The cases follow the same
					// states the bulk bars use.
					int success = Integer.parseInt(videoOffLineDetails.get(arg2).getSuccess());
					switch (success) {
					case 0:
						intent.setAction("com.ht.exam.service.OffLineVideoService");
						intent.setPackage(getPackageName());
						intent.putExtra("controlState", 3);
						intent.putExtra("vid", videoOffLineDetails.get(arg2).getVid());
						startService(intent);
						break;
					case 1:
						// A finished row whose file is missing is set back to state "3" and the
						// list reloads, making it a row the service can be asked to download
						// again.
						File file = new File(getLocalUrl(videoOffLineDetails.get(arg2).getVid()));
						Log.e("播放本地视频", "file:" + file);
						if (!file.exists()) {
							if (toast == null) {
								makeToast("课件更新，正在重新下载");
							} else {
								toast.setText("课件更新，正在重新下载");
								toast.show();
							}
							helper.updateOfflineVideoState(videoOffLineDetails.get(arg2).getVid(),
									userLoginStatus.getString("UserId", ""), "3");
							refreshDengdaiData();
							adapterDdZt.setVideoList(videoOffLineDetails);
							adapterDdZt.notifyDataSetChanged();
							return;
						} else {
							long timeNow = System.currentTimeMillis();
							userIdYanZheng = videoOffLineDetails.get(arg2).getUserid();
							classIdYanZheng = videoOffLineDetails.get(arg2).getClassId();
							vidYanZheng = videoOffLineDetails.get(arg2)
									.getVid();
							classVerification = helper.getClassVerification(vidYanZheng, userIdYanZheng);
							// When online, the verification task always runs, and break leaves the
							// switch, so no spinner appears and the local play count is not used.
							// The offline path below runs only if queueing throws.
							if (Utils.isNetConnected(OfflineManagerActivity.this)) {
								try {
									ThreadPoolWrap.getThreadPool().executeTask(runnable);
									break;
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							// Offline with no stored record: the non-cancelable spinner waits
							// while the task re-checks connectivity and reports to handler, which
							// dismisses it.
							if (classVerification == null) {
								pd = new ProgressDialog(mContext);
								pd.setMessage("加载中...");
								pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
								pd.setCancelable(false);
								pd.show();
								ThreadPoolWrap.getThreadPool().executeTask(runnable);
							} else {
								// offline playback stays allowed for 30 days after the last verification
								if (classVerification
										.getBofangcishu() < 1||(timeNow-classVerification.getYanzhengshijian()>2592000000L)) {
									pd = new ProgressDialog(mContext);
									pd.setMessage("加载中...");
									pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
									pd.setCancelable(false);
									pd.show();
									Toast.makeText(OfflineManagerActivity.this, "该视频的离线观看次数已用完，需联网验证", Toast.LENGTH_LONG).show();
									ThreadPoolWrap.getThreadPool().executeTask(runnable);
								} else {
									// Spends one offline play, so a stored count of 3 becomes 2,
									// and opens the player with no server call.
									int cishu = classVerification.getBofangcishu() - 1;
									helper.updateClassVerificationOfbofang(vidYanZheng,userIdYanZheng, cishu);
									Intent intent2 = new Intent(OfflineManagerActivity.this,PlayActivity.class);
									intent2.putExtra("filepath", getLocalUrl(vidYanZheng));
									intent2.putExtra("vid", vidYanZheng);
									startActivity(intent2);
								}
							}
						}
						break;
					// Moves the row to state "3" in the database, as the bulk bar does for the
					// same state.
					case 2:
						helper.updateOfflineVideoState(videoOffLineDetails.get(arg2).getVid(),
								userLoginStatus.getString("UserId", ""), "3");
						refreshDengdaiData();
						adapterDdZt.setVideoList(videoOffLineDetails);
						adapterDdZt.notifyDataSetChanged();
						break;
					case 3:
							// Needs a network and, when the Wi-Fi-only setting is on, an active
							// Wi-Fi connection before asking the service, with controlState 4, to
							// resume from the row's start value.
							if (!Utils.isNetConnected(OfflineManagerActivity.this)) {
								if (toast == null) {
									makeToast(getString(R.string.notice_network_error_rp));
								} else {
									toast.setText(R.string.notice_network_error_rp);
									toast.show();
								}
							} else {
								if (!Utils.isWifiConnect(OfflineManagerActivity.this)
										&& Utils.getOnlyWifi(OfflineManagerActivity.this)) {
									if (toast == null) {
										makeToast("当前没有wifi网络,使用3G观看或下载请更改设置");
									} else {
										toast.setText("当前没有wifi网络,使用3G观看或下载请更改设置");
										toast.show();
									}
			
								} else {
									Intent intent6 = new Intent();
									intent6.setAction("com.ht.exam.service.OffLineVideoService");
									intent6.setPackage(getPackageName());
									intent6.putExtra("controlState", 4);
									intent6.putExtra("uid", videoOffLineDetails.get(arg2).getUid());
									intent6.putExtra("title", videoOffLineDetails.get(arg2).getTitle());
									intent6.putExtra("lession", videoOffLineDetails.get(arg2).getLession());
									intent6.putExtra("userid", videoOffLineDetails.get(arg2).getUserid());
									intent6.putExtra("start", videoOffLineDetails.get(arg2).getStart());
									intent6.putExtra("vid", videoOffLineDetails.get(arg2).getVid());
									startService(intent6);
								}
							}
						break;
					default:
						break;
					}
				} else {
					if (toast == null) {
						makeToast(getString(R.string._sd_info));
					} else {
						toast.setText(R.string._sd_info);
						toast.show();
					}
				}
			}
		});
	}

	/**
	 * Builds one candidate path per storage root saved in preferences. The count comes from
	 * Preference.getpathnum and each root from the key "offlinevideo"+i; for example, a count of
	 * "2" gives two paths, each ending in "/Android/data/CC/tempVideo//" plus the vid.
	 */
	private String[] getPlay1LocalUrl(String vid) {
		int num = Integer.parseInt(Preference.getpathnum(this));
		String[] videopath = new String[num];
		String tempVideoDir = "/Android/data/CC/tempVideo/";
		for (int i = 0; i < num; i++) {
			videopath[i] = Preference.getMoreVideoPath(this, "offlinevideo" + i) + tempVideoDir + "/" + vid;
		}
		return videopath;
	}

	/**
	 * Appends an encrypted query to the base URL. For user "42" and class "7", the suffix
	 * "userid=42&classid=7" is URL-encoded to "userid%3D42%26classid%3D7" and then passed to
	 * TripleDES.keyEncrypt.
	 */
	private String getEncryptUrl() {
		String url = getString(R.string.url_offline_video_validate);
		String suffix = "userid=" + userIdYanZheng + "&classid="
				+ classIdYanZheng;
		try {
			url += TripleDES.keyEncrypt(URLEncoder.encode(suffix, "utf8"));
		} catch (UnsupportedEncodingException e) {
			// If encoding fails, the error is logged and the base URL is returned without the
			// encrypted suffix.
			Log.e(tag, e.getMessage());
		}
		return url;
	}

	private void makeToast(String toastMsg) {
		// Replaces the shared toast field so that later messages can reuse it through setText.
		toast = Toast.makeText(OfflineManagerActivity.this, toastMsg, Toast.LENGTH_SHORT);
		toast.show();
	}

	/**
	 * Registered in onResume and unregistered in onPause, so updates arrive only while the screen
	 * is in the foreground. Each registration must be matched by that unregister call.
	 */
	private void initBrodcastReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.ht.service.offlinerefresh");
		filter.addAction("com.ht.service.offlinerefreshInsterDD");
		filter.addAction("com.ht.service.offlinesuccess");
		registerReceiver(videoOffLineRefreshReceiver, filter);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// A back key-down is handled here without calling super, so the default back handling does
		// not run. In edit mode it only leaves edit mode; otherwise it calls onBackPressed.
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (editStateBoolean) {
				params.setMargins(0, 0, 0, heightA);
				relativeLayoutList.setLayoutParams(params);
				editStateBoolean = false;
				adapterDdZt.closeCheckBox();
				adapterDdZt.notifyDataSetChanged();
				titleTextView.setText("下载管理");
				tishiButton.setVisibility(View.VISIBLE);
				relativeLayoutKongjian.setVisibility(View.VISIBLE);
				relativeLayoutDelete.setVisibility(View.GONE);
				return false;
			}
			onBackPressed();
			return false;
		}
		return super.dispatchKeyEvent(event);
	}

	private String getLocalUrl(String vid) {
		// Local file path for a video as resolved by FileUtils. It is used for playback, the
		// missing-file check and deletion.
		return FileUtils.getLocalUrl(vid, mContext);
	}

	private void deleteFileByVid(String vid) {
		// Removes the database row first, then deletes the local file.
		helper.deleteVideoByVid(vid);
		File file = new File(getLocalUrl(vid));
		file.delete();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with the registration made in onResume.
		unregisterReceiver(videoOffLineRefreshReceiver);
		StatService.onPause(this);
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("OfflineManagerActivity");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every return to the foreground, so changes made while the screen was hidden
		// appear before broadcasts resume.
		refreshOfflineListData();
		adapterDdZt.setVideoList(videoOffLineDetails);
		adapterDdZt.notifyDataSetChanged();
		initBrodcastReceiver();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("OfflineManagerActivity");
	}
	@Override
	protected void onStart() {
		super.onStart();
		// testin 上报日志
		TestinAgent.onStart(mContext);
	}
	@Override
	protected void onStop() {
		super.onStop();
		// testin 上报日志
		TestinAgent.onStop(mContext);
	}
}
