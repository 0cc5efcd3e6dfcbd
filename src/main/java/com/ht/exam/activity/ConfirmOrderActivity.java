/*
 * Shows the courses being bought, works out the amount to pay and either creates a new order or
 * sends an existing one to payment. The extra "path" picks where the items and base price come
 * from: 121 course detail, 123 shopping cart, 122 an existing order. initNetLoading reads
 * price_old, which initData sets, and asks the server for promotion and member discounts; the
 * reply reaches handler, which fills the discount rows and calls priceCount. Submitting goes
 * through loadOrder and ConfirmOrderHaoTask, whose reply also lands in handler (7 created, 8
 * already exists). Contact and voucher screens report back through onActivityResult and update the
 * static UserInfo fields and the total.
 */
package com.ht.exam.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ht.exam.R;
import com.ht.exam.activity.http.ConfirmOrderHaoTask;
import com.ht.exam.activity.http.ConfirmOrderTask;
import com.ht.exam.adapter.ConfirmOrderAdapter;
import com.ht.exam.common.AppConfig;
import com.ht.exam.db.MainDbHelper;
import com.ht.exam.model.MyOrderModelDetail;
import com.ht.exam.model.OrderBuyDetial;
import com.ht.exam.model.UserInfo;
import com.ht.exam.util.MyToast;
import com.ht.exam.util.Preference;
import com.ht.exam.util.StringUtil;
import com.ht.exam.widget.ConfirmOrderView;
import com.ht.exam.widget.ShopCartView;
import com.ht.exam.widget.ShopClassView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 展示确认的订单
 */
public class ConfirmOrderActivity extends CommonActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private Context context = this;
	private Button back, btn_order_submit;
	private TextView title;
	private ListView lv_detail;
	private ConfirmOrderAdapter adapter;
	private List<ShopClassView> data;
	private RelativeLayout rl_order_contact, ll_order_daijinquan_reback;
	private TextView tv_order_name_reback, tv_order_phone_reback;
	private TextView tv_order_daijinquan;
	private TextView tv_price_course, tv_price_phone, tv_price_voucher;
	private TextView tv_price_dicount;
	private TextView tv_price_huodong;
	private TextView tv_price_all, tv_order_allprice;
	private RelativeLayout rl_price_huodong;
	/**
	 * Base price in yuan from the chosen source; every deduction in priceCount is subtracted from
	 * it.
	 */
	private int price;
	/**
	 * Set only by priceCount and sent as "Total" by loadOrder, so it stays 0 if priceCount never
	 * ran.
	 */
	private int mTotal = 0;// 总共需支付的金额
	// 优惠促销的金额
	private int mDiscountPrice = 0;
	// 会员卡优惠的金额
	private int mMemberPrice = 0;
	// 手机优惠
	private int mPhonePrice = 0;
	// 代金卷
	private int mDaijinquanPrice;
	// 代金卷ID
	private String mVoucherId;
	private String canch;
	private ConfirmOrderView mConfirmOrderView;
	private ProgressDialog mDialog;
	private String userid;
	private String orderNum;
	private int path;// 标识来自购物车、课程详情页还是我的订单
	private String price_old;
	private String discountcoupon_strcon;
	private MyOrderModelDetail mMyOrderModelDetail;
	/**
	 * When true, submit skips order creation, and the contact and voucher rows are made
	 * unclickable in initData.
	 */
	private boolean isPayOrder = false;// 判断是否是支付订单

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.confirmorder);
	}

	@Override
	protected void initView() {
		back = (Button) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		lv_detail = (ListView) findViewById(R.id.lv_order_details);
		rl_order_contact = (RelativeLayout) findViewById(R.id.rl_order_contact);
		tv_order_name_reback = (TextView) findViewById(R.id.tv_order_name_reback);
		tv_order_phone_reback = (TextView) findViewById(R.id.tv_order_phone_reback);
		ll_order_daijinquan_reback = (RelativeLayout) findViewById(R.id.ll_order_daijinquan_reback);
		tv_price_course = (TextView) findViewById(R.id.tv_price_course);
		tv_price_phone = (TextView) findViewById(R.id.tv_price_phone);
		tv_order_daijinquan = (TextView) findViewById(R.id.tv_order_daijinquan);
		tv_price_voucher = (TextView) findViewById(R.id.tv_price_voucher);
		tv_price_dicount = (TextView) findViewById(R.id.tv_price_dicount);
		tv_price_huodong = (TextView) findViewById(R.id.tv_price_huodong);
		rl_price_huodong = (RelativeLayout) findViewById(R.id.rl_price_huodong);
		tv_price_all = (TextView) findViewById(R.id.tv_price_all);
		tv_order_allprice = (TextView) findViewById(R.id.tv_order_allprice);
		btn_order_submit = (Button) findViewById(R.id.btn_order_submit);
		title.setText("订单支付 1/2");
		rl_order_contact.setOnClickListener(this);
		ll_order_daijinquan_reback.setOnClickListener(this);
	}

	/**
	 * Writes into static UserInfo fields shared with other screens; getUserNews and loadOrder read
	 * them back.
	 */
	private void setUserNews(String userName, String userMobile,
			String userAddRess, String userPoint, String member) {
		UserInfo.UserReName = userName;
		UserInfo.userMobile = userMobile;
		UserInfo.UserAddRess = userAddRess;
		UserInfo.userPoint = userPoint;
		UserInfo.Member = member;
	}

	@Override
	protected void initData() {
		Bundle bundle = getIntent().getExtras();
		discountcoupon_strcon = bundle.getString("discountcoupon_str");
		path = bundle.getInt("path");
		data = new ArrayList<ShopClassView>();
		switch (path) {
		case 121:// 从课程详情页过来
			// Uses the item shared through AppConfig.commom_data; if it is null, the list stays
			// empty and price stays 0.
			if (AppConfig.commom_data != null) {
				data.add(AppConfig.commom_data);
				price_old = AppConfig.commom_data.getActualPrice();
				// parseInt needs a whole-number string: "199" works, "199.5" throws
				// NumberFormatException.
				price = Integer.parseInt(price_old);
				adapter = new ConfirmOrderAdapter(data, context);
				lv_detail.setAdapter(adapter);
			}
			break;
		case 123:// 从购物车过来
			ShopCartView shopCartView = (ShopCartView) bundle.getSerializable("cartdata");
			if (shopCartView != null) {
				data = shopCartView.getData();
				adapter = new ConfirmOrderAdapter(data, context);
				lv_detail.setAdapter(adapter);
				// The cart total arrives as an int extra and is kept as a string so initNetLoading
				// can parse it later.
				price_old = bundle.getInt("price") + "";
				price = Integer.parseInt(price_old);
			}
			break;
		case 122://从我的订单页面过来
				// Contact, phone and voucher come from the saved order, which is why both rows are
				// locked at the end of this case.
				isPayOrder=true;
				mMyOrderModelDetail=(MyOrderModelDetail) bundle.getSerializable("com.ht.myOrderPageActivity");
				data=mMyOrderModelDetail.getData();
				orderNum=mMyOrderModelDetail.getOrderNumber();
				price_old=mMyOrderModelDetail.getTotalprice()+"";
				price = Integer.parseInt(price_old);
				adapter = new ConfirmOrderAdapter(data, context);
				lv_detail.setAdapter(adapter);
				tv_order_name_reback.setText(mMyOrderModelDetail.getUserName());
				tv_order_phone_reback.setText(mMyOrderModelDetail.getPhone());
				// A voucher value of 0 means none was used; otherwise it is deducted in priceCount
				// through mDaijinquanPrice.
				if(mMyOrderModelDetail.getVouchers()==0){
					tv_order_daijinquan.setText("未使用代金券");
					
				}else{
					mDaijinquanPrice=mMyOrderModelDetail.getVouchers();
					tv_order_daijinquan.setText(mMyOrderModelDetail.getVouchers()+"元代金券");
					tv_price_voucher.setText("-￥" + mDaijinquanPrice);
				}
				rl_order_contact.setClickable(false);
				ll_order_daijinquan_reback.setClickable(false);
			break;
		}
		setListViewHeightBasedOnChildren(lv_detail);
		// Publishes the items through AppConfig.commom_cart_data so other screens can read them.
		AppConfig.commom_cart_data = data;
		tv_price_course.setText("￥" + price);
		// The phone discount needs a base price strictly over 500: 600 gives 50 off, exactly 500
		// gives nothing.
		if (price > 500) {
			tv_price_phone.setText("-￥50");
			mPhonePrice = 50;
		} else {
			tv_price_phone.setText("满500优惠50");
			mPhonePrice = 0;
		}
	}

	/**
	 * Measures every row at unspecified size, adds one divider between each pair of rows and sets
	 * that as the list height, so all rows show inside the page. Example: 3 rows of 100px with 2px
	 * dividers give 300 + 2*2 = 304. Returns early when no adapter was set.
	 */
	private void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if(listAdapter == null){
			return;
		}
		int totalHeight = 0;
		for(int i=0;i<listAdapter.getCount();i++){
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + (listView.getDividerHeight()*(listAdapter.getCount()-1));
		listView.setLayoutParams(params);
	}

	/**
	 * Total = price - phone - promotion - member - voucher; e.g. 600 - 50 - 20 - 30 - 10 = 490.
	 * The result is not clamped at zero. Runs after the discount reply, after a failed reply and
	 * after a voucher is picked.
	 */
	protected void priceCount() {
		int price_all = price - mPhonePrice - mDiscountPrice - mMemberPrice
				- mDaijinquanPrice;
		mTotal = price_all;
		tv_price_all.setText("￥" + price_all);
		tv_order_allprice.setText("￥" + price_all);
	}

	@Override
	protected void initEvent() {
		back.setOnClickListener(this);
		btn_order_submit.setOnClickListener(this);
	}

	@Override
	protected void initNetLoading() {
		canch = AppConfig.SDCARD_DIR;
		// The reply comes back on handler: what 1 carries discount data, 2 and 3 report failure.
		if (StringUtil.isNetConnected(context)) {
			dialogShow("正在加载信息...请稍后");
			userid = Preference.getUserId(context);
			Map<String, String> map = new HashMap<String, String>();
			// 登陆用户ID
			map.put("userid", userid);
			// Sends the base price less a fixed 50 as a float string, e.g. "300" becomes "250.0".
			map.put("ActualPrice", (Float.parseFloat(price_old) - 50) + "");
			// 查询会员卡信息接口
			new ConfirmOrderTask(handler).execute(map);
		} else {
			// Without a network no reply arrives, so priceCount is not run here and the total
			// labels stay unfilled.
			MyToast.show(context, "网络连接失败");
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
		case R.id.btn_order_submit:// 付款
			// A new purchase is first created on the server; an existing order goes straight to
			// payment with its stored number and sums.
			if(!isPayOrder){
				dialogShow("正在生成订单...请稍后");
				loadOrder();
			}else{
				Intent payIntent = new Intent();
				payIntent.setClass(context, ConfirmPayWayActivity.class);
				OrderBuyDetial detial = new OrderBuyDetial();
				detial.setmOrderNumber(mMyOrderModelDetail.getOrderNumber());
				detial.setmMoneySum(mMyOrderModelDetail.getMoneySum());
				detial.setmMoneyTotal(mMyOrderModelDetail.getMoneyTotal());
				Bundle bundle = new Bundle();
				bundle.putSerializable("OrderTetail", detial);
				payIntent.putExtras(bundle);
				startActivity(payIntent);
			}
			break;
		case R.id.rl_order_contact:
			intent.setClass(context, WritePersonalInformationActivity.class);
			// Request code 331 for the contact editor.
			startActivityForResult(intent, 331);
			break;
		case R.id.ll_order_daijinquan_reback:
			// The voucher picker opens only when the extra "discountcoupon_str" was "istrue"; it
			// receives the current base price.
			if (discountcoupon_strcon.equals("istrue")) {
				intent.setClass(context, NewUserVoucher.class);
				intent.putExtra("voucher", true);
				intent.putExtra("voucher_price", price);
				startActivityForResult(intent, 332);
			} else {
				Toast.makeText(this, "该课程无法使用代金劵优惠", 2000).show();
			}
			break;
		}
	}

	public void cancelDialog() {
		if (mDialog != null)
			mDialog.dismiss();
	}

	private void loadOrder() {
		if (StringUtil.isNetConnected(context)) {
			userid = Preference.getUserId(context);
			// Joins the course ids with commas, e.g. ids 11 and 12 give "11,12"; the substring
			// that drops the trailing comma needs at least one item.
			String classid = "";
			for (int i = 0; i < data.size(); i++) {
				classid = classid + data.get(i).getId() + ",";
			}
			classid = classid.substring(0, classid.length() - 1);
			// Missing or too-short phone numbers, address and zip code are replaced with fixed
			// placeholders so every field sent has a value.
			if ((UserInfo.userTel == null) || (UserInfo.userTel.length() < 5)) {
				UserInfo.userTel = "手机号未填写";
			}
			if ((UserInfo.userMobile == null)
					|| (UserInfo.userMobile.length() < 5)) {
				UserInfo.userMobile = "手机号未填写";
			}
			if ("".equals(UserInfo.UserAddRess) || (UserInfo.UserAddRess == null)) {
				UserInfo.UserAddRess = "北京";
			}
			if ("".equals(UserInfo.ZipCode) || (UserInfo.ZipCode == null)) {
				UserInfo.ZipCode = "10000";
			}
			Map<String, String> map = new HashMap<String, String>();
			map.put("currentusername", Preference.getUserName(context)); // 登陆账号（购买者）
			map.put("currentuserid", userid); // 登陆用户ID
			map.put("strClassId", classid); // 课程ID集合，多个以英文逗号相连
			map.put("ConSignee", UserInfo.UserReName); // 收件人名称
			map.put("Province", "beijing");
			map.put("City", "1");
			map.put("Address", UserInfo.UserAddRess); // 收货地址
			map.put("tel", UserInfo.userTel); // 固定电话
			map.put("Phone", UserInfo.userMobile); // 移动电话
			map.put("ZipCode", UserInfo.ZipCode); // 邮政编码
			map.put("Email", "");
			map.put("InvoiceHead", "");
			// Only the phone discount goes as "Discount"; the other deductions are already inside
			// "Total".
			map.put("Discount", mPhonePrice + "");// 满500优惠的价格
			map.put("Total", mTotal + "");
			map.put("Device", 0 + "");
			// Stays null unless a voucher was picked through the 332 result.
			map.put("FreeCardID", mVoucherId);
			// 生成订单接口
			new ConfirmOrderHaoTask(handler).execute(map);
		} else {
			cancelDialog();
			MyToast.show(context, "网络连接失败");
		}
	}

	/**
	 * Each call makes a new dialog and overwrites mDialog, so cancelDialog closes only the latest
	 * one.
	 */
	private void dialogShow(String mag) {
		mDialog = new ProgressDialog(this);
		mDialog.setMessage(mag);
		mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mDialog.show();
	}

	/**
	 * Created on the UI thread, so task results are handled there and views can be touched
	 * directly.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:// 折扣和会员优惠返回数据
				mConfirmOrderView = (ConfirmOrderView) msg.obj;
				// Both discount values come from server strings and must be whole numbers, or
				// parseInt throws.
				mDiscountPrice = Integer.parseInt(mConfirmOrderView.getZhekou());
				mMemberPrice = Integer.parseInt(mConfirmOrderView
						.getOrderDiscount());
				if (mDiscountPrice == 0) {
					rl_price_huodong.setVisibility(View.GONE);
				} else {
					rl_price_huodong.setVisibility(View.VISIBLE);
					tv_price_huodong.setText("-￥" + mDiscountPrice);
				}
				tv_price_dicount.setText("-￥" + mMemberPrice);
				priceCount();
				// 服务器存着的联系方式（积分不变）
				setUserNews(mConfirmOrderView.getUserrename(), mConfirmOrderView.getUsermobile(),
						mConfirmOrderView.getUseraddress(), UserInfo.userPoint, mConfirmOrderView.getUserrename());
				// The zip code from the server is later sent by loadOrder.
				UserInfo.ZipCode = mConfirmOrderView.getZipCode();
				// Refreshes the contact row from the UserInfo values just stored.
				getUserNews();
				cancelDialog();
				break;
			case 2:
				cancelDialog();
				// Recomputes the total with only the phone and voucher deductions, so the screen
				// still shows a total; case 3 does the same.
				priceCount();
				MyToast.show(context, "获取信息失败");
				break;
			case 3:
				cancelDialog();
				priceCount();
				MyToast.show(context, "获取信息失败");
				break;
			case 7:// 获取订单流水号成功
				cancelDialog();
				// 更新并跳转到确认支付页面
				OrderBuyDetial mOrderBuyDetial = new OrderBuyDetial();
				mOrderBuyDetial = (OrderBuyDetial) msg.obj;
				if (mOrderBuyDetial != null) {
					// Removes each bought course from the local shopping-cart table for this user,
					// then opens the payment screen with the server's order detail.
					for (int i = 0; i < data.size(); i++) {
						MainDbHelper mDbHelpers = MainDbHelper.getInstance(context);
						mDbHelpers.deleteShopCart("shop_cart", data.get(i).getId(), userid);
					}
					Intent intent = new Intent();
					intent.setClass(context, ConfirmPayWayActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("OrderTetail", mOrderBuyDetial);
					intent.putExtras(bundle);
					startActivity(intent);
				} else {
					MyToast.show(context, "获取订单失败");
				}
				break;
			case 8:// 订单已存在，跳到我的订单
				MyToast.show(context, "已存在该订单");
				cancelDialog();
				// A duplicate order sends the user to the order list.
				Intent myOrderIntent=new Intent(context,MyOrderPageActivity.class);
				startActivity(myOrderIntent);
				break;
			}
		};
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Branches on the result code the child screen returned: 331 after contact editing, 332
		// after choosing a voucher.
		switch (resultCode) {
		case 331:
			getUserNews();
			break;
		case 332:
			mVoucherId = data.getStringExtra("id");
			// -1 is the default for a missing extra and means no voucher; it is reset to 0 so
			// priceCount deducts nothing. Example: base 300 with a 20 voucher and no other
			// deductions gives 280.
			mDaijinquanPrice = data.getIntExtra("price_voucher", -1);
			if (mDaijinquanPrice == -1) {
				tv_order_daijinquan.setText("暂不使用代金券");
				mDaijinquanPrice = 0;
			} else {
				tv_order_daijinquan.setText(mDaijinquanPrice + "元代金券");
			}
			tv_price_voucher.setText("-￥" + mDaijinquanPrice);
			priceCount();
			break;
		}

	}

	/**
	 * Covers the four cases of name and phone being present or not, showing "未填写" for each missing
	 * value.
	 */
	private void getUserNews() {
		if (!"".equals(UserInfo.UserReName) && UserInfo.UserReName != null) {
			if (!"".equals(UserInfo.userMobile) && UserInfo.userMobile != null) {

				tv_order_name_reback.setText(UserInfo.UserReName);
				tv_order_phone_reback.setText(UserInfo.userMobile);

			} else {
				tv_order_name_reback.setText(UserInfo.UserReName);
				tv_order_phone_reback.setText("未填写");
			}
		} else {
			if (!"".equals(UserInfo.userMobile) && UserInfo.userMobile != null) {
				tv_order_name_reback.setText("未填写");
				tv_order_phone_reback.setText(UserInfo.userMobile);
			} else {
				tv_order_name_reback.setText("未填写");
				tv_order_phone_reback.setText("未填写");
			}
		}

	}

}
