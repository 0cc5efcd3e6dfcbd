/*
 * Shows a screen of four buttons for getting vouchers. onCreate loads the layout, reads the
 * "isUse" extra, looks up the buttons and then attaches this activity as their click listener.
 * onClick picks an action from the clicked view's id: going back to NewUserVoucher2, or opening
 * the rules, card-number recharge or points-exchange screens.
 */
package com.ht.exam.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import com.ht.exam.R;

public class NewGeterVoucher extends Activity implements View.OnClickListener{

	private Button back;
	private Button voucher_guize;
	private Button iv_kahaochongzhi;
	private Button iv_jifenduihuan;
	
	private Context context;
	// 判断是否从使用优惠券进来
	private boolean isClick = false;
	private Handler mHandler;

	{
		// The instance initializer runs during construction, so context refers to this activity
		// before onCreate is called.
		this.context = this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_layout_geter_voucher);
		// The extra defaults to false when the starting intent does not carry "isUse".
		isClick = getIntent().getBooleanExtra("isUse", false);
		// initView must run before initEvent, because initEvent calls setOnClickListener on the
		// buttons that initView looks up.
		initView();
		initEvent();

		// Registers this instance in the static list held by LoginActivity.
		LoginActivity.activities.add(this);
	}

	private void initView() 
	{
		back = (Button)findViewById(R.id.back);
		voucher_guize = (Button)findViewById(R.id.voucher_guize);
		iv_kahaochongzhi = (Button)findViewById(R.id.iv_kahaochongzhi);
		iv_jifenduihuan = (Button)findViewById(R.id.iv_jifenduihuan);
	}

	private void initEvent()
	{
		back.setOnClickListener(this);
		voucher_guize.setOnClickListener(this);
		iv_kahaochongzhi.setOnClickListener(this);
		iv_jifenduihuan.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
		case R.id.back:
			 // Back does not finish this screen; it starts NewUserVoucher2 and plays the
			 // previous-page enter and exit animations.
			 Intent intent3 = new Intent(this,NewUserVoucher2.class);
			 startActivity(intent3);
			 overridePendingTransition(R.anim.anim_previous_enter, R.anim.anim_previous_exit);
			break;
		case R.id.voucher_guize://优惠券规则
			Intent brodCastIntent = new Intent(getApplicationContext(),BrodCastActivity.class);
			// The "type" extra is set to "voucher" for BrodCastActivity.
			brodCastIntent.putExtra("type", "voucher");
			startActivity(brodCastIntent);

			break;
		case R.id.iv_kahaochongzhi://卡号充值
			Intent intent = new Intent();
			intent.setClass(getApplicationContext(), VoucherRechargeActivivty.class);
			startActivity(intent);

			break;
		case R.id.iv_jifenduihuan://积分兑换
			Intent intent2 = new Intent();
			intent2.setClass(getApplicationContext(), VoucherExchangeActivivty.class);
			startActivity(intent2);

			break;
		}
	}
	

}
