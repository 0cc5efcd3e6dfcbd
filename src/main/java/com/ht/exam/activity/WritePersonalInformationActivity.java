/*
 * Collects a name, phone number, address and postcode, posts them as an "update" request through
 * UserNewsTask, and shows a non-cancelable spinner until the handler gets a result code. On code 1
 * the submitted values are copied into static UserInfo fields and the screen finishes with result
 * code 331. Codes 2 and 3 only close the dialog and show a toast. The dialog, the handler and the
 * four submitted strings are shared between the submit path and the response path. The dialog is
 * created in initEvent, which also registers the submit listener.
 */
package com.ht.exam.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.activity.http.UserNewsTask;
import com.ht.exam.model.UserInfo;
import com.ht.exam.util.MyToast;
import com.ht.exam.util.Preference;
import com.ht.exam.util.StringUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 个人资料类，实现对个人信息设置和管理
 */
public class WritePersonalInformationActivity extends CommonActivity implements
		View.OnClickListener, View.OnFocusChangeListener {
	private Context context = this;
	private TextView mTitle;
	private Button backBtn;
	private Button sendBackBtn;// 提交
	private EditText content;
	private String userContent;

	private EditText mUserName;
	private EditText mPhone;
	private EditText mAddress;
	private EditText mPostcode;

	/**
	 * Snapshot of the form taken when submit is pressed; setUserInfo and onResultForOrder read
	 * these values later, not the live field text.
	 */
	private String username;
	private String usermobile;
	private String ZipCode;
	private String useraddress;
	private ProgressDialog pd = null;
	private SharedPreferences userLoginStatus;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.personal_information_activity);
	}

	@Override
	protected void initView() {
		LoginActivity.activities.add(WritePersonalInformationActivity.this);
		userLoginStatus = getSharedPreferences("userInfo", MODE_PRIVATE);

	}

	@Override
	protected void initData() {
		mTitle = (TextView) findViewById(R.id.fapiao_title_name);
		backBtn = (Button) findViewById(R.id.fapiao_back);
		sendBackBtn = (Button) findViewById(R.id.fapiao_btnSubmit);
		content = (EditText) findViewById(R.id.txtContent);
		mUserName = (EditText) findViewById(R.id.username);
		mPhone = (EditText) findViewById(R.id.phone);
		mAddress = (EditText) findViewById(R.id.address);
		mPostcode = (EditText) findViewById(R.id.postcode);

		mTitle.setText("个人信息");
	}

	@Override
	protected void initEvent() {
		backBtn.setOnClickListener(this);
		sendBackBtn.setOnClickListener(this);
		mUserName.setOnFocusChangeListener(this);
		mPhone.setOnFocusChangeListener(this);
		mAddress.setOnFocusChangeListener(this);
		mPostcode.setOnFocusChangeListener(this);
		pd = new ProgressDialog(context);

		init();
	}
	public void showProgress() {
		pd.setMessage("信息修改中...");
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// Not cancelable, so only a handler message with code 1, 2 or 3 closes it.
		pd.setCancelable(false);
		pd.show();
	}

	@Override
	protected void initNetLoading() {

	}

	/**
	 * 提交个人信息修改请求
	 */
	@SuppressWarnings("unchecked")
	private void setHttp() {
		// When offline, no request is sent and no dialog is shown; only the toast appears.
		if (StringUtil.isNetConnected(context)) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("do", "update");
			map.put("UserReName", username);
			map.put("usermobile", usermobile);
			map.put("useraddress", useraddress);
			map.put("ZipCode", ZipCode);
			// The user id comes from Preference, not from the userLoginStatus preferences opened
			// in initView.
			map.put("userid", Preference.getUserId(context));
			// The task starts before the dialog is shown. The handler was created on the main
			// thread and this code also runs there, so a reply cannot be handled before show()
			// returns.
			new UserNewsTask(handler).execute(map);
			showProgress();
		} else {
			MyToast.show(context, "网络连接失败");
		}
	}

	// 设置接受后台数据的handler
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Any code other than 1, 2 or 3 is ignored and leaves the dialog showing.
			switch (msg.what) {
			// 修改成功
			case 1:
				pd.dismiss();
				MyToast.show(context, "修改成功");
				// The static fields must be copied before onResultForOrder, because that call may
				// finish the activity.
				setUserInfo();
				onResultForOrder();
				break;
			// 修改失败
			case 2:
				pd.dismiss();
				MyToast.show(context, "修改失败");
				break;
			// 网络异常
			case 3:
				pd.dismiss();
				MyToast.show(context, "网络故障");
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.fapiao_back:
			onBackPressed();
			break;
		case R.id.fapiao_btnSubmit:
			// getText().toString() never yields null, so an empty field is sent as an empty string
			// and the null check in onResultForOrder still passes.
			username = mUserName.getText().toString();
			usermobile = mPhone.getText().toString();
			useraddress = mAddress.getText().toString();
			ZipCode = mPostcode.getText().toString();
			// UserInfo is updated only after the server reports success.
			setHttp();
			break;
		}
	}

	/**
	 * These static fields are visible to other screens once a save has succeeded.
	 */
	private void setUserInfo() {
		UserInfo.UserReName = username;
		UserInfo.userMobile = usermobile;
		UserInfo.UserAddRess = useraddress;
		UserInfo.ZipCode = ZipCode;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Each field switches only its own background. Moving focus from one field to another
		// gives two calls: one with hasFocus false and one with true.
		switch (v.getId()) {
		// 真实姓名
		case R.id.username:
			if (hasFocus) {
				mUserName.setBackgroundResource(R.drawable.login_info_bg_red);
			} else {
				mUserName.setBackgroundResource(R.drawable.login_info_bg);
			}
			break;
		case R.id.phone:
			if (hasFocus) {
				mPhone.setBackgroundResource(R.drawable.login_info_bg_red);
			} else {
				mPhone.setBackgroundResource(R.drawable.login_info_bg);
			}
			break;
		case R.id.address:
			if (hasFocus) {
				mAddress.setBackgroundResource(R.drawable.login_info_bg_red);
			} else {
				mAddress.setBackgroundResource(R.drawable.login_info_bg);
			}
			break;
		case R.id.postcode:
			if (hasFocus) {
				mPostcode.setBackgroundResource(R.drawable.login_info_bg_red);
			} else {
				mPostcode.setBackgroundResource(R.drawable.login_info_bg);
			}
			break;
		}
	}

	private void init() {
		if (!StringUtil.isNetConnected(context)) {
			return;
		}
	}

	/**
	 * 友盟单页统计
	 */
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("MainScreen");
	}

	/**
	 * 友盟单页统计
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("MainScreen");
	}

	/**
	 * 发票页面回调数据
	 */
	private void onResultForOrder() {
		// These fields stay null only if submit was never pressed. After any submit they hold
		// strings, possibly empty, so this branch is taken.
		if ((username != null) && (usermobile != null) && (useraddress != null) && (ZipCode != null)) {
			Intent intent = new Intent();
			// 331 is the result code the caller checks. The empty intent carries no data.
			setResult(331, intent);
			finish();
		} else {
			Log.e("WritePersona", "empty the order!!");
		}
	}

}
