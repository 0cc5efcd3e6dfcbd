/*
 * Drop-down popup that lists InfomationSelectionClass entries in a grid and returns one of them to
 * HotZiXunActivity. The constructor inflates the layout, wires the grid and buttons, and
 * preselects the first entry. Tapping a cell updates the adapter's highlighted position and the
 * stored idStr/nameStr. The confirm button passes these to activity.setSelect and closes the
 * popup; the cancel button closes it and calls activity.setIsOpen.
 */
package com.ht.exam.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.activity.HotZiXunActivity;
import com.ht.exam.bean.InfomationSelectionClass;

import java.util.HashMap;
import java.util.List;

public class PopInfomationSelection {
	/**
	 * Holds the chosen entry's content; it stays null while the list is empty and no cell has been
	 * tapped.
	 */
	protected String nameStr;
	/**
	 * Holds the chosen entry's key as a string, filled the same way as nameStr.
	 */
	protected String idStr;
	private HotZiXunActivity activity;
	private TextView mTvPrice;
	private TextView tv_course;

	private PopupWindow popupWindow;

	private Context context;

	private CurrGridViewAdapter mCourseAdapter;
	/**
	 * 矩形显示的gridview
	 */
	private CustomLevelGridView grid_infomation_exam;
	private Button mBt; // 确定
	private Button bt_shop_dismiss;
	private HashMap<String, String> map;
	private List<InfomationSelectionClass> mList;
	/**
	 * 当前的考试类型
	 */
	private String mExamType;

	/**
	 * infomationSelectionClasses must be non-null, because the constructor calls isEmpty on it.
	 * The popup is as wide as its parent and as tall as its content.
	 */
	public PopInfomationSelection(HotZiXunActivity context,
			List<InfomationSelectionClass> infomationSelectionClasses,
			String examType) {
		this.activity = context;
		this.mList=infomationSelectionClasses;
		View view = LayoutInflater.from(context).inflate(
				R.layout.popmenuinfomation, null);
		map = new HashMap<String, String>();
		grid_infomation_exam = (CustomLevelGridView) view
				.findViewById(R.id.grid_infomation_exam);
		mBt = (Button) view.findViewById(R.id.bt_shop_select);
		bt_shop_dismiss = (Button) view.findViewById(R.id.bt_shop_dismiss);
		// 设置PopupWindow的View
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		bt_shop_dismiss.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				activity.setIsOpen();
			}
		});
		// 设置popwindow的背景
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		mCourseAdapter = new CurrGridViewAdapter(activity, mList);
		// Highlights row 0 to match the idStr/nameStr set just below; with an empty list nothing
		// is drawn.
		mCourseAdapter.setSelection(0);
		if (!mList.isEmpty()) {
			idStr = mList.get(0).getKey()+"";
			nameStr = mList.get(0).getContent();
		}

		this.mExamType = examType;

		// 绑定数据
		grid_infomation_exam.setAdapter(mCourseAdapter);

		grid_infomation_exam.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// Records the tapped position, then notifyDataSetChanged redraws the cells
						// so only that one is highlighted.
						mCourseAdapter.setSelection(arg2);
						mCourseAdapter.notifyDataSetChanged();
						// idStr and nameStr follow the tapped item. They start at the first item,
						// matching the initial setSelection(0) highlight.
						idStr = mList.get(arg2).getKey()+"";
						nameStr = mList.get(arg2).getContent();
						}
				});

		mBt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				//将选择的id回调给页面
				activity.setSelect(idStr,nameStr);
				dismiss();
			}
		});

	}

	/**
	 * 显示popupWindow
	 */
	public void showAsDropDown(View parent) {
		// The popup opens only when no exam type was given; otherwise this call does nothing. The
		// vertical offset comes from the popmenu_yoff dimension.
		if (mExamType == null || "".equals(mExamType)) {
			popupWindow.showAsDropDown(parent, 0,
					activity.getResources().getDimensionPixelSize(
							R.dimen.popmenu_yoff));

			// 使其聚集
			popupWindow.setFocusable(true);
			// 设置允许在外点击消失
			popupWindow.setBackgroundDrawable(new ColorDrawable(0));
			// 设置允许点击弹窗外
			popupWindow.setTouchable(true);
			// Returning false lets every touch pass on to the popup's normal handling.
			popupWindow.setTouchInterceptor(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return false;
				}
			});
			// 刷新状态
			popupWindow.update();
		}

	}

	/**
	 * 隐藏
	 */
	public void dismiss() {
		popupWindow.dismiss();
	}

	/**
	 * @Description:(班级当中的每一项)
	 */
	class CurrGridViewAdapter extends BaseAdapter {
		/**
		 * -1 means no cell is highlighted until setSelection is called.
		 */
		private int clickTemp = -1;
		private Context mActivity;

		public CurrGridViewAdapter(Context activity,
				List<InfomationSelectionClass> mList) {
			mActivity = activity;
			mData=mList;
		}

		/**
		 * Does not redraw on its own; the caller must call notifyDataSetChanged to show the
		 * change.
		 */
		public void setSelection(int position) {
			clickTemp = position;
		}

		private List<InfomationSelectionClass> mData;
		private TextView mTv;
		private RelativeLayout mLayout;

		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public Object getItem(int position) {
			return mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Uses the position as the id, so ids are valid only while the list order stays fixed.
			return position;
		}

		@SuppressLint("ResourceAsColor")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a new cell on every call and ignores convertView; mTv and mLayout are
			// overwritten each time and only refer to the most recent cell.
			View view = View.inflate(mActivity,
					R.layout.pomenu_shop_grid_item, null);

			mTv = (TextView) view.findViewById(R.id.tv_shop_pop_grid_item);
			mLayout = (RelativeLayout) view
					.findViewById(R.id.rl_shop_pop_grid_item);
			mTv.setText(mData.get(position).getContent());
			// The selected cell gets the button_cirle background with white text; every other cell
			// is transparent with black text.
			if (clickTemp == position) {
				// 被选中的颜色
				mLayout.setBackgroundResource(R.drawable.button_cirle);
				mTv.setTextColor(Color.WHITE);

			} else {
				mLayout.setBackgroundColor(Color.TRANSPARENT);
				// 没有被选中的颜色
				mTv.setTextColor(Color.BLACK);
			}
			Log.e("默认选中", clickTemp + "---" + position);
			return view;
		}
	}
}
