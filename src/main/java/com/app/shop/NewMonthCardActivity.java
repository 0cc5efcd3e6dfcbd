/*
 * Shows the month-card offers, or the user's remaining month-card days, and turns a tapped offer
 * into an order. onCreate runs initView, which binds views and submits parserIn to a thread pool
 * to fetch the user's card info, and initData, which starts NewMonthCardShopTask for the offer
 * list. Both report to the shared handler by message code: 0 remaining days, 2 and 3 loading
 * states, 40 the offer list, 7 an order result. A row tap by a logged-in user shows a progress
 * dialog and starts ConfirmMonthOrderTask; case 7 then opens ConfirmMonthPayWayActivity with the
 * order and the tapped row's name, effectDate and price.
 */
package com.app.shop;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.activity.ConfirmMonthPayWayActivity;
import com.ht.exam.activity.HomePageActivity;
import com.ht.exam.activity.LoginActivity;
import com.ht.exam.activity.MonthCardActiivty;
import com.ht.exam.activity.http.ConfirmMonthOrderTask;
import com.ht.exam.activity.http.NewMonthCardShopTask;
import com.ht.exam.bean.MonthCardClass;
import com.ht.exam.common.AppConfig;
import com.ht.exam.common.IConstants;
import com.ht.exam.domain.MonthCardInfo;
import com.ht.exam.json.MyClassParser;
import com.ht.exam.model.OrderBuyDetial;
import com.ht.exam.model.UserInfo;
import com.ht.exam.util.HttpDownload;
import com.ht.exam.util.HttpDownloadException;
import com.ht.exam.util.MyToast;
import com.ht.exam.util.Preference;
import com.ht.exam.util.StringUtil;
import com.ht.exam.util.ThreadPoolWrap;
import com.ht.exam.util.UserUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewMonthCardActivity extends Activity implements View.OnClickListener ,AdapterView.OnItemClickListener{
	private NewMonthCardActivity mContext;
	private RelativeLayout mMonthCardList;
	private LinearLayout dengdai;
	private LinearLayout netNo;
	private LinearLayout dataNo;
	private RelativeLayout mRel;
	private Button shop_list_back;
	private Button voucher_guize;
	private RelativeLayout mRelmainOk;
	private TextView mRemainDay;
	private TextView mRemainDayOk;
	private ListView mListView;
	private RelativeLayout rl_month_course;
	private TextView tv_1;
	private TextView tv_2;
	private TextView tv_3;
	private MCardAdapter adapter;
	/**
	 * Assigned by the MCardAdapter constructor, so onItemClick indexes the same list the rows are
	 * drawn from.
	 */
	private List<MonthCardClass> mList;
	private String remainDay;
	/**
	 * Replaced on the pool thread by parserIn with the parsed result.
	 */
	private MonthCardInfo monthCardInfo = new MonthCardInfo();
	private SharedPreferences userLoginStatus;
	private List<MonthCardClass> list;
	private String name;
	private String effectDate;
	private String price2;
	private ProgressDialog mDialog;
	private TextView textView2;
	private TextView textView3;
	@Override
	protected void onCreate(Bundle arg0) {
		// Must come before setContentView, since window features are fixed once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(arg0);
		setContentView(R.layout.shop_new_car_buy_ok);
		mContext = this;
		initView();
		initData();
		initEvent();
	}
	private void initView() {
		mRel = (RelativeLayout) findViewById(R.id.shop_new_car_all);
		dengdai = (LinearLayout) findViewById(R.id.linearLayListLoading_dengdai);
		netNo = (LinearLayout) findViewById(R.id.linearLayListLoading_netNo);
		dataNo = (LinearLayout) findViewById(R.id.linearLayListLoading_dataNo);
		mListView = (ListView) findViewById(R.id.lv_shop_new_month);
		voucher_guize = (Button) findViewById(R.id.voucher_guize);
		mMonthCardList = (RelativeLayout) findViewById(R.id.rl_shop_new_monthcard_list);
		rl_month_course = (RelativeLayout) findViewById(R.id.rl_month_course);
		shop_list_back = (Button) findViewById(R.id.shop_list_back);
		mRelmainOk = (RelativeLayout) findViewById(R.id.rl_shop_new_monthcard_ok);
		mRemainDayOk = (TextView) findViewById(R.id.tv_shop_new_monthcard_remain);
		// Assigned before parserIn is submitted, because the pool thread reads it to build its
		// URL.
		userLoginStatus = Preference.getSharedPreferences(mContext
				.getApplicationContext());
		initEvent();
		//开启线程，进行数据的获取
		ThreadPoolWrap.getThreadPool().executeTask(parserIn);
	}

	private void initEvent() {
		mListView.setOnItemClickListener(this);
		shop_list_back.setOnClickListener(this);
		voucher_guize.setOnClickListener(this);

		rl_month_course.setOnClickListener(this);
	}
	
	private void initData() 
	{
		// Stores the SD card path and the user's id and name, then asks for the offer list with
		// "do" set to "getyueka" when online; the waiting layout stays up until the handler's case
		// 2, 3 or 40 replaces it.
		canch = AppConfig.SDCARD_DIR;				
		
		if (StringUtil.isNetConnected(mContext)) {
			userId = Preference.getUserId(mContext);
			userName = Preference.getUserName(mContext);
			Map<String, String> map = new HashMap<String, String>();
			map.put("do","getyueka");
			Log.e("map----1", "asdsada");
			new NewMonthCardShopTask(handler).execute(map);
			
			setLoady(1);
		} else {
			setLoady(2);
			MyToast.show(mContext, "网络连接失败");
		}
	}

	// 处理数据
	private Handler handler = new Handler() {
		// Created during construction on the main thread, so messages posted by the pool thread
		// and the tasks are handled there, where view updates are allowed.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				remainDay = ((MonthCardInfo)msg.obj).getRemainDays();
				Log.e("remainday", String.valueOf(remainDay));
				// The null check guards the parse; only a positive count swaps the offer list
				// (INVISIBLE keeps its space) for the remaining-days panel, e.g. "12" shows "12天".
				if (remainDay != null && Integer.parseInt(remainDay) > 0) {
					mMonthCardList.setVisibility(View.INVISIBLE);
					mRelmainOk.setVisibility(View.VISIBLE);
					mRemainDayOk.setText(getDay()+"天");
				}
				break;
			case 2:
				setLoady(2);
				break;
			case 3:
				setLoady(3);
				break;
			case 7:
				cancelDialog();
				OrderBuyDetial order = new OrderBuyDetial();
				order = (OrderBuyDetial) msg.obj;
				// The dialog opened by onItemClick is dismissed first, so it closes whether or not
				// an order came back.
				if (order == null) {
					MyToast.show(mContext, "获取订单失败");

				} else {
					Intent intent = new Intent();
					intent.setClass(mContext, ConfirmMonthPayWayActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("OrderTetail", order);
					intent.putExtras(bundle);
					intent.putExtra("title", name);
					intent.putExtra("shijian", effectDate);
					// The remaining days come from the static UserInfo.remainDays, not from this
					// screen's remainDay.
					intent.putExtra("monthDay", UserInfo.remainDays);
					intent.putExtra("Price", price2);
					startActivity(intent);
				}
				break;
			case 40:
				// 得到数据
				Bundle bundle = msg.getData();
				list = (ArrayList<MonthCardClass>) bundle.getSerializable("list");
				Log.e("list", list.toString());
				System.out.println("12121");
				// The adapter is created only on the first delivery; later deliveries just notify
				// the existing one.
				if(adapter == null)
				{
					adapter = new MCardAdapter(list);			
					mListView.setAdapter(adapter);
				}else
				{
					adapter.notifyDataSetChanged();
				}			
			
				setLoady(4);
				break;
			}
		}
	};
	// 输入解析数据
		private Runnable parserIn = new Runnable() {
			public void run() {
				String url = IConstants.MYCLASS_BAOYUEKA_INTERFACE;
				// The stored UserId defaults to an empty string when absent; it is appended to the
				// interface URL as the UserID parameter.
				String request = "UserID="
						+ userLoginStatus.getString("UserId", "");
				url += request;
				try {
					HttpDownload httpDown = new HttpDownload(url);
					MyClassParser parser = new MyClassParser();

					try {
						monthCardInfo = parser.parserInfo(httpDown.getContent());
						// A message is posted only for a non-null parse; on any caught exception
						// nothing is posted, so the remaining-days panel stays hidden.
						if (monthCardInfo != null) 
						{
							Message msg = Message.obtain();
							msg.obj = monthCardInfo;
							msg.what = 0;
							handler.sendMessage(msg);
						}
					} catch (IOException e) {
						e.printStackTrace();
					} catch (HttpDownloadException e) {
						e.printStackTrace();
					}
				} catch (MalformedURLException e) {
					e.printStackTrace();
				}
			}
		};
	
	/**
	 * mRel is the loading container: states 1 to 3 show it with one child visible (waiting, no
	 * network, no data), 4 hides the whole container, and any other value changes nothing.
	 */
	private void setLoady(int state) {
		// 1等待加载 2无网络 3无数据 4隐藏加载布局
		switch (state) {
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
	
	/**
	 * Parses remainDay on each call; its only caller is case 0, after remainDay has been checked
	 * to be a positive number.
	 */
	private int getDay() {
			
		return Integer.parseInt(remainDay);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shop_list_back:
			// When the screen was opened with push set to "PUSH", back goes to HomePageActivity
			// before this screen finishes.
			if ("PUSH".equals(getIntent().getStringExtra("push"))) {
				Intent intent = new Intent(this, HomePageActivity.class);
				startActivity(intent);
			}
			finish();
			break;
		case R.id.rl_month_course:
			// Logs an analytics event, then opens ShopListClassActivity with a title and "haha"
			// set to "baoyueka".
			MobclickAgent.onEvent(this, "MonthCardCourse");
			Intent toShopMonth=new Intent(this, ShopListClassActivity.class);
			toShopMonth.putExtra("title","包月卡课程");
			toShopMonth.putExtra("haha", "baoyueka");
			startActivity(toShopMonth);
			break;
		case R.id.voucher_guize:
			Intent intent=new Intent(this, MonthCardActiivty.class);
			startActivity(intent);
			break;
		}
	}
	private String canch;
	private String userId;
	private String userName;
	private String strUserid;
	private String strName;
	private String strPassword;
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (UserUtil.isLoginSuccess(mContext)) {
		// Rows 0 to 3 map to loadOrder through loadOrder3, which differ only in the cardInfo
		// value; any later row starts no order.
		if (position == 0) {
			dialogShow("正在生成订单...请稍后");
			loadOrder();
		} else if (position == 1) {
			dialogShow("正在生成订单...请稍后");
			loadOrder1();
		} else if (position == 2) {
			dialogShow("正在生成订单...请稍后");
			loadOrder2();
		} else if (position == 3) {
			dialogShow("正在生成订单...请稍后");
			loadOrder3();
		} 
		// Read after the task starts, yet before case 7 can use them: this method and
		// handleMessage both run on the main thread, so the reply waits until this method returns.
		name = mList.get(position).getName();
		effectDate = mList.get(position).getEffectDate();
		price2 = mList.get(position).getFormerprice();
	}else {
		// A user who is not logged in is sent to LoginActivity and this screen closes.
		this.mContext.startActivity(new Intent(this.mContext,
				LoginActivity.class));
		finish();
	}
	
	if(adapter != null){
		adapter.notifyDataSetChanged();
	}
	}
	public void dialogShow(String str) {
		// Each call makes a new dialog; mDialog keeps only the latest, and that one is what
		// cancelDialog dismisses.
		mDialog = new ProgressDialog(mContext);
		mDialog.setMessage(str);
		mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mDialog.show();
	}

	public void cancelDialog() {
		// The null check lets this run before any dialog has been shown.
		if (mDialog != null) {
			mDialog.dismiss();
		}
	}
	
	private void loadOrder() {
		// Sends the user id and name from Preference, channel "android", payType "32" and cardInfo
		// "4"; when offline it closes the dialog opened by onItemClick and shows a toast, so the
		// spinner does not stay up.
		if (StringUtil.isNetConnected(mContext)) {
			Map<String, String> map1 = new HashMap<String, String>();
			map1.put("UserID", Preference.getUserId(mContext));
			map1.put("UserName", Preference.getUserName(mContext));
			map1.put("CardChannel", "android");
			map1.put("payType", "32");
			map1.put("cardInfo", "4");
			new ConfirmMonthOrderTask(handler).execute(map1);
		}else{
			cancelDialog();
			MyToast.show(mContext, "网络连接失败");
		}
	}
	
	private void loadOrder1() {
		if (StringUtil.isNetConnected(mContext)) {
			Map<String, String> map1 = new HashMap<String, String>();
			map1.put("UserID", Preference.getUserId(mContext));
			map1.put("UserName", Preference.getUserName(mContext));
			map1.put("CardChannel", "android");
			map1.put("payType", "32");
			// Same request as loadOrder, for row 1.
			map1.put("cardInfo", "5");
			new ConfirmMonthOrderTask(handler).execute(map1);
		}else{
			cancelDialog();
			MyToast.show(mContext, "网络连接失败");
		}
	}
	
	private void loadOrder2() {
		if (StringUtil.isNetConnected(mContext)) {
			Map<String, String> map1 = new HashMap<String, String>();
			map1.put("UserID", Preference.getUserId(mContext));
			map1.put("UserName", Preference.getUserName(mContext));
			map1.put("CardChannel", "android");
			map1.put("payType", "32");
			// Same request as loadOrder, for row 2.
			map1.put("cardInfo", "6");
			new ConfirmMonthOrderTask(handler).execute(map1);
		}else{
			cancelDialog();
			MyToast.show(mContext, "网络连接失败");
		}
	}

	private void loadOrder3() {
		if (StringUtil.isNetConnected(mContext)) {
			Map<String, String> map1 = new HashMap<String, String>();
			map1.put("UserID", Preference.getUserId(mContext));
			map1.put("UserName", Preference.getUserName(mContext));
			map1.put("CardChannel", "android");
			map1.put("payType", "32");
			// Same request as loadOrder, for row 3.
			map1.put("cardInfo", "7");
			new ConfirmMonthOrderTask(handler).execute(map1);
		}else{
			cancelDialog();
			MyToast.show(mContext, "网络连接失败");
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back mirrors the back button: it returns home for push launches, then finishes.
		if (keyCode==KeyEvent.KEYCODE_BACK||event.getKeyCode()==KeyEvent.KEYCODE_BACK) {
			if ("PUSH".equals(getIntent().getStringExtra("push"))) {
				Intent intent = new Intent(this, HomePageActivity.class);
				startActivity(intent);
			}
			finish();
		 }
		return super.onKeyDown(keyCode, event);
	}
	
	
	//数据适配器
	class MCardAdapter extends BaseAdapter implements ListAdapter
	{
		private int xianjia2;
		private TextView tv_old;

		/**
		 * Stores the list in the outer mList rather than a field of its own, so the adapter and
		 * onItemClick share one list.
		 */
		public MCardAdapter(List<MonthCardClass> list)
		{
			mList = list;
		}
		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position serves as the id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			xianjia2 = Integer.parseInt(mList.get(position).getActualPrice())-Integer.parseInt(mList.get(position).getFormerprice());
			// Rows are inflated once and reused through convertView; the ViewHolder stored as the
			// tag saves repeated findViewById calls.
			if (convertView == null) 
			{
				viewHolder = new ViewHolder();
				convertView = View.inflate(mContext, R.layout.monthcard_item, null);
				viewHolder.img = (ImageView) convertView.findViewById(R.id.img1);
				viewHolder.img2 = (ImageView) convertView.findViewById(R.id.img2);
				viewHolder.img3 = (ImageView) convertView.findViewById(R.id.img3);
				viewHolder.img4 = (ImageView) convertView.findViewById(R.id.img4);
				viewHolder.title = (TextView) convertView.findViewById(R.id.mcard_title);
				viewHolder.yuanjia = (TextView) convertView.findViewById(R.id.mcard_yuanjia);
				viewHolder.xianjia = (TextView) convertView.findViewById(R.id.tv_xianjia);
				convertView.setTag(viewHolder);
			}else
			{
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			String date = mList.get(position).getEffectDate();
			// effectDate is shown as a day count, e.g. name "A" and date "30" give "A(30天)".
			viewHolder.title.setText(mList.get(position).getName()+"("+date+"天)");
			// actualPrice appears as the struck-through original price and formerprice as the
			// current price.
			viewHolder.yuanjia.setText("原价: ¥"+mList.get(position).getActualPrice());
			viewHolder.xianjia.setText("¥"+mList.get(position).getFormerprice());
			// 原价加删除线
			viewHolder.yuanjia.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			
			// Rows 0 to 3 each show only their own badge image.
			if(position==0)
			{
				viewHolder.img.setVisibility(View.VISIBLE);
				viewHolder.img2.setVisibility(View.GONE);
				viewHolder.img3.setVisibility(View.GONE);
				viewHolder.img4.setVisibility(View.GONE);
			}else if(position==1)
			{
				viewHolder.img.setVisibility(View.GONE);
				viewHolder.img3.setVisibility(View.GONE);
				viewHolder.img4.setVisibility(View.GONE);
				viewHolder.img2.setVisibility(View.VISIBLE);
			}else if(position == 2)
			{
				viewHolder.img3.setVisibility(View.VISIBLE);
				viewHolder.img2.setVisibility(View.GONE);
				viewHolder.img.setVisibility(View.GONE);
				viewHolder.img4.setVisibility(View.GONE);
			}else if (position == 3) {
				viewHolder.img4.setVisibility(View.VISIBLE);
				viewHolder.img2.setVisibility(View.GONE);
				viewHolder.img3.setVisibility(View.GONE);
				viewHolder.img.setVisibility(View.GONE);
			}
			return convertView;
		}			
	}
	
	class ViewHolder
	{
		/**
		 * Child views of one row, cached on first inflation.
		 */
		ImageView img,img2,img3,img4;
		TextView title,yuanjia,xianjia;
	}
	String s = "";
	@Override
	protected void onResume() {
		// The analytics session and page timing are opened here and closed under the same page
		// name in onPause.
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("NewMonthCardActivity"); //统计页面
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("NewMonthCardActivity");
		super.onPause();
	}
	
}
