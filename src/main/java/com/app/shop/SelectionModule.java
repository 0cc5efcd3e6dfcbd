/*
 * Binds seven subject rows inside a supplied view to one click handler that opens
 * TeacherClassActivity for the chosen subject. The constructor finds the rows first and then
 * attaches listeners, so the view must contain all seven ids or attaching fails on a null row.
 * Each click builds an intent carrying a display name, a subject title and an rid string.
 * onItemClick has an empty body.
 */
package com.app.shop;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.ht.exam.R;
import com.ht.exam.activity.TeacherClassActivity;

/**
 * Plain helper rather than a view: it keeps the context used to start activities and the root view
 * that owns the rows.
 */
public class SelectionModule implements AdapterView.OnItemClickListener, View.OnClickListener {
	private Context context;
	private View view;
	private RelativeLayout yanyu,panduan,changshi,shuliang,ziliao,shenlun,mianshi;
	private String canch;
	
	/**
	 * initView must run before initEvent, because the listeners go onto the rows that initView
	 * looks up.
	 */
	public SelectionModule(Context context, View view, String canch) {
		this.context = context;
		this.view = view;
		this.canch = canch;
		initView();
		initEvent();
	}

	private void initEvent() {
		yanyu.setOnClickListener(this);//语言
		panduan.setOnClickListener(this);//判断推理名师
		changshi.setOnClickListener(this);//常识判断名师
		shuliang.setOnClickListener(this);//数量关系名师
		ziliao.setOnClickListener(this);//资料分析名师
		shenlun.setOnClickListener(this);//申论名师
		mianshi.setOnClickListener(this);//面试名师
	}

	private void initView() {
		yanyu = (RelativeLayout) view.findViewById(R.id.teacherhear_re2);
		panduan = (RelativeLayout) view.findViewById(R.id.teacherhear_re3);
		changshi = (RelativeLayout) view.findViewById(R.id.teacherhear_re4);
		shuliang = (RelativeLayout) view.findViewById(R.id.teacherhear_re5);
		ziliao = (RelativeLayout) view.findViewById(R.id.teacherhear_re6);
		shenlun = (RelativeLayout) view.findViewById(R.id.teacherhear_re7);
		mianshi = (RelativeLayout) view.findViewById(R.id.teacherhear_re8);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
	}

	@Override
	public void onClick(View v) {
		// A new intent is built on every click, and each case fills it and starts the activity
		// itself, so each row id needs its own case.
		Intent intent = new Intent();
		switch (v.getId()) {
		// The rid extra is passed as a string, not a number, and each case sets its own value
		// alongside the name and title shown on the next screen.
		case R.id.teacherhear_re2://言语理解和表达名师
			intent.setClass(context, TeacherClassActivity.class);
			intent.putExtra("name", "言语理解与表达名师");
			intent.putExtra("subjecttitle", "言语理解与表达");
			intent.putExtra("rid", "2");
			context.startActivity(intent);
			break;
		case R.id.teacherhear_re3://判断推理名师
			intent.setClass(context, TeacherClassActivity.class);
			intent.putExtra("name", "判断推理名师");
			intent.putExtra("subjecttitle", "判断推理");
			intent.putExtra("rid", "3");
			context.startActivity(intent);
			break;
		case R.id.teacherhear_re4://常识判断名师
			intent.setClass(context, TeacherClassActivity.class);
			intent.putExtra("name", "常识判断名师");
			intent.putExtra("subjecttitle", "常识判断");
			intent.putExtra("rid", "8");
			context.startActivity(intent);
			break;
		case R.id.teacherhear_re5://数量关系名师
			intent.setClass(context, TeacherClassActivity.class);
			intent.putExtra("name", "数量关系名师");
			intent.putExtra("subjecttitle", "数量关系");
			intent.putExtra("rid", "4");
			context.startActivity(intent);
			break;
		case R.id.teacherhear_re6://资料分析名师
			intent.setClass(context, TeacherClassActivity.class);
			intent.putExtra("name", "资料分析名师");
			intent.putExtra("subjecttitle", "资料分析");
			intent.putExtra("rid", "4");
			context.startActivity(intent);
			break;
		case R.id.teacherhear_re7://申论名师
			intent.setClass(context, TeacherClassActivity.class);
			intent.putExtra("name", "申论名师");
			intent.putExtra("subjecttitle", "申论");
			intent.putExtra("rid", "5");
			context.startActivity(intent);
			break;
		case R.id.teacherhear_re8://面试名师
			intent.setClass(context, TeacherClassActivity.class);
			intent.putExtra("name", "面试名师");
			intent.putExtra("subjecttitle", "面试");
			intent.putExtra("rid", "6");
			context.startActivity(intent);
			break;
		// A click from any view other than the seven rows starts nothing.
		default:
			break;
		}
	}

}
