/*
 * Fills a course introduction page from one CommonDescDetailsTask response: basic course fields, a
 * teacher list and the description text. The response's head video data is forwarded to the
 * caller's handler. setRequest leads to setHttp, which sends rid, isClass and the stored user id.
 * mUIHandler then runs basicInformation, instructor, the description step and getHeadVideo, in
 * that order. Tapping a teacher row opens NewPersonalDetaiPlayActivity for that teacher, and the
 * back key closes the spinner.
 */
package com.ht.exam.common_details_view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.activity.NewPersonalDetaiPlayActivity;
import com.ht.exam.activity.http.CommonDescDetailsTask;
import com.ht.exam.adapter.TeacherClassAdapter;
import com.ht.exam.common.AppConfig;
import com.ht.exam.util.MyToast;
import com.ht.exam.util.Preference;
import com.ht.exam.util.StringUtil;
import com.ht.exam.widget.BasicDetaiView;
import com.ht.exam.widget.CommomDescBean;
import com.ht.exam.widget.FreeDetailVideoView;
import com.ht.exam.widget.GalleryView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 介绍
 */
public class ClassRecommendView implements View.OnKeyListener, AdapterView.OnItemClickListener {
	/**
	 * Each instance keeps the view given to its own constructor. init reads this field, not
	 * its parameter.
	 */
	private View mView;
	private TextView mCourseTitle, mTypeTv, mKeshiTv, mHotTv, mStatusTv,
			mCourseDesc, mCourseDescTv;
	private ListView list;
	private TeacherClassAdapter adapter;
	/**
	 * canch is set to AppConfig.SDCARD_DIR in setHttp and handed to the teacher adapter;
	 * course_jianjie holds the raw description text.
	 */
	private String course_jianjie, canch;
	private ProgressDialog pd = null;
	/**
	 * Starts as an empty list in init and is replaced by the response list; onItemClick indexes it
	 * by row position.
	 */
	private List<GalleryView> teacher_data;
	private CommomDescBean data;
	private BasicDetaiView basicDeatail;
	private FreeDetailVideoView mFreeDetailVideoView;
	/**
	 * Sent unchanged as the "isClass" request parameter.
	 */
	private int isClass;
	/**
	 * These four fields are filled only by getHeadVideo.
	 */
	private String videoId;
	private String videoName;
	private String litpic;
	private String videoUrl;

	private Context mContext;
	private String id;
	/**
	 * Caller's handler; it receives the what 10 message from getHeadVideo.
	 */
	private Handler mHandler;

	public ClassRecommendView(Context context, View view, String id,
			int isClass, Handler handler) {
		Log.e("CommonDescView", "id:" + id);
		this.mContext = context;
		this.mView = view;
		this.id = id;
		this.mHandler = handler;
		this.isClass = isClass;
		init(mView);
	}

	private void init(View view) {
		mCourseTitle = (TextView) mView.findViewById(R.id.course_title);
		mTypeTv = (TextView) mView.findViewById(R.id.leixing);
		mKeshiTv = (TextView) mView.findViewById(R.id.length);
		mHotTv = (TextView) mView.findViewById(R.id.hot);
		mStatusTv = (TextView) mView.findViewById(R.id.state);
		mCourseDesc = (TextView) mView.findViewById(R.id.courseinfo);
		mCourseDescTv = (TextView) mView.findViewById(R.id.courseinfo_tv);
		list = (ListView) mView.findViewById(R.id.teacher_list);
		pd = new ProgressDialog(mContext);
		teacher_data = new ArrayList<GalleryView>();
		// teacher_data is never null after init, so onItemClick can index it before the first
		// load.
		list.setOnItemClickListener(this);
	}

	/**
	 * The adapter is created only when a what 1 response arrives, so only failed or unanswered
	 * requests lead to another call.
	 */
	public void setRequest() {
		if (adapter == null) {
			setHttp();
		}
	}

	/**
	 * Offline, a toast is shown, the dialog is dismissed and no task starts.
	 */
	private void setHttp() {
		canch = AppConfig.SDCARD_DIR;
		if (StringUtil.isNetConnected(mContext)) {
			Log.e("id", "id:" + id);
			Map<String, String> map = new HashMap<String, String>();
			map.put("rid", String.valueOf(id));
			map.put("isClass", String.valueOf(isClass));
			map.put("userid", Preference.getUserId(mContext));
			new CommonDescDetailsTask(mUIHandler).execute(map);
			showProgress();
		} else {
			MyToast.show(mContext, "网络连接失败");
			pd.dismiss();
		}
	}

	private Handler mUIHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// The steps run in this order: the response parts are stored, then the basic info, the
			// teacher list and the description are filled, and last the video data is sent. When
			// the description is the literal text "null", both description views are hidden
			// instead of filled.
			case 1:
				pd.dismiss();
				data = (CommomDescBean) msg.obj;
				teacher_data = data.getData();
				basicDeatail = data.getCommon();
				course_jianjie = data.getCourse_jianjie();
				mFreeDetailVideoView = data.getmVideo();
				basicInformation();
				instructor();
				if (course_jianjie.equals("null")) {
					CourseIntroductionIsNull();
				} else {
					CourseIntroduction();
				}
				getHeadVideo();
				break;
			// what 2 only closes the spinner and leaves every view as it was.
			case 2:
				pd.dismiss();
				break;
			}
		}
	};

	/**
	 * Builds the adapter once from teacher_data and canch; later calls only notify the existing
	 * adapter.
	 */
	private void updateAdapter() {
		if (adapter == null) {
			adapter = new TeacherClassAdapter(mContext, teacher_data, canch);
			list.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	public void showProgress() {
		pd.setMessage("加载中...");
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pd.setCancelable(false);
		pd.show();
	}

	/**
	 * 课程基本信息
	 */
	private void basicInformation() {
		mCourseTitle.setText(basicDeatail.getTitle());
		mTypeTv.setText("班次类型:  " + basicDeatail.getName());
		mKeshiTv.setText("课时:  " + basicDeatail.getKeshi());
		mHotTv.setText("热度:  " + basicDeatail.getRenqi());
		mStatusTv.setText("状态:  " + basicDeatail.getStatus());
	}

	/**
	 * 回调方法--给VideoView设置initData
	 */
	public void getHeadVideo() {
		if (mFreeDetailVideoView != null) {
			videoId = mFreeDetailVideoView.getClassId();
			videoName = mFreeDetailVideoView.getVideoName();
			litpic = mFreeDetailVideoView.getLitpic();
			videoUrl = mFreeDetailVideoView.getVideoUrl();
			Log.e("getHeadVideo", litpic);
			String[] object = { videoId, videoName, litpic, videoUrl };
			Message msg = new Message();
			msg.what = 10;
			msg.obj = object;
			mHandler.sendMessage(msg);
		}
	}

	private void instructor() {
		updateAdapter();
	}

	/**
	 * 课程介绍
	 */
	private void CourseIntroduction() {
		if (!course_jianjie.equals(null)) {
			String temp = course_jianjie.replaceAll("\\r\\n", "<br/>");
			CharSequence styledText = Html.fromHtml(temp);
			mCourseDescTv.setText(styledText);
		}
	}

	/**
	 * 课程介绍为空时隐藏
	 */
	private void CourseIntroductionIsNull() {
		// INVISIBLE keeps the space the views take up in the layout, unlike GONE.
		mCourseDesc.setVisibility(View.INVISIBLE);
		mCourseDescTv.setVisibility(View.INVISIBLE);
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Returning false lets the key go on to other handlers.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			pd.dismiss();
		}
		return false;
	}

	/**
	 * arg2 is the tapped row position. The teacher at that position supplies the id, name and
	 * subject name, which are passed as the extras teacherID, titleName and subjectTitle.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		String teacherID = teacher_data.get(arg2).getId();
		Intent intent = new Intent();
		intent.setClass(mContext, NewPersonalDetaiPlayActivity.class);
		intent.putExtra("titleName", teacher_data.get(arg2).getName());
		intent.putExtra("subjectTitle", teacher_data.get(arg2).getSubjectName());
		intent.putExtra("teacherID", teacherID);
		mContext.startActivity(intent);
	}

}
