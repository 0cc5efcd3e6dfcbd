/*
 * Fills a course-introduction panel from a ShopCourseDetailsView the caller has already loaded.
 * setRequest posts that object as a what=1 message to this class's own handler. The handler copies
 * course fields into text views and builds the teacher list adapter. It then either loads a
 * description page into the WebView or hides the description area, and last forwards the free
 * listen-video fields to the caller's handler. The adapter field doubles as the "already loaded"
 * flag, and onItemClick reads the teacher list that the handler stored.
 */
package com.ht.exam.common_details_view;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.activity.NewPersonalDetaiPlayActivity;
import com.ht.exam.adapter.TeacherClassAdapter;
import com.ht.exam.common.AppConfig;
import com.ht.exam.common.IConstantsV3;
import com.ht.exam.widget.GalleryView;
import com.ht.exam.widget.ShopClassView;
import com.ht.exam.widget.ShopCourseDetailsView;
import com.ht.exam.widget.ShopListenview;

import java.util.ArrayList;
import java.util.List;

/**
 * 公用课详情简介
 */
@SuppressLint("JavascriptInterface")
public class CommonDescView implements View.OnKeyListener,
		AdapterView.OnItemClickListener {
	private Context mContext;
	/**
	 * Each instance keeps the view given to its own constructor; init() reads views from this
	 * field, not from its parameter.
	 */
	private View mView;
	private TextView mTypeTv, mKeshiTv, mHotTv, mStatusTv, mCourseDesc;
	private WebView mCourseDescTv;
	private ProgressDialog pd = null;
	private ListView list;
	private String id;
	private ShopCourseDetailsView data;
	private List<GalleryView> teacher_data;
	private String canch;
	private TeacherClassAdapter adapter;
	private ShopClassView basicDeatail;
	private String course_jianjie;
	private Handler mHandler;
	private String videoId;
	private String videoName;
	private String litpic;
	private String videoUrl;
	private ShopListenview mFreeDetailVideoView;

	/**
	 * The isClass argument is not stored. The given view must contain the class_detail_* ids,
	 * including the teacher list, because init registers the click listener on that list straight
	 * away.
	 */
	public CommonDescView(Context context, View view, String id,Handler handler,int isClass) {
		Log.e("CommonDescView", "id:" + id);
		mContext = context;
		mView = view;
		this.id = id;
		mHandler = handler;
		init(mView);
	}

	private void init(View view) {
		mTypeTv = (TextView) mView.findViewById(R.id.class_detail_leixing);
		mKeshiTv = (TextView) mView.findViewById(R.id.class_detail_length);
		mHotTv = (TextView) mView.findViewById(R.id.class_detail_hot);
		mStatusTv = (TextView) mView.findViewById(R.id.class_detail_state);
		mCourseDesc = (TextView) mView
				.findViewById(R.id.class_detail_courseinfo);
		mCourseDescTv = (WebView) mView
				.findViewById(R.id.class_detail_courseinfo_tv);
		list = (ListView) mView.findViewById(R.id.class_detail_teacher_list);
		// One dialog is created per instance and shared by showProgress, the message handler and
		// onKey.
		pd = new ProgressDialog(mContext);
		teacher_data = new ArrayList<GalleryView>();
		list.setOnItemClickListener(this);
	}

	/**
	 * Works only while no adapter exists, that is, before the first what=1 message has been
	 * handled. Later calls are ignored, so this cannot refresh data already shown.
	 */
	public void setRequest(ShopCourseDetailsView data) {
		if (null == adapter) {
			setHttp(data);
		}
	}

	private void setHttp(ShopCourseDetailsView data) {
		// Cache directory handed to TeacherClassAdapter as its third argument when the adapter is
		// first built.
		canch = AppConfig.SDCARD_DIR;
		Message msg = new Message();
		msg.what = 1;
		msg.obj = data;
		// The data is applied later through the message queue of the looper that was current when
		// this object was created, not inside this call.
		mUIHandler.sendMessage(msg);
	}

	private Handler mUIHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 1:
				// Dismissing is harmless if the dialog was never shown.
				pd.dismiss();
				data = (ShopCourseDetailsView) msg.obj;
				teacher_data = data.getData();
				basicDeatail = data.getCourse();
				course_jianjie = data.getCourse_jianjie();
				mFreeDetailVideoView = data.getCourse_listen();
				basicInformation();
				instructor();
				// An intro equal to the literal text "null" hides the description views. A Java
				// null here would throw NullPointerException on equals.
				if (course_jianjie.equals("null")) {
					CourseIntroductionIsNull();
				} else {
					CourseIntroduction();
				}
				getHeadVideo();
				break;
			case 2:
				pd.dismiss();
				break;

			}
		};

	};

	/**
	 * The first call binds the adapter to the teacher_data list current at that moment. Later
	 * calls only notify, so that adapter keeps showing the list it was created with.
	 */
	private void updateAdapter() {
		if (null == adapter) {
			adapter = new TeacherClassAdapter(mContext, teacher_data, canch);
			list.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * The dialog cannot be cancelled by touch. It closes on a handler message or through the back
	 * key in onKey.
	 */
	public void showProgress() {
		pd.setMessage("加载中...");
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pd.setCancelable(false);
		pd.show();
	}

	private void basicInformation() {
		// Concatenating with "" makes every value a string, so a null getter result shows as the
		// text null.
		mTypeTv.setText("" + basicDeatail.getTypeName());
		mKeshiTv.setText("" + basicDeatail.getTimeLength());
		mHotTv.setText("" + basicDeatail.getRenqi());
		mStatusTv.setText("" + basicDeatail.getStatus());
	}

	

	/**
	 * Sends what=10 to the caller's handler with a String[4]. The receiver reads by position:
	 * {rid, title, getThumbimg(), getFileUrl()}. Nothing is sent when the course has no listen
	 * video.
	 */
	public void getHeadVideo() {
		if (mFreeDetailVideoView != null) {
			videoId = mFreeDetailVideoView.getRid();
			videoName = mFreeDetailVideoView.getTitle();
			litpic = mFreeDetailVideoView.getThumbimg();
			videoUrl = mFreeDetailVideoView.getFileUrl();
			Log.e("getHeadVideo", litpic);
			String[] object = new String[] { videoId, videoName, litpic,
					videoUrl };
			Message msg = new Message();
			msg.what = 10;
			msg.obj = object;
			mHandler.sendMessage(msg);
		}
	}

	private void instructor() {
		updateAdapter();
	}

	@SuppressLint("JavascriptInterface")
	private void CourseIntroduction() {
		// The text size is set before loading. The URL is the description endpoint with the course
		// id appended, e.g. id 42 gives the endpoint followed by "42".
		WebSettings setting = mCourseDescTv.getSettings();
		setting.setTextSize(WebSettings.TextSize.SMALLER);
		mCourseDescTv.loadUrl(IConstantsV3.INTERFACE_COURSE_DESCRIPTION
				+ basicDeatail.getId());

	}

	private void CourseIntroductionIsNull() {
		// INVISIBLE keeps the layout space these views take, unlike GONE.
		mCourseDesc.setVisibility(View.INVISIBLE);
		mCourseDescTv.setVisibility(View.INVISIBLE);
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Returning false leaves the back key unconsumed, so the key still reaches other handlers
		// after the dialog closes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			pd.dismiss();
		}

		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// The click position indexes teacher_data directly. mContext should be an Activity, since
		// the intent sets no FLAG_ACTIVITY_NEW_TASK.
		String teacherID = teacher_data.get(arg2).getId();
		Intent intent = new Intent();
		intent.setClass(mContext, NewPersonalDetaiPlayActivity.class);
		intent.putExtra("titleName", teacher_data.get(arg2).getName());
		intent.putExtra("subjectTitle", teacher_data.get(arg2).getSubjectName());
		intent.putExtra("teacherID", teacherID);
		intent.putExtra("teacherImage", teacher_data.get(arg2).getImage());
		mContext.startActivity(intent);

	}

}
