/*
 * Shows one teacher's profile: name, style, courses, description, photo, and a horizontal row of
 * video thumbnails that play when tapped. onCreate wires up the views and mHandler, adds a loading
 * layout, then runs the request for an encrypted URL on ThreadPoolWrap's pool. Replies come in as
 * CONTENT_END or CONNECT_ERROR messages on mHandler. CONTENT_END fills the views from the first
 * parsed FTContent, and CONNECT_ERROR swaps the loading layout for a retry view. Touching that
 * retry view puts the loading layout back and sends the request again.
 */
package com.ht.exam.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.ht.exam.R;
import com.ht.exam.json.FTeacherInfoParser;
import com.ht.exam.model.FTContent;
import com.ht.exam.util.ImageAsys;
import com.ht.exam.util.PlayUtil;
import com.ht.exam.util.ThreadPoolWrap;
import com.ht.exam.util.TripleDES;
import com.ht.exam.util.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Map;

/**
 * 名师详情class
 */

public class TeacherInfo extends BaseActivity {

	private Handler mHandler;

	private RelativeLayout mLayout;

	private TextView mName, mStyle, mClass, mContent;

	private ImageView mImage;

	private Button mMoreButton;

	/**
	 * Teacher id from the intent's id extra. It is used in the request URL and passed on to
	 * GetMoreActivity.
	 */
	private String mID;

	private DisplayImageOptions options;

	private HorizontalScrollView mHorizontalScrollView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		mID = intent.getStringExtra("id");
		// Falls back to a fixed title when isNull reports the name extra.
		if (isNull(intent.getStringExtra("name"))) {
			setTitle("名师详情");
		} else {
			setTitle(intent.getStringExtra("name"));
		}
		setContentLayout(R.layout.teacher_info);

		hidebtn_right();
		// initHandler must run before setRequest, which hands mHandler to the request.
		// initFindView must run before initNetLoading, which adds to mLayout.
		initHandler();
		initFindView();
		initLoading(getApplicationContext());
		initNetLoading();
		initListener();
		setRequest();
		LoginActivity.activities.add(this);
		// options is set after the request starts but still before it is used. mHandler was
		// created on this thread, so its messages, and the setClassView call they trigger, run
		// only after onCreate returns.
		options = ImageAsys.getInstance().init(R.drawable.smallclass_def);

	}

	@Override
	public void initFindView() {
		mName = (TextView) findViewById(R.id.teacher_name);
		mStyle = (TextView) findViewById(R.id.teacher_style);
		mClass = (TextView) findViewById(R.id.teacher_class);
		mImage = (ImageView) findViewById(R.id.teacher_image);
		mContent = (TextView) findViewById(R.id.teacher_content);
		mMoreButton = (Button) findViewById(R.id.teacher_more);
		mLayout = (RelativeLayout) findViewById(R.id.jiangzuo_layout);
		mHorizontalScrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollView1);

	}

	private void setClassView(final ArrayList<FTContent.Listens> list) {

		// Appends one thumbnail per item to the class_ls row. Each is centred in a RelativeLayout
		// inside a LinearLayout padded 30 px on the left and 10 px above and below. A null list
		// leaves the row and its background untouched.
		if (list != null) {

			LinearLayout linearLayout = (LinearLayout) findViewById(R.id.class_ls);
			
			linearLayout.setBackgroundResource(R.drawable.info_bg);
			
			mHorizontalScrollView.setBackgroundResource(R.drawable.info_bg);
			
			for (int i = 0; i < list.size(); i++) {
				Log.e("teacher", list.get(0).getVideoImage());
				RelativeLayout layout = new RelativeLayout(TeacherInfo.this);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.WRAP_CONTENT));
				params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

				ImageView imageView = new ImageView(TeacherInfo.this);
				imageLoader.displayImage(list.get(i).getVideoImage(),
						imageView, options);
				// Thumbnails are 384 x 249 px on screens wider than 480 px and 226 x 127
				// otherwise. A width of exactly 480 takes the smaller size.
				if (Utils.getWidthOfScreen(this) > 480) {
					imageView.setLayoutParams(new ViewGroup.LayoutParams(384,
							249));
				} else {
					imageView.setLayoutParams(new ViewGroup.LayoutParams(226,
							127));
				}
				// Copies the loop index into a final local so each click listener plays the video
				// of its own item.
				final int y = i;
				LinearLayout pLayout = new LinearLayout(TeacherInfo.this);
				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				imageView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						PlayUtil.play(list.get(y).getVideourl(),
								TeacherInfo.this);
					}
				});
				pLayout.setPadding(30, 10, 0, 10);
				pLayout.setLayoutParams(param);
				layout.setLayoutParams(params);
				layout.addView(imageView);
				pLayout.addView(layout);
				linearLayout.addView(pLayout);
			}

		}

	}

	@Override
	public void initListener() {
		getbtn_left().setOnClickListener(this);
		mMoreButton.setOnClickListener(this);
		getRegain().setOnTouchListener(this);
	}

	@Override
	public void initHandler() {

		mHandler = new Handler() {

			public void handleMessage(android.os.Message msg) {
				switch (msg.what) {
				case CONTENT_END:

					// Only the first parsed FTContent is shown.
					ArrayList<FTContent> list = (ArrayList<FTContent>) msg.obj;
					if (list != null) {
						getNetlLayout().setVisibility(View.GONE);
						mName.setText(list.get(0).getNameString());
						mStyle.setText("教学风格："
								+ list.get(0).getStyleString());
						mClass.setText("所授课程：" + list.get(0).getClassString());
						mContent
								.setText(list.get(0).getContentString());
						setClassView(list.get(0).getmListClassLs());
						setImage(list.get(0).getImageString(), mImage);
					}
					break;
				case CONNECT_ERROR:
					// Both views are removed before getRegain is added again, because Android
					// throws when adding a view that already has a parent. Without this, a second
					// error would fail.
					mLayout.removeViewInLayout(getNetlLayout());
					mLayout.removeViewInLayout(getRegain());
					mLayout.addView(getRegain(), Utils.getRelativeLayoutParams());
					break;

				default:
					break;
				}
			}

		};

	}

	private void setRequest() {
		ThreadPoolWrap.getThreadPool().executeTask(
				parserRunnable(mHandler, getURL()));
	}

	private String getURL() {
		StringBuffer sBuffer = new StringBuffer();
		sBuffer.append("http://api.example/API/ccmobile/GetTeacherContent.php?p=");
		// The id is sent as id=<mID>, encrypted by TripleDES.keyEncrypt and placed in the p
		// parameter.
		sBuffer.append(TripleDES.keyEncrypt("id="
				+ mID));
		Log.e("teacherinfo",sBuffer.toString());
		return sBuffer.toString();
	}

	@Override
	public ArrayList<? extends Object> getList(String str) {
		// Turns the response text into FTContent items. CONTENT_END casts msg.obj to this same
		// ArrayList<FTContent> type.
		FTeacherInfoParser parser = new FTeacherInfoParser();
		ArrayList<FTContent> list = parser.parser(str);
		return list;
	}

	@Override
	public Map<String, ? extends Object> getMap(String str) {
		return null;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.i("teacher", "destroy");
	}

	@Override
	public void onClick(View v) {
		if (v == getbtn_left()) {
			onBackPressed();
		} else if (v == mMoreButton) {
			// Opens the full list for this teacher with type teacher, the same id and flag 2.
			Intent intent = new Intent(this, GetMoreActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("type", "teacher");
			intent.putExtra("id", mID);
			intent.putExtra("flag", "2");
			startActivity(intent);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Runs for each touch event on the retry view. It swaps the retry view for the loading
		// layout and repeats the request. Returning false leaves the event unconsumed.
		mLayout.removeViewInLayout(getRegain());
		mLayout.addView(getNetlLayout(), Utils.getRelativeLayoutParams());
		setRequest();
		return false;
	}

	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("MainScreen");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("MainScreen");
	}

	@Override
	void initNetLoading() {
		// The loading layout added here is hidden by CONTENT_END and removed by CONNECT_ERROR.
		mLayout.addView(getNetlLayout(), Utils.getRelativeLayoutParams());
	}

}
