/*
 * Hosts the main three-page screen: the layout hooks find the views and show a spinner, then
 * initData checks for an update when online, sets the video download path and builds the pager
 * with home, shop and info fragments. The buttons and the pager's selection listener keep the page
 * index and button highlight in step, and the info page needs a login. The static UserInfo flags,
 * read in onResume and onActivityResult, move the pager to a given page, and the back key closes
 * the spinner or stops offline video before the quit dialog.
 */
package com.ht.exam.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.ht.exam.R;
import com.ht.exam.adapter.MainFragmentPagerAdapter;
import com.ht.exam.fragment.HomeFragment;
import com.ht.exam.fragment.InfoFragment;
import com.ht.exam.fragment.ShopFragment;
import com.ht.exam.model.UserInfo;
import com.ht.exam.util.MemoryUtiily;
import com.ht.exam.util.Preference;
import com.ht.exam.util.UpdateManager;
import com.ht.exam.util.UserUtil;
import com.ht.exam.util.Utils;
import com.ht.exam.widget.MyDialog;
import com.ht.exam.widget.NoScollViewPager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class HomePageActivity extends CommonActivity implements View.OnClickListener{
	private HomePageActivity mContext;
	private Fragment homeFragmen;
	private Fragment shopFragmen;
	private Fragment infoFragmen;
	private Button btn_main_home;
	private Button btn_main_shop;
	private Button btn_main_info;
	private View view_masking;
	private NoScollViewPager vp_main;
	private ArrayList<Fragment> mFragmentList;
	private UpdateManager updateManager;
	private ProgressDialog pd;
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_homepage);
		Log.e("log.e  ", "loadViewLayout");
	}

	@Override
	protected void initView() {
		mContext = this;
		// The dialog is created and shown before the pager exists; initViewPager hands this same
		// instance to HomeFragment, and onKeyDown dismisses it if it is still showing.
		pd = new ProgressDialog(mContext);
		showProgress();
		vp_main = (NoScollViewPager) findViewById(R.id.vp_main);
		btn_main_home = (Button) findViewById(R.id.btn_main_home);
		btn_main_shop = (Button) findViewById(R.id.btn_main_shop);
		btn_main_info =(Button) findViewById(R.id.btn_main_info);
		view_masking = findViewById(R.id.view_masking);
		Log.e("log.e  ", "initView");
	}
	private void showProgress() {
		pd.setMessage("加载中...");
		pd.setProgressStyle(android.app.ProgressDialog.STYLE_SPINNER);  // 设置进度条的形式为圆形转动的进度条
		pd.setCancelable(true);  // 设置是否可以按下返回键取消
		pd.show();
	}

	@Override
	protected void initData() {
		updateManager=new UpdateManager(getApplicationContext());
		checkUpdateInfo();
		initDownLoadPath();

		initViewPager();
	}

	@Override
	protected void initEvent() {
		btn_main_home.setOnClickListener(this);
		btn_main_shop.setOnClickListener(this);
		btn_main_info.setOnClickListener(this);
	}

	@Override
	protected void initNetLoading() {
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_main_home:
				vp_main.setCurrentItem(0);
				break;
			case R.id.btn_main_shop:
				vp_main.setCurrentItem(1);
				break;
			case R.id.btn_main_info:
				// When not logged in, LoginActivity is opened and the pager stays on its current
				// page.
				if (UserUtil.isLoginSuccess(this)) {
					vp_main.setCurrentItem(2);
				} else {
					Intent intent = new Intent(mContext, LoginActivity.class);
					startActivity(intent);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 加载ViewPager
	 */
	private void initViewPager() {
		mFragmentList = new ArrayList<>();
		shopFragmen	= ShopFragment.getInstance();
		infoFragmen = InfoFragment.getInstance(vp_main);
		// The info fragment is created first because HomeFragment takes it, along with the pager,
		// the dialog and the masking view.
		homeFragmen = HomeFragment.getInstance(infoFragmen,vp_main,pd,view_masking);
		// The add order fixes the page indices (home 0, shop 1, info 2) that onClick,
		// onPageSelected, onActivityResult and onResume rely on.
		mFragmentList.add(homeFragmen);
		mFragmentList.add(shopFragmen);
		mFragmentList.add(infoFragmen);
		vp_main.setAdapter(new MainFragmentPagerAdapter(getSupportFragmentManager(), mFragmentList));
		// With three pages, a limit of 2 keeps both other pages alive whichever one is current.
		vp_main.setOffscreenPageLimit(2);
		vp_main.setCurrentItem(0);
		vp_main.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				switch (position){
					case 0:
						btn_main_home.setSelected(true);
						btn_main_shop.setSelected(false);
						btn_main_info.setSelected(false);
						break;
					case 1:
						btn_main_home.setSelected(false);
						btn_main_shop.setSelected(true);
						btn_main_info.setSelected(false);
						break;

					case 2:
						btn_main_home.setSelected(false);
						btn_main_shop.setSelected(false);
						btn_main_info.setSelected(true);

						break;
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		// The listener is attached after setCurrentItem(0), so the home button is highlighted here
		// by hand.
		btn_main_home.setSelected(true);
	}

	private void initDownLoadPath() {
		try {
			MemoryUtiily.getExSdcardPath(mContext);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A stored path replaces the static VIDEO_PATH only when it is non-empty; a failure in
		// getExSdcardPath is only printed and does not stop this step.
		if (!Preference.getVideoPath(mContext).equals("")) {
			MemoryUtiily.VIDEO_PATH = Preference.getVideoPath(mContext);
		}
	}

	private void checkUpdateInfo() {
		if (Utils.isNetConnected(mContext)) {
			//更新版本
				updateManager.checkUpdateVerson(true, mContext);
			}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 0 opens the shop page; request code 1 returns to home only while
		// UserInfo.toLogin is set, and onResume clears that flag afterwards.
		switch (requestCode) {
		case 0:
			vp_main.setCurrentItem(1);
			break;
		case 1:
			if(UserInfo.toLogin){
				vp_main.setCurrentItem(0);
			}
			break;

		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
			if (pd.isShowing()){
				pd.dismiss();
			}else{	        		
				// Sends controlState 1 to the offline video service inside this package before the
				// quit dialog is shown.
				Intent intent = new Intent();
				intent.setAction("com.ht.exam.service.OffLineVideoService");
				intent.setPackage(getPackageName());
				intent.putExtra("controlState", 1);
				startService(intent);
				MyDialog.showQuitDialog(mContext);
			}
		} 
		return false;
	}
	@Override
	protected void onRestart() {
		Log.e("log.e  ", "onrestart");
		super.onRestart();
	}
	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("HomePageActivity");

		if(UserInfo.toLogin){
			vp_main.setCurrentItem(0);
			((HomeFragment)homeFragmen).initPersonInfo();
		}
		// Runs after the toLogin check, so if both flags are set the pager ends on the shop page;
		// the type is reset so this happens only once.
		if(!"".equals(UserInfo.toHomeType)&&"putongCourse".equals(UserInfo.toHomeType)){
			vp_main.setCurrentItem(1);
			UserInfo.toHomeType="";
		}
		UserInfo.toLogin = false;
		super.onResume();
	}
	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("HomePageActivity");
		super.onPause();
	}


}
