/*
 * Base fragment that splits view creation into three abstract steps and makes every subclass a
 * click listener.
 */
package com.ht.exam.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 首页各页的基类：onCreateView 里依次 initView、initData、initEvent；点击事件由子类处理
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

	protected Context context;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set in onCreate, which runs before onCreateView, so all three steps can use it.
		context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Views are built first so that initData can fill them; initEvent runs last, once the
		// views and data exist.
		View view = initView(inflater);
		initData(savedInstanceState);
		initEvent();
		return view;
	}

	/**
	 * 初始化控件，返回页面的根 View
	 */
	public abstract View initView(LayoutInflater inflater);

	/**
	 * 加载数据
	 */
	public abstract void initData(Bundle savedInstanceState);

	/**
	 * 设置监听
	 */
	public abstract void initEvent();

	@Override
	public abstract void onClick(View v);
}
