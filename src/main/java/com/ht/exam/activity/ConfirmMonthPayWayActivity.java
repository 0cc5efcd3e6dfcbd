/*
 * Shows a confirmation screen for buying a month card and lets the user pick a payment method.
 * Title, duration, remaining days and price come from the launching intent, and the screen shows
 * an expiry date counted from today. Choosing Alipay opens a pay URL built from the user id and
 * the order detail. A Handler, created only when an order detail extra is present, reads Alipay
 * result strings and shows success or failure dialogs. initView parses the extras that
 * loadViewLayout stores, so loadViewLayout must run first.
 */
package com.ht.exam.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.common.IConstants;
import com.ht.exam.model.OrderBuyDetial;
import com.ht.exam.model.UserInfo;
import com.ht.exam.new_alipay.BaseHelper;
import com.ht.exam.new_alipay.Result;
import com.ht.exam.util.MyToast;
import com.ht.exam.util.StringUtil;
import com.ht.exam.util.UserUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class ConfirmMonthPayWayActivity extends CommonActivity implements View.OnClickListener{
	/**
	 * 确认支付方式
	 * */
	private Button back;
	private TextView tv_title;
	private TextView tv_price;
	private RelativeLayout rl_select_weixin;
	private RelativeLayout rl_select_alipay;
	/**
	 * Holds this activity, set in loadViewLayout, for starting activities and showing toasts from
	 * the handler and click code.
	 */
	private ConfirmMonthPayWayActivity context;
	private Handler mHandler;
	private OrderBuyDetial mBuyDetial;
	private TextView mcard_title,macrd_shijian,mcard_staledated;
	private String title;
	private String shijian;

	/**
	 * Days still left on the current card, from the "monthDay" extra; when null or empty only
	 * shijian counts toward expiry.
	 */
	private String day;
	private String price;
	private boolean isweb = false;
    /**
     * The only message code the handler acts on; any other what value is ignored.
     */
    private static final int RQF_PAY = 11;
    private ProgressDialog mProgress = null;
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.confirmmonthpayway);
		// shijian goes through Integer.parseInt in initView, so a missing or non-numeric extra
		// throws there.
		title = getIntent().getStringExtra("title");
		shijian = getIntent().getStringExtra("shijian");
		day = getIntent().getStringExtra("monthDay");
		isweb = getIntent().getBooleanExtra("isweb", false);
		price = getIntent().getStringExtra("Price");
		context = this;
	}

	@Override
	protected void initView() {
		back = (Button) findViewById(R.id.back);
		tv_title = (TextView) findViewById(R.id.title);
		tv_price = (TextView) findViewById(R.id.tv_price);
		rl_select_weixin = (RelativeLayout) findViewById(R.id.rl_select_weixin);
		rl_select_alipay = (RelativeLayout) findViewById(R.id.rl_select_alipay);
		mcard_title = (TextView) findViewById(R.id.mcard_title);
		macrd_shijian = (TextView) findViewById(R.id.mcard_shijian);
		mcard_staledated = (TextView) findViewById(R.id.mcard_staledated);
		
		tv_title.setText("包月卡购买");
		mcard_title.setText(title+"("+shijian+"天)");
		tv_price.setText("¥"+price);
		
		// Expiry is today plus shijian days, plus day when present: with shijian "30" and monthDay
		// "5", the date 35 days from now, with Calendar carrying over months and years.
		Calendar c = Calendar.getInstance(); 
		if (StringUtil.isEmptyOrNull(day)) {
			c.add(Calendar.DATE, Integer.parseInt(shijian));
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);
			String strDate = sdf.format(c.getTime());//到期日期
			mcard_staledated.setText(strDate);
		}else {
			c.add(Calendar.DATE, Integer.parseInt(day)+Integer.parseInt(shijian));
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);
			String strDate = sdf.format(c.getTime());//到期日期
			mcard_staledated.setText(strDate);
		}
	}

	@Override
	protected void initData() {
		// When this extra is absent, mHandler stays null and no result handling is set up.
		mBuyDetial = (OrderBuyDetial) getIntent().getSerializableExtra("OrderTetail");
		if (mBuyDetial!=null) {
			mHandler = new Handler() {
				@Override
				@SuppressWarnings("unused")
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					String strRet = (String) msg.obj;
					Log.e("我要找时间", strRet);
					switch (msg.what) {
					case RQF_PAY: {
						closeProgress();

						try {
							// 解析返回内容
							String tradeStatus = "resultStatus={";
							int imemoStart = strRet.indexOf("resultStatus=");
							imemoStart += tradeStatus.length();
							int imemoEnd = strRet.indexOf("};memo=");
							tradeStatus = strRet.substring(imemoStart,
									imemoEnd);

							// 判断resultStatus 为“9000”则代表支付成功
							Result result = new Result(strRet);
							// The status code is compared only after Result.parseResult reports
							// the signature as valid.
							boolean isSignOk = result.parseResult();
							if (!isSignOk) {
								BaseHelper
										.showDialog(
												ConfirmMonthPayWayActivity.this,
												"提示",
												getResources()
														.getString(
																R.string.check_sign_failed),
												android.R.drawable.ic_dialog_alert);
							} else {// 验签成功。验签成功后再判断交易状态码
								if (tradeStatus.equals("9000")) {
									BaseHelper.showDialog(ConfirmMonthPayWayActivity.this, "提示",
											"支付成功。",
											R.drawable.infoicon);
									// Stores "2" in a shared static field before opening the
									// success screen, which gets the order under "myOrder".
									UserUtil.BUY_CLASSES_ORDER_STRING = "2";
									Intent intent = new Intent();
									intent.setClass(context,ConfirmPaySuccessActivity.class);
									Bundle bundle = new Bundle();
									bundle.putSerializable("myOrder", mBuyDetial);
									intent.putExtras(bundle);
									startActivity(intent);
								} else {
									AlertDialog.Builder builder = new AlertDialog.Builder(ConfirmMonthPayWayActivity.this);
									builder.setMessage("支付失败");
									builder.setIcon(R.drawable.infoicon);							
									// The positive button only closes the dialog; the negative
									// one, "重新支付", opens the order list instead of retrying here.
									builder.setPositiveButton("取消", new DialogInterface.OnClickListener(){
										public void onClick(DialogInterface dialog, int whichButton){
											dialog.dismiss();
										}
									});
									
									builder.setNegativeButton("重新支付", new DialogInterface.OnClickListener(){
										public void onClick(DialogInterface dialog, int whichButton){
											Intent intent = new Intent();
											intent.setClass(context, MyOrderPageActivity.class);
											startActivity(intent);
										}
									});
									builder.show();
								}
							}
						} catch (Exception e) {
							// Any failure in parsing or showing the result falls back to a dialog
							// with the unparsed result text.
							e.printStackTrace();
							BaseHelper.showDialog(ConfirmMonthPayWayActivity.this, "提示",
									strRet, R.drawable.infoicon);
						}

						break;
					}
					default:
						break;
					}
				};
			};
		}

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
			// Alipay payment happens outside the app: the built URL opens in whatever app handles
			// ACTION_VIEW.
			Uri uri = Uri.parse(getUrl());
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(it);
			break;
		case R.id.rl_select_weixin:
			// WeChat payment is not offered; the user only sees a "coming soon" notice.
			MyToast.showDialog(context, "近期上线");
			break;
		default:
			break;
		}
		
	}
	/**
	 * Turns cancelling a dialog into a back key press on the given activity, passing a null
	 * KeyEvent.
	 */
	public static class AlixOnCancelListener implements
	DialogInterface.OnCancelListener {
		Activity mcontext;

		public AlixOnCancelListener(Activity context) {
			mcontext = context;
		}

		public void onCancel(DialogInterface dialog) {
			mcontext.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		}
}
	/**
	 * Dismisses the progress dialog and sets it to null so a second call does nothing; an
	 * exception from dismiss is printed, not rethrown.
	 */
	public void closeProgress() {
		try {
			if (mProgress != null) {
				mProgress.dismiss();
				mProgress = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Returns the fixed RSA sign type as a quoted key=value parameter.
	 */
	private String getSignType() {
		return "sign_type=\"RSA\"";
	}

	@SuppressWarnings("unused")
	private String getUrl() {
		// The user id goes right after the prefix, and the order number serves as both
		// out_trade_no and subject; mBuyDetial must be non-null here.
		String url = IConstants.MOnthCardPay
				+ UserInfo.userIdString + "&total_fee="
				+ mBuyDetial.getmMoneySum() + "&out_trade_no="
				+ mBuyDetial.getmOrderNumber()+"&subject="+mBuyDetial.getmOrderNumber();
		Log.e("urlllllzhifu", url);
		return url;
	}
}
