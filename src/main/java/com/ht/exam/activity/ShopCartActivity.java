/*
 * Shows the user's shopping cart from the local database and lets them select courses. In checkout
 * mode it sends the selection to order confirmation; in edit mode it deletes the selection or
 * moves it to favorites. updateAdapter loads the items once and marks them all selected, and
 * sumPrice derives the total and the selected list from each item's selected flag. UI refreshes go
 * through handler messages: 1 recounts the total and button label, 2 toggles the empty-cart
 * placeholder, and 3 flips the mode. The static isEditor flag sets the order button's label, and
 * the click handler reads that label's first character to choose what the button does.
 */
package com.ht.exam.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.adapter.ShopCartAdapter;
import com.ht.exam.common.AppConfig;
import com.ht.exam.db.MainDbHelper;
import com.ht.exam.model.UserInfo;
import com.ht.exam.util.MyToast;
import com.ht.exam.util.Preference;
import com.ht.exam.util.SharedTool;
import com.ht.exam.view.SwipeView;
import com.ht.exam.widget.ShopCartView;
import com.ht.exam.widget.ShopClassView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车
 */
public class ShopCartActivity extends CommonActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, SwipeView.OnSwipeStatusChangeListener {
	private Context context = this;
	private Button btn_back;
	private TextView tv_shopcart_editor;
	private RelativeLayout rl_shopcart_nocourse;
	private Button btn_shopcart_goshop;
	private ListView lv_shopcart_course;
	private CheckBox ck_shopcart_allselect;
	private RelativeLayout rl_shopcart_money;
	private TextView tv_shopcart_money;
	private Button btn_shopcart_toorder;
	private Button btn_shopcart_collection;
	private MainDbHelper mDbHelpers;
	private ShopCartAdapter adapter;
	/**
	 * userid keys every cart and favorites query; canch is handed to the adapter unchanged.
	 */
	private String userid, canch;
	private boolean status = false;
	private ArrayList<ShopClassView> data;
	/**
	 * Collects the unselected items that survive a delete or a move to favorites.
	 */
	private ArrayList<ShopClassView> mNoSelectorList = new ArrayList<ShopClassView>(); // 删除时需要
	private ArrayList<ShopClassView> mSelectorList = new ArrayList<ShopClassView>();// 删除时需要
	/**
	 * Running totals that sumPrice adds to without clearing, so they must be zeroed before each
	 * recount.
	 */
	private int mPrice = 0;
	private int mSum = 0;
	/**
	 * A new snapshot is appended on every recount, but checkout only ever reads element 0, the one
	 * built by updateAdapter.
	 */
	private List<ShopCartView> cart_data = new ArrayList<ShopCartView>();
	/**
	 * Static, so the mode outlives this screen. The back button and the back key reset it to
	 * true, so the cart reopens in checkout mode.
	 */
	public static boolean isEditor = true;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.shopcart_activity);
		Log.e("kaishi", isEditor +"");
	}

	/**
	 * Rebuilds mSelectorList from the selected flags and adds each selected price to mPrice and
	 * one to mSum; every actual price must be a whole-number string, or parseInt throws.
	 */
	protected void sumPrice() {
		mSelectorList.clear();
		for (int i = 0; i < data.size(); i++) {
			if (data.get(i).isSelected()) {
				mPrice += Integer.parseInt(data.get(i).getActualPrice());
				mSelectorList.add(data.get(i));
				mSum++;
			}
		}
	}

	@Override
	protected void initView() {
		btn_back = (Button) findViewById(R.id.btn_shopcart_back);
		tv_shopcart_editor = (TextView) findViewById(R.id.tv_shopcart_editor);
		rl_shopcart_nocourse = (RelativeLayout) findViewById(R.id.rl_shopcart_nocourse);
		btn_shopcart_goshop = (Button) findViewById(R.id.btn_shopcart_goshop);
		lv_shopcart_course = (ListView) findViewById(R.id.lv_shopcart_course);
		ck_shopcart_allselect = (CheckBox) findViewById(R.id.ck_shopcart_allselect);
		rl_shopcart_money = (RelativeLayout) findViewById(R.id.rl_shopcart_money);
		tv_shopcart_money = (TextView) findViewById(R.id.tv_shopcart_money);
		btn_shopcart_toorder = (Button) findViewById(R.id.btn_shopcart_toorder);
		btn_shopcart_collection = (Button) findViewById(R.id.btn_shopcart_collection);
		mDbHelpers = MainDbHelper.getInstance(context);
		SharedTool.writeBiaoJi(ShopCartActivity.this, 0);
	}

	@Override
	protected void initData() {
		canch = AppConfig.SDCARD_DIR;
		data = new ArrayList<ShopClassView>();
		userid = Preference.getUserId(context);
		updateAdapter();

	}

	/**
	 * A null result leaves data null, which initEvent and message 3 treat as an empty cart.
	 */
	private void updateAdapter() {
		data = mDbHelpers.getShopCartList("shop_cart", userid);
		if (data == null) {

		} else {
			for (int i = 0; i < data.size(); i++) {
				// Every item starts selected, matching the all-select box that initEvent checks.
				data.get(i).setSelected(true);
				mSelectorList.add(data.get(i));
			}
			cart_data.add(new ShopCartView(mSelectorList));
			sumPrice();
			// Example: three items priced "100", "50" and "0" give ￥150 and a label of 去结算(3),
			// since all items are selected.
			tv_shopcart_money.setText("￥" + mPrice);
			btn_shopcart_toorder.setText("去结算(" + data.size() + ")");
			// The adapter is created on the first load only; later loads just hand it the new
			// list.
			if (adapter == null) {
				adapter = new ShopCartAdapter(context, data, canch, handler,
						mDbHelpers, userid);
				lv_shopcart_course.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged_list(data);
			}
		}
	}

	@Override
	protected void initEvent() {
		if (data == null) {
			rl_shopcart_nocourse.setVisibility(View.VISIBLE);
		} else {
			rl_shopcart_nocourse.setVisibility(View.GONE);
		}
		btn_back.setOnClickListener(this);
		tv_shopcart_editor.setOnClickListener(this);
		// Checked before the listener is attached, so this does not trigger a recount.
		ck_shopcart_allselect.setChecked(true);
		ck_shopcart_allselect
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Applies the box's state to every item, then queues message 1 so the
						// total and count follow.
						if (data == null) {
						} else {
							for (int i = 0; i < data.size(); i++) {
								data.get(i).setSelected(isChecked);
							}
							adapter.notifyDataSetChanged_list(data);
							handler.sendEmptyMessage(1);
						}
					}
				});
		btn_shopcart_collection.setOnClickListener(this);
		btn_shopcart_goshop.setOnClickListener(this);
		btn_shopcart_toorder.setOnClickListener(this);
		lv_shopcart_course.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Closes open swipe rows as soon as the user starts dragging the list.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
					for (int i = 0; i < unclosedSwipeViews.size(); i++) {
						closeAllSwipeView();
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});
	}

	/**
	 * Created on the thread that builds the activity, so messages run there one at a time in the
	 * order they were sent.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Log.e("wqdqwed", "dwedwe1111111");
				// sumPrice only adds, so both totals are reset first; with nothing selected the
				// label reads 去结算(0) or 删除(0).
				mPrice = 0;
				mSum = 0;
				sumPrice();
				tv_shopcart_money.setText("￥" + mPrice);
				cart_data.add(new ShopCartView(mSelectorList));
				if (isEditor)
					btn_shopcart_toorder.setText("去结算(" + mSum + ")");
				else
					btn_shopcart_toorder.setText("删除(" + mSum + ")");

				break;
			case 2:
				// Used after a delete or move, when data has been replaced by the surviving items.
				if (data.size() == 0) {
					rl_shopcart_nocourse.setVisibility(View.VISIBLE);
				} else {
					rl_shopcart_nocourse.setVisibility(View.GONE);
				}
				break;
			case 3:
				Log.e("wqdqwed", "dwedwe");
				// With no cart only a notice is shown and the mode stays as it was.
				if (data == null) { // 购物车为空
					MyToast.showDialog(context, "购物车还是空的\n快去商城抢课吧~");
				}else if (isEditor) {
					// Entering edit mode swaps the price bar for the favorites button and relabels
					// the order button for deletion.
					tv_shopcart_editor.setText("取消");
					btn_shopcart_toorder.setText("删除(" + mSum + ")");
					btn_shopcart_collection.setVisibility(View.VISIBLE);
					rl_shopcart_money.setVisibility(View.GONE);
					isEditor = false;
				} else {
					tv_shopcart_editor.setText("编辑");
					btn_shopcart_toorder.setText("去结算(" + mSum + ")");
					btn_shopcart_collection.setVisibility(View.GONE);
					rl_shopcart_money.setVisibility(View.VISIBLE);
					isEditor = true;
				}
				break;
			}
		}
	};

	@Override
	protected void initNetLoading() {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_shopcart_back:
			isEditor = true;
			Log.e("结束", isEditor +"");
			finish();
			break;
		case R.id.tv_shopcart_editor:
			Log.e("wqdqwed", "dwedwe2222");
			handler.sendEmptyMessage(3);
			// Message 3 is only queued, so isEditor still holds the old mode here: leaving
			// checkout unchecks every item, and leaving edit mode checks them all. The listener's
			// message 1 is queued after message 3, so its label uses the new mode.
			ck_shopcart_allselect.setChecked(isEditor ? false : true);
			break;
		case R.id.btn_shopcart_goshop:
			Intent intent = new Intent();
			intent.setClass(context, HomePageActivity.class);
			UserInfo.toHomeType = "putongCourse";
			startActivity(intent);
			break;
		case R.id.btn_shopcart_toorder:
			// mSelectorList reflects the last recount, so an empty selection is refused in either
			// mode.
			if (mSelectorList.size() == 0) {
				MyToast.showDialog(context, "请选择课程");
				break;
			}
			// A label starting with 去 means checkout mode; any other label means delete mode.
			if ("去".equals(btn_shopcart_toorder.getText().subSequence(0, 1)
					.toString())) {
				String discountcoupon_str = "istrue";

				for (int i = 0; i < cart_data.get(0).getData().size(); i++) {
					String s_con = cart_data.get(0).getData().get(i)
							.getPaylimitdesc();
					// A null or "0" limit puts no restriction on the course. A list of several
					// "、"-separated entries is scanned entry by entry; otherwise the whole
					// string must equal "代金券优惠" to forbid vouchers.
					if (s_con == null || s_con.equals("0")) {

					} else {
						// Example: a limit of "A、代金券优惠" splits into two entries and the second
						// sets isfalse.
						String[] spStr = s_con.split("、");
						if (spStr.length > 1) {
							for (int j = 0; j < spStr.length; j++) {
								if (spStr[j].equals("代金券优惠")){
									discountcoupon_str = "isfalse";
								}
							}
						} else {
							if (s_con.equals("代金券优惠"))
								discountcoupon_str = "isfalse";
						}
					}
				}
				Intent intet = new Intent();
				Bundle bundle = new Bundle();
				intet.setClass(context, ConfirmOrderActivity.class);
				bundle.putInt("path", 123);
				// The total from the last recount, which covers only the selected items.
				bundle.putInt("price", mPrice);
				bundle.putString("discountcoupon_str",discountcoupon_str);
				// Sends the first snapshot as a Serializable extra.
				bundle.putSerializable("cartdata", cart_data.get(0));
				intet.putExtras(bundle);
				startActivity(intet);
			} else {
				// Confirming this message runs collectCourse, which deletes without saving to
				// favorites.
				ifShowDialog("是否删除所选课程");
			}
			break;
		case R.id.btn_shopcart_collection:
			if (mSelectorList.size() == 0) {
				MyToast.showDialog(context, "请选择课程");
				break;
			}
			// Confirming this message runs deleteCourse, which saves to favorites before removing
			// from the cart.
			ifShowDialog("是否移入所选课程到收藏");
			break;
		}

	}

	/**
	 * Despite its name, writes each selected course into favorites with its parsed price, then
	 * removes it from the cart table.
	 */
	private void deleteCourse() {
		/**
		 * 已选中的课程添加到收藏，并从购物车删除，然后刷新购物车
		 */
		mNoSelectorList.clear();
		for (int i = 0; i < data.size(); i++) {
			if (data.get(i).isSelected()) { // 被选中的，添加到收藏
				mDbHelpers.insterCollect("favorite_class",
						data.get(i).getId(), data.get(i).getTitle(), 1, data
								.get(i).getTimeLength(), data.get(i).getHits(),
						null, Integer.parseInt(data.get(i).getActualPrice()),
						data.get(i).getUrl(), userid, 1);
				mDbHelpers.deleteShopCart("shop_cart", data.get(i)
						.getId(), userid);
			} else {
				mNoSelectorList.add(data.get(i)); // 未被选中的，继续显示
			}
		}
		MyToast.showDialog(context, "已将课程移入收藏");
		// The copy replaces data, so the adapter and later recounts see only unselected items; the
		// recount that follows therefore gives a total of 0 and a count of 0.
		data = new ArrayList<ShopClassView>(mNoSelectorList);
		// Both messages are queued, so they run after the adapter refresh below.
		handler.sendEmptyMessage(2); // 刷新购物车是否为空
		handler.sendEmptyMessage(1);
		adapter.notifyDataSetChanged_list(data);
	}

	/**
	 * Removes each selected course from the cart table only, then refreshes just as deleteCourse
	 * does.
	 */
	private void collectCourse() {
		/**
		 * 查询到已选中的ShopClassList，直接删除，删除完刷新购物车
		 */
		mNoSelectorList.clear();
		for (int i = 0; i < data.size(); i++) {
			Log.e("打印的对错", data.get(i).isSelected()+"");
			if (data.get(i).isSelected()) { // 被选中的，删除
				mDbHelpers.deleteShopCart("shop_cart",
						data.get(i).getId(), userid);
			} else {
				mNoSelectorList.add(data.get(i)); // 未被选中的，继续显示
			}
		}
		MyToast.showDialog(context, "已删除");
		data = new ArrayList<ShopClassView>(mNoSelectorList);
		handler.sendEmptyMessage(2); // 刷新购物车是否为空
		handler.sendEmptyMessage(1);
		adapter.notifyDataSetChanged_list(data);
	}

	/**
	 * 弹出提示框
	 * 
	 * @param msg
	 */
	private void ifShowDialog(final String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msg);
		builder.setTitle("提示");
		// The positive button, labelled cancel, only dismisses.
		builder.setPositiveButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		// The negative button, labelled confirm, runs the action, chosen by comparing the message
		// text.
		builder.setNegativeButton("确认",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// 移入收藏或直接删除所选课程
						if("是否移入所选课程到收藏".equals(msg)){
							deleteCourse();
						}else{
							collectCourse();
						}
						
					}
				});
		builder.show();
	}

	/**
	 * Rows currently open or swiping, so opening one row can close the others.
	 */
	private ArrayList<SwipeView> unclosedSwipeViews = new ArrayList<SwipeView>();

	@Override
	public void onOpen(SwipeView openedSwipeView) {
		// Closes every other tracked row so only the newly opened one stays open.
		for (int i = 0; i < unclosedSwipeViews.size(); i++) {
			if (unclosedSwipeViews.get(i) != openedSwipeView) {
				unclosedSwipeViews.get(i).close();
			}
		}
		// The check keeps a row from being listed twice when onSwiping has already added it.
		if (!unclosedSwipeViews.contains(openedSwipeView)) {
			unclosedSwipeViews.add(openedSwipeView);
		}
	}

	@Override
	public void onClose(SwipeView closedSwipeView) {
		unclosedSwipeViews.remove(closedSwipeView);
	}

	@Override
	public void onSwiping(SwipeView swipingSwipeView) {
		// A row that starts swiping and isn't yet tracked closes the open ones first.
		if (!unclosedSwipeViews.contains(swipingSwipeView)) {
			closeAllSwipeView();
			unclosedSwipeViews.add(swipingSwipeView);
		}
	}

	public void closeAllSwipeView() {
		for (int i = 0; i < unclosedSwipeViews.size(); i++) {
			// Only rows not already closed are told to close.
			if (unclosedSwipeViews.get(i).getCurrentStatuse() != SwipeView.SwipeStatus.Close) {
				unclosedSwipeViews.get(i).close();
			}
		}
	}
	/**
	 * Exposes the current mode to other classes: true means checkout, false means edit.
	 */
	public static boolean isEditor(){
		return isEditor;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key restores checkout mode.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			isEditor = true;
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		// Umeng analytics timing; the page end here pairs with the page start in onResume under
		// the same name.
		MobclickAgent.onPause(this);// 统计时长
		MobclickAgent.onPageEnd("ShopCartActivity");
		super.onPause();
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);// 统计时长
		MobclickAgent.onPageStart("ShopCartActivity");
		super.onResume();
	}

}
