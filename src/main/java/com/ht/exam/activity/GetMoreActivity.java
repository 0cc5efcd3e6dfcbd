/*
 * Lists courses from the GetMoreClass.php service, with the query kind chosen by the Intent extra
 * "type": "local", "nomal" or "teacher". Each request builds a query string that includes the
 * current sort fields, URL-encodes it, encrypts it with TripleDES.keyEncrypt and sends it as
 * parameter p. The fetch runs on the shared thread pool through parserRunnable. mHandler then
 * shows a retry view, a no-data view or the list. The sort buttons change orderSubject and
 * ordertype and call init again, which repeats the same query kind. isloading and removeAllView
 * make sure the loading, retry and no-data overlays are never added twice.
 */
package com.ht.exam.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ht.exam.R;
import com.ht.exam.adapter.GetMoreAdapter;
import com.ht.exam.json.GetMoreClassParser;
import com.ht.exam.model.GetMoreClassDetial;
import com.ht.exam.util.ImageAsys;
import com.ht.exam.util.ThreadPoolWrap;
import com.ht.exam.util.TripleDES;
import com.ht.exam.util.UserUtil;
import com.ht.exam.util.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;

@SuppressLint({ "HandlerLeak", "HandlerLeak" })
public class GetMoreActivity extends BaseActivity{
	
	private Button mHot,mNew,mPrice;
	// Toggled on each price tap. Starting from false, the first tap sets it true, ordertype "0"
	// (ascending) and the pricedown drawable.
	private boolean isPriceUp=false;
	private boolean isNewUp=false;
	private String typeString;
	private RelativeLayout mLayout;
	private ListView listView;
	private GetMoreAdapter mAdapter;
	private Handler mHandler;
	private boolean isloading = false;
	private LinearLayout mLinearLayout;
	private String orderSubject="1";//排序类型，1热卖2最新0价格
	// Stays null until price or new is tapped. While null, string concatenation writes
	// "OrderType=null" into the query.
	private String ordertype;//排序升降 0升1降
	private DisplayImageOptions options;//imageloader配置类
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hidebtn_right();//隐藏右边按钮
		setContentLayout(R.layout.getmore_activity);
		initFindView();
		initHandler();
		initLoading(getApplicationContext());
		initListener();
		init();
		LoginActivity.activities.add(this);
		options = ImageAsys.getInstance().init(R.drawable.smallclass_def);
	}
	// Shows the loading overlay first, then rereads the Intent on every call, so a re-sort sends
	// the same kind of request with the new order fields.
	private void init() {
		initNetLoading();
		Intent intent=getIntent();
		typeString = intent.getStringExtra("type");
		intent.getStringExtra("title");
		setTitle("课程列表");
		// An unknown or missing type sends no request. A missing type also leaves mAdapter unset,
		// which onItemClick guards against.
		if(!isNull(typeString)){
			if(typeString.equals("local")){
				String mIDString = intent.getStringExtra("id");
				String mFlagString = intent.getStringExtra("flag");
				getLocalRequest(mFlagString, mIDString);
			}else if(typeString.equals("nomal")){
				String mKeywordString = intent.getStringExtra("keywords");
				mLinearLayout.setVisibility(View.VISIBLE);
				getNomalRequest(mKeywordString);
			}
			else if(typeString.equals("teacher")){
				String mIDString = intent.getStringExtra("id");
				String mFlagString = intent.getStringExtra("flag");
				// The province id comes from the stored user area map under key "id".
				String area=UserUtil.getUserArea(getApplicationContext()).get("id");
				getAreaRequest(mFlagString, mIDString, area);
			}
			// A new adapter on each call, so a new result replaces the old list instead of adding
			// to it.
			mAdapter = new GetMoreAdapter(getApplicationContext());
		}	
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.category_btn:
			onBackPressed();
			break;
		case R.id.more_price:
			changeBtn(v);
			// Price sort is subject "0", with the direction toggled below.
			orderSubject="0";
			if(isPriceUp){
				isPriceUp = false;
				ordertype="1";
			    mPrice.setBackgroundResource(R.drawable.priceup);
			}else{
				isPriceUp = true;
				ordertype="0";
			    mPrice.setBackgroundResource(R.drawable.pricedown);
			}
			init();
			break;
		case R.id.more_hot:
			changeBtn(v);
			orderSubject="1";
			// Hot sort has no direction, so the one left by price or new is cleared.
			ordertype=null;
			init();
			break;
		case R.id.more_new:
			changeBtn(v);
			orderSubject="2";
			if(isNewUp){
				isNewUp = false;
				ordertype="1";
			    mNew.setBackgroundResource(R.drawable.new_down);
			}else{
				isNewUp = true;
				ordertype="0";
			    mNew.setBackgroundResource(R.drawable.new_up);
			}
			init();
			break;
		default:
			break;
		}
	
	}
	
	@Override
	public void onBackPressed() {
		// Clears the static set of displayed images before leaving the screen.
		AnimateFirstDisplayListener.displayedImages.clear();
		super.onBackPressed();
	}
	// A touch on the retry view removes the overlays and runs the query again. Returning false
	// leaves the touch unconsumed.
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		removeAllView();
		init();
		return false;
	}
	private void getNomalRequest(String keyWords){
		ThreadPoolWrap.getThreadPool().executeTask(parserRunnable(mHandler, getURL(keyWords)));
	}
	
	private void getLocalRequest(String flag,String id){
		ThreadPoolWrap.getThreadPool().executeTask(parserRunnable(mHandler, getLocalURL(flag,id)));
	}
	private void getAreaRequest(String flag,String id, String area) {
		ThreadPoolWrap.getThreadPool().executeTask(parserRunnable(mHandler, getAreaURL(flag,id,area)));		
	}
	
	/**
	 * 
	 * @param flag 类别
	 * @param id id标志
	 */
	private String getLocalURL(String flag,String id) {
		StringBuffer sBuffer = new StringBuffer();
		sBuffer.append("http://v.training.example/API/ccmobile/GetMoreClass.php?p=");
		// The query is encoded before encryption. For example, flag a, id 5 and the defaults give
		// "flag=a&id=5&OrderSubject=1&OrderType=null", which is encoded and then encrypted.
		String parserString = URLEncoder.encode("flag="+flag+"&id="+id+"&OrderSubject="+orderSubject+"&OrderType="+ordertype);
		sBuffer.append(TripleDES.keyEncrypt(parserString));
		// Logs the full request URL at error level under the tag teacherinfo.
		Log.e("teacherinfo", sBuffer.toString());
		return sBuffer.toString();
	}
	
	
	private String getURL(String keyWords) {
		StringBuffer sBuffer = new StringBuffer();
		sBuffer.append("http://v.training.example/API/ccmobile/GetMoreClass.php?p=");
		// Keyword search sends search in place of flag and id.
		String parserString = URLEncoder.encode("search="+keyWords+"&OrderSubject="+orderSubject+"&OrderType="+ordertype);
		sBuffer.append(TripleDES.keyEncrypt(parserString));
		Log.e("teacherinfo", sBuffer.toString());
		return sBuffer.toString();
	}
	private String getAreaURL(String flag,String id , String area) {
		StringBuffer sBuffer = new StringBuffer();
		sBuffer.append("http://v.training.example/API/ccmobile/GetMoreClass.php?p=");
		// The teacher query adds the province id as ProvinceId.
		String parserString = URLEncoder.encode("flag="+flag+"&id="+id+"&ProvinceId="+area+"&OrderSubject="+orderSubject+"&OrderType="+ordertype);
		sBuffer.append(TripleDES.keyEncrypt(parserString));
		Log.e("teacherinfo", sBuffer.toString());
		return sBuffer.toString();
	}
	
	
	@Override
	void initFindView() {
		mHot=(Button)findViewById(R.id.more_hot);
		mNew=(Button)findViewById(R.id.more_new);
		mPrice=(Button)findViewById(R.id.more_price);
		mLayout=(RelativeLayout)findViewById(R.id.jiangzuo_layout);
		listView=(ListView)findViewById(R.id.more_list);
		mLinearLayout = (LinearLayout)findViewById(R.id.type_layout);
		listView.setDividerHeight(0);
		
	}





	@Override
	void initListener() {
		mHot.setOnClickListener(this);
		mNew.setOnClickListener(this);
		mPrice.setOnClickListener(this);
		getbtn_left().setOnClickListener(this);
		listView.setOnItemClickListener(this);
		getRegain().setOnTouchListener(this);
		
	}
	// Resets the other buttons' backgrounds. Price and new set their own background in onClick,
	// while hot sets its own here.
	private void changeBtn(View view) {
		if (view == mPrice) {
			mNew.setBackgroundResource(R.drawable.newdown);
			mHot.setBackgroundResource(R.drawable.hotdown);
		}
		if (view == mNew) {
			mPrice.setBackgroundResource(R.drawable.pricenonel);
			mHot.setBackgroundResource(R.drawable.hotdown);
		}
		if (view == mHot) {
			mPrice.setBackgroundResource(R.drawable.pricenonel);
			mHot.setBackgroundResource(R.drawable.hotpass);
			mNew.setBackgroundResource(R.drawable.newdown);
		}
	}

	@SuppressLint("HandlerLeak")
	@Override
	void initHandler() {
		mHandler = new Handler(){
			@SuppressLint("HandlerLeak")
			public void handleMessage(Message msg) {
			
				// Each branch clears isloading, so the next initNetLoading can show the loading
				// overlay again.
				switch (msg.what) {
				case CONNECT_ERROR:
					removeAllView();
					mLayout.addView(getRegain(),Utils.getRelativeLayoutParams());
					isloading=false;
					break;
				case CONTENT_END:
					ArrayList<GetMoreClassDetial> list = (ArrayList<GetMoreClassDetial>)msg.obj;
					// A null list shows the no-data view instead of an empty list.
					if(list==null){
						removeAllView();
						mLayout.addView(getNodata(),Utils.getRelativeLayoutParams());
						isloading=false;
						break;
					}
					removeAllView();
					isloading=false;
					// mAdapter was created in init before the request was sent, so it is set here.
					// imageLoader is inherited from the base class.
					mAdapter.setOpenClassDetailList(list);
					mAdapter.setOptions(options,imageLoader);
					listView.setAdapter(mAdapter);
					break;
				default:
					break;
				}
				super.handleMessage(msg);
			}
		};
	}

	@Override
	ArrayList<? extends Object> getList(String str) {
		GetMoreClassParser parser= new GetMoreClassParser();
		ArrayList<GetMoreClassDetial> list=parser.parser(str);
		return list;
	}

	@Override
	Map<String, ? extends Object> getMap(String str) {
		// This screen supplies no map result.
		return null;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Taps before any result has been bound, or when no adapter was created, are ignored.
		if(mAdapter==null||mAdapter.getOpenClassDetailList()==null)return;
		mAdapter.getOpenClassDetailList().get(arg2).getNetclassid();
	}
	@Override
	void initNetLoading() {
		// The flag stops the same loading view from being added again while it is still attached.
		// Adding a view that already has a parent throws IllegalStateException.
		if(!isloading){
		mLayout.addView(getNetlLayout(),Utils.getRelativeLayoutParams());
		isloading=true;
		}
	}
	@Override  
    public void onPause() {  
        super.onPause();  
        MobclickAgent.onPause(this);   
        MobclickAgent.onPageEnd("MainScreen");
    }
    @Override  
    protected void onResume() {  
        super.onResume();  
        MobclickAgent.onResume(this);   
        MobclickAgent.onPageStart("MainScreen");
    } 
    // Removes all three overlays so that at most one is shown after the next add.
    // removeViewInLayout does not request a new layout pass.
    void removeAllView(){
		mLayout.removeViewInLayout(getRegain());
		mLayout.removeViewInLayout(getNetlLayout());
		mLayout.removeViewInLayout(getNodata());
	}
}
