/*
 * Activity that lets the user pick an exam subject, reusing the shop_new_class layout. initData
 * asks ShopSelectorSubList for the list with "do"="Subject" when the network is up, and otherwise
 * only shows a toast. Message 0 fills the SubjectInfo list and a parallel list of names, then
 * initView binds them. A tap returns SubjectId and SubjectName with result code 114 and closes the
 * screen; the back button closes it without a result.
 */
package com.app.newshop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.ht.exam.R;
import com.ht.exam.activity.http.ShopSelectorSubList;
import com.ht.exam.domain.SubjectInfo;
import com.ht.exam.util.MyToast;
import com.ht.exam.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Shop_newExamClass extends Activity {
	private Context context;
	private List<SubjectInfo> datas;
	private List<String> data;
	private Button mButton;
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_new_class);
		initData();

	}

	/**
	 * Runs only after message 0, when data and datas are filled in the same order, so a position
	 * maps to the matching SubjectInfo.
	 */
	@SuppressWarnings("unchecked")
	protected void initView() {
		listView = (ListView) findViewById(R.id.shop_new_class_lv);
		listView.setAdapter(new ArrayAdapter(this,
				android.R.layout.simple_expandable_list_item_1, data));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent();
				intent.putExtra("SubjectId", datas.get(position).getSubjectId());
				intent.putExtra("SubjectName", datas.get(position).getSubjectName());
				// Result code 114 marks a subject pick, distinct from the category screen's 113.
				setResult(114, intent);
				Shop_newExamClass.this.finish();
			}
		});

		mButton = (Button) findViewById(R.id.shop_new_back);
		mButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// No setResult here, so the caller gets the default cancelled result.
				Shop_newExamClass.this.finish();
			}
		});

	}

	/**
	 * The request runs asynchronously; its answer arrives at handler.
	 */
	protected void initData() {
		context = this;
		if (StringUtil.isNetConnected(context)) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("do", "Subject");
			new ShopSelectorSubList(handler).execute(map);
		} else {
			MyToast.showDialog(context, "页面加载失败");
		}

	}
	/**
	 * Only what 0 is handled; other codes leave the screen without a list.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				datas = (List<SubjectInfo>) msg.obj;
				data = new ArrayList<String>();
				// Copies each subject name in the order of datas.
				for (int i = 0; i < datas.size(); i++) {
					data.add(datas.get(i).getSubjectName());
				}
				initView();

				break;
			}
		}
	};



}
