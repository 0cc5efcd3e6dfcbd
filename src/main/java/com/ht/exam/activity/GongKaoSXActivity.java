/*
 * Shows a pageable list of courses narrowed by exam category, area, subject type, teacher and sort
 * order, and opens a tapped course in a web page, a video player or a no-courseware dialog.
 * onCreate shows the loading overlay and starts two requests that answer through handler: message
 * 557 brings the filter options and message 551 brings one page of courses. Each filter change,
 * whether from the popup, the area picker or the teacher picker, sets pageNum to 1 and clears
 * mForumExamination, so the next 551 reply builds a fresh list instead of appending. Pulling up
 * asks for further pages until a reply reports a next page of 0.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
 * Registered as the list's XListView listener in initView, so the list calls onLoadMore and
 * onRefresh here.
 */
public class GongKaoSXActivity extends BaseValuesActivity implements XListView.IXListViewListener{

	private Context context;
	private Button back;
	private XListView xlist;
	private TextView shop_list_search;
	private TextView shop_list_keyword_tv;
	private RelativeLayout shop_list_class_heatback;
	private ImageView img_diqu;
	private PopupWindow popupWindow;
	/**
	 * Course rows shown in the list. Null means the next 551 reply starts a new list and adapter;
	 * otherwise replies are appended to this same object.
	 */
	private List<ForumExamination> mForumExamination;
	private List<ForumExamination> NewmForumExamination;
	private GongKaoSXAdapter gksx;
	private GongKaoSXAdapter gksx_co;
	private GongKaoSXAdapter gksx_co2;
	private String all;
	private String className;
	private String hot;
	private Map<String,List<ScreenObject>> mListObject;
	private List<ScreenObject> sc_ca;
	private List<ScreenObject> sc_co;
	private List<ScreenObject> sc_co2;
	/**
	 * Holds the pageNext value from the latest course reply, and 0 stops further loading in
	 * onLoadMore. pageNum is the page actually sent in requests.
	 */
	private int page;
	private int pageNum = 1;
	private String categoryid;
	private String areaid;
	private String typeid;
	private String teacher;
	private String order;
	private RelativeLayout rl_list_gk;
	private TextView txt_gk_area;
	private String city_name;
	/**
	 * Selected positions in the three popup grids, restored each time the popup is rebuilt.
	 */
	private int kaoshiNum = 0;
	private int kumuNum = 0;
	private int paixuNum = 0;
	private RelativeLayout mRel;
	private LinearLayout dataNo;
	private LinearLayout dengdai;
	private LinearLayout netNo;
	/**
	 * Replaced in onCreate by the IFor extra, so it can become null. The value gk hides the
	 * subject section of the popup.
	 */
	private String IForItnent = "1";
	/**
	 * Stays true until the popup has been opened automatically after the first course reply, or
	 * until the user leaves with back.
	 */
	private boolean IFshow = true;
	private String city_id;
	
	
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
		initView();
		// The loading overlay goes up before the requests start, so it covers the list until a
		// reply arrives.
		setLoady(1);
		initNetWork();
		initAction();
	}
	
	/**
	 * Switches the overlay held in mRel. State 1 is loading, 2 is network failure and 3 is no
	 * data, each shown alone with the other two hidden. State 4 hides the whole overlay, and any
	 * other value changes nothing.
	 */
	private void setLoady(int state) { 
		switch (state) {
		case 1:
			Log.e("dengdai", "dengdai");
			mRel.setVisibility(View.VISIBLE);
			dengdai.setVisibility(View.VISIBLE);
			netNo.setVisibility(View.GONE);
			dataNo.setVisibility(View.GONE);
			break;
		case 2:
			Log.e("netNo", "netNo");
			mRel.setVisibility(View.VISIBLE);
			dengdai.setVisibility(View.GONE);
			netNo.setVisibility(View.VISIBLE);
			dataNo.setVisibility(View.GONE);
			break;
		case 3:
			Log.e("dataNo", "dataNo");
			mRel.setVisibility(View.VISIBLE);
			dengdai.setVisibility(View.GONE);
			netNo.setVisibility(View.GONE);
			dataNo.setVisibility(View.VISIBLE);
			break;
		case 4:
			Log.e("mRel", "mRel");
			mRel.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Branches on resultCode, not requestCode. Code 111 carries a chosen area and 1345 a
		// chosen teacher, both read from data's extras, so data must be present for those codes.
		// Any other code, such as a cancelled picker, only hides the overlay.
		switch (resultCode) {
		case 111:
			Bundle bundle = data.getExtras();
			city_name = bundle.getString("area");
			areaid = bundle.getString("id");
			txt_gk_area.setText(city_name);
			Log.e("全部省市",city_name);
			// Clearing the list makes the coming reply replace the shown rows rather than extend
			// them. The new area id reaches the request through LoadGongKaoListValid.
			mForumExamination = null;
			img_diqu.setBackgroundResource(R.drawable.areanewclick);
			pageNum = 1;
			LoadGongKaoListValid();
			if(popupWindow != null){
				if(popupWindow.isShowing()){
					popupWindow.dismiss();
				}
			}
			setLoady(1);
			break;
		case 1345:
			teacher = data.getExtras().getString("teacherName");
			// Any teacher other than 全部 highlights the teacher button. Picking 全部 leaves the
			// button's background as it was.
			if (!teacher.equals("全部")) {
				shop_list_search
						.setBackgroundResource(R.drawable.teacherscrnew);
			}
			if (teacher != null) {
				mForumExamination = null;
				pageNum = 1;
				LoadGongKaoListValid();
			}

			if (popupWindow != null) {
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
			}
			setLoady(1);
			break;

		default:
			setLoady(4);
			break;
		}
		
	}
	//设置监听事件
	private void initAction(){
		img_diqu.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent  intent = new Intent(GongKaoSXActivity.this,AreaLocationActivity.class);
				startActivityForResult(intent, 111);
			}
		});
		back.setOnClickListener(new  OnClickListener() {
			
			@Override
			public void onClick(View v) {
				IFshow  = false;
				finish();
			}
		});
		shop_list_keyword_tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showPopupWindow(shop_list_class_heatback);//根据当前view初始化操作界面
			}
		});
		xlist.setOnItemClickListener(new OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i,
					long id) {
				// The adapter is wrapped in a HeaderViewListAdapter (see the 551 branch), so
				// position 0 is the header row. Subtracting one maps a tapped row to its index in
				// mForumExamination.
				i = i - 1;
				// Taps are handled only once the popup has been created. While the popup is
				// showing, a tap fills default labels for unset filters and closes it instead of
				// opening a course.
				if(popupWindow != null){
					if(popupWindow.isShowing()){
						if(all == null){
							all = "公务员";
						}
						if(className == null){
							className = "行测";
						}
						if(hot == null){
							hot = "最热";
						}
						shop_list_keyword_tv.setText(all + "-"+ className +"-"+hot+"(点击查看)");//设置文本显示包括搜索的关键字
						popupWindow.dismiss();//隐藏操作界面
					}else{
						if(mForumExamination == null){
							
						}else{
							int size = mForumExamination.size();							 
							String data = mForumExamination.get(i).getUrl();
							// The three branches below choose the web player, a no-courseware
							// dialog or the video player, based on the pair from Utils.saveUidVid
							// and on whether the URL contains gensee.
							String[] uidVid = Utils.saveUidVid(data);//转换vid和userId
							String uid = uidVid[0];
							String vid = uidVid[1];
							if (uid == "CCEROR" && vid == "-11111"
									&& data.contains("gensee")) {
								Intent intent = new Intent(
										GongKaoSXActivity.this,
										RecordedClassWebActivity.class);
								intent.putExtra("fileUrl", data);
								startActivity(intent);
							} else if (uid == "CCEROR" && vid == "-11111") {
								MyToast.showDialog(GongKaoSXActivity.this,
										"暂无课件");
							} else {
								String vname = mForumExamination.get(i)
										.getTitile();
								Intent intent = new Intent(
										GongKaoSXActivity.this,
										MediaPlayActivity.class);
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
		shop_list_search.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(GongKaoSXActivity.this,TeacherSX.class);
				startActivityForResult(intent, 1345);
			}
		});
		rl_list_gk.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showPopupWindow(shop_list_class_heatback);//根据当前view初始化操作界面
			}
		});
		txt_gk_area.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(GongKaoSXActivity.this,AreaLocationActivity.class);
				startActivityForResult(intent, 111);
				img_diqu.setBackgroundResource(R.drawable.areanewclick);
			}
		});
	}
	//网络传输
	private void initNetWork(){
		//初始化电商排序筛选
		Map<String,String> mapKS = new HashMap<String, String>();
		mapKS.put("do", "list");
		new CoursePromotionScreenTask(handler,GongKaoSXActivity.this).execute(mapKS);
		gaokaolist();
	}
	//布局
	private void initView(){
		back = (Button) findViewById(R.id.back);
		shop_list_keyword_tv = (TextView) findViewById(R.id.shop_list_keyword_tv);
		xlist = (XListView) findViewById(R.id.gk_list_class_lv);
		shop_list_search = (TextView) findViewById(R.id.shop_list_search);
		img_diqu = (ImageView) findViewById(R.id.img_shop_new_area);
		shop_list_class_heatback = (RelativeLayout) findViewById(R.id.shop_list_class_heatback);
		rl_list_gk = (RelativeLayout) findViewById(R.id.rl_list_gk);
		txt_gk_area = (TextView) findViewById(R.id.txt_gk_area);
		mRel = (RelativeLayout) findViewById(R.id.shop_list_all);
		
		dengdai = (LinearLayout) findViewById(R.id.linearLayListLoading_dengdai);
		netNo = (LinearLayout) findViewById(R.id.linearLayListLoading_netNo);
		dataNo = (LinearLayout) findViewById(R.id.linearLayListLoading_dataNo);

		xlist.setXListViewListener(this);
		//XListView 的上拉加载下拉刷新的举例
		xlist.setPullRefreshEnable(false); 
		xlist.setPullLoadEnable(true);
	}
	/**
	 * 
	 * 设置排序方式popwindow
	 */
	private void showPopupWindow(View view) {
		if(mListObject == null){
			return;
		}
		if(popupWindow != null && popupWindow.isShowing()){
			popupWindow.dismiss();
		}
		View contentView = LayoutInflater.from(this).inflate(R.layout.layout_popgongkaosx2,
				null);//加载布局
		popupWindow = new PopupWindow(contentView, LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT, true);//初始化
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.setOutsideTouchable(false);	
		Utils.setPopupWindowTouchModal(popupWindow, false);
		popupWindow.showAsDropDown(view);//显示popupwindow
		LinearLayout lin_gk_kumu = (LinearLayout) contentView.findViewById(R.id.lin_gk_kumu);
		TextView txt_kemu = (TextView) contentView.findViewById(R.id.txt_kemu);
		TextView txt_paixu = (TextView) contentView.findViewById(R.id.txt_paixu);
		TextView txt_paixu2 = (TextView) contentView.findViewById(R.id.txt_paixu2);
		txt_kemu.setText("考试");
		txt_paixu.setText("科目类别");
		txt_paixu2.setText("排序");
		GridView gv_kemuleibie = (GridView) contentView.findViewById(R.id.gv_kemuleibie);
		GridView gv_paixu = (GridView) contentView.findViewById(R.id.gv_paixu);
		GridView gv_paixu2 = (GridView) contentView.findViewById(R.id.gv_paixu2);
		TextView tv_wanchen = (TextView) contentView.findViewById(R.id.txt_zhaokechen);
			sc_ca = mListObject.get("category");
			gksx = new GongKaoSXAdapter(GongKaoSXActivity.this, sc_ca);
			gv_kemuleibie.setAdapter(gksx);
			sc_co = mListObject.get("column");
			gksx_co = new GongKaoSXAdapter(GongKaoSXActivity.this, sc_co);
			gv_paixu.setAdapter(gksx_co);
			sc_co2 = mListObject.get("order");
			gksx_co2 = new GongKaoSXAdapter(GongKaoSXActivity.this, sc_co2);
			gv_paixu2.setAdapter(gksx_co2);			
			gksx.setSeclection(kaoshiNum);
			gksx_co.setSeclection(kumuNum);
			gksx_co2.setSeclection(paixuNum);
			// A grid tap only records the name, id and position and refreshes the summary text. No
			// request is made until the finish button is pressed.
			gv_kemuleibie.setOnItemClickListener(new OnItemClickListener() {
				
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int i,
						long id) {
					all =sc_ca.get(i).getName();
					shop_list_keyword_tv.setText(all +"-"+ className +"-"+hot+"(点击查看)");
					kaoshiNum = i;
					gksx.setSeclection(i);
					gksx.notifyDataSetChanged();
					categoryid = sc_ca.get(i).getId();
					kaoshiNum = i;
				}
			});
			gv_paixu.setOnItemClickListener(new OnItemClickListener() {
				
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int i,
						long id) {
					className =sc_co.get(i).getName();
					shop_list_keyword_tv.setText(all +"-"+ className +"-"+hot+"(点击查看)");
					kumuNum = i;
					gksx_co.setSeclection(i);
					gksx_co.notifyDataSetChanged();
					typeid = sc_co.get(i).getId();
					kumuNum = i;
				}
			});
			gv_paixu2.setOnItemClickListener(new OnItemClickListener() {
				
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int i,
						long id) {
					hot =sc_co2.get(i).getName();
					shop_list_keyword_tv.setText(all +"-"+ className +"-"+hot+"(点击查看)");
					gksx_co2.setSeclection(i);
					gksx_co2.notifyDataSetChanged();
					order = sc_co2.get(i).getId();
					paixuNum = i;
				}
			});
			tv_wanchen.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Unset labels get default names so that this summary line has no null part.
					if(all == null){
						all = "公务员";
					}
					if(className == null){
						className = "行测";
					}
					if(hot == null){
						hot = "最热";
					}
					shop_list_keyword_tv.setText(all +"-"+ className +"-"+hot+"(点击查看)");
					popupWindow.dismiss();
					pageNum = 1;
					LoadGongKaoListValid();
					// Clearing the list after starting the request still takes effect first,
					// because the reply is handled by handler on this same main thread after this
					// click returns.
					mForumExamination =null;
					setLoady(1);
				}
			});
			// When the IFor extra is gk, the subject section is hidden and typeid keeps whatever
			// value it already has.
			if(IForItnent != null && IForItnent.equals("gk")){
				lin_gk_kumu.setVisibility(View.GONE);
			}
	}
	/**
	 * Fills each unset filter with a default and writes it back into the field, so later page
	 * requests keep the same values. On a first run the request carries categoryid w, areaid 1000,
	 * typeid 1000, teacher 全部, order 1 and page 1.
	 */
	private void LoadGongKaoListValid(){
		if(categoryid == null){
			categoryid = "w";
		}
		if(areaid == null){
			areaid = "1000";
		}
		if(typeid == null){
			typeid = "1000";
		}
		if(teacher == null){
			teacher = "全部";
		}
		if(order == null){
			order = "1";
		}
		if(pageNum == 1){
			pageNum = 1;
		}
		LoadGaokaoList(categoryid,areaid, typeid,teacher,order,pageNum);
	}
	// 高考筛选请求网络联网 排序筛选
	private void gaokaolist() {
		Map<String, String> map = new HashMap<String, String>();
		if(categoryid == null){
			map.put("categoryid", "w");
		}else{
			map.put("categoryid", categoryid);
		}
		if(areaid == null){
			map.put("areaid", "1000");
		}else{
			map.put("areaid", areaid);
		}
		if(typeid == null){
			map.put("typeid", "1000");
		}else{
			map.put("typeid", typeid);
		}
		if(teacher == null){
			map.put("teacher", "全部");
		}else{
			map.put("teacher", teacher);
		}
		if(order == null){
			map.put("order", "1");
		}else{
			map.put("order", order);
		}
		if(pageNum == 1){
			map.put("page", "1");
		}else{
			map.put("page", pageNum+"");
		}
		new CivilServantsTask(handler,GongKaoSXActivity.this).execute(map);
	}
	// 高考列表
	public void LoadGaokaoList(String categoryid,String areaid,String typeid,String teacher,String order,int pageNum) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("categoryid", categoryid);
		map.put("areaid", areaid);
		map.put("typeid", typeid);
		map.put("teacher", teacher);
		map.put("order", order);
		map.put("page", pageNum+"");
		new CivilServantsTask(handler,GongKaoSXActivity.this).execute(map);
	}
	/**
	 * The handler is created with the activity on the main thread, so every reply runs on the UI
	 * thread after the current callback has finished.
	 */
	private Handler handler = new Handler(){
		@SuppressLint("NewApi")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Shows the no-courses toast and hides the overlay, leaving any rows already shown in
			// place.
			case -1:
				Toast.makeText(GongKaoSXActivity.this, "暂无相关课程",2000).show();	
				setLoady(4);
				break;
			// 排序筛选数据
			case 557:	
				if(msg.obj != null){
					// Stores the filter options that showPopupWindow reads. A null object keeps
					// the earlier options, and onLoad still runs so that a pending pull indicator
					// stops.
					mListObject = (Map<String,List<ScreenObject>>)msg.obj;
				
				}
				onLoad();
				break;
			case 551 :
				if(msg.obj != null){
					if(mForumExamination == null){
						mForumExamination = (List<ForumExamination>)msg.obj;//初始化数据，让控件显示
						ForumAdapter fa =new ForumAdapter(GongKaoSXActivity.this,mForumExamination,"");
						// page takes the pageNext value of the first row. A non-zero value lets
						// the next pull request pageNum + 1, and 0 ends loading.
						page = Integer.parseInt(mForumExamination.get(0).getPageNext().toString());
						xlist.setAdapter(fa);
						xlist.setPullLoadEnable(true);
						setLoady(4);
					}else{
						NewmForumExamination = (List<ForumExamination>)msg.obj;
						// The adapter set on the first page holds this same list object, so
						// appending to it and notifying the wrapped adapter is enough to show the
						// new rows.
						mForumExamination.addAll(NewmForumExamination);
						ForumAdapter fa =new ForumAdapter(GongKaoSXActivity.this,mForumExamination,"");
						page = Integer.parseInt(NewmForumExamination.get(0).getPageNext().toString());
						((BaseAdapter) ((HeaderViewListAdapter) xlist.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
						setLoady(4);
					}
					// Opens the filter popup once, after the first non-null course reply. Back
					// also clears IFshow, so a reply that arrives after leaving does not open it.
					if(IFshow && shop_list_class_heatback != null){//首次加载后自动显示popupwindow
						showPopupWindow(shop_list_class_heatback);//根据当前view初始化操作界面
						IFshow = false;
					}
					onLoad();
				}else{
					// A null course list is treated as a network failure and shows that overlay.
					setLoady(2);
				}
				break;
		}
		}
	};

	/**
	 * initView turns pull-to-refresh off, so the list relies on onLoadMore alone.
	 */
	@Override
	public void onRefresh() {
		
	}
	@Override
	public void onLoadMore() {
		// For example, after a first page whose pageNext is 2, a pull raises pageNum to 2 and
		// requests that page. Once a reply reports pageNext 0, the next pull turns loading off
		// instead of sending a request.
		if(page == 0){
			xlist.setPullLoadEnable(false);
		}else{
			pageNum ++;
			LoadGongKaoListValid();
		}
	}
	/**
	 * Runs after every filter reply and every non-null course reply. It stops both the refresh and
	 * the load-more indicators and shows the current time as the last refresh time.
	 */
	public void onLoad() {
		// "HH" is the 24-hour clock, so 15:05:09 shows as 15:05:09.
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String date = sDateFormat.format(new Date());
		xlist.stopRefresh();
		xlist.stopLoadMore();
		xlist.setRefreshTime(date);
	}	
	@Override
	protected void onPause() {
		// These Umeng calls pair with the start calls in onResume under the page name
		// "MainScreen".
		MobclickAgent.onPause(this); 
		MobclickAgent.onPageEnd("MainScreen");
		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("MainScreen");
	}

}
