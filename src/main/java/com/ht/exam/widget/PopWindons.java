/*
 * Builds and immediately shows a drop-down popup under a given view, with five sections that each
 * hold a title and a grid. Only the icon "zixun" fills a section: it hides sections 2 to 5 and
 * fills section 1 from the "kaoshi" entry of the map, using the first item's text as the title.
 * Other icons, or a null map, leave all five sections visible with no adapters set. Tapping a
 * grid-1 item calls activityIntentValues, which does nothing; taps on the other grids have no
 * effect.
 */
package com.ht.exam.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.adapter.PopWindonAdapter;
import com.ht.exam.model.PopObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 属    性：咨询弹窗
 */
public class PopWindons {

	private View view;
	private Activity activity;
	private PopupWindow popupWindow;
	private String icon;
	private Map<String, List<PopObject>> list;

	/**
	 * Showing happens inside the constructor, so creating an instance is enough to display the
	 * popup.
	 */
	public PopWindons(Map<String, List<PopObject>> list, String icon, Activity activity, View view) {
		this.list = list;
		this.icon = icon;
		this.activity = activity;
		showPop(list, icon, activity, view);
	}

	private void showPop(Map<String, List<PopObject>> list, String icon, Activity activity, View view) {

		View contentView = LayoutInflater.from(activity).inflate(R.layout.popwindownlayout, null);
		// The fourth argument makes the popup focusable, so it takes key and touch focus while
		// shown.
		popupWindow = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		// A background is set so the popup handles touches outside its content, which the
		// interceptor below leaves to the default behaviour.
		popupWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		popupWindow.setTouchable(true);
		popupWindow.setTouchInterceptor(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				return false;
				// 这里如果返回true的话，touch事件将被拦截
				// 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
			}
		});

		TextView tv_1 = (TextView) contentView.findViewById(R.id.tv_1);
		TextView tv_2 = (TextView) contentView.findViewById(R.id.tv_2);
		TextView tv_3 = (TextView) contentView.findViewById(R.id.tv_3);
		TextView tv_4 = (TextView) contentView.findViewById(R.id.tv_4);
		TextView tv_5 = (TextView) contentView.findViewById(R.id.tv_5);

		GridView gv_1 = (GridView) contentView.findViewById(R.id.gv_1);
		GridView gv_2 = (GridView) contentView.findViewById(R.id.gv_2);
		GridView gv_3 = (GridView) contentView.findViewById(R.id.gv_3);
		GridView gv_4 = (GridView) contentView.findViewById(R.id.gv_4);
		GridView gv_5 = (GridView) contentView.findViewById(R.id.gv_5);

		LinearLayout ln_1 = (LinearLayout) contentView.findViewById(R.id.ln_1);
		LinearLayout ln_2 = (LinearLayout) contentView.findViewById(R.id.ln_2);
		LinearLayout ln_3 = (LinearLayout) contentView.findViewById(R.id.ln_3);
		LinearLayout ln_4 = (LinearLayout) contentView.findViewById(R.id.ln_4);
		LinearLayout ln_5 = (LinearLayout) contentView.findViewById(R.id.ln_5);

		// With a null map the popup is still shown, only unfilled.
		if (list != null) {
			// Type maps "zixun" to 1, "ziliao" to 2 and "shangcheng" to 3, but only case 1 is
			// handled; icon must be non-null here or equals throws.
			int Type = 0;
			if (icon.equals("zixun")) {
				Type = 1;
			}

			if (icon.equals("ziliao")) {
				Type = 2;
			}

			if (icon.equals("shangcheng")) {
				Type = 3;
			}

			switch (Type) {
			case 1:

				ln_2.setVisibility(View.GONE);
				ln_3.setVisibility(View.GONE);
				ln_4.setVisibility(View.GONE);
				ln_5.setVisibility(View.GONE);

				// The map must contain "kaoshi" with at least one item, or the lookup and get(0)
				// below throw.
				List<PopObject> listDataZiXun = list.get("kaoshi");
				String title = listDataZiXun.get(0).getTestviewString().toString();
				tv_1.setText(title);
				PopWindonAdapter pwa = new PopWindonAdapter(activity, listDataZiXun, "");
				gv_1.setAdapter(pwa);

				break;

			default:
				break;
			}

		}

		// Listeners set after this still apply before any tap, since both run on the same thread.
		popupWindow.showAsDropDown(view);

		gv_1.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Map<String, String> values = new HashMap<String, String>();
				// Position and id are not passed on.
				activityIntentValues();
			}
		});

		gv_2.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});

		gv_3.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});

		gv_4.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});

		gv_5.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});

	}

	/**
	 * Empty; grid-1 taps end here.
	 */
	public void activityIntentValues() {

	}
}
