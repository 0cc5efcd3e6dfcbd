/*
 * Shows a course detail screen whose layout and pages come from loadViewLayout; a page's data
 * loads only when requestPage is called on selection. Through mHandler, message 221 stores the
 * course from AppConfig.commom_data and the trial video, fills in the title and price, and hides
 * the buy bar for bought courses. Message 2 plays a given URL. Playback checks the Wi-Fi setting
 * first, and buy and cart check login. Buying hands the course to the confirm-order screen through
 * AppConfig.commom_data, and both a cart broadcast and onResume refresh the cart marker.
 */
package com.ht.exam.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.dreamwin.videoplayer.utils.CCVideoPlayHelper;
import com.ht.exam.R;
import com.ht.exam.common.AppConfig;
import com.ht.exam.common.Constant;
import com.ht.exam.shop_buy_view.BuyJiangYiView;
import com.ht.exam.shop_buy_view.BuyJianJieView;
import com.ht.exam.shop_buy_view.BuyKeChengiView;
import com.ht.exam.shop_buy_view.BuyShiTingView;
import com.ht.exam.util.MyToast;
import com.ht.exam.util.SharedTool;
import com.ht.exam.util.StringUtil;
import com.ht.exam.util.UserUtil;
import com.ht.exam.util.Utils;
import com.ht.exam.widget.ShopClassView;
import com.ht.exam.widget.ShopListenview;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城套餐课程详情：简介、课程、试听、讲义四页，头部播放试听视频，底部购买。
 * Extras: int rid, int isClass. ShopBuyOrdinaryPlayActivity (普通班次) reuses it with its own
 * layout and pages.
 */
public class ShopBuyPlayActivity extends Activity implements View.OnClickListener {

	protected int rid;
	/** 0：普通 1：套餐 */
	protected int isClass;
	protected ViewPager mViewPager;
	/** 页签, 与mPages一一对应 */
	protected View[] mTabs;
	protected List<View> mPages = new ArrayList<View>();
	protected TextView mTitleTv;
	protected CCVideoPlayHelper mPlayer;
	protected View mBufferBar;
	protected View mPlayBtn;
	protected View mBuyBar;
	private TextView mPriceTv;
	private View mBiaoji;
	/** 简介页加载到的课程, 购买用 */
	private ShopClassView mCourse;
	/** 课程的试听视频 */
	private ShopListenview mListen;

	private BuyJianJieView mJianJieView;
	private BuyKeChengiView mKeChengView;
	private BuyShiTingView mShiTingView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Both extras are read before loadViewLayout, because the pages built there receive the id
		// and class type; isClass defaults to 1.
		rid = getIntent().getIntExtra("rid", 0);
		isClass = getIntent().getIntExtra("isClass", 1);
		loadViewLayout();
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.shop_buy_cart).setOnClickListener(this);
		mBiaoji = findViewById(R.id.shop_buy_biaoji);
		mPriceTv = (TextView) findViewById(R.id.tv_xianjia);
		// These fields are set only by loadViewLayout, so it must run before any listener is
		// attached.
		mPlayBtn.setOnClickListener(this);
		mBuyBar.setOnClickListener(this);
		for (View tab : mTabs) {
			tab.setOnClickListener(this);
		}
		mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				mBufferBar.setVisibility(View.GONE);
			}
		});
		// The adapter holds the same mPages list that inflatePage filled during loadViewLayout, so
		// page order is the order of the inflatePage calls.
		mViewPager.setAdapter(new MyViewPagerAdapter(mPages));
		mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectPage(position);
			}
		});
		// Setting the adapter does not report page 0 as selected, so the first page is marked and
		// loaded here.
		selectPage(0);

		// 加入购物车后简介页发的广播
		IntentFilter filter = new IntentFilter();
		filter.addAction(Constant.PUTONG);
		filter.addAction(Constant.TAOCAN);
		// Both actions run showBiaoji; the receiver is unregistered in onDestroy.
		registerReceiver(mCartReceiver, filter);
	}

	/**
	 * 加载布局, 取头部控件, 建立各页
	 */
	protected void loadViewLayout() {
		setContentView(R.layout.shopbuy);
		mTitleTv = (TextView) findViewById(R.id.shop_buy_top_text);
		mPlayer = (CCVideoPlayHelper) findViewById(R.id.shop_buy_player);
		mBufferBar = findViewById(R.id.shop_buy_bufferProgressBar);
		mPlayBtn = findViewById(R.id.shopbuy_play);
		mBuyBar = findViewById(R.id.shopbuy_below_bar);
		mViewPager = (ViewPager) findViewById(R.id.shop_buy_vp);
		mTabs = new View[] { findViewById(R.id.shop_buy_re1),
				findViewById(R.id.shop_buy_re2), findViewById(R.id.shop_buy_re3),
				findViewById(R.id.shop_buy_re4) };

		String id = String.valueOf(rid);
		View jianjie = inflatePage(R.layout.buy_jianjie);
		mJianJieView = new BuyJianJieView(this, jianjie, id, isClass, mHandler);
		mKeChengView = new BuyKeChengiView(this, inflatePage(R.layout.shop_course_view), id);
		mShiTingView = new BuyShiTingView(this, inflatePage(R.layout.shop_shiting_view),
				mHandler, id, isClass);
		// The handout view is not kept, and requestPage has no case 3, so selecting the fourth
		// page loads nothing.
		new BuyJiangYiView(this, inflatePage(R.layout.buy_jiangyi));
	}

	/**
	 * 页面显示时才请求它的数据
	 */
	protected void requestPage(int position) {
		switch (position) {
		case 0:
			mJianJieView.setRequest();
			break;
		case 1:
			mKeChengView.setRequest();
			break;
		case 2:
			mShiTingView.setRequest();
			break;
		}
	}

	/**
	 * Each call appends one page, so the order of calls in loadViewLayout sets each page's index.
	 */
	protected View inflatePage(int layoutId) {
		View page = getLayoutInflater().inflate(layoutId, null);
		mPages.add(page);
		return page;
	}

	private void selectPage(int position) {
		for (int i = 0; i < mTabs.length; i++) {
			mTabs[i].setSelected(i == position);
		}
		requestPage(position);
	}

	/**
	 * 221: 简介加载完毕 (arg1 价格, obj 试听视频); 2: 播放试听 (obj 视频地址)
	 */
	protected Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 221:
				// The course object comes through the shared static field, not the message; the
				// price label shows arg1 after "￥", so arg1 298 gives "￥298".
				mCourse = AppConfig.commom_data;
				mListen = (ShopListenview) msg.obj;
				mTitleTv.setText(mCourse.getTitle());
				mPriceTv.setText("￥" + msg.arg1);
				if (mCourse.getIsBuy() == 1) {
					mBuyBar.setVisibility(View.GONE);
				}
				break;
			case 2:
				play((String) msg.obj);
				break;
			}
		}
	};

	private BroadcastReceiver mCartReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			showBiaoji();
		}
	};

	@Override
	public void onClick(View v) {
		for (int i = 0; i < mTabs.length; i++) {
			if (v == mTabs[i]) {
				mViewPager.setCurrentItem(i);
				return;
			}
		}
		if (v == mPlayBtn) {
			if (mListen != null) {
				play(mListen.getFileUrl());
			} else {
				MyToast.show(this, "暂无试听");
			}
		} else if (v == mBuyBar) {
			// If not logged in, this goes to login; if logged in but message 221 has not yet set
			// mCourse, nothing happens.
			if (!UserUtil.isLoginSuccess(this)) {
				startActivity(new Intent(this, LoginActivity.class));
			} else if (mCourse != null) {
				toConfirmOrder(this, mCourse);
			}
		} else if (v.getId() == R.id.shop_buy_cart) {
			if (UserUtil.isLoginSuccess(this)) {
				startActivity(new Intent(this, ShopCartActivity.class));
			} else {
				startActivity(new Intent(this, LoginActivity.class));
			}
		} else if (v.getId() == R.id.back) {
			finish();
		}
	}

	/**
	 * 在头部播放试听视频
	 */
	private void play(String url) {
		// Blocks playback only when Wi-Fi is off and the Wi-Fi-only setting is on.
		if (!Utils.isWifiConnect(this) && Utils.getOnlyWifi(this)) {
			MyToast.show(this, "当前没有wifi网络,使用3G观看或下载请更改设置");
			return;
		}
		// An empty URL skips Utils.saveUidVid; a null result or "CCEROR" in the first slot means
		// there is nothing to play, and otherwise the two entries go to setVideoCCURI.
		String[] uidVid = StringUtil.isEmptyOrNull(url) ? null : Utils.saveUidVid(url);
		if (uidVid == null || "CCEROR".equals(uidVid[0])) {
			MyToast.show(this, "暂无课件");
			return;
		}
		// The buffer bar is shown before start and hidden by the prepared listener set in
		// onCreate.
		mBufferBar.setVisibility(View.VISIBLE);
		mPlayer.setVideoCCURI(uidVid[0], uidVid[1]);
		mPlayer.start();
	}

	private void showBiaoji() {
		mBiaoji.setVisibility(SharedTool.readBiaoJi(this) == 1 ? View.VISIBLE
				: View.GONE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		showBiaoji();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mPlayer.pause();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(mCartReceiver);
		super.onDestroy();
	}

	/**
	 * 购买一门课程：确认订单页从AppConfig.commom_data取课程 (path 121)。
	 * paylimitdesc 中有"代金券优惠"的课程不能用代金券。
	 */
	static void toConfirmOrder(Context context, ShopClassView course) {
		// For example, paylimitdesc "代金券优惠、限时" splits on "、" into two items, one of which equals
		// "代金券优惠", so the flag becomes "isfalse"; a null value or no matching item leaves
		// "istrue".
		String discountcoupon_str = "istrue";
		String payLimit = course.getPaylimitdesc();
		if (payLimit != null) {
			for (String limit : payLimit.split("、")) {
				if (limit.equals("代金券优惠")) {
					discountcoupon_str = "isfalse";
				}
			}
		}
		// The course is stored in the shared field before the screen starts, because the
		// confirm-order page reads it from there rather than from the bundle.
		AppConfig.commom_data = course;
		Bundle bundle = new Bundle();
		bundle.putInt("path", 121);
		bundle.putString("discountcoupon_str", discountcoupon_str);
		Intent intent = new Intent(context, ConfirmOrderActivity.class);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	/** 页面适配器 */
	protected static class MyViewPagerAdapter extends PagerAdapter {
		private List<View> mListViews;

		public MyViewPagerAdapter(List<View> mListViews) {
			this.mListViews = mListViews;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(mListViews.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Each view is added at index 0 of the container and returned as the key object, which
			// is why isViewFromObject can compare by identity.
			container.addView(mListViews.get(position), 0);
			return mListViews.get(position);
		}

		@Override
		public int getCount() {
			return mListViews.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
	}
}
