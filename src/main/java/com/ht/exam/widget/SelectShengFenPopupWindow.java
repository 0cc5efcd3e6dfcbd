/*
 * Shows a full-screen, semi-transparent popup listing fixed province entries built by make.
 * Tapping any list row, or touching the content view, dismisses it. The constructor's click
 * listener and three buttons are accepted, and the buttons are kept in fields.
 */
package com.ht.exam.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ht.exam.R;
import com.ht.exam.adapter.SearchSelectAdapter;
import com.ht.exam.model.FirstTitleItem;

import java.util.ArrayList;

/**
 * The popup is its own window, configured in the constructor rather than wrapping a separate
 * PopupWindow.
 */
public class SelectShengFenPopupWindow extends PopupWindow {

	private View mMenuView = null;

	private ListView listView = null;
	private SearchSelectAdapter searchSelectAdapter = null;
	/**
	 * Filled by make before the adapter is created from it.
	 */
	private ArrayList<FirstTitleItem> shengfenList = null;
	private Context context = null;
	private Button btn_shengfen;
	private Button btn_leixing;
	private Button btn_kemu;

	public SelectShengFenPopupWindow(Activity context, OnClickListener itemsOnClick, Button shengButton, Button leixing,
			Button kemuButton) {
		super(context);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.search_class_select, null);
		listView = (ListView) mMenuView.findViewById(R.id.search_select_list);
		shengfenList = new ArrayList<FirstTitleItem>();
		make();
		searchSelectAdapter = new SearchSelectAdapter(context, shengfenList);
		btn_shengfen = shengButton;
		btn_leixing = leixing;
		btn_kemu = kemuButton;
		// Looks up the same ListView again, so listView keeps the same view.
		listView = (ListView) mMenuView.findViewById(R.id.search_select_list);
		listView.setAdapter(searchSelectAdapter);
		listView.setVerticalFadingEdgeEnabled(false);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				dismiss();
			}

		});

		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0x70000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// 触摸弹出框的任意位置即销毁弹出框
		mMenuView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true consumes the touch, so the first touch event on the content view
				// closes the popup.
				dismiss();
				return true;
			}
		});

	}

	/**
	 * Adds ten entries, but shengfen2, shengfen4 and shengfen6 are each added twice, and renaming
	 * the one object changes both slots; the rows read 吉林, 黑龙江, 吉林, 吉林, 黑龙江, 吉林, 吉林, 黑龙江, 吉林, 吉林.
	 */
	private void make() {
		FirstTitleItem shengfen = new FirstTitleItem();
		shengfen.setTitleName("吉林");
		shengfen.setTitleId(1857);
		shengfenList.add(shengfen);
		FirstTitleItem shengfen1 = new FirstTitleItem();
		shengfen1.setTitleName("黑龙江");
		shengfen1.setTitleId(1864);
		shengfenList.add(shengfen1);
		FirstTitleItem shengfen2 = new FirstTitleItem();
		shengfen2.setTitleName("江苏");
		shengfen2.setTitleId(1855);
		shengfenList.add(shengfen2);
		shengfen2.setTitleName("吉林");
		shengfen2.setTitleId(1857);
		shengfenList.add(shengfen2);
		FirstTitleItem shengfen3 = new FirstTitleItem();
		shengfen3.setTitleName("黑龙江");
		shengfen3.setTitleId(1864);
		shengfenList.add(shengfen3);
		FirstTitleItem shengfen4 = new FirstTitleItem();
		shengfen4.setTitleName("江苏");
		shengfen4.setTitleId(1855);
		shengfenList.add(shengfen4);
		shengfen4.setTitleName("吉林");
		shengfen4.setTitleId(1857);
		shengfenList.add(shengfen4);
		FirstTitleItem shengfen5 = new FirstTitleItem();
		shengfen5.setTitleName("黑龙江");
		shengfen5.setTitleId(1864);
		shengfenList.add(shengfen5);
		FirstTitleItem shengfen6 = new FirstTitleItem();
		shengfen6.setTitleName("江苏");
		shengfen6.setTitleId(1855);
		shengfenList.add(shengfen6);
		shengfen6.setTitleName("吉林");
		shengfen6.setTitleId(1857);
		shengfenList.add(shengfen6);
	}

	/**
	 * Delegates to PopupWindow with no extra work.
	 */
	@Override
	public void dismiss() {
		super.dismiss();
	}
}
