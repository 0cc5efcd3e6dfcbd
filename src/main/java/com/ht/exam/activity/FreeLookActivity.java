/*
 * Shows the free-content home tab: an auto-scrolling ad banner above seven tiles, each of which
 * opens another screen. initData asks AdvertaismentTask for up to three ads. The result arrives as
 * message 1 on mHandler, which fills the path, link and id lists, shows one dot per ad, and then
 * builds the pager through initViewPager. A second handler runs animateViewPager, which moves the
 * banner one page every five seconds; onResume starts it, onPause and a touch down stop it, and a
 * touch up restarts it. The back key asks the offline video service to stop and then shows a quit
 * dialog.
 */
package com.ht.exam.activity;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ht.exam.R;
import com.ht.exam.activity.http.AdvertaismentTask;
import com.ht.exam.autoviewpager.FixedSpeedScroller;
import com.ht.exam.autoviewpager.ViewPagerAdapter;
import com.ht.exam.autoviewpager.ViewPagerFragment;
import com.ht.exam.model.AdvertaismentDetail;
import com.ht.exam.util.MyToast;
import com.ht.exam.util.StringUtil;
import com.ht.exam.util.Utils;
import com.ht.exam.widget.MyDialog;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The lint suppression covers the anonymous Handler subclass below, which holds an implicit
 * reference to this activity.
 */
@SuppressLint("HandlerLeak")
public class FreeLookActivity extends CommonActivity implements
		View.OnClickListener {

	private RelativeLayout mHtTvRl;
	private RelativeLayout mFreeLinePlayRl;
	private RelativeLayout mHotZiXunRl;
	private RelativeLayout mZeroLessonRl;
	private RelativeLayout mGongKaoRl;
	private RelativeLayout mZhuanGeRl;
	private RelativeLayout mEveryDayRl;
	/**
	 * Assigned in initData and used as the Context for the task, toasts, analytics, intents and
	 * the quit dialog.
	 */
	private FreeLookActivity context;
	private View mDot_One;
	private View mDot_Two;
	private View mDot_Three;
	private List<AdvertaismentDetail> mAdvertaismentDetails;
	private int sizeImage = 0;
	/**
	 * One dot view per ad, in page order, and pages map onto it by index modulo its size; the ad
	 * handler builds it only for counts 1, 2 and 3.
	 */
	private List<View> dots;
	private ArrayList<String> picurls = new ArrayList<String>();
	private ArrayList<String> piclinks = new ArrayList<String>();
	private ArrayList<String> picids = new ArrayList<String>();
	private ArrayList<String> pictitles = new ArrayList<String>();
	/**
	 * Milliseconds between automatic page advances, and also the wait before auto-scroll resumes
	 * after a touch or onResume.
	 */
	private static final long ANIM_VIEWPAGER_DELAY = 5000;
	private ViewPager autoplay;
	private ViewPagerAdapter viewPagerAdapter;
	private FixedSpeedScroller mScroller;
	private ImageView mHeadIv;
	/**
	 * Receives the ad list as message 1 on the main thread, so views can be touched here; every
	 * other what value falls through to default.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				mAdvertaismentDetails = (List<AdvertaismentDetail>) msg.obj;
				
				// With a null or empty list, the handler returns before any dot or pager setup, so
				// the banner gets no adapter.
				if(mAdvertaismentDetails == null || mAdvertaismentDetails.size() == 0){
					return;
				}
				
				for (int i = 0; i < mAdvertaismentDetails.size(); i++) {
					picurls.add(mAdvertaismentDetails.get(i).getPath());
					piclinks.add(mAdvertaismentDetails.get(i).getLink());
					picids.add(mAdvertaismentDetails.get(i).getId());
				}

				sizeImage = mAdvertaismentDetails.size();
				
				// The ad count picks how many dots are visible. For example, 2 ads show dots one
				// and two, hide the third, and leave dots holding two views.
				switch (sizeImage) {
				case 1:
					dots = new ArrayList<View>();
					dots.add(mDot_One);
					mDot_One.setVisibility(View.VISIBLE);
					mDot_Two.setVisibility(View.GONE);
					mDot_Three.setVisibility(View.GONE);
					break;
				case 2:
						dots = new ArrayList<View>();
						mDot_One.setVisibility(View.VISIBLE);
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

				// This must run after dots is filled, because the page listener created inside
				// initViewPager indexes dots.
				initViewPager();
				viewPagerAdapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		};
	};
	private Handler handler = new Handler();
	/**
	 * Advances the banner one page with a smooth scroll and reposts itself, so a single post keeps
	 * it cycling until removeCallbacks. It stops by not reposting when the pager is not built yet
	 * or ViewPagerFragment.IMG is empty.
	 */
	private Runnable animateViewPager = new Runnable() {
		@Override
		public void run() {
			if (autoplay != null && ViewPagerFragment.IMG.length > 0) {
				autoplay.setCurrentItem(autoplay.getCurrentItem() + 1, true);
				handler.postDelayed(animateViewPager, ANIM_VIEWPAGER_DELAY);
			}
		}
	};

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.freelook);
	}
	/**
	 * Each call makes a new adapter over the loaded ads and a new page
	 * listener.
	 */
	private void initViewPager() {
		autoplay = (ViewPager)findViewById(R.id.vp);
		// Each call builds a fresh adapter from the current mAdvertaismentDetails list.
		viewPagerAdapter=new ViewPagerAdapter(this,getSupportFragmentManager(), mAdvertaismentDetails);
		autoplay.setAdapter(viewPagerAdapter);
		autoplay.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageSelected(int arg0) {
				int size = picurls.size();
				// Resetting every dot first leaves exactly one focused dot after each page change.
				clearDots();
				// A page index maps onto a dot by modulo. With 3 dots, page 4 lights dot 4 % 3 =
				// 1, the second one.
				dots.get(arg0 % dots.size()).setBackgroundResource(
						R.drawable.dot_focus);

			}

			/**
			 * 清空圆点背景
			 */
			private void clearDots() {
				for (int i = 0; i < dots.size(); i++) {
					dots.get(i).setBackgroundResource(R.drawable.dot_normal);
				}

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		
		try {  
            // 通过反射替换ViewPager的滚动器，控制翻页速度
            Field mField = ViewPager.class.getDeclaredField("mScroller");  
            mField.setAccessible(true);  
            // The linear interpolator makes the page slide at a constant speed rather than easing
            // in and out.
            mScroller = new FixedSpeedScroller(autoplay.getContext(),new LinearInterpolator());
            mField.set(autoplay, mScroller);  
        } catch (Exception e) {  
            e.printStackTrace();  
        }  
	}
	@Override
	protected void initView() {
		mDot_One = findViewById(R.id.v_dot0);
		mDot_Two = findViewById(R.id.v_dot1);
		mDot_Three = findViewById(R.id.v_dot2);
		mHtTvRl = (RelativeLayout) findViewById(R.id.below_rl_one);
		mFreeLinePlayRl = (RelativeLayout) findViewById(R.id.below_rl_two);
		mZeroLessonRl = (RelativeLayout) findViewById(R.id.below_rl_four);
		mGongKaoRl = (RelativeLayout) findViewById(R.id.below_rl_five);
		mZhuanGeRl = (RelativeLayout) findViewById(R.id.below_rl_six);
		mHotZiXunRl = (RelativeLayout) findViewById(R.id.below_rl_three);
		mEveryDayRl = (RelativeLayout) findViewById(R.id.below_rl_seven);
		mHeadIv = (ImageView) findViewById(R.id.head_image);
	}

	@Override
	protected void initData() {
		context = this;
		
		// Requests at most 3 ads, which matches the three dot views. When offline, the progress
		// dialog shared by MainTabActivity is closed here, since no task result will close it.
		if (StringUtil.isNetConnected(context)) {
			Map<String, String> map = new HashMap<String, String>();
			// lid is sent as "1", and num caps the request at three ads.
			map.put("lid", 1 + "");
			map.put("num", "3");
			new AdvertaismentTask(mHandler, this).execute(map);
		} else {
			MainTabActivity.pd.dismiss();
			mHandler.sendEmptyMessage(2);
			MyToast.show(context, "网络连接失败");
		}
	}

	@Override
	protected void initEvent() {
		mHtTvRl.setOnClickListener(this);
		mFreeLinePlayRl.setOnClickListener(this);
		mZeroLessonRl.setOnClickListener(this);
		mGongKaoRl.setOnClickListener(this);
		mZhuanGeRl.setOnClickListener(this);
		mHotZiXunRl.setOnClickListener(this);
		mEveryDayRl.setOnClickListener(this);
	}

	@Override
	protected void initNetLoading() {

	}

	@Override
	public void onClick(View v) {
		// Each tile first logs an analytics event named after its view id, then starts its screen.
		switch (v.getId()) {
		case R.id.below_rl_one:
			MobclickAgent.onEvent(context, "below_rl_one");
			Intent httvIntent = new Intent(context, HtTvActivity.class);
			startActivity(httvIntent);
			break;
		case R.id.below_rl_two:
			MobclickAgent.onEvent(context, "below_rl_two");
			Intent freeLineIntent = new Intent(context,
					FreeLinePlayActivity.class);
			// The type and name extras tell the opened screen which list to load and what title to
			// show.
			freeLineIntent.putExtra("type", "livefree");
			freeLineIntent.putExtra("name", "免费直播");
			startActivity(freeLineIntent);
			break;
		case R.id.below_rl_three:
			MobclickAgent.onEvent(context, "below_rl_three");
			Intent zhaokaoIntent = new Intent(context, ZiLiaoActivity.class);
			startActivity(zhaokaoIntent);
			break;
		case R.id.below_rl_four:
			MobclickAgent.onEvent(context, "below_rl_four");
			Intent zeroIntent = new Intent(context, ZeroLessonActivity.class);
			zeroIntent.putExtra("type", "0");
			zeroIntent.putExtra("name", "0元限时抢");
			startActivity(zeroIntent);
			break;
		case R.id.below_rl_five:
			MobclickAgent.onEvent(context, "below_rl_five");
			Intent gongKaoIntent = new Intent(context, FreeVideoActivity.class);
			startActivity(gongKaoIntent);
			break;
		case R.id.below_rl_six:
			MobclickAgent.onEvent(context, "below_rl_six");
			Intent sixIntent = new Intent(context, NewMoreListActivity.class);
			// This tile opens the generic list screen configured by three extras: typenum, name
			// and typeid.
			sixIntent.putExtra("typenum", "zhuange");
			sixIntent.putExtra("name", "砖哥解题");
			sixIntent.putExtra("typeid", "2359");
			startActivity(sixIntent);
			break;
		case R.id.below_rl_seven:
			MobclickAgent.onEvent(context, "below_rl_seven");
			// If the app with that package is installed, its splash activity is started directly
			// by component name; otherwise a download page opens through ACTION_VIEW.
			if (Utils.isAvilible(context, "com.netschool.main.ui")) {
				Intent i = new Intent();  
        		ComponentName cn=new ComponentName ("com.netschool.main.ui","com.netschool.main.ui.SplashScreenActivity");  
        		i.setComponent(cn);  
        		startActivity(i);
			}else {
				Uri uri = Uri.parse("http://app.download.example/download/wap_jieshao/ztk/");
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				it.setData(uri);
				startActivity(it);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("MainScreen");
		// Removing the pending post halts auto-scroll while paused; onResume posts it again.
		if (handler != null) {
			handler.removeCallbacks(animateViewPager);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// A finger down cancels the pending advance so the auto-scroll does not move the page
		// under a drag.
		if (ev.getAction() == MotionEvent.ACTION_DOWN && handler != null) {
			handler.removeCallbacks(animateViewPager);
		}
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			// A finger up schedules the next advance a full delay later.
			handler.postDelayed(animateViewPager, ANIM_VIEWPAGER_DELAY);
		}
		return super.dispatchTouchEvent(ev);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("MainScreen");
		handler.postDelayed(animateViewPager, ANIM_VIEWPAGER_DELAY);
	}
	
	@Override
	public boolean  onKeyDown(int keyCode,  KeyEvent event) {
	    // Both checks compare against the back key, so only the back key reaches this branch.
	    if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {

	     //停止服务
	     Intent intent = new Intent();  
         intent.setAction("com.ht.exam.service.OffLineVideoService");
         // setPackage limits the action intent to a service inside this app; controlState 1 is the
         // value sent to request a stop.
         intent.setPackage(getPackageName());
         intent.putExtra("controlState", 1);
         startService(intent);
	     
	     MyDialog.showQuitDialog(context);
	    
	    } 
	    // Every key returns false, and super.onKeyDown is never called.
	    return false;
	    
	}

}
