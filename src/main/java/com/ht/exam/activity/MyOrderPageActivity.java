/*
 * Shows unpaid and paid orders on two ViewPager pages. loadPage recolors the two tabs and calls
 * setRequest on the matching order view; it runs for the first page at startup and again on every
 * page selection. The order views are built in initNetLoading from the user id stored in
 * Preference, so loadPage works only after that has run.
 */
package com.ht.exam.activity;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.myorder.view.MyOrderPayView;
import com.ht.exam.myorder.view.MyOrderUnPayView;
import com.ht.exam.util.Preference;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单：两页，0 未付款（MyOrderUnPayView，点一项去支付），1 已付款（MyOrderPayView）。
 * 每次切到一页都重新加载该页订单。
 */
public class MyOrderPageActivity extends CommonActivity implements View.OnClickListener {
	private Button back;
	private TextView title;
	private TextView mUnPayTv, mPayTv;// 未付款、已付款标签
	private ViewPager mViewPager;
	private ArrayList<View> mViews;
	private MyOrderUnPayView mUnPayView;
	private MyOrderPayView mPayView;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.myorder_page);
	}

	@Override
	protected void initView() {
		back = (Button) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		mUnPayTv = (TextView) findViewById(R.id.text1);
		// The paid tab is the view with id text3; no text2 tab is used on this screen.
		mPayTv = (TextView) findViewById(R.id.text3);
		mViewPager = (ViewPager) findViewById(R.id.vPager);
	}

	@Override
	protected void initData() {
		title.setText("我的订单");
		mViews = new ArrayList<View>();
		LayoutInflater inflater = getLayoutInflater();
		mViews.add(inflater.inflate(R.layout.myorder_unpay_view, null));
		mViews.add(inflater.inflate(R.layout.myorder_pay_view, null));
		// The pages appear in list order, so index 0 is the unpaid list and index 1 the paid list,
		// matching loadPage's branches.
		mViewPager.setAdapter(new ShopBuyPlayActivity.MyViewPagerAdapter(mViews));
		mViewPager.setCurrentItem(0);
	}

	@Override
	protected void initEvent() {
		back.setOnClickListener(this);
		mUnPayTv.setOnClickListener(this);
		mPayTv.setOnClickListener(this);
		// Coming back to a page after leaving it calls setRequest again, so each visit requests
		// that page's orders anew.
		mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				loadPage(position);
			}
		});
	}

	@Override
	protected void initNetLoading() {
		String userId = Preference.getUserId(this);
		// Both views get the user id read once here and wrap pages from mViews, which initData
		// must already have filled.
		mUnPayView = new MyOrderUnPayView(this, mViews.get(0), userId);
		mPayView = new MyOrderPayView(this, mViews.get(1), userId);
		loadPage(0);
	}

	/** 标签颜色跟随当前页，并加载该页 */
	private void loadPage(int position) {
		// Any position other than 0 is treated as the paid page.
		if (position == 0) {
			mUnPayTv.setTextColor(getResources().getColor(R.color.red));
			mPayTv.setTextColor(getResources().getColor(R.color.black));
			mUnPayView.setRequest();
		} else {
			mUnPayTv.setTextColor(getResources().getColor(R.color.black));
			mPayTv.setTextColor(getResources().getColor(R.color.red));
			mPayView.setRequest();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.text1:
			// 已在该页时不会触发 onPageSelected
			if (mViewPager.getCurrentItem() != 0) {
				mViewPager.setCurrentItem(0);
			}
			break;
		case R.id.text3:
			if (mViewPager.getCurrentItem() != 1) {
				mViewPager.setCurrentItem(1);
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
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("MainScreen");
	}
}
