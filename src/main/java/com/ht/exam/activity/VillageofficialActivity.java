/*
 * A screen with four content lists: a forum list, course recommendations, news items and study
 * materials. onCreate creates a main-thread Handler first, then finds the views, then starts four
 * background tasks that report back to that Handler through msg.what codes 551, 552, 555 and 556,
 * or -1 on error. Two of the results are maps keyed by tab; rows of tabs pick which list from
 * those maps is shown, with no new request. List item clicks and header taps open other activities
 * and pass the tapped item's fields as Intent extras.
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
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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

//村官
public class VillageofficialActivity extends Activity implements OnClickListener{

	/**
	 * Holds this activity so that anonymous listeners and the Handler can use it as a Context
	 * without writing VillageofficialActivity.this.
	 */
	private Activity ActivityContext = this;
	private Button btn_back;
	/**
	 * Each ListView gets a new adapter whenever its data arrives or its tab changes; the
	 * item-click handlers below read the matching backing field, not the adapter.
	 */
	private ListView lv_content_forum,lv_recommend_content,lv_localpublicserviceemploye_content,lv_data_content;
	private List<ForumExamination> mForumExamination;
	private List<CoursePromotion> mCoursePromotion;
	/**
	 * Filled once by message 552 and kept for the whole screen, so each course tab click only
	 * looks up another key.
	 */
	private Map<String,List<CoursePromotion>> mListCoursePromotion;
	/**
	 * Filled once by message 555; keyed by data-tab keys such as "xc" or "sl".
	 */
	private Map<String, List<ExaminationData>> mListExaminationData;
	// Key of the selected course tab and data tab.
	private String mCourseType = "zfgj";
	private String mDataType = "xc";
	/**
	 * The list behind the study-material ListView that is showing now; item clicks use the click
	 * position as an index into it.
	 */
	private List<ExaminationData> mExaminationData;
	/**
	 * Set by message 556 and read by the news list's item clicks.
	 */
	private List<CSInfomation> mCSInfomation;
	private ImageView img_videocourse,img_gongkaodajiangtang,img_popularconsultation,img_topsecretinformation;
	private Handler handler;
	private LinearLayout ln_course_more,ln_forum_more,ln_data_more;
	private TextView txt_forum_more,txt_course_more,txt_data_more;
	/**
	 * These four paints are reused by both tab groups in onClick and hold no state between clicks.
	 */
	private TextPaint tp,tp1,tp2,tp3;
	private TextView txt_fyjcy,txt_gabf;
	private LinearLayout lin_fyjcy,lin_gabf;
	private LinearLayout lin_ncxys,lin_yhzp;
	private TextView txt_ncxys,txt_yhzp;
	private LinearLayout lin_xingce_sydw,lin_shenglun_sydw,lin_shizhengredian_sydw,lin_gongogngjichu_sydw;
	private TextView txt_xingce_sydw,txt_shenglun_sydw,txt_xingzhengredian_sydw,txt_gonggongjichuzhishi_sydw;
	private TextView tv_title,txt_content_title_one;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initHandler must run before initNetWork because each task is given the handler. initView
		// must run before initListener because listeners are attached to the views it finds.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		super.setContentView(R.layout.villageofficial_activity);
		initHandler();
		initView();
		initNetWork();
		initListener();
	}
	private void initView()
	{
		btn_back = (Button) findViewById(R.id.btn_back);

		img_videocourse = (ImageView) findViewById(R.id.img_videocourse);
		img_gongkaodajiangtang = (ImageView) findViewById(R.id.img_gongkaodajiangtang);
		img_popularconsultation = (ImageView) findViewById(R.id.img_popularconsultation);
		img_topsecretinformation = (ImageView) findViewById(R.id.img_topsecretinformation);
		
		 lv_content_forum = (ListView) findViewById(R.id.lv_content_forum);
		 lv_recommend_content = (ListView) findViewById(R.id.lv_recommend_content);
		 lv_localpublicserviceemploye_content = (ListView) findViewById(R.id.lv_localpublicserviceemploye_content);
		 lv_data_content = (ListView) findViewById(R.id.lv_data_content);
		
		ln_forum_more = (LinearLayout) findViewById(R.id.ln_forum_more);
		ln_course_more = (LinearLayout) findViewById(R.id.ln_course_more);
		
		txt_forum_more = (TextView) findViewById(R.id.txt_forum_more);
		txt_course_more = (TextView) findViewById(R.id.txt_course_more); 
		
		ln_data_more = (LinearLayout) findViewById(R.id.ln_data_more);
		txt_data_more = (TextView) findViewById(R.id.txt_data_more); 
		
		txt_fyjcy = (TextView) findViewById(R.id.txt_fyjcy); 	
		txt_gabf = (TextView) findViewById(R.id.txt_gabf); 
		lin_fyjcy = (LinearLayout) findViewById(R.id.lin_fyjcy);
		lin_gabf = (LinearLayout) findViewById(R.id.lin_gabf);
		
		lin_ncxys = (LinearLayout) findViewById(R.id.lin_ncxys); 
		txt_yhzp = (TextView) findViewById(R.id.txt_yhzp); 	
		lin_yhzp = (LinearLayout) findViewById(R.id.lin_yhzp);
		txt_ncxys = (TextView) findViewById(R.id.txt_ncxys); 
		
		lin_xingce_sydw = (LinearLayout) findViewById(R.id.lin_xingce_sydw);
		lin_shenglun_sydw = (LinearLayout) findViewById(R.id.lin_shenglun_sydw);
		lin_shizhengredian_sydw = (LinearLayout) findViewById(R.id.lin_shizhengredian_sydw);
		lin_gongogngjichu_sydw = (LinearLayout) findViewById(R.id.lin_gongogngjichu_sydw);
		txt_xingce_sydw = (TextView) findViewById(R.id.txt_xingce_sydw); 
		txt_shenglun_sydw = (TextView) findViewById(R.id.txt_shenglun_sydw); 
		txt_xingzhengredian_sydw = (TextView) findViewById(R.id.txt_xingzhengredian_sydw);
		txt_gonggongjichuzhishi_sydw = (TextView) findViewById(R.id.txt_gonggongjichuzhishi_sydw);
		
		tv_title = (TextView) findViewById(R.id.tv_title); 
		txt_content_title_one = (TextView) findViewById(R.id.txt_content_title_one); 
		
	}

	private void initHandler(){
	// The Handler is created in onCreate on the main thread, so handleMessage runs there too. It
	// cannot run before onCreate returns, so every view it touches already exists. A message whose
	// obj is null leaves that list as it was.
	handler = new Handler(){
        @Override
		public void handleMessage(Message msg) {
			switch(msg.what)
			{
				case 551:
				{
					if(msg.obj != null)
					{
						// The list is kept in a field so that the item-click handler can map a
						// tapped position back to its ForumExamination.
						mForumExamination = (List<ForumExamination>) msg.obj;
								
						 ForumAdapter fa = new ForumAdapter(ActivityContext,mForumExamination,"");
						 lv_content_forum.setAdapter(fa);
					}
				}
				break;	
				case 552:
				{
					if(msg.obj != null)
					{
						mListCoursePromotion = (Map<String, List<CoursePromotion>>)msg.obj;
						// Once the course map arrives, the selected tab's list is shown ("zfgj" for
						// the initially highlighted lin_ncxys tab). Later tab clicks read the same map
						// without new requests.
						NetLoadingCourse(mCourseType);
					}
				}
				break;	
				case 555:
				{
					if(msg.obj != null)
					{
						mListExaminationData = (Map<String, List<ExaminationData>>)msg.obj;
						// Once the data map arrives, the selected tab's list is shown ("xc" for the
						// lin_xingce_sydw tab). The other data tabs use the keys "sl", "szrd" and
						// "ggjczs".
						NetLoadingDATA(mDataType);
					}
				}
				break;	
				case 556:
				{
					if(msg.obj != null)
					{
						// Like 551, the list is kept for the news list's item-click handler.
						mCSInfomation = (List<CSInfomation>) msg.obj;
						
						CSInfomationAdapter csa = new CSInfomationAdapter(ActivityContext,mCSInfomation,"");
						lv_localpublicserviceemploye_content.setAdapter(csa);
					}
				}
				break;	
				case -1:
				{
					// Any task that posts what == -1 triggers only this toast. The lists keep
					// whatever they showed before.
					Toast.makeText(ActivityContext, "网络连接异常", 2000).show();
				}
				break;	
			}
		}
	};
	}
	/**
	 * Starts all four requests back to back. Their replies can come in any order because each one
	 * writes to its own field and ListView. Each task gets its parameter map through execute and
	 * the shared handler for its result.
	 */
	private void initNetWork()
	{
		//论坛请求参数
		Map<String,String> map = new HashMap<String, String>();
        map.put("categoryid", "c");
        map.put("areaid", "1000");
        map.put("typeid", "1000");
        map.put("teacher", "全部");
        map.put("order", "1");
        map.put("page", "1");
        
    	CivilServantsTask st = new CivilServantsTask(handler, ActivityContext);
		st.execute(map);
		
		
    	//课程推荐请求参数
		Map<String,String> mapTA = new HashMap<String, String>();
        mapTA.put("classType", "qt");
    	// The reply to this request is a map keyed by course tab. The handler's 552 case stores it
    	// and shows the key in mCourseType.
    	CoursePromotionCredPoliceTask st1 = new CoursePromotionCredPoliceTask(handler, ActivityContext);
    	st1.execute(mapTA);
    	
    	//备考资料请求参数
		Map<String,String> mapZL = new HashMap<String, String>();
		mapZL.put("type", "c");
    	// The reply is a map keyed by data tab and is handled by case 555 in the same way, using
    	// mDataType.
    	ExaminationDataTask stZL = new ExaminationDataTask(handler, ActivityContext);
    	stZL.execute(mapZL);
    	
    	//热门快讯请求参数
		Map<String,String> mapKX = new HashMap<String, String>();
		mapKX.put("page", "1");
		mapKX.put("exam", "d");
	    CSInfomationTask stKX = new CSInfomationTask(handler, ActivityContext);
	    stKX.execute(mapKX);
	
		
	
	}
	private void initListener()
	{  
		// The header texts are set here, after initView has found both TextViews.
		tv_title.setText("村官");
		txt_content_title_one.setText("村官解读大讲堂");
		
		img_videocourse.setOnClickListener(this);
		img_gongkaodajiangtang.setOnClickListener(this);
		img_popularconsultation.setOnClickListener(this);
		img_topsecretinformation.setOnClickListener(this);
		
		lin_ncxys.setOnClickListener(this);
		lin_yhzp.setOnClickListener(this);
		
		ln_course_more.setOnClickListener(this);
		
		txt_course_more.setOnClickListener(this);
		
		ln_forum_more.setOnClickListener(this);
		
		txt_forum_more.setOnClickListener(this);
		
		lin_xingce_sydw.setOnClickListener(this);
		lin_shenglun_sydw.setOnClickListener(this);
		lin_shizhengredian_sydw.setOnClickListener(this);
		lin_gongogngjichu_sydw.setOnClickListener(this);
		
		txt_data_more.setOnClickListener(this);
		ln_data_more.setOnClickListener(this);
		
		lin_fyjcy.setOnClickListener(this);
		lin_gabf.setOnClickListener(this);
		
		lv_content_forum.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// mForumExamination is null until message 551 arrives, so taps before then do
				// nothing.
				if(mForumExamination != null)
				{
					String urlString = mForumExamination.get(position).getUrl();
					// The URL is split into a two-element array: uid first, vid second. The
					// branches below depend on that pair.
					String[] uidVid = Utils.saveUidVid(urlString);
					String uid =uidVid[0];
					String vid = uidVid[1];
					// If the pair equals ("CCEROR", "-11111") and the URL contains "gensee", the
					// URL opens in RecordedClassWebActivity. If the pair matches but the URL does
					// not, a "暂无课件" dialog appears. Any other pair goes to MediaPlayActivity with
					// uid, vid and the item title.
					if(uid=="CCEROR"&&vid=="-11111"&&urlString.contains("gensee"))
					{
						Intent intent = new Intent(VillageofficialActivity.this.ActivityContext,RecordedClassWebActivity.class);
						intent.putExtra("fileUrl", urlString);
						startActivity(intent);
					}
					else if(uid=="CCEROR"&&vid=="-11111")
					{
						MyToast.showDialog(VillageofficialActivity.this.ActivityContext, "暂无课件");
					}
					else 
					{
						String vname = mForumExamination.get(position).getTitile();
						Intent intent = new Intent(VillageofficialActivity.this.ActivityContext,MediaPlayActivity.class);
						intent.putExtra("uid", uid);
						intent.putExtra("videoId", vid);
						intent.putExtra("videoName", vname);
						startActivity(intent);
					}
				}
			}
		});
		
		lv_recommend_content.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// mCoursePromotion is the list for the course tab now selected, set by
				// NetLoadingCourse, so a position always refers to the visible tab's data.
				if(mCoursePromotion != null)
				{
					Intent intent = new Intent();
					intent.setClass(ActivityContext, CommonDetailPlayActivity.class);
					// rid is a String on the model but goes out as an int extra. A value that is
					// not numeric makes Integer.parseInt throw NumberFormatException.
					int rid = Integer.parseInt(mCoursePromotion.get(position).getRid());
					intent.putExtra("rid", rid);
					startActivity(intent);
				}
			}
		});
		
		lv_localpublicserviceemploye_content.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				if(mCSInfomation != null)
				{
					String idString = mCSInfomation.get(position).getId();
					String titleString = mCSInfomation.get(position).getTitle();
					String pubdateString = mCSInfomation.get(position).getPubdate();
					Intent intent = new Intent(VillageofficialActivity.this.ActivityContext,FirstDetailActivity.class);
					intent.putExtra("typeId", "168");	
					intent.putExtra("consultid",idString);
					intent.putExtra("consultname",titleString);
					
					// pubdate is read as seconds since the epoch and multiplied by 1000 to get the
					// milliseconds Date expects; for example, "100" becomes 100000 ms. The date is
					// formatted as yyyy/MM/dd in the device time zone and split on "/", and the
					// loop joins the three parts with no separator, giving yyyyMMdd.
					String[] timeArray = new SimpleDateFormat("yyyy/MM/dd").format(new Date(Long.parseLong(pubdateString)*1000L)).split("/");
					String timeNew = "";
					for(int i=0;i<timeArray.length;i++)
						timeNew+=timeArray[i];
					intent.putExtra("consulttime",timeNew);
					startActivity(intent);					
				}
			}
		});
		lv_data_content.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// mExaminationData may be the list of any data tab; it follows the last
				// NetLoadingDATA call.
				if(mExaminationData != null)
				{
					Intent intent = new Intent(VillageofficialActivity.this.ActivityContext,FirstDetailActivity.class);
					intent.putExtra("typeId", "168");
					intent.putExtra("consultid",mExaminationData.get(position).getId());
					intent.putExtra("consultname",mExaminationData.get(position).getTitile());
					// senddate goes through the same seconds-to-milliseconds step as the news
					// date. Removing the slashes with replace gives the same yyyyMMdd form as the
					// loop in the news handler.
					String time = new SimpleDateFormat("yyyy/MM/dd").format(new Date(Long.parseLong(mExaminationData.get(position).getSenddate())*1000L));
					intent.putExtra("consulttime",time.replace("/", ""));
					// This extra is what separates a study-material detail from a news detail.
					// Both use FirstDetailActivity with typeId "168".
					intent.putExtra("consultIF","ziliao");
					startActivity(intent);
				}
			}
		});
		//返回按钮
		btn_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				VillageofficialActivity.this.finish();
			}
		});
	
		
	}
	@Override
	public void onClick(View v) {
		// Each "more" row and the TextView inside it lead to the same target, so a tap on either
		// one works.
		switch(v.getId())
		{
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
				
			case R.id.lin_xingce_sydw:
			    // Each data-tab case sets all four tabs, not just the one tapped. The tapped tab
			    // gets the red background, white bold text; the other three get a white
			    // background, grey text and no bold. Exactly one tab stays highlighted whatever
			    // the earlier state was.
			    lin_xingce_sydw.setBackgroundColor(Color.parseColor("#f3434e"));
			    txt_xingce_sydw.setTextColor(Color.parseColor("#FFFFFF"));
			    tp = txt_xingce_sydw.getPaint(); 		
			    tp.setFakeBoldText(true);
			    
			    lin_shenglun_sydw.setBackgroundColor(Color.parseColor("#FFFFFF"));
			    txt_shenglun_sydw.setTextColor(Color.parseColor("#989797"));
			    tp1 = txt_shenglun_sydw.getPaint(); 		
			    tp1.setFakeBoldText(false);
			    
				lin_shizhengredian_sydw.setBackgroundColor(Color.parseColor("#FFFFFF"));
				txt_xingzhengredian_sydw.setTextColor(Color.parseColor("#989797"));
			    tp2 = txt_xingzhengredian_sydw.getPaint(); 		
			    tp2.setFakeBoldText(false);
			    
				lin_gongogngjichu_sydw.setBackgroundColor(Color.parseColor("#FFFFFF"));
				txt_gonggongjichuzhishi_sydw.setTextColor(Color.parseColor("#989797"));
			    tp3 = txt_gonggongjichuzhishi_sydw.getPaint(); 		
			    tp3.setFakeBoldText(false);
			    
			    // The key passed here must match a key in mListExaminationData; case 555 uses the
			    // same keys through mDataType.
			    NetLoadingDATA("xc");
			    break;
			case R.id.lin_shenglun_sydw:
			    lin_xingce_sydw.setBackgroundColor(Color.parseColor("#FFFFFF"));
			    txt_xingce_sydw.setTextColor(Color.parseColor("#989797"));
			    tp = txt_xingce_sydw.getPaint(); 		
			    tp.setFakeBoldText(false);
			    
			    lin_shenglun_sydw.setBackgroundColor(Color.parseColor("#f3434e"));
			    txt_shenglun_sydw.setTextColor(Color.parseColor("#FFFFFF"));
			    tp1 = txt_shenglun_sydw.getPaint(); 		
			    tp1.setFakeBoldText(true);
			    
				lin_shizhengredian_sydw.setBackgroundColor(Color.parseColor("#FFFFFF"));
				txt_xingzhengredian_sydw.setTextColor(Color.parseColor("#989797"));
			    tp2 = txt_xingzhengredian_sydw.getPaint(); 		
			    tp2.setFakeBoldText(false);
			    
				lin_gongogngjichu_sydw.setBackgroundColor(Color.parseColor("#FFFFFF"));
				txt_gonggongjichuzhishi_sydw.setTextColor(Color.parseColor("#989797"));
			    tp3 = txt_gonggongjichuzhishi_sydw.getPaint(); 		
			    tp3.setFakeBoldText(false);
			    
			    NetLoadingDATA("sl");
			    break;
			case R.id.lin_shizhengredian_sydw:
			    lin_xingce_sydw.setBackgroundColor(Color.parseColor("#FFFFFF"));
			    txt_xingce_sydw.setTextColor(Color.parseColor("#989797"));
			    tp = txt_xingce_sydw.getPaint(); 		
			    tp.setFakeBoldText(false);
			    
			    lin_shenglun_sydw.setBackgroundColor(Color.parseColor("#FFFFFF"));
			    txt_shenglun_sydw.setTextColor(Color.parseColor("#989797"));
			    tp1 = txt_shenglun_sydw.getPaint(); 		
			    tp1.setFakeBoldText(false);
			    
				lin_shizhengredian_sydw.setBackgroundColor(Color.parseColor("#f3434e"));
				txt_xingzhengredian_sydw.setTextColor(Color.parseColor("#FFFFFF"));
			    tp2 = txt_xingzhengredian_sydw.getPaint(); 		
			    tp2.setFakeBoldText(true);
			    
				lin_gongogngjichu_sydw.setBackgroundColor(Color.parseColor("#FFFFFF"));
				txt_gonggongjichuzhishi_sydw.setTextColor(Color.parseColor("#989797"));
			    tp3 = txt_gonggongjichuzhishi_sydw.getPaint(); 		
			    tp3.setFakeBoldText(false);
			    
			    NetLoadingDATA("szrd");
			    break;
			case R.id.lin_gongogngjichu_sydw:
			    lin_xingce_sydw.setBackgroundColor(Color.parseColor("#FFFFFF"));
			    txt_xingce_sydw.setTextColor(Color.parseColor("#989797"));
			    tp = txt_xingce_sydw.getPaint(); 		
			    tp.setFakeBoldText(false);
			    
			    lin_shenglun_sydw.setBackgroundColor(Color.parseColor("#FFFFFF"));
			    txt_shenglun_sydw.setTextColor(Color.parseColor("#989797"));
			    tp1 = txt_shenglun_sydw.getPaint(); 		
			    tp1.setFakeBoldText(false);
			    
				lin_shizhengredian_sydw.setBackgroundColor(Color.parseColor("#FFFFFF"));
				txt_xingzhengredian_sydw.setTextColor(Color.parseColor("#989797"));
			    tp2 = txt_xingzhengredian_sydw.getPaint(); 		
			    tp2.setFakeBoldText(false);
			    
				lin_gongogngjichu_sydw.setBackgroundColor(Color.parseColor("#f3434e"));
				txt_gonggongjichuzhishi_sydw.setTextColor(Color.parseColor("#FFFFFF"));
			    tp3 = txt_gonggongjichuzhishi_sydw.getPaint(); 		
			    tp3.setFakeBoldText(true);
			    
			    NetLoadingDATA("ggjczs");
			    break;
		    
			case R.id.lin_ncxys:
			    // The course tabs use the same four-way reset as the data tabs. The key for each
			    // tab is fixed here: lin_ncxys "zfgj", lin_yhzp "gazj", lin_fyjcy "fyjcy" and
			    // lin_gabf "gabf".
			    lin_ncxys.setBackgroundColor(Color.parseColor("#f3434e"));
			    txt_ncxys.setTextColor(Color.parseColor("#FFFFFF"));
			    tp = txt_ncxys.getPaint(); 		
			    tp.setFakeBoldText(true);
			    
			    lin_yhzp.setBackgroundColor(Color.parseColor("#FFFFFF"));
			    txt_yhzp.setTextColor(Color.parseColor("#989797"));
			    tp1 = txt_yhzp.getPaint(); 		
			    tp1.setFakeBoldText(false);
			    
				lin_fyjcy.setBackgroundColor(Color.parseColor("#FFFFFF"));
				txt_fyjcy.setTextColor(Color.parseColor("#989797"));
			    tp2 = txt_fyjcy.getPaint(); 		
			    tp2.setFakeBoldText(false);
			    
				lin_gabf.setBackgroundColor(Color.parseColor("#FFFFFF"));
				txt_gabf.setTextColor(Color.parseColor("#989797"));
			    tp3 = txt_gabf.getPaint(); 		
			    tp3.setFakeBoldText(false);
			    
			    // This key matches the default value of mCourseType, so the tab shown when message
			    // 552 first arrives is this one, unless another tab was tapped before then.
			    NetLoadingCourse("zfgj");
			    break;
			case R.id.lin_yhzp:
			    lin_ncxys.setBackgroundColor(Color.parseColor("#FFFFFF"));
			    txt_ncxys.setTextColor(Color.parseColor("#989797"));
			    tp = txt_ncxys.getPaint(); 		
			    tp.setFakeBoldText(false);
			    
			    lin_yhzp.setBackgroundColor(Color.parseColor("#f3434e"));
			    txt_yhzp.setTextColor(Color.parseColor("#FFFFFF"));
			    tp1 = txt_yhzp.getPaint(); 		
			    tp1.setFakeBoldText(true);
			    
				lin_fyjcy.setBackgroundColor(Color.parseColor("#FFFFFF"));
				txt_fyjcy.setTextColor(Color.parseColor("#989797"));
			    tp2 = txt_fyjcy.getPaint(); 		
			    tp2.setFakeBoldText(false);
			    
				lin_gabf.setBackgroundColor(Color.parseColor("#FFFFFF"));
				txt_gabf.setTextColor(Color.parseColor("#989797"));
			    tp3 = txt_gabf.getPaint(); 		
			    tp3.setFakeBoldText(false);
			    
			    NetLoadingCourse("gazj");
			    break;		
			case R.id.lin_fyjcy:
			    lin_ncxys.setBackgroundColor(Color.parseColor("#FFFFFF"));
			    txt_ncxys.setTextColor(Color.parseColor("#989797"));
			    tp = txt_ncxys.getPaint(); 		
			    tp.setFakeBoldText(false);
			    
			    lin_yhzp.setBackgroundColor(Color.parseColor("#FFFFFF"));
			    txt_yhzp.setTextColor(Color.parseColor("#989797"));
			    tp1 = txt_yhzp.getPaint(); 		
			    tp1.setFakeBoldText(false);
			    
				lin_fyjcy.setBackgroundColor(Color.parseColor("#f3434e"));
				txt_fyjcy.setTextColor(Color.parseColor("#FFFFFF"));
			    tp2 = txt_fyjcy.getPaint(); 		
			    tp2.setFakeBoldText(true);
			    
				lin_gabf.setBackgroundColor(Color.parseColor("#FFFFFF"));
				txt_gabf.setTextColor(Color.parseColor("#989797"));
			    tp3 = txt_gabf.getPaint(); 		
			    tp3.setFakeBoldText(false);
			    
			    NetLoadingCourse("fyjcy");
			    break;
		    case R.id.lin_gabf:
			    lin_ncxys.setBackgroundColor(Color.parseColor("#FFFFFF"));
			    txt_ncxys.setTextColor(Color.parseColor("#989797"));
			    tp = txt_ncxys.getPaint(); 		
			    tp.setFakeBoldText(false);
			    
			    lin_yhzp.setBackgroundColor(Color.parseColor("#FFFFFF"));
			    txt_yhzp.setTextColor(Color.parseColor("#989797"));
			    tp1 = txt_yhzp.getPaint(); 		
			    tp1.setFakeBoldText(false);
			    
				lin_fyjcy.setBackgroundColor(Color.parseColor("#FFFFFF"));
				txt_fyjcy.setTextColor(Color.parseColor("#989797"));
			    tp2 = txt_fyjcy.getPaint(); 		
			    tp2.setFakeBoldText(false);
			    
				lin_gabf.setBackgroundColor(Color.parseColor("#f3434e"));
				txt_gabf.setTextColor(Color.parseColor("#FFFFFF"));
			    tp3 = txt_gabf.getPaint(); 		
			    tp3.setFakeBoldText(true);
			    
			    NetLoadingCourse("gabf");
			    break;
		  default:
		    	break;
		}
	}
	private void IntentCreditunionSX()
	{
		Intent intent = new Intent(ActivityContext,PoliceofficersSXActivity.class);
		// Forum "more" taps go to the list screen with the "IFor" extra set to "zfgj".
		intent.putExtra("IFor", "zfgj");
		startActivity(intent);
	}
	
	//视频课程跳转
	private void IntentVidecourse()
	{
		Intent intent = new Intent(ActivityContext,ShopListClassActivity.class);
		// Used by the course "more" links and the video-course image. It opens the shop list with
		// category "10" and the "cg" flag.
		intent.putExtra("CategoryId","10");
		intent.putExtra("catName","村官");
		intent.putExtra("IFIne","cg");
		startActivity(intent);
	}	
//公考通用
	private void IntentGongKaoSX()
	{
		Intent intent = new Intent(ActivityContext,GongKaoSXActivity.class);
		intent.putExtra("IFor", "gk");
		startActivity(intent);
	}
	//每日热点跳转
	private void IntentInformation()
	{
		// Opens the hot news list with the examType extra set to "2".
		Intent intent = new Intent(ActivityContext,HotZiXunActivity.class);
		intent.putExtra("examType", "2");	
		startActivity(intent);		
	}
	//备考资料跳转
	private void IntentData()
	{
		// The study-material "more" links and the top image both come here.
		Intent intent = new Intent(ActivityContext,ZiLiaoActivity.class);
		intent.putExtra("IFTitleGone", "zfgj");	
		startActivity(intent);		

	}	
	
	//网络请求课程
	private void NetLoadingCourse(String type)
	{
		// The key is saved even when the map has not arrived yet. If a tab is tapped before
		// message 552, the handler later shows the list for that tab, not the default one.
		mCourseType = type;
        if(mListCoursePromotion != null)
        {
        	// Map.get returns null for a key the reply lacks, and that null becomes both the
        	// adapter's list and mCoursePromotion. The item-click guard then ignores taps.
        	mCoursePromotion = mListCoursePromotion.get(type);		
			CoursePromotionAdapter ca = new CoursePromotionAdapter(ActivityContext,mCoursePromotion,"");
			lv_recommend_content.setAdapter(ca);
        }
    

    
	}
		
	//网络请求备考资料
	private void NetLoadingDATA(String type)
	{
		// Like NetLoadingCourse, the key is saved first so that a later message 555 shows the tab
		// chosen most recently.
		mDataType = type;
      if(mListExaminationData != null)
      {
		mExaminationData = mListExaminationData.get(type);
		if(mExaminationData != null && !mExaminationData.isEmpty())
			mExaminationData.get(0).getTitile();
		// A missing key gives a null list here as well, and that list goes to the adapter as is.
		ExaminationDataAdapter eda = new ExaminationDataAdapter(ActivityContext,mExaminationData,"");
		lv_data_content.setAdapter(eda);
      }
	}
	
}
