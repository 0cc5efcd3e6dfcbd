/*
 * Loads the current user's vouchers in the background, splits them into usable and unusable
 * groups, and lists only the usable ones. setHttp passes the stored user id to ShopDaiJinJuanTask
 * together with mHandler. The handler splits the result with getTowList, fills VoucherAdapter and
 * switches the loading overlay through setLoady. When opened with the "voucher" extra set to true,
 * tapping a row whose check against the order amount passes sends the voucher id and face value
 * back under result code 332. mHandler is created in initData, so initData must run before the
 * setHttp call in initEvent.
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

@SuppressLint({ "HandlerLeak", "ClickableViewAccessibility" })
public class NewUserVoucher extends CommonActivity implements AdapterView.OnItemClickListener,View.OnClickListener,View.OnTouchListener {
	
	private LinearLayout dengdai;//等待
	private LinearLayout netNo;//网络错误
	private LinearLayout dataNo;//数据为空
	// Read from the "voucher" extra in initView; while it is false, onItemClick ignores every tap.
	private boolean isUse=false;//是否用于使用代金券
	// Same key that initView reads as a literal.
	public static final String ISVOUCHER_STRING = "voucher";

	private ListView mListView;
	private RelativeLayout mRel,rll;
	private VoucherAdapter mAdapter;
	private Button back,guize,toGeter;
	// Order amount from the "voucher_price" extra, defaulting to 0; onItemClick accepts a voucher
	// only when this is strictly greater than the voucher's getPrice.
	private int Price;
	private boolean isClick=true;
	private TextView title;
	private Context context=this;
	private String canch;//缓存路径
	private String userid;//用户id
	// Rebuilt by each getTowList call and the only list handed to the adapter.
	private ArrayList<GetUserVoucher> useList;//可用代金券的集合
	private ArrayList<GetUserVoucher> UnuseList;//不可用代金券的集合
	// Null until initHandler runs; setHttp hands it to the task, so a request started earlier
	// would have nowhere to post.
	private Handler mHandler;
	
	@Override
	protected void loadViewLayout() {
		this.setContentView(R.layout.new_layout_voucher);
	}

	@Override
	protected void initView() {
		Intent intent=getIntent();
		isUse=intent.getBooleanExtra("voucher", false);
		Price=intent.getIntExtra("voucher_price", 0);
		mListView=(ListView) findViewById(R.id.voucher_lv);
		toGeter=(Button) findViewById(R.id.to_geter_voucher);
		back=(Button) findViewById(R.id.voucher_back);
		guize=(Button) findViewById(R.id.voucher_guize);
		title=(TextView) findViewById(R.id.voucher_title_name);
		mRel=(RelativeLayout) findViewById(R.id.voucher_re2);//主布局
		dengdai=(LinearLayout) findViewById(R.id.linearLayListLoading_dengdai);
		netNo=(LinearLayout) findViewById(R.id.linearLayListLoading_netNo);
		dataNo=(LinearLayout) findViewById(R.id.linearLayListLoading_dataNo);
		rll=(RelativeLayout) findViewById(R.id.rll);
		title.setText("我的代金券");
	}

	@Override
	protected void initData() {
		back.setOnClickListener(this);
		guize.setOnClickListener(this);
		toGeter.setOnClickListener(this);
		rll.setOnClickListener(this);
		mListView.setOnItemClickListener(this);
		mListView.setDividerHeight(0);//去除分割线
		initHandler();
		// Adds this activity to the shared activities list held by LoginActivity.
		LoginActivity.activities.add(this);
	}

	@Override
	protected void initNetLoading() {
		
	}

	@Override
	protected void initEvent() {
		setHttp();
		init();
	}
    //创建适配器
	private void init() {
		mAdapter=new VoucherAdapter(context);
	}
	//子线程网络加载
	private void setHttp(){
		canch=AppConfig.SDCARD_DIR;
		// When offline only a toast appears; no request starts and the overlay is left as it was.
		// onRestart calls this again, so each return to the screen refetches.
		if (StringUtil.isNetConnected(context)) {
			userid=Preference.getUserId(context);//获取当前用户的userID
			Map<String, String> map = new HashMap<String, String>();
			map.put("userid", userid);
			new ShopDaiJinJuanTask(mHandler).execute(map);
			// The overlay shows the waiting state until the handler switches it to state 2, 3 or
			// 4.
			setLoady(1);
		} else {
			MyToast.show(context, "网络连接失败");
		}
	}

    // States 1 to 3 each show mRel with exactly one of the waiting, network-error or empty panels;
    // state 4 hides mRel without touching the panels, and any other value changes nothing.
    private void setLoady(int loadState) {
    	switch (loadState) {
		case 1:
			//网络加载中　等待
			mRel.setVisibility(View.VISIBLE);
			dengdai.setVisibility(View.VISIBLE);
			netNo.setVisibility(View.GONE);
			dataNo.setVisibility(View.GONE);
			break;
		case 2:
			//网络连接错误
			mRel.setVisibility(View.VISIBLE);
			dengdai.setVisibility(View.GONE);
			netNo.setVisibility(View.VISIBLE);
			dataNo.setVisibility(View.GONE);
			break;
		case 3:
			//网络加载为空
			mRel.setVisibility(View.VISIBLE);
			dengdai.setVisibility(View.GONE);
			netNo.setVisibility(View.GONE);
			dataNo.setVisibility(View.VISIBLE);
			break;
		case 4:
			//网络加载正常
			mRel.setVisibility(View.GONE);
			break;

		default:
			break;
		}
	}

	@Override
    public void onClick(View v) {
	switch(v.getId()){
	  case R.id.voucher_guize:
		  Intent intentbro=new Intent(getApplicationContext(),BrodCastActivity.class);
		  intentbro.putExtra("type", "voucher");
		  startActivity(intentbro);
		  break;
	  case  R.id.voucher_back:
		  //返回
		  onBackPressed();
		  break;
	  case  R.id.to_geter_voucher:
		  //去获取代金券
		  Intent intentgeter=new Intent();
		  intentgeter.setClass(getApplicationContext(), NewGeterVoucher.class);
		  startActivity(intentgeter);
		  break;
	  // Sends the same result code as a real selection, but with empty id and price, so the caller
	  // receives no chosen voucher.
	  case R.id.rll:
		  Intent intentNoUse=new Intent();
		  intentNoUse.putExtra("id", "");
		  intentNoUse.putExtra("price_voucher", "");
		  setResult(332, intentNoUse);
		  finish();
		  break;
	  }
	}
	
	// Callers pass 0 as time, which equals Toast.LENGTH_SHORT.
	public void toast(String smg,int time){
		Toast.makeText(this, smg, time).show();
	}
	
	
	//自定义适配器
    public class VoucherAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		private ArrayList<GetUserVoucher> mList;

		/**
		 * Holds no list yet, so getCount returns 0 until setList is called.
		 */
		public VoucherAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		/**
		 * Keeps the reference as given; the view refreshes only after notifyDataSetChanged.
		 */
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
		public View getView(final int position, View view, ViewGroup parent) {
			ViewHolder holder;
			// 如果不是空的  将取出来 否则的话 创建新的 并且设置Tag
			if (view != null && view.getTag() != null) {
				holder = (ViewHolder) view.getTag();
			} else {
				view = mInflater.inflate(R.layout.new_my_voucher, null);
				holder = new ViewHolder(view);
				view.setTag(holder);
			}
			// getView assumes mList is non-null, which holds because getCount returns 0 while it
			// is null. A row matches here on isLimit "4" or time text "已经过期", and then shows the
			// expired badge and the background overlay.
			if(mList.get(position).getIsLimit().equals("4")||
					mList.get(position).getTime().equals("已经过期")){
				//处理过期卷
				holder.iv.setVisibility(View.INVISIBLE);
				holder.iv_guoqi.setVisibility(View.VISIBLE);
				holder.iv_background.setVisibility(View.VISIBLE);
			}else if(mList.get(position).getIsLimit().equals("2")||
					mList.get(position).getTime().equals("永久有效")){
				holder.iv.setVisibility(View.VISIBLE);
				holder.iv_guoqi.setVisibility(View.GONE);
				holder.iv_yishiyong.setVisibility(View.GONE);
				holder.iv_background.setVisibility(View.GONE);
			}
			// Checked separately from the block above. For example, isLimit "3" with time "已经使用"
			// skips both first branches, then shows the used badge and the background overlay
			// here.
			if (mList.get(position).getIsLimit().equals("3")||
					mList.get(position).getTime().equals("已经使用")) {
				holder.iv.setVisibility(View.INVISIBLE);
				holder.iv_yishiyong.setVisibility(View.VISIBLE);
				holder.iv_background.setVisibility(View.VISIBLE);
			}else if(mList.get(position).getIsLimit().equals("2")||
					mList.get(position).getTime().equals("永久有效")){
				holder.iv.setVisibility(View.VISIBLE);
				holder.iv_guoqi.setVisibility(View.GONE);
				holder.iv_yishiyong.setVisibility(View.GONE);
				holder.iv_background.setVisibility(View.GONE);
			}
			holder.getmMoney().setText(mList.get(position).getPar()+"");
			holder.getmPrice().setText(mList.get(position).getPrice()+"");
			holder.getmTIme().setText(mList.get(position).getTime());
			// The face value appears twice: bare in mMoney and in the type label, so a par of 20
			// reads "¥20 代金券".
			holder.getmoney().setText("¥"+mList.get(position).getPar()+" 代金券");
			return view;
		}

		public class ViewHolder {
			private ImageView iv,iv_yishiyong,iv_background;
			public ImageView iv_guoqi;
			public String isLimit;//判断是否过期
			private TextView money,mMoney,mPrice,mTIme;
			public ViewHolder(View v) {
				iv = (ImageView) v.findViewById(R.id.imageView1);
				iv_background = (ImageView) v.findViewById(R.id.imageView2);
				iv_yishiyong=(ImageView) v.findViewById(R.id.iv_yishiyong);
				iv_guoqi=(ImageView) v.findViewById(R.id.iv_guoqi);
				money = (TextView) v.findViewById(R.id.quanleixing);
				mMoney=(TextView)v.findViewById(R.id.v_money);
				mTIme=(TextView) v.findViewById(R.id.v_time);
				mPrice=(TextView) v.findViewById(R.id.v_price);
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
	// Consumes no touch event; no view in this class registers it as a listener.
	@Override
	public boolean onTouch(View v, MotionEvent event) {
				return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
				// All four guards must pass; position indexes the list the adapter shows, which is
				// useList.
				if(isUse){
					if(isClick){
		         		if(mAdapter!=null){
		         			ArrayList<GetUserVoucher> list=mAdapter.getList();
		         			if(list!=null){
		         			   //判断代金券的使用满减
		         			   if(Price>list.get(position).getPrice()){
		         				  Intent intent=new Intent();
		         				  intent.putExtra("id", list.get(position).getId());
		         				  intent.putExtra("price_voucher", list.get(position).getPar());
		         				  // The caller receives the id and face value under code 332 and
		         				  // this screen closes.
		         				  setResult(332, intent);
		         				  finish();
		         			   }else{
		         				  toast("订单金额不足,无法使用代金券", 0);
		         			   }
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
		// Starts the Umeng page "MainScreen", which onPause ends, so the two calls stay paired.
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("MainScreen");
	}
	@Override
    protected void onRestart() {
        super.onRestart();
        // Refetches so the list reflects any change made while the screen was stopped, for example
        // vouchers obtained in NewGeterVoucher.
        setHttp();
    }
	@Override
	protected void onStart() {
		super.onStart();
	}
	@Override
	protected void onStop() {
		//调用父类方法
		super.onStop();
	}
	//Handler操作
	private void initHandler() {
		// The no-argument Handler binds to the looper of the thread that builds it, here the UI
		// thread during initData, so handleMessage may touch views.
		mHandler=new Handler(){
			@SuppressLint({ "HandlerLeak", "HandlerLeak" })
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					//成功
					ArrayList<GetUserVoucher> UserVoucherList= (ArrayList<GetUserVoucher>) msg.obj;
					if(UserVoucherList!=null){
						getTowList(UserVoucherList);
						// The toast depends only on usable vouchers, so it also appears when every
						// voucher is expired or used.
						if(useList.size()==0){
							toast("您还没有代金券", 0);
						}
						mAdapter.setList(useList);
						// Setting the adapter again on each load rebinds the ListView to the
						// freshly built useList.
						mListView.setAdapter(mAdapter);
						mAdapter.notifyDataSetChanged();
					}
					setLoady(4);
					break;
				case 2:
					//网络错误
					setLoady(2);
					break;
				case 3:
					//数据为空
					setLoady(3);
					break;
				}
			}
		};
	}
	//分类代金券
	private void getTowList(ArrayList<GetUserVoucher> userVoucherList) {
		// Fresh lists on every call, so a reload replaces the earlier results instead of appending
		// to them.
		useList=new ArrayList<GetUserVoucher>();
		UnuseList=new ArrayList<GetUserVoucher>();
		for(int i=0;i<userVoucherList.size();i++){
			String state=userVoucherList.get(i).getIsLimit();
			// isLimit "1" is usable, "4" and "3" are unusable, and any other value, such as "2",
			// also counts as usable. A null isLimit would throw here, because equals is called on
			// it.
			if(state.equals("1")){
			  useList.add(userVoucherList.get(i));
			}else if(state.equals("4")){
			  UnuseList.add(userVoucherList.get(i));
			}else if(state.equals("3")){
			  UnuseList.add(userVoucherList.get(i));
			}else{
			  useList.add(userVoucherList.get(i));
			}
		}
		Log.i("voucher", "use="+useList.size()+"    unuse="+UnuseList.size() );
	}
}
