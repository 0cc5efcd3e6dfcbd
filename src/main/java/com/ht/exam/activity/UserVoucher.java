/*
 * Shows the signed-in user's vouchers in two tabs and, when opened in selection mode, returns a
 * picked voucher to the caller. initEvent fetches the vouchers through ShopDaiJinJuanTask using
 * the stored user id. The task reports back through mHandler: what 1 splits the vouchers by their
 * isLimit flag into useList and UnuseList and shows the first list, while 2 and 3 show the
 * no-network and no-data panels. The two tab buttons swap which list the single VoucherAdapter
 * holds, and isClick records which tab is showing. The fetch runs again on onRestart.
 */
package com.ht.exam.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ht.exam.R;
import com.ht.exam.activity.http.ShopDaiJinJuanTask;
import com.ht.exam.common.AppConfig;
import com.ht.exam.model.GetUserVoucher;
import com.ht.exam.util.MyToast;
import com.ht.exam.util.Preference;
import com.ht.exam.util.StringUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 我的代金卷
 */
public class UserVoucher extends CommonActivity implements AdapterView.OnItemClickListener, View.OnClickListener,
		View.OnTouchListener {

	private ListView mListView;
	private VoucherAdapter mAdapter;
	/**
	 * use and unUse are the two tab buttons; toGeter opens GeterVoucher.
	 */
	private Button use, unUse, back, guize,toGeter;
	private TextView title;

	private String canch, userid;
	/**
	 * Intent extra key that turns on selection mode; it is also the log tag in getTowList.
	 */
	public final static String ISVOUCHER_STRING = "voucher";
	private Handler mHandler;
	/**
	 * isClick is true while the first (use) tab is showing; isUse is true only when the starting
	 * intent asked for selection mode.
	 */
	private boolean isClick = true, isUse = false;

	private Context context = this;

	private LinearLayout dengdai;
	private LinearLayout netNo;
	private LinearLayout dataNo;
	private RelativeLayout mRel;
	
	/**
	 * useList holds vouchers whose isLimit is "1" and UnuseList holds the rest; both stay null
	 * until the first successful fetch.
	 */
	private ArrayList<GetUserVoucher> useList;
	private ArrayList<GetUserVoucher> UnuseList;
	
	/**
	 * Order amount passed in as "voucher_price", 0 when absent; onItemClick compares it with each
	 * voucher's getPrice().
	 */
	private int Price;
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.layout_voucher);
	}

	@Override
	protected void initView() {
		Intent intent=getIntent();
		boolean diss=intent.getBooleanExtra(ISVOUCHER_STRING,false);
		isUse=diss;
		
		Price=intent.getIntExtra("voucher_price",0);
		use = (Button) findViewById(R.id.use_voucher);
		unUse = (Button) findViewById(R.id.un_voucher);
		mListView = (ListView) findViewById(R.id.voucher_lv);
		
		toGeter= (Button) findViewById(R.id.to_geter_voucher);
		
		back = (Button) findViewById(R.id.voucher_back);
		guize = (Button) findViewById(R.id.voucher_guize);
		title = (TextView) findViewById(R.id.voucher_title_name);

		mRel = (RelativeLayout) findViewById(R.id.voucher_re2);
		dengdai = (LinearLayout) findViewById(R.id.linearLayListLoading_dengdai);
		netNo = (LinearLayout) findViewById(R.id.linearLayListLoading_netNo);
		dataNo = (LinearLayout) findViewById(R.id.linearLayListLoading_dataNo);
		
		title.setText("我的代金券");
	}

	@Override
	protected void initData() {

		back.setOnClickListener(this);
		guize.setOnClickListener(this);
		toGeter.setOnClickListener(this);
		use.setOnClickListener(this);
		unUse.setOnClickListener(this);
		mListView.setOnItemClickListener(this);
		mListView.setDividerHeight(0);
		initHandler();
		// Adds this screen to the shared static list kept by LoginActivity.
		LoginActivity.activities.add(this);
	}

	@Override
	protected void initNetLoading() {

	}

	@Override
	protected void initEvent() {
		// setHttp hands mHandler to the task, so initHandler (called from initData) must already
		// have run; mAdapter is created just after, before any reply can arrive.
		setHttp();
		init();
	}

	/**
	 * Creates the adapter and highlights the first tab; the adapter is attached to the list only
	 * by the handler or a tab click.
	 */
	private void init() {
		mAdapter = new VoucherAdapter(context);

		use.setTextColor(getResources().getColor(R.color.white));
		use.setBackgroundResource(R.drawable.dai_left_click);
	}

	/**
	 * Starts the fetch and shows the loading panel only when a network is present; offline it only
	 * shows a toast and leaves the panels as they were.
	 */
	private void setHttp() {
		canch = AppConfig.SDCARD_DIR;
		if (StringUtil.isNetConnected(context)) {
			userid = Preference.getUserId(context);
			Map<String, String> map = new HashMap<String, String>();
			map.put("userid", userid);
			new ShopDaiJinJuanTask(mHandler).execute(map);

			setLoady(1);
		} else {
			MyToast.show(context, "网络连接失败");
		}
	}
	
	/**
	 * Panel states: 1 loading, 2 no network, 3 no data, 4 hides the whole mRel overlay; any other
	 * value changes nothing.
	 */
	private void setLoady( int loadState){
		switch (loadState) {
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
		default:
			break;
		}
	}
	
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.voucher_guize:
			Intent as = new Intent(getApplicationContext(),
					BrodCastActivity.class);
			as.putExtra("type", "voucher");
			startActivity(as);
			break;
		case R.id.voucher_back:
			onBackPressed();
			break;
		case R.id.use_voucher:
			isClick = true;
			changeBtn(v);
			// An empty or null list is still handed to the adapter so the old rows disappear;
			// getCount then returns 0 and the toast only informs.
			if( useList == null || useList.size() == 0 )
			{
				toast("您还没有代金券",0);
			}
			mAdapter.setList(useList);
			mListView.setAdapter(mAdapter);
			mAdapter.notifyDataSetChanged();
			break;
		case R.id.un_voucher:
			isClick = false;
			changeBtn(v);
			if( UnuseList == null || UnuseList.size() == 0 )
			{
				toast("您还没有代金券",0);
			}
			mAdapter.setList(UnuseList);
			mListView.setAdapter(mAdapter);
			mAdapter.notifyDataSetChanged();
			break;
		case R.id.to_geter_voucher:
			Intent intent=new Intent();
			intent.setClass(getApplicationContext(), GeterVoucher.class);
			startActivity(intent);
			break;
		default:
			break;
		}

	}

	public void toast(String msg, int time) {
		// time is passed as the Toast duration, so 0 is LENGTH_SHORT and 1 is LENGTH_LONG.
		Toast.makeText(UserVoucher.this, msg, time).show();

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Picking is allowed only in selection mode and only from the first tab.
		if (isUse && isClick) {

			if (mAdapter != null) {
				ArrayList<GetUserVoucher> list = mAdapter.getList();
				if (list != null) {
					
					// The order amount must be strictly greater than the voucher's price. For
					// example, an amount of 100 against a voucher price of 100 is refused, while
					// 101 is accepted. The caller receives result code 333 with the voucher id and
					// its par value as "price_voucher".
					if(Price > list.get(position).getPrice())
					{
						Intent intent = new Intent();
						intent.putExtra("id", list.get(position).getId());
						intent.putExtra("price_voucher",list.get(position).getPar());
						setResult(333, intent);
						finish();
					}
					else
					{
						toast("订单金额不足,无法使用代金券",0);
					}
				}
			}

		}
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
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

	@Override
	protected void onRestart() {

		super.onRestart();
		setHttp();
	}

	@Override
	protected void onStart() {

		super.onStart();
	}

	@Override
	protected void onStop() {

		super.onStop();
	}

	private void initHandler() {
		mHandler = new Handler() {

			@SuppressLint("HandlerLeak")
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					// msg.obj is expected to be the voucher list built by the task.
					ArrayList<GetUserVoucher> list = (ArrayList<GetUserVoucher>) msg.obj;
					if (list != null) {
						getTowList(list);
						if( useList.size() == 0 )
						{
							toast("您还没有代金券",0);
						}
						// After every successful fetch, including a refetch from onRestart, the
						// first tab is shown again whichever tab was active.
						mAdapter.setList(useList);
						mListView.setAdapter(mAdapter);
						isClick = true;
						changeBtn(use);
					}
					// Hides the loading overlay even when the list was null, leaving the previous
					// lists in place.
					setLoady(4);
					break;
				case 2:

					setLoady(2);
					break;
				case 3:

					setLoady(3);
					break;
				default:
					break;
				}
			}

		};
	}

	/**
	 * Rebuilds both lists from scratch, so a repeated fetch replaces rather than appends; each
	 * voucher needs a non-null isLimit for the equals call.
	 */
	private void getTowList(ArrayList<GetUserVoucher> list) {
		
		 useList = new ArrayList<GetUserVoucher>();
		 UnuseList = new ArrayList<GetUserVoucher>();
		
		for(int i=0;i<list.size();i++)
		{
			if(list.get(i).getIsLimit().equals("1"))
			{
				useList.add(list.get(i));
			}
			else
			{
				UnuseList.add(list.get(i));
			}
		}
		Log.i(ISVOUCHER_STRING,"use="+useList.size()+"    unuse="+UnuseList.size());
		
		
	}

	/**
	 * Highlights the tapped tab and dims the other; any other view leaves both buttons unchanged.
	 */
	private void changeBtn(View view) {
		if (view == use) {
			use.setBackgroundResource(R.drawable.dai_left_click);
			unUse.setBackgroundResource(R.drawable.dai_right_click_bg);
			use.setTextColor(getResources().getColor(R.color.white));
			unUse.setTextColor(getResources().getColor(R.color.login_c));

		} else if (view == unUse) {

			use.setBackgroundResource(R.drawable.dai_left_click_bg);
			unUse.setBackgroundResource(R.drawable.dai_right_click);
			use.setTextColor(getResources().getColor(R.color.login_c));
			unUse.setTextColor(getResources().getColor(R.color.white));
		}
	}

	/**
	 * Holds whichever list setList was given, by reference; a null list shows no rows.
	 */
	public class VoucherAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		private ArrayList<GetUserVoucher> mList;

		public VoucherAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		public void setList(ArrayList<GetUserVoucher> list) {
			mList = list;
		}

		public ArrayList<GetUserVoucher> getList() {

			return mList != null ? mList : null;
		}

		@Override
		public int getCount() {
			return mList != null ? mList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return mList != null ? mList.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder viewHolder;

			// Reuses a recycled row only when it carries a ViewHolder tag; otherwise it inflates a
			// new row and tags it.
			if (convertView != null && convertView.getTag() != null) {

				viewHolder = (ViewHolder) convertView.getTag();
			} else {

				convertView = mInflater.inflate(R.layout.my_voucher, null);

				viewHolder = new ViewHolder(convertView);

				convertView.setTag(viewHolder);
			}

			// The money field shows the par value, and the price field shows the minimum-order
			// price that onItemClick checks.
			viewHolder.getmMoney().setText(mList.get(position).getPar() + "");
			viewHolder.getmPrice().setText(mList.get(position).getPrice() + "");
			viewHolder.getmTIme().setText(mList.get(position).getTime());

			return convertView;
		}

		/**
		 * Caches the three TextViews so findViewById runs once per inflated row instead of on
		 * every bind.
		 */
		public class ViewHolder {

			private TextView mMoney;
			private TextView mTIme;
			private TextView mPrice;

			public ViewHolder(View view) {
				mMoney = (TextView) view.findViewById(R.id.v_money);
				mTIme = (TextView) view.findViewById(R.id.v_time);
				mPrice = (TextView) view.findViewById(R.id.v_price);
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

}
