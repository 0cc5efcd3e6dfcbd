/*
 * Shows the receipt after a successful payment: the pay method from the "payway" extra, the order
 * number and paid sum from the OrderBuyDetial in "myOrder", and the device's current time as the
 * pay time. The back button and the shop link both set UserInfo.toHomeType and open the home page
 * with the remaining days, while the course link opens ClassActivity.
 */
package com.ht.exam.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.model.OrderBuyDetial;
import com.ht.exam.model.UserInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 支付成功界面
 */
public class ConfirmPaySuccessActivity extends CommonActivity implements
		View.OnClickListener 
		{
	private Button back;
	private TextView title;
	private TextView tv_goshop;
	private TextView tv_gomycourse;
	private TextView tv_course_payway;
	private TextView tv_course_payorder;
	private TextView tv_course_paytime;
	private TextView tv_course_payprice;
	ListView tv_course_title;
	private OrderBuyDetial mBuyDetial;
	/**
	 * Set in initData and used by onClick, so clicks rely on initData having run.
	 */
	private ConfirmPaySuccessActivity mContext;
	private String payWay;
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.confirm_paysuccess);
	}

	@Override
	protected void initView() {
		back = (Button) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		tv_goshop = (TextView) findViewById(R.id.tv_goshop);
		tv_gomycourse = (TextView) findViewById(R.id.tv_gomycourse);
		tv_course_title = (ListView) findViewById(R.id.lv_select_weixin);		
		tv_course_payway = (TextView) findViewById(R.id.tv_course_payway);
		tv_course_payorder = (TextView) findViewById(R.id.tv_course_payorder);
		tv_course_paytime = (TextView) findViewById(R.id.tv_course_paytime);
		tv_course_payprice = (TextView) findViewById(R.id.tv_course_payprice);
		// Read here but shown in initData, so initView must run first.
		payWay=this.getIntent().getStringExtra("payway");
	}

	@Override
	protected void initData() {
		title.setText("购买成功");
		tv_goshop.setText("商城首页");
		tv_gomycourse.setText("我的课程");
		mContext=this;
		// The extra must be present, since its order number is read straight away.
		mBuyDetial=(OrderBuyDetial) getIntent().getSerializableExtra("myOrder");
		tv_course_payway.setText(payWay);
		tv_course_payorder.setText(mBuyDetial.getmOrderNumber());
		// Shows the device's local time at display, not a time from the server.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日    HH:mm:ss");		
		Date curDate = new Date(System.currentTimeMillis());//获取当前时间		
		String payTime = formatter.format(curDate);
		tv_course_paytime.setText(payTime);
		tv_course_payprice.setText(mBuyDetial.getmMoneySum());
		tv_course_title.setAdapter(new MyAdapter(this));
	}

	@Override
	protected void initEvent() {
		back.setOnClickListener(this);
		tv_goshop.setOnClickListener(this);
		tv_gomycourse.setOnClickListener(this);
	}

	/**
	 * This screen needs no network loading.
	 */
	@Override
	protected void initNetLoading() {
		
	}

	@Override
	public void onClick(View v) {
		Intent intent=new Intent();
		switch (v.getId()) {
		// Back does not finish this screen; like the shop link, it opens the home page.
		case R.id.back:
			UserInfo.toHomeType="putongCourse";
			intent.setClass(mContext, HomePageActivity.class);
			intent.putExtra("monthRemain", UserInfo.remainDays);
			startActivity(intent);
			
			break;
		case R.id.tv_goshop:
			UserInfo.toHomeType="putongCourse";
			intent.setClass(mContext, HomePageActivity.class);
			intent.putExtra("monthRemain", UserInfo.remainDays);
			startActivity(intent);
			break;
		case R.id.tv_gomycourse:
			intent.setClass(mContext, ClassActivity.class);
			intent.putExtra("title", "普通课程");
			startActivity(intent);
			break;
		}
	}

}
