/*
 * Redeems a voucher card from a card number and an activation code. Submit sends the static user
 * id plus both fields through ShopDaiJinJuan_JiHuoTask and shows a spinner. The task answers on
 * mHandler with what 8 and a string result: "1" opens a success dialog that can open
 * NewUserVoucher2, and any other value shows a wrong-code toast. After each answer the fields are
 * cleared and ShopDaiJinJuan_JiFenTask is started with the stored user name. Its replies also
 * arrive at mHandler, where only what 8 is handled. Back opens NewGeterVoucher.
 */
package com.ht.exam.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ht.exam.R;
import com.ht.exam.activity.http.ShopDaiJinJuan_JiFenTask;
import com.ht.exam.activity.http.ShopDaiJinJuan_JiHuoTask;
import com.ht.exam.model.UserInfo;
import com.ht.exam.util.Preference;
import com.ht.exam.util.StringUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 代金券充值界面
 */
public class VoucherRechargeActivivty extends CommonActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, View.OnTouchListener {

	private Button mSubmit;
	private Button back, guize;

	private Handler mHandler;

	private EditText mUserName;
	private EditText mPassWord;

	private ProgressDialog mDialog;

	private Context context = this;

	private String canch;
	private boolean isClick=false;

	@Override
	protected void loadViewLayout() {

		setContentView(R.layout.activity_kahaochongzhi);
		
		Intent intent=getIntent();
		isClick=intent.getBooleanExtra("isUse",false);
	}

	@Override
	protected void initView() {

		back = (Button) findViewById(R.id.back);
		guize = (Button) findViewById(R.id.voucher_guize);
		mSubmit = (Button) findViewById(R.id.v_submit);
		mUserName = (EditText) findViewById(R.id.v_username);
		mPassWord = (EditText) findViewById(R.id.v_password);
		LoginActivity.activities.add(this);
		// The handler is built here so it exists before any submit can pass it to a task.
		initHandler();

	}

	@Override
	protected void initData() {
		
		mSubmit.setOnClickListener(this);
		back.setOnClickListener(this);
		guize.setOnClickListener(this);
	}

	/**
	 * Sends the user name stored in Preference under the key "cl_userName".
	 */
	private void jifenHttp() {
		String userName = Preference.getUserName(context);
		Map<String, String> map = new HashMap<String, String>();
		map.put("cl_userName", userName);
		new ShopDaiJinJuan_JiFenTask(mHandler).execute(map);
	}

	/**
	 * Packs user id, card number and code into the activation request; replies come back to
	 * mHandler.
	 */
	private void jifenJHHttp(String userid, String cardnum, String password) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("userid", userid);
		map.put("cardnum", cardnum);
		map.put("password", password);
		new ShopDaiJinJuan_JiHuoTask(mHandler).execute(map);
	}

	@Override
	protected void initEvent() {

	}

	@Override
	protected void initNetLoading() {

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			Intent intent = new Intent(VoucherRechargeActivivty.this,
					NewGeterVoucher.class);
			startActivity(intent);
			overridePendingTransition(R.anim.anim_previous_enter, R.anim.anim_previous_exit);
			break;
		case R.id.voucher_guize:

			Intent as = new Intent(getApplicationContext(),
					BrodCastActivity.class);
			as.putExtra("type", "voucher");
			startActivity(as);
			break;
		case R.id.v_submit:

			String cardString = mUserName.getText().toString();
			String pwdString = mPassWord.getText().toString();

			// Empty fields still reach the server here; empty input is reported only when the
			// reply arrives.
			if (cardString != null && pwdString != null) {
				jifenJHHttp(UserInfo.userIdString, cardString, pwdString);
				// The spinner stays up until the handler's cancelDialog runs on the what 8 reply.
				dialogShow("正在为您兑换...");
			}
			break;
		default:
			break;
		}

	}

	public void toast(String msg, int time) {

		Toast.makeText(VoucherRechargeActivivty.this, msg, time).show();
	}

	private void initHandler() {

		mHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {

				super.handleMessage(msg);

				switch (msg.what) {

				case 8:
					String typeString = (String) msg.obj;
					// The fields are read when the reply arrives, not when it was sent, so text
					// edited in between decides the empty check.
					String name = mUserName.getText().toString();
					String password = mPassWord.getText().toString();

					cancelDialog();

					// The empty check comes before the server result: if either field is empty,
					// even a "1" reply only shows the empty-input toast.
					if (!StringUtil.isEmptyOrNull(name)
							&& !StringUtil.isEmptyOrNull(password)) {
						if (typeString.equals("1")) {

							AlertDialog.Builder builder = new AlertDialog.Builder(VoucherRechargeActivivty.this);
							builder.setMessage("激活成功");
				           
									builder.setTitle("激活成功")  
							       .setPositiveButton("查看代金券", new DialogInterface.OnClickListener() {  
					                @Override  
					                public void onClick(DialogInterface dialog, int which) {  
					                	dialog.dismiss(); 
					                	Intent intent=new Intent(context,NewUserVoucher2.class);
					                	context.startActivity(intent); 
					                }  
							       })
							       .setNegativeButton("继续激活", new DialogInterface.OnClickListener() {  
							            @Override  
							            public void onClick(DialogInterface dialog, int which) {  
							                dialog.dismiss();  
							            }  
							       });  
							       builder.create().show();
							
						} else {

							// Duration 1 is Toast.LENGTH_LONG.
							toast("卡号或激活码错误", 1);
						}
					} else {

						toast("卡号或激活码为空", 1);
					}
					// These steps run after every what 8 reply, whether it succeeded, failed or
					// had empty fields.
					mUserName.setText("");
					mPassWord.setText("");
					jifenHttp();
					break;
				default:
					break;
				}
			}

		};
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

	/**
	 * Makes a new spinner on each call and stores only the latest, so cancelDialog dismisses the
	 * most recent one.
	 */
	public void dialogShow(String text) {

		mDialog = new ProgressDialog(VoucherRechargeActivivty.this);

		mDialog.setMessage(text);
		mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mDialog.show();
	}

	public void cancelDialog() {

		// Guards the case where no submit has happened yet.
		if (mDialog != null) {

			mDialog.dismiss();
		}

	}

}
