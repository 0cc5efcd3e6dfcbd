/*
 * Shows one user's paid orders inside a given layout. The constructor finds the list and the
 * loading overlay in that view, and setRequest starts a fetch with order type "1". Results come
 * back to a Handler made here: message what 1 carries the order list to bind, and what 2 means the
 * user has no orders. setLoady switches the overlay between loading, network failure, no data and
 * hidden, so the constructor must finish before setRequest is called.
 */
package com.ht.exam.myorder.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ht.exam.R;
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
 * 已支付 订单
 */
public class MyOrderPayView {
	
	private ListView list;
	// 列表提示
	private LinearLayout dataNo;
	private LinearLayout netNo;
	private LinearLayout dengdai;
	private RelativeLayout mRel;
	private RelativeLayout mFootViewRl;
	

	private List<MyOrderModelDetail> lists = new ArrayList<MyOrderModelDetail>(); // 订单数据
	private Handler mUIHandler;  
	private View view;
	private Context mContext;
	private String userId;//用户ID
	private MyOrderNewAdapter mMyOrderUnpayAdapter;

	
	public MyOrderPayView(Context context,View view,String userId) {
		// The handler is built with the no-argument constructor, so it runs on the thread that
		// creates this view. That must be the UI thread, because every branch touches views.
		mUIHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					lists = (List<MyOrderModelDetail>) msg.obj;
	
					// The adapter is made once and bound to the ListView, and later results only
					// refresh it, so the ListView keeps one adapter across reloads.
					if (mMyOrderUnpayAdapter ==null) { //  第一次加载
						mMyOrderUnpayAdapter =new MyOrderNewAdapter(mContext, lists,"已支付");
						list.setAdapter(mMyOrderUnpayAdapter);
					}else { //有过加载过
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
		this.view  = view;
		this.userId =userId;
		init(view);
	}
	
	private void init(View view) {
		list = (ListView)view.findViewById(R.id.pay_list);
		mRel = (RelativeLayout)view.findViewById(R.id.pay_re);

		dengdai =(LinearLayout)view.findViewById(R.id.linearLayListLoading_dengdai);
		netNo = (LinearLayout)view.findViewById(R.id.linearLayListLoading_netNo);
		dataNo =(LinearLayout)view.findViewById(R.id.linearLayListLoading_dataNo);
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
			map.put("ordertypeclassid", "1");// 订单类型
			new MyOrderTask(mUIHandler).execute(map);
			// Loading is shown after execute. When this runs on the handler's thread it still
			// comes before any result, because a queued result message cannot be handled until
			// this call returns.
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
		// Values other than 1 to 4 change nothing. Case 4 hides the whole overlay and leaves its
		// three children as they were, since cases 1 to 3 each reset all three.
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
	private void updateAdapter(List<MyOrderModelDetail> mModelDetails) {
		if (mMyOrderUnpayAdapter ==null) {  // 第一次加载
			mMyOrderUnpayAdapter =new MyOrderNewAdapter(mContext, mModelDetails,"已支付");
			list.setAdapter(mMyOrderUnpayAdapter);
		}else { //有过加载，1 :刷新
			mMyOrderUnpayAdapter.notifyDataSetChanged(mModelDetails);
		}
	}
	

}
