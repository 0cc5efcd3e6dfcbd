/*
 * Fetches and shows a course's introduction panel. setRequest starts a CommonDescDetailsTask with
 * the course id, class flag and user id, and shows a spinner. The task answers on mUIHandler:
 * what=1 carries a CommomDescBean, which fills the labelled text views, the teacher list, an
 * HTML-rendered intro text, and the head video forwarded to the caller's handler as what=10.
 * what=2 only closes the spinner. The adapter field marks that a load has finished and blocks
 * further requests.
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

/**
 * 公用课详情简介
 */
public class CommonDetailView implements View.OnKeyListener,
		AdapterView.OnItemClickListener {
	private Context mContext;
	/**
	 * Each instance keeps the view given to its own constructor; init() reads from this field.
	 */
	private View mView;
	private TextView mTypeTv, mKeshiTv, mHotTv, mStatusTv, mCourseDesc;
	private TextView  mCourseDescTv;
	private ProgressDialog pd = null;
	private ListView list;
	private String id;
	private CommomDescBean data;
	private List<GalleryView> teacher_data;
	private String canch;
	private TeacherClassAdapter adapter;
	private BasicDetaiView basicDeatail;
	private String course_jianjie;
	private Handler mHandler;
	private String videoId;
	private String videoName;
	private String litpic;
	private String videoUrl;
	private FreeDetailVideoView mFreeDetailVideoView;
    private TextView mCourseTitle;
	private int isClass;

	/**
	 * The argument order differs from CommonDescView, with isClass before handler. Both are
	 * stored, and isClass is sent with the request.
	 */
	public CommonDetailView(Context context, View view, String id,int isClass,Handler handler) {
		Log.e("CommonDescView", "id:" + id);
		mContext = context;
		mView = view;
		this.id = id;
		mHandler = handler;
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
		list.setOnItemClickListener(this);

	}

	/**
	 * Requests while no adapter exists. A failed or offline attempt leaves it null, so a later
	 * call retries.
	 */
	public void setRequest() {
		if (null == adapter) {
			setHttp();
		}
	}

	private void setHttp() {
		canch = AppConfig.SDCARD_DIR;
		// When offline, a toast is shown and the dialog dismissed, which is harmless since it has
		// not been shown on this path.
		if (StringUtil.isNetConnected(mContext)) {
			// 接口需要传id
			Log.e("id", "id:" + id);
			Map<String, String> map = new HashMap<String, String>();

			// String.valueOf turns a null id into the text "null", which is then sent as rid.
			map.put("rid", String.valueOf(id));
			map.put("isClass", String.valueOf(isClass));
			map.put("userid", Preference.getUserId(mContext));
			CommonDescDetailsTask task = new CommonDescDetailsTask(mUIHandler);
			task.execute(map);
			// When this runs on the main thread, the task's reply is handled later by that
			// thread's queue, so the dismiss in the handler follows this show.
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
			case 1:
				pd.dismiss();
				// what=1 must carry a CommomDescBean. Its getData, getCommon, getCourse_jianjie
				// and getmVideo results feed the steps below.
				data = (CommomDescBean) msg.obj;
				teacher_data = data.getData();
				basicDeatail = data.getCommon();
				course_jianjie = data.getCourse_jianjie();
				mFreeDetailVideoView = data.getmVideo();
				basicInformation();
				instructor();
				// An intro equal to the text "null" hides both description views. A Java null
				// would throw here.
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

	private void updateAdapter() {
		if (null == adapter) {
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

	private void basicInformation() {
		// The title is set as returned, while the other fields get fixed Chinese labels, e.g. a
		// keshi of 24 shows as "课时:  24".
		mCourseTitle.setText(basicDeatail.getTitle());
		mTypeTv.setText("班次类型:  " + basicDeatail.getName());
		mKeshiTv.setText("课时:  " + basicDeatail.getKeshi());
		mHotTv.setText("热度:  " + basicDeatail.getRenqi());
		mStatusTv.setText("状态:  " + basicDeatail.getStatus());
	}

	

	public void getHeadVideo() {
		if (mFreeDetailVideoView != null) {
			// The String[4] sent below is ordered {classId, videoName, litpic, videoUrl}, and the
			// receiver of what=10 reads it by position.
			videoId = mFreeDetailVideoView.getClassId();
			videoName = mFreeDetailVideoView.getVideoName();
			litpic = mFreeDetailVideoView.getLitpic();
			videoUrl = mFreeDetailVideoView.getVideoUrl();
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

	private void CourseIntroduction() {
		if (!course_jianjie.equals(null)) {
			// The regex matches CR LF pairs only, e.g. "a\r\nb" becomes "a<br/>b", which
			// Html.fromHtml renders as a line break. A lone "\n" is left as is and treated as
			// ordinary whitespace.
			String temp = course_jianjie.replaceAll("\\r\\n", "<br/>");
			CharSequence styledText = Html.fromHtml(temp);
			mCourseDescTv.setText(styledText);
		}
	}

	private void CourseIntroductionIsNull() {
		mCourseDesc.setVisibility(View.INVISIBLE);
		// INVISIBLE keeps the layout space, so the teacher list below does not move up.
		mCourseDescTv.setVisibility(View.INVISIBLE);
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			pd.dismiss();
		}

		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Same extras as CommonDescView except the teacher image. The position indexes
		// teacher_data, and mContext should be an Activity.
		String teacherID = teacher_data.get(arg2).getId();
		Intent intent = new Intent();
		intent.setClass(mContext, NewPersonalDetaiPlayActivity.class);
		intent.putExtra("titleName", teacher_data.get(arg2).getName());
		intent.putExtra("subjectTitle", teacher_data.get(arg2).getSubjectName());
		intent.putExtra("teacherID", teacherID);
		mContext.startActivity(intent);

	}

}
