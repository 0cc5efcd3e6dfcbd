/*
 * Builds a drop-down panel of three horizontally scrolling rows: a fixed list of exam names in the
 * first row, and region and category rows seeded with one catch-all entry each. The constructor
 * inflates the layout and attaches one adapter per row. The first row's TestAdapter receives the
 * other rows' adapters, lists and views, plus the shared preferences and handler. Later
 * updatePulicAdapter calls refresh existing adapters instead of replacing them.
 */
package com.ht.exam.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.PopupWindow;

import com.ht.exam.R;
import com.ht.exam.adapter.AreaAdapter;
import com.ht.exam.adapter.TestAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelectPopWindow {
	private HorizontalScrollView rowScroll1, rowScroll2, rowScroll3;
	private MovieLayout movieRow1, movieRow2, movieRow3;
	private Context context;
	private PopupWindow pWindow;
	private String[] test = { "全部考试", "国考", "省考", "社工", "公安招警", "法院检察院",
			"政法干警", "选调生", "事业单位", "军转干", "大学生村官", "乡镇公务员", "党政公选",
			"信用社", "银行", "三支一扶", "军队文职", "公安边防" };
	private AreaAdapter areaAdapter, categoryAdapter;
	private SharedPreferences preferences;
	private Handler handler;
	private TestAdapter testAdapter;
	private List<String> areaList = new ArrayList<String>(), category = new ArrayList<String>();

	public SelectPopWindow(Context context, SharedPreferences preferences,
			Handler handler) {
		this.context = context;
		this.preferences = preferences;
		this.handler = handler;
		View view = LayoutInflater.from(context).inflate(R.layout.poplayout,
				null, false);
		rowScroll1 = (HorizontalScrollView) view.findViewById(R.id.h1);
		rowScroll2 = (HorizontalScrollView) view.findViewById(R.id.h2);
		rowScroll3 = (HorizontalScrollView) view.findViewById(R.id.h3);
		movieRow1 = (MovieLayout) view.findViewById(R.id.movieLayout1);
		movieRow2 = (MovieLayout) view.findViewById(R.id.movieLayout2);
		movieRow3 = (MovieLayout) view.findViewById(R.id.movieLayout3);
		// Rows two and three are tagged here so the second updatePulicAdapter overload can tell
		// which adapter field to create.
		movieRow2.setTag("第二行");
		movieRow3.setTag("第三行");
		areaList.add("不限地区");
		category.add("不限类型");
		updatePulicAdapter(areaAdapter, movieRow2, areaList);
		updatePulicAdapter(categoryAdapter, movieRow3, category);
		updatePulicAdapter(test);
		pWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// A non-null background is what lets a PopupWindow close on outside touches and the back
		// key.
		pWindow.setBackgroundDrawable(new BitmapDrawable());
	}

	/** 更新第一行适配器 */
	public void updatePulicAdapter(String[] list) {
		if (testAdapter == null) {
			testAdapter = new TestAdapter(context, list, preferences,
					areaAdapter, areaList, movieRow2, categoryAdapter,
					category, movieRow3, handler);
			movieRow1.setAdapterPublic(testAdapter);
		} else {
			testAdapter.notifyDataSetChanged(list);
		}
	}

	/** 更新第二、三行适配器 */
	public void updatePulicAdapter(AreaAdapter adapter, MovieLayout movie,
			List<String> list) {
		// Refreshing works only when callers pass the field itself; the chained assignments below
		// are what store a new adapter back into the field.
		if (adapter == null) {
			if (((String) movie.getTag()).equals("第二行")) {
				adapter = areaAdapter = new AreaAdapter(context, list, preferences, "地区",
						handler);
			} else if (((String) movie.getTag()).equals("第三行")) {
				adapter = categoryAdapter = new AreaAdapter(context, list, preferences, "类型",
						handler);
			}
			movie.setAdapterArea(adapter);
		} else {
			adapter.notifyDataSetChanged(list);
		}
	}

	/** 出现 */
	public void showAsDropDown(View parent) {
		pWindow.showAsDropDown(parent, 0, 0);
		// These are set after showing, so update() applies them to the window already on screen.
		pWindow.setFocusable(true);
		pWindow.setOutsideTouchable(true);
		pWindow.update();
	}

	/** 消失 */
	public void dismiss() {
		pWindow.dismiss();
	}
}
