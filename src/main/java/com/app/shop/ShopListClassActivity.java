/*
 * Shows a paged list of courses with a filter popup, an area picker and a search entry. Setup
 * reads the intent to choose monthly-card mode or category mode, then starts two requests: one for
 * the filter choices and one for page 1 of the list, both answering through the shared handler.
 * The handler swaps adapters, appends pages, opens the popup and drives the loading overlay
 * through setLoady. selMap holds the current request parameters and is reused by filter changes,
 * area changes and load-more. Back navigation either finishes or opens the home page, depending on
 * the IFIne extra.
 */
package com.app.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.newshop.Widget_drag;
import com.ht.exam.R;
import com.ht.exam.activity.AreaLocationActivity;
import com.ht.exam.activity.CommonActivity;
import com.ht.exam.activity.CommonDetailPlayActivity;
import com.ht.exam.activity.HomePageActivity;
import com.ht.exam.activity.ShopSearchActivity;
import com.ht.exam.activity.http.ShopClassTask;
import com.ht.exam.activity.http.ShopClass_MoreTask;
import com.ht.exam.activity.http.ShopSelListTask;
import com.ht.exam.adapter.OrdinaryClassAdapter;
import com.ht.exam.common.AppConfig;
import com.ht.exam.pullrefresh.XListView;
import com.ht.exam.util.MyToast;
import com.ht.exam.util.Preference;
import com.ht.exam.util.StringUtil;
import com.ht.exam.widget.AllCourseView;
import com.ht.exam.widget.PopShopSelection;
import com.ht.exam.widget.ShopClassView;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**** 课程列表界面****/
public class ShopListClassActivity extends CommonActivity implements View.OnClickListener,AdapterView.OnItemClickListener , XListView.IXListViewListener{

	private Context context;//上下文
	
	private XListView listView;//列表
	private List<ShopClassView> newData;//列表填充数据
	/**
	 * Set from arg1 of each page result, and onLoadMore stops paging when it is 0.
	 */
	private int resultPage;//总页数
	/**
	 * The adapter shows these rows, load-more appends to this same list, and onItemClick indexes
	 * it.
	 */
	private List<ShopClassView> data;//列表数据
	private OrdinaryClassAdapter adapter;
	protected static final String IDS = "ids";
	private String isCategoryVisible="";
	private int isBYKVisible;//包月班课显示区别用变量
	private RelativeLayout rl_back,rl_keyword;
	private RelativeLayout mRel;
	private LinearLayout dengdai,netNo,dataNo;
	private Button mBt_back;
	private TextView tv_search ,tv_area,tv_selector_word;
	private ImageView dragImg,img_shop_new_area;

	private boolean isOpne;//用于点击筛选区域后，再次点击刷新页面使筛选区域消失用变量
	private PopShopSelection popMenu;
	/**
	 * Message codes: 0 opens the popup, 1 is a first page, 2 means no network, 3 means nothing
	 * found, 4 hides the overlay once data exists, 7 is a next page, and 3232 carries the filter
	 * choices.
	 */
	private Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			//如果当前Activity已经finsh了，不再刷新UI
			if(isFinish)
				msg.what = -1;
			// The -1 set by the isFinish check matches no case, so results that arrive after
			// leaving are dropped.
			switch(msg.what){
			case 0:
				popMenu.showAsDropDown(rl_back);
				isOpne=true;
				break;
			case 1:
				// An empty first page clears the rows and reopens the filter popup so the selection can be changed; a
				// non-empty one replaces the adapter and total page count. Either way the overlay
				// is hidden.
				data=(List<ShopClassView>) msg.obj;
				if(data.size()==0)
				{
					MyToast.showDialog(context, "未找到相关课程");
					adapter=new OrdinaryClassAdapter(context,data,canch,0);
					listView.setAdapter(adapter);
					//筛选列表尚未加载时不弹出
					if(popMenu!=null){
						popMenu.showAsDropDown(rl_back);
						isOpne=true;
					}
				}
				else
				{
					resultPage = msg.arg1;
					// Resetting this to 1 makes the next load-more request page 2 of the new
					// result.
					pageNum = 1;
					listView.setPullLoadEnable(true);
					adapter=new OrdinaryClassAdapter(context,data,canch,0);
					listView.setAdapter(adapter);
					onLoad();
				}

				setLoady(4);//判断页面状态
				break;
			case 2:
				setLoady(2);//显示无网络
				break;
			case 3:
				MyToast.showDialog(context, "未找到相关课程");
				break;
			case 4:
				if(data!=null){
					setLoady(4);//判断页面状态
				}
				break;
			case 7://下拉加载更多
				newData = (List<ShopClassView>) msg.obj;
				if(newData!=null){
					// Appends to the list the adapter already holds, and updateAdapter then
					// refreshes it.
					data.addAll(newData);
				}
				// arg1 is read even when no rows came back, so a 0 here ends paging at the next
				// load-more.
				resultPage = msg.arg1;
				updateAdapter(data);
				onLoad();
				setLoady(4);//判断页面状态
				break;
			case 3232:
				mAllList=(List<ArrayList<AllCourseView>>) msg.obj;
				// The popup receives this handler, the filter lists, the monthly-card flag and
				// categoryName, and the delayed message 0 opens it one second later.
				popMenu = new PopShopSelection(context,handler,mAllList,isBYKVisible,categoryName);
				handler.sendEmptyMessageDelayed(0, 1000);
				break;
			}
		};
	};
	private List<ArrayList<AllCourseView>> mAllList;

	/**
	 * Sent as ProvinceId, and onActivityResult replaces it with the id of the picked area.
	 */
	private String city_id = "0";//城市（省）ID

	private int pageNum = 1;//页数
	private String categoryName;//课程分类名称(试题部类)
	/**
	 * setSelect replaces this map with the caller's map, so later area changes and load-more keep
	 * the chosen filters.
	 */
	private Map<String, String> selMap = new HashMap<String, String>();//列表请求参数
	private String city_name;
	private String loginKey = "";//登陆标识符

	private String canch;
	/**
	 * Always sent in the first request, but after a filter change it is sent only in monthly-card
	 * mode.
	 */
	private String vPrice = "1000";//价格

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.new_shop_list_main);
		context = ShopListClassActivity.this;
		mRel = (RelativeLayout) ShopListClassActivity.this.findViewById(R.id.shop_list_all);
		dengdai = (LinearLayout) ShopListClassActivity.this.findViewById(R.id.linearLayListLoading_dengdai);
		netNo = (LinearLayout) ShopListClassActivity.this.findViewById(R.id.linearLayListLoading_netNo);
		dataNo = (LinearLayout) ShopListClassActivity.this.findViewById(R.id.linearLayListLoading_dataNo);

		rl_back=(RelativeLayout)this.findViewById(R.id.shop_list_class_heatback);
		rl_keyword=(RelativeLayout)this.findViewById(R.id.shop_list_keyword_rl);
		mBt_back=(Button)this.findViewById(R.id.shop_list_back);
		tv_search=(TextView)this.findViewById(R.id.shop_list_search);
		tv_area =(TextView)this.findViewById(R.id.shop_new_area);
		tv_selector_word=(TextView)this.findViewById(R.id.shop_list_keyword_tv);

		listView=(XListView)this.findViewById(R.id.shop_list_class_lv);

		//设置能够下拉加载更多
		listView.setXListViewListener(this);
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(true);

		dragImg=(ImageView) this.findViewById(R.id.imageview_ball);
		img_shop_new_area=(ImageView) this.findViewById(R.id.img_shop_new_area);


		String title_key=this.getIntent().getStringExtra("title");
		// The monthly-card title filters by price "2" and hides the area, search and drag views.
		// Other titles take CategoryId and catName from the intent, replacing the
		// "1000" default.
		if("包月卡课程".equals(title_key))
		{
			isBYKVisible=1;
			vPrice="2";
			tv_selector_word.setText("全部-包月卡(点击查看)");
			tv_area.setVisibility(View.GONE);
			dragImg.setVisibility(View.GONE);
			tv_search.setVisibility(View.GONE);
			img_shop_new_area.setVisibility(View.GONE);
		}else{
			CategoryId = getIntent().getStringExtra("CategoryId");
			categoryName = this.getIntent().getStringExtra("catName");
			// ProvinceId keeps its "0" default when the extra is absent.
			if (getIntent().getStringExtra("ProvinceId") != null) {
				city_id = getIntent().getStringExtra("ProvinceId");
			}

			tv_selector_word.setText("全部-"+categoryName+"(点击查看)");
		}
		// Decides what back navigation does; null means open the home page.
		IFIne=this.getIntent().getStringExtra("IFIne");

	}

	/**
	 * Works from the data field: the first call builds the adapter, and later calls pass the list
	 * to notifyDataSetChanged_new.
	 */
	public void updateAdapter(List<ShopClassView> classList) { 
		if (adapter == null) {  
			adapter=new OrdinaryClassAdapter(context,data,canch,0);
			listView.setAdapter(adapter);  
		} else {  
			adapter.notifyDataSetChanged_new(data);  
		}  
	} 

	private String CategoryId="1000";
	/**
	 * Sent unchanged as orderSubject, and no code here changes it.
	 */
	private  String orderSubject="1";//排序变量
	@Override
	protected void initEvent() {
		listView.setOnItemClickListener(this);
		mBt_back.setOnClickListener(this);
		rl_keyword.setOnClickListener(this);
		tv_search.setOnClickListener(this);
		tv_area.setOnClickListener(this);
		img_shop_new_area.setOnClickListener(this);

		//悬浮窗口
		final Widget_drag widget=new Widget_drag();
		widget.drag(this);

	}


	@Override
	protected void initNetLoading() {
		// Read once here, and every later request sends it as p.
		loginKey = Preference.getLoginKey(context);

		canch = AppConfig.SDCARD_DIR;//缓存地址
		// The two tasks run independently, so the filter choices and the first page may arrive in
		// either order.
		if(StringUtil.isNetConnected(context)){
			Map<String, String> map_selection = new HashMap<String, String>();
			map_selection.put("do", "list");
			new ShopSelListTask(handler).execute(map_selection);//筛选界面列表数据
			selMap.put("page","1");
			selMap.put("CategoryId",CategoryId);
			selMap.put("ProvinceId", city_id);
			selMap.put("vPrice",vPrice);
			selMap.put("orderSubject",orderSubject);
			selMap.put("p", loginKey);
			new ShopClassTask(handler).execute(selMap);//列表数据
			// The waiting panel stays up until a handler message changes the overlay.
			this.setLoady(1);
		}else{
			// Without a network only a toast appears, and the overlay and the list stay as they
			// are.
			MyToast.show(context, "页面加载失败");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.shop_new_area:
		case R.id.img_shop_new_area:
			//切换地区
			Intent toSelectArea=new Intent(context, AreaLocationActivity.class);
			// onActivityResult checks only the result code, not this request code.
			startActivityForResult(toSelectArea, 724);
			break;
		case R.id.shop_list_search:
			//搜索
			Intent toSerachIntent=new Intent(context, ShopSearchActivity.class);
			startActivity(toSerachIntent);
			break;
		case R.id.shop_list_keyword_rl:
			//筛选列表尚未加载时不弹出
			if(popMenu!=null){
				popMenu.showAsDropDown(rl_back);
				isOpne=true;
			}
			break;
		case R.id.shop_list_back:
			// Null or an unknown IFIne opens the home page without finishing, while the five
			// listed values finish this activity. Every branch sets isFinish first, so handler
			// results that arrive later are ignored.
			if(IFIne==null)
			{
				isFinish=true;
				Intent goHome = new Intent();
				goHome.setClass(this, HomePageActivity.class);
				goHome.putExtra("class", 0);
				this.startActivity(goHome);
			}
			else if(IFIne.equals("w")){
				isFinish=true;
				finish();
			}else if(IFIne.equals("sydw")){
				isFinish=true;
				finish();
			}else if(IFIne.equals("xys")){
				isFinish=true;
				finish();
			}
			else if(IFIne.equals("zfjg")){
				isFinish=true;
				finish();
			}
			else if(IFIne.equals("cg")){
				isFinish=true;
				finish();
			}else{
				isFinish=true;
				Intent goHome = new Intent();
				goHome.setClass(this, HomePageActivity.class);
				goHome.putExtra("class", 0);
				this.startActivity(goHome);
			}
			break;
	
		}
	}



	private String IFIne;

	@Override
	protected void initData() {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// While the popup is open, a row tap only closes it.
		if(isOpne)
		{
			popMenu.dismiss();
			isOpne=false;
		}else{
			Intent intent = new Intent();
			intent.setClass(context, CommonDetailPlayActivity.class);
			// position-1 maps list position 1 to data item 0.
			intent.putExtra("rid", data.get(position-1).getId());
			context.startActivity(intent);
		}
	}

	@Override
	protected void initView() {
	}

	/**
	 * Runs a new first-page query from a filter choice, and str_key must hold at least five labels
	 * for the header text.
	 */
	public void setSelect(HashMap<String, String> map,String[] str_key) {
		canch = AppConfig.SDCARD_DIR;
		if(StringUtil.isNetConnected(context)){
			// The caller's map becomes the shared request map: it keeps its own keys and gets
			// page, province and login key added.
			selMap = map;
			selMap.put("page","1");
			selMap.put("ProvinceId", city_id);
			selMap.put("p", loginKey);
			String title_key=this.getIntent().getStringExtra("title");
			if("包月卡课程".equals(title_key))
			{
				selMap.put("vPrice",vPrice);
			}else{
				selMap.put("CategoryId",CategoryId);
			}
			new ShopClassTask(handler).execute(selMap);//列表数据
			tv_selector_word.setText(str_key[0]+"-"+str_key[1]+"-"+str_key[2]+"-"+str_key[3]+"-"+str_key[4]+"(点击查看)");
			this.setLoady(1);
		}else{
			// The no-network panel is shown, but the current list stays underneath.
			this.setLoady(2);
			MyToast.show(context, "网络连接失败");
		}
	}
	/**页面加载状态**/
	private void setLoady(int state) {
		switch (state) {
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
			// Only the outer container is hidden, and the inner panels keep their last visibility
			// until the next state change shows it again.
			mRel.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * 获取返回的省、城市名称，ID
	 */
	@Override 
	protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
		super.onActivityResult(requestCode, resultCode, data);

		// Only resultCode 111 is handled, whatever the request code, and data must then carry the
		// area and id extras.
		switch (resultCode) {
		case 111:
			Bundle bundle = data.getExtras();				
			city_name=bundle.getString("area");
			city_id=bundle.getString("id");
			tv_area.setText(city_name);
			Log.e("全部省市", city_name);
			// The id "1000" picks the plain area icon, and any other id picks the alternate one.
			if("1000".equals(city_id)){
				img_shop_new_area.setBackgroundResource(R.drawable.shop_new_area);
			}else{
				img_shop_new_area.setBackgroundResource(R.drawable.shop_new_area_down);
			}
			// Reuses the current filters in selMap, so only the province changes, and no waiting
			// overlay is shown for this request.
			selMap.put("page","1");
			selMap.put("ProvinceId", city_id);
			selMap.put("p", loginKey);
			new ShopClassTask(handler).execute(selMap);//列表数据

			break;
		};
	}
	/**
	 * 停止刷新和加载更多，并更新时间
	 */
	private void onLoad() {
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
		String date = sDateFormat.format(new Date()); 

		// Pull-refresh stays off after every load, in line with the empty onRefresh.
		listView.setPullRefreshEnable(false);
		listView.stopRefresh();
		listView.stopLoadMore();
		//使下拉显示时间
		listView.setRefreshTime(date);
	}
	/**下拉刷新**/
	@Override
	public void onRefresh() {
	}
	/**加载更多**/
	@Override
	public void onLoadMore() {
		// resultPage 0 turns load-more off until a new first page arrives. Otherwise pageNum rises
		// by one per request sent (1, then 2) and is sent as "page".
		if(resultPage==0){
			listView.setPullLoadEnable(false);
		}else{
			if(StringUtil.isNetConnected(context)){
				pageNum ++;
				selMap.put("page", String.valueOf(pageNum));
				new ShopClass_MoreTask(handler).execute(selMap);
			}else{
				MyToast.show(context, "网络连接失败");
				// Stops the load-more indicator so the list can be pulled again.
				onLoad();
			}
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Repeated key events are ignored. The home branches return true to consume the key, and
		// the finish branches fall through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if(IFIne==null){
				isFinish=true;
				Intent intent = new Intent();
				intent.setClass(this, HomePageActivity.class);
				intent.putExtra("class", 0);
				startActivity(intent);
				return true;
			}else if(IFIne.equals("w")){
				isFinish=true;
				finish();
			}else if(IFIne.equals("sydw")){
				isFinish=true;
				finish();
			}else if(IFIne.equals("xys")){
				isFinish=true;
				finish();
			}else if(IFIne.equals("zfjg")){
				isFinish=true;
				finish();
			}else if(IFIne.equals("cg")){
				isFinish=true;
				finish();
			}else{
				isFinish=true;
				Intent intent = new Intent();
				intent.setClass(this, HomePageActivity.class);
				intent.putExtra("class", 0);
				startActivity(intent);
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Clears the open-popup flag, so the next row tap opens a course instead of closing the popup.
	 */
	public void setIsOpen() {
		isOpne=false;
	}

	/**
	 * Checked by the handler, and once set, later messages are turned into -1 and ignored.
	 */
	private boolean isFinish = false;
	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		// Adding categoryName to the page name makes the Umeng analytics track each category as a
		// separate page.
		MobclickAgent.onPageEnd("ShopListClassActivity"+categoryName);
		super.onPause();
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("ShopListClassActivity"+categoryName);
		super.onResume();
	}

}
