/*
 * Builds a screen of four lists, each filled by a background task started in onCreate, with every
 * task reporting to one Handler that dispatches on the message code. Course and data results
 * arrive as maps keyed by tab name, and mCourseType and mDataType hold the selected key so that a
 * tab chosen before the map arrives is shown once it does. Tab clicks in onClick restyle their tab
 * group and call NetLoadingCourse or NetLoadingDATA, which replace both the backing list and the
 * adapter together. Item clicks read those list fields by position to build Intents for detail,
 * video or web screens, while header images and "more" links open other screens.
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
import com.ht.exam.activity.http.CoursePromotionCreditunionTask;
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
 * Implements OnClickListener so that one onClick serves the images, tabs and "more" links,
 * dispatching on view id; list items and the back button have their own listeners.
 */
public class CreditunionActivity extends Activity implements
		android.view.View.OnClickListener {
	/**
	 * Alias for this, used inside the Handler and the anonymous listeners, where a bare this would
	 * mean the inner object rather than the Activity.
	 */
	private Activity ActivityContext = this;
	private Button btn_back;
	private ImageView img_gongkaodajiangtang;
	private ImageView img_popularconsultation;
	private ImageView img_topsecretinformation;
	private ImageView img_videocourse;
	private LinearLayout lin_gongogngjichu_sydw;
	private LinearLayout lin_ncxys;
	private LinearLayout lin_shenglun_sydw;
	private LinearLayout lin_shizhengredian_sydw;
	private LinearLayout lin_xingce_sydw;
	private LinearLayout lin_yhzp;
	private LinearLayout ln_course_more;
	private LinearLayout ln_data_more;
	private LinearLayout ln_forum_more;
	private ListView lv_content_forum;
	private ListView lv_data_content;
	private ListView lv_localpublicserviceemploye_content;
	private ListView lv_recommend_content;
	/**
	 * Backing lists for the four ListViews, read by position in the item click listeners. Each
	 * stays null until the handler or a tab switch fills it, and each listener checks for null, so
	 * taps before the data arrives do nothing.
	 */
	private List<CoursePromotion> mCoursePromotion;
	private List<CSInfomation> mCSInfomation;
	private List<ExaminationData> mExaminationData;
	private List<ForumExamination> mForumExamination;
	/**
	 * Full results per tab key, stored as they arrive from the tasks; null until then, which the
	 * NetLoading methods use to tell whether a tab switch can show anything yet.
	 */
	private Map<String, List<CoursePromotion>> mListCoursePromotion;
	private Map<String, List<ExaminationData>> mListExaminationData;
	// Key of the selected course tab and data tab.
	private String mCourseType = "ncxys";
	private String mDataType = "xc";
	/**
	 * Scratch holders for the last TextPaint fetched; each tab case overwrites them, so their
	 * values carry no meaning between clicks.
	 */
	private TextPaint tp;
	private TextPaint tp1;
	private TextPaint tp2;
	private TextPaint tp3;
	private TextView txt_course_more;
	private TextView txt_data_more;
	private TextView txt_forum_more;
	private TextView txt_gonggongjichuzhishi_sydw;
	private TextView txt_ncxys;
	private TextView txt_shenglun_sydw;
	private TextView txt_xingce_sydw;
	private TextView txt_xingzhengredian_sydw;
	private TextView txt_yhzp;
	/**
	 * This Handler is built while the Activity is constructed on the main thread, so handleMessage
	 * runs there and may call setAdapter. A message whose obj is null is ignored, leaving the
	 * current list and adapter as they were.
	 */
	private Handler handler=new Handler(){
		public void handleMessage(Message msg){
			switch(msg.what){
			case 551:
				if (msg.obj!=null) {
					mForumExamination=(List<ForumExamination>) msg.obj;
					// The adapter and mForumExamination share the same list, so the position
					// passed to the forum click listener indexes the row that was tapped.
					ForumAdapter fa=new ForumAdapter(ActivityContext, mForumExamination,"");
					lv_content_forum.setAdapter(fa);
				}
				break;
			case -1:
				Toast.makeText(ActivityContext, "网络连接异常", 2000).show();
				break;
			case 552:
				if (msg.obj!=null) {
					// This map is keyed by course tab name. The selected key ("ncxys" at first,
					// matching the bold tab set in initView) is shown at once.
					mListCoursePromotion=(Map<String, List<CoursePromotion>>) msg.obj;
					NetLoadingCourse(mCourseType);
				}
				break;
			case 555:
				if (msg.obj!=null) {
					// This map is keyed by data tab name. The selected key ("xc" at first,
					// matching the bold tab set in initView) is shown at once.
					mListExaminationData=(Map<String, List<ExaminationData>>) msg.obj;
					NetLoadingDATA(mDataType);
				}
				break;
			case 556:
				if (msg.obj!=null) {
					// The field is assigned before the adapter is set, so the click listener on
					// this list reads the same list that is on screen.
					mCSInfomation=(List<CSInfomation>) msg.obj;
					CSInfomationAdapter csa=new CSInfomationAdapter(ActivityContext, mCSInfomation,"");
					lv_localpublicserviceemploye_content.setAdapter(csa);
				}
				break;
			}
		}
	};
	/**
	 * Order matters here: requestWindowFeature must come before setContentView, and initView must
	 * run before initNetWork and initListener, because the handler and the listeners use the views
	 * that initView looks up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 无标题窗口
		super.setContentView(R.layout.creditunion_activity);
		initView();
		initNetWork();
		initListener();
	}

	/**
	 * Looks up every view once and stores it in the fields. The two setFakeBoldText calls mark
	 * txt_ncxys and txt_xingce_sydw as selected, matching the default keys "ncxys" and "xc" in
	 * mCourseType and mDataType, so changing either default also means changing the matching bold
	 * tab here.
	 */
	private void initView() {

		btn_back = (Button) findViewById(R.id.btn_back);

		img_videocourse = (ImageView) findViewById(R.id.img_videocourse);
		img_gongkaodajiangtang = (ImageView) findViewById(R.id.img_gongkaodajiangtang);
		img_popularconsultation = (ImageView) findViewById(R.id.img_popularconsultation);
		img_topsecretinformation = (ImageView) findViewById(R.id.img_topsecretinformation);

		lv_content_forum = (ListView) findViewById(R.id.lv_content_forum);
		lv_recommend_content=(ListView) findViewById(R.id.lv_recommend_content);
		lv_localpublicserviceemploye_content=(ListView) findViewById(R.id.lv_localpublicserviceemploye_content);
		lv_data_content=(ListView) findViewById(R.id.lv_data_content);
		
		// 论坛、课程 更多
		ln_forum_more = (LinearLayout) findViewById(R.id.ln_forum_more);
		ln_course_more = (LinearLayout) findViewById(R.id.ln_course_more);
		txt_forum_more = (TextView) findViewById(R.id.txt_forum_more);
		txt_course_more = (TextView) findViewById(R.id.txt_course_more);
		//资料
		ln_data_more=(LinearLayout) findViewById(R.id.ln_data_more);
		txt_data_more=(TextView) findViewById(R.id.txt_data_more);
		// 农村信用基本知识 	 用滑证品
		lin_ncxys = (LinearLayout) findViewById(R.id.lin_ncxys);
		txt_yhzp = (TextView) findViewById(R.id.txt_yhzp);
		lin_yhzp = (LinearLayout) findViewById(R.id.lin_yhzp);
		txt_ncxys = (TextView) findViewById(R.id.txt_ncxys);
		// 标签项初始化
		lin_xingce_sydw = (LinearLayout) findViewById(R.id.lin_xingce_sydw);
		lin_shenglun_sydw = (LinearLayout) findViewById(R.id.lin_shenglun_sydw);
		lin_shizhengredian_sydw = (LinearLayout) findViewById(R.id.lin_shizhengredian_sydw);
		lin_gongogngjichu_sydw = (LinearLayout) findViewById(R.id.lin_gongogngjichu_sydw);

		txt_xingce_sydw = (TextView) findViewById(R.id.txt_xingce_sydw);
		txt_shenglun_sydw = (TextView) findViewById(R.id.txt_shenglun_sydw);
		txt_xingzhengredian_sydw = (TextView) findViewById(R.id.txt_xingzhengredian_sydw);
		txt_gonggongjichuzhishi_sydw = (TextView) findViewById(R.id.txt_gonggongjichuzhishi_sydw);
		// 加粗
		tp = txt_ncxys.getPaint();
		tp.setFakeBoldText(true);

		tp1 = txt_xingce_sydw.getPaint();
		tp1.setFakeBoldText(true);
	}
	/**
	 * Starts four independent requests, each with its own parameter map and the shared handler.
	 * Each result updates only its own list in its own handler case, so no case depends on another
	 * request having finished first.
	 */
	private void initNetWork(){
		
		Map<String, String> map=new HashMap<String, String>();
		map.put("categoryid", "other");
		map.put("areaid", "1000");
		map.put("typeid", "1000");
		map.put("teacher", "全部");
		map.put("order", "1");
		map.put("page", "1");
		new CivilServantsTask(handler,ActivityContext).execute(map);
		
		Map<String, String> mapTA=new HashMap<String, String>();
		mapTA.put("classType","jr");
		new CoursePromotionCreditunionTask(handler,ActivityContext).execute(mapTA);
		
		Map<String, String> mapZL=new HashMap<String, String>();
		mapZL.put("type","n");
		new ExaminationDataTask(handler, ActivityContext).execute(mapZL);
		
		Map<String, String> mapKX=new HashMap<String, String>();
		mapKX.put("page","1");
		mapKX.put("exam","n");
		new CSInfomationTask(handler, ActivityContext).execute(mapKX);
	}
	private void initListener() {
		img_videocourse.setOnClickListener(this);// 页面跳转----视频课程
		img_gongkaodajiangtang.setOnClickListener(this);// 公考赛事
		img_popularconsultation.setOnClickListener(this);// 热门咨询
		img_topsecretinformation.setOnClickListener(this);// 绝密资料

		// 农村
		lin_ncxys.setOnClickListener(this);
		lin_yhzp.setOnClickListener(this);

		ln_course_more.setOnClickListener(this);
		txt_course_more.setOnClickListener(this);

		ln_forum_more.setOnClickListener(this);
		txt_forum_more.setOnClickListener(this);
		// 标签项初始化
		lin_xingce_sydw.setOnClickListener(this);
		lin_shenglun_sydw.setOnClickListener(this);
		lin_shizhengredian_sydw.setOnClickListener(this);
		lin_gongogngjichu_sydw.setOnClickListener(this);
		
		//资料
		txt_data_more.setOnClickListener(this);
		ln_data_more.setOnClickListener(this);
		
		// A forum tap splits the item's URL through Utils.saveUidVid into a uid at index 0 and a
		// vid at index 1, then picks one of three paths: a web page for the marker pair on a URL
		// containing "gensee", a "no courseware" dialog for the marker pair otherwise, or
		// MediaPlayActivity with uid, videoId and videoName.
		lv_content_forum.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				if (mForumExamination!=null) {
					//进入详情
					String urlString=mForumExamination.get(position).getUrl();
					String []uidVid=Utils.saveUidVid(urlString);
					String uid=uidVid[0];
					String vid=uidVid[1];
					//无 CC 视频且为 gensee 地址时进入网页
					if (uid=="CCEROR"&&vid=="-11111"&&urlString.contains("gensee")) {
						Intent intent=new Intent(ActivityContext, RecordedClassWebActivity.class);
						intent.putExtra("fileUrl", urlString);
						startActivity(intent);
						
					}else if (uid=="CCEROR"&&vid=="-11111") {
						MyToast.showDialog(ActivityContext, "暂无课件");
					}else{
						String vname=mForumExamination.get(position).getTitile();
						Intent intent=new Intent(ActivityContext, MediaPlayActivity.class);
						intent.putExtra("uid", uid);
						intent.putExtra("videoId", vid);
						intent.putExtra("videoName", vname);
		
						startActivity(intent);
					}
					
				}
			}});
		
		lv_recommend_content.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				if (mCoursePromotion!=null) {
					// 进入课程详情
					Intent intent = new Intent();
					intent .setClass(ActivityContext, CommonDetailPlayActivity.class);
					// The rid string must be a decimal integer; anything else makes
					// Integer.parseInt throw NumberFormatException inside the click.
					intent.putExtra("rid",Integer.parseInt(mCoursePromotion.get(position).getRid()));
					startActivity(intent );
					}
				}
			});
		
		lv_localpublicserviceemploye_content.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				if (mCSInfomation!=null) {

					String idString=mCSInfomation.get(position).getId();
					String titleString=mCSInfomation.get(position).getTitle();
					String pubdateString=mCSInfomation.get(position).getPubdate();
					
					Intent intent=new Intent(ActivityContext, FirstDetailActivity.class);
					// Both the consult list and the data list send typeId "168" to
					// FirstDetailActivity; the data list also adds consultIF "ziliao", which is
					// the only extra that tells the two apart.
					intent.putExtra("typeId", "168");
					intent.putExtra("consultid", idString);
					intent.putExtra("consultname", titleString);
					
					// pubdate is taken as seconds since the epoch, so it is multiplied by 1000 for
					// Date's milliseconds, formatted in the default time zone as yyyy/MM/dd, then
					// split on "/" and joined back into yyyyMMdd. In UTC, "86400" gives 86400000
					// ms, then "1970/01/02", then "19700102". A null or non-numeric pubdate makes
					// Long.parseLong throw.
					SimpleDateFormat format =   new SimpleDateFormat( "yyyy/MM/dd"); 
					
				    String consultDate=format.format(new Date(Long.parseLong(pubdateString)*1000));
				    String []ta=consultDate.split("/");
				    String digitsOnly="";
				    for (int i = 0; i < ta.length; i++) {
						digitsOnly =digitsOnly+ta[i] ;
					}
				    consultDate=digitsOnly;
       
					intent.putExtra("consulttime", consultDate);
					startActivity(intent);
						
						}
				}});
		lv_data_content.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				if (mExaminationData!=null) {
					
					Intent intent=new Intent(ActivityContext,FirstDetailActivity.class);
					intent.putExtra("typeId","168");
					intent.putExtra("consultid",mExaminationData.get(position).getId());
					
					intent.putExtra("consultname", mExaminationData.get(position).getTitile());
					
					SimpleDateFormat format =   new SimpleDateFormat( "yyyy/MM/dd"); 
					
				    // Same conversion as in the consult list, applied to senddate: seconds times
				    // 1000, formatted as yyyy/MM/dd, with the slashes removed to give yyyyMMdd.
				    String consultDate=format.format(new Date(Long.parseLong(mExaminationData.get(position).getSenddate())*1000));
				    String []ta=consultDate.split("/");
				    String digitsOnly="";
				    for (int i = 0; i < ta.length; i++) {
						digitsOnly =digitsOnly+ta[i];
					}
				    consultDate=digitsOnly;
       
					intent.putExtra("consulttime",consultDate);
					
					intent.putExtra("consultIF","ziliao");
					startActivity(intent);
					
				}
			}});

		// The back button has its own listener rather than a case in onClick; finish closes this
		// screen and returns to the one below it on the back stack.
		btn_back.setOnClickListener(new View.OnClickListener() {//返回

					@Override
					public void onClick(View v) {

						finish();
					}
				});
	}


	@Override
	public void onClick(View v) {
		// Each "more" area and its text are wired to the same target, so a tap on either one
		// behaves the same. img_gongkaodajiangtang and the forum "more" links both open
		// GreditunionSXActivity with IFor "nxs".
		switch (v.getId()) {
		case R.id.img_videocourse:
			IntentVidecourse();
			break;
		case R.id.img_popularconsultation:
			IntentInformation();
			break;
		case R.id.img_topsecretinformation:
			IntentData();
			break;
			
		case R.id.ln_forum_more:
			IntentCreditunionSX();
			break;
		case R.id.txt_forum_more:
			IntentCreditunionSX();
			break;
		case R.id.ln_course_more:
			IntentVidecourse();
			break;
		case R.id.txt_course_more:
			IntentVidecourse();
			break;
		case R.id.ln_data_more:
			IntentData();
			break;
		case R.id.txt_data_more:
			IntentData();
			break;
		case R.id.img_gongkaodajiangtang:
			IntentGongKaoSX();
			break;
		// Each data tab case restyles all four tabs. The chosen tab gets a #f3434e background with
		// white bold text, and the others get a white background with #989797 plain text. It then
		// loads its key. Adding a data tab means adding it to every one of these cases.
		case R.id.lin_xingce_sydw:
			lin_xingce_sydw
					.setBackgroundColor(Color.parseColor("#f3434e"));
			txt_xingce_sydw.setTextColor(Color.parseColor("#FFFFFF"));
			// 加粗
			tp = txt_xingce_sydw.getPaint();
			tp.setFakeBoldText(true);

			lin_shenglun_sydw.setBackgroundColor(Color.parseColor("#FFFFFF"));
			txt_shenglun_sydw.setTextColor(Color.parseColor("#989797"));
			// 取消加粗
			tp1 = txt_shenglun_sydw.getPaint();
			tp1.setFakeBoldText(false);

			lin_shizhengredian_sydw.setBackgroundColor(Color
					.parseColor("#FFFFFF"));
			txt_xingzhengredian_sydw.setTextColor(Color.parseColor("#989797"));
			// 取消加粗
			tp2 = txt_xingzhengredian_sydw.getPaint();
			tp2.setFakeBoldText(false);

			lin_gongogngjichu_sydw.setBackgroundColor(Color.parseColor("#FFFFFF"));
			txt_gonggongjichuzhishi_sydw.setTextColor(Color.parseColor("#989797"));
			// 取消加粗
			tp3 = txt_gonggongjichuzhishi_sydw.getPaint();
			tp3.setFakeBoldText(false);

			// The key passed here must match a key in the map from the data task; a key the map
			// lacks leaves mExaminationData null.
			NetLoadingDATA("xc");
			break;
		case R.id.lin_shenglun_sydw:
			lin_xingce_sydw
					.setBackgroundColor(Color.parseColor("#FFFFFF"));
			txt_xingce_sydw.setTextColor(Color.parseColor("#989797"));
			// 取消加粗
			tp = txt_xingce_sydw.getPaint();
			tp.setFakeBoldText(false);

			lin_shenglun_sydw.setBackgroundColor(Color.parseColor("#f3434e"));
			txt_shenglun_sydw.setTextColor(Color.parseColor("#FFFFFF"));
			// 加粗
			tp1 = txt_shenglun_sydw.getPaint();
			tp1.setFakeBoldText(true);

			lin_shizhengredian_sydw.setBackgroundColor(Color
					.parseColor("#FFFFFF"));
			txt_xingzhengredian_sydw.setTextColor(Color.parseColor("#989797"));
			// 取消加粗
			tp2 = txt_xingzhengredian_sydw.getPaint();
			tp2.setFakeBoldText(false);

			lin_gongogngjichu_sydw.setBackgroundColor(Color.parseColor("#FFFFFF"));
			txt_gonggongjichuzhishi_sydw.setTextColor(Color.parseColor("#989797"));
			// 取消加粗
			tp3 = txt_gonggongjichuzhishi_sydw.getPaint();
			tp3.setFakeBoldText(false);

			NetLoadingDATA("sl");
			break;
		case R.id.lin_shizhengredian_sydw:
			lin_xingce_sydw
					.setBackgroundColor(Color.parseColor("#FFFFFF"));
			txt_xingce_sydw.setTextColor(Color.parseColor("#989797"));
			// 取消加粗
			tp = txt_xingce_sydw.getPaint();
			tp.setFakeBoldText(false);

			lin_shenglun_sydw.setBackgroundColor(Color.parseColor("#FFFFFF"));
			txt_shenglun_sydw.setTextColor(Color.parseColor("#989797"));
			// 取消加粗
			tp1 = txt_shenglun_sydw.getPaint();
			tp1.setFakeBoldText(false);

			lin_shizhengredian_sydw.setBackgroundColor(Color.parseColor("#f3434e"));
			txt_xingzhengredian_sydw.setTextColor(Color.parseColor("#FFFFFF"));
			// 加粗
			tp2 = txt_xingzhengredian_sydw.getPaint();
			tp2.setFakeBoldText(true);

			lin_gongogngjichu_sydw.setBackgroundColor(Color.parseColor("#FFFFFF"));
			txt_gonggongjichuzhishi_sydw.setTextColor(Color.parseColor("#989797"));
			// 取消加粗
			tp3 = txt_gonggongjichuzhishi_sydw.getPaint();
			tp3.setFakeBoldText(false);

			NetLoadingDATA("szrd");
			break;
		case R.id.lin_gongogngjichu_sydw:
			lin_xingce_sydw
					.setBackgroundColor(Color.parseColor("#FFFFFF"));
			txt_xingce_sydw.setTextColor(Color.parseColor("#989797"));
			// 取消加粗
			tp = txt_xingce_sydw.getPaint();
			tp.setFakeBoldText(false);

			lin_shenglun_sydw.setBackgroundColor(Color.parseColor("#FFFFFF"));
			txt_shenglun_sydw.setTextColor(Color.parseColor("#989797"));
			// 取消加粗
			tp1 = txt_shenglun_sydw.getPaint();
			tp1.setFakeBoldText(false);

			lin_shizhengredian_sydw.setBackgroundColor(Color.parseColor("#FFFFFF"));
			txt_xingzhengredian_sydw.setTextColor(Color.parseColor("#989797"));
			// 取消加粗
			tp2 = txt_xingzhengredian_sydw.getPaint();
			tp2.setFakeBoldText(false);

			lin_gongogngjichu_sydw.setBackgroundColor(Color.parseColor("#f3434e"));
			txt_gonggongjichuzhishi_sydw.setTextColor(Color.parseColor("#FFFFFF"));
			// 加粗
			tp3 = txt_gonggongjichuzhishi_sydw.getPaint();
			tp3.setFakeBoldText(true);

			NetLoadingDATA("ggjczs");
			break;
			
		// The two course tabs follow the same selected and unselected styling as the data tabs,
		// but load keys from mListCoursePromotion instead.
		case R.id.lin_ncxys:
			lin_ncxys.setBackgroundColor(Color.parseColor("#f3434e"));
			txt_ncxys.setTextColor(Color.parseColor("#FFFFFF"));
			// 加粗
			tp = txt_ncxys.getPaint();
			tp.setFakeBoldText(true);
			// 用滑证品
			lin_yhzp.setBackgroundColor(Color.parseColor("#FFFFFF"));
			txt_yhzp.setTextColor(Color.parseColor("#989797"));
			// 取消加粗
			tp1 = txt_yhzp.getPaint();
			tp1.setFakeBoldText(false);

			// "ncxys" is the default course key, the one initView marks bold and the handler shows
			// when the course map first arrives.
			NetLoadingCourse("ncxys");
			break;
		case R.id.lin_yhzp:
			lin_ncxys.setBackgroundColor(Color.parseColor("#FFFFFF"));
			txt_ncxys.setTextColor(Color.parseColor("#989797"));
			// 取消加粗
			tp = txt_ncxys.getPaint();
			tp.setFakeBoldText(false);
			// 用滑证品
			lin_yhzp.setBackgroundColor(Color.parseColor("#f3434e"));
			txt_yhzp.setTextColor(Color.parseColor("#FFFFFF"));
			// 加粗
			tp1 = txt_yhzp.getPaint();
			tp1.setFakeBoldText(true);
			NetLoadingCourse("yhzp");
			break;
		}

	}

	/**
	 * 页面跳转---更多论坛
	 */
	private void IntentCreditunionSX() {
		// Opens GreditunionSXActivity with the same extra that IntentGongKaoSX sends, so both
		// entry points lead to the same screen.
		final Intent intent = new Intent(ActivityContext,GreditunionSXActivity.class);
		intent.putExtra("IFor", "nxs");
		startActivity(intent);
	}

	/**
	 * 页面跳转---更多课程
	 */
	private void IntentVidecourse() {
		Intent intent = new Intent(ActivityContext, ShopListClassActivity.class);
		intent.putExtra("CategoryId", "22"); // 信用社课程CategoryId
		intent.putExtra("catName","信用社");
		intent.putExtra("IFIne", "xys"); // 区分筛选
		startActivity(intent);
	}
	/**
	 * 页面跳转---公考赛事
	 */
	private void IntentGongKaoSX() {
		Intent intent = new Intent(ActivityContext, GreditunionSXActivity.class);
		intent.putExtra("IFor", "nxs");
		startActivity(intent);
	}
	/**
	 * 页面跳转---热门资讯
	 */
	private void IntentInformation() {
		// examType "22" is the same value that IntentVidecourse passes as CategoryId.
		Intent intent = new Intent(ActivityContext, HotZiXunActivity.class);
		intent.putExtra("examType", "22");
		startActivity(intent);

	}
	/**
	 * 页面跳转---绝密资料
	 */
	private void IntentData() {
		Intent intent = new Intent(ActivityContext, ZiLiaoActivity.class);
		// IFTitleGone "xys" is passed to ZiLiaoActivity on every path into it, whether from the
		// header image or from either data "more" link.
		intent.putExtra("IFTitleGone", "xys");
		startActivity(intent);
	}
	/**
	 * The key is stored before the null check, so a tab chosen before the map arrives is the one
	 * the handler shows when it does. If the map lacks the key, mCoursePromotion becomes null, and
	 * the click listener then ignores taps on this list.
	 */
	private void NetLoadingCourse(String name) {
		mCourseType = name;
		if (mListCoursePromotion!=null) {
			// mCoursePromotion is replaced together with the adapter, so click positions on
			// lv_recommend_content always index the list on screen. Before the map arrives a tab
			// click only keeps the key, which the map's arrival shows.
			mCoursePromotion=mListCoursePromotion.get(name);
			CoursePromotionAdapter ca=new CoursePromotionAdapter(ActivityContext, mCoursePromotion,"");
			lv_recommend_content.setAdapter(ca);
		}
	}
	/**
	 * This mirrors NetLoadingCourse for the data tabs: the key is saved first, and the list and
	 * adapter are replaced only once mListExaminationData has arrived.
	 */
	private void NetLoadingDATA(String indexString) {
		mDataType = indexString;
		if (mListExaminationData!=null) {
			// mExaminationData is kept in step with the adapter so click positions on
			// lv_data_content match. Before the map arrives a tab click only keeps the key.
			mExaminationData=mListExaminationData.get(indexString);
			if (mExaminationData!=null&&!mExaminationData.isEmpty()) {
				mExaminationData.get(0).getTitile();
			}
			
			// A fresh adapter is built on each switch, even when the key is missing and
			// mExaminationData is null; this keeps the adapter in step with the field that the
			// click listener reads.
			ExaminationDataAdapter eda=new ExaminationDataAdapter(ActivityContext, mExaminationData, "");
			lv_data_content.setAdapter(eda);
			
		}
	}
}
