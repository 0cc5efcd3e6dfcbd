/*
 * Reuses the package detail screen with a three-page layout. loadViewLayout fills the header
 * fields the parent needs and builds the intro, trial and courseware pages. requestPage maps each
 * selected index to the matching view. The parent reads rid and isClass before calling
 * loadViewLayout, so the id used here is already set.
 */
package com.ht.exam.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.dreamwin.videoplayer.utils.CCVideoPlayHelper;
import com.ht.exam.R;
import com.ht.exam.shop_buy_view.BuyDetailView;
import com.ht.exam.shop_buy_view.BuyKeJianView;
import com.ht.exam.shop_buy_view.BuyShiTingView;

/**
 * 商城普通班次课程详情：简介、试听、课件三页；头部试听、购买、购物车与套餐详情相同。
 * Extras: int rid, int isClass.
 */
public class ShopBuyOrdinaryPlayActivity extends ShopBuyPlayActivity {

	private BuyDetailView mDetailView;
	private BuyShiTingView mShiTingView;
	private BuyKeJianView mKeJianView;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.shopbuyordinary);
		mTitleTv = (TextView) findViewById(R.id.shop_ordinary_top_text);
		mPlayer = (CCVideoPlayHelper) findViewById(R.id.shop_ordinary_player);
		mBufferBar = findViewById(R.id.shop_ordinary_bufferProgressBar);
		mPlayBtn = findViewById(R.id.shop_ordinary_Image);
		mBuyBar = findViewById(R.id.shop_ordinary_below_bar);
		mViewPager = (ViewPager) findViewById(R.id.shop_ordinary_vp);
		// Three tabs, matching the three inflatePage calls below in the same order.
		mTabs = new View[] { findViewById(R.id.shop_ordinary_re1),
				findViewById(R.id.shop_ordinary_re2),
				findViewById(R.id.shop_ordinary_re3) };

		String id = String.valueOf(rid);
		View jianjie = inflatePage(R.layout.buy_jianjie);
		mDetailView = new BuyDetailView(this, jianjie, id, isClass, mHandler);
		mShiTingView = new BuyShiTingView(this, inflatePage(R.layout.shop_shiting_view),
				mHandler, id, isClass);
		// The courseware view is created without the course id.
		mKeJianView = new BuyKeJianView(this, inflatePage(R.layout.buy_kejian), mHandler);
	}

	@Override
	protected void requestPage(int position) {
		// An index outside 0 to 2 requests nothing.
		switch (position) {
		case 0:
			mDetailView.setRequest();
			break;
		case 1:
			mShiTingView.setRequest();
			break;
		case 2:
			mKeJianView.setRequest();
			break;
		}
	}
}
