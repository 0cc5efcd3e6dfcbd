/*
 * Shows a confirmation screen for buying a monthly card, builds the price breakdown and sends the
 * order request. initEvent reads the launch extras and uses the path code to set the base price
 * and the flags that steer the submit button. The submit button does one of three things: it
 * relabels itself, it jumps straight to MonthPaySuccess for an existing order, or it checks the
 * contact details held in static UserInfo fields and runs ConfirmMonthOrderTask. The task answers
 * through the handler by message code. There the deductions are parsed, reckonPrice recomputes the
 * total, and the success or existing-order screens are opened. Results from the contact, invoice
 * and voucher screens come back through onActivityResult and change the same fields.
 */
package com.ht.exam.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ht.exam.R;
import com.ht.exam.activity.http.ConfirmMonthOrderTask;
import com.ht.exam.adapter.ConfirmMonthOrderAdapter;
import com.ht.exam.bean.MonthCardClass;
import com.ht.exam.common.AppConfig;
import com.ht.exam.model.MyOrderModelDetail;
import com.ht.exam.model.OrderBuyDetial;
import com.ht.exam.model.UserInfo;
import com.ht.exam.util.MyToast;
import com.ht.exam.util.Preference;
import com.ht.exam.util.StringUtil;
import com.ht.exam.util.UserUtil;
import com.ht.exam.widget.ConfirmOrderView;
import com.ht.exam.widget.ShopCartView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 确认订单
 * 
 **/
public class ConfirmMonthOrderActivity extends CommonActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private Button back, payment, client_payment, web_payment, fapiao;
	private TextView title, coupon_price,all_price, amount_goods, member_discount,
			information_name, information_phone, discount, text, member,
			coupon_use, phone_discount;
	private ListView list;
	public static final int INFORMATION = 111;
	/** 优惠券参数id voucher_id */
	private String voucher_id;
	/** 优惠券信息 */
	private RelativeLayout information, daijinjuan;
	/** 确定是网页支付或手机支付 */
	private boolean isPlayBuy = true;
	private ConfirmOrderView mConfirmOrderView;
	/**
	 * Amounts that reckonPrice subtracts from price. Discount is shown in the phone-payment field,
	 * discount_price and member_price come from the server reply, and daijuan_price comes from the
	 * chosen voucher. Total is only assigned in the handler.
	 */
	private int Total = 0, Discount = 0, discount_price = 0, member_price = 0,daijuan_price=0;
	private String price_str;
	/**
	 * Launch code read from the extras: 121 is a single card, 122 an order opened from the order
	 * list, 123 the cart.
	 */
	private int path;
	/**
	 * Base amount. It is shown as the goods total, reduced by reckonPrice and sent to the voucher
	 * screen.
	 */
	private float price;
	private String textstr;
	private String orderNum;
	private String canch;
	/** 进度框 */
	private ProgressDialog mDialog;
	/** 业务 */
	private List<MonthCardClass> data;
	private ConfirmMonthOrderAdapter adapter,adapter_myorder;
	private MyOrderModelDetail mMyOrderModelDetail;
	private MonthCardClass month;
	private String[] userInfo;
	private OrderBuyDetial detial;
	private Context context = this;
	private ScrollView sv;
	/** 加载动画 */
	private LinearLayout dengdai, netNo, dataNo;
	private String userid;
	private RelativeLayout mRel;
	/**
	 * isActivity is set only for path 122, and isPya only when that caller also marks the order
	 * unpaid. isDD is set for paths 121 and 123 when their extra is present; it decides whether
	 * Discount is displayed.
	 */
	private boolean isActivity = false;
	private boolean isPya = false;
	private boolean isDD = false;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.confirmmonthorder);
	}

	@Override
	protected void initView() {
		back = (Button) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		all_price = (TextView) findViewById(R.id.confir_pay_money_all);
		payment = (Button) findViewById(R.id.confir_sumbit_dd);
		list = (ListView) findViewById(R.id.incl_list);
		amount_goods = (TextView) findViewById(R.id.incl_jiesuan_price);// 商品总金额
		phone_discount = (TextView) findViewById(R.id.incl_jiesuan_phone);// 手机支付抵扣
		discount = (TextView) findViewById(R.id.incl_jiesuan_zhekou);// 订单折扣
		member_discount = (TextView) findViewById(R.id.incl_jiesuan_huiyuan);// 会员抵扣
		coupon_use = (TextView) findViewById(R.id.incl_daijinjuan);
		coupon_price = (TextView) findViewById(R.id.incl_daijinjuan_price);
		information_name = (TextView) findViewById(R.id.incl_lianxi_name);// 姓名
		information_phone = (TextView) findViewById(R.id.incl_lianxi_phone);// 电话
		client_payment = (Button) findViewById(R.id.incl_zhifu_kehuduan);// 客户端
		web_payment = (Button) findViewById(R.id.incl_zhifu_wangye);// 网页端

		information = (RelativeLayout) findViewById(R.id.incl_lianxi_rl);// 填完信息

		fapiao = (Button) findViewById(R.id.incl__fapiao);// 发票

		daijinjuan = (RelativeLayout) findViewById(R.id.incl_daijingjuan_rel);// 代金券

		text = (TextView) findViewById(R.id.fapiao_text);// 发票信息

		member = (TextView) findViewById(R.id.incl_jiesuan_huiyuanname);

		mRel = (RelativeLayout) findViewById(R.id.confimorser_re);
		dengdai = (LinearLayout) findViewById(R.id.linearLayListLoading_dengdai);
		netNo = (LinearLayout) findViewById(R.id.linearLayListLoading_netNo);
		dataNo = (LinearLayout) findViewById(R.id.linearLayListLoading_dataNo);

		sv = (ScrollView) findViewById(R.id.cinfirmorder_scroll);
		sv.smoothScrollTo(0, 0);

		// Each dialogShow call replaces this dialog with a new one.
		mDialog = new ProgressDialog(context);
		title.setText("填写订单");
		// Web payment starts selected, which matches the initial true value of isPlayBuy.
		web_payment.setSelected(true);

	}

	@Override
	protected void initData() {

		client_payment.setOnClickListener(this);
		web_payment.setOnClickListener(this);
		back.setOnClickListener(this);
		payment.setOnClickListener(this);
		information.setOnClickListener(this);
		fapiao.setOnClickListener(this);
		daijinjuan.setOnClickListener(this);
		netNo.setOnClickListener(this);
	}

	@Override
	protected void initEvent() {
		// Needs launch extras, and list must already be bound by initView.
		Bundle bundle = getIntent().getExtras();
		path = bundle.getInt("path");
		data = new ArrayList<MonthCardClass>();
		month = (MonthCardClass) bundle.getSerializable("order");
		switch (path) {
		case 121:
			if (month != null) {
				data.add(month);
				// Base price is the actual price minus the former price. For example, "30.5" and
				// "10" give 20.5. Either string must parse as a float or parseFloat throws.
				price=Float.parseFloat(month.getActualPrice())-Float.parseFloat(month.getFormerprice());
				adapter = new ConfirmMonthOrderAdapter(data, context);
				list.setAdapter(adapter);
				isDD=true;
			}
			break;
		case 122:// myorder_payment --- Pay
			isActivity = true;
			// Only the exact marker "unPay_myorder" makes the submit button merely relabel itself.
			if ("unPay_myorder".equals(bundle.getString("myOrderPageActivity"))) {
				isPya = true;
			} else {
				isPya = false;
			}
			mMyOrderModelDetail = (MyOrderModelDetail) bundle
					.getSerializable("com.ht.myOrderPageActivity");
			orderNum = mMyOrderModelDetail.getOrderNumber();
			price_str = mMyOrderModelDetail.getMoneySum();
			Log.e("price_str----getMoneySum", "price_str:"
					+ mMyOrderModelDetail.getMoneySum());
			// The stored order sum becomes the base price. A non-numeric sum throws
			// NumberFormatException.
			price = Float.parseFloat(price_str);
			if (!data.isEmpty()) {
				Log.e("我的订单", "data = " + data.get(0).getName());
			}
			list.setAdapter(adapter);
			isDD=false;
			break;
		case 123:// cart
			ShopCartView carts = (ShopCartView) bundle
					.getSerializable("cartdata");
			if (carts != null) {
				list.setAdapter(adapter);
				// The cart passes its total directly as a float, so nothing is parsed here.
				price = bundle.getFloat("price");
				isDD=true;
			}
			break;
		default:
			break;
		}
		// Float concatenation always shows a decimal part, so 100 appears as "100.0".
		amount_goods.setText(price + "");
	}

	// 计算抵扣后的总价
	private void reckonPrice() {
		// Example: price 300 with Discount 0, discount_price 20, member_price 10 and daijuan_price
		// 50 shows 220.0.
		float price_all = price - Discount - discount_price - member_price-daijuan_price;
		all_price.setText(price_all + "");
	}

	@Override
	protected void initNetLoading() {

	}

	@SuppressWarnings("unchecked")
	private void setHttp() {
		canch = AppConfig.SDCARD_DIR;
		if (StringUtil.isNetConnected(context)) {
			userid = Preference.getUserId(context);
			Map<String, String> map = new HashMap<String, String>();
			map.put("UserID", Preference.getUserId(context));
			map.put("UserName", Preference.getUserName(context));
			map.put("CardChannel", "android");
			map.put("payType", "32");
			// month comes only from the "order" extra; a null value here throws.
			map.put("cardInfo", month.getId()+"");
			new ConfirmMonthOrderTask(handler).execute(map);
			// The overlay stays visible until handler code 1 hides it with level 4.
			setLoady(1);
		} else {
			setLoady(2);
			MyToast.show(context, "网络连接失败");
		}
	}

	/** 设置加载动画 */
	private void setLoady(int level) {
		// Level 1 shows the loading view, 2 the no-network view, 3 the no-data view, and 4 hides
		// the whole overlay. Any other value changes nothing.
		switch (level) {
		case 1:
			mRel.setVisibility(View.VISIBLE);
			dengdai.setVisibility(View.VISIBLE);
			netNo.setVisibility(View.GONE);
			dataNo.setVisibility(View.GONE);
			break;
		case 2:
			mRel.setVisibility(View.VISIBLE);
			dengdai.setVisibility(View.GONE);
			netNo.setVisibility(View.VISIBLE);
			dataNo.setVisibility(View.GONE);
			break;
		case 3:
			mRel.setVisibility(View.VISIBLE);
			dengdai.setVisibility(View.GONE);
			netNo.setVisibility(View.GONE);
			dataNo.setVisibility(View.VISIBLE);
			break;
		case 4:
			mRel.setVisibility(View.GONE);
			break;
		}
	}

	/** 保存用户信息 */
	private void setUserNews(String userName, String userMobile,
			String userAddRess, String userPoint, String member) {
		// These static fields are shared with other screens. submitOrder, getUserNews and the
		// handler all read them.
		UserInfo.UserReName = userName;
		UserInfo.userMobile = userMobile;
		UserInfo.UserAddRess = userAddRess;
		UserInfo.userPoint = userPoint;
		UserInfo.Member = member;
	}

	/** 获取用户信息 */
	private void getUserNews() {
		// An empty string counts as unfilled and shows the placeholder. Name and phone are checked
		// independently, which gives four cases.
		if ("".equals(UserInfo.UserReName)) {
			if ("".equals(UserInfo.userMobile)) {
				information_name.setText("请填写");
				information_phone.setText("请填写");
			} else {
				information_name.setText("请填写");
				information_phone.setText(UserInfo.userMobile);
			}
		} else {
			if ("".equals(UserInfo.userMobile)) {
				information_name.setText(UserInfo.UserReName);
				information_phone.setText("请填写");
			} else {
				information_name.setText(UserInfo.UserReName);
				information_phone.setText(UserInfo.userMobile);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// isclass is fixed at 1, so the tapped card's id always opens ShopBuyPlayActivity.
		int isclass = 1;
		int rid = data.get(position).getId();
		Intent intent = new Intent();
		if (isclass == 1) {
			intent.setClass(context, ShopBuyPlayActivity.class);
		} else {
			intent.setClass(context, ShopBuyOrdinaryPlayActivity.class);
		}
		intent.putExtra("isClass", isclass);
		intent.putExtra("rid", rid);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.confir_sumbit_dd:
			// Order-list entries flagged unpaid only change the button label and send nothing.
			if (isPya) {
				payment.setText("已提交");
			} else if (isActivity) {
				Log.e("yicunzai11", "yicunzai11");
				intent.setClass(context, MonthPaySuccess.class);
				intent.putExtra("paysuccess", "pay");
				intent.putExtra("isweb", isPlayBuy);
				OrderBuyDetial detial = new OrderBuyDetial();
				detial.setmOrderNumber(mMyOrderModelDetail.getOrderNumber());
				detial.setmMoneySum(mMyOrderModelDetail.getMoneySum());
				detial.setmMoneyTotal(mMyOrderModelDetail.getMoneyTotal());
				Bundle bundle = new Bundle();
				bundle.putSerializable("com.paysuccess.ser", detial);
				intent.putExtras(bundle);
				startActivity(intent);
			} else {
					// Every other launch path creates a new order through the server.
					submitOrder();
			}
			break;
		case R.id.incl_daijingjuan_rel:
			Log.e("填写订单", "价钱  = "+price);
			intent.setClass(context, NewUserVoucher.class);
			intent.putExtra("voucher", true);
			// Passes the undiscounted price to the voucher screen, which reads it as an int.
			intent.putExtra("voucher_price", (int) price);
			startActivityForResult(intent, 333);
			break;
		case R.id.incl_zhifu_kehuduan:// 手机
			client_payment.setSelected(true);
			web_payment.setSelected(false);
			isPlayBuy = false;
			Toast.makeText(context, "客户端支付", Toast.LENGTH_SHORT).show();
			break;
		case R.id.incl_zhifu_wangye:// 网页
			client_payment.setSelected(false);
			web_payment.setSelected(true);
			isPlayBuy = true;
			Toast.makeText(context, "wap端支付", Toast.LENGTH_SHORT).show();
			break;
		case R.id.incl_lianxi_rl:
			intent.setClass(context, WritePersonalInformationActivity.class);
			startActivityForResult(intent, 331);
			break;
		case R.id.incl__fapiao:
			// The first press selects the invoice button and asks for details. A second press only
			// deselects it; the text already shown stays.
			if (!fapiao.isSelected()) {
				fapiao.setSelected(true);
				intent.setClass(context, InvoicedActivity.class);
				startActivityForResult(intent, 332);
			} else {
				fapiao.setSelected(false);
			}
			break;
		default:
			break;
		}
	}

	/** 提交订单 */
	private void submitOrder() {
		// Only null values are rejected here, so empty strings pass on to the request. Empty
		// fields are caught later by handler code 8.
		if (data == null) {
			showToast("订单错误");
		} else if (!UserUtil.isLoginSuccess(context)) {
			showToast("未登录");
		} else if (UserInfo.UserReName == null) {
			showToast("真实姓名不能为空");
		} else if (UserInfo.userMobile == null) {
			showToast("电话不能为空");
		} else if (UserInfo.UserAddRess == null) {
			showToast("地址不能不能为空");
		} else if (UserInfo.userPoint == null) {
			showToast("邮编不能为空");
		} else {
			// The dialog stays up until the handler cancels it. Codes 2, 3, 7 and 8 cancel it;
			// code 1 does not.
			dialogShow("正在生成订单...请稍后");
			loadOrder();

		}
	}

	@SuppressWarnings("unchecked")
	private void loadOrder() {
		if (StringUtil.isNetConnected(context)) {
			userid = Preference.getUserId(context);
			Map<String, String> map = new HashMap<String, String>();
			map.put("UserID", Preference.getUserId(context));
			map.put("UserName", Preference.getUserName(context));
			map.put("CardChannel", "android");
			map.put("payType", "32");
			// Builds the same request map as setHttp. The reply arrives as handler code 7 or 8.
			map.put("cardInfo", month.getId()+"");
			new ConfirmMonthOrderTask(handler).execute(map);
		} else {
			MyToast.show(context, "网络连接失败");
		}
	}

	private void showToast(String str) {
		Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Branches on resultCode rather than requestCode. The invoice screen and NewUserVoucher
		// both return 332, so the request code (332 invoice, 333 voucher) tells them apart.
		switch (resultCode) {
		case 331:
			getUserNews();
			break;
		case 332:
			// When the result code is 332 but the request was not the invoice request, control
			// falls through into the voucher branch.
			if (requestCode == 332) {
				textstr = data.getStringExtra("text");
				text.setText(textstr);
				break;
			}
		case 333:
			voucher_id = data.getStringExtra("id");
			// If the voucher screen sends no price, the default of -1 becomes daijuan_price.
			int daijin = data.getIntExtra("price_voucher", -1);
			daijuan_price = daijin;
			coupon_price.setText("\uffe5" + daijin);
			reckonPrice();
			break;
		default:
			break;
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		// Page end and page start use the same name, so analytics pairs each pause with the
		// previous resume.
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("MainScreen");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("MainScreen");
	}



	/**
	 * Created during field initialisation, so the no-argument Handler uses the looper of the
	 * thread that builds the activity, and messages from the task run there.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				mConfirmOrderView = (ConfirmOrderView) msg.obj;
				// Total becomes 500 only when the base price exceeds 500. Otherwise Total and
				// Discount are zeroed.
				if (price > 500) {
					Total = 500;
				} else {
					Total = 0;
					Discount = 0;
				}
				setUserNews(mConfirmOrderView.getUserrename(),
						mConfirmOrderView.getUsermobile(),
						mConfirmOrderView.getUseraddress(),
						mConfirmOrderView.getZipCode(),
						mConfirmOrderView.getUserrename());
				// getZhekou and getOrderDiscount must be plain integer strings, or parseInt throws
				// inside the handler.
				discount_price = Integer.parseInt(mConfirmOrderView
						.getZhekou());
				member_price = Integer.parseInt(mConfirmOrderView
						.getOrderDiscount());
				// Paths without isDD keep Discount at zero, so reckonPrice subtracts nothing for
				// it.
				if (isDD) {
					phone_discount.setText(Discount + "");
				}else{
					Discount=0;
				}
				discount.setText(discount_price  + "");
				member_discount.setText(member_price  + "");
				reckonPrice();
				getUserNews();
				// Level 4 hides the loading overlay that level 1 showed.
				setLoady(4);
				break;
			case 2:
				cancelDialog();
				Toast.makeText(context,
						"SHOP_CLASS_NO",
						Toast.LENGTH_LONG).show();
				break;
			case 3:
				cancelDialog();
				Toast.makeText(context,
						"SHOP_CLASS_NO_DATA",
						Toast.LENGTH_LONG).show();

				break;
			// 加载成功，跳转
			case 7:
				cancelDialog();
				OrderBuyDetial detial_ = new OrderBuyDetial();
				detial_ = (OrderBuyDetial) msg.obj;
				if (detial_ == null) {
					Toast.makeText(context, "获取订单失败", Toast.LENGTH_LONG).show();
				} else {
					Intent intent = new Intent();
					intent.setClass(context, MonthPaySuccess.class);
					intent.putExtra("paysuccess", "order");
					intent.putExtra("isweb", isPlayBuy);
					Bundle bundle = new Bundle();
					bundle.putSerializable("com.paysuccess.ser", detial_);
					intent.putExtras(bundle);
					// Clears the shared contact fields after a successful order, so the next order
					// starts with placeholders.
					UserInfo.UserReName = "";
					UserInfo.userMobile = "";
					UserInfo.UserAddRess = "";
					UserInfo.ZipCode = "";
					startActivity(intent);
				}
				break;
			case 8:
				String str = (String) msg.obj;
				// Code 8 redirects to the order list only when name, mobile and address are all
				// non-empty. Otherwise it asks the user to complete the contact details.
				if ("".equals(UserInfo.UserReName)
						|| "".equals(UserInfo.userMobile)
						|| "".equals(UserInfo.UserAddRess)) {
					Toast.makeText(context, "请完善售后联系方式", Toast.LENGTH_LONG)
							.show();
					cancelDialog();
				} else {
					Toast.makeText(context, "已存在该订单", Toast.LENGTH_LONG).show();
					cancelDialog();
					Intent intent = new Intent(context, MyOrderPageActivity.class);
					startActivity(intent);
				}
				break;

			default:
				break;
			}
		}
	};

	/**
	 * 数据加载动画
	 * 
	 * @param text
	 *            描述
	 */
	public void dialogShow(String text) {
		// Each call builds a new dialog, and cancelDialog dismisses only the most recent one.
		mDialog = new ProgressDialog(this);
		mDialog.setMessage(text);
		mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mDialog.show();
	}

	/**
	 * 取消数据加载动画
	 */
	public void cancelDialog() {
		// Guards the case where no dialog has been assigned.
		if (mDialog != null) {
			mDialog.dismiss();
		}
	}
}
