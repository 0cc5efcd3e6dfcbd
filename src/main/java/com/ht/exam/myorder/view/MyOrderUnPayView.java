/*
 * Shows one user's unpaid orders and opens an order for payment when its row is tapped. setRequest
 * sends order type "0" with the user id to MyOrderTask. The handler made in the constructor binds
 * the returned list through updateAdapter, or shows the no-data state. The list kept in lists is
 * what onItemClick reads by row position, so it has to match what the adapter shows. A reusable
 * progress dialog is also provided, and onKey dismisses it on the back key.
 */
package com.ht.exam.myorder.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ht.exam.R;
import com.ht.exam.activity.ConfirmOrderActivity;
import com.ht.exam.activity.http.MyOrderTask;
import com.ht.exam.adapter.MyOrderNewAdapter;
import com.ht.exam.model.MyOrderModelDetail;
import com.ht.exam.util.MyToast;
import com.ht.exam.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 未付款 订单
 *
 */
public class MyOrderUnPayView implements View.OnKeyListener,AdapterView.OnItemClickListener{
	
	private ListView list;
	// 列表提示
	private LinearLayout dataNo;
	private LinearLayout netNo;
	private LinearLayout dengdai;
	private RelativeLayout mRel;
	private RelativeLayout mFootViewRl;
	

	private ProgressDialog pd = null;
	private List<MyOrderModelDetail> lists = new ArrayList<MyOrderModelDetail>(); // 没有付款store数据
	private Handler mUIHandler;  
	private View mView;
	private Context mContext;
	private String userId;//用户ID
	
	private MyOrderNewAdapter mUnpayAdapter;
	
	public MyOrderUnPayView(Context context,View view,String userId) {
		mUIHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					lists = (List<MyOrderModelDetail>) msg.obj;
					// A null list skips the adapter update, but the overlay is still hidden below.
					if (lists !=null) { // 刷新列表
						updateAdapter(lists);
					}
					setLoady(4);	
					break;
				case 2:// 没有从网络加载数据
					setLoady(3);	
					MyToast.showDialog(mContext,"当前用户没有订单");
					break;
				}
			}
		};
		this.mContext = context;
		this.mView  = view;
		this.userId =userId;
		init(mView);
	}
	
	private void init(View view) {
		list = (ListView)mView.findViewById(R.id.unpay_list);
		mRel = (RelativeLayout)mView.findViewById(R.id.unpay_re);

		dengdai =(LinearLayout)mView.findViewById(R.id.linearLayListLoading_dengdai);
		netNo = (LinearLayout)mView.findViewById(R.id.linearLayListLoading_netNo);
		dataNo =(LinearLayout)mView.findViewById(R.id.linearLayListLoading_dataNo);
		
		// Registered here so that each row tap reaches onItemClick with its position.
		list.setOnItemClickListener(this);
		
	}
	
	
	/** 获取订单列表 */
	public void setRequest() {
		setHttp();
	}
	
	/**
	 * http获得数据
	 */
	private void setHttp(){
		if(StringUtil.isNetConnected(mContext)) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("userid", userId);// 当前用户id
			map.put("ordertypeclassid", "0");// 订单类型
			new MyOrderTask(mUIHandler).execute(map);
			// Loading is set after execute. When this runs on the handler's thread, a result
			// message can only be handled after this returns, so loading always shows first.
			setLoady(1);	
		} else {
			setLoady(2);
			MyToast.showDialog(mContext,"网络连接失败");
		}
	}

	
	/**
	 * @param loady 1:加载中；2：网络连接失败 ，3：没有数据 4：列表加载正常
	 */
	private void setLoady(int loady){
		switch (loady) {
		case 1: //加载中
			mRel.setVisibility(View.VISIBLE);
			dengdai.setVisibility(View.VISIBLE);
			netNo.setVisibility(View.GONE);
			dataNo.setVisibility(View.GONE);
			break;
		case 2: //网络连接失败 
			mRel.setVisibility(View.VISIBLE);
			dengdai.setVisibility(View.GONE);
			netNo.setVisibility(View.VISIBLE);
			dataNo.setVisibility(View.GONE);
			break;
		case 3: //没有数据
			mRel.setVisibility(View.VISIBLE);
			dengdai.setVisibility(View.GONE);
			netNo.setVisibility(View.GONE);
			dataNo.setVisibility(View.VISIBLE);
			break;
		case 4: //列表加载正常
			mRel.setVisibility(View.GONE);
			break;
		}		
	}
	
	/** 切换页面刷新新数据 */
	private void updateAdapter(List<MyOrderModelDetail> lists) {
		// The first list creates and binds the adapter with the label "去支付". Later lists go to its
		// notifyDataSetChanged overload rather than to a new adapter.
		if (mUnpayAdapter ==null) {
			mUnpayAdapter =new MyOrderNewAdapter(mContext, lists,"去支付");
			list.setAdapter(mUnpayAdapter);
		}else {
			mUnpayAdapter.notifyDataSetChanged(lists);
		}
	}
	
	/**
	 * 进度条展示
	 */
	public void showProgress() {
		// One dialog is kept and shown again on later calls. It is not cancelable, so onKey is
		// what closes it when back is pressed.
		if (pd == null) {
			pd = new ProgressDialog(mContext);
		}
		pd.setMessage("加载中...");
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pd.setCancelable(false);
		pd.show();
	}

	
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && pd != null) {
			pd.dismiss();
		}
		// Returning false leaves the back key unconsumed, so other handling of it still runs after
		// the dialog is dismissed.
		return false;
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Log.e("UNPlay", "list dianji");
		Intent intent =new Intent(); 
		intent.setClass(mContext, ConfirmOrderActivity.class);
		intent.putExtra("path",122);//用来区分访问当前Activity
		intent.putExtra("myOrderPageActivity", "unPay_myorder");
		Bundle bundle = new Bundle();
		bundle.putInt("path",122);//用来区分访问当前activity
		bundle.putString("myOrderPageActivity", "unPay_myorder");
		// The row position indexes the list from the last what 1 message, so tapping the third row
		// sends lists.get(2) as the serialized order. The path and page strings are set both on
		// the intent and in the bundle, and putExtras merges them under the same keys.
		bundle.putSerializable("com.ht.myOrderPageActivity", lists.get(position));		
		intent.putExtras(bundle);
		mContext.startActivity(intent);	
	}

}
