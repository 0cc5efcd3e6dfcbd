/*
 * Lets the user choose how to pay for a course order. It reads an OrderBuyDetial from
 * "OrderTetail" and shows its total. The Alipay row opens a payment URL built from the order, and
 * the WeChat row only shows a dialog. Nothing returns to this screen after payment.
 */
package com.ht.exam.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.common.IConstants;
import com.ht.exam.model.OrderBuyDetial;
import com.ht.exam.model.UserInfo;
import com.ht.exam.util.MyToast;
import com.umeng.analytics.MobclickAgent;

/**
 * 课程订单确认支付方式（包月卡订单见 ConfirmMonthPayWayActivity）。
 * 参数 OrderTetail（OrderBuyDetial）；显示应付金额（MoneyTotal），与包月卡订单一样，支付宝支付在外部浏览器打开支付页，
 * 付款结果不回到应用，订单在服务器上付过才算。
 */
public class ConfirmPayWayActivity extends CommonActivity implements View.OnClickListener {
	private Button back;
	private TextView tv_title;
	private TextView tv_price;
	private RelativeLayout rl_select_weixin;
	private RelativeLayout rl_select_alipay;
	private ConfirmPayWayActivity context;
	private OrderBuyDetial mBuyDetial;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.confirmpayway);
		context = this;
	}

	@Override
	protected void initView() {
		back = (Button) findViewById(R.id.back);
		tv_title = (TextView) findViewById(R.id.title);
		tv_price = (TextView) findViewById(R.id.tv_price);
		rl_select_weixin = (RelativeLayout) findViewById(R.id.rl_select_weixin);
		rl_select_alipay = (RelativeLayout) findViewById(R.id.rl_select_alipay);
		tv_title.setText("选择支付方式");
	}

	@Override
	protected void initData() {
		mBuyDetial = (OrderBuyDetial) getIntent().getSerializableExtra("OrderTetail");
		tv_price.setText("¥" + mBuyDetial.getmMoneyTotal());
	}

	@Override
	protected void initEvent() {
		back.setOnClickListener(this);
		rl_select_weixin.setOnClickListener(this);
		rl_select_alipay.setOnClickListener(this);
	}

	@Override
	protected void initNetLoading() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.rl_select_alipay:
			// ACTION_VIEW hands the URL to whichever app handles it, usually a browser, and this
			// screen stays behind it.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getUrl())));
			break;
		case R.id.rl_select_weixin:
			MyToast.showDialog(context, "近期上线");
			break;
		default:
			break;
		}
	}

	/**
	 * Appends the user id, then total_fee, out_trade_no and subject, using the order number for
	 * the last two. For user 7, total 99 and order A1, the tail is
	 * "7&total_fee=99&out_trade_no=A1&subject=A1".
	 */
	private String getUrl() {
		return IConstants.MOnthCardPay
				+ UserInfo.userIdString + "&total_fee="
				+ mBuyDetial.getmMoneyTotal() + "&out_trade_no="
				+ mBuyDetial.getmOrderNumber() + "&subject=" + mBuyDetial.getmOrderNumber();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("MainScreen");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("MainScreen");
	}
}
