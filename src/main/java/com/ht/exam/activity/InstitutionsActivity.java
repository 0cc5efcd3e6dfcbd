/*
 * Shows a landing screen for one exam category: on creation it starts five network tasks that
 * report back through handler, and each result fills one of the screen's lists. Course and data
 * results arrive as maps keyed by tab, so the activity caches the whole map and shows only the
 * selected tab's list. Clicking a tab swaps the shown list locally and makes no new request.
 * mCourseType and mDataType remember the selected tabs, so a tab picked before its map arrives is
 * still the one shown. Item clicks read the list currently backing each ListView and open a detail
 * or playback screen, while header images and "more" links open other screens.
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
import com.ht.exam.activity.http.CoursePromotionInstiTask;
import com.ht.exam.activity.http.ExaminationDataInstiTask;
import com.ht.exam.activity.http.ExaminationDataTask;
import com.ht.exam.activity.http.InStitutionAudionTask;
import com.ht.exam.activity.http.InstitutionDongtaiTask;
import com.ht.exam.adapter.AudionAdapter;
import com.ht.exam.model.CoursePromotion;
import com.ht.exam.model.ExaminationData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers itself as the click listener for every tab, header image and "more" link; item clicks
 * and the back button use their own anonymous listeners.
 */
public class InstitutionsActivity extends Activity implements View.OnClickListener {
	/**
	 * Header "more" labels plus the labels of the four course tabs; onClick restyles the tab
	 * labels to mark which one is selected.
	 */
	private TextView txt_dongtai, txt_recommend, txt_major, txt_data,
			txt_guojia, txt_zonghe, txt_yiliao, txt_jiaoshi;

	/**
	 * Labels of the four data tabs above lv_data_content_sydw, restyled the same way as the course
	 * tabs.
	 */
	private TextView txt_xingce_sydw, txt_shenglun_sydw,
			txt_xingzhengredian_sydw, txt_gonggongjichuzhishi_sydw;

	/**
	 * Containers for the "more" links and the four course tabs; the tab containers carry the
	 * highlight background.
	 */
	private LinearLayout ln_dongtai_more, ln_recommend_more, ln_major_more,
			ln_data_more, ln_jiaoshi, ln_yiliao, ln_zonghe, ln_guojia;

	/**
	 * Containers of the four data tabs; clicking one selects it and swaps the data list.
	 */
	private LinearLayout lin_xingce_sydw, lin_shenglun_sydw,
			lin_shizhengredian_sydw, lin_gongogngjichu_sydw;

	/**
	 * Header images; each one opens another screen from onClick.
	 */
	private ImageView img_videocourse, img_gongkaodajiangtang,
			img_popularconsultation, img_topsecretinformation;

	private Button btn_back;

	/**
	 * Shows the list delivered by message 559.
	 */
	private ListView lv_content_dongtai;

	/**
	 * lv_haoke_content shows the selected course tab's list; lv_major_content shows the list from
	 * message 562.
	 */
	private ListView lv_haoke_content, lv_major_content;

	/**
	 * Filled from message 560 through AudionAdapter.
	 */
	private ListView lv_audition_content;

	// 事业单位 tab切换下面的ListView
	private ListView lv_data_content_sydw;

	/**
	 * The course list currently shown in lv_haoke_content, set by NetLoadingCourse; it is null
	 * until message 561 arrives, or when the map has no entry for the selected key.
	 */
	private List<CoursePromotion> mCoursePromotion;

	/**
	 * Course list from message 560; lv_audition_content's click handler reads it.
	 */
	private List<CoursePromotion> mCoursePromotion_mf;

	/**
	 * Written by NetLoadingDATA; backs the click handler of lv_data_content_sydw.
	 */
	private List<ExaminationData> mExaminationData;
	/** 动态列表（message 559），lv_content_dongtai 的点击用它 */
	private List<ExaminationData> mExaminationDataDongtai;

	/**
	 * List from message 562, shared by lv_major_content's adapter and its click handler.
	 */
	private List<ExaminationData> mExaminationDataMajor;

	// 资料下载
	private Map<String, List<ExaminationData>> mListExaminationData;

	/**
	 * All course lists from message 561, keyed by tsl, zhl, ylwsl or gjdw; it stays null until
	 * that message arrives.
	 */
	private Map<String, List<CoursePromotion>> mListCoursePromotion;

	// Key of the selected course tab and data tab.
	private String mCourseType = "tsl";

	/**
	 * Key of the selected data tab, one of xc, sl, szrd or ggjczs; the initial value matches the
	 * tab that initView bolds.
	 */
	private String mDataType = "xc";

	/**
	 * tp to tp3 only hold the paint last fetched for bolding; every tab click fetches all four
	 * paints again, so nothing depends on their earlier values.
	 */
	private TextPaint tp;

	private TextPaint tp1;

	private TextPaint tp2;

	private TextPaint tp3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, or Android rejects the feature
		// request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.setContentView(R.layout.activity_institutions);
		// initView must run before initListener, which calls setOnClickListener on the views that
		// initView looks up.
		initView();
		initNetWork();
		initListener();
	}

	private void initView() {
		txt_dongtai = (TextView) findViewById(R.id.txt_dongtai_more);
		txt_recommend = (TextView) findViewById(R.id.txt_recommend_more);
		txt_major = (TextView) findViewById(R.id.txt_major_more);
		txt_data = (TextView) findViewById(R.id.txt_data_more);
		ln_dongtai_more = (LinearLayout) findViewById(R.id.ln_dongtai_more);
		ln_recommend_more = (LinearLayout) findViewById(R.id.ln_recommend_more);
		ln_major_more = (LinearLayout) findViewById(R.id.ln_major_more);
		ln_data_more = (LinearLayout) findViewById(R.id.ln_data_more);
		img_videocourse = (ImageView) findViewById(R.id.img_videocourse);
		img_gongkaodajiangtang = (ImageView) findViewById(R.id.img_gongkaodajiangtang);
		img_popularconsultation = (ImageView) findViewById(R.id.img_popularconsultation);
		img_topsecretinformation = (ImageView) findViewById(R.id.img_topsecretinformation);
		lv_audition_content = (ListView) findViewById(R.id.lv_audition_content);
		lv_content_dongtai = (ListView) findViewById(R.id.lv_content_dongtai);
		lv_haoke_content = (ListView) findViewById(R.id.lv_haoke_content);
		lv_major_content = (ListView) findViewById(R.id.lv_major_content);
		lv_data_content_sydw = (ListView) findViewById(R.id.lv_data_content_sydw);
		btn_back = (Button) findViewById(R.id.btn_back);
		ln_jiaoshi = (LinearLayout) findViewById(R.id.ln_jiaoshi);
		ln_yiliao = (LinearLayout) findViewById(R.id.ln_yiliao);
		ln_zonghe = (LinearLayout) findViewById(R.id.ln_zonghe);
		ln_guojia = (LinearLayout) findViewById(R.id.ln_guojia);
		txt_guojia = (TextView) findViewById(R.id.txt_guojia);
		txt_zonghe = (TextView) findViewById(R.id.txt_zonghe);
		txt_yiliao = (TextView) findViewById(R.id.txt_yiliao);
		txt_jiaoshi = (TextView) findViewById(R.id.txt_jiaoshi);

		// 事业单位--TAB
		lin_xingce_sydw = (LinearLayout) findViewById(R.id.lin_xingce_sydw);
		lin_shenglun_sydw = (LinearLayout) findViewById(R.id.lin_shenglun_sydw);
		lin_shizhengredian_sydw = (LinearLayout) findViewById(R.id.lin_shizhengredian_sydw);
		lin_gongogngjichu_sydw = (LinearLayout) findViewById(R.id.lin_gongogngjichu_sydw);
		// 四个tab的TextView
		txt_xingce_sydw = (TextView) findViewById(R.id.txt_xingce_sydw);
		txt_shenglun_sydw = (TextView) findViewById(R.id.txt_shenglun_sydw);
		txt_xingzhengredian_sydw = (TextView) findViewById(R.id.txt_xingzhengredian_sydw);
		txt_gonggongjichuzhishi_sydw = (TextView) findViewById(R.id.txt_gonggongjichuzhishi_sydw);
		
		// Pre-bolds the default tab labels, xingce for data and jiaoshi for courses, to match
		// mDataType "xc" and mCourseType "tsl".
		tp = txt_xingce_sydw.getPaint();
		tp.setFakeBoldText(true);
		tp1 = txt_jiaoshi.getPaint();
		tp1.setFakeBoldText(true);
	}

	/**
	 * All five requests start at once with no waiting between them; each handler case writes only
	 * its own fields and views, so results may come back in any order.
	 */
	private void initNetWork() {
		// Sends a map whose only entry is an empty key mapped to an empty value; the second
		// request below does the same.
		Map<String, String> map = new HashMap<String, String>();
		map.put("", "");
		new InstitutionDongtaiTask(handler, this).execute(map);

		Map<String, String> mapA = new HashMap<String, String>();
		mapA.put("", "");
		new InStitutionAudionTask(handler, this).execute(mapA);

		// 好课推荐 事业单位.
		Map<String, String> mapB = new HashMap<String, String>();
		mapB.put("classType", "sydw");
		new CoursePromotionInstiTask(handler, this).execute(mapB);

		// Fixed query values for this screen's data request; every key and value is a string.
		Map<String, String> mapC = new HashMap<String, String>();
		mapC.put("categoryid", "y");
		mapC.put("areaid", "1");
		mapC.put("typeid", "1830");
		mapC.put("yearid", "1000");
		mapC.put("page", "1");
		new ExaminationDataInstiTask(handler, this).execute(mapC);

		Map<String, String> mapZL = new HashMap<String, String>();
		mapZL.put("type", "y");
		new ExaminationDataTask(handler, this).execute(mapZL);
	}

	/**
	 * Created on the main thread while the activity is being constructed, so handleMessage runs on
	 * the main thread and can update views directly. Each case ignores a null msg.obj and leaves
	 * the existing list in place.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 559:
				if (msg.obj != null) {
					// The cast is unchecked, so msg.obj must really hold ExaminationData items or
					// a later get(position) throws ClassCastException.
					mExaminationDataDongtai = (List<ExaminationData>) msg.obj;
					ExaminationDataAdapter eda = new ExaminationDataAdapter(
							InstitutionsActivity.this, mExaminationDataDongtai, "");
					lv_content_dongtai.setAdapter(eda);
				}
				break;

			// 视听课程
			case 560:
				if (msg.obj != null) {
					mCoursePromotion_mf = (List<CoursePromotion>) msg.obj;
					AudionAdapter ada = new AudionAdapter(
							InstitutionsActivity.this, mCoursePromotion_mf, "");
					lv_audition_content.setAdapter(ada);
				}
				break;

			case 561:
				if (msg.obj != null) {
					// Only the map is cached here. The selected course tab's list is shown, "tsl"
					// (the ln_jiaoshi tab) until another tab is picked.
					mListCoursePromotion = (Map<String, List<CoursePromotion>>) msg.obj;
					NetLoadingCourse(mCourseType);
				}
				break;

			case 562:
				if (msg.obj != null) {
					// Kept in a field because lv_major_content's click handler needs the same list
					// the adapter shows.
					mExaminationDataMajor = (List<ExaminationData>) msg.obj;
					ExaminationDataAdapter eda = new ExaminationDataAdapter(
							InstitutionsActivity.this, mExaminationDataMajor,
							"");
					lv_major_content.setAdapter(eda);
				}
				break;
			// 资料下载
			case 555:
				if (msg.obj != null) {
					// Caches every data tab's list and shows the selected one, "xc" (the
					// lin_xingce_sydw tab) until another tab is picked.
					mListExaminationData = (Map<String, List<ExaminationData>>) msg.obj;
					NetLoadingDATA(mDataType);
				}
				break;
			// The failure code only shows a network-error toast; lists that are already filled
			// keep their contents.
			case -1:
				Toast.makeText(InstitutionsActivity.this, "网络连接异常", 2000).show();
				break;

			default:
				break;
			}
		}
	};

	private void initListener() {
		txt_dongtai.setOnClickListener(this);
		txt_recommend.setOnClickListener(this);
		txt_major.setOnClickListener(this);
		txt_data.setOnClickListener(this);
		ln_dongtai_more.setOnClickListener(this);
		ln_recommend_more.setOnClickListener(this);
		ln_major_more.setOnClickListener(this);
		ln_data_more.setOnClickListener(this);
		img_videocourse.setOnClickListener(this);
		img_gongkaodajiangtang.setOnClickListener(this);
		img_popularconsultation.setOnClickListener(this);
		img_topsecretinformation.setOnClickListener(this);
		ln_jiaoshi.setOnClickListener(this);
		ln_yiliao.setOnClickListener(this);
		ln_zonghe.setOnClickListener(this);
		ln_guojia.setOnClickListener(this);
		lin_xingce_sydw.setOnClickListener(this);
		lin_shenglun_sydw.setOnClickListener(this);
		lin_shizhengredian_sydw.setOnClickListener(this);
		lin_gongogngjichu_sydw.setOnClickListener(this);
		lv_content_dongtai.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Clicks before message 559 arrives do nothing.
				if (mExaminationDataDongtai != null) {
					Intent intent = new Intent(InstitutionsActivity.this,
							FirstDetailActivity.class);
					intent.putExtra("typeId", "168");
					intent.putExtra("consultid", mExaminationDataDongtai.get(position)
							.getId());
					intent.putExtra("consultname", mExaminationDataDongtai.get(position)
							.getTitile());
					// senddate holds seconds since the epoch as a decimal string; multiplying by
					// 1000L gives the milliseconds Date expects. A value that is not a number
					// makes parseLong throw NumberFormatException.
					SimpleDateFormat sdr = new SimpleDateFormat("yyyy/MM/dd");
					String time = sdr.format(new Date(Long
							.parseLong(mExaminationDataDongtai.get(position).getSenddate()) * 1000L));
					// The "yyyy/MM/dd" text splits into year, month and day, and joining them
					// gives the eight-digit yyyyMMdd form. The day is taken in the device's
					// default time zone, so one senddate can map to different days on different
					// devices.
					String[] timeArray = time.split("/");
					String timeNew = "";
					for (int i = 0; i < timeArray.length; i++) {
						timeNew += timeArray[i];
					}
					intent.putExtra("consulttime", timeNew);
					intent.putExtra("consultIF", "ziliao");
					startActivity(intent);
				}
			}
		});
		lv_data_content_sydw.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Same steps as the dynamic list, but mExaminationData is replaced on every
				// data-tab click, so the item opened always belongs to the tab currently shown.
				if (mExaminationData != null) {
					Intent intent = new Intent(InstitutionsActivity.this,
							FirstDetailActivity.class);
					intent.putExtra("typeId", "168");
					intent.putExtra("consultid", mExaminationData.get(position)
							.getId());
					intent.putExtra("consultname", mExaminationData.get(position)
							.getTitile());
					SimpleDateFormat sdr = new SimpleDateFormat("yyyy/MM/dd");
					String time = sdr.format(new Date(Long
							.parseLong(mExaminationData.get(position).getSenddate()) * 1000L));
					String[] timeArray = time.split("/");
					String timeNew = "";
					for (int i = 0; i < timeArray.length; i++) {
						timeNew += timeArray[i];
					}
					intent.putExtra("consulttime", timeNew);
					intent.putExtra("consultIF", "ziliao");
					startActivity(intent);
				}
			}
		});
		lv_haoke_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// mCoursePromotion is the selected course tab's list; rid must parse as an int, or
				// Integer.parseInt throws NumberFormatException.
				if (mCoursePromotion != null) {
					Intent intent = new Intent();
					intent.setClass(InstitutionsActivity.this,
							CommonDetailPlayActivity.class);
					intent.putExtra("rid", Integer.parseInt(mCoursePromotion
							.get(position).getRid()));
					startActivity(intent);
				}
			}
		});

		lv_major_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Reads the same list that message 562 put in lv_major_content, with the same date
				// handling as the other article lists.
				if (mExaminationDataMajor != null) {
					Intent intent = new Intent(InstitutionsActivity.this,
							FirstDetailActivity.class);
					intent.putExtra("typeId", "168");
					intent.putExtra("consultid", mExaminationDataMajor
							.get(position).getId());
					intent.putExtra("consultname", mExaminationDataMajor.get(
							position).getTitile());
					SimpleDateFormat sdr = new SimpleDateFormat("yyyy/MM/dd");
					String time = sdr.format(new Date(Long
							.parseLong(mExaminationDataMajor.get(position)
									.getSenddate()) * 1000L));
					String[] timeArray = time.split("/");
					String timeNew = "";
					for (int i = 0; i < timeArray.length; i++) {
						timeNew += timeArray[i];
					}
					intent.putExtra("consulttime", timeNew);
					intent.putExtra("consultIF", "ziliao");
					startActivity(intent);
				}
			}
		});

		lv_audition_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Stays a no-op until message 560 has filled mCoursePromotion_mf.
				if (mCoursePromotion_mf != null) {
					Intent intent = new Intent();
					intent.setClass(InstitutionsActivity.this,
							CommonDetailPlayActivity.class);
					String rid = mCoursePromotion_mf.get(position).getRid();
					intent.putExtra("rid", Integer.parseInt(rid));
					startActivity(intent);
				}

			}
		});

		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	@Override
	public void onClick(View v) {
		// Several ids share one destination: img_topsecretinformation, ln_data_more,
		// txt_data_more, ln_major_more and txt_major_more all call IntentData. The tab cases
		// restyle their whole group and then switch the shown list.
		switch (v.getId()) {
		// 视听课程
		case R.id.img_videocourse:
			IntentVidecourse();
			break;
		case R.id.img_popularconsultation:
			IntentInformation();
			break;
		case R.id.img_topsecretinformation:
			IntentData();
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
		case R.id.ln_dongtai_more:
			IntentInformation();
			break;
		case R.id.txt_dongtai_more:
			IntentInformation();
			break;
		case R.id.ln_recommend_more:
			IntentShopSubject();
			break;
		case R.id.txt_recommend_more:
			IntentShopSubject();
			break;
		// Each course-tab case paints all four tabs, the clicked one red #f3434e with bold white
		// text and the rest white with plain grey #989797 text, then shows that tab's list. Adding
		// a tab means editing every case in the group.
		case R.id.ln_zonghe:
			ln_jiaoshi.setBackgroundColor(Color.parseColor("#FFFFFF"));
			txt_jiaoshi.setTextColor(Color.parseColor("#989797"));
			tp = txt_jiaoshi.getPaint();
			tp.setFakeBoldText(false);
			ln_yiliao.setBackgroundColor(Color.parseColor("#FFFFFF"));
			txt_yiliao.setTextColor(Color.parseColor("#989797"));
			tp1 = txt_yiliao.getPaint();
			tp1.setFakeBoldText(false);
			ln_zonghe.setBackgroundColor(Color.parseColor("#f3434e"));
			txt_zonghe.setTextColor(Color.parseColor("#FFFFFF"));
			tp2 = txt_zonghe.getPaint();
			tp2.setFakeBoldText(true);
			ln_guojia.setBackgroundColor(Color.parseColor("#FFFFFF"));
			txt_guojia.setTextColor(Color.parseColor("#989797"));
			tp3 = txt_guojia.getPaint();
			tp3.setFakeBoldText(false);
			// The key must match one in the map from message 561; an unknown key leaves
			// lv_haoke_content with a null list.
			NetLoadingCourse("zhl");
			break;
		case R.id.ln_jiaoshi:
			ln_jiaoshi.setBackgroundColor(Color.parseColor("#f3434e"));
			txt_jiaoshi.setTextColor(Color.parseColor("#FFFFFF"));
			tp = txt_jiaoshi.getPaint();
			tp.setFakeBoldText(true);
			ln_yiliao.setBackgroundColor(Color.parseColor("#FFFFFF"));
			txt_yiliao.setTextColor(Color.parseColor("#989797"));
			tp1 = txt_yiliao.getPaint();
			tp1.setFakeBoldText(false);
			ln_zonghe.setBackgroundColor(Color.parseColor("#FFFFFF"));
			txt_zonghe.setTextColor(Color.parseColor("#989797"));
			tp2 = txt_zonghe.getPaint();
			tp2.setFakeBoldText(false);
			ln_guojia.setBackgroundColor(Color.parseColor("#FFFFFF"));
			txt_guojia.setTextColor(Color.parseColor("#989797"));
			tp3 = txt_guojia.getPaint();
			tp3.setFakeBoldText(false);
			NetLoadingCourse("tsl");
			break;
		case R.id.ln_yiliao:
			ln_jiaoshi.setBackgroundColor(Color.parseColor("#FFFFFF"));
			txt_jiaoshi.setTextColor(Color.parseColor("#989797"));
			tp = txt_jiaoshi.getPaint();
			tp.setFakeBoldText(false);
			ln_yiliao.setBackgroundColor(Color.parseColor("#f3434e"));
			txt_yiliao.setTextColor(Color.parseColor("#FFFFFF"));
			tp1 = txt_yiliao.getPaint();
			tp1.setFakeBoldText(true);
			ln_zonghe.setBackgroundColor(Color.parseColor("#FFFFFF"));
			txt_zonghe.setTextColor(Color.parseColor("#989797"));
			tp2 = txt_zonghe.getPaint();
			tp2.setFakeBoldText(false);
			ln_guojia.setBackgroundColor(Color.parseColor("#FFFFFF"));
			txt_guojia.setTextColor(Color.parseColor("#989797"));
			tp3 = txt_guojia.getPaint();
			tp3.setFakeBoldText(false);
			NetLoadingCourse("ylwsl");
			break;
		case R.id.ln_guojia:
			ln_jiaoshi.setBackgroundColor(Color.parseColor("#FFFFFF"));
			txt_jiaoshi.setTextColor(Color.parseColor("#989797"));
			tp = txt_jiaoshi.getPaint();
			tp.setFakeBoldText(false);
			ln_yiliao.setBackgroundColor(Color.parseColor("#FFFFFF"));
			txt_yiliao.setTextColor(Color.parseColor("#989797"));
			tp1 = txt_yiliao.getPaint();
			tp1.setFakeBoldText(false);
			ln_zonghe.setBackgroundColor(Color.parseColor("#FFFFFF"));
			txt_zonghe.setTextColor(Color.parseColor("#989797"));
			tp2 = txt_zonghe.getPaint();
			tp2.setFakeBoldText(false);
			ln_guojia.setBackgroundColor(Color.parseColor("#f3434e"));
			txt_guojia.setTextColor(Color.parseColor("#FFFFFF"));
			tp3 = txt_guojia.getPaint();
			tp3.setFakeBoldText(true);
			NetLoadingCourse("gjdw");
			break;
		case R.id.ln_major_more:
			IntentData();
			break;
		case R.id.txt_major_more:
			IntentData();
			break;
		// Data tabs use the same paint scheme as the course tabs, then NetLoadingDATA points
		// lv_data_content_sydw at the matching cached list.
		case R.id.lin_xingce_sydw:
			lin_xingce_sydw.setBackgroundColor(Color.parseColor("#f3434e"));
			txt_xingce_sydw.setTextColor(Color.parseColor("#FFFFFF"));
			tp = txt_xingce_sydw.getPaint();
			tp.setFakeBoldText(true);
			lin_shenglun_sydw.setBackgroundColor(Color.parseColor("#FFFFFF"));
			txt_shenglun_sydw.setTextColor(Color.parseColor("#989797"));
			tp1 = txt_shenglun_sydw.getPaint();
			tp1.setFakeBoldText(false);
			lin_shizhengredian_sydw
					.setBackgroundColor(Color.parseColor("#FFFFFF"));
			txt_xingzhengredian_sydw.setTextColor(Color.parseColor("#989797"));
			tp2 = txt_xingzhengredian_sydw.getPaint();
			tp2.setFakeBoldText(false);
			lin_gongogngjichu_sydw
					.setBackgroundColor(Color.parseColor("#FFFFFF"));
			txt_gonggongjichuzhishi_sydw.setTextColor(Color
					.parseColor("#989797"));
			tp3 = txt_gonggongjichuzhishi_sydw.getPaint();
			tp3.setFakeBoldText(false);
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
			lin_shizhengredian_sydw
					.setBackgroundColor(Color.parseColor("#FFFFFF"));
			txt_xingzhengredian_sydw.setTextColor(Color.parseColor("#989797"));
			tp2 = txt_xingzhengredian_sydw.getPaint();
			tp2.setFakeBoldText(false);
			lin_gongogngjichu_sydw
					.setBackgroundColor(Color.parseColor("#FFFFFF"));
			txt_gonggongjichuzhishi_sydw.setTextColor(Color
					.parseColor("#989797"));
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
			lin_shizhengredian_sydw
					.setBackgroundColor(Color.parseColor("#f3434e"));
			txt_xingzhengredian_sydw.setTextColor(Color.parseColor("#FFFFFF"));
			tp2 = txt_xingzhengredian_sydw.getPaint();
			tp2.setFakeBoldText(true);
			lin_gongogngjichu_sydw
					.setBackgroundColor(Color.parseColor("#FFFFFF"));
			txt_gonggongjichuzhishi_sydw.setTextColor(Color
					.parseColor("#989797"));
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
			lin_shizhengredian_sydw
					.setBackgroundColor(Color.parseColor("#FFFFFF"));
			txt_xingzhengredian_sydw.setTextColor(Color.parseColor("#989797"));
			tp2 = txt_xingzhengredian_sydw.getPaint();
			tp2.setFakeBoldText(false);
			lin_gongogngjichu_sydw
					.setBackgroundColor(Color.parseColor("#f3434e"));
			txt_gonggongjichuzhishi_sydw.setTextColor(Color
					.parseColor("#FFFFFF"));
			tp3 = txt_gonggongjichuzhishi_sydw.getPaint();
			tp3.setFakeBoldText(true);
			NetLoadingDATA("ggjczs");
			break;
		default:
			break;
		}
	}

	// 视听课程
	private void IntentVidecourse() {
		// IntentShopSubject sends exactly the same three extras, so the video image and the
		// recommend links open the same shop list.
		Intent intent = new Intent(InstitutionsActivity.this,
				ShopListClassActivity.class);
		intent.putExtra("CategoryId", "8");
		intent.putExtra("catName", "事业单位");
		intent.putExtra("IFIne", "sydw");
		startActivity(intent);
	}

	// 好课推荐
	private void IntentShopSubject() {
		Intent intent = new Intent(InstitutionsActivity.this,
				ShopListClassActivity.class);
		intent.putExtra("CategoryId", "8");
		intent.putExtra("catName", "事业单位");
		intent.putExtra("IFIne", "sydw");
		startActivity(intent);
	}

	// 资料
	private void IntentData() {
		// Opened from five different ids in onClick; the single extra is the same tag passed to
		// the other screens opened here.
		Intent intent = new Intent(this, ZiLiaoActivity.class);
		intent.putExtra("IFTitleGone", "sydw");
		startActivity(intent);
	}

	// 动态资讯(直接跳转到热门资讯)
	private void IntentInformation() {
		// examType "8" is the same value sent as CategoryId to the shop list.
		Intent intent = new Intent(this, HotZiXunActivity.class);
		intent.putExtra("examType", "8");
		startActivity(intent);
	}

	/**
	 * Before message 561 arrives, a course tab click restyles the tabs and keeps the key, which
	 * message 561 then shows.
	 */
	private void NetLoadingCourse(String type) {
		mCourseType = type;
		// 数据未加载完成时不切换
		if (mListCoursePromotion == null) {
			return;
		}
		// Map.get returns null for a key the map lacks; that null goes to the adapter as is and
		// makes item clicks on lv_haoke_content do nothing.
		mCoursePromotion = mListCoursePromotion.get(type);
		CoursePromotionAdapter ca = new CoursePromotionAdapter(this,
				mCoursePromotion, "");
		lv_haoke_content.setAdapter(ca);
	}

	// 网络资料
	private void NetLoadingDATA(String type) {
		// Uses the same deferred selection as NetLoadingCourse: the key is saved before the check,
		// and message 555 later shows it.
		mDataType = type;
		// 数据未加载完成时不切换
		if (mListExaminationData == null) {
			return;
		}
		// A key missing from the map gives null, which the adapter receives unchanged and which
		// turns lv_data_content_sydw's click handler into a no-op.
		mExaminationData = mListExaminationData.get(type);
		if (mExaminationData != null && !mExaminationData.isEmpty()) {
			mExaminationData.get(0).getTitile();
		}
		// A new adapter is built on every tab switch instead of updating the old one, so the
		// ListView always reflects the list just chosen.
		ExaminationDataAdapter eda = new ExaminationDataAdapter(this,
				mExaminationData, "");
		lv_data_content_sydw.setAdapter(eda);
	}

	// 公考大讲堂
	private void IntentGongKaoSX() {
		Intent intent = new Intent();
		// IFor "sydw" carries the same tag that the other screens opened here receive as IFIne and
		// IFTitleGone.
		intent.setClass(this, InstituionSXActivity.class);
		intent.putExtra("IFor", "sydw");
		startActivity(intent);
	}
}
