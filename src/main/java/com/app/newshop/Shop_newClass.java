/*
 * Activity that lets the user pick a course category. initData asks ShopSelectorList for the list
 * with "do"="Category" when the network is up, and otherwise only shows a toast, so the list stays
 * empty. Message 0 from the task fills the CategoryInfo list and a parallel list of names, then
 * initView binds them. A tap returns the chosen CategoryId and catName with result code 113 and
 * closes the screen; the back button closes it without setting a result.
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
import com.ht.exam.activity.http.ShopSelectorList;
import com.ht.exam.common.AppConfig;
import com.ht.exam.domain.CategoryInfo;
import com.ht.exam.util.MyToast;
import com.ht.exam.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Shop_newClass extends Activity {
	private Context context;
	private List<CategoryInfo> datas;
	private List<String> data;
	private Button mButton;
	private ListView listView;
	private String canch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_new_class);
		initData();

	}

	/**
	 * Runs only after message 0, when data and datas are filled in the same order, so a list
	 * position maps to the matching CategoryInfo.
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
				intent.putExtra("CategoryId", datas.get(position).getCategoryId());
				intent.putExtra("catName", datas.get(position).getCatName());
				// Result code 113 marks a category pick for the calling screen.
				setResult(113, intent);
				Shop_newClass.this.finish();
			}
		});

		mButton = (Button) findViewById(R.id.shop_new_back);
		mButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Finishing without setResult leaves the default cancelled result.
				Shop_newClass.this.finish();
			}
		});

	}

	/**
	 * The request runs asynchronously; its answer arrives at handler.
	 */
	protected void initData() {
		context = this;
		canch = AppConfig.SDCARD_DIR;
		if (StringUtil.isNetConnected(context)) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("do", "Category");
			new ShopSelectorList(handler).execute(map);
		} else {
			MyToast.showDialog(context, "页面加载失败");
		}

	}
	/**
	 * Only what 0 is handled; any other code is ignored and the list is never built.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				datas = (List<CategoryInfo>) msg.obj;
				data = new ArrayList<String>();
				// Copies each category name, keeping the order of datas.
				for (int i = 0; i < datas.size(); i++) {
					data.add(datas.get(i).getCatName());
				}
				initView();

				break;
			}
		}
	};

}
