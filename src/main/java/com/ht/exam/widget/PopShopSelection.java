/*
 * Builds a drop-down filter panel with five grids (course category, subject, other, price, order),
 * each fed by the list at the same index of the supplied list of lists. Tapping a grid item
 * highlights it, stores its id in map under that grid's key and its name in the matching slot of
 * str_key. The filter button hands map and str_key to the owning ShopListClassActivity through
 * setSelect, then dismisses and calls setIsOpen; the close button only dismisses and calls
 * setIsOpen. The context must be a ShopListClassActivity, and the list must hold at least five
 * lists.
 */
package com.ht.exam.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.shop.ShopListClassActivity;
import com.ht.exam.R;
import com.ht.exam.util.Utils;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PopShopSelection {

	/**
	 * Chosen id per grid key ("CategoryId", "SubjectId", "other", "vPrice", "orderSubject"); a
	 * grid has an entry only after one of its items is tapped, and a later tap replaces it.
	 */
	private HashMap<String, String> map;
	private Context context;
	private Button bt_shop_dismiss; // 关闭窗口按钮
	private PopupWindow popupWindow;
	private Button mBt; // 立即筛选

	/**
	 * Display names for the five grids by slot 0 to 4, starting as defaults; the constructor
	 * overwrites slot 0 or 3, and taps overwrite the tapped grid's slot.
	 */
	private String[] str_key = { "全部", "全部", "全部", "全部", "最热" };

	private TextView tv_course;

	private TextView mTvPrice; // 价格标题
	private ShopGridViewAdapter mCourseAdapter;
	private ShopGridViewAdapter mSubjectAdapter;
	private ShopGridViewAdapter mOtherAdapter;
	private ShopGridViewAdapter mPriceAdapter;
	private ShopGridViewAdapter mOrderAdapter;
	private CustomLevelGridView mGvOther;
	private CustomLevelGridView mGvPrice;
	private CustomLevelGridView mGvOrder;
	private CustomLevelGridView mGvSubeject;
	private CustomLevelGridView mGvCourse;

	private ShopListClassActivity activity;
	private List<ArrayList<AllCourseView>> mList;

	/**
	 * The cast below throws ClassCastException if context is not a ShopListClassActivity.
	 */
	public PopShopSelection(Context context, Handler handler, List<ArrayList<AllCourseView>> mAllList, int isBYK,
			String categoryName) {
		super();
		this.context = context;
		this.activity = (ShopListClassActivity) context;

		mList = mAllList;
		View view = LayoutInflater.from(context).inflate(R.layout.popmenushop, null);

		map = new HashMap<String, String>();
		mGvCourse = (CustomLevelGridView) view.findViewById(R.id.grid_course); // 课程
		mGvSubeject = (CustomLevelGridView) view.findViewById(R.id.grid_subject); // 科目
		mGvOther = (CustomLevelGridView) view.findViewById(R.id.grid_other); //其他
		mGvPrice = (CustomLevelGridView) view.findViewById(R.id.grid_price);
		mGvOrder = (CustomLevelGridView) view.findViewById(R.id.grid_order);

		mBt = (Button) view.findViewById(R.id.bt_shop_select);
		mTvPrice = (TextView) view.findViewById(R.id.tv_price);
		tv_course = (TextView) view.findViewById(R.id.tv_course);

		bt_shop_dismiss = (Button) view.findViewById(R.id.bt_shop_dismiss);
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		bt_shop_dismiss.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				activity.setIsOpen();
			}
		});

		// 是不是包月课，1是包月课：隐藏价格筛选
		if (isBYK == 1) {
			// With isBYK 1 the price grid is hidden and slot 3 reads 包月卡; otherwise the course
			// grid is hidden and slot 0 takes categoryName, so isBYK 0 with name "X" gives {"X",
			// 全部, 全部, 全部, 最热}.
			mGvPrice.setVisibility(View.GONE);
			mTvPrice.setVisibility(View.GONE);
			str_key[3] = "包月卡";
		} else {
			mGvCourse.setVisibility(View.GONE);
			tv_course.setVisibility(View.GONE);
			str_key[0] = categoryName;
		}

		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		// Index i of mList feeds grid i here and in the listener bindings below, so the two must
		// use the same index for a grid.
		mCourseAdapter = new ShopGridViewAdapter(activity, mList.get(0));
		mSubjectAdapter = new ShopGridViewAdapter(activity, mList.get(1));
		mOtherAdapter = new ShopGridViewAdapter(activity, mList.get(2));
		mPriceAdapter = new ShopGridViewAdapter(activity, mList.get(3));
		mOrderAdapter = new ShopGridViewAdapter(activity, mList.get(4));

		// Each grid starts with its first item highlighted, but map stays empty until the user
		// taps.
		mCourseAdapter.setSelection(0);
		mSubjectAdapter.setSelection(0);
		mOtherAdapter.setSelection(0);
		mPriceAdapter.setSelection(0);
		mOrderAdapter.setSelection(0);

		mGvCourse.setAdapter(mCourseAdapter);
		mGvSubeject.setAdapter(mSubjectAdapter);
		mGvOther.setAdapter(mOtherAdapter);
		mGvPrice.setAdapter(mPriceAdapter);
		mGvOrder.setAdapter(mOrderAdapter);

		// These key literals are the ones the click listener compares against.
		gridSetOnItemClickListener(mGvCourse, mCourseAdapter, "CategoryId", mList.get(0));
		gridSetOnItemClickListener(mGvSubeject, mSubjectAdapter, "SubjectId", mList.get(1));
		gridSetOnItemClickListener(mGvOther, mOtherAdapter, "other", mList.get(2));
		gridSetOnItemClickListener(mGvPrice, mPriceAdapter, "vPrice", mList.get(3));
		gridSetOnItemClickListener(mGvOrder, mOrderAdapter, "orderSubject", mList.get(4));

		mBt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Hands over this popup's own map and array objects, which further taps keep
				// changing.
				activity.setSelect(map, str_key); // 刷新界面
				Log.e("maspppppp", map.toString() + "---------" + str_key);
				dismiss();
				activity.setIsOpen();
			}
		});

	}

	/**
	 * Wires one grid so a tap at position p reads item p of list, which must be the same list the
	 * adapter shows.
	 */
	public void gridSetOnItemClickListener(CustomLevelGridView gridView, final ShopGridViewAdapter mAdapter,
			final String key, final List<AllCourseView> list) {
		gridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				mAdapter.setSelection(arg2);
				// The adapter is refreshed so the new highlight is drawn.
				mAdapter.notifyDataSetChanged();
				String id = list.get(arg2).getId();

				map.put(key, id);
				// Keys are compared by identity, so a branch matches only when the same literal
				// passed in the constructor is given; any other key falls through to slot 4.
				if ("CategoryId" == key) {
					str_key[0] = list.get(arg2).getName();
				} else if ("SubjectId" == key) {
					str_key[1] = list.get(arg2).getName();
				} else if ("other" == key) {
					str_key[2] = list.get(arg2).getName();
				} else if ("vPrice" == key) {
					str_key[3] = list.get(arg2).getName();
				} else {
					str_key[4] = list.get(arg2).getName();
				}

				android.util.Log.e("maoooooo", map.toString());
			}
		});
	}

	/**
	 * Shows the panel under parent, shifted down by the popmenu_yoff dimension; focus and
	 * outside-touch settings are changed after showing, and update() applies them to the visible
	 * window.
	 */
	public void showAsDropDown(View parent) {

		popupWindow.showAsDropDown(parent, 0, context.getResources().getDimensionPixelSize(R.dimen.popmenu_yoff));
		popupWindow.setFocusable(true);
		android.util.Log.e("这是bug", Build.MODEL);

		popupWindow.setOutsideTouchable(false);
		Utils.setPopupWindowTouchModal(popupWindow, false);
		popupWindow.update();
	}

	/**
	 * Only hides the window; unlike the two buttons it does not call setIsOpen.
	 */
	public void dismiss() {
		popupWindow.dismiss();
	}

}
