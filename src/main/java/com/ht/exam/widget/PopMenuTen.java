/*
 * Shows a shop filter popup of four grids. The constructor binds each grid to one list from mList,
 * preselects position 0 and gives every grid the same item-click logic. A tap stores the item's id
 * in map under the grid's key and its name in one slot of str_key. The confirm button hands map
 * and str_key to the ShopListClassActivity and closes the popup.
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
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.shop.ShopListClassActivity;
import com.ht.exam.R;
import com.ht.exam.util.Utils;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PopMenuTen 
{
	private GridView mGvCourse,mGvSubeject,mGvPrice,mGvOrder;
	private TextView mTvPrice;
	private Button mBt,bt_shop_dismiss;
	private PopupWindow popupWindow;
	private Context context;
	private List<AllCourseView> courseData_all;
	private List<AllCourseView> subjectData_all;
	private List<AllCourseView> priceData_all;
	private List<AllCourseView> orderData_all;
	private Handler mHandler;
	private ShopListClassActivity activity;
	private int sumId;
	private ShopGridViewAdapter mCourseAdapter,mSubjectAdapter,mPriceAdapter,mOrderAdapter;
	private HashMap<String, String> map;
	private List<ArrayList<AllCourseView>> mList;
	/**
	 * When this is 1 the price grid and its label are hidden, so no vPrice key is set unless it
	 * was tapped before.
	 */
	private int isBYK;
	/**
	 * Slots are 0 course grid, 1 subject grid, 2 price grid, 3 order grid; these values stand
	 * until a grid item is tapped.
	 */
	private String[] str_key = {"全部","全部","全部","最热"};
	private HashMap<String, String> map_key;
	public PopMenuTen(Context context, Handler handler, List<ArrayList<AllCourseView>> mAllList, int isBYK)
	{
		this.context = context;
		activity = (ShopListClassActivity) context;
		this.mHandler = handler;
		mList = mAllList;
		this.isBYK = isBYK;
		View view = LayoutInflater.from(context).inflate(R.layout.popmenushop, null);
		// 用于保存选择的条件
		map = new HashMap<String, String>();
		// Only orderSubject has a starting value; SubjectId, CategoryId and vPrice enter the map
		// only after their grid is tapped.
		map.put("orderSubject","1");
		mGvCourse = (GridView)view.findViewById(R.id.grid_course);
		mGvSubeject = (GridView)view.findViewById(R.id.grid_subject);
		mGvPrice = (GridView)view.findViewById(R.id.grid_price);
		mGvOrder = (GridView)view.findViewById(R.id.grid_order);

		mBt = (Button)view.findViewById(R.id.bt_shop_select);

		mTvPrice = (TextView)view.findViewById(R.id.tv_price);
		//关闭弹出框的按钮
		bt_shop_dismiss = (Button) view.findViewById(R.id.bt_shop_dismiss);

		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		bt_shop_dismiss.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only this button calls activity.setIsOpen(); the confirm button closes the popup
				// through dismiss() without it.
				popupWindow.dismiss();
				activity.setIsOpen();
			}
		});
		if(isBYK == 1)
		{
			mGvPrice.setVisibility(View.GONE);
			mTvPrice.setVisibility(View.GONE);
		}
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		// mList needs at least four lists, or get throws IndexOutOfBoundsException. Course uses
		// index 1, subject 0, order 2 and price 3, and each click listener below gets the same
		// list as its adapter.
		mCourseAdapter = new ShopGridViewAdapter(activity,mList.get(1));
		mSubjectAdapter = new ShopGridViewAdapter(activity,mList.get(0));
		mPriceAdapter = new ShopGridViewAdapter(activity,mList.get(3));
		mOrderAdapter = new ShopGridViewAdapter(activity,mList.get(2));
		mCourseAdapter.setSelection(0);
		mSubjectAdapter.setSelection(0);
		mPriceAdapter.setSelection(0);
		mOrderAdapter.setSelection(0);
		mGvCourse.setAdapter(mCourseAdapter);
		mGvSubeject.setAdapter(mSubjectAdapter);
		mGvPrice.setAdapter(mPriceAdapter);
		mGvOrder.setAdapter(mOrderAdapter);

		//------------------添加item点击事件--------------------------
		gridSetOnItemClickListener(mGvCourse,mCourseAdapter,"SubjectId",mList.get(1));
		gridSetOnItemClickListener(mGvSubeject,mSubjectAdapter,"CategoryId",mList.get(0));
		gridSetOnItemClickListener(mGvPrice,mPriceAdapter,"vPrice",mList.get(3));
		gridSetOnItemClickListener(mGvOrder,mOrderAdapter,"orderSubject",mList.get(2));

		//--------------------选中事件---------------------------------
		mBt.setOnClickListener( new OnClickListener() {
			@Override
			public void onClick(View arg0) 
			{
				// map contains only the keys set so far, plus the starting orderSubject.
				activity.setSelect(map, str_key);
				Log.e("maspppppp",map.toString());
				dismiss();
			}
		});
	}
	//GridView的item点击事件
	public void gridSetOnItemClickListener(GridView mGvCourse, final ShopGridViewAdapter mAdapter, final String str,
			final List<AllCourseView> list){
		mGvCourse.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,int arg2, long arg3) 
			{
				// arg2 is the tapped position; it is also the index into list, so list must match
				// the adapter's data.
				mAdapter.setSelection(arg2);
				mAdapter.notifyDataSetChanged();

				String id = list.get(arg2).getId();
				map.put(str, id);

				// The key is compared by identity; it matches because the constructor passes
				// string literals, and equal literals are the same object.
				if("SubjectId" == str){
					str_key[0] = list.get(arg2).getName();
				}else if("CategoryId" == str){
					str_key[1] = list.get(arg2).getName();
				}else if("vPrice" == str){
					str_key[2] = list.get(arg2).getName();
				}else if("orderSubject" == str){
					str_key[3] = list.get(arg2).getName();
				}
				android.util.Log.e("maoooooo", map.toString());
			}
		});
	}

	/**
	 * 显示下拉菜单
	 * @param v
	 */
	public void showAsDropDown(View v)
	{
		popupWindow.showAsDropDown(v, 0, context.getResources().getDimensionPixelSize(R.dimen.popmenu_yoff));
		popupWindow.setFocusable(true);
		android.util.Log.e("这是bug",Build.MODEL);
		// Outside touches are not set to close this popup, unlike PopMenu, so it closes only
		// through its buttons or dismiss().
		popupWindow.setOutsideTouchable(false);
		Utils.setPopupWindowTouchModal(popupWindow, false);

		popupWindow.update();
	}


	/**
	 * 关闭弹框
	 */
	public void dismiss()
	{
		popupWindow.dismiss();
	}
}
