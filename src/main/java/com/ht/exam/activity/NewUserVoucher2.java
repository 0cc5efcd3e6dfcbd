/*
 * Shows the signed-in user's vouchers in a list, and can also act as a picker that hands one
 * voucher back to the activity that opened it. setHttp sends the user id to ShopDaiJinJuanTask
 * along with mHandler. The handler then splits the reply into usable and unusable vouchers, puts
 * the usable ones first, binds the joined list to VoucherAdapter and updates the loading overlay.
 * When the isUse extra is true, tapping a usable row whose threshold is below the order price
 * returns its id and par value with result code 333.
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
import android.widget.ImageView;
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
 * 代金券页面(选择代金券)
 */
public class NewUserVoucher2  extends CommonActivity implements  AdapterView.OnItemClickListener ,View.OnClickListener,View.OnTouchListener {
	/**
	 * The three panels inside mRel that setLoady switches between: waiting, no network and no
	 * data.
	 */
	private LinearLayout netNo,dataNo,dengdai;
	/**
	 * Filled by getTowList; the handler then appends UnuseList to it, and the joined list becomes
	 * the adapter's data.
	 */
	private ArrayList<GetUserVoucher> useList;
	private ArrayList<GetUserVoucher> UnuseList;
	private ListView mListView;
	private Button use;
	private Button unUse;
	private Button toGeter;
	private String userid;
	private String canch;
	private boolean isClick = true;
	private TextView title;
	private VoucherAdapter mAdapter;
    private Button back;
    private Button guize;
    private Handler mHandler;
    private RelativeLayout mRel;
    @Override
	protected void loadViewLayout() {
		setContentView(R.layout.new_layout_voucher2);
	}

	@Override
	protected void initView() {
		
		Intent i=getIntent();
	    // Both extras fall back to defaults, so a caller that passes neither gets a read-only
	    // list: isUse is false and Price is 0.
	    isUse=i.getBooleanExtra(ISVOUCHER_STRING, false);
	    Price=i.getIntExtra("voucher_price", 0);
	    mListView=(ListView)findViewById(R.id.voucher_lv);
        toGeter=(Button)findViewById(R.id.to_geter_voucher);
        back=(Button)findViewById(R.id.voucher_back);
        guize=(Button)findViewById(R.id.voucher_guize);
        title=(TextView)findViewById(R.id.voucher_title_name);
		mRel=(RelativeLayout) findViewById(R.id.voucher_re2);

    	dengdai = (LinearLayout) findViewById(R.id.linearLayListLoading_dengdai);
		netNo = (LinearLayout) findViewById(R.id.linearLayListLoading_netNo);
		dataNo = (LinearLayout) findViewById(R.id.linearLayListLoading_dataNo);

	}

	@Override
	protected void initData() {
		back.setOnClickListener(this);
		guize.setOnClickListener(this);
		toGeter.setOnClickListener(this);
		mListView.setOnItemClickListener(this);
		mListView.setDividerHeight(0);
		initHandler();
		// Adds this activity to the shared activities collection held by LoginActivity.
		LoginActivity.activities.add(this);
	}

	@Override
	protected void initNetLoading() {
	}

	@Override
	protected void initEvent() {
		// setHttp runs before init, but mHandler dereferences mAdapter when the reply is handled,
		// so init must have built the adapter by then.
		setHttp();
		init();
	}
	
	private void init(){
		mAdapter = new VoucherAdapter(context);

	}
	
	private boolean isUse = false;
	private int Price;
	public static final String  ISVOUCHER_STRING="voucher";
	private Context context = this;
	/**
	 * Starts a fetch only when a network is connected, and then shows the waiting panel; offline
	 * it only shows a toast and leaves the overlay as it was. onRestart calls this again, so the
	 * list reloads when the user comes back, for example from NewGeterVoucher.
	 */
	private void setHttp() {
		canch = AppConfig.SDCARD_DIR;
		if (StringUtil.isNetConnected(context)) {
			userid = Preference.getUserId(context);
			Map<String, String> map = new HashMap<String, String>();
			map.put("userid", userid);
			new ShopDaiJinJuanTask(mHandler).execute(map);
			setLoady(1);
		}else{
			MyToast.show(context,"网络连接失败" );
		}
	}

	/**
	 * 1 shows waiting, 2 shows no network, 3 shows no data and 4 hides the whole overlay; any
	 * other value changes nothing.
	 */
	private void setLoady(int loadState) {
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
    
    
  
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.voucher_guize:
			Intent as = new Intent(getApplicationContext(),BrodCastActivity.class);
			as.putExtra("type", "voucher");
			startActivity(as);
			break;
		case R.id.voucher_back:
			// Starts HomePageActivity instead of calling finish, so this screen stays below it.
			Intent intent = new Intent(this, HomePageActivity.class);
			startActivity(intent);
			break;
		case R.id.to_geter_voucher:
			Intent ii = new Intent();
			ii.setClass(getApplicationContext(), NewGeterVoucher.class);
			startActivity(ii);
			break;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves every touch to the view's normal handling.
		return false;
	}

	/**
	 * Toast.LENGTH_SHORT is 0, so the callers that pass 0 get a short toast.
	 */
	public void toast(String text, int time) {
		Toast.makeText(this, text, time).show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		//1.如果是使用代金券通道
		      if(isUse&&isClick&&mAdapter!=null){
		    	// The adapter's list is the joined list, usable vouchers first, so position
		    	// indexes the same voucher the row shows.
		    	ArrayList<GetUserVoucher> Temp=mAdapter.getList();
		    	if(Temp!=null){
		    	String limit=Temp.get(position).getIsLimit();
		    	// isLimit "3" and "4" are the values getTowList sorts into UnuseList; tapping
		    	// those rows is ignored.
		    	if("3".equals(limit)||"4".equals(limit)){
		    		return;
		    	}
		    	//订单金额须高于代金券的使用门槛
		    	if(Price>Temp.get(position).getPrice()){
		    		Intent resultIntent=new Intent();
		    		resultIntent.putExtra("id", Temp.get(position).getId());
		    		resultIntent.putExtra("price_voucher", Temp.get(position).getPar());
		    		setResult(333, resultIntent);
		    		finish();
		    	}else{
		    		toast("订单金额不足,无法使用代金券", 0);
		    	}
		    }
     }
	}

	/**
	 * Holds only a reference to the list given by setList and reports 0 rows until one is set.
	 */
	public class VoucherAdapter extends BaseAdapter {

		
		private ArrayList<GetUserVoucher> mList;
		private LayoutInflater mInflater;

		public VoucherAdapter(Context context) {
		    this.mInflater = LayoutInflater.from(context);
		}

		public void setList(ArrayList<GetUserVoucher> alist) {
			this.mList = alist;
		}
		
		public ArrayList<GetUserVoucher> getList(){
			return mList!=null?mList:null;
		}

		@Override
		public int getCount() {
			return mList != null ? mList.size() : 0;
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

			ViewHolder holder = null;
			// A recycled view is reused only if it carries a ViewHolder tag; otherwise a fresh row
			// is inflated and tagged.
			if ( convertView == null || convertView.getTag() == null) {
				convertView = mInflater.inflate(R.layout.new_my_voucher,null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();}
		
			
			// The first chain picks the expired look, or the plain look for isLimit "1", "2" or
			// permanent time text. The second block then runs on its own and can override it. For
			// example, isLimit "3" with expired time text first gets the expired badge, then the
			// used badge replaces it.
			if (mList.get(position).getIsLimit().equals("4")|| mList.get(position).getTime().equals("已经过期"))  {
				holder.iv.setVisibility(View.INVISIBLE);
				holder.iv_guoqi.setVisibility(View.VISIBLE);
				holder.iv_yishiyong.setVisibility(View.GONE);
				holder.iv_background.setVisibility(View.VISIBLE);
			}else if(mList.get(position).getIsLimit().equals("1")){
				holder.iv.setVisibility(View.VISIBLE);
				holder.iv_guoqi.setVisibility(View.GONE);
				holder.iv_yishiyong.setVisibility(View.GONE);
				holder.iv_background.setVisibility(View.GONE);
			} else if (mList.get(position).getIsLimit().equals("2")
					|| mList.get(position).getTime().equals("永久有效")) {
				holder.iv.setVisibility(View.VISIBLE);
				holder.iv_guoqi.setVisibility(View.GONE);
				holder.iv_yishiyong.setVisibility(View.GONE);
				holder.iv_background.setVisibility(View.GONE);
			} 
			  // A match here wins over the first chain because it runs afterwards. Rows matching
			  // none of these conditions keep whatever visibility the recycled view last had.
			  if (mList.get(position).getIsLimit().equals("3")|| mList.get(position).getTime().equals("已经使用")) {
					holder.iv.setVisibility(View.INVISIBLE);
					holder.iv_guoqi.setVisibility(View.GONE);
					holder.iv_yishiyong.setVisibility(View.VISIBLE);
					holder.iv_background.setVisibility(View.VISIBLE);
				}
			else if (mList.get(position).getIsLimit().equals("2")|| mList.get(position).getTime().equals("永久有效")) {
				holder.iv.setVisibility(View.VISIBLE);
				holder.iv_guoqi.setVisibility(View.GONE);
				holder.iv_yishiyong.setVisibility(View.GONE);
				holder.iv_background.setVisibility(View.GONE);
			} 
			
			// par is the voucher's value and price is the order threshold that onItemClick
			// compares against; par appears twice, once bare and once in the "¥… 代金券" label.
			holder.getmMoney().setText(mList.get(position).getPar() + "");
			holder.getmPrice().setText(mList.get(position).getPrice() + "");
			holder.getmTIme().setText(mList.get(position).getTime());
			holder.getmoney().setText("¥"+mList.get(position).getPar()+" 代金券");
			
			return convertView;
		}
		/**
		 * Caches the row's views so getView does not repeat findViewById on recycled rows.
		 */
		public class ViewHolder {
			private ImageView iv,iv_background;
			private ImageView iv_yishiyong;
			public ImageView iv_guoqi;
			public String  isLimit;
			private TextView mMoney, mPrice,mTIme,money;

			
			
			public ViewHolder(View v) {
				iv = (ImageView) v.findViewById(R.id.imageView1);
				iv_background = (ImageView) v.findViewById(R.id.imageView2);
				iv_yishiyong = (ImageView) v.findViewById(R.id.iv_yishiyong);
				iv_guoqi = (ImageView) v.findViewById(R.id.iv_guoqi);
				money=(TextView)v.findViewById(R.id.quanleixing);
				mMoney = (TextView) v.findViewById(R.id.v_money);
				mTIme = (TextView) v.findViewById(R.id.v_time);
				mPrice = (TextView) v.findViewById(R.id.v_price);
			}

			
			public String getIsLimit() {
				return isLimit;
			}

			public void setIsLimit(String isLimit) {
				this.isLimit = isLimit;
			}

			public TextView getmoney() {
				return money;
			}


			public void setmoney(TextView money) {
				this.money = money;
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

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("NewUserVoucher2");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("NewUserVoucher2");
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
	
	//6.处理有关信息
	private void initHandler(){
	// msg.what 1 carries the voucher list in msg.obj, 2 shows the no-network panel and 3 shows the
	// no-data panel.
	mHandler=new Handler(){
		@SuppressLint({ "HandlerLeak", "HandlerLeak" })
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				ArrayList<GetUserVoucher> temp=(ArrayList<GetUserVoucher>) msg.obj;
				if(temp!=null){
				    getTowList(temp);
				    // This check runs before UnuseList is appended, so the toast appears when
				    // there are no usable vouchers, even if used or expired ones exist.
				    if(useList.size()==0){
				    	toast("您还没有代金券", 0);
				    }
				    // Putting unusable vouchers after the usable ones is what lets the list
				    // position map straight to the tapped voucher.
				    useList.addAll(UnuseList);
				    mAdapter.setList(useList);
					mListView.setAdapter(mAdapter);	
					mAdapter.notifyDataSetChanged();					
			     }
					// The overlay is hidden even when msg.obj is null, which leaves the list
					// unchanged.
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
//	7.将返回的结果分开存储
	private void getTowList(ArrayList<GetUserVoucher> Temp){
		useList=new ArrayList<GetUserVoucher>();
		UnuseList=new ArrayList<GetUserVoucher>();
		for(int i=0;i<Temp.size();i++){
		String str=Temp.get(i).getIsLimit();
		if(str.equals("1")){
			useList.add(Temp.get(i));
	       }else if(str.equals("4")){
	       	UnuseList.add(Temp.get(i));
	       }else 	if(str.equals("3")){
		       	UnuseList.add(Temp.get(i));
		   }else{
			   useList.add(Temp.get(i));
		   }
	}
		// Logs the two counts, for example use=2 unuse=2 for the example above.
		Log.i("voucher", "use="+useList.size() +"    unuse="+UnuseList.size());
		
	}


}
