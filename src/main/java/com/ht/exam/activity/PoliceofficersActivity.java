/*
 * Builds the 政法干警 home screen: four lists (forum videos, recommended courses, exam news and study
 * materials) filled from background requests, plus entry images and "more" links that open other
 * screens. onCreate binds the views, starts four tasks that are each given the shared handler,
 * then wires the listeners. The handler stores each result in a field and sets a fresh adapter,
 * and the item listeners later read those same fields by click position. Course and material
 * results arrive as maps keyed by tab; a tab click swaps the shown list from that map without a
 * new request, and it keeps the key if the map has not arrived yet.
 */
package com.ht.exam.activity;

import android.app.Activity;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.shop.ShopListClassActivity;
import com.ht.exam.R;
import com.ht.exam.activity.http.CSInfomationTask;
import com.ht.exam.activity.http.CivilServantsTask;
import com.ht.exam.activity.http.CoursePromotionCredPoliceTask;
import com.ht.exam.activity.http.ExaminationDataTask;
import com.ht.exam.ccplay.MediaPlayActivity;
import com.ht.exam.model.CSInfomation;
import com.ht.exam.model.CoursePromotion;
import com.ht.exam.model.ExaminationData;
import com.ht.exam.model.ForumExamination;
import com.ht.exam.util.MyToast;
import com.ht.exam.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 政法干警
 */
public class PoliceofficersActivity extends Activity implements View.OnClickListener {

	/**
	 * Same object as this; the anonymous listeners and the handler use it because inside them this
	 * names the inner object, not the activity.
	 */
	private Activity ActivityContext = this;
	/**
	 * Entry images; a click on any of them goes through onClick and only starts another activity,
	 * never touching this screen's data.
	 */
	private ImageView	img_videocourse,		//视频课程
						img_gongkaodajiangtang,	//公考大讲堂
						img_popularconsultation,	//热点资讯
						img_topsecretinformation;	//资料下载

	private Button btn_back;

	/**
	 * Each list gets a new adapter only from the handler or a tab switch; none is filled before
	 * its message arrives.
	 */
	private ListView	lv_content_forum,				//论坛上的
						lv_recommend_content,			//课程推荐
						lv_localpublicserviceemploye_content,	//考讯信息
						lv_data_content;				//资料

	/**
	 * Each "more" layout is routed the same way as its text view, and the four course-tab layouts
	 * act as one group: a click highlights one and resets the other three.
	 */
	private LinearLayout	ln_forum_more,					//论坛上的更多
							ln_course_more,					//课程推荐更多
							ln_data_more,					//资料显示更多布局
							lin_fyjcy,						//法院检查员
							lin_gabf,						//公安部分
							lin_yhzp,						//银行招聘含公务员
							lin_ncxys;						//农村信用社

	/**
	 * Material-tab group; it works like the course tabs but feeds lv_data_content through
	 * NetLoadingDATA.
	 */
	private LinearLayout	lin_xingce_sydw,				//行测
							lin_shenglun_sydw,				//申论
							lin_shizhengredian_sydw,		//时政热点
							lin_gongogngjichu_sydw;			//公共基础知识

	/**
	 * Each tab text view is restyled together with its layout in onClick: white bold text on the
	 * selected tab, gray plain text otherwise.
	 */
	private TextView		txt_forum_more,				//论坛上的更多
				    		txt_course_more,			//课程推荐更多
				    		txt_data_more,				//资料显示更多
				    		txt_fyjcy,					//法院检查员
				    		txt_gabf,					//公安部分
				    		txt_ncxys,					//农村信用社
							txt_yhzp;					//银行招聘含公务员

	private TextView		txt_xingce_sydw,			//行测
							txt_shenglun_sydw,			//申论
							txt_xingzhengredian_sydw,	//行政热点
							txt_gonggongjichuzhishi_sydw;//公共基础知识

	private TextView tv_title,txt_content_title_one;				//标题


	/**
	 * Null until message 551; the forum click listener indexes it by list position, so it must be
	 * the same list the adapter was built from.
	 */
	private List<ForumExamination> mForumExamination;						//论坛上的
	/**
	 * Points at one list inside mListCoursePromotion, the one for mCourseType, and is what the
	 * course click listener reads.
	 */
	private List<CoursePromotion> mCoursePromotion;							//课程推荐
	/**
	 * Keyed by the course-tab keys used in onClick (zfgj, gazj, fyjcy, gabf); for a missing key
	 * get returns null, and that null is handed to the adapter.
	 */
	private Map<String, List<CoursePromotion>> mListCoursePromotion;			//课程集合
	/**
	 * Keyed by xc, sl, szrd and ggjczs from the material tabs; null until message 555.
	 */
	private Map<String, List<ExaminationData>> mListExaminationData;			//资料集合
	/**
	 * Written by every course-tab click, even before the map exists, and read by message 552 to
	 * pick the list to show first.
	 */
	private String mCourseType = "zfgj";		//选中的课程tab
	/**
	 * Same role for the material tabs and message 555.
	 */
	private String mDataType = "xc";			//选中的资料tab
	/**
	 * Null until message 556; read by position in the news click listener.
	 */
	private List<CSInfomation> mCSInfomation;					//考讯信息
	private List<ExaminationData> mExaminationData;								//资料

	/**
	 * These only hold the paint fetched last in onClick; both tab groups reuse them and nothing
	 * else reads them.
	 */
	private TextPaint tp,tp1,tp2,tp3;															//标题字体加粗调节

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView adds content, which is
		// why this line comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.setContentView(R.layout.policeofficers_activity);

		// initView must run before initListener, which dereferences every view field; swapping
		// them would throw NullPointerException.
		initView();
		// The handler field is initialised with the object, so it already exists when the tasks
		// receive it here.
		initNetWork();
		initListener();
	}

	private void initView() {
		btn_back = (Button)findViewById(R.id.btn_back);

		img_videocourse = (ImageView) findViewById(R.id.img_videocourse);
		img_gongkaodajiangtang = (ImageView) findViewById(R.id.img_gongkaodajiangtang);
		img_popularconsultation = (ImageView) findViewById(R.id.img_popularconsultation);
		img_topsecretinformation = (ImageView) findViewById(R.id.img_topsecretinformation);


		lv_content_forum = (ListView) findViewById(R.id.lv_content_forum);
		lv_recommend_content = (ListView) findViewById(R.id.lv_recommend_content);
		lv_localpublicserviceemploye_content = (ListView) findViewById(R.id.lv_localpublicserviceemploye_content);
		lv_data_content = (ListView) findViewById(R.id.lv_data_content);


		ln_forum_more =(LinearLayout) findViewById(R.id.ln_forum_more);		//论坛上的更多
		ln_course_more= (LinearLayout) findViewById(R.id.ln_course_more);   //更多视频
		txt_forum_more = (TextView) findViewById(R.id.txt_forum_more);
		txt_course_more = (TextView) findViewById(R.id.txt_course_more);
		ln_data_more = (LinearLayout) findViewById(R.id.ln_data_more);					//更多资料
		txt_data_more =(TextView) findViewById(R.id.txt_data_more);


		txt_fyjcy =(TextView) findViewById(R.id.txt_fyjcy);		//法院检查员
		txt_gabf =(TextView) findViewById(R.id.txt_gabf);				//公安部分

		lin_fyjcy =(LinearLayout) findViewById(R.id.lin_fyjcy);				//法院检查员
		lin_gabf =(LinearLayout) findViewById(R.id.lin_gabf);				//公安部分

		lin_ncxys =(LinearLayout) findViewById(R.id.lin_ncxys);				//农村信用社
		txt_yhzp =(TextView) findViewById(R.id.txt_yhzp);				//银行招聘
		lin_yhzp =(LinearLayout) findViewById(R.id.lin_yhzp);					//银行招聘
		txt_ncxys =(TextView) findViewById(R.id.txt_ncxys);				//农村信用社

		lin_xingce_sydw =(LinearLayout) findViewById(R.id.lin_xingce_sydw);			//行测
		lin_shenglun_sydw =(LinearLayout) findViewById(R.id.lin_shenglun_sydw);		//申论
		lin_shizhengredian_sydw =(LinearLayout) findViewById(R.id.lin_shizhengredian_sydw);		//时政热点
		lin_gongogngjichu_sydw =(LinearLayout) findViewById(R.id.lin_gongogngjichu_sydw);			//公共基础

		txt_xingce_sydw =(TextView) findViewById(R.id.txt_xingce_sydw);			//行测
		txt_shenglun_sydw =(TextView) findViewById(R.id.txt_shenglun_sydw);  		//申论
		txt_xingzhengredian_sydw =(TextView) findViewById(R.id.txt_xingzhengredian_sydw); 		//时政热点
		txt_gonggongjichuzhishi_sydw =(TextView) findViewById(R.id.txt_gonggongjichuzhishi_sydw);			//公共基础

		tv_title = (TextView) findViewById(R.id.tv_title);
		txt_content_title_one =(TextView) findViewById(R.id.txt_content_title_one);
	}

	private void initNetWork() {
		//公务员考讯
		Map<String, String> map = new HashMap<String, String>();
		// Starts four independent requests, each with its own parameter map; their results come
		// back as handler messages in whatever order they finish, and each message fills only its
		// own list. Only page 1 is requested, and nothing here asks for later pages.
		map.put("categoryid", "z");
		map.put("areaid", "1000");
		map.put("typeid", "1000");
		map.put("teacher", "全部");
		map.put("order", "1");
		map.put("page", "1");

		new CivilServantsTask(handler,PoliceofficersActivity.this).execute(map);
		//推荐
		Map<String, String> mapTA = new HashMap<String, String>();
		mapTA.put("classType", "zf");
		// Asks once for all course lists; the reply is a map split by tab key, which is why tab
		// clicks need no further request.
		new CoursePromotionCredPoliceTask(handler,PoliceofficersActivity.this).execute(mapTA);

		//资料
		Map<String, String> mapZL = new HashMap<String, String>();
		mapZL.put("type", "z");
		// Likewise a single request for materials; the material tab keys select from the returned
		// map.
		new ExaminationDataTask(handler,PoliceofficersActivity.this).execute(mapZL);

		//政法考讯
		Map<String, String> mapKX = new HashMap<String, String>();
		mapKX.put("page", "1");
		mapKX.put("exam", "z");

		new CSInfomationTask(handler,PoliceofficersActivity.this).execute(mapKX);
	}

	private void initListener() {
		tv_title.setText("政法干警");
		txt_content_title_one.setText("政法干警解读大讲堂");

		// The four images, the three pairs of "more" layout and text, and the eight tab layouts
		// all share onClick, which tells them apart by view id.
		img_videocourse.setOnClickListener(this);
		img_gongkaodajiangtang.setOnClickListener(this);
		img_popularconsultation.setOnClickListener(this);
		img_topsecretinformation.setOnClickListener(this);

		lin_ncxys.setOnClickListener(this);  //农村信用社
		lin_yhzp.setOnClickListener(this);			//银行招聘

		ln_course_more.setOnClickListener(this);		//更多视频
		txt_course_more.setOnClickListener(this);  //更多视频

		ln_forum_more.setOnClickListener(this);		//论坛更多
		txt_forum_more.setOnClickListener(this);		//论坛更多

		lin_xingce_sydw.setOnClickListener(this);				//行测
		lin_shenglun_sydw.setOnClickListener(this);				//申论
		lin_shizhengredian_sydw.setOnClickListener(this);		//时政热点
		lin_gongogngjichu_sydw.setOnClickListener(this);		//公共基础

		txt_data_more.setOnClickListener(this);		//更多资料
		ln_data_more.setOnClickListener(this);  //更多资料

		lin_fyjcy.setOnClickListener(this);				//法院检查员
		lin_gabf.setOnClickListener(this);				//公安部分


		//论坛视频点击播放
		lv_content_forum.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// Guards taps before message 551 arrives; after it, position indexes
				// mForumExamination directly because the adapter was built from that same list.
				if (mForumExamination != null) {
					String urlString = mForumExamination.get(position).getUrl();
					// Utils.saveUidVid turns the URL into a pair read from indexes 0 and 1 as uid
					// and video id.
					String[] uidVid = Utils.saveUidVid(urlString);
					String uid = uidVid[0];
					String vid = uidVid[1];

					// Three outcomes: the marker pair with a gensee URL opens the URL in
					// RecordedClassWebActivity, the marker pair without it shows a dialog, and any
					// other pair starts MediaPlayActivity with uid, videoId and videoName. The
					// gensee test must come first, or the second branch would catch every marker
					// URL.
					if (uid == "CCEROR" && vid=="-11111"&&urlString.contains("gensee")) {
						Intent intent = new Intent(ActivityContext,RecordedClassWebActivity.class);
						intent.putExtra("fileUrl", urlString);
						startActivity(intent);
					}else if (uid == "CCEROR" && vid=="-11111") {
						MyToast.showDialog(ActivityContext, "暂无课件");
					}else{
						String vname = mForumExamination.get(position).getTitile();
						Intent intent = new Intent(ActivityContext,MediaPlayActivity.class);
						intent.putExtra("uid", uid);
						intent.putExtra("videoId", vid);
						intent.putExtra("videoName", vname);
						startActivity(intent);
					}
				}
			}
		});

		//课程推荐点击详细信息
		lv_recommend_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// rid is a string in the model, but the detail screen receives it as an int;
				// Integer.parseInt throws NumberFormatException on a non-numeric rid, and nothing
				// here catches it.
				if(mCoursePromotion != null){
					Intent intent = new Intent();
					intent.setClass(ActivityContext, CommonDetailPlayActivity.class);
					intent.putExtra("rid", Integer.parseInt(mCoursePromotion.get(position).getRid()));
					startActivity(intent);
				}
			}
		});

		//考讯详情
		lv_localpublicserviceemploye_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// Same guard as the forum list: taps before message 556 do nothing.
				if(mCSInfomation != null){
					String idString = mCSInfomation.get(position).getId();
					String titleString =mCSInfomation.get(position).getTitle();
					String pubdateString =mCSInfomation.get(position).getPubdate();

					Intent intent = new Intent(ActivityContext,FirstDetailActivity.class);
					// Same typeId as the material listener; the two detail launches differ in the
					// consultIF extra and in how the date is flattened.
					intent.putExtra("typeId","168");
					intent.putExtra("consultid",idString);
					intent.putExtra("consultname",titleString);

					// pubdate holds seconds, so it is multiplied by 1000 to get the milliseconds
					// Date expects, then formatted in the device's default time zone. A
					// non-numeric pubdate makes parseLong throw.
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
					String time= sdf.format(new Date(Long.parseLong(pubdateString)*1000));
					String[] timeList = time.split("/");
					String timeNew ="";
					// Joins the three slash-separated parts, turning a yyyy/MM/dd string into
					// yyyyMMdd, the same result the material listener gets with replace.
					for (int i = 0; i < timeList.length; i++) {
						timeNew = timeNew+timeList[i];
					}
					intent.putExtra("consulttime", timeNew);
					startActivity(intent);
				}
			}
		});
		//资料详情
		lv_data_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// Null until message 555; after a tab switch it holds that tab's list, so position
				// indexes the list now shown.
				if(mExaminationData != null){
					Intent intent = new Intent(ActivityContext,FirstDetailActivity.class);
					intent.putExtra("typeId","168");
					intent.putExtra("consultid",mExaminationData.get(position).getId());
					intent.putExtra("consultname",mExaminationData.get(position).getTitile());
					// Same seconds-to-date conversion as the news listener, with the slashes
					// dropped by replace, so consulttime is eight digits.
					String time= new SimpleDateFormat("yyyy/MM/dd").format(new Date(Long.parseLong(mExaminationData.get(position).getSenddate())*1000));
					intent.putExtra("consulttime", time.replace("/", ""));
					// Only this launch sets consultIF to ziliao; the news launch leaves it unset.
					intent.putExtra("consultIF","ziliao");
					startActivity(intent);
				}
			}
		});
		// The back button has its own listener, so onClick never receives btn_back.
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Cases fall into navigation (images and "more" links) and two tab groups; ids not listed
		// reach default and do nothing.
		switch (v.getId()) {
		case R.id.img_videocourse:		//政法干警视频课程
			IntentVidecourse();
			break;
		case R.id.img_popularconsultation:		//政法干警考试资讯
			IntentInformation();
			break;

		case R.id.img_topsecretinformation:		//政法干警资料
			IntentData();
			break;

		// Each "more" link registers both its layout and its text view, so a tap on either opens
		// the same screen.
		case R.id.ln_forum_more:		//论坛更多
			IntentCreditunionSX();
			break;

		case R.id.txt_forum_more:		//论坛更多
			IntentCreditunionSX();
			break;

		case R.id.ln_course_more:		//课程更多
			IntentVidecourse();
			break;

		case R.id.txt_course_more:		//课程更多
			IntentVidecourse();
			break;

		case R.id.ln_data_more:		//资料
			IntentData();
			break;

		case R.id.txt_data_more:		//资料
			IntentData();
			break;

		// IntentGongKaoSX is called only from this case.
		case R.id.img_gongkaodajiangtang:
			IntentGongKaoSX();
			break;

		//资料分类
		case R.id.lin_xingce_sydw:
			// Every tab case sets all four tabs in its group: the tapped one gets the #f3434e
			// background and white bold text, the other three a white background and #989797 plain
			// text, so exactly one looks selected whatever was selected before.
			lin_xingce_sydw.setBackgroundColor(Color.parseColor("#f3434e"));
			txt_xingce_sydw.setTextColor(Color.parseColor("#FFFFFF"));
			tp=txt_xingce_sydw.getPaint();
			tp.setFakeBoldText(true);

			lin_shenglun_sydw.setBackgroundColor(Color.parseColor("#FFFFFF"));
			txt_shenglun_sydw.setTextColor(Color.parseColor("#989797"));
			tp1=txt_shenglun_sydw.getPaint();
			tp1.setFakeBoldText(false);

			lin_shizhengredian_sydw.setBackgroundColor(Color.parseColor("#FFFFFF"));
			txt_xingzhengredian_sydw.setTextColor(Color.parseColor("#989797"));
			tp2=txt_xingzhengredian_sydw.getPaint();
			tp2.setFakeBoldText(false);

			lin_gongogngjichu_sydw.setBackgroundColor(Color.parseColor("#FFFFFF"));
			txt_gonggongjichuzhishi_sydw.setTextColor(Color.parseColor("#989797"));
			tp3=txt_gonggongjichuzhishi_sydw.getPaint();
			tp3.setFakeBoldText(false);

			// Material tab keys are xc here, then sl, szrd and ggjczs; each must match a key in
			// mListExaminationData.
			NetLoadingDATA("xc");
			break;

		case R.id.lin_shenglun_sydw:
			lin_xingce_sydw.setBackgroundColor(Color.parseColor("#FFFFFF"));
			txt_xingce_sydw.setTextColor(Color.parseColor("#989797"));
			tp=txt_xingce_sydw.getPaint();
			tp.setFakeBoldText(false);

			lin_shenglun_sydw.setBackgroundColor(Color.parseColor("#f3434e"));
			txt_shenglun_sydw.setTextColor(Color.parseColor("#FFFFFF"));
			tp1=txt_shenglun_sydw.getPaint();
			tp1.setFakeBoldText(true);

			lin_shizhengredian_sydw.setBackgroundColor(Color.parseColor("#FFFFFF"));
			txt_xingzhengredian_sydw.setTextColor(Color.parseColor("#989797"));
			tp2=txt_xingzhengredian_sydw.getPaint();
			tp2.setFakeBoldText(false);

			lin_gongogngjichu_sydw.setBackgroundColor(Color.parseColor("#FFFFFF"));
			txt_gonggongjichuzhishi_sydw.setTextColor(Color.parseColor("#989797"));
			tp3=txt_gonggongjichuzhishi_sydw.getPaint();
			tp3.setFakeBoldText(false);

			NetLoadingDATA("sl");
			break;

		case R.id.lin_shizhengredian_sydw:
			lin_xingce_sydw.setBackgroundColor(Color.parseColor("#FFFFFF"));
			txt_xingce_sydw.setTextColor(Color.parseColor("#989797"));
			tp=txt_xingce_sydw.getPaint();
			tp.setFakeBoldText(false);

			lin_shenglun_sydw.setBackgroundColor(Color.parseColor("#FFFFFF"));
			txt_shenglun_sydw.setTextColor(Color.parseColor("#989797"));
			tp1=txt_shenglun_sydw.getPaint();
			tp1.setFakeBoldText(false);

			lin_shizhengredian_sydw.setBackgroundColor(Color.parseColor("#f3434e"));
			txt_xingzhengredian_sydw.setTextColor(Color.parseColor("#FFFFFF"));
			tp2=txt_xingzhengredian_sydw.getPaint();
			tp2.setFakeBoldText(true);

			lin_gongogngjichu_sydw.setBackgroundColor(Color.parseColor("#FFFFFF"));
			txt_gonggongjichuzhishi_sydw.setTextColor(Color.parseColor("#989797"));
			tp3=txt_gonggongjichuzhishi_sydw.getPaint();
			tp3.setFakeBoldText(false);

			NetLoadingDATA("szrd");
			break;

		case R.id.lin_gongogngjichu_sydw:
			lin_xingce_sydw.setBackgroundColor(Color.parseColor("#FFFFFF"));
			txt_xingce_sydw.setTextColor(Color.parseColor("#989797"));
			tp=txt_xingce_sydw.getPaint();
			tp.setFakeBoldText(false);

			lin_shenglun_sydw.setBackgroundColor(Color.parseColor("#FFFFFF"));
			txt_shenglun_sydw.setTextColor(Color.parseColor("#989797"));
			tp1=txt_shenglun_sydw.getPaint();
			tp1.setFakeBoldText(false);

			lin_shizhengredian_sydw.setBackgroundColor(Color.parseColor("#FFFFFF"));
			txt_xingzhengredian_sydw.setTextColor(Color.parseColor("#989797"));
			tp2=txt_xingzhengredian_sydw.getPaint();
			tp2.setFakeBoldText(false);

			lin_gongogngjichu_sydw.setBackgroundColor(Color.parseColor("#f3434e"));
			txt_gonggongjichuzhishi_sydw.setTextColor(Color.parseColor("#FFFFFF"));
			tp3=txt_gonggongjichuzhishi_sydw.getPaint();
			tp3.setFakeBoldText(true);

			NetLoadingDATA("ggjczs");
			break;

		// Course-tab group, restyled the same way as the material tabs.
		case R.id.lin_ncxys:		//农村信用社
			lin_ncxys.setBackgroundColor(Color.parseColor("#f3434e"));
			txt_ncxys.setTextColor(Color.parseColor("#FFFFFF"));
			tp=txt_ncxys.getPaint();
			tp.setFakeBoldText(true);

			lin_yhzp.setBackgroundColor(Color.parseColor("#FFFFFF"));
			txt_yhzp.setTextColor(Color.parseColor("#989797"));
			tp1=txt_yhzp.getPaint();
			tp1.setFakeBoldText(false);

			lin_fyjcy.setBackgroundColor(Color.parseColor("#FFFFFF"));
			txt_fyjcy.setTextColor(Color.parseColor("#989797"));
			tp2=txt_fyjcy.getPaint();
			tp2.setFakeBoldText(false);

			lin_gabf.setBackgroundColor(Color.parseColor("#FFFFFF"));
			txt_gabf.setTextColor(Color.parseColor("#989797"));
			tp3=txt_gabf.getPaint();
			tp3.setFakeBoldText(false);

			// Course tab keys are zfgj, gazj, fyjcy and gabf; the key passed here, not the label
			// comment on the case, decides which list from mListCoursePromotion appears.
			NetLoadingCourse("zfgj");
			break;

		case R.id.lin_yhzp:		//银行招聘
			lin_ncxys.setBackgroundColor(Color.parseColor("#FFFFFF"));
			txt_ncxys.setTextColor(Color.parseColor("#989797"));
			tp=txt_ncxys.getPaint();
			tp.setFakeBoldText(false);

			lin_yhzp.setBackgroundColor(Color.parseColor("#f3434e"));
			txt_yhzp.setTextColor(Color.parseColor("#FFFFFF"));
			tp1=txt_yhzp.getPaint();
			tp1.setFakeBoldText(true);

			lin_fyjcy.setBackgroundColor(Color.parseColor("#FFFFFF"));
			txt_fyjcy.setTextColor(Color.parseColor("#989797"));
			tp2=txt_fyjcy.getPaint();
			tp2.setFakeBoldText(false);

			lin_gabf.setBackgroundColor(Color.parseColor("#FFFFFF"));
			txt_gabf.setTextColor(Color.parseColor("#989797"));
			tp3=txt_gabf.getPaint();
			tp3.setFakeBoldText(false);

			NetLoadingCourse("gazj");
			break;

		case R.id.lin_fyjcy:		//法院检查员
			lin_ncxys.setBackgroundColor(Color.parseColor("#FFFFFF"));
			txt_ncxys.setTextColor(Color.parseColor("#989797"));
			tp=txt_ncxys.getPaint();
			tp.setFakeBoldText(false);

			lin_yhzp.setBackgroundColor(Color.parseColor("#FFFFFF"));
			txt_yhzp.setTextColor(Color.parseColor("#989797"));
			tp1=txt_yhzp.getPaint();
			tp1.setFakeBoldText(false);

			lin_fyjcy.setBackgroundColor(Color.parseColor("#f3434e"));
			txt_fyjcy.setTextColor(Color.parseColor("#FFFFFF"));
			tp2=txt_fyjcy.getPaint();
			tp2.setFakeBoldText(true);

			lin_gabf.setBackgroundColor(Color.parseColor("#FFFFFF"));
			txt_gabf.setTextColor(Color.parseColor("#989797"));
			tp3=txt_gabf.getPaint();
			tp3.setFakeBoldText(false);

			NetLoadingCourse("fyjcy");
			break;

		case R.id.lin_gabf:		//公安部分
			lin_ncxys.setBackgroundColor(Color.parseColor("#FFFFFF"));
			txt_ncxys.setTextColor(Color.parseColor("#989797"));
			tp=txt_ncxys.getPaint();
			tp.setFakeBoldText(false);

			lin_yhzp.setBackgroundColor(Color.parseColor("#FFFFFF"));
			txt_yhzp.setTextColor(Color.parseColor("#989797"));
			tp1=txt_yhzp.getPaint();
			tp1.setFakeBoldText(false);

			lin_fyjcy.setBackgroundColor(Color.parseColor("#FFFFFF"));
			txt_fyjcy.setTextColor(Color.parseColor("#989797"));
			tp2=txt_fyjcy.getPaint();
			tp2.setFakeBoldText(false);

			lin_gabf.setBackgroundColor(Color.parseColor("#f3434e"));
			txt_gabf.setTextColor(Color.parseColor("#FFFFFF"));
			tp3=txt_gabf.getPaint();
			tp3.setFakeBoldText(true);

			NetLoadingCourse("gabf");
			break;

		default:
			break;
		}
	}

	/**
	 * 跳转到论坛列表
	 */
	private void IntentCreditunionSX(){
		// Opened by both forum "more" links with IFor set to zfgj, while IntentGongKaoSX passes gk
		// to its own screen.
		Intent intent = new Intent(ActivityContext,PoliceofficersSXActivity.class);
		intent.putExtra("IFor", "zfgj");
		startActivity(intent);
	}

	/**
	 * 跳转视频课程
	 */
	private void IntentVidecourse(){
		// Opened from the video image and both course "more" links, passing the extras CategoryId,
		// catName and IFIne.
		Intent intent = new Intent(ActivityContext,ShopListClassActivity.class);
		intent.putExtra("CategoryId", "6");
		intent.putExtra("catName", "政法机关");
		intent.putExtra("IFIne","zfjg");
		startActivity(intent);
	}

	/**
	 * 跳转公考大讲堂
	 */
	private void IntentGongKaoSX(){
		Intent intent = new Intent(ActivityContext,GongKaoSXActivity.class);
		intent.putExtra("IFor", "gk");
		startActivity(intent);
	}

	/**
	 * 跳转热点资讯
	 */
	private void IntentInformation(){
		// Opened only from the 热点资讯 image, with examType 6.
		Intent intent = new Intent(ActivityContext, HotZiXunActivity.class);
		intent.putExtra("examType","6");
		startActivity(intent);
	}

	/**
	 * 跳转资料下载AC
	 */
	private void IntentData(){
		// Opened from the materials image and both material "more" links; IFTitleGone carries the
		// same zfgj key the forum screen gets as IFor.
		Intent intent = new Intent(ActivityContext,ZiLiaoActivity.class);
		intent.putExtra("IFTitleGone", "zfgj");
		startActivity(intent);
	}


	/**
	 * Makes no request: it only swaps in the list cached from message 552 for the given key.
	 * Before that message it only keeps the key, and message 552 then shows that tab's list.
	 */
	private void NetLoadingCourse(String type){
		// Because the key is written first, a later message 552 uses it even if this call returns
		// without showing anything.
		mCourseType = type;
		if (mListCoursePromotion != null) {
			mCoursePromotion = mListCoursePromotion.get(type);
			// A new adapter replaces the old one on each call, and mCoursePromotion changes with
			// it, so the course click listener always indexes the list now shown.
			CoursePromotionAdapter ca = new CoursePromotionAdapter(
					ActivityContext, mCoursePromotion, "");
			lv_recommend_content.setAdapter(ca);
		}
	}

	/**
	 * Like NetLoadingCourse, it only shows the list cached from message 555 for the given key and
	 * only keeps the key before that map arrives.
	 */
	private void NetLoadingDATA(String type){
		// Same order as NetLoadingCourse: the key is stored before the null check so message 555
		// can use it.
		mDataType = type;
		if (mListExaminationData != null) {
			mExaminationData = mListExaminationData.get(type);
			if (mExaminationData != null && !mExaminationData.isEmpty()) {
				mExaminationData.get(0).getTitile();
			}
			// The adapter is set even when the tab's list is null or empty, replacing whatever
			// list was shown before.
			ExaminationDataAdapter eda = new ExaminationDataAdapter(ActivityContext, mExaminationData, "");
			lv_data_content.setAdapter(eda);
		}
	}

	/**
	 * Created on the thread that constructs the activity, the main thread, so handleMessage runs
	 * there and may update views.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			// Message codes: 551 forum list, 552 course map, 555 material map, 556 news list, -1
			// network failure; other codes are ignored.
			switch (msg.what) {
				//论坛
				case 551:
					// A null obj leaves the previous list and adapter in place.
					if (msg.obj != null) {
						@SuppressWarnings("unchecked")
						List<ForumExamination> m = (List<ForumExamination>) msg.obj;
						mForumExamination = m;
						ForumAdapter fa = new ForumAdapter(ActivityContext, mForumExamination, "");
						lv_content_forum.setAdapter(fa);
					}
					break;

				//课程推荐
				case 552:
					if (msg.obj != null) {
						// Only the raw Map type is checked at runtime; its key and list element
						// types are not checked here.
						@SuppressWarnings("unchecked")
						Map<String, List<CoursePromotion>> m = (Map<String, List<CoursePromotion>>) msg.obj;
						// Stored before NetLoadingCourse is called so that its null check passes.
						mListCoursePromotion = m;
						// The selected tab's list is shown; zfgj is the key the lin_ncxys tab loads,
						// so the course list starts with that tab's content.
						NetLoadingCourse(mCourseType);
					}
					break;

					//资料
				case 555:
					if (msg.obj != null) {
						@SuppressWarnings("unchecked")
						Map<String, List<ExaminationData>> m = (Map<String, List<ExaminationData>>) msg.obj;
						// Stored before NetLoadingDATA for the same reason as the course map.
						mListExaminationData = m;
						// The selected tab's list is shown; xc is the key the lin_xingce_sydw tab
						// loads, so the data list starts with that tab's content.
						NetLoadingDATA(mDataType);
					}
					break;

					//考试信息
				case 556:
					if (msg.obj != null) {
						@SuppressWarnings("unchecked")
						List<CSInfomation> m = (List<CSInfomation>) msg.obj;
						mCSInfomation = m;
						CSInfomationAdapter csa = new CSInfomationAdapter(ActivityContext, mCSInfomation,"");
						lv_localpublicserviceemploye_content.setAdapter(csa);
					}
					break;

				// Any failed request shows the same toast; a list whose message never arrived
				// stays empty, and taps on it do nothing because its field remains null.
				case -1:
					Toast.makeText(ActivityContext, "网络连接异常",2000).show();
					break;
				default:
					break;
			}
		};
	};
}
