/*
 * Shows study materials in swipeable pages, one per column from the filter data, with a tab strip,
 * a filter popup for exam category and year, an area picker and a grid of up to three promoted
 * courses. initView starts the filter task, and its result arrives on the handler as message 558,
 * which builds the pages and their list views. initData starts the course promotion load on a
 * worker thread, and the grid is filled back on the UI thread. Every page reload reads the shared
 * categoryid, areaid and yearid, which the intent extra, the popup and the area screen change.
 */
package com.ht.exam.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.activity.http.ExaminationDataScreenTask;
import com.ht.exam.adapter.GongKaoSXAdapter;
import com.ht.exam.adapter.MyAdapterCourse;
import com.ht.exam.common.IConstants;
import com.ht.exam.model.FreeZhaoKaoDetail;
import com.ht.exam.model.ScreenObject;
import com.ht.exam.model.UserInfo;
import com.ht.exam.util.AsycnImageLoad;
import com.ht.exam.util.HttpUtils;
import com.ht.exam.util.MoveBg;
import com.ht.exam.util.Preference;
import com.ht.exam.util.UserUtil;
import com.ht.exam.util.Utils;
import com.ht.exam.widget.MeitytianViewPager;
import com.ht.exam.widget.MyHorizontal;
import com.ht.exam.widget.ShopClassView;
import com.ht.exam.zixun_view.HotCommonListView;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pages and their list views exist only after the filter data arrives on the handler. Until then
 * mListHotCommon is empty: onActivityResult and the popup's confirm button then only keep the
 * picks, as they do on a page past the tenth, which has no list view.
 */
@SuppressLint("HandlerLeak")
public class ZiLiaoActivity extends CommonActivity implements MeitytianViewPager.ChangeViewCallback, MyHorizontal.OnScrollViewListener, View.OnClickListener {

	/**
	 * Null until initData assigns this, so initEvent, which passes it as the back button's
	 * listener, and initViewpager, which hands it to each list view, depend on initData having run
	 * first.
	 */
	private ZiLiaoActivity context;
	private int bmpW;
	private ImageView mBack;
	private TextView tv_nav_all,nav_xingce,nav_shenlun,nav_mianshi,nav_gongji,nav_zhuanyeke,nav_shizheng,nav_zonghe,nav_days,nav_zhenti,txt_changetext,shop_new_area;
	private ImageView img_jiahao,img_area,img_juhua;
	/**
	 * Area, category and year filters all start as "1000" until a pick replaces them, and are sent
	 * together on every page load.
	 */
	private String areaid="1000";
	AsycnImageLoad asyncImageLoader = new AsycnImageLoad();
	private HotCommonListView mHot_nav_all,mHot_nav_xingce,mHot_nav_shenlun,mHot_nav_mianshi,mHot_nav_gongji,mHot_nav_zhuanyeke,mHot_nav_shizheng,mHot_nav_zonghe,mHot_nav_days,mHot_nav_zhenti;
	private ImageView cursor,coursepromotion_1, coursepromotion_2, coursepromotion_3;
	private MyHorizontal horizontal;
	private TextView test_content_1, test_content_2, test_content_3, txt_money_1, txt_money_2, txt_money_3, txt_class_1, txt_class_2, txt_class_3;
	TextView[] test_content = { test_content_1, test_content_2, test_content_3 };
	TextView[] txt_money = { txt_money_1, txt_money_2, txt_money_3 };
	TextView[] txt_class = { txt_class_1, txt_class_2, txt_class_3 };
	ImageView[] coursepromotion = { coursepromotion_1, coursepromotion_2, coursepromotion_3 };
	private MeitytianViewPager mPager;
	private List<View> mView;
	private SlidingDrawer mDrawer;
	private ImageButton imbg;
	
	/**
	 * Placeholder courses so that a grid tap before any load still finds an entry at positions 0
	 * to 2.
	 */
	ShopClassView scv1 = new ShopClassView();
	ShopClassView scv2 = new ShopClassView();
	ShopClassView scv3 = new ShopClassView();
	ShopClassView[] scvObj = { scv1, scv2, scv3 };
	/**
	 * Left offset of the tab highlight after the last page change, used as the start of the next
	 * highlight move.
	 */
	int width = 0;
	private GridView gv;
	private RelativeLayout head_new_rl;
	private AnimationDrawable animationDrawable;
	protected String categoryid="1000";
	protected String yearid="1000";
	private String city_name;
	/**
	 * Null until message 558 brings the filter data; the popup button checks it before building a
	 * popup from the category and year lists.
	 */
	private Map<String, List<ScreenObject>> mListObject;
	private List<ScreenObject> mListScreenObject_year;
	private List<ScreenObject> mListScreenObject_category;
	private List<ScreenObject> mListScreenObject_column;
	private PopupWindow popupWindow;
	private GongKaoSXAdapter gksx;
	private GongKaoSXAdapter gksx_co;
	private LinearLayout titlelayout;
	private int mIndex;
	/**
	 * Holds the list views in pager order, so its index matches mPager.getCurrentItem() for the
	 * first ten pages.
	 */
	private List<HotCommonListView> mListHotCommon =new ArrayList<HotCommonListView>();
	/**
	 * Popup selections are kept here because each popup is rebuilt from scratch and must restore
	 * the previous pick.
	 */
	protected int temp_gksx = 0;
	protected int temp_gksx_co = 0;
	/**
	 * Inflates one page per column but wires list views to the first ten only, each bound to its
	 * column id; the column list needs at least ten entries or the get calls throw.
	 */
	private void initViewpager() {

		LayoutInflater mInflater = getLayoutInflater();
		for (int i = 0; i < mListScreenObject_column.size(); i++) {
			mView.add(mInflater.inflate(R.layout.layout_othernews, null));
		}
		mHot_nav_all = new HotCommonListView(context, mView.get(0), mListScreenObject_column.get(0).getId());  
		mListHotCommon.add(mHot_nav_all);
		mHot_nav_xingce = new HotCommonListView(context, mView.get(1), mListScreenObject_column.get(1).getId());
		mListHotCommon.add(mHot_nav_xingce);
		mHot_nav_shenlun = new HotCommonListView(context, mView.get(2), mListScreenObject_column.get(2).getId());
		mListHotCommon.add(mHot_nav_shenlun);
		mHot_nav_mianshi = new HotCommonListView(context, mView.get(3), mListScreenObject_column.get(3).getId());
		mListHotCommon.add(mHot_nav_mianshi);
		mHot_nav_gongji = new HotCommonListView(context, mView.get(4), mListScreenObject_column.get(4).getId());
		mListHotCommon.add(mHot_nav_gongji);
		mHot_nav_zhuanyeke = new HotCommonListView(context, mView.get(5), mListScreenObject_column.get(5).getId());
		mListHotCommon.add(mHot_nav_zhuanyeke);
		mHot_nav_shizheng = new HotCommonListView(context, mView.get(6), mListScreenObject_column.get(6).getId());
		mListHotCommon.add(mHot_nav_shizheng);
		mHot_nav_zonghe = new HotCommonListView(context, mView.get(7), mListScreenObject_column.get(7).getId());
		mListHotCommon.add(mHot_nav_zonghe);
		mHot_nav_days = new HotCommonListView(context, mView.get(8), mListScreenObject_column.get(8).getId());
		mListHotCommon.add(mHot_nav_days);
		mHot_nav_zhenti = new HotCommonListView(context, mView.get(9), mListScreenObject_column.get(9).getId());
		mListHotCommon.add(mHot_nav_zhenti);
		// The adapter is set only after the list views exist, because instantiateItem calls
		// initLoadView, which uses mHot_nav_all.
		mPager.setAdapter(new MyPagerAdapter(mView));
		mPager.setCurrentItem(0);
		mPager.setChangeViewCallback(context);
	}
	
	/**
	 * Runs on the main thread, so the pages built from the filter task's result are created on the
	 * UI thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 558:
				// The result is a map keyed "year", "category" and "column"; a null result leaves
				// the pager without pages or list views.
				if (null != msg.obj) {
					mListObject = (Map<String, List<ScreenObject>>) msg.obj;
					mListScreenObject_year = mListObject.get("year");
					mListScreenObject_category = mListObject.get("category");
					mListScreenObject_column = mListObject.get("column");
					initViewpager();
				}
				break;
			}
		};
	};
    private String IFTitleGone;
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.hot_new_layout);
	}

	@Override
	protected void initView() {
		// An optional extra that, when it matches one of four codes, fixes the category to a
		// single letter and later hides the exam row in the popup.
		IFTitleGone=getIntent().getStringExtra("IFTitleGone");
		Map<String, String> mapZS = new HashMap<String, String>();
		mapZS.put("do", "list");
		// The filter request is sent with do=list and its result comes back only through the
		// handler, so the view lookups below finish long before pages are built.
		new ExaminationDataScreenTask(handler,this).execute(mapZS);
		mBack = (ImageView) findViewById(R.id.reback);
		tv_nav_all = (TextView) findViewById(R.id.nav_all);
		nav_xingce = (TextView) findViewById(R.id.nav_xingce);
		nav_shenlun = (TextView) findViewById(R.id.nav_shenlun);
		nav_mianshi = (TextView) findViewById(R.id.nav_mianshi);
		nav_gongji = (TextView) findViewById(R.id.nav_gongji);
		nav_zhuanyeke = (TextView) findViewById(R.id.nav_zhuanyeke);
		nav_shizheng = (TextView) findViewById(R.id.nav_shizheng);
		nav_zonghe = (TextView) findViewById(R.id.nav_zonghe);
		nav_days = (TextView) findViewById(R.id.nav_days);
		nav_zhenti = (TextView) findViewById(R.id.nav_zhenti);
		
	    
        horizontal = (MyHorizontal) findViewById(R.id.horizontalScrollView);
        mPager = (MeitytianViewPager) findViewById(R.id.viewpage);
        cursor = (ImageView) findViewById(R.id.cursor);
        mDrawer = (SlidingDrawer) findViewById(R.id.slidingdrawer);
        imbg = (ImageButton) findViewById(R.id.handle);
        txt_changetext=(TextView) findViewById(R.id.txt_changetext);
        gv = (GridView) findViewById(R.id.gv_Courseinfo);
        img_juhua=(ImageView) findViewById(R.id.img_juhua);
        // The loading spinner is a frame animation set as the background, so it must be read back
        // from the background to start and stop it.
        img_juhua.setBackgroundResource(R.anim.framebyfarame);
        animationDrawable = (AnimationDrawable)img_juhua.getBackground();
        
        img_jiahao=(ImageView) findViewById(R.id.img_jiahao);
        img_area=(ImageView) findViewById(R.id.img_area);
        
        shop_new_area=(TextView) findViewById(R.id.shop_new_area);
        head_new_rl=(RelativeLayout) findViewById(R.id.head_new_rl);
        
        titlelayout=(LinearLayout) findViewById(R.id.titlelayout);
        // Maps each known code to its category letter; any other value leaves categoryid at its
        // default.
        if (IFTitleGone!=null) {
		if (IFTitleGone.equals("sydw")) {
			categoryid="y";
		} 
		if (IFTitleGone.equals("xys")) {
			categoryid="n";
		} 
		if (IFTitleGone.equals("zfgj")) {
			categoryid="z";
		} 
		if (IFTitleGone.equals("gwy")) {
			categoryid="w";
		} 
	}
	}

	@Override
	protected void initData() {
		context = this;
		mView = new ArrayList<View>(); 
		// bmpW is read once here, and every tab highlight offset in getCurrentPageIndex is a
		// multiple of it.
		InitImageView();
		
		HitgetCoursePromotion();
		// A tap on the pager closes the drawer and the filter popup if either is open.
		mPager.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (mDrawer.isOpened()) {
					mDrawer.animateClose();
				}
				if (popupWindow!=null&&popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
			}

		});
		mDrawer.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {

			public void onDrawerOpened() {
				imbg.setImageResource(R.drawable.down);
			}

		});
		mDrawer.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {

			public void onDrawerClosed() {
				imbg.setImageResource(R.drawable.up);
			}

		});
		img_jiahao.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens a popup only once the filter data is loaded and no popup exists yet, or
				// when the existing popup is hidden; a tap while one is showing does nothing.
				if (mListObject!=null&&popupWindow==null) {
					showPopupWindow(head_new_rl);
				} else {
					if (popupWindow!=null&&!popupWindow.isShowing()) {
						showPopupWindow(head_new_rl);
					}
				}
			}
		});
		img_area.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(
						ZiLiaoActivity.this,
						AreaLocationActivity.class);
				// Opens the area screen with request code 111; the result is handled in
				// onActivityResult.
				startActivityForResult(intent, 111);
				img_area.setBackgroundResource(R.drawable.areanewclick);
			}
		});
	}

	
	Map<String, String> map_info;
	private void HitgetCoursePromotion() {
		animationDrawable.start();
	
		// The promotion request carries only the user name and is reused by each refresh.
		map_info = new HashMap<String, String>();
		map_info.put("userName", UserInfo.UserName.toString());
		getCoursePromotionJSON();
		
	// The change button reruns the same promotion request and restarts the spinner.
	txt_changetext.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				animationDrawable.start();
				getCoursePromotionJSON();
			}
		});
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			
			
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// The position indexes scvObj, which holds the same three courses the grid adapter
				// was given.
				IntentCoursePromotion(scvObj[position]);
				
			}

		});
		
		shop_new_area.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(
						ZiLiaoActivity.this,
						AreaLocationActivity.class);
				startActivityForResult(intent, 111);
				img_area.setBackgroundResource(R.drawable.areanewclick);
			}
		});
		
	}
	ArrayList<Map<String, Object>> listdata;
	private void getCoursePromotionJSON() {

		// The HTTP call and JSON parsing run off the UI thread; only the grid update is posted
		// back with runOnUiThread.
		new Thread() {
			public void run() {
				String strJSON = null;
				try {
					strJSON = HttpUtils.doGet(IConstants.videoRecommend, map_info);
					
					if (null != strJSON) {
						try {
							JSONObject object = new JSONObject(strJSON); // 返回的JSON对象
							Map<String, Object> map = null;
							map = new HashMap<String, Object>();
							map.put("code", object.optString("code"));
							map.put("msg", object.optString("msg"));
							map.put("next", object.optString("next"));
							
							JSONArray arraydataArray = object.optJSONArray("data");
							final ArrayList<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
							// Exactly three course slots, so a response with more than three items
							// throws at scvs[j], the outer catch swallows it and the grid stays as
							// it was.
							final ShopClassView[] scvs = { new ShopClassView(), new ShopClassView(), new ShopClassView() };
							for(int j =0;j<arraydataArray.length();j++){
								JSONObject arraydata = (JSONObject) arraydataArray.get(j);
								Map<String, Object> mapdata = null;
								mapdata = new HashMap<String, Object>();
								mapdata.put("scaleimg", arraydata.optString("scaleimg"));
								mapdata.put("Price", arraydata.optString("Price"));
								mapdata.put("ActualPrice", arraydata.optString("ActualPrice"));
								mapdata.put("TimeLength", arraydata.optString("TimeLength"));
								mapdata.put("hits", arraydata.optString("hits"));
								mapdata.put("monthCourse", arraydata.optString("monthCourse"));
								mapdata.put("Title", arraydata.optString("Title"));
								mapdata.put("SubjectName", arraydata.optString("SubjectName"));
								mapdata.put("TypeName", arraydata.optString("TypeName"));
								mapdata.put("isClass", arraydata.optString("isClass"));
								mapdata.put("isBuy", arraydata.optString("isBuy"));
		
								// NetclassId, isClass and isBuy must be numeric strings; parseInt
								// throws otherwise and the whole response is dropped by the outer
								// catch.
								scvs[j].setId(Integer.parseInt(arraydata.optString("NetclassId").toString()));
								scvs[j].setActualPrice(arraydata.optString("ActualPrice").toString());
								scvs[j].setIsClass(Integer.parseInt(arraydata.optString("isClass").toString()));
								scvs[j].setIsBuy(Integer.parseInt(arraydata.optString("isBuy").toString()));
								scvs[j].setMonthCourse(arraydata.optString("monthCourse").toString());
								
								data.add(mapdata);
								Log.e("111", data.size()+"");
							}
							
							// listdata and scvObj are replaced together here from this request's
							// own data.
							runOnUiThread(new Runnable() {
	
								
								
								public void run() {
									// An empty data array keeps the previous grid and courses
									// instead of clearing them.
									if(data.size()!=0)
									{
										listdata = data;
										scvObj = scvs;
										MyAdapterCourse mad = new MyAdapterCourse(data,ZiLiaoActivity.this);
										gv.setAdapter(mad);
									}
								}
	
							});
							
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				} catch (Exception e) {
					
					e.printStackTrace();
				}
			};
		
		}.start();
		// Stops the spinner three seconds after the request starts, whether or not the response
		// has arrived.
		new Thread() {
			public void run() {
				try {
					Thread.sleep(3*1000);
					animationDrawable.stop();
				} catch (Exception e) {
					
				}
			}
		}.start();
	}

	@Override
	protected void initEvent() {
		
		// context must already be set by initData, since it is the listener handed to the back
		// button.
		mBack.setOnClickListener(context);
		// Each tab moves the pager to its own page index, from 0 for the first tab to 9 for the
		// last.
		tv_nav_all.setOnClickListener(new MyOnClickListener(0));
		nav_xingce.setOnClickListener(new MyOnClickListener(1));
		nav_shenlun.setOnClickListener(new MyOnClickListener(2));
		nav_mianshi.setOnClickListener(new MyOnClickListener(3));
		nav_gongji.setOnClickListener(new MyOnClickListener(4));
		nav_zhuanyeke.setOnClickListener(new MyOnClickListener(5));
		nav_shizheng.setOnClickListener(new MyOnClickListener(6));
		nav_zonghe.setOnClickListener(new MyOnClickListener(7));
		nav_days.setOnClickListener(new MyOnClickListener(8));
		nav_zhenti.setOnClickListener(new MyOnClickListener(9));
		horizontal.setOnScrollViewListner(this);
	}

	protected void InitImageView() {
		bmpW=tv_nav_all.getWidth();
	}

	/**
	 * Holds a fixed page index; constructing one also moves the pager to that index, and a click
	 * moves it there again.
	 */
	public class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			super();
			index = i;
			mPager.setCurrentItem(index);

		}

		public void onClick(View v) {
			mPager.setCurrentItem(index);
		}
	};

	/**
	 * Serves the prebuilt page views by position, adding a view when the pager needs it and
	 * removing it when it is dropped.
	 */
	public class MyPagerAdapter extends PagerAdapter {

		public List<View> mListViews;

		public MyPagerAdapter(List<View> mListViews) {
			this.mListViews = mListViews;
		}

		/**
		 * Removes the page's view from the pager; the view itself stays in mListViews and is added
		 * again if the page comes back.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(mListViews.get(position));
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public int getCount() {
			return mListViews.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(mListViews.get(position), 0);
			// Each time a page view is added, page 0 triggers a forced load of its list; other
			// pages load on page change.
			initLoadView(position);
			return mListViews.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == (object);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			// Returns no saved state, so the pager restores no adapter state after recreation.
			return null;
		}

		@Override
		public void startUpdate(View container) {

		}

	}
	/**
	 * Returns the view's width at the moment of the call; the layout listener only logs the width
	 * after the next layout and then removes itself.
	 */
	public static int getWidth(final View view) {  
        ViewTreeObserver observer = view.getViewTreeObserver();  
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() { 
            @SuppressWarnings("deprecation")
			@Override  
            public void onGlobalLayout() {  
              view.getViewTreeObserver().removeGlobalOnLayoutListener(this);  
              Log.i("main", view.getWidth()+"");  
            }  
        });  

      return view.getWidth();  
    } 

	@Override
	protected void initNetLoading() {
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
	/**
	 * Pairs with onResume so the analytics agent records the time spent on this screen under the
	 * same page name.
	 */
	protected void onPause() {
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("ZiLiaoActivity");
		super.onPause();
	};
	protected void onResume() {
		MobclickAgent.onResume(this);       //友盟统计时长
		MobclickAgent.onPageStart("ZiLiaoActivity");
		super.onResume();
	};
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Matches on the result code 111 rather than the request code, so only a result the area
		// screen returns with that code is handled.
		switch (resultCode) {
		case 111:
			// The returned intent must carry extras with "area" for the displayed name and "id"
			// for the area filter.
			Bundle b = data.getExtras();
			city_name = b.getString("area");
			areaid = b.getString("id");
			shop_new_area.setText(city_name);
			// Reloads only the visible page with the new area, forcing a refresh. Before the
			// filter data has built the pages, or on a page without a list view, the area is only
			// kept for the later loads.
			if (mPager.getCurrentItem() < mListHotCommon.size()) {
				mListHotCommon.get(mPager.getCurrentItem()).setRequest(categoryid, areaid, yearid, true);
			}
			break;
		}
	}
	
	/**
	 * Only page 0 gets a forced load here; every other position falls through, and the method
	 * always returns false.
	 */
	private boolean initLoadView(int id) {
		switch (id) {
		case 0:
			mHot_nav_all.setRequest(categoryid, areaid, yearid, true);
			break;
		}
		return false;
	}

	@Override
	public void onLeftEnd() {
		
	}

	@Override
	public void onRightEnd() {
		
	}

	/**
	 * Closes the drawer and scrolls the tab strip so the current tab stays in view, using the
	 * mIndex that getCurrentPageIndex last stored.
	 */
	@Override
	public void changeView(boolean left, boolean right) {
		if (mDrawer.isOpened()) {
			mDrawer.animateClose();
		}		
		if (mIndex>2) {
			// Past the third tab the strip scrolls to tab width times index minus 180; for example
			// a tab width of 120 and index 5 scroll to 600 - 180 = 420.
			horizontal.smoothScrollTo(tv_nav_all.getWidth() * mIndex - 180, 0);
		}else {
			horizontal.smoothScrollTo(0, 0);
		}
	}
	/**
	 * Builds a fresh popup on every call, below the given header, with a category grid, a year
	 * grid and a confirm button.
	 */
	private void showPopupWindow(View view) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_popgongkaosx, null);
        // The popup is focusable, so it takes touch and key input while showing.
        popupWindow = new PopupWindow(contentView,
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(false);
        Utils.setPopupWindowTouchModal(popupWindow, false);
        popupWindow.showAsDropDown(view);
        LinearLayout ln_kemu = (LinearLayout) contentView.findViewById(R.id.ln_kemu);
        GridView gv_kemuleibie = (GridView) contentView.findViewById(R.id.gv_kemuleibie);
        GridView gv_paixu = (GridView) contentView.findViewById(R.id.gv_paixu);
        TextView tv_wanchen = (TextView) contentView.findViewById(R.id.txt_zhaokechen);
        TextView txt_kemu = (TextView) contentView.findViewById(R.id.txt_kemu);
        TextView txt_paixu = (TextView) contentView.findViewById(R.id.txt_paixu);
        tv_wanchen.setText("找资料");
        txt_paixu.setText("时间");
        txt_kemu.setText("考试");
        
        gksx = new GongKaoSXAdapter(this, mListScreenObject_category);
        gv_kemuleibie.setAdapter(gksx);
        gksx_co = new GongKaoSXAdapter(this, mListScreenObject_year);
        gv_paixu.setAdapter(gksx_co);
        // Restores the last picked positions so the popup shows the filters that are already in
        // effect.
        gksx.setSeclection(temp_gksx);
        gksx_co.setSeclection(temp_gksx_co);
        // With a known title code the exam row is hidden and categoryid is set again to that
        // code's letter, overriding any earlier category pick.
        if (IFTitleGone!=null) {
		if (IFTitleGone.equals("sydw")) {
			ln_kemu.setVisibility(View.GONE);
			categoryid="y";
		} 
		if (IFTitleGone.equals("xys")) {
			ln_kemu.setVisibility(View.GONE);
			categoryid="n";
		} 
		if (IFTitleGone.equals("zfgj")) {
			ln_kemu.setVisibility(View.GONE);
			categoryid="z";
		} 
		if (IFTitleGone.equals("gwy")) {
			ln_kemu.setVisibility(View.GONE);
			categoryid="w";
		} 
	}
        gv_kemuleibie.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				temp_gksx = position;
				gksx.setSeclection(position);
				gksx.notifyDataSetChanged();
				// Picking a category only stores its id; nothing reloads until the confirm button
				// is pressed.
				categoryid=mListScreenObject_category.get(position).getId();
			}

		});
        gv_paixu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				temp_gksx_co = position;
				// Stores the picked year id for the next load; like the category, it takes effect
				// only on confirm.
				yearid=mListScreenObject_year.get(position).getId();
				gksx_co.setSeclection(position);
				gksx_co.notifyDataSetChanged();
			}

		});
        tv_wanchen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Confirm closes the popup and force-reloads only the visible page; other pages
				// pick up the new filters on their next page change.
				popupWindow.dismiss();
				if (mPager.getCurrentItem() < mListHotCommon.size()) {
					mListHotCommon.get(mPager.getCurrentItem()).setRequest(categoryid, areaid, yearid, true);
				}
			}
		});
    }
	
	
	
	    /**
	     * A tap on a list entry first closes an open drawer or a showing popup; only when neither
	     * is open does it open the detail screen for that entry.
	     */
	    public void click(FreeZhaoKaoDetail mFreeLinePlayDetail) 
		{
	    	if (mDrawer.isOpened()) {
				mDrawer.animateClose();
			} else {
		    	   // With no popup created yet, or a popup that is hidden, the detail screen opens
		    	   // with the same extras in both branches.
		    	   if(popupWindow==null) 
		    	   {
		    		   Intent intent = new Intent(context, FirstDetailActivity.class);// 资料详情
						intent.putExtra("typeId", Preference.getProvinceId(context));
						intent.putExtra("consultid", mFreeLinePlayDetail.getId());
						intent.putExtra("consultname", mFreeLinePlayDetail.getTitle());
						SimpleDateFormat sdf= new SimpleDateFormat("yyyy/MM/dd");
						// The publish time is in seconds, multiplied by 1000 for Date, formatted
						// in the default time zone as year/month/day, and the slashes are then
						// dropped, leaving eight digits; a non-numeric value makes parseLong
						// throw.
						String[] timeArray = sdf.format(new Date(Long.parseLong(mFreeLinePlayDetail.getPubdate()) * 1000)).split("/");
						String timeNew = "";
						for(int i = 0;i<timeArray.length;i++)
						{
							timeNew=timeNew+timeArray[i];
						}
						intent.putExtra("consulttime", timeNew);
						intent.putExtra("consultIF", "ziliao");
						startActivity(intent); 
		    	   }
		    	   else
		    	   {
						if(!popupWindow.isShowing())
						{
							Intent intent = new Intent(context, FirstDetailActivity.class);// 资料详情
							intent.putExtra("typeId", Preference.getProvinceId(context));
							intent.putExtra("consultid", mFreeLinePlayDetail.getId());
							intent.putExtra("consultname", mFreeLinePlayDetail.getTitle());
							SimpleDateFormat sdf= new SimpleDateFormat("yyyy/MM/dd");
							String[] timeArray = sdf.format(new Date(Long.parseLong(mFreeLinePlayDetail.getPubdate()) * 1000)).split("/");
							String timeNew = "";
							for(int i = 0;i<timeArray.length;i++)
							{
								timeNew=timeNew+timeArray[i];
							}
							intent.putExtra("consulttime", timeNew);
							intent.putExtra("consultIF", "ziliao");
							startActivity(intent); 
						}
						else
						{
							popupWindow.dismiss();
						}
		    	   }
			}
		}
		
		
		/**
		 * Opens the course detail screen with the course id as "rid".
		 */
		private void IntentCoursePromotion(ShopClassView scv) {
				Intent intent = new Intent();
				intent.setClass(context, CommonDetailPlayActivity.class);// 课程详情
				
				intent.putExtra("rid", scv.getId());
				context.startActivity(intent);
		}

	/**
	 * Moves the tab highlight from the previous offset to bmpW times the index, loads that page
	 * without forcing a refresh, and enlarges its tab to 18 while the others go to 13.
	 */
	@Override
	public void getCurrentPageIndex(int index) {
		mIndex = index;
		Log.e("当前", mIndex+"");
		switch (index) {
		case 0:
			// For example, with bmpW of 120, going from page 1 to page 3 moves the highlight from
			// 120 to 360, and width then stores 360 for the next move.
			MoveBg.moveFrontBg(titlelayout,width, 0, 0, 0);
			width = 0;
			// false asks the list view not to force a reload, unlike the true passed after a new
			// area or a popup confirm.
			mHot_nav_all.setRequest(categoryid, areaid, yearid, false);
			tv_nav_all.setTextSize(18);
			nav_xingce.setTextSize(13);
			nav_shenlun.setTextSize(13);
			nav_mianshi.setTextSize(13);
			nav_gongji.setTextSize(13);
			nav_zhuanyeke.setTextSize(13);
			nav_shizheng.setTextSize(13);
			nav_zonghe.setTextSize(13);
			nav_days.setTextSize(13);
			nav_zhenti.setTextSize(13);
			break;
		case 1:
			MoveBg.moveFrontBg(titlelayout,width, bmpW, 0, 0);
			width = bmpW ;
			mHot_nav_xingce.setRequest(categoryid, areaid, yearid, false);
			tv_nav_all.setTextSize(13);
			nav_xingce.setTextSize(18);
			nav_shenlun.setTextSize(13);
			nav_mianshi.setTextSize(13);
			nav_gongji.setTextSize(13);
			nav_zhuanyeke.setTextSize(13);
			nav_shizheng.setTextSize(13);
			nav_zonghe.setTextSize(13);
			nav_days.setTextSize(13);
			nav_zhenti.setTextSize(13);
			break;
		case 2:
			MoveBg.moveFrontBg(titlelayout,width, bmpW*2, 0, 0);
			width = bmpW*2 ;
			mHot_nav_shenlun.setRequest(categoryid, areaid, yearid, false);
			tv_nav_all.setTextSize(13);
			nav_xingce.setTextSize(13);
			nav_shenlun.setTextSize(18);
			nav_mianshi.setTextSize(13);
			nav_gongji.setTextSize(13);
			nav_zhuanyeke.setTextSize(13);
			nav_shizheng.setTextSize(13);
			nav_zonghe.setTextSize(13);
			nav_days.setTextSize(13);
			nav_zhenti.setTextSize(13);
			break;
		case 3:
			MoveBg.moveFrontBg(titlelayout,width, bmpW*3, 0, 0);
			width = bmpW*3 ;
			mHot_nav_mianshi.setRequest(categoryid, areaid, yearid, false);
			tv_nav_all.setTextSize(13);
			nav_xingce.setTextSize(13);
			nav_shenlun.setTextSize(13);
			nav_mianshi.setTextSize(18);
			nav_gongji.setTextSize(13);
			nav_zhuanyeke.setTextSize(13);
			nav_shizheng.setTextSize(13);
			nav_zonghe.setTextSize(13);
			nav_days.setTextSize(13);
			nav_zhenti.setTextSize(13);
			break;
		case 4:
			MoveBg.moveFrontBg(titlelayout,width, bmpW*4, 0, 0);
			width = bmpW*4 ;
			mHot_nav_gongji.setRequest(categoryid, areaid, yearid, false);
			tv_nav_all.setTextSize(13);
			nav_xingce.setTextSize(13);
			nav_shenlun.setTextSize(13);
			nav_mianshi.setTextSize(13);
			nav_gongji.setTextSize(18);
			nav_zhuanyeke.setTextSize(13);
			nav_shizheng.setTextSize(13);
			nav_zonghe.setTextSize(13);
			nav_days.setTextSize(13);
			nav_zhenti.setTextSize(13);
			break;
		case 5:
			MoveBg.moveFrontBg(titlelayout,width, bmpW*5, 0, 0);
			width = bmpW*5 ;
			mHot_nav_zhuanyeke.setRequest(categoryid, areaid, yearid, false);
			tv_nav_all.setTextSize(13);
			nav_xingce.setTextSize(13);
			nav_shenlun.setTextSize(13);
			nav_mianshi.setTextSize(13);
			nav_gongji.setTextSize(13);
			nav_zhuanyeke.setTextSize(18);
			nav_shizheng.setTextSize(13);
			nav_zonghe.setTextSize(13);
			nav_days.setTextSize(13);
			nav_zhenti.setTextSize(13);
			break;
		case 6:
			MoveBg.moveFrontBg(titlelayout,width, bmpW*6, 0, 0);
			width = bmpW*6 ;
			mHot_nav_shizheng.setRequest(categoryid, areaid, yearid, false);
			tv_nav_all.setTextSize(13);
			nav_xingce.setTextSize(13);
			nav_shenlun.setTextSize(13);
			nav_mianshi.setTextSize(13);
			nav_gongji.setTextSize(13);
			nav_zhuanyeke.setTextSize(13);
			nav_shizheng.setTextSize(18);
			nav_zonghe.setTextSize(13);
			nav_days.setTextSize(13);
			nav_zhenti.setTextSize(13);
			break;
		case 7:
			MoveBg.moveFrontBg(titlelayout,width, bmpW*7, 0, 0);
			width = bmpW*7 ;
			mHot_nav_zonghe.setRequest(categoryid, areaid, yearid, false);
			tv_nav_all.setTextSize(13);
			nav_xingce.setTextSize(13);
			nav_shenlun.setTextSize(13);
			nav_mianshi.setTextSize(13);
			nav_gongji.setTextSize(13);
			nav_zhuanyeke.setTextSize(13);
			nav_shizheng.setTextSize(13);
			nav_zonghe.setTextSize(18);
			nav_days.setTextSize(13);
			nav_zhenti.setTextSize(13);
			break;
		case 8:
			MoveBg.moveFrontBg(titlelayout,width, bmpW*8, 0, 0);
			width = bmpW*8 ;
			mHot_nav_days.setRequest(categoryid, areaid, yearid, false);
			tv_nav_all.setTextSize(13);
			nav_xingce.setTextSize(13);
			nav_shenlun.setTextSize(13);
			nav_mianshi.setTextSize(13);
			nav_gongji.setTextSize(13);
			nav_zhuanyeke.setTextSize(13);
			nav_shizheng.setTextSize(13);
			nav_zonghe.setTextSize(13);
			nav_days.setTextSize(18);
			nav_zhenti.setTextSize(13);
			break;
		case 9:
			MoveBg.moveFrontBg(titlelayout,width, bmpW*9, 0, 0);
			width = bmpW*9 ;
			mHot_nav_zhenti.setRequest(categoryid, areaid, yearid, false);
			tv_nav_all.setTextSize(13);
			nav_xingce.setTextSize(13);
			nav_shenlun.setTextSize(13);
			nav_mianshi.setTextSize(13);
			nav_gongji.setTextSize(13);
			nav_zhuanyeke.setTextSize(13);
			nav_shizheng.setTextSize(13);
			nav_zonghe.setTextSize(13);
			nav_days.setTextSize(13);
			nav_zhenti.setTextSize(18);
			break;
		// Indexes past the tenth page leave the highlight, fonts and lists as they are.
		default:
			break;
		}
	}

	/**
	 * The back button finishes the screen; new_area opens the area filter screen for a logged-in
	 * user and the login screen otherwise.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.reback:
			context.finish();
			break;
			case R.id.new_area:
				if (UserUtil.isLoginSuccess(context)) {
					Intent intent = new Intent(context, HotFilterAreaActivity.class);
					startActivity(intent);
				} else {
					context.startActivity(new Intent(context, LoginActivity.class));
				}
				break;
		}
	}
}
