/*
 * Runs a course shop screen: a three-page tab pager (ten-bean shop, bean shop, monthly card)
 * inside a sliding filter menu, and, once a filter is confirmed, a second three-page pager of
 * sorted results. Tab clicks and page swipes both end in initLoadView, which replays the saved
 * filter values, restyles the tabs and asks the matching view object for data. Rows in the side
 * list post Handler messages that open picker activities, whose results in onActivityResult update
 * the filter ids, saveList and the list adapter. Confirming the filter builds the sort views from
 * CategoryId and sets Flag_return, so Back reopens the unfiltered shop.
 */
package com.app.newshop;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.activity.AreaLocationActivity;
import com.ht.exam.activity.CommonActivity;
import com.ht.exam.activity.ShopSearchActivity;
import com.ht.exam.shop_class_view.PretermissionView;
import com.ht.exam.shop_class_view.PriceView;
import com.ht.exam.shop_class_view.RenQiView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Activity holding both the shop tabs and the filtered, sorted result pages, with one shared set
 * of filter fields that every data request reads.
 */
public class Shop_newActivity extends CommonActivity implements View.OnClickListener{
	
	/**网络加载context*/
	private Shop_newActivity context;
	/**主界面*/
	private RelativeLayout rl_shop_new_main;
	/**选择界面主视图相对布局*/
	private RelativeLayout rl_shop_new_class;
	/**课程总版面viewpager*/
	private ViewPager vp_shop_new_title;
	/**tenshop 界面*/
	private RelativeLayout rl_shop_ten;
	/**odinary 界面*/
	private RelativeLayout rl_shop_odinary;
	/**月卡界面按钮*/
	private RelativeLayout rl_shop_month;
	/**左滑出按钮*/
	private TextView bt_shop_selected;
	/**确认按钮*/
	private Button bt_shop_confirm;
	/**取消按钮*/
	private Button bt_shop_cancel;
	/**orinary&&tenshop 返回按钮*/
	private Button bt_shop_new_back;
	/**左滑listview*/
	private ListView lv_shop_info;
	/**适配器*/
	private Shop_newAdapter adapter;
	/**tenshop 选项卡文字*/
	private TextView shop_new_tenshop_tv;
	/**odinary 选项卡文字*/
	private TextView shop_new_odinary_tv;
	/**包月卡选项卡文字*/
	private TextView month_card_buy_tv;
	/**10豆商城界面按钮图*/
	private ImageView img_tenshop;
	/**学豆商城界面按钮图*/
	private ImageView img_ordinary;
	/**包月卡界面按钮图*/
	private ImageView img_monthcard;
	/**排序界面版面view*/
	private List<View> mView_sel;
	/**省市名称*/
	private String city_name;
	/**考试条目名称*/
	private String exam_name;
	/**课程种类名称*/
	private String class_name;
	/**多界面VIEW*/
	private ArrayList<View> mView;
	/**当前页面序号*/
	private int sum = 0;
	/**十豆商城界面*/
	private ShopTenshop mShopTenshop;
	/**学豆商城*/
	private ShopNewOrdinaryView mShopNewOrdinaryView;
	/**商品滑动栏目*/
	private ViewPager mPager;
	/**默认排序view*/
	private PretermissionView mPretermissionView;
	/**按人气view*/
	private RenQiView mRenQiView;
	/**按价格view*/
	private PriceView mPriceView;
	/**图标响应高亮区域*/
	private ImageView moren,renqi,jiage;
	/**排序图标*/
	private ImageView paixu;
	/**滑动小球图标*/
	private ImageView dragImg;
	/**左滑界面数据*/
	private List<Map<String, Object>> shop_selected_info;
	/**价格排序方向*/
	private boolean isPaiXu = true;
	/**请求状态值*/
	private String OrderType = "0";
	/**
	 * Filter values sent with each request; cancel resets all five to "0", and the three ids are
	 * also restored from saveList in initLoadView.
	 */
	private String SubjectName = "0";
	private String CategoryId = "0";
	private String ProvinceId = "0";
	private String catName = "0";
	private String SubjectId = "0";
	/**保存请求的参数*/
	private List<HashMap<String, String>> saveList = new ArrayList<HashMap<String, String>>();
	/**标志返回*/
	private boolean Flag_return = false;
	/**月卡剩余时间*/
	private String MonthRemainDay;
	/**左滑自定义view*/
	private SlidingMenuShop mSlidingMenuShop;
	
	
	/**
	 * Wraps the main shop layout and the filter list layout in one SlidingMenuShop, which becomes
	 * the whole content view; the filter list is shown by open() and hidden by close().
	 */
	@Override
	protected void loadViewLayout() {
		/**侧滑菜单*/
		mSlidingMenuShop = new SlidingMenuShop(Shop_newActivity.this,
				LayoutInflater.from(Shop_newActivity.this).inflate(R.layout.shop_new, null),
				LayoutInflater.from(Shop_newActivity.this).inflate(R.layout.shop_new_selected, null));
		setContentView(mSlidingMenuShop);
		//获取包月卡剩余时间
		MonthRemainDay = getIntent().getStringExtra("monthRemain");
	}

	@Override
	protected void initView() {
		rl_shop_new_main = (RelativeLayout) findViewById(R.id.shop_new__main);
		rl_shop_new_class = (RelativeLayout) findViewById(R.id.shop_new_class);
		bt_shop_selected = (TextView) findViewById(R.id.shop_new_filter);
		rl_shop_ten = (RelativeLayout) findViewById(R.id.shop_new_tenshop);
		rl_shop_odinary = (RelativeLayout) findViewById(R.id.shop_new_odinary);
		rl_shop_month = (RelativeLayout) findViewById(R.id.month_card_buy);
		bt_shop_confirm = (Button) findViewById(R.id.shop_new_bt_confirm);
		bt_shop_cancel = (Button) findViewById(R.id.shop_new_bt_concel);
		bt_shop_new_back = (Button) findViewById(R.id.shop_new_back);
		vp_shop_new_title = (ViewPager) findViewById(R.id.shop_new_vp_1);
		lv_shop_info = (ListView) findViewById(R.id.shop_new_selected_lv);
		shop_new_tenshop_tv = (TextView) findViewById(R.id.shop_new_tenshop_tv);
		shop_new_odinary_tv = (TextView) findViewById(R.id.shop_new_odinary_tv);
		month_card_buy_tv = (TextView) findViewById(R.id.month_card_buy_tv);
		img_tenshop = (ImageView) findViewById(R.id.shop_new_tenshop_img);
		img_ordinary = (ImageView) findViewById(R.id.shop_new_odinary_img);
		img_monthcard = (ImageView) findViewById(R.id.month_card_buy_img);
		dragImg = (ImageView) findViewById(R.id.imageview_ball);
		mPager = (ViewPager) findViewById(R.id.shopclass_vp);
		moren = (ImageView) findViewById(R.id.shopclass_moren);
		renqi = (ImageView) findViewById(R.id.shopclass_renqi);
		jiage = (ImageView) findViewById(R.id.shopclass_jiage);
		paixu = (ImageView) findViewById(R.id.shopclass_jiage_paixu);
		context = Shop_newActivity.this;
		shop_selected_info = getData();
		Log.e("", shop_selected_info+"");
		//侧滑适配器
		adapter = new Shop_newAdapter(context,
				shop_selected_info, handler);
		lv_shop_info.setAdapter(adapter);
	}
			
	/**
	 * Default side-list rows in order: course category, province, exam type; onActivityResult and
	 * the cancel button rely on this order.
	 */
	private List<Map<String,Object>> getData() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();		
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("title", "课程分类");
		map.put("info", "全部课程");
		list.add(map);
		
		map = new HashMap<String, Object>();
		map.put("title", "省市筛选");
		map.put("info", "全部省市");
		list.add(map);
		
		map = new HashMap<String, Object>();
		map.put("title", "考试类型");
		map.put("info", "全部类型");		
		list.add(map);
		return list;
	}
	/**
	 * Two-row list used when the chosen category is the national exam; it has no province row, so
	 * the exam-type row moves up to index 1.
	 */
	private List<Map<String,Object>> getData_guokao() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();		
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("title", "课程分类");
		map.put("info", "国考");
		list.add(map);
		map = new HashMap<String, Object>();
		map.put("title", "笔试面试");
		map.put("info", "考试类型");		
		list.add(map);
		return list;
	}
	
	/**
	 * Builds the page lists once; both MyPagerAdapter instances reuse these same View objects
	 * instead of inflating new ones per page.
	 */
	@Override
	protected void initData() {
		context = Shop_newActivity.this;
		mView = new ArrayList<View>();	
		mView_sel =new ArrayList<View>();
		LayoutInflater mInflater = this.getLayoutInflater();
		mView.add(mInflater.inflate(R.layout.shop_ten_shop, null));
		mView.add(mInflater.inflate(R.layout.shop_new_or_class, null));
		mView.add(mInflater.inflate(R.layout.shop_new_car_buy_ok, null));
		vp_shop_new_title.setAdapter(new MyPagerAdapter(mView));
		// Opening from the monthly-card entry starts on page 2, otherwise on the bean shop page 1.
		if ("包月卡课程".equals(getIntent().getStringExtra("title"))) {
			vp_shop_new_title.setCurrentItem(2);
		}else {
			vp_shop_new_title.setCurrentItem(1);
		}
		//排序页面，默认显示第一页
		mView_sel.add(mInflater.inflate(R.layout.pretermissionview, null));
		mView_sel.add(mInflater.inflate(R.layout.renqiview, null));
		mView_sel.add(mInflater.inflate(R.layout.priceview, null));
		// The sort pager's pages 0..2 map to initLoadView ids 3..5 through
		// MyPageChangeListenerList.
		mPager.setAdapter(new MyPagerAdapter(mView_sel));
		mPager.setCurrentItem(0);
	}

	@Override
	protected void initEvent() {
		rl_shop_ten.setOnClickListener(this);
		rl_shop_odinary.setOnClickListener(this);
		rl_shop_month.setOnClickListener(this);
		bt_shop_selected.setOnClickListener(this);
		bt_shop_confirm.setOnClickListener(this);
		bt_shop_cancel.setOnClickListener(this);
		bt_shop_new_back.setOnClickListener(this);	
		vp_shop_new_title.setOnPageChangeListener(new MyPageChangeListener());
		moren.setOnClickListener(this);
		renqi.setOnClickListener(this);
		jiage.setOnClickListener(this);
		mPager.setOnPageChangeListener(new MyPageChangeListenerList());
	}

	
	@Override
	protected void initNetLoading() {
		// The loaders are bound to pages 0 and 1 of mView; page 2 (monthly card) has no loader,
		// and initLoadView cases 0 and 1 depend on these objects existing.
		mShopTenshop=new ShopTenshop(context, mView.get(0));
		mShopNewOrdinaryView = new ShopNewOrdinaryView(context, mView.get(1));
		/**判断是否从包月卡跳转过来:是则直接显示包月区域(2),否则显示学豆商城(1)*/
		if ("包月卡课程".equals(getIntent().getStringExtra("title"))) {
			initLoadView(2);
		}else {
			initLoadView(1);
		}
	}

	/**
	 * Tab clicks only move the pager and restyle the icons; the data load itself happens when the
	 * pager's listener fires initLoadView.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shop_new_tenshop:
			vp_shop_new_title.setCurrentItem(0);
			img_tenshop.setBackgroundResource(R.drawable.left_glay);
			img_ordinary.setBackgroundResource(R.drawable.mid_white);
			img_monthcard.setBackgroundResource(R.drawable.right_white);
			break;
		case R.id.shop_new_odinary:
			vp_shop_new_title.setCurrentItem(1);
			img_tenshop.setBackgroundResource(R.drawable.left_white);
			img_ordinary.setBackgroundResource(R.drawable.mid_gray);
			img_monthcard.setBackgroundResource(R.drawable.right_white);
			break;
		case R.id.month_card_buy:
			vp_shop_new_title.setCurrentItem(2);
			img_tenshop.setBackgroundResource(R.drawable.left_white);
			img_ordinary.setBackgroundResource(R.drawable.mid_white);
			img_monthcard.setBackgroundResource(R.drawable.right_glay);
			break;
		case R.id.shop_new_back:
			MobclickAgent.onEvent(context, "shop_new_back");
			finish();
			break;
			/**侧滑menu*/
		case R.id.shop_new_filter:
			MobclickAgent.onEvent(context, "shop_new_filter");
			mSlidingMenuShop.open();
			break;
		// Clears every saved filter and restores the default three rows; OrderType and isPaiXu are
		// left as they are.
		case R.id.shop_new_bt_concel:
			MobclickAgent.onEvent(context, "shop_new_bt_concel");
			saveList.clear();
			SubjectName = CategoryId = ProvinceId = catName = SubjectId = "0";
			adapter.notifyDataSetChanged(getData());
			break;
		// Hides the shop tabs, shows the sorted-results layout and creates the three sort views
		// with the current CategoryId; they must exist before initLoadView cases 3 to 5 run.
		case R.id.shop_new_bt_confirm:
			MobclickAgent.onEvent(context, "shop_new_selected_confirm");
			rl_shop_new_main.setVisibility(View.INVISIBLE);
			rl_shop_new_class.setVisibility(View.VISIBLE);
			mSlidingMenuShop.close();
			dragImg.setVisibility(View.INVISIBLE);
			mPretermissionView = new PretermissionView(context, mView_sel.get(0), CategoryId);
			mRenQiView = new RenQiView(context, mView_sel.get(1), CategoryId);
			mPriceView = new PriceView(context, mView_sel.get(2), CategoryId);
			// Tells onKeyDown that Back should return to the unfiltered shop rather than close the
			// screen.
			Flag_return = true;
			initLoadView(3);
			break;
			/**上部选项卡*/
		case R.id.shopclass_moren:
			mPager.setCurrentItem(0);
			moren.setSelected(false);
			renqi.setSelected(true);
			jiage.setSelected(true);
			initLoadView(3);
			break;
		case R.id.shopclass_renqi:
			mPager.setCurrentItem(1);
			moren.setSelected(true);
			renqi.setSelected(false);
			jiage.setSelected(true);
			initLoadView(4);
			break;
		// Each tap flips the price order: with isPaiXu true, OrderType becomes "1", the arrow is
		// selected and isPaiXu turns false; the next tap sends "0", clears the arrow and sets
		// isPaiXu back to true.
		case R.id.shopclass_jiage:
			moren.setSelected(true);
			renqi.setSelected(true);
			jiage.setSelected(false);
			if (isPaiXu) {
				OrderType = "1";
				paixu.setSelected(isPaiXu);
				isPaiXu = false;
			}else{
				OrderType ="0";
				paixu.setSelected(isPaiXu);
				isPaiXu = true;
			}
			mPriceView.setRequest(SubjectId,ProvinceId,OrderType,CategoryId);
			mPager.setCurrentItem(2);
			break;

		default:
			break;
		}

	}

	/**
	 * Every picker is started with request code 111, so the branch is chosen by the result code
	 * the picker returns: 111 province, 113 category, 114 subject.
	 */
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 取出intent里的数据设置到view中
		HashMap<String,String> map = new HashMap<String, String>();
		switch (resultCode) {
		case 111:
			Bundle b = data.getExtras();
			city_name = b.getString("area");
			ProvinceId = b.getString("id");
			map.put("ProvinceId", ProvinceId);
			saveList.add(map);
			adapter.notifyDataSetChanged(1,city_name);
			Log.e("全部省市", city_name + ProvinceId);
			break;

		case 113:
			Bundle b_2 = data.getExtras();
			CategoryId = b_2.getString("CategoryId");
			catName = b_2.getString("catName");
			map.put("CategoryId", CategoryId);
			saveList.add(map);
			// For the national exam the side list is swapped for the two-row version; any other
			// category only relabels the category row.
			if ("国考".equals(catName)) {
				adapter.notifyDataSetChanged(getData_guokao());
			}else {
				adapter.notifyDataSetChangedGuokao(catName);
			}						
			Log.e("考试科目", CategoryId);
			break;

		case 114:
			Bundle b_1 = data.getExtras();
			SubjectName = b_1.getString("SubjectName");
			SubjectId = b_1.getString("SubjectId");
			map.put("SubjectName", SubjectName);
			saveList.add(map);
			// The subject label goes to index 1 in the two-row national-exam list, otherwise to
			// index 2, the exam-type row of getData.
			if ("国考".equals(catName)) {
				adapter.notifyDataSetChanged(1,SubjectName);
			}else{
				adapter.notifyDataSetChanged(2,SubjectName);
			}
			Log.e("考试类型", SubjectId);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 初始化请求
	 * @param id 请求确认值 0.10豆商城 1.学豆商城 2.包月卡课程 3.默认排序 4.人气排序 5.价格排序
	 */
	public boolean initLoadView(int id){
		// Replays saveList from oldest to newest, so the latest choice per key wins: for example,
		// ProvinceId "3" then "7" leaves "7". Any key other than SubjectName or ProvinceId is
		// treated as CategoryId; SubjectId is not stored here and keeps its last value.
		for (int i = 0; i < saveList.size(); i++) {
			Set<String> set = saveList.get(i).keySet();
			Iterator<String> iter = set.iterator();
			while(iter.hasNext()){
				String key = iter.next();
				String value = saveList.get(i).get(key);
				if ("SubjectName".equals(key)) {
					SubjectName = value;
				}else if ("ProvinceId".equals(key)) {
					ProvinceId = value;
				}else{
					CategoryId = value;
				}
			}
		}
		// Ids 0 to 2 are the shop tabs, 3 to 5 the sort pages; the filter button shows only on the
		// bean shop and the sort pages.
		switch (id) {
		case 0:
			img_tenshop.setBackgroundResource(R.drawable.left_glay);
			img_ordinary.setBackgroundResource(R.drawable.mid_white);
			img_monthcard.setBackgroundResource(R.drawable.right_white);
			shop_new_tenshop_tv.setTextColor(getResources().getColor(R.color.v_gray));
			shop_new_odinary_tv.setTextColor(getResources()
					.getColor(R.color.shop));
			month_card_buy_tv.setTextColor(getResources().getColor(R.color.shop));

			bt_shop_selected.setVisibility(View.INVISIBLE);
			mShopTenshop.setRequest();
			break;
		case 1:
			img_tenshop.setBackgroundResource(R.drawable.left_white);
			img_ordinary.setBackgroundResource(R.drawable.mid_gray);
			img_monthcard.setBackgroundResource(R.drawable.right_white);
			shop_new_tenshop_tv.setTextColor(getResources().getColor(R.color.shop));
			shop_new_odinary_tv.setTextColor(getResources()
						.getColor(R.color.v_gray));
			month_card_buy_tv.setTextColor(getResources().getColor(R.color.shop));

			bt_shop_selected.setVisibility(View.VISIBLE);
			mShopNewOrdinaryView.setRequest(SubjectId,ProvinceId,CategoryId);
			break;
		case 2:
			img_tenshop.setBackgroundResource(R.drawable.left_white);
			img_ordinary.setBackgroundResource(R.drawable.mid_white);
			img_monthcard.setBackgroundResource(R.drawable.right_gray);
			shop_new_tenshop_tv.setTextColor(getResources().getColor(R.color.shop));
			shop_new_odinary_tv.setTextColor(getResources()
						.getColor(R.color.shop));
			month_card_buy_tv.setTextColor(getResources().getColor(R.color.v_gray));
			bt_shop_selected.setVisibility(View.INVISIBLE);
			break;
		// Cases 3 to 5 only restyle the sort icons and reload their view; the pager page itself is
		// moved by onClick or by a swipe.
		case 3:
			moren.setSelected(false);
			renqi.setSelected(true);
			jiage.setSelected(true);
			mPretermissionView.setRequest(SubjectId,ProvinceId,CategoryId);;
			bt_shop_selected.setVisibility(View.VISIBLE);
			break;
		case 4:
			moren.setSelected(true);
			renqi.setSelected(false);
			jiage.setSelected(true);
			mRenQiView.setRequest(SubjectId,ProvinceId,CategoryId);
			bt_shop_selected.setVisibility(View.VISIBLE);
			break;
		case 5:
			moren.setSelected(true);
			renqi.setSelected(true);
			jiage.setSelected(false);
			// Uses whatever OrderType the last price-tab tap left, "0" until the first tap.
			mPriceView.setRequest(SubjectId,ProvinceId,OrderType,CategoryId);
			bt_shop_selected.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		return false;
	}
	private void setNum(int i) {
		sum = i;
	}
	
	/**拨打电话*/
	public void callToHT(View v){
		// Opens the dialer with the number filled in rather than placing the call, so no call
		// permission is needed.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
	
	/**改变监听页,同时加载详细信息*/
	private class MyPageChangeListener implements ViewPager.OnPageChangeListener{

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {	
		}

		@Override
		public void onPageSelected(int position) {
			// Pager positions 0..2 equal initLoadView ids 0..2, so the position is passed
			// unchanged.
			sum = position;
			initLoadView(sum);
		}
		
	}
	
	/**改变排序监听页,同时加载详细信息*/
	private class MyPageChangeListenerList implements ViewPager.OnPageChangeListener{

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {	
		}

		@Override
		public void onPageSelected(int position) {
			// Offsets by 3 so sort page 1 (popularity) calls initLoadView(4).
			sum = position + 3;
			initLoadView(sum);
		}
		
	}


	/**ViewPager Adapter*/
	public class MyPagerAdapter extends PagerAdapter {
		public List<View> mListViews;

		public MyPagerAdapter(List<View> mView_sel) {
			this.mListViews = mView_sel;
		}

		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView(mListViews.get(arg1));
		}

		@Override
		public Object instantiateItem(View arg0, int arg1) {
			((ViewPager) arg0).addView(mListViews.get(arg1), 0);
			return mListViews.get(arg1);
		}

		@Override
		public boolean isViewFromObject(View ar0, Object arg1) {
			return ar0 == arg1;
		}

		@Override
		public int getCount() {
			return mListViews.size();
		}
	}
	
	/**搜索*/
	public void search(View v) {
		Intent toSerachIntent = new Intent(context, ShopSearchActivity.class);
		startActivity(toSerachIntent);
	}

	/**
	 * Receives row taps from Shop_newAdapter; msg.what is the tapped row, and row 1 opens the exam
	 * picker when the national exam is chosen, because in that two-row list row 1 is the exam-type
	 * row.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				startActivityForResult(new Intent(Shop_newActivity.this,
						Shop_newClass.class), 111);
				break;
			case 2:
				startActivityForResult(new Intent(Shop_newActivity.this,
				Shop_newExamClass.class), 111);
				break;
			case 1:
				Log.e("guokoa", catName);				
				if ("国考".equals(catName)) {
					startActivityForResult(new Intent(Shop_newActivity.this,
							Shop_newExamClass.class), 111);
				}else {					
					startActivityForResult(new Intent(Shop_newActivity.this,
							AreaLocationActivity.class), 111);
				}
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Back first closes an open filter menu; in the sorted-results view it starts a fresh copy of
	 * this activity and finishes this one, which shows the default shop tabs again; otherwise it
	 * just finishes.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (mSlidingMenuShop.isOpen()) {
				mSlidingMenuShop.close();
			}else if (Flag_return) {
				startActivity(new Intent(this, Shop_newActivity.class));
				finish();
				Flag_return = false;
			}else {				
				finish();
			}
		}
		return false;
	}
}
