/*
 * Shows a filterable, paged list of courses and opens playback for a tapped course. On creation it
 * starts one background task for the filter options and another for the first page of courses.
 * Both tasks reply through the shared handler, which stores the options or builds and extends the
 * list adapter. Filters come from a popup of three grids, an area picker and a teacher picker.
 * Each filter change resets the page counter and the accumulated list, sends a new request and
 * shows the loading overlay until a reply arrives.
 */
package com.ht.exam.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ht.exam.R;
import com.ht.exam.activity.http.CivilServantsTask;
import com.ht.exam.activity.http.CoursePromotionScreenTask;
import com.ht.exam.adapter.GongKaoSXAdapter;
import com.ht.exam.ccplay.MediaPlayActivity;
import com.ht.exam.model.ForumExamination;
import com.ht.exam.model.ScreenObject;
import com.ht.exam.pullrefresh.XListView;
import com.ht.exam.util.MyToast;
import com.ht.exam.util.Utils;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 政法干警课程筛选
 */
public class PoliceofficersSXActivity extends BaseValuesActivity implements XListView.IXListViewListener {
	private TextView shop_list_title;
	private Button back;//返回
	private TextView shop_list_keyword_tv,shop_list_search,txt_gk_area;//筛选、地区
	private RelativeLayout shop_list_class_heatback;
	private RelativeLayout rl_list_gk,mRel;
	private XListView xlist;
	private ImageView img_diqu;
	/**
	 * Next page number taken from the server's reply; onLoadMore treats 0 as "no more pages" and
	 * otherwise ignores the value.
	 */
	private int page;
	private Context context;
	private String city_name,city_id;

	/**
	 * Accumulated courses across loaded pages; null means the next list reply is a first page and
	 * gets a fresh adapter.
	 */
	private List<ForumExamination> mForumExamination;
	private String areaid;
	private String categoryid;
	private String typeid;
	private String teacher;
	private String order;
	/**
	 * Page number sent with the next request; it is counted up locally by onLoadMore and reset to
	 * 1 on every filter change.
	 */
	private int pageNum = 1;
	private List<ForumExamination> NewmForumExamination;
	private LinearLayout dengdai,netNo,dataNo;
	/**
	 * Filter options keyed "category", "column" and "order"; the popup refuses to open while this
	 * is null.
	 */
	private Map<String, List<ScreenObject>> mListObject; 
	private List<ScreenObject> sc_co,sc_co2,sc_ca;
	/**
	 * Label parts for the three chosen filters, shown in shop_list_keyword_tv; they affect only
	 * the label, not the request.
	 */
	private String all,className,hot;
	private PopupWindow popupWindow;
	private GongKaoSXAdapter gksx,gksx_co,gksx_co2;
	//考试科目类别
	private int kaoshiNum = 0;
	/**
	 * Indices of the highlighted item in each grid, reapplied each time the popup is rebuilt so
	 * the previous choice stays marked.
	 */
	private int kumuNum = 0;
	//排序
	private int paixuNum = 0;
	/**
	 * Overwritten in onCreate by the "IFor" extra, which may be null; only "zfgj" changes
	 * behaviour, by hiding the subject row in the popup.
	 */
	private String IForItnent="1";
	/**
	 * Lets the first successful list reply open the filter popup once; pressing back also clears
	 * it.
	 */
	private boolean IFshow=true;

	/**
	 * 获得列表和筛选内容
	 */
	private Handler handler = new Handler() {
		@SuppressLint("NewApi")
		public void handleMessage(Message msg) {
			// 557 carries the filter options and 551 a page of courses (a null object shows the
			// network-error panel); -1 means the server has no matching courses.
			switch (msg.what) {
			case 557:
				if(msg.obj!=null){
					mListObject = (Map<String, List<ScreenObject>>) msg.obj;
				}
				onLoad();
				break;
			case 551:
				if(msg.obj!=null){
					// A null list marks the first page after start or after a filter change, so a
					// new adapter is set; otherwise the page is appended to the same list object.
					if(mForumExamination==null){
						// Re-enables pull-up loading, which onLoadMore may have switched off on
						// the last page of an earlier filter.
						xlist.setPullLoadEnable(true);
						mForumExamination =(List<ForumExamination>) msg.obj;
						ForumAdapter fa = new ForumAdapter(PoliceofficersSXActivity.this, mForumExamination,"");
						// Reads the next page from the first item, so a non-empty page is expected
						// here.
						page = Integer.parseInt(mForumExamination.get(0).getPageNext().toString());
						xlist.setAdapter(fa);
						setLoady(4);
					}else{
						NewmForumExamination =(List<ForumExamination>) msg.obj;
						mForumExamination.addAll(NewmForumExamination);
						ForumAdapter fa = new ForumAdapter(PoliceofficersSXActivity.this, mForumExamination,"");
						page = Integer.parseInt(NewmForumExamination.get(0).getPageNext().toString());
						((BaseAdapter) ((HeaderViewListAdapter) xlist.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
						setLoady(4);
					}
					// showPopupWindow returns early while mListObject is null, so if the list
					// arrives before the options, IFshow is still cleared and the popup does not
					// open by itself.
					if(IFshow){
						if(shop_list_class_heatback!=null){
							showPopupWindow(shop_list_class_heatback);
							IFshow=false;
						}
					}

					onLoad();
				}else{
					setLoady(2);
				}


				break;
			case -1:
				Toast.makeText(PoliceofficersSXActivity.this, "暂无相关课程", 2000).show();
				setLoady(4);
				break;
			default:
				break;
			}
		}
	};


	public PopupWindow getPopupWindow() {
		return popupWindow;
	}

	public void setPopupWindow(PopupWindow popupWindow) {
		this.popupWindow = popupWindow;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.layout_gongkaosx);
		IForItnent = getIntent().getStringExtra("IFor");
		// initView must run first, because setLoady and initAction use the views it looks up.
		initView();
		setLoady(1);
		initNetWork();
		initAction();
	}

	/**
	 * 加载状态
	 */
	private void setLoady(int loadState){
		// 1 shows the waiting panel, 2 the network-error panel, 3 the no-data panel, and 4 hides
		// the whole overlay.
		switch (loadState) {
		case 1:
			Log.e("dengdai","dengdai");
			mRel.setVisibility(View.VISIBLE);
			dengdai.setVisibility(View.VISIBLE);
			netNo.setVisibility(View.GONE);
			dataNo.setVisibility(View.GONE);
			break;
		case 2:
			Log.e("netNo","netNo");
			mRel.setVisibility(View.VISIBLE);
			dengdai.setVisibility(View.GONE);
			netNo.setVisibility(View.VISIBLE);
			dataNo.setVisibility(View.GONE);
			break;
		case 3:
			Log.e("dataNo","dataNo");
			mRel.setVisibility(View.VISIBLE);
			dengdai.setVisibility(View.GONE);
			netNo.setVisibility(View.GONE);
			dataNo.setVisibility(View.VISIBLE);
			break;
		case 4:
			Log.e("mRel","mRel");
			mRel.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * 监听地区和搜索返回
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Branches on the result code set by each picker; any other result, such as a cancelled
		// picker, just hides the overlay.
		switch (resultCode) {
		case 111:
			Bundle b = data.getExtras();
			city_name = b.getString("area");
			areaid = b.getString("id");
			txt_gk_area.setText(city_name);
			Log.e("全部省市", city_name);
			// Clearing the list makes the next reply build a fresh adapter instead of appending to
			// the old filter's results.
			mForumExamination = null;
			img_diqu.setBackgroundResource(R.drawable.areanewclick);
			pageNum = 1;
			LoadGongKaoListValid();
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			setLoady(1);
			break;
		case 1345:
			teacher=data.getExtras().getString("teacherName");
			// The teacher button is highlighted only for a specific teacher, not for "全部".
			if(!teacher.equals("全部")){
				shop_list_search.setBackgroundResource(R.drawable.teacherscrnew);}
			if (teacher!=null) {
				mForumExamination = null;
				pageNum = 1;
				LoadGongKaoListValid();
			}
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			setLoady(1);
			break;
		default:
			setLoady(4);
			break;
		}
	}
	private void initAction() {
		shop_list_title.setText("政法干警解读大讲堂");

		//地区
		img_diqu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PoliceofficersSXActivity.this,AreaLocationActivity.class);
				startActivityForResult(intent, 111);
			}
		});
		//返回
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IFshow = false;
				PoliceofficersSXActivity.this.finish();
			}
		});
		//筛选菜单
		shop_list_keyword_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPopupWindow(shop_list_class_heatback);
			}
		});
		//列表点击播放课程
		xlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Positions count the list's header row, so one is subtracted to index
				// mForumExamination.
				int num=position-1;
				// Until the popup has been created once, item taps do nothing; while it is
				// showing, a tap only fills default labels and closes it.
				if (popupWindow!=null) {	
					if (popupWindow.isShowing()) {
						if (all==null) {
							all="政法干警";
						}
						if (className==null) {
							className="行测";
						}
						if (hot==null) {
							hot="最热";
						}
						shop_list_keyword_tv.setText(all+"-"+className+"-"+hot+"(点击查看)");
						popupWindow.dismiss();

					}else{
						if (mForumExamination!=null) {
							int num2=mForumExamination.size();
							String urlString=mForumExamination.get(num).getUrl();//得到课程地址
							String[] uidVid = Utils.saveUidVid(urlString);
							String uid = uidVid[0];
							String vid = uidVid[1];
							// When saveUidVid yields "CCEROR"/"-11111", gensee URLs open in the
							// web activity and other URLs show a no-courseware dialog; any other
							// pair is passed to MediaPlayActivity.
							if (uid == "CCEROR" && vid == "-11111" && urlString.contains("gensee")) {
								Intent intent = new Intent(PoliceofficersSXActivity.this, RecordedClassWebActivity.class);
								intent.putExtra("fileUrl", urlString);
								startActivity(intent);
							} else if (uid == "CCEROR" && vid == "-11111") {
								MyToast.showDialog(PoliceofficersSXActivity.this,
										"暂无课件");
							} else {
								String vname=mForumExamination.get(num).getTitile();//得到标题
								Intent intent = new Intent(PoliceofficersSXActivity.this, MediaPlayActivity.class);
								intent.putExtra("uid", uid);
								intent.putExtra("videoId", vid);
								intent.putExtra("videoName", vname);
								startActivity(intent);

							}
						}
					}
				}
			}
		});
		//老师筛选
		shop_list_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PoliceofficersSXActivity.this,TeacherSX.class);
				startActivityForResult(intent, 1345);
			}
		});
		//筛选
		rl_list_gk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPopupWindow(shop_list_class_heatback);
			}
		});
		//筛选地区跳转
		txt_gk_area.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PoliceofficersSXActivity.this,AreaLocationActivity.class);
				startActivityForResult(intent, 111);	
				img_diqu.setBackgroundResource(R.drawable.areanewclick);
			}
		});


	}
	/**
	 * 连接网络
	 */
	private void initNetWork() {
		// Requests the filter options with do=list, then the first course page with default
		// filters.
		Map<String,String> mapKS=new HashMap<String, String>();
		mapKS.put("do","list");
		new CoursePromotionScreenTask(handler,this).execute(mapKS);
		gaokaolist();
	}
	/**
	 * 初始化列表组件
	 */
	private void initView() {
		back= (Button) findViewById(R.id.back);
		shop_list_keyword_tv= (TextView) findViewById(R.id.shop_list_keyword_tv);
		xlist= (XListView) findViewById(R.id.gk_list_class_lv);
		shop_list_search= (TextView) findViewById(R.id.shop_list_search);
		img_diqu= (ImageView) findViewById(R.id.img_shop_new_area);
		shop_list_class_heatback= (RelativeLayout) findViewById(R.id.shop_list_class_heatback);
		rl_list_gk= (RelativeLayout) findViewById(R.id.rl_list_gk);
		txt_gk_area= (TextView) findViewById(R.id.txt_gk_area);
		mRel = (RelativeLayout) findViewById(R.id.shop_list_all);
		dengdai= (LinearLayout) findViewById(R.id.linearLayListLoading_dengdai);
		netNo= (LinearLayout) findViewById(R.id.linearLayListLoading_netNo);
		dataNo= (LinearLayout) findViewById(R.id.linearLayListLoading_dataNo);
		xlist.setXListViewListener(this);
		// Pull-to-refresh stays off, which is why onRefresh can be empty.
		xlist.setPullRefreshEnable(false);
		xlist.setPullLoadEnable(true);
		shop_list_title = (TextView) findViewById(R.id.shop_list_title);
	}
	/**
	 * 筛选页面
	 */
	private void showPopupWindow(View view) {
		// Without the filter options there is nothing to fill the grids with.
		if (mListObject == null) {
			return;
		}
		// Any popup already open is closed, so only one popup is on screen at a time.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.layout_popgongkaosx2, null);
		// The final true makes the popup focusable, so it takes touch and key input while open.
		popupWindow = new PopupWindow(contentView, LayoutParams.FILL_PARENT,	LayoutParams.WRAP_CONTENT, true);
		// 设置背景图自动适应popupwindow 实现点击外部取消 与setOutsideTouchable实现相同的效果的方法2
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// 设置窗口外部不可触摸
		popupWindow.setOutsideTouchable(false);
		Utils.setPopupWindowTouchModal(popupWindow, false);
		popupWindow.showAsDropDown(view);
		LinearLayout lin_gk_kumu=(LinearLayout)contentView.findViewById(R.id.lin_gk_kumu);
		TextView txt_kemu=(TextView)contentView.findViewById(R.id.txt_kemu);
		TextView txt_paixu=(TextView)contentView.findViewById(R.id.txt_paixu);
		TextView txt_paixu2=(TextView)contentView.findViewById(R.id.txt_paixu2);
		txt_kemu.setText("考试");
		txt_paixu.setText("科目类别");
		txt_paixu2.setText("排序");
		GridView gv_kemuleibie=(GridView)contentView.findViewById(R.id.gv_kemuleibie);
		GridView gv_paixu=(GridView)contentView.findViewById(R.id.gv_paixu);
		GridView gv_paixu2=(GridView)contentView.findViewById(R.id.gv_paixu2);
		TextView tv_wanchen=(TextView)contentView.findViewById(R.id.txt_zhaokechen);
		//考试类别
		sc_ca = mListObject.get("category");
		gksx = new GongKaoSXAdapter(PoliceofficersSXActivity.this, sc_ca);
		gv_kemuleibie.setAdapter(gksx);
		//科目类别
		sc_co = mListObject.get("column");
		gksx_co = new GongKaoSXAdapter(PoliceofficersSXActivity.this, sc_co);
		gv_paixu.setAdapter(gksx_co);
		//排序
		sc_co2 = mListObject.get("order");
		gksx_co2 = new GongKaoSXAdapter(PoliceofficersSXActivity.this, sc_co2);
		gv_paixu2.setAdapter(gksx_co2);
		//设置选中
		gksx.setSeclection(kaoshiNum);
		gksx_co.setSeclection(kumuNum);
		gksx_co2.setSeclection(paixuNum);

		gv_kemuleibie.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,	long id) {
				// A grid tap updates the label, the highlight and the id sent with the next
				// request, but nothing reloads until the finish button is pressed.
				all=sc_ca.get(position).getName();
				shop_list_keyword_tv.setText(all+"-"+className+"-"+hot+"(点击查看)");
				kaoshiNum=position;
				gksx.setSeclection(position);
				gksx.notifyDataSetChanged();
				categoryid=sc_ca.get(position).getId();
				kaoshiNum=position;
			}
		});
		gv_paixu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				className=sc_co.get(position).getName();
				shop_list_keyword_tv.setText(all+"-"+className+"-"+hot+"(点击查看)");
				kumuNum=position;
				gksx_co.setSeclection(position);
				gksx_co.notifyDataSetChanged();
				typeid=sc_co.get(position).getId();
				kumuNum=position;
			}
		});
		gv_paixu2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				hot=sc_co2.get(position).getName();
				shop_list_keyword_tv.setText(all+"-"+className+"-"+hot+"(点击查看)");
				gksx_co2.setSeclection(position);
				gksx_co2.notifyDataSetChanged();
				order=sc_co2.get(position).getId();
				paixuNum=position;
			}
		});
		//完成筛选
		tv_wanchen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// These defaults fill only the label; the request ids get their own defaults in
				// LoadGongKaoListValid.
				if (all==null) {
					all="政法干警";
				}
				if (className==null) {
					className="行测";
				}
				if (hot==null) {
					hot="最热";
				}
				shop_list_keyword_tv.setText(all+"-"+className+"-"+hot+"(点击查看)");
				popupWindow.dismiss();						
				pageNum = 1;
				LoadGongKaoListValid();
				// Clearing the list after starting the request still takes effect first, because
				// the reply reaches the handler as a message on this thread, which is processed
				// only after this listener returns.
				mForumExamination = null;
				setLoady(1);
			}
		});
		// In "zfgj" mode the subject row is hidden, so typeid stays at its default unless it was
		// set before.
		if (IForItnent!=null&&IForItnent.equals("zfgj")) {
			lin_gk_kumu.setVisibility(View.GONE);
		}
	}

	/**
	 * 列表数据 判断
	 */
	private void LoadGongKaoListValid() {
		// Missing filters get defaults that are written back into the fields, so later pages reuse
		// them. For example, with only an area chosen, the request is categoryid "z", typeid
		// "1000", teacher "全部", order "1".
		if (categoryid==null) {
			categoryid="z";
		}
		if (areaid==null) {
			areaid="1000";
		}
		if (typeid==null) {
			typeid="1000";
		}
		if (teacher==null) {
			teacher="全部";
		}
		if (order==null) {
			order="1";
		}
		if (pageNum==1) {
			pageNum=1;
		}
		LoadGaokaoList(categoryid, areaid, typeid, teacher,order, pageNum);
	}

	/**
	 * 列表网络请求
	 */
	private void gaokaolist() {
		// Applies the same defaults as LoadGongKaoListValid but leaves the fields null; it is used
		// only for the first request in initNetWork.
		Map<String,String> map=new HashMap<String, String>();
		if (categoryid==null) {
			map.put("categoryid", "z");
		}else{
			map.put("categoryid", categoryid);
		}
		if (areaid==null) {
			map.put("areaid", "1000");
		}else{
			map.put("areaid", areaid);
		}

		if (typeid==null) {
			map.put("typeid", "1000");
		}else{
			map.put("typeid", typeid);}

		if (teacher==null) {
			map.put("teacher", "全部");
		}else{
			map.put("teacher", teacher);}
		if (order==null) {
			map.put("order", "1");
		}else{
			map.put("order", order);}
		if (pageNum==1) {
			map.put("page", "1");
		}else{
			map.put("page", pageNum+"");}

		new CivilServantsTask(handler,this).execute(map);
	}
	/**
	 * 筛选列表
	 */
	public void LoadGaokaoList(String categoryid,String areaid,String typeid,String teacher,String order,int pageNum) {
		// Each call starts a new task, and its reply comes back to the handler as message 551 or
		// -1.
		Map<String,String> map=new HashMap<String, String>();
		map.put("categoryid", categoryid);
		map.put("areaid", areaid);
		map.put("typeid", typeid);
		map.put("teacher", teacher);
		map.put("order", order);
		map.put("page", pageNum+"");
		new CivilServantsTask(handler,this).execute(map);
	}
	/** 
	 * 加载更多 
	 */  
	@Override  
	public void onLoadMore() {  
		// A next page of 0 switches off pull-up loading instead of sending a request.
		if (page==0) {
			xlist.setPullLoadEnable(false);
		}else{
			// For example, after page 1 reports a next page of 2, pageNum goes from 1 to 2 and
			// that page is requested with the current filters.
			pageNum++;
			LoadGongKaoListValid();
		}
	}  


	/**
	 * Stops both the refresh and load-more indicators. "HH" is the 24-hour clock, so 13:05:00
	 * shows as 13:05:00.
	 */
	public void onLoad() {  
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
		String date = sDateFormat.format(new Date());  
		xlist.stopRefresh();  
		xlist.stopLoadMore(); 
		xlist.setRefreshTime(date); 
	}  

	/**
	 * Left empty because pull-to-refresh is disabled in initView.
	 */
	@Override
	public void onRefresh() {
	}

	@Override
	protected void onPause() {
		// Ends the analytics session and the "MainScreen" page before the activity pauses, pairing
		// with the calls in onResume.
		MobclickAgent.onPause(this);//友盟
		MobclickAgent.onPageEnd("MainScreen");
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The page start is recorded on every resume, matching onPause ending "MainScreen".
		MobclickAgent.onResume(this);//友盟
		MobclickAgent.onPageStart("MainScreen");
	}
}
