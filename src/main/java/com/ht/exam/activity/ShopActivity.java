/*
 * Runs the shop home screen: a set of category buttons that open course lists or other screens,
 * plus an auto-scrolling ad banner. When the network is up, initData starts a ShopLogoTask and
 * hands it mHandler. Message 11 on that handler carries the ad list. The handler stores each path
 * and link, shows one, two or three indicator dots, and builds the ViewPager with a fixed-speed
 * scroller. A Runnable on a second handler then moves the banner forward every five seconds.
 * onResume schedules that Runnable and onPause removes it.
 */
package com.ht.exam.activity;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.app.shop.ShopListClassActivity;
import com.app.shop.TeacherHearActivity;
import com.ht.exam.R;
import com.ht.exam.activity.http.ShopLogoTask;
import com.ht.exam.adapter.GuideAdapter;
import com.ht.exam.autoviewpager.FixedSpeedScroller;
import com.ht.exam.autoviewpager.ViewPagerAdapter;
import com.ht.exam.autoviewpager.ViewPagerFragment;
import com.ht.exam.common.AppConfig;
import com.ht.exam.model.AdvertaismentDetail;
import com.ht.exam.util.MyToast;
import com.ht.exam.util.StringUtil;
import com.ht.exam.util.UserUtil;
import com.ht.exam.widget.MyDialog;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopActivity extends CommonActivity implements View.OnClickListener{
	public static final String TAG = "shopactivity";
	/**
	 * Delay in milliseconds both before the first banner advance after onResume and between later
	 * advances.
	 */
	private static final long ANIM_VIEWPAGER_DELAY = 5000;
	private GuideAdapter adapter;
	private RelativeLayout mingshishiting;
	private RelativeLayout shopcar;
	private RelativeLayout collect;
	private Button guokao;
	private RelativeLayout shiyuan;
	private RelativeLayout baoyueka;
	private Button shengkao;
	private Button shiyedanwei;
	private Button yinhang;
	private Button zhengfaganjing;
	private Button fajian;
	private Button zhaojing;
	private Button cunguan;
	private Button nongxinshe;
	private Button dangzheng;
	private Button xuandiaosheng;
	private Button junzhuangan;
	private Button xiangzhengongkao;
	private Button shehuiwork;
	private Button sanzhiyifu;
	private ImageView mHeadImage;
	private LocalActivityManager manager = null;
	private String canch;
	private ShopActivity context;
	/**
	 * Filled in parallel with piclinks from the ad list, so index i in both lists refers to the
	 * same ad. Each message 11 appends to the lists and does not clear them first.
	 */
	private ArrayList<String> picurls=new ArrayList<String>();
	private ArrayList<String> piclinks=new ArrayList<String>();
	private ViewPager autoplayShop;
	/**
	 * Indicator dots for the banner, built fresh in the handler for one, two or three ads. The
	 * page listener indexes into this list, so it must be set before any page is selected.
	 */
	private List<View> dots;
	private View mDot_One;
	private View mDot_Two;
	private View mDot_Three;
	private int currentItem = 0;
	private ViewPagerAdapter viewPagerAdapter;
	/**
	 * 广告数据
	 */
	private List<AdvertaismentDetail> mAdvertaismentDetails;
	private FixedSpeedScroller mScroller;
	/**
	 * Created as a field, so it is bound to the looper of the thread that builds the activity,
	 * which is the main thread. That lets handleMessage touch views directly.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 11:
				// msg.obj is cast unchecked; a message 11 whose obj is not a List of
				// AdvertaismentDetail fails here or when its items are read.
				mAdvertaismentDetails = (List<AdvertaismentDetail>) msg.obj;
				if (mAdvertaismentDetails != null && mAdvertaismentDetails.size() != 0) {
					for (int i = 0; i < mAdvertaismentDetails.size(); i++) {
						
						picurls.add(mAdvertaismentDetails.get(i).getPath());
						piclinks.add(mAdvertaismentDetails.get(i).getLink());
					}

					int sum = mAdvertaismentDetails.size();
					Log.e("广告图片", "");
					// The ad count decides which dots are visible and which go into dots. For
					// example, two ads hide the third dot and give dots two entries. Counts above
					// three fall to default and leave dots unassigned by this message.
					switch (sum) {
					case 1:
						dots = new ArrayList<View>();
						dots.add(mDot_One);
						mDot_Two.setVisibility(View.GONE);
						mDot_Three.setVisibility(View.GONE);
						break;
					case 2:
						dots = new ArrayList<View>();
						mDot_Two.setVisibility(View.VISIBLE);
						dots.add(mDot_One);
						dots.add(mDot_Two);
						mDot_Three.setVisibility(View.GONE);
						break;

					case 3:
						mDot_One.setVisibility(View.VISIBLE);
						mDot_Two.setVisibility(View.VISIBLE);
						mDot_Three.setVisibility(View.VISIBLE);
						dots = new ArrayList<View>();
						dots.add(mDot_One);
						dots.add(mDot_Two);
						dots.add(mDot_Three);
						break;

					default:
						break;
					}
					// The pager is built only after dots is set, because its page listener reads
					// dots on every selection.
					initViewPager();
					viewPagerAdapter.notifyDataSetChanged();
				}
				break;

			// Only a toast is shown here; the banner is not built, so the auto-advance runnable
			// finds no pager and does not reschedule itself.
			case 12:
				Toast.makeText(context, "加载失败", Toast.LENGTH_LONG).show();
				break;
			}
		}
	};
	private Handler handler = new Handler();
	/**
	 * Moves the banner one page forward with animation and then posts itself again, forming a loop
	 * that lasts while the pager exists and ViewPagerFragment.IMG is non-empty. Once either check
	 * fails the loop stops, and it restarts only on the next onResume.
	 */
	private Runnable animateViewPager = new Runnable() {
		@Override
		public void run() {
			if (autoplayShop != null
					&& ViewPagerFragment.IMG.length > 0) {
				autoplayShop.setCurrentItem(
						autoplayShop.getCurrentItem() + 1, true);
				handler.postDelayed(animateViewPager, ANIM_VIEWPAGER_DELAY);
			}
		}
	};
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.shop);
	}
	/**
	 * Must run on the main thread after mAdvertaismentDetails and dots are set, since both the
	 * adapter and the listener use them.
	 */
	private void initViewPager() 
	{
		autoplayShop = (ViewPager) findViewById(R.id.shop_vp);
		viewPagerAdapter = new ViewPagerAdapter(this, getSupportFragmentManager(), mAdvertaismentDetails);
		autoplayShop.setAdapter(viewPagerAdapter);
		autoplayShop.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {}

			@Override
			public void onPageSelected(int position) 
			{
				if (picurls!=null) {
					int count = picurls.size();
				}
				clearDots();
				// The modulo maps any page index onto the dot list. For example, with three dots,
				// page 4 lights dot 4 % 3 = 1, so the dots keep cycling as the auto-advance keeps
				// raising the index.
				dots.get(position % dots.size()).setBackgroundResource(R.drawable.dot_focus);
			}
			private void clearDots() {
				for (int i = 0; i < dots.size(); i++) {
					dots.get(i).setBackgroundResource(R.drawable.dot_normal);
				}
			}
			@Override
			public void onPageScrollStateChanged(int arg0) {}
		});
		// Swaps ViewPager's private mScroller for a FixedSpeedScroller with a linear interpolator,
		// so page changes animate at that scroller's pace instead of the default easing. If the
		// field cannot be found or set, the exception is printed and the pager keeps its own
		// scroller.
		try {
			Field mField;
			mField = ViewPager.class.getDeclaredField("mScroller");
			mField.setAccessible(true);
			mScroller = new FixedSpeedScroller(
					autoplayShop.getContext(),
					new LinearInterpolator());
			mField.set(autoplayShop, mScroller);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	protected void initView()
	{
		mDot_One = findViewById(R.id.shop_dot0);
		mDot_Two = findViewById(R.id.shop_dot1);
		mDot_Three = findViewById(R.id.shop_dot2);
		mingshishiting = (RelativeLayout) findViewById(R.id.shop_start_teacher_hear);
		shopcar = (RelativeLayout) findViewById(R.id.shop_shopcar);
		collect = (RelativeLayout) findViewById(R.id.shop_collect);
		guokao = (Button) findViewById(R.id.shop_guokao);
		shiyuan = (RelativeLayout) findViewById(R.id.shop_shiyuan);
		baoyueka = (RelativeLayout) findViewById(R.id.shop_baoyueka);
		shengkao = (Button) findViewById(R.id.shop_shengkao);
		shiyedanwei = (Button) findViewById(R.id.shop_shiyedanwei);
		yinhang = (Button) findViewById(R.id.shop_yinhang);
		zhengfaganjing = (Button) findViewById(R.id.shop_zhengfa);
		fajian = (Button) findViewById(R.id.shop_fajian);
		zhaojing = (Button) findViewById(R.id.shop_zhaojing);
		cunguan = (Button) findViewById(R.id.shop_cunguan);
		nongxinshe = (Button) findViewById(R.id.shop_nongxinsheg);
		dangzheng = (Button) findViewById(R.id.shop_dangzheng);
		xuandiaosheng = (Button) findViewById(R.id.shop_xuandiaosheng);
		junzhuangan = (Button) findViewById(R.id.shop_junzhuangan);
		xiangzhengongkao = (Button) findViewById(R.id.shop_xiangzhenggongkao);
		shehuiwork = (Button) findViewById(R.id.shop_shehuigongzuo);
		sanzhiyifu = (Button) findViewById(R.id.shop_sanzhiyifu);
		mHeadImage = (ImageView) findViewById(R.id.head_shop_image);
		// Listeners are attached right after every view is looked up; calling initListener earlier
		// would dereference null fields.
		initListener();
	}
	@Override
	protected void initData() 
	{
		// context is assigned here and used by onClick, the handler toasts and the quit dialog, so
		// it must be set before any of those run.
		context = ShopActivity.this;
		canch = AppConfig.SDCARD_DIR;
		if (StringUtil.isNetConnected(context)) {
			Map<String, String> map=new HashMap<String, String>();
			// Request parameters for the ad task: lid is "2" and num is "3", matching the at most
			// three dots the handler can show.
			map.put("lid", "2");
			map.put("num", "3");
			new ShopLogoTask(mHandler, this).execute(map);
		}else{
			// Offline path: the static head image is shown in place of the banner and a toast
			// reports the failed connection.
			mHandler.sendEmptyMessage(134);
			mHeadImage.setVisibility(View.VISIBLE);
			MyToast.show(context, "网络连接失败");
		}
		
	}
	@Override
	protected void initEvent()
	{
	}
	@Override
	protected void initNetLoading()
	{
	}
	protected void initListener()
	{
		mingshishiting.setOnClickListener(this);
		shopcar.setOnClickListener(this);
		collect.setOnClickListener(this);
		guokao.setOnClickListener(this);
		shiyuan.setOnClickListener(this);
		baoyueka.setOnClickListener(this);
		shengkao.setOnClickListener(this);
		shiyedanwei.setOnClickListener(this);
		yinhang.setOnClickListener(this);
		zhengfaganjing.setOnClickListener(this);
		fajian.setOnClickListener(this);
		zhaojing.setOnClickListener(this);
		cunguan.setOnClickListener(this);
		nongxinshe.setOnClickListener(this);
		dangzheng.setOnClickListener(this);
		xuandiaosheng.setOnClickListener(this);
		junzhuangan.setOnClickListener(this);
		xiangzhengongkao.setOnClickListener(this);
		shehuiwork.setOnClickListener(this);
		sanzhiyifu.setOnClickListener(this);
	}
	/**
	 * Every branch first logs an analytics event named after the clicked view's id, then starts
	 * the target screen. Each category button opens ShopListClassActivity with isCity, CategoryId
	 * and catName extras. Ids with no case do nothing.
	 */
	@Override
	public void onClick(View v) 
	{
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		switch (v.getId()) 
		{
		case R.id.shop_start_teacher_hear:
			MobclickAgent.onEvent(context,"shop_start_teacher_hear");
			intent.setClass(context, TeacherHearActivity.class);
			startActivity(intent);
			break;
		case R.id.shop_shopcar:
			MobclickAgent.onEvent(context,"shop_shopcar");
			// The cart requires a logged-in user; otherwise LoginActivity opens instead, and the
			// cart is not opened automatically afterwards.
			if (UserUtil.isLoginSuccess(context)) {
				intent.setClass(context, ShopCartActivity.class);
				startActivity(intent);
			}else {
				intent.setClass(context, LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.shop_collect:
			MobclickAgent.onEvent(context,"shop_collect");			
			intent.setClass(context, ShopSearchActivity.class);
			startActivity(intent);
			break;
		case R.id.shop_guokao:
			MobclickAgent.onEvent(context,"shop_guokao");
			intent.setClass(context, ShopListClassActivity.class);
			// The national exam is the only category sent with isCity 0. Every other category
			// passes 1.
			bundle.putInt("isCity", 0);
			bundle.putString("CategoryId", "0");
			bundle.putString("catName", "国考");
			// Only the national and provincial exam buttons also pass a ProvinceId. Consumers of
			// the other categories must cope with it being absent.
			bundle.putString("ProvinceId", "0");
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.shop_shiyuan:
			MobclickAgent.onEvent(context,"shop_shiyuan");
			intent.setClass(context, TenPriceShopActivity.class);
			// The bundle is still empty at this point, so this screen gets an intent with no
			// extras of its own.
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.shop_baoyueka:
			MobclickAgent.onEvent(context,"shop_baoyueka");
			// Same login check as the cart: buying the card needs a session, otherwise
			// LoginActivity opens.
			if (UserUtil.isLoginSuccess(context)) {
				intent.setClass(context, BuyMCardActivity.class);
				startActivity(intent);
			}else {
			intent.setClass(context, LoginActivity.class);
			startActivity(intent);
			}
			break;
		case R.id.shop_shengkao:
			MobclickAgent.onEvent(context,"shop_shengkao");
			intent.setClass(ShopActivity.this, ShopListClassActivity.class);
			bundle.putInt("isCity", 1);
			bundle.putString("CategoryId", "1");
			bundle.putString("catName", "省考");
			bundle.putString("ProvinceId", "1");
			intent.putExtras(bundle);			
			startActivity(intent);
			break;
		case R.id.shop_shiyedanwei:
			MobclickAgent.onEvent(context,"shop_shiyedanwei");
			intent.setClass(context, ShopListClassActivity.class);
			bundle.putInt("isCity", 1);
			bundle.putString("CategoryId", "8");
			bundle.putString("catName", "事业单位");
			intent.putExtras(bundle);	
			startActivity(intent);
			break;
		case R.id.shop_yinhang:
			MobclickAgent.onEvent(context,"shop_yinhang");
			intent.setClass(context, ShopListClassActivity.class);
			bundle.putInt("isCity", 1);
			bundle.putString("CategoryId", "25");
			bundle.putString("catName", "银行招聘");
			intent.putExtras(bundle);	
			startActivity(intent);
			break;
		case R.id.shop_zhengfa:
			MobclickAgent.onEvent(context,"shop_zhengfa");
			intent.setClass(context, ShopListClassActivity.class);
			bundle.putInt("isCity", 1);
			bundle.putString("CategoryId", "6");
			bundle.putString("catName", "政法机关");
			intent.putExtras(bundle);		
			startActivity(intent);
			break;
		case R.id.shop_fajian:
			MobclickAgent.onEvent(context,"shop_fajian");
			intent.setClass(context, ShopListClassActivity.class);
			bundle.putInt("isCity", 1);
			bundle.putString("CategoryId", "5");
			bundle.putString("catName", "法检");
			intent.putExtras(bundle);	
			startActivity(intent);
			break;
		case R.id.shop_zhaojing:
			MobclickAgent.onEvent(context,"shop_zhaojing");
			intent.setClass(context, ShopListClassActivity.class);
			bundle.putInt("isCity", 1);
			bundle.putString("CategoryId", "4");
			bundle.putString("catName", "公安招警");
			intent.putExtras(bundle);	
			startActivity(intent);
			break;
		case R.id.shop_cunguan:
			MobclickAgent.onEvent(context,"shop_cunguan");
			intent.setClass(context, ShopListClassActivity.class);
			bundle.putInt("isCity", 1);
			bundle.putString("CategoryId", "10");
			bundle.putString("catName", "村官");
			intent.putExtras(bundle);		
			startActivity(intent);
			break;
		case R.id.shop_nongxinsheg:
			MobclickAgent.onEvent(context,"shop_nongxinsheg");
			intent.setClass(context, ShopListClassActivity.class);
			bundle.putInt("isCity", 1);
			bundle.putString("CategoryId", "22");
			bundle.putString("catName", "信用社");
			intent.putExtras(bundle);		
			startActivity(intent);
			break;
		case R.id.shop_dangzheng:
			MobclickAgent.onEvent(context,"shop_dangzheng");
			intent.setClass(context, ShopListClassActivity.class);
			bundle.putInt("isCity", 1);
			bundle.putString("CategoryId", "20");
			bundle.putString("catName", "党政公选");
			intent.putExtras(bundle);		
			startActivity(intent);
			break;
		case R.id.shop_xuandiaosheng:
			MobclickAgent.onEvent(context,"shop_xuandiaosheng");
			intent.setClass(ShopActivity.this, ShopListClassActivity.class);
			bundle.putInt("isCity", 1);
			bundle.putString("CategoryId", "7");
			bundle.putString("catName", "选调生");
			intent.putExtras(bundle);		
			startActivity(intent);
			break;
		case R.id.shop_junzhuangan:
			MobclickAgent.onEvent(context,"shop_junzhuangan");
			intent.setClass(context, ShopListClassActivity.class);
			bundle.putInt("isCity", 1);
			bundle.putString("CategoryId", "9");
			bundle.putString("catName", "军转干");
			intent.putExtras(bundle);		
			startActivity(intent);
			break;
		case R.id.shop_xiangzhenggongkao:
			MobclickAgent.onEvent(context,"shop_xiangzhenggongkao");
			intent.setClass(context, ShopListClassActivity.class);
			bundle.putInt("isCity", 1);
			bundle.putString("CategoryId", "11");
			bundle.putString("catName", "乡镇公务员");
			intent.putExtras(bundle);		
			startActivity(intent);
			break;
		case R.id.shop_shehuigongzuo:
			MobclickAgent.onEvent(context,"shop_shehuigongzuo");
			intent.setClass(context, ShopListClassActivity.class);
			bundle.putInt("isCity", 1);
			bundle.putString("CategoryId", "3");
			bundle.putString("catName", "社会工作者");
			intent.putExtras(bundle);		
			startActivity(intent);
			break;
		case R.id.shop_sanzhiyifu:
			MobclickAgent.onEvent(context,"shop_sanzhiyifu");
			intent.setClass(context, ShopListClassActivity.class);
			bundle.putInt("isCity", 1);
			bundle.putString("CategoryId", "26");
			bundle.putString("catName", "三支一扶");
			intent.putExtras(bundle);		
			startActivity(intent);
			break;
		}
	}
	/**监听物理键返回键*/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// Both checks test the same key. Any back press sends the service a controlState of 1 and
		// then shows the quit dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getKeyCode() == KeyEvent.KEYCODE_BACK)
		{
			Intent autoPlayIntent = new Intent(); 
			autoPlayIntent.setAction("com.ht.exam.service.OffLineVideoService");
			// Setting the package makes the action-only service intent explicit to this app.
			// Android 5.0 and later requires that for startService.
			autoPlayIntent.setPackage(getPackageName());
			autoPlayIntent.putExtra("controlState", 1);
			startService(autoPlayIntent);
			MyDialog.showQuitDialog(context);
		}
		// Returning false reports the key as not consumed, for every key including back.
		return false;
	}
	@Override
	public void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("MainScreen");
		// Each resume schedules one auto-advance loop after five seconds. The removal in onPause
		// is what keeps repeated pause and resume cycles from stacking several loops, which would
		// make the banner advance several times per period.
		handler.postDelayed(animateViewPager, ANIM_VIEWPAGER_DELAY);
	}
	/**暂停handler广告轮换动画**/
	@Override
	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("MainScreen");
		// Removing the callbacks stops the banner from advancing while the screen is not in the
		// foreground.
		if (handler != null) {
			handler.removeCallbacks(animateViewPager);
		}
	}
	/**
	 * Page listener that tracks the last selected index. On each selection it sets dot_focus on
	 * the previous dot and dot_normal on the new one, then records the new index. It indexes dots
	 * without a modulo, so position must stay below dots.size().
	 */
	private class MyPageChangeListener implements ViewPager.OnPageChangeListener 
	{
		private int oldPosition = 0;
		@Override
		public void onPageScrollStateChanged(int arg0) {}
		@Override
		public void onPageScrolled(int position, float arg1, int arg2) {}
		@Override
		public void onPageSelected(int position) 
		{
			// currentItem holds the last index this listener saw; nothing else in this class
			// writes it.
			currentItem = position;
			Log.e("MyPageChangeListener", "currentItem:"+ currentItem + "  ,oldPosition = "+ oldPosition);
			dots.get(oldPosition).setBackgroundResource(
					R.drawable.dot_focus);
			dots.get(position).setBackgroundResource(
					R.drawable.dot_normal);
			oldPosition = position;
		}
	}

}
