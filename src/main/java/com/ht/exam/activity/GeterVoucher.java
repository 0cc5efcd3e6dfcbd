/*
 * Lets a user exchange points for vouchers or activate a voucher with a card number and password,
 * and shows the available vouchers in a list. initView builds the shared Handler first, then
 * starts a voucher-list request and a points request. Each network task gets that Handler and
 * reports back by message code: 1 fills the list, 7 refreshes the points label, and 8 ends an
 * exchange or activation. Tapping a list row sends an exchange request priced at ten points per
 * unit of the voucher's par value. The two tab buttons only switch which panel is visible and
 * restyle the buttons.
 */
package com.ht.exam.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ht.exam.R;
import com.ht.exam.activity.http.ShopDaiJinJuan_DuiHaunTask;
import com.ht.exam.activity.http.ShopDaiJinJuan_JiFenTask;
import com.ht.exam.activity.http.ShopDaiJinJuan_JiHuoTask;
import com.ht.exam.activity.http.ShopDaiJinJuan_OneTask;
import com.ht.exam.common.AppConfig;
import com.ht.exam.json.GetVoucherParser;
import com.ht.exam.model.GetVoucher;
import com.ht.exam.model.UserInfo;
import com.ht.exam.util.MyToast;
import com.ht.exam.util.Preference;
import com.ht.exam.util.StringUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The lint suppression covers the anonymous Handler built in initHandler, which keeps an implicit
 * reference to this activity.
 */
@SuppressLint("HandlerLeak")
public class GeterVoucher extends CommonActivity implements View.OnClickListener,AdapterView.OnItemClickListener,View.OnTouchListener{
	private static final int NUMBER_END = 110;
	private static final int POINT_END_STRING = 111;
	private Button mPointVoucher, mNumberVoucher, mSubmit;
	private TextView mPoint;
	private ListView mListView;
	private VoucherAdapter mAdapter;
	private EditText mUserName, mPassWord;
	private LinearLayout mNumberLayout;
	private RelativeLayout mPointLayout;
	private Handler mHandler;
	private String canch;
	private ProgressDialog mDialog;
	private Button back;
	private TextView title;
	/**
	 * Taken from the launching intent's "isUse" extra and false when the extra is absent.
	 */
	private boolean isClick=false;
	private boolean isPoint=true;
	private Context context=this;
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.layout_geter_voucher);
		isClick=this.getIntent().getBooleanExtra("isUse", false);
	}

	@Override
	protected void initView() {
		mPointVoucher = (Button) findViewById(R.id.point_voucher);
		mNumberVoucher = (Button) findViewById(R.id.num_voucher);
		mPoint = (TextView) findViewById(R.id.gv_point);
		mListView = (ListView) findViewById(R.id.getvoucher);
		mUserName = (EditText) findViewById(R.id.v_username);
		mPassWord = (EditText) findViewById(R.id.v_password);
		mSubmit = (Button) findViewById(R.id.v_submit);
		mPointLayout = (RelativeLayout) findViewById(R.id.layout_point);
		mNumberLayout = (LinearLayout) findViewById(R.id.number_voucher);
		back = (Button) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		title.setText("兑换代金券");
		// The Handler must exist before the two requests below, because each task is built with
		// mHandler. init must also run first so that mAdapter exists when message 1 arrives.
		initHandler();
		init();
		setHttp();
		jifenHttp();
		// Adds this activity to LoginActivity's static activity list.
		LoginActivity.activities.add(this);
	}

	@Override
	protected void initData() {
		mPointVoucher.setOnClickListener(this);
		mNumberVoucher.setOnClickListener(this);
		mSubmit.setOnClickListener(this);
		mListView.setOnItemClickListener(this);
		back.setOnClickListener(this);
	}

	private void setHttp() {
		canch = AppConfig.SDCARD_DIR;
		if (StringUtil.isNetConnected(context)) {
			Map<String, String> map = new HashMap<String, String>();
			// The voucher-list request sends a single fixed parameter, div set to "0".
			map.put("div", "0");
			new ShopDaiJinJuan_OneTask(mHandler).execute(map);
		} else {
			MyToast.show(context, "网络连接失败");
		}
	}
	
	private void jifenHttp(){
		// The points lookup is keyed by the user name stored in Preference. Unlike setHttp, this
		// request does not check connectivity first.
		String userName=Preference.getUserName(context);
		Map<String,String> map=new HashMap<String,String>();
		map.put("cl_userName", userName);
		new ShopDaiJinJuan_JiFenTask(mHandler).execute(map);
	}
    
	/**
	 * 兑换
	 * */
	private void jifenDHHttp(String userid,String integrat,String voucherid){
		// Sends the user id, the points cost as a string, and the voucher id. The reply comes back
		// to mHandler as message 8.
		Map<String,String> map=new HashMap<String,String>();
		map.put("userid", userid);
		map.put("integrat", integrat);
		map.put("voucherid", voucherid);
		new ShopDaiJinJuan_DuiHaunTask(mHandler).execute(map);
	}
	
	/**
	 * The activation request pairs the static user id with the typed card number and password. Its
	 * reply also arrives as message 8.
	 */
	private void jifenJHHttp(String userid,String cardnum,String password){
		Map<String,String> map=new HashMap<String,String>();
		map.put("userid", userid);
		map.put("cardnum",cardnum);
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
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		case R.id.point_voucher:
			// INVISIBLE rather than GONE keeps the hidden panel's space, so both panels share one
			// area of the layout.
			mNumberLayout.setVisibility(View.INVISIBLE);
			mPointLayout.setVisibility(View.VISIBLE);
			changeBtn(v);
			break;
		case R.id.num_voucher:
			mNumberLayout.setVisibility(View.VISIBLE);
			mPointLayout.setVisibility(View.INVISIBLE);
			changeBtn(v);
			break;
		case R.id.v_submit:
			String cardString=mUserName.getText().toString();
			String pwdString=mPassWord.getText().toString();
			// The request runs only when both fields are non-empty. Otherwise the tap does nothing
			// and gives no feedback.
			if(cardString.length()>0&&pwdString.length()>0){
				jifenJHHttp(UserInfo.userIdString, cardString, pwdString);
				// The spinner stays up until message 8 calls cancelDialog.
				dialogShow("正在为您兑换...");
			}
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
			if(mAdapter.getList()!=null){
				// The points cost is par times ten, so a par of 5 costs 50 points. getView shows
				// the same figure.
				int point=mAdapter.getList().get(position).getPar()*10;
				String pointstr=String.valueOf(point);
				jifenDHHttp(UserInfo.userIdString, pointstr, mAdapter.getList().get(position).getVoucherid());
			}
	}
	@Override
		public boolean onTouch(View v, MotionEvent event) {
			return false;
		}
	private void init() {
		mListView.setDividerHeight(0);
		// The adapter is created here but is only attached to the ListView when message 1 delivers
		// data.
		mAdapter = new VoucherAdapter(getApplicationContext());
		mPointVoucher.setBackgroundResource(R.drawable.dai_left_click);
		mPointVoucher.setTextColor(getResources().getColor(R.color.white));
		// Shows the static UserInfo.userPoint value until message 7 refreshes it.
		mPoint.setText(UserInfo.userPoint+"积分");
	}
	
	public class VoucherAdapter extends BaseAdapter{

		private ArrayList<GetVoucher> mList;
		private LayoutInflater mInflater;
		public VoucherAdapter(Context context){
			mInflater=LayoutInflater.from(context);
		}
		public void setList(ArrayList<GetVoucher> list){
			mList = list;
		}
		public ArrayList<GetVoucher> getList(){
			// The result is the same as returning mList directly, so it is null before setList is
			// called.
			return (mList != null) ? mList : null;
		}
		
		
		@Override
		public int getCount() {
			return (mList != null) ? mList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			if (mList != null) {
				return mList.get(position);
			}
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder=null;
			// A recycled row without a tag gets inflated again, so every row that reaches the else
			// branch has a ViewHolder.
			if(convertView==null||convertView.getTag()==null){
				convertView=mInflater.inflate(R.layout.geter_voucher_item, null);
				viewHolder=new ViewHolder(convertView);
				convertView.setTag(viewHolder);
			}
			else {
				viewHolder=(ViewHolder) convertView.getTag();
			}
			viewHolder.getmMoney().setText(String.valueOf(mList.get(position).getPar()));
			viewHolder.getmPrice().setText(String.valueOf(mList.get(position).getPrice()));
			// The end time is shown as a number followed by a day suffix.
			viewHolder.getmTIme().setText(mList.get(position).getEndtime() + "天");
			// Uses the same par times ten rule as onItemClick, so the price shown matches the
			// amount sent.
			viewHolder.getmPoin().setText(mList.get(position).getPar() * 10 + "积分");
			return convertView;
		}
		
		public class ViewHolder{
			private TextView mMoney, mTIme, mPrice,mPoin;
			public ViewHolder(View view) {
				mMoney = (TextView) view.findViewById(R.id.v_money);
				mTIme = (TextView) view.findViewById(R.id.endtime);
				mPrice = (TextView) view.findViewById(R.id.v_price);
				mPoin=(TextView)view.findViewById(R.id.point);
			}
			public TextView getmPoin() {
				return mPoin;
			}
			public void setmPoin(TextView mPoin) {
				this.mPoin = mPoin;
			}
			public TextView getmMoney() {
				return mMoney;
			}
			public void setmMoney(TextView mMoney) {
				this.mMoney = mMoney;
			}
			public TextView getmTIme() {
				return mTIme;
			}
			public void setmTIme(TextView mTIme) {
				this.mTIme = mTIme;
			}
			public TextView getmPrice() {
				return mPrice;
			}
			public void setmPrice(TextView mPrice) {
				this.mPrice = mPrice;
			}
		}
	}
	
	public void toast(String msg, int time) {
		Toast.makeText(this, msg, time).show();
	}
	
	private void initHandler() {
		// Because no Looper is passed, the Handler binds to the thread that calls initHandler.
		// Messages are then handled on that thread.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					ArrayList<GetVoucher> list = (ArrayList<GetVoucher>) msg.obj;
					// A null list keeps the previous data. Calling setAdapter again rebinds the
					// ListView to the new list.
					if (list != null) {
						mAdapter.setList(list);
						mListView.setAdapter(mAdapter);
					}
					break;
				case 7:
					// Re-reads the static UserInfo.userPoint instead of msg.obj, so whatever sent
					// message 7 must have updated that field first.
					mPoint.setText(UserInfo.userPoint+"积分");
					break;
				case 8:
					String typeString=(String)msg.obj;
					cancelDialog();
					// Only "1" counts as success and any other string shows the failure toast. A
					// duration of 1 equals Toast.LENGTH_LONG.
					if(typeString.equals("1")){
						toast("兑换成功", 1);
					}else{
						toast("兑换失败", 1);
					}
					// Both fields are cleared whatever the outcome. The points are then requested
					// again because an exchange or activation may have changed them.
					mUserName.setText("");
					mPassWord.setText("");
					jifenHttp();
					break;
				}
			}
		};
	}
	
	private ArrayList<?> getList(String json) {
		GetVoucherParser parser = new GetVoucherParser();
		ArrayList<GetVoucher> list = parser
				.parser(json);
		
		return list;

	}

	private Map<String, ?> getMap(String json) {
		return null;
	}
	
	/**
	 * Gives the tapped button the highlighted background and white text, and the other button the
	 * plain style. Any other view leaves both buttons unchanged.
	 */
	private void changeBtn(View v) {
		if (v == mPointVoucher) {
			mPointVoucher.setBackgroundResource(R.drawable.dai_left_click);
			mNumberVoucher.setBackgroundResource(R.drawable.dai_right_click_bg);
			mPointVoucher.setTextColor(getResources().getColor(R.color.white));
			mNumberVoucher.setTextColor(getResources().getColor(R.color.login_c));
			
			
		} else if (v == mNumberVoucher) {
			mPointVoucher.setBackgroundResource(R.drawable.dai_left_click_bg);
			mNumberVoucher.setBackgroundResource(R.drawable.dai_right_click);
			mPointVoucher.setTextColor(getResources().getColor(R.color.login_c));
			mNumberVoucher.setTextColor(getResources().getColor(R.color.white));
		}
	}
	
	/**
	 * Ends the analytics page "MainScreen", which pairs with the page start in onResume.
	 */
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
	 * Each call creates a new dialog and overwrites mDialog, so cancelDialog can only dismiss the
	 * most recent one.
	 */
	public void dialogShow(String text){
		mDialog=new ProgressDialog(this);
		mDialog.setMessage(text);
		mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mDialog.show();
	}
	
	public void cancelDialog(){
		if(mDialog!=null){
			mDialog.dismiss();
		}
	}
	
	
}
