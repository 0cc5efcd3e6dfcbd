/*
 * Shows a paged list of courses that can be filtered by exam, subject, order, area and teacher.
 * The current filters live in fields, and every list request copies them into a map for
 * CivilServantsTask, which reports back to the shared handler with what 551. The filter choices
 * arrive first as what 557 from CoursePromotionScreenTask and feed the three grids of a drop-down
 * pop-up; picking grid items only changes fields, and the pop-up's finish button reloads from page
 * one. Area and teacher come back from separate pickers through onActivityResult. Tapping a row
 * turns its URL into a uid/vid pair and opens the video player or a web page.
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
import com.ht.exam.pullrefresh.XListView.IXListViewListener;
import com.ht.exam.util.MyToast;
import com.ht.exam.util.Utils;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pull-to-load-more in the XListView calls onLoadMore, which asks for the next page with the same
 * filters and appends it to the list.
 */
public class InstituionSXActivity extends BaseValuesActivity implements IXListViewListener{
	private Button back;
		private RelativeLayout shop_list_class_heatback;
		private TextView shop_list_keyword_tv;//头部筛选
		private Context context;
		private LinearLayout dengdai;
		private LinearLayout netNo;
		private LinearLayout dataNo;
		private RelativeLayout mRel;
		/**
		 * Next-page value taken from the first item of the latest result; 0 stops any further
		 * load-more.
		 */
		private int page;
		/**
		 * Page sent with the next request; it is reset to 1 whenever a filter changes.
		 */
		private int pageNum = 1;
		private XListView xlist;
		/**
		 * Rows backing the list adapter. When it is null, the next 551 result replaces the list
		 * and installs a new adapter instead of appending.
		 */
		private List<ForumExamination> mForumExamination;
		private List<ForumExamination> NewmForumExamination;
		private TextView txt_gk_area;
		private String city_name;//城市名称
		private String city_id;//城市ID
		private TextView shop_list_search;
		private ImageView img_diqu;
		private PopupWindow popupWindow;
		private Map<String, List<ScreenObject>> mListObject;
		private GongKaoSXAdapter gksx;
		private GongKaoSXAdapter gksx_co;
		private GongKaoSXAdapter gksx_co2;
		/**
		 * Indexes of the grid items picked for exam, subject and order, so a rebuilt pop-up shows
		 * the same selections.
		 */
		private int kaoshiNum = 0;
		private int kumuNum = 0;
		private int paixuNum = 0;
		private String categoryid;//考试ID
		private String areaid;//地区ID
		private String typeid; //科目
		private String teacher;//老师
		private String order;//排序
		private List<ScreenObject> sc_ca;
		private List<ScreenObject> sc_co;
		private List<ScreenObject> sc_co2;
		private RelativeLayout rl_list_gk;
		/**
		 * Display names of the chosen exam, subject and order, joined into the header text; they
		 * stay null until picked or defaulted.
		 */
		private String all;
		private String className;
		private String hot;
		private TextView shop_list_title;
		/**
		 * Taken from the "IFor" extra; the value "sydw" hides the subject row of the pop-up.
		 */
		private String IForItnent = "1";
		
		/**
		 * Makes the pop-up open on its own once, after the first successful list load; tapping
		 * back clears it.
		 */
		private boolean IFshow = true;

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
			
			IForItnent=getIntent().getStringExtra("IFor");
			// initView must run first, because setLoady and every listener use the views it looks
			// up.
			initView();
			setLoady(1);
			initNetWork();
			initAction();
		}

		/**
		 * Loading overlay: 1 shows the spinner, 2 the network-failure view, 3 the no-data view,
		 * and 4 hides the whole overlay while leaving the child views as they were. Any other
		 * value changes nothing.
		 */
		private void setLoady(int loadState){
			switch(loadState){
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
			}
		}

		@Override
		protected void onActivityResult(int requestCode, int resultCode,Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			// Switches on resultCode, not requestCode, so the pickers must return 111 or 1345 as
			// their result code. A cancel (result code 0) or any other code just hides the
			// overlay.
			switch(resultCode){
			case 111://区域筛选
				 	Bundle bundle = data.getExtras();
				    city_name = bundle.getString("area") ;  
				    areaid=bundle.getString("id");
				    txt_gk_area.setText(city_name);
				    Log.e("全部省市", city_name);
				    // Clearing the list makes the coming 551 result replace the rows of the old
				    // filter instead of being appended to them.
				    mForumExamination = null;
				    img_diqu.setBackgroundResource(R.drawable.areanewclick);
				    pageNum = 1;
				    LoadGongKaoListValid();
				    if(popupWindow != null && popupWindow.isShowing()){
				    	popupWindow.dismiss();
			}
				    // The request is asynchronous and its result is handled later on the main
				    // thread, so the loading overlay is shown before any result can arrive.
				    setLoady(1);
				   
				    break;
		case 1345://老师筛选
					teacher  = data.getExtras().getString("teacherName");
					// Any teacher other than "全部" marks the teacher button as filtered.
					if(!teacher.equals("全部")){
						shop_list_search.setBackgroundResource(R.drawable.teacherscrnew);
					}
					if(teacher != null){
						mForumExamination = null;
						pageNum = 1;
						LoadGongKaoListValid();
					}
					if(popupWindow != null && popupWindow.isShowing()){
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
			shop_list_title.setText("公考大讲堂");
			img_diqu.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(InstituionSXActivity.this,AreaLocationActivity.class);
					startActivityForResult(intent, 111);
				}
			});
			back.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					IFshow=false;
					finish();
				}
			});
			shop_list_keyword_tv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {//头部筛选
					showPopupWindow(shop_list_class_heatback);
				}
			});
			
			xlist.setOnItemClickListener(new OnItemClickListener(){
				@Override
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
					// The list is wrapped with a header row, so data index = position - 1; tapping
					// position 1 opens item 0.
					int num = position-1;
					// Until the pop-up has been created once, row taps do nothing. While it is
					// showing, a tap only closes it and fills the header text with defaults.
					if (popupWindow != null) {
						if (popupWindow.isShowing()) {
							if (all == null) {
								all="事业单位";
							}
							if (className== null) {
								className="行测";
							}
							if (hot== null) {
								hot = "最热";
							}
							shop_list_keyword_tv.setText(all + "-" +  className + "-" + hot + "(点击查看)");
							popupWindow.dismiss();
						}
						else{
							if (mForumExamination != null) {
								int length = mForumExamination.size();
								String urlString = mForumExamination.get(num).getUrl();
								// saveUidVid returns the uid at index 0 and the vid at index 1.
								// The "CCEROR"/"-11111" pair is checked next: with a gensee URL
								// the web page opens, otherwise a no-courseware dialog is shown,
								// and any other pair plays the video.
								String[] uidVid = Utils.saveUidVid(urlString);
								String uid = uidVid[0];
								String vid = uidVid[1];
								if (uid == "CCEROR" && vid == "-11111"&&urlString.contains("gensee")) {
									Intent intent = new Intent(InstituionSXActivity.this, RecordedClassWebActivity.class);
									intent.putExtra("fileUrl",urlString);
									startActivity(intent);
								}
								else if (uid == "CCEROR" && vid == "-11111") {

									MyToast.showDialog(InstituionSXActivity.this, "暂无课件");
								}
								else {
									String vname = mForumExamination.get(num).getTitile();
									Intent intent = new Intent(InstituionSXActivity.this, MediaPlayActivity.class);
									intent.putExtra("uid",uid);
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
					Intent intent = new Intent(InstituionSXActivity.this,TeacherSX.class);
					startActivityForResult(intent, 1345);
				}
			});
			
			rl_list_gk.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					showPopupWindow(shop_list_class_heatback);
				}
			});
			txt_gk_area.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(InstituionSXActivity.this,AreaLocationActivity.class);
					startActivityForResult(intent, 111);
					img_diqu.setBackgroundResource(R.drawable.areanewclick);
				}
			});
		}

		/**
		 * Asks for the filter choices ("do"=list, answered as 557) and for the first course page
		 * with default filters.
		 */
		private void initNetWork() {
			Map<String, String> mapKS = new HashMap<String, String>();
			mapKS.put("do", "list");
			new CoursePromotionScreenTask(handler,this).execute(mapKS);
			//公考课程
			gaokaolist();
		}

		private void initView() {
			back=(Button) findViewById(R.id.back);
			shop_list_keyword_tv = (TextView) findViewById(R.id.shop_list_keyword_tv);
			xlist=(XListView) findViewById(R.id.gk_list_class_lv);
			shop_list_search = (TextView) findViewById(R.id.shop_list_search);
			img_diqu = (ImageView) findViewById(R.id.img_shop_new_area);
			shop_list_class_heatback = (RelativeLayout) findViewById(R.id.shop_list_class_heatback);
			rl_list_gk = (RelativeLayout) findViewById(R.id.rl_list_gk);
			txt_gk_area = (TextView) findViewById(R.id.txt_gk_area);
			mRel = (RelativeLayout)findViewById(R.id.shop_list_all);
			dengdai = (LinearLayout)findViewById(R.id.linearLayListLoading_dengdai);
			netNo = (LinearLayout)findViewById(R.id.linearLayListLoading_netNo);
			dataNo = (LinearLayout)findViewById(R.id.linearLayListLoading_dataNo);
			//上拉加载监听
			xlist.setXListViewListener(this);
			// Pull-to-refresh stays off because onRefresh is empty; only load-more is used.
			xlist.setPullRefreshEnable(false);
			xlist.setPullLoadEnable(true);
			shop_list_title = (TextView)findViewById(R.id.shop_list_title);
		}

		/**
		 * Returns without showing anything until the 557 choices have arrived. Each call builds a
		 * new pop-up and closes any one still showing, so the grids are refilled from mListObject
		 * every time.
		 */
		private void showPopupWindow(View view) {
			if (mListObject == null) {
				return;
			}
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			View contentView = LayoutInflater.from(this).inflate(R.layout.layout_popgongkaosx2, null);
			// The last argument makes the pop-up focusable, so it takes key and touch input while
			// shown.
			popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
			popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			popupWindow.setOutsideTouchable(false);
			Utils.setPopupWindowTouchModal(popupWindow, false);
			//以下拉的方式显示
			popupWindow.showAsDropDown(view);
			//筛选布局
			LinearLayout lin_gk_kumu = (LinearLayout)contentView.findViewById(R.id.lin_gk_kumu);
			TextView txt_kemu = (TextView)contentView.findViewById(R.id.txt_kemu);
			TextView txt_paixu = (TextView)contentView.findViewById(R.id.txt_paixu);
			TextView txt_paixu2= (TextView)contentView.findViewById(R.id.txt_paixu2);
			txt_kemu.setText("考试");
			txt_paixu.setText("科目类别");
			txt_paixu2.setText("排序");
			GridView gv_kemuleibie = (GridView)contentView.findViewById(R.id.gv_kemuleibie);
			GridView gv_paixu = (GridView)contentView.findViewById(R.id.gv_paixu);
			GridView gv_paixu2 = (GridView)contentView.findViewById(R.id.gv_paixu2);
			TextView tv_wanchen = (TextView) contentView.findViewById(R.id.txt_zhaokechen);
			
			// The grids read the lists stored under "category", "column" and "order".
			sc_ca = mListObject.get("category");
			gksx = new GongKaoSXAdapter(this, sc_ca);
			gv_kemuleibie.setAdapter(gksx);
			
			sc_co = mListObject.get("column");
			gksx_co = new GongKaoSXAdapter(this, sc_co);
			gv_paixu.setAdapter(gksx_co);
			
			sc_co2 = mListObject.get("order");
			gksx_co2= new GongKaoSXAdapter(this, sc_co2);
			gv_paixu2.setAdapter(gksx_co2);
			
			// Restores the earlier selections by index, since the adapters are new on every call.
			gksx.setSeclection(kaoshiNum);
			gksx_co.setSeclection(kumuNum);
			gksx_co2.setSeclection(paixuNum);
			
			gv_kemuleibie.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
					// A grid tap only records the id and name and updates the header text; nothing
					// is loaded until the finish button is pressed.
					all = sc_ca.get(position).getName();
					shop_list_keyword_tv.setText(all + "-" +  className +  "-" + hot + "(点击查看)");
					kaoshiNum = position;
					gksx.setSeclection(position);
					gksx.notifyDataSetChanged();
					categoryid=sc_ca.get(position).getId();

					kaoshiNum = position;
				}
			});
			gv_paixu.setOnItemClickListener(new OnItemClickListener(){
				@Override
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
					className = sc_co.get(position).getName();
					shop_list_keyword_tv.setText(all + "-" +  className +"-" +  hot + "(点击查看)");
					kumuNum = position;
					gksx_co.setSeclection(position);
					gksx_co.notifyDataSetChanged();
					typeid=sc_co.get(position).getId();
					kumuNum = position;
				}
			});
			gv_paixu2.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
					hot = sc_co2.get(position).getName();
					shop_list_keyword_tv.setText(all + "-" +  className +  "-" + hot + "(点击查看)");
					gksx_co2.setSeclection(position);
					gksx_co2.notifyDataSetChanged();
					order=sc_co2.get(position).getId();
					paixuNum = position;
				}
			});
			
			tv_wanchen.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Names never picked get defaults, so the header never shows "null".
					if (all == null) {
						all = "事业单位";
					}
					if (className == null) {
						className = "行测";
					}
					if (hot == null) {
						hot = "最热";
					}
					shop_list_keyword_tv.setText(all +"-"+className + "-" + hot +"(点击查看)");
					popupWindow.dismiss();
					pageNum = 1;
					LoadGongKaoListValid();
					// This runs before the result can be handled (both run on the main thread), so
					// the result still replaces the list.
					mForumExamination=null;
					setLoady(1);
					
				}
			});
			// Hides the subject row for the "sydw" entry point; typeid then stays at its default.
			if (IForItnent!=null && IForItnent.equals("sydw")) {
					lin_gk_kumu.setVisibility(View.GONE);
	
			}
		}

		/**
		 * Handles messages on the thread that creates the activity. 557 stores the filter choices,
		 * 551 carries a course page (a null obj shows the network-failure view), and -1 means no
		 * matching courses.
		 */
		private Handler handler = new Handler(){
			@SuppressLint("NewApi")
			public void handleMessage(Message msg) {
				switch(msg.what){
				case 557:
					if (msg.obj != null){
						mListObject = (Map<String,List<ScreenObject>>) msg.obj;
					}
					onLoad();
					break;
				case 551://公考课程
					if (msg.obj != null) {
						if(mForumExamination == null){
							mForumExamination = (List<ForumExamination>) msg.obj;
							ForumAdapter fa = new ForumAdapter(InstituionSXActivity.this,mForumExamination,"");
							// Expects at least one item: the first item's next-page value becomes
							// page, which onLoadMore checks.
							page = Integer.parseInt(mForumExamination.get(0).getPageNext().toString());
							xlist.setPullLoadEnable(true);
							xlist.setAdapter(fa);
							setLoady(4);
						}else{
							NewmForumExamination = (List<ForumExamination>) msg.obj;
						
							mForumExamination.addAll(NewmForumExamination);
							ForumAdapter forumAdapter = new ForumAdapter(InstituionSXActivity.this,mForumExamination,"");
							page = Integer.parseInt(NewmForumExamination.get(0).getPageNext().toString());
							((BaseAdapter) ((HeaderViewListAdapter) xlist.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
							setLoady(4);
						}
						// Opens the filter pop-up once, after the first page loads.
						if(IFshow&&shop_list_class_heatback!=null){
							showPopupWindow(shop_list_class_heatback);
							IFshow=false;
						}
						onLoad();
					}else {
						setLoady(2);
					}
					break;
				case -1 :
					Toast.makeText(InstituionSXActivity.this, "暂无相关课程", 2000).show();
					setLoady(4);
					break;
				}
			};
		};
		/**
		 * Fills each unset filter with its default and stores it in the field, so later page
		 * requests reuse the same values. Then it sends the request for pageNum.
		 */
		private void LoadGongKaoListValid() {
			if(categoryid == null){
				categoryid = "y";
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
			LoadGaokaoList(categoryid,areaid,typeid,teacher,order,pageNum);
		
		}
		
		//公考课程
	    private void gaokaolist(){
			Map<String,String> map = new HashMap<String, String>();
			if(categoryid == null){
				map.put("categoryid", "y");
			}else {
				map.put("categoryid",categoryid);
			}
			if(areaid == null){
				map.put("areaid","1000");
			}else {
				map.put("areaid",areaid);
			}
			if(typeid == null){
				map.put("typeid", "1000");
			}else {
				map.put("typeid",typeid);
			}
			if(teacher == null){
				map.put("teacher", "全部");
			}else {
				map.put("teacher",teacher);
			}
			if(order == null){
				map.put("order", "1");
			}else {
				map.put("order",order);
			}
			if(pageNum == 1){
				map.put("page","1");
			}else {
				map.put("page", pageNum+"");
			}
			new CivilServantsTask(handler,this).execute(map);
		}
		
		/**
		 * Each call starts a new CivilServantsTask; its result reaches the handler as 551.
		 */
		public void LoadGaokaoList(String categoryid,String areaid,String typeid,String teacher,String order,int pageNum){
			Map<String,String> map = new HashMap<String, String>();
			map.put("categoryid", categoryid);
			map.put("areaid", areaid);
			map.put("typeid", typeid);
			map.put("teacher", teacher);
			map.put("order", order);
			map.put("page", pageNum+"");
			new CivilServantsTask(handler,this).execute(map);
		}
		
		@Override
		public void onLoadMore() {
			// A next-page value of 0 turns off pull-to-load until a new query; otherwise the page counter
			// moves forward before the request.
			if(page == 0){
				xlist.setPullLoadEnable(false);
			}else {
				// Example: after page 1 with a next-page value of 2, pageNum becomes 2 and page 2
				// is requested. The list is not null, so the handler appends the new rows.
				pageNum++;
				LoadGongKaoListValid();
			}
		}
		
		@Override
		public void onRefresh() {
		}
		
		/**
		 * Ends both the refresh and the load-more animation of the list and stamps it with the
		 * current time as "yyyy-MM-dd HH:mm:ss".
		 */
		public void onLoad() {
			SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");   
		    String date = sDateFormat.format(new Date());
			xlist.stopRefresh();
			xlist.stopLoadMore();
			xlist.setRefreshTime(date);
		}
		
		@Override
		protected void onPause() {
			// Umeng analytics: the pause/page-end calls here pair with the resume/page-start calls
			// in onResume under the page name "MainScreen".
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
