/*
 * Lets the user pick a region either by tapping a row in a list or by tapping the province found
 * by the Baidu location client. The list is built from two fixed entries plus a cached region
 * list. onCreate finds the views, then sets listeners, then builds the data, and starts location
 * last, so the callback can rely on mAreaList and the text views existing. A fix is matched to a
 * list name and shown in mNow_area. Both ways of choosing return the name and id with result code
 * 111, set Manager.IS_CHANGE_AREA to 1 and finish.
 */
package com.ht.exam.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.ht.exam.R;
import com.ht.exam.adapter.ShopScanDiquAdapter;
import com.ht.exam.common.Manager;
import com.ht.exam.model.BuyClassCategory;
import com.ht.exam.util.SharedTool;
import com.ht.exam.util.TitleUtil;
import com.ht.exam.util.UserUtil;
import com.ht.exam.widget.SideBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/*
 * 定位到省市
 */
public class AreaLocationActivity extends Activity implements View.OnClickListener{
	
	/**
	 * Created in init; stopped after a failed fix and again in onDestroy, which also sets it to
	 * null.
	 */
	private LocationClient mClient = null;
	private LocationListenner listenner = new LocationListenner();
	private ListView mAreaListView;
	private Button back;
	private SideBar indexBar;
	private TextView mArea_tex;
	/**
	 * Matched region name from the last successful fix; it stays empty until a province arrives,
	 * and onClick ignores taps on mNow_area while it is empty.
	 */
	private String mArea = "";
	private TextView mNow_area;
	private ArrayList<BuyClassCategory> mAreaList;
	private TitleUtil titleUtil = null;
	/**
	 * Lets the inner listener classes use the activity as a Context.
	 */
	private Context mContext = this;
	private ShopScanDiquAdapter diquAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.area_activity);
		// Order matters: initData needs the views found here, and init starts location last so a
		// fix can search mAreaList and update the text views.
		initFindView();
		initListener();
		initData();
		init();
	}
	/**
	 *  初始化方法定位,为百度的框架
	 */
	private void init() {
		//定位为mClient 
		mClient = new LocationClient(this);
		// Registered before start so the callback is in place when fixes begin.
		mClient.registerLocationListener(listenner);
		//设定定位条件
		setLocationOption();
		mClient.start();
	}
	/**
	 *  找到控件
	 */
	private void initFindView() {
		mAreaListView = (ListView)findViewById(R.id.diqu_list);
		back = (Button)findViewById(R.id.back);
		indexBar = (SideBar)findViewById(R.id.sideBar_liulan);
		mArea_tex = (TextView)findViewById(R.id.area_name);
		mNow_area = (TextView)findViewById(R.id.now_area);
	}
	
	private void initListener() {
		mAreaListView.setOnItemClickListener(listener);
		mNow_area.setOnClickListener(this);
		indexBar.setListView(mAreaListView);
		back.setOnClickListener(this);
	}
	
	private void initData() {
		titleUtil = new TitleUtil();
		titleUtil.inputShopScanData(this);
		mAreaList = new ArrayList<>();
		/*
		 * 将全部加入
		 */
		BuyClassCategory nationArea = new BuyClassCategory();
		// The two fixed entries are added first, so position 0 is "全部" with id 1000 and position 1
		// is "国家" with id 0; cached regions start at position 2.
		BuyClassCategory allArea = new BuyClassCategory();
		allArea.setCategoryString("全部");
		allArea.setIdString("1000");
		allArea.setNextOrLetterString("Q");
		mAreaList.add(allArea);
		nationArea.setCategoryString("国家");
		nationArea.setIdString("0");
		nationArea.setNextOrLetterString("G");
		mAreaList.add(nationArea);
		// Reads the cached list stored under the key "diqu1_list" and appends its entries after
		// the fixed ones.
		ArrayList<BuyClassCategory> mAll = (ArrayList<BuyClassCategory>) titleUtil.objectShopDataRead("diqu1_list");
		
		mAreaList.addAll(mAll);
		if(mAreaList!=null){
			diquAdapter = new ShopScanDiquAdapter(this, mAreaList);
		}
		mAreaListView.setAdapter(diquAdapter);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			((Activity)mContext).finish();
			break;
		case R.id.now_area:
			if(mArea.length()==0){
				break;
			}
			// id is null when the name is not in the list, and it is still put into the result.
			String id = searchID(mArea);
			Intent intent = new Intent();
			intent.putExtra("area", mArea);
			intent.putExtra("id",id);
			// Same result code and extras as the list click, so the caller handles both ways of
			// choosing alike.
			setResult(111, intent);
			Manager.IS_CHANGE_AREA = 1;
			finish();
			break;
		}
	}
	/*
	 * 根据地区来找ID号
	 */
	private String searchID(String area ){
		// Linear scan that returns the id of the first entry whose name equals area exactly, or
		// null.
		if(mAreaList!=null){
		for(int i=0;i<mAreaList.size();i++){
			if(mAreaList.get(i).getCategoryString().equals(area)){
				return mAreaList.get(i).getIdString();
			}
		}
		}
		return null;
	}
	/*
	 * 根据定位的省名匹配列表中的地区名
	 */
	private String matchArea(String area){
		String best = null;
		if(mAreaList!=null){
		for(int i=0;i<mAreaList.size();i++){
			String name = mAreaList.get(i).getCategoryString();
			// Keeps the longest list name that the province starts with. Example: for "广东省", "全部"
			// is not a prefix but "广东" is, so "广东" wins.
			if(name!=null && name.length()>0 && area.startsWith(name) && (best==null || name.length()>best.length())){
				best = name;
			}
		}
		}
		// With no prefix match, the last character is dropped, so "广东省" becomes "广东". The only
		// caller passes a non-empty string, which keeps the substring in range.
		return best!=null ? best : area.substring(0, area.length()-1);
	}
	
	private void loseLocation(){
		// Stops the client so no later fix updates the screen after a failure.
		mArea_tex.setText("定位失败..请选择地区");
		mClient.stop();
	}
	
	/**
	 * 设置相关参数
	 */
	private void setLocationOption(){
		// Requests GPS, bd09ll coordinates and address type "all", so the fix carries the province
		// name read in onReceiveLocation.
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);//打开gps  
		option.setCoorType("bd09ll");     //设置坐标类型  
		option.setServiceName("com.baidu.location.service_v2.9");     //设置定位服务名称 
		option.setAddrType("all");
		option.setScanSpan(500);
		option.setPriority(1);
		option.setPoiNumber(10);
		option.disableCache(true);
		mClient.setLocOption(option);   
	}
	
	  /**
     * 实现定位回调监听
     */
	public class LocationListenner implements BDLocationListener{

		@Override
		public void onReceiveLocation(BDLocation loc) {
			//Receive Location
			if(loc==null){
				// A null fix and a fix with no province are both handled as a failure.
				loseLocation();
			}else{
				String area =loc.getProvince();
				if(area==null || area.length()==0){
					loseLocation();
				}else{
					// The choice is saved through UserUtil only when the matched name has an id in
					// the list. Otherwise the name is only shown.
					mArea = matchArea(area);
					String id = searchID(mArea);
					if(id!=null){
						UserUtil.setUserArea(mContext, mArea, id);
					}
					mArea_tex.setText("选择地区");
					mNow_area.setText(mArea);
					Log.e("areaLocation",mArea+"   ----  "+id);
				}
			}
		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {
			//Receive POI
		}
		}
	protected void onDestroy(){
		super.onDestroy();
		//退出应用停止客户端的定位服务
		mClient.stop();
		mClient = null;
	}
	
	private android.widget.AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			// arg2 is the tapped position. It indexes mAreaList directly because the adapter was
			// built on that same list.
			String name = mAreaList.get(arg2).getCategoryString();//获取地区的名称
			String id = mAreaList.get(arg2).getIdString();//获取地区的ID号
			UserUtil.setUserArea(mContext, name, id);//将地区和ID号分别保存起来
			Manager.IS_CHANGE_AREA = 1;//更改地区的标志
			// Unlike the location path, a tapped region is also written through SharedTool.
			SharedTool.writeCity(mContext, name, id);
			Intent intent = new Intent();//点击后将结果传给调用该方法的地方
			intent.putExtra("area", name);
			intent.putExtra("id", id);
			setResult(111,intent);
			finish();
			Log.e("areaLocation", " item" + name+"     "+id);
		}
	}; 
	/**
	 * The Umeng page name "MainScreen" is ended here and started again in onResume, so the two
	 * calls pair up.
	 */
	public void onPause() {
		super.onPause();    /*umeng 自动统计*/
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("MainScreen");
	}
	@Override
	protected void onResume() {
		super.onResume();
		/*umeng 自动统计*/
		MobclickAgent.onResume(this);     
		MobclickAgent.onPageStart("MainScreen"); 	
	}
}
