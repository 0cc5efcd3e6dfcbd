/*
 * initData reads the order and two flags from the intent, then fills in the order number and
 * amount. The pay button either builds a web payment URL from that order or passes the same order
 * object on to ConfirmPayWayActivity under the key "OrderTetail".
 */
package com.ht.exam.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.common.IConstants;
import com.ht.exam.model.OrderBuyDetial;
import com.ht.exam.model.UserInfo;
import com.umeng.analytics.MobclickAgent;

/**
 * 包月卡订单已生成（paysuccess="order"）或去支付已有订单（"pay"）：显示订单号和金额，
 * 去支付时 isweb 为 true 在浏览器打开网页支付，否则转到 ConfirmPayWayActivity 用客户端支付。
 * 订单在 com.paysuccess.ser（OrderBuyDetial）。
 */
public class MonthPaySuccess extends CommonActivity implements View.OnClickListener {
	private Button back;
	private Button mPay;// 去支付
	private TextView tv_title;
	private TextView mOrderNum;// 订单号
	private TextView mPrice;// 金额
	private OrderBuyDetial mBuyDetial;
	private boolean isweb = false;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.month_paysuccess);
	}

	@Override
	protected void initView() {
		back = (Button) findViewById(R.id.back);
		mPay = (Button) findViewById(R.id.confir_sumbit_dd);
		tv_title = (TextView) findViewById(R.id.title);
		mOrderNum = (TextView) findViewById(R.id.tv_course_payorder);
		mPrice = (TextView) findViewById(R.id.tv_course_payprice);
	}

	@Override
	protected void initData() {
		// isweb defaults to false, so a caller that leaves it out gets the in-app payment path.
		isweb = getIntent().getBooleanExtra("isweb", false);
		mBuyDetial = (OrderBuyDetial) getIntent().getSerializableExtra("com.paysuccess.ser");
		// Any paysuccess value other than "order", including a missing one, shows the payment
		// title.
		if ("order".equals(getIntent().getStringExtra("paysuccess"))) {
			tv_title.setText("订单提交成功");
		} else {
			tv_title.setText("订单支付");
		}
		// The order extra is required here, since both labels read from it with no fallback.
		mOrderNum.setText(mBuyDetial.getmOrderNumber());
		mPrice.setText("¥" + mBuyDetial.getmMoneySum());
	}

	@Override
	protected void initEvent() {
		back.setOnClickListener(this);
		mPay.setOnClickListener(this);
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
		case R.id.confir_sumbit_dd:
			if (isweb) {
				// 网页支付，在浏览器中打开
				Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(getUrl()));
				startActivity(it);
			} else {
				Intent intent = new Intent(this, ConfirmPayWayActivity.class);
				Bundle bundle = new Bundle();
				// The key spelling "OrderTetail" must match the key the receiving screen reads.
				bundle.putSerializable("OrderTetail", mBuyDetial);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	/** 包月卡网页支付地址，同 ConfirmMonthPayWayActivity */
	private String getUrl() {
		// Appends the user id, amount and order number as query parameters, and the order number
		// also serves as the subject; for amount 30 and order A1, the text after the user id is
		// "&total_fee=30&out_trade_no=A1&subject=A1".
		return IConstants.MOnthCardPay
				+ UserInfo.userIdString + "&total_fee="
				+ mBuyDetial.getmMoneySum() + "&out_trade_no="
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
