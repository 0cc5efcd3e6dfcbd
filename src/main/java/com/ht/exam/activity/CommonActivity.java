/*
 * Base activity that runs a fixed setup template for its subclasses. onCreate removes the title
 * bar, sets a 32-bit window format, then calls the five abstract hooks in order: layout, views,
 * data, events, net-loading layout. Each instance is added to ModelApplication.sActivitys on
 * create and removed on destroy. initLoading inflates three status layouts that the getters
 * return, each null until it has run.
 */
package com.ht.exam.activity;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.RelativeLayout;

import com.ht.exam.R;

/**
 * 
 * @说明：不使用ActionBar，只需继承此类实现其中的五个方法即可达到对activity的统一初始化
 * 
 */
public abstract class CommonActivity extends FragmentActivity {
	/**
	 * Assigned only after init(), so it is still null while the abstract hooks run.
	 */
	protected ModelApplication mApplication;
	
	// 无网络状态时加载布局
	private RelativeLayout netloading;
	/**
	 * Filled only by initLoading; the getters below return null before it runs.
	 */
	private RelativeLayout regainDate;
	private RelativeLayout noDataLoading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must come before loadViewLayout, where subclasses call setContentView, or the window
		// feature cannot be requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFormat(PixelFormat.RGBA_8888);

		init();

		this.mApplication = (ModelApplication) getApplication();
		
		// 将Activity 实例对象添加到 集合中
		ModelApplication.sActivitys.add(this);
		
		Log.e("oncreate", "");
	}
	/**
	 * 初始化方法，模板模式，加载布局，初始化数据，实例化对象，设定监听器
	 */
	private void init() {
		// Layout first, so views exist for initView and initEvent.
		loadViewLayout();
		initView();
		initData();
		initEvent();
		initNetLoading() ;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 退出时从集合中删除
		ModelApplication.sActivitys.remove(this);
	}



	
	/**
	 * 调用此方法初始化网络连接不好时的布局
	 * <p>
	 */
	protected abstract void initNetLoading() ;

	/**
	 * 初始化控件 一些资源可在此阶段获得
	 * <p>
	 */
	protected abstract void initView();

	/**
	 * 初始化其它数据
	 * <p>
	 */
	protected abstract void initData();

	/**
	 * 加载布局文件使用{@link setContentView} 在resource/layout下添加布局文件
	 * <p>
	 */
	protected abstract void loadViewLayout();

	/**
	 * 初始化控件时间，设定监听器
	 * <p>
	 */
	protected abstract void initEvent();

	/*
	 * 无网络加载页面
	 */

	public void initLoading(Context context) {
		// Each call inflates new parentless copies and replaces the previous ones.
		LayoutInflater inflater = LayoutInflater.from(context);
		netloading = (RelativeLayout) inflater
				.inflate(R.layout.net_loading, null);
		regainDate = (RelativeLayout) inflater
				.inflate(R.layout.regain_data, null);
		noDataLoading = (RelativeLayout) inflater
				.inflate(R.layout.nodata_loading, null);

	}

	public RelativeLayout getNetlLayout() {
		// Returns the field as is, so null until initLoading has run.
		if (netloading != null)
			return netloading;
		else
			return null;
	}

	public RelativeLayout getRegain() {
		if (regainDate != null)
			return regainDate;
		else
			return null;

	}

	public RelativeLayout getNodata() {
		if (noDataLoading != null)
			return noDataLoading;
		else
			return null;

	}

	/**
	 * Takes a Parcelable, casts it to Bundle and silently drops any exception, including a
	 * ClassCastException from a non-Bundle argument.
	 */
	protected void onRestoreInstanceState(Parcelable savedInstanceState) {
	    try {
	      super.onRestoreInstanceState((Bundle)savedInstanceState);
	    }catch(Exception e) {

	    }
	}
}
