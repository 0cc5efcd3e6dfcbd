/*
 * Builds a channel screen that starts five background loads and fills a forum list, a course list,
 * a teacher grid, a data list and an information list as their results arrive. onCreate binds the
 * views, starts the loads through initNetLoading, then registers listeners. Each task gets the
 * same Handler, which branches on the message code, stores the list or map it carries and sets an
 * adapter. Two tab rows restyle their labels and choose a list from a map by key. The chosen key
 * is stored first, so a map that arrives later still shows the current tab; item clicks open
 * detail screens from the stored list at the clicked position.
 */
package com.ht.exam.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.shop.ShopListClassActivity;
import com.app.shop.TeacherHearActivity;
import com.ht.exam.R;
import com.ht.exam.activity.http.CSInfomationTask;
import com.ht.exam.activity.http.CivilServantsTask;
import com.ht.exam.activity.http.CoursePromotionTask;
import com.ht.exam.activity.http.ExaminationDataTask;
import com.ht.exam.activity.http.TeacherAwesomeTask;
import com.ht.exam.ccplay.MediaPlayActivity;
import com.ht.exam.model.AwesomeTeacher;
import com.ht.exam.model.CSInfomation;
import com.ht.exam.model.CoursePromotion;
import com.ht.exam.model.ExaminationData;
import com.ht.exam.model.ForumExamination;
import com.ht.exam.util.MyToast;
import com.ht.exam.util.Utils;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 省考公务员 频道界面
 */
public class CivilServants extends BaseValuesActivity implements View.OnClickListener {
	/**
	 * Sets up the screen in a fixed order. requestWindowFeature must run before setContentView, or
	 * Android throws. initView must run before Listener, which calls methods on the fields
	 * initView fills. The scroll calls return the ScrollView to its top.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_civil_servants);
		initView();
		scr.scrollTo(0, 0);
		scr.smoothScrollTo(0, 0);
		initNetLoading();
		Listener();
	}

	private CivilServants context;
	/**
	 * Scratch paint references, reassigned on every tab click to whichever label is being made
	 * bold or plain; they hold no lasting state of their own.
	 */
	private TextPaint tp, tp1, tp2, tp3;
	private LinearLayout lin_x, lin_s, lin_sz, lin_gg, lin_gk, lin_dfgwy,lin_xds;
	private ListView lv_csInfo, lv_data, lv, lv_recommend_content;
	private ScrollView scr;
	private GridView gv;
	private TextView txt_x, txt_s, txt_sz, txt_gg, txt_gk, txt_dfgwy, txt_xds,
			data_more, course_more, teacher_more, forum_more, difan_more;
	private Button btn_back;
	private ImageView img_videocourse, img_specialexercise, img_learningplan,
			img_tasktoday, img_topsecretinformation, img_popularconsultation;
	private LinearLayout ln_forum_more, ln_course_more, ln_data_more,
			ln_theteache_more, ln_localcivilservants_more;
	/**
	 * Lists that the item listeners index by clicked position; each stays null until its handler
	 * message arrives, and every listener checks for that null first.
	 */
	private List<CSInfomation> mCSInfomation;
	private List<CoursePromotion> mCoursePromotion;
	private List<AwesomeTeacher> mAwesomeTeacherZJ;
	private List<ForumExamination> mForumExamination;
	private List<ExaminationData> mExaminationData;
	/**
	 * Maps from a tab key to its list; NetLoadingCourse and NetLoadingDATA read them, and each tab
	 * click picks one entry.
	 */
	private Map<String, List<CoursePromotion>> mListCoursePromotion;
	private Map<String, List<ExaminationData>> mListExaminationData;

	// Key of the selected course tab and data tab.
	private String mCourseType = "gk";

	private String mDataType = "xc";

	/**
	 * Only looks up views. The closing lines make the "gk" course label and the "xc" data label
	 * bold, to match the default values of mCourseType and mDataType.
	 */
	private void initView() {
		lv_csInfo = (ListView) findViewById(R.id.lv_localpublicserviceemploye_content);
		lv_data = (ListView) findViewById(R.id.lv_data_content);
		lv = (ListView) findViewById(R.id.lv_content_forum);
		scr = (ScrollView) findViewById(R.id.scr_main);
		gv = (GridView) findViewById(R.id.gv_theteacher_content);
		lv_recommend_content = (ListView) findViewById(R.id.lv_recommend_content);
		txt_x = (TextView) findViewById(R.id.txt_xingce);
		txt_s = (TextView) findViewById(R.id.txt_shenglun);
		txt_sz = (TextView) findViewById(R.id.txt_xingzhengredian);
		txt_gg = (TextView) findViewById(R.id.txt_gonggongjichuzhishi);
		lin_x = (LinearLayout) findViewById(R.id.lin_xingce);
		lin_s = (LinearLayout) findViewById(R.id.lin_shenglun);
		lin_sz = (LinearLayout) findViewById(R.id.lin_shizhengredian);
		lin_gg = (LinearLayout) findViewById(R.id.lin_gongogngjichu);
		lin_gk = (LinearLayout) findViewById(R.id.lin_gk_c);
		lin_dfgwy = (LinearLayout) findViewById(R.id.lin_dfgwy_c);
		lin_xds = (LinearLayout) findViewById(R.id.lin_xds_c);
		txt_gk = (TextView) findViewById(R.id.txt_gk_c);
		txt_dfgwy = (TextView) findViewById(R.id.txt_dfgwy_c);
		txt_xds = (TextView) findViewById(R.id.txt_xds_c);
		data_more = (TextView) findViewById(R.id.txt_data_more);
		course_more = (TextView) findViewById(R.id.txt_course_more);
		teacher_more = (TextView) findViewById(R.id.txt_theteache_more);
		forum_more = (TextView) findViewById(R.id.txt_forum_more);
		difan_more = (TextView) findViewById(R.id.txt_localcivilservants_more);
		btn_back = (Button) findViewById(R.id.btn_back);
		img_videocourse = (ImageView) findViewById(R.id.img_videocourse);
		img_specialexercise = (ImageView) findViewById(R.id.img_specialexercise);
		img_learningplan = (ImageView) findViewById(R.id.img_learningplan);
		img_tasktoday = (ImageView) findViewById(R.id.img_tasktoday);
		img_topsecretinformation = (ImageView) findViewById(R.id.img_topsecretinformation);
		img_popularconsultation = (ImageView) findViewById(R.id.img_popularconsultation);
		ln_forum_more = (LinearLayout) findViewById(R.id.ln_forum_more);
		ln_course_more = (LinearLayout) findViewById(R.id.ln_course_more);
		ln_data_more = (LinearLayout) findViewById(R.id.ln_data_more);
		ln_theteache_more = (LinearLayout) findViewById(R.id.ln_theteache_more);
		ln_localcivilservants_more = (LinearLayout) findViewById(R.id.ln_localcivilservants_more);
		tp = txt_gk.getPaint();
		tp.setFakeBoldText(true);
		tp1 = txt_x.getPaint();
		tp1.setFakeBoldText(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			this.finish();
			break;
		case R.id.img_videocourse:
			IntentVideo();
			break;
		case R.id.img_specialexercise:
			IntentGongKaoSX();
			break;
		case R.id.img_learningplan:
			// This tile only shows a short message and opens no screen.
			Toast.makeText(CivilServants.this, "近期上线", 2000).show();
			break;
		case R.id.img_tasktoday:
			IntentPlay();
			break;
		case R.id.img_popularconsultation:
			IntentInformation();
			break;
		case R.id.img_topsecretinformation:
			IntentData();
			break;
		case R.id.ln_forum_more:
			IntentGongKaoSX();
			break;
		case R.id.txt_forum_more:
			IntentGongKaoSX();
			break;
		case R.id.ln_course_more:
			IntentShopSubject();
			break;
		case R.id.txt_course_more:
			IntentShopSubject();
			break;
		// Course tab row: the chosen tab gets a red background with white bold text, the other two
		// get a white background with grey plain text. Then NetLoadingCourse shows that key's
		// list. The three cases differ only in which tab is chosen and which key is passed.
		case R.id.txt_gk_c:
			lin_gk.setBackgroundColor(Color.parseColor("#f3434e"));
			txt_gk.setTextColor(Color.parseColor("#FFFFFF"));
			tp = txt_gk.getPaint();
			tp.setFakeBoldText(true);
			lin_dfgwy.setBackgroundColor(Color.parseColor("#FFFFFF"));
			txt_dfgwy.setTextColor(Color.parseColor("#989797"));
			tp1 = txt_dfgwy.getPaint();
			tp1.setFakeBoldText(false);
			lin_xds.setBackgroundColor(Color.parseColor("#FFFFFF"));
			txt_xds.setTextColor(Color.parseColor("#989797"));
			tp2 = txt_xds.getPaint();
			tp2.setFakeBoldText(false);
			NetLoadingCourse("gk");
			break;
		case R.id.txt_dfgwy_c:
			lin_gk.setBackgroundColor(Color.parseColor("#FFFFFF"));
			txt_gk.setTextColor(Color.parseColor("#989797"));
			tp = txt_gk.getPaint();
			tp.setFakeBoldText(false);
			lin_dfgwy.setBackgroundColor(Color.parseColor("#f3434e"));
			txt_dfgwy.setTextColor(Color.parseColor("#FFFFFF"));
			tp1 = txt_dfgwy.getPaint();
			tp1.setFakeBoldText(true);
			lin_xds.setBackgroundColor(Color.parseColor("#FFFFFF"));
			txt_xds.setTextColor(Color.parseColor("#989797"));
			tp2 = txt_xds.getPaint();
			tp2.setFakeBoldText(false);
			NetLoadingCourse("dfgwy");
			break;
		case R.id.txt_xds_c:
			lin_gk.setBackgroundColor(Color.parseColor("#FFFFFF"));
			txt_gk.setTextColor(Color.parseColor("#989797"));
			tp = txt_gk.getPaint();
			tp.setFakeBoldText(false);
			lin_dfgwy.setBackgroundColor(Color.parseColor("#FFFFFF"));
			txt_dfgwy.setTextColor(Color.parseColor("#989797"));
			tp1 = txt_dfgwy.getPaint();
			tp1.setFakeBoldText(false);
			lin_xds.setBackgroundColor(Color.parseColor("#f3434e"));
			txt_xds.setTextColor(Color.parseColor("#FFFFFF"));
			tp2 = txt_xds.getPaint();
			tp2.setFakeBoldText(true);
			NetLoadingCourse("xds");
			break;
		case R.id.ln_data_more:
			IntentData();
			break;
		case R.id.txt_data_more:
			IntentData();
			break;
		// Data tab row, same pattern over four tabs; each case ends by calling NetLoadingDATA with
		// the key "xc", "sl", "szrd" or "ggjczs".
		case R.id.txt_xingce:
			lin_x.setBackgroundColor(Color.parseColor("#f3434e"));
			txt_x.setTextColor(Color.parseColor("#FFFFFF"));
			tp = txt_x.getPaint();
			tp.setFakeBoldText(true);
			lin_s.setBackgroundColor(Color.parseColor("#FFFFFF"));
			txt_s.setTextColor(Color.parseColor("#989797"));
			tp1 = txt_s.getPaint();
			tp1.setFakeBoldText(false);
			lin_sz.setBackgroundColor(Color.parseColor("#FFFFFF"));
			txt_sz.setTextColor(Color.parseColor("#989797"));
			tp2 = txt_sz.getPaint();
			tp2.setFakeBoldText(false);
			lin_gg.setBackgroundColor(Color.parseColor("#FFFFFF"));
			txt_gg.setTextColor(Color.parseColor("#989797"));
			tp3 = txt_gg.getPaint();
			tp3.setFakeBoldText(false);
			NetLoadingDATA("xc");
			break;
		case R.id.txt_shenglun:
			lin_x.setBackgroundColor(Color.parseColor("#FFFFFF"));
			txt_x.setTextColor(Color.parseColor("#989797"));
			tp = txt_x.getPaint();
			tp.setFakeBoldText(false);
			lin_s.setBackgroundColor(Color.parseColor("#f3434e"));
			txt_s.setTextColor(Color.parseColor("#FFFFFF"));
			tp1 = txt_s.getPaint();
			tp1.setFakeBoldText(true);
			lin_sz.setBackgroundColor(Color.parseColor("#FFFFFF"));
			txt_sz.setTextColor(Color.parseColor("#989797"));
			tp2 = txt_sz.getPaint();
			tp2.setFakeBoldText(false);
			lin_gg.setBackgroundColor(Color.parseColor("#FFFFFF"));
			txt_gg.setTextColor(Color.parseColor("#989797"));
			tp3 = txt_gg.getPaint();
			tp3.setFakeBoldText(false);
			NetLoadingDATA("sl");
			break;
		case R.id.txt_xingzhengredian:
			lin_x.setBackgroundColor(Color.parseColor("#FFFFFF"));
			txt_x.setTextColor(Color.parseColor("#989797"));
			tp = txt_x.getPaint();
			tp.setFakeBoldText(false);
			lin_s.setBackgroundColor(Color.parseColor("#FFFFFF"));
			txt_s.setTextColor(Color.parseColor("#989797"));
			tp1 = txt_s.getPaint();
			tp1.setFakeBoldText(false);
			lin_sz.setBackgroundColor(Color.parseColor("#f3434e"));
			txt_sz.setTextColor(Color.parseColor("#FFFFFF"));
			tp2 = txt_sz.getPaint();
			tp2.setFakeBoldText(true);
			lin_gg.setBackgroundColor(Color.parseColor("#FFFFFF"));
			txt_gg.setTextColor(Color.parseColor("#989797"));
			tp3 = txt_gg.getPaint();
			tp3.setFakeBoldText(false);
			NetLoadingDATA("szrd");
			break;
		case R.id.txt_gonggongjichuzhishi:
			lin_x.setBackgroundColor(Color.parseColor("#FFFFFF"));
			txt_x.setTextColor(Color.parseColor("#989797"));
			tp = txt_x.getPaint();
			tp.setFakeBoldText(false);
			lin_s.setBackgroundColor(Color.parseColor("#FFFFFF"));
			txt_s.setTextColor(Color.parseColor("#989797"));
			tp1 = txt_s.getPaint();
			tp1.setFakeBoldText(false);
			lin_sz.setBackgroundColor(Color.parseColor("#FFFFFF"));
			txt_sz.setTextColor(Color.parseColor("#989797"));
			tp2 = txt_sz.getPaint();
			tp2.setFakeBoldText(false);
			lin_gg.setBackgroundColor(Color.parseColor("#f3434e"));
			txt_gg.setTextColor(Color.parseColor("#FFFFFF"));
			tp3 = txt_gg.getPaint();
			tp3.setFakeBoldText(true);
			NetLoadingDATA("ggjczs");
			break;
		case R.id.ln_theteache_more:
			IntentTeacher();
			break;
		case R.id.txt_theteache_more:
			IntentTeacher();
			break;
		case R.id.txt_localcivilservants_more:
			IntentInformation();
			break;
		default:
			break;
		}
	}

	/**
	 * Opens the practice screen with the extra IFor set to "gk".
	 */
	private void IntentGongKaoSX() {
		Intent intent = new Intent(this, GongKaoSXActivity.class);
		intent.putExtra("IFor", "gk");
		startActivity(intent);
	}

	private void IntentPlay() {
		Intent intent = new Intent(this, ZTKActivity.class);
		startActivity(intent);
	}

	/**
	 * The video course tile opens the same course list as the course "more" links.
	 */
	private void IntentVideo() {// 公务员课程
		IntentShopSubject();
	}

	/**
	 * Opens the shop course list with three fixed string extras; CategoryId is the string "1", not
	 * an int.
	 */
	private void IntentShopSubject() {
		Intent intent = new Intent(this, ShopListClassActivity.class);
		intent.putExtra("CategoryId", "1");
		intent.putExtra("catName", "公务员");
		intent.putExtra("IFIne", "w");
		startActivity(intent);
	}

	private void IntentTeacher() {
		Intent intent = new Intent(this, TeacherHearActivity.class);
		startActivity(intent);
	}

	/**
	 * Opens the data screen with IFTitleGone set to "gwy".
	 */
	private void IntentData() {
		Intent intent = new Intent(this, ZiLiaoActivity.class);
		intent.putExtra("IFTitleGone", "gwy");
		startActivity(intent);
	}

	private void IntentInformation() {
		/**
		 * 公务员职业资讯
		 */
		Intent intent = new Intent(this, HotZiXunActivity.class);
		// examType is passed as the string "2".
		intent.putExtra("examType", "2");
		startActivity(intent);
	}

	/**
	 * Wires every click target to onClick and adds one item listener to each of the five lists.
	 * The item listeners read the fields the handler sets, so a tap before the data arrives does
	 * nothing.
	 */
	private void Listener() {
		txt_x.setOnClickListener(this);
		txt_s.setOnClickListener(this);
		txt_sz.setOnClickListener(this);
		txt_gg.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		txt_gk.setOnClickListener(this);
		teacher_more.setOnClickListener(this);
		txt_dfgwy.setOnClickListener(this);
		data_more.setOnClickListener(this);
		txt_xds.setOnClickListener(this);
		forum_more.setOnClickListener(this);
		course_more.setOnClickListener(this);
		difan_more.setOnClickListener(this);
		img_videocourse.setOnClickListener(this);
		img_specialexercise.setOnClickListener(this);
		img_topsecretinformation.setOnClickListener(this);
		img_popularconsultation.setOnClickListener(this);
		img_tasktoday.setOnClickListener(this);
		img_learningplan.setOnClickListener(this);
		ln_forum_more.setOnClickListener(this);
		ln_course_more.setOnClickListener(this);
		ln_data_more.setOnClickListener(this);
		ln_theteache_more.setOnClickListener(this);
		// Forum item click: chooses a web page, a message or the video player, depending on what
		// Utils.saveUidVid extracts from the item URL.
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				if (mForumExamination != null) {
					String urlString = mForumExamination.get(arg2).getUrl();
					// Element 0 is taken as the uid and element 1 as the video id.
					String[] uidVid = Utils.saveUidVid(urlString);
					String uid = uidVid[0];
					String vid = uidVid[1];
					// The pair "CCEROR"/"-11111" is what this code treats as "no video ids found".
					// URLs containing "gensee" then open in the web screen, other such URLs show a
					// "no courseware" dialog, and any other pair goes to MediaPlayActivity.
					if (uid == "CCEROR" && vid == "-11111"
							&& urlString.contains("gensee")) {
						Intent intent = new Intent(CivilServants.this,
								RecordedClassWebActivity.class);
						intent.putExtra("fileUrl", urlString);
						startActivity(intent);
					} else if (uid == "CCEROR" && vid == "-11111") {
						MyToast.showDialog(CivilServants.this, "暂无课件");
					} else {
						String vname = mForumExamination.get(arg2).getTitile();
						Intent intent = new Intent(CivilServants.this,
								MediaPlayActivity.class);
						intent.putExtra("uid", uid);
						intent.putExtra("videoId", vid);
						intent.putExtra("videoName", vname);
						startActivity(intent);
					}
				}
			}
		});
		// The grid shows mAwesomeTeacherZJ, the six random picks, not the full list from the
		// handler. The position is therefore looked up in that six-entry list.
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				if (mAwesomeTeacherZJ != null) {
					String teacher_id = mAwesomeTeacherZJ.get(arg2)
							.getTeacherID();
					String teacher_name = mAwesomeTeacherZJ.get(arg2)
							.getTeacherName();
					String sub_class = mAwesomeTeacherZJ.get(arg2)
							.getTeacherClass();
					String teacher_img = mAwesomeTeacherZJ.get(arg2)
							.getTeacherImage();
					Intent intent = new Intent(CivilServants.this,
							NewPersonalDetaiPlayActivity.class);
					intent.putExtra("teacherID", teacher_id);
					intent.putExtra("titleName", teacher_name);
					intent.putExtra("subjectTitle", sub_class);
					intent.putExtra("teacherImage", teacher_img);
					startActivity(intent);
				}
			}
		});
		lv_recommend_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				if (mCoursePromotion != null) {
					Intent intent = new Intent();
					intent.setClass(CivilServants.this,
							CommonDetailPlayActivity.class);
					// The rid string is turned into an int; Integer.parseInt throws
					// NumberFormatException if rid is null or not numeric.
					intent.putExtra("rid", Integer
							.parseInt(mCoursePromotion.get(arg2).getRid()));
					startActivity(intent);
				}
			}
		});
		// Data item click: opens FirstDetailActivity with typeId "168" and consultIF "ziliao". The
		// information list below sends the same extras except consultIF.
		lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				if (mExaminationData != null) {
					Intent intent = new Intent(CivilServants.this,
							FirstDetailActivity.class);
					intent.putExtra("typeId", "168");
					intent.putExtra("consultid", mExaminationData.get(arg2)
							.getId());
					intent.putExtra("consultname", mExaminationData.get(arg2)
							.getTitile());
					// senddate holds seconds, so it is multiplied by 1000 to get the milliseconds
					// Date expects. SimpleDateFormat formats it in the device's default time zone
					// as yyyy/MM/dd.
					String[] timeArray = new SimpleDateFormat("yyyy/MM/dd")
							.format(new Date(Long.parseLong(mExaminationData
									.get(arg2).getSenddate()) * 1000)).split(
									"/");
					// Joining the three pieces split on "/" removes the slashes and leaves eight
					// digits in yyyyMMdd order.
					String timeNew = "";
					for (int i = 0; i < timeArray.length; i++) {
						timeNew = timeNew + timeArray[i];
					}

					intent.putExtra("consulttime", timeNew);
					intent.putExtra("consultIF", "ziliao");
					startActivity(intent);
				}
			}
		});
		// Information item click: same detail screen and date handling as the data list, using
		// pubdate in seconds. It sends no consultIF extra.
		lv_csInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (mCSInfomation != null) {
					String idString = mCSInfomation.get(position).getId();
					String titleString = mCSInfomation.get(position).getTitle();
					String pubdateString = mCSInfomation.get(position)
							.getPubdate();

					Intent intent = new Intent(CivilServants.this,
							FirstDetailActivity.class);
					intent.putExtra("typeId", "168");
					intent.putExtra("consultid", idString);
					intent.putExtra("consultname", titleString);
					String[] timeArray = new SimpleDateFormat("yyyy/MM/dd")
							.format(new Date(Long.parseLong(pubdateString) * 1000L)).split("/");
					String timeNew = "";
					for (int i = 0; i < timeArray.length; i++) {
						timeNew = timeNew + timeArray[i];
					}
					intent.putExtra("consulttime", timeNew);
					startActivity(intent);
				}
			}
		});

	}

	/**
	 * The Handler is created while the activity is constructed on the main thread, so it uses the
	 * main looper. handleMessage can therefore set adapters directly.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// Code -1 shows a network error message; no list is changed.
			case -1: {
				Toast.makeText(CivilServants.this, "网络连接异常", 2000).show();
				break;
			}
			// Code 551 carries the forum list; it is stored for the item listener and shown in lv.
			case 551: {
				if (msg.obj != null) {
					mForumExamination = (List<ForumExamination>) msg.obj;
					ForumAdapter fa = new ForumAdapter(CivilServants.this,
							mForumExamination, "");
					lv.setAdapter(fa);
				}
				break;
			}
			case 552: {
				if (msg.obj != null) {
					mListCoursePromotion = (Map<String, List<CoursePromotion>>) msg.obj;
					// After the map arrives, the selected tab ("gk" at first) is shown. The tab
					// highlight was already set by initView or the tab click.
					NetLoadingCourse(mCourseType);
				}
				break;
			}
			// Code 553 carries the full teacher list, from which six are picked at random for the
			// grid.
			case 553: {
				if (msg.obj != null) {
					List<AwesomeTeacher> mAwesomeTeacher = (List<AwesomeTeacher>) msg.obj;
					mAwesomeTeacherZJ = new ArrayList<AwesomeTeacher>();
					List<Integer> numArray = new ArrayList<Integer>();
					boolean ifnum = true;
					/**
					 * 拿六个随机讲师显示
					 */
					for (int i = 0; i < 6; i++) {
						AwesomeTeacher ateach = new AwesomeTeacher();
						int randNum = new Random().nextInt(10);
						for (int j = 0; j < numArray.size(); j++) {
							if (numArray != null) {
								if (randNum == numArray.get(j)) {
									i = i - 1;
									ifnum = false;
								}
							}
						}
						if (ifnum) {
							numArray.add(randNum);
							ateach = mAwesomeTeacher.get(randNum);
							mAwesomeTeacherZJ.add(ateach);
						}
						// Resets the flag so the next draw is judged on its own.
						ifnum = true;
					}
					TeacherAdapter ta = new TeacherAdapter(CivilServants.this,
							mAwesomeTeacherZJ, "");
					gv.setAdapter(ta);
				}
				break;
			}
			// Code 555 carries the data map keyed by data tab.
			case 555: {
				if (msg.obj != null) {
					mListExaminationData = (Map<String, List<ExaminationData>>) msg.obj;
					// After the map arrives, the selected tab ("xc" at first) is shown.
					NetLoadingDATA(mDataType);
				}
				break;
			}
			// Code 556 carries the information list; it is stored for the item listener and shown
			// in lv_csInfo.
			case 556: {
				if (msg.obj != null) {
					mCSInfomation = (List<CSInfomation>) msg.obj;
					CSInfomationAdapter csa = new CSInfomationAdapter(
							CivilServants.this, mCSInfomation, "");
					lv_csInfo.setAdapter(csa);
				}
				break;
			}
			default:
				break;
			}
		};
	};

	/**
	 * Starts five tasks with their own parameter maps. They run in the background, so their
	 * results can reach the handler in any order. The stored tab keys cover a map that arrives
	 * after a tab has been clicked.
	 */
	protected void initNetLoading() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("categoryid", "w");
		params.put("areaid", "1000");
		params.put("typeid", "1000");
		params.put("teacher", "全部");
		params.put("order", "1");
		params.put("page", "1");
		new CivilServantsTask(handler, this).execute(params);
		Map<String, String> paramsTA = new HashMap<String, String>();
		paramsTA.put("classType", "gwy");
		new CoursePromotionTask(handler, this).execute(paramsTA);
		Map<String, String> paramsTB = new HashMap<String, String>();
		paramsTB.put("", "");
		new TeacherAwesomeTask(handler, this).execute(paramsTB);
		Map<String, String> paramsZL = new HashMap<String, String>();
		paramsZL.put("type", "g");
		new ExaminationDataTask(handler, this).execute(paramsZL);
		Map<String, String> paramsKX = new HashMap<String, String>();
		paramsKX.put("page", "1");
		paramsKX.put("exam", "w");
		new CSInfomationTask(handler, this).execute(paramsKX);
	}

	/**
	 * Before message 552 has set mListCoursePromotion, only the selected key is kept. If the key
	 * is missing, the adapter receives null.
	 */
	private void NetLoadingCourse(String type) {
		// Stored before the null check, so the handler's case 552 can show whichever course tab
		// was last clicked.
		mCourseType = type;
		if (mListCoursePromotion == null) {
			return;
		}
		// Map.get returns null for a key the map does not hold.
		mCoursePromotion = mListCoursePromotion.get(type);
		CoursePromotionAdapter ca = new CoursePromotionAdapter(
				CivilServants.this, mCoursePromotion, "");
		lv_recommend_content.setAdapter(ca);

	}

	/**
	 * Before message 555 has set mListExaminationData, only the selected key is kept.
	 */
	private void NetLoadingDATA(String type) {
		// Stored before the null check, so case 555 can show the data tab that was last clicked.
		mDataType = type;
		if (mListExaminationData == null) {
			return;
		}
		// A key with no entry leaves mExaminationData null, which the adapter then receives and
		// the item listener treats as no data.
		mExaminationData = mListExaminationData.get(type);
		if (mExaminationData != null && !mExaminationData.isEmpty()) {
			mExaminationData.get(0).getTitile();
		}
		ExaminationDataAdapter eda = new ExaminationDataAdapter(
				CivilServants.this, mExaminationData, "");
		lv_data.setAdapter(eda);

	}

	@Override
	protected void onPause() {
		// Umeng analytics calls run before super.onPause. The page name "MainScreen" must match
		// the onPageStart call in onResume for the page session to close.
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("MainScreen");
		super.onPause();
	}

	@Override
	protected void onResume() {
		// This is the counterpart to onPause.
		super.onResume();
		// Runs after super.onResume, the reverse order of onPause, and starts the "MainScreen"
		// page session that onPause ends.
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("MainScreen");
	}
}
