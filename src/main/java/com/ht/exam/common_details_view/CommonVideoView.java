/*
 * Drives a course detail screen with two lists over one shared lesson list, data_cource. Taps on
 * the play list open a player, a web page, a package detail page or a login or purchase prompt.
 * Checkbox rows in a half-screen download list queue lessons for offline download. setRequest
 * starts the fetch, and mUIHandler receives the result, picks lessons by isClass, builds both
 * adapters and merges each lesson's download state from the local database. mList holds one
 * selection flag per lesson at the same index, and isClass and isBuy from setData are read on each
 * click and result.
 */
package com.ht.exam.common_details_view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ht.exam.R;
import com.ht.exam.activity.CommonDetailPlayActivity;
import com.ht.exam.activity.LoginActivity;
import com.ht.exam.activity.RecordedClassWebActivity;
import com.ht.exam.activity.http.CourseCategoryViewTask;
import com.ht.exam.adapter.VideoPlayViewAdapter;
import com.ht.exam.adapter.VideoViewAdapter;
import com.ht.exam.bean.CourseCategoryClass;
import com.ht.exam.bean.CourseCategoryListClass;
import com.ht.exam.ccplay.MediaPlayActivity;
import com.ht.exam.common.AppConfig;
import com.ht.exam.common.Manager;
import com.ht.exam.db.DataBaseContext;
import com.ht.exam.db.MainDbHelper;
import com.ht.exam.model.UserInfo;
import com.ht.exam.model.VideoOffLineDetail;
import com.ht.exam.util.MyToast;
import com.ht.exam.util.Preference;
import com.ht.exam.util.StringUtil;
import com.ht.exam.util.UserUtil;
import com.ht.exam.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Also acts as the click listener for the download list, toggling a row's selection.
 */
public class CommonVideoView implements AdapterView.OnItemClickListener {
	private Context mContext;
	private View view;
	private ListView list;
	private ListView haListView;
	/**
	 * Course rid: it is sent in the fetch and used as the class id in database rows and
	 * preferences.
	 */
	private int id;
	private TextView mVideoSizeTv;
	private ProgressDialog pd;
	private VideoPlayViewAdapter mVideoPlayViewAdapter;
	private VideoViewAdapter mVideoViewAdapter;
	private MainDbHelper helper;
	private Animation translateAnimation = null;
	private Handler mHandler;
	private CourseCategoryListClass datas;
	private List<CourseCategoryClass> data_cource;
	private DataBaseContext dbContext;
	/**
	 * One map per lesson with key "flag" set to the string "true" or "false", index-aligned with
	 * data_cource.
	 */
	private ArrayList<HashMap<String, String>> mList;
	private String userId;
	private TextView mSelectTv, mOkdownLoadTv, countTv, mReBack;
	private SharedPreferences preferences;
	private RelativeLayout hide, halfLayout;
	private CheckBox cb_course_ifselect;
	/**
	 * 1 means bought; otherwise only lessons whose listen field is 1 may play.
	 */
	private int isBuy = 0;
	private String videoSize;
	private HashMap<String, VideoOffLineDetail> videoHashMap;
	/**
	 * 1 selects package mode, where rows are included courses that open their own detail page;
	 * otherwise rows are lessons.
	 */
	private int isClass;
	private RelativeLayout rl_cource_detail;
	private String isMonth;
	private RelativeLayout netLoading, noDataLoading, regainDate;
	private String strUserName;
	private List<VideoOffLineDetail> mVideoOffLineDetails;
	private String success;
    private String uid,vid;
	private boolean isOpen;// 判断折叠面板是否展开

	/**
	 * Leaves the download widgets and handlers null, so init wires only the play list.
	 */
	public CommonVideoView(Context context, View view, int id,
			final ListView list) {

		mContext = context;
		this.view = view;
		this.id = id;

		this.list = list;
		init(view);
	}

	/**
	 * Supplies the download list, its controls, the player handler and the loading views that init
	 * and mUIHandler use.
	 */
	public CommonVideoView(Context context, View view, int id,
			final ListView list, Handler handler, ListView halfListView,
			TextView count, TextView mSelectAllOrNot, TextView mOkDownLoad,
			TextView mReBack, RelativeLayout hide, RelativeLayout halfLayout,
			String userId, int isclass, RelativeLayout rl_cource_detail,
			int byValue, boolean isOpen, String isMonth,
			RelativeLayout netLoading, RelativeLayout noDataLoading,
			RelativeLayout regainDate,String strUserName) {

		mContext = context;
		this.view = view;
		this.id = id;
		this.list = list;
		this.mHandler = handler;
		this.haListView = halfListView;
		this.countTv = count;
		this.mSelectTv = mSelectAllOrNot;
		this.mOkdownLoadTv = mOkDownLoad;
		this.mReBack = mReBack;
		this.hide = hide;
		this.halfLayout = halfLayout;
		Log.e("用户id---CommonVideoView", userId);
		this.userId = userId;
		this.rl_cource_detail = rl_cource_detail;
		this.isOpen = isOpen;
		this.isMonth = isMonth;
		this.netLoading = netLoading;
		this.noDataLoading = noDataLoading;
		this.regainDate = regainDate;
		this.strUserName=strUserName;

		init(view);
	}

	@SuppressWarnings("deprecation")
	private void init(View view) {

		helper = MainDbHelper.getInstance(mContext);

		mVideoSizeTv = (TextView) view.findViewById(R.id.tv_kejian_count);
		mList = new ArrayList<HashMap<String, String>>();

		if (haListView != null) {
			haListView.setOnItemClickListener(this);
		}
		pd = new ProgressDialog(mContext);

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long rowId) {
				// Package mode skips the login check and passes the row's rid, price and the
				// course's isBuy and isMonth to a new detail page.
				if (isClass == 1) {

					Intent intent = new Intent();
					intent.setClass(mContext, CommonDetailPlayActivity.class);
					intent.putExtra("rid",
							Integer.parseInt(data_cource.get(position).getRid()));
					intent.putExtra("isBuy", isBuy);
					intent.putExtra("isClass",
							data_cource.get(position).getIsClass());
					intent.putExtra("price",
							data_cource.get(position).getActualPrice());
					intent.putExtra("isMonth", isMonth);
					mContext.startActivity(intent);
				} else if (UserUtil.isLoginSuccess(mContext)) {

					// 如果试听字段==1或者isBuy==1才可以播放
					if (isBuy != 1
							&& data_cource.get(position).getIsListen() != 1) {
						MyToast.show(mContext, "请先购买课程");

					} else if (!Utils.isWifiConnect(mContext)
							&& Utils.getOnlyWifi(mContext)) {
						MyToast.show(mContext, "当前没有wifi网络,使用3G观看或下载请更改设置");
					} else if (StringUtil.isEmptyOrNull(data_cource.get(position)
							.getFileUrl())) {
						Toast.makeText(mContext, "暂无课件", Toast.LENGTH_SHORT)
								.show();
					} else {

						String url = data_cource.get(position).getFileUrl();
						String classId = data_cource.get(position).getRid();
						String titleName = data_cource.get(position).getTitle();
						success = data_cource.get(position).getSuccess();
						Log.e("url", "url:" + url);
						// Splits the file URL into [uid, vid].
						String[] uidVid = Utils.saveUidVid(url);
						uid = uidVid[0];
						vid = uidVid[1];
						// CCEROR / -11111 表示地址中没有解析出uid和vid
						if (uid == "CCEROR" && vid == "-11111"
								&& url.contains("gensee")) {
							Intent intent = new Intent();
							intent.setClass(mContext,
									RecordedClassWebActivity.class);
							intent.putExtra("fileUrl", url);
							mContext.startActivity(intent);
						} else if (uid == "CCEROR" && vid == "-11111") {
							MyToast.showDialog(mContext, "暂无课件");
						} else {
							Object[] playInfo = { uid, vid, success,
									classId, titleName };
							int lid = Integer.parseInt(classId);
							// state is the lesson id last played and cId the course it was played
							// in, both parsed from Preference. For example, if lesson 42 of course
							// 7 was last played and lesson 43 of course 7 is tapped, row 42 gets
							// status 2, row 43 gets status 1, and the preferences become "43" and
							// "7". If the course differs, isExitPlaying is called for this course
							// instead of marking the old lesson.
							int state = Integer.parseInt(Preference
									.getPlayStatus(mContext));
							int cId = Integer.parseInt(Preference
									.getClassId(mContext));
							if (state > 0) {
								if (id == cId) {
									helper.addOrUpdateClassSee(state, 2, id);
								} else {
									helper.isExitPlaying(id);
								}
							}
							Preference.setPlayStatus(mContext,
									String.valueOf(lid));
							Preference.setClassId(mContext,
									String.valueOf(id));
							helper.addOrUpdateClassSee(lid, 1, id, uid, vid,
									success, titleName);
							// Redraws rows so the status just written shows in the play list.
							updatePlayAdapter(data_cource);
							// 调用视频播放状态图标函数
							Message msg = new Message();
							msg.what = 6;
							msg.obj = playInfo;
							mHandler.sendMessage(msg);
							// 添加视频至播放记录中(按课程 id, 播放记录从 class_record 取课程)
							helper.addOrUpdateLearnHistory(id, titleName);

							// The static list is published together with the row index sent as
							// "current".
							AppConfig.commom_play_data = data_cource;
							Intent play = new Intent();
							play.setClass(mContext, MediaPlayActivity.class);
							play.putExtra("videoName", titleName);
							play.putExtra("videoId", vid);
							play.putExtra("uid", uid);
							play.putExtra("current", position);
							play.putExtra("isBuy", isBuy);
							mContext.startActivity(play);
						}

					}

				} else {
					Intent intent = new Intent(mContext, LoginActivity.class);
					mContext.startActivity(intent);
				}
			}
		});
		// The short constructor stops here, because there are no download controls to wire.
		if (mReBack == null) {
			return;
		}
		mReBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				halfLayout.setVisibility(View.GONE);
				isOpen = false;
			}
		});

		// 全选
		mSelectTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The label text doubles as the toggle state: "全选" sets every flag true and
				// switches the label, and the other label clears them.
				if (mSelectTv.getText().equals("全选")) {
					for (int i = 0; i < mList.size(); i++) {
						mList.get(i).put("flag", "true");
					}
					mVideoViewAdapter.notifyDataSetChanged();
					mSelectTv.setText("取消全选");
				} else if (mSelectTv.getText().equals("取消全选")) {
					for (int i = 0; i < mList.size(); i++) {
						mList.get(i).put("flag", "false");
					}
					mVideoViewAdapter.notifyDataSetChanged();
					mSelectTv.setText("全选");
				}
			}
		});

		mOkdownLoadTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!mVideoViewAdapter.ifSelect()) {
					MyToast.show(mContext, "未选中任何课程");
				} else {
					if (Environment.getExternalStorageState().equals(
							android.os.Environment.MEDIA_MOUNTED)) {
						// Walks lessons and flags by the same index. A null success means the
						// lesson is not in the download table, because initOrRefreshData clears it
						// there. A lesson that is already present only gets a toast. The wifi
						// check and the adapter-count check return at once, so later selected rows
						// are skipped. For example, with rows 0 and 2 selected and row 0 already
						// downloaded, row 0 gets a toast and row 2 is inserted.
						for (int i = 0; i < data_cource.size(); i++) {
							if (mList.get(i).get("flag").equals("true")) {
								if (data_cource.get(i).getSuccess() == null) {
									if (i >= mVideoViewAdapter.getCount()) {
										return;
									}
									if (!Utils.isWifiConnect(mContext)
											&& Utils.getOnlyWifi(mContext)) {
										MyToast.show(mContext,
												"当前没有wifi网络,使用3G观看或下载请更改设置");
										return;
									}
									if (!data_cource.get(i).getVid().equals("")
											&& !data_cource.get(i).getUid()
													.equals("")) {
										// Stores the download record with "0" status fields and
										// then starts the service with controlState 0. The reload
										// that follows fills success, so a second tap on the same
										// row only gives the toast.
										helper.insterOffLineVideo(
												data_cource.get(i).getVid(),
												data_cource.get(i).getUid(),
												userId, Manager.lession,
												data_cource.get(i).getTitle(),
												"0", "0", "0",
												String.valueOf(id),
												"0");
										Intent intent = new Intent();
										intent.setAction("com.ht.exam.service.OffLineVideoService");
										intent.setPackage(mContext.getPackageName());
										intent.putExtra("controlState", 0);
										intent.putExtra("vid", data_cource.get(i).getVid());
										intent.putExtra("uid", data_cource.get(i).getUid());
										intent.putExtra("userid", userId);
										intent.putExtra("lession", Manager.lession);
										intent.putExtra("title",data_cource.get(i).getTitle());
										mContext.startService(intent);
										initOrRefreshData();
										mVideoViewAdapter.notifyDataSetChanged();
									}
								}
								else {
									MyToast.show(mContext, "已加入下载列表");
								}
							}
						}
					} else {
						MyToast.show(mContext, "请检查存储卡");
					}
					mVideoViewAdapter.notifyDataSetChanged(data_cource);

				}
			}
		});

	}

	/**
	 * Appends one "false" flag per row now in the download adapter, so it must run after that
	 * adapter is built.
	 */
	private void initBoolValue() {
		for (int i = 0; i < mVideoViewAdapter.getCount(); i++) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("flag", "false");
			mList.add(map);
		}
	}

	/**
	 * Fetches only while no download adapter exists, meaning no successful result has arrived yet.
	 */
	public void setRequest() {
		if (mVideoViewAdapter == null) {
			setHttp();// 根据课程CateID,获取该课程详情
		}
	}

	/**
	 * Redraws the play list from the fetched data; it does nothing before a fetch succeeds.
	 */
	public void setUpData() {
		if (datas != null) {
			updatePlayAdapter(data_cource);
		}
	}

	/**
	 * The result or failure arrives later on mUIHandler.
	 */
	private void setHttp() {
		if (StringUtil.isNetConnected(mContext)) {
			Map<String, String> map = new HashMap<String, String>();

			map.put("rid", String.valueOf(id));
			map.put("username", UserInfo.UserName);
			new CourseCategoryViewTask(mUIHandler).execute(map);
		} else {
			MyToast.show(mContext, "页面加载失败");
		}

	}

	/**
	 * what 1 carries the parsed course, 2 is a network error that shows the retry view, and 3
	 * means no data.
	 */
	private Handler mUIHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				netLoading.setVisibility(View.GONE);
				datas = (CourseCategoryListClass) msg.obj;
				Log.e("shibsuhi ke", isClass + "");
				if (isClass == 1) {
					data_cource = datas.getmInclude();

				} else {
					// Course lessons are appended to the listen list itself, so trial lessons come
					// first. For example, 2 trial lessons and 5 others give 7 rows and the label
					// "共7个课程".
					data_cource = datas.getmListen();
					data_cource.addAll(datas.getmCource());

				}
				if (data_cource != null) {
					if (isClass == 0) {
						videoSize = String.valueOf(data_cource.size());
						mVideoSizeTv.setText("共" + videoSize + "个课程");
					} else {
						mVideoSizeTv.setText("本课程为套餐课程");
					}
					updatePlayAdapter(data_cource);

					updateDowloadAdapter(data_cource, hide, halfLayout);
					if (isClass != 1) {

						// Download state is merged only for lesson lists, not package lists.
						initOrRefreshData();
					}
					initBoolValue();
				} else {
					mVideoSizeTv.setText("暂无课程");
				}
				break;
			case 2:
				// Each view is removed first, so regainDate is added only once however often
				// errors arrive.
				rl_cource_detail.removeViewInLayout(netLoading);
				rl_cource_detail.removeViewInLayout(regainDate);
				rl_cource_detail.addView(regainDate, Utils
						.getRelativeLayoutParams());
				MyToast.show(mContext, "网络连接错误");
				break;
			case 3:
				rl_cource_detail.removeViewInLayout(netLoading);
				rl_cource_detail.removeViewInLayout(regainDate);
				MyToast.show(mContext, "暂无数据");
				break;
			}
		}
	};

	/**
	 * Builds the adapter over the shared mList on the first call; later calls only pass the new
	 * list.
	 */
	private void updateDowloadAdapter(List<CourseCategoryClass> list,
			RelativeLayout hide, RelativeLayout halfLayout) {
		if (mVideoViewAdapter == null) {
			mVideoViewAdapter = new VideoViewAdapter(mContext, list, mList,
					hide, halfLayout);
			haListView.setAdapter(mVideoViewAdapter);
		} else {
			mVideoViewAdapter.notifyDataSetChanged(list);
		}
	}

	/**
	 * Same create-once, then refresh pattern for the play list, with the mode fixed at creation.
	 */
	private void updatePlayAdapter(List<CourseCategoryClass> list) {
		if (mVideoPlayViewAdapter == null) {
			mVideoPlayViewAdapter = new VideoPlayViewAdapter(mContext, list,
					isClass);
			this.list.setAdapter(mVideoPlayViewAdapter);
		} else {
			mVideoPlayViewAdapter.notifyDataSetChanged(list);
		}
	}

	/**
	 * Shows a modal spinner that the back key in onKeyDown dismisses.
	 */
	public void showProgress() {
		pd.setMessage("加载中...");
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pd.setCancelable(false);
		pd.show();
	}

	/**
	 * Loads this user's download records keyed by vid. Lessons without a vid get uid and vid
	 * parsed from their URL first. Each lesson then takes the record's success value, or null when
	 * it has none. The download status preference is overwritten on every row, so it ends with the
	 * last lesson's value.
	 */
	private void initOrRefreshData() {
		videoHashMap = helper.getVideoHashMap(userId);
		if (datas != null) {
			for (int i = 0; i < data_cource.size(); i++) {
				// 解析字段保存uid和vid
				if (data_cource.get(i).getVid() == null) {
					Utils.saveUidAndVid11(i, data_cource);
				}
				if (videoHashMap != null
						&& videoHashMap.containsKey(data_cource.get(i).getVid())) {
					String success = videoHashMap.get(data_cource.get(i)
							.getVid()).getSuccess();
					data_cource.get(i).setSuccess(success);
					Preference.setDownStatus(mContext, success);
				} else {
					data_cource.get(i).setSuccess(null);
					Preference.setDownStatus(mContext, null);
				}
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions at or past the adapter count do nothing. Rows lacking a usable vid or uid open
		// a dialog instead of toggling.
		if (position < mVideoViewAdapter.getCount()) {
			if (data_cource.get(position).getVid().equals("")
					|| data_cource.get(position).getUid().equals("")
					|| data_cource.get(position).getUid().equals("CCEROR")) {
				MyToast.showDialog(mContext, "暂不支持");
			} else {
				// The row's own checkbox is flipped and its new state copied into the matching
				// flag, keeping the view and mList in step.
				VideoViewAdapter.ViewHolder holder = (VideoViewAdapter.ViewHolder) view
						.getTag();
				holder.mCheckBox.toggle();// 反转CheckBox的选中状态
				if (holder.mCheckBox.isChecked() == true) {
					mList.get(position).put("flag", "true");
				} else {
					mList.get(position).put("flag", "false");
				}

			}
		}
	}

	/**
	 * Returns true for every key, so the caller treats all keys as handled; only a first,
	 * non-repeated back press dismisses the dialog.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			pd.dismiss();
		}
		return true;
	}
	/**
	 * Should run before items are tapped or results handled, since both read these values.
	 */
	public void setData(int isClass,int isBuy){
		this.isClass=isClass;
		this.isBuy=isBuy;
	}
	public void setIsBuy(int isBuy){
		this.isBuy=isBuy;
	}
}
