/*
 * Shows the courses contained in the course given by rid. setRequest calls setHttp until an
 * adapter exists, and BaoHanCourseViewTask reports back to the private handler with what 1 (a
 * list), 2 (no network) or 3 (data missing). On success a count line is shown, the list is bound
 * and the status overlay is hidden. Tapping a row opens a bundle or a plain course screen, chosen
 * by the row's isclass, and tapping the no-network panel retries.
 */
package com.ht.exam.shop_buy_view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.activity.ShopBuyOrdinaryPlayActivity;
import com.ht.exam.activity.ShopBuyPlayActivity;
import com.ht.exam.activity.http.BaoHanCourseViewTask;
import com.ht.exam.adapter.XiangGuanKeChengView_Adapter;
import com.ht.exam.common.AppConfig;
import com.ht.exam.util.MyToast;
import com.ht.exam.util.StringUtil;
import com.ht.exam.widget.XiangGuanClass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 购买课程：课程
 *
 */
public class BuyKeChengiView implements AdapterView.OnItemClickListener, View.OnClickListener {

	/** 上下文 */
	private Context mContext;
	/** 总视图 */
	private View mView;
	
	/**判断文字*/
	private TextView text;
	/**所有内容*/
	private RelativeLayout mRel;
	/** 等待视图 加载中，下载不成功界面 */
	private LinearLayout dengdai;
	/** 网络不存在，网络已断开界面 */
	private LinearLayout netNo;
	/** 数据没有 */
	private LinearLayout dataNo;
	/**
	 * List of contained courses, backed by data.
	 */
	private ListView list;
	/**数据*/
	private List<XiangGuanClass> data;
	/** 讲师ID */
	private String teacherId;
	/** 视频，音频，文档所在的文件夹路径 */
	private String canch;
	
	/**
	 * Created on the first successful load, so setRequest treats null as "not loaded yet".
	 */
	private XiangGuanKeChengView_Adapter adapter;
	/**
	 * Course id sent as "rid" in the request.
	 */
	private String rid;
	/**
	 * Only binds views and listeners; the request waits for setRequest.
	 */
	public BuyKeChengiView(Context context,View view,String rid)
	{
		mContext = context;
		mView = view;
		this.rid = rid;
		init(mView);
	}
	private void init(View mView)
	{
		text = (TextView)mView.findViewById(R.id.shop_course_text);
		mRel = (RelativeLayout)mView.findViewById(R.id.shop_course_re);
		list = (ListView)mView.findViewById(R.id.shop_course_list);
		
		/**等待视图 等待界面*/
		dengdai = (LinearLayout)mView.findViewById(R.id.linearLayListLoading_dengdai);
		/**等待视图  未链接界面*/
		netNo = (LinearLayout)mView.findViewById(R.id.linearLayListLoading_netNo);
		/**数据没有*/
		dataNo = (LinearLayout)mView.findViewById(R.id.linearLayListLoading_dataNo);
		
		// Empty until the first list arrives, so item clicks before then find no rows.
		data = new ArrayList<XiangGuanClass>();
		list.setOnItemClickListener(this);
		netNo.setOnClickListener(this);
	}
	
	/**
	 * 
	 * 私有方法：显示等待视图，未链接，数据丢失界面
	 * 
	 * @param state
	 *            1：等待界面，2：未链接界面，3：数据丢失界面 ，4：隐藏所有子界面
	 */
	private void setLoady(int state) {

		switch (state) {
		case 1:// 等待界面
			mRel.setVisibility(View.VISIBLE);
			dengdai.setVisibility(View.VISIBLE);
			netNo.setVisibility(View.GONE);
			dataNo.setVisibility(View.GONE);
			break;
		case 2:// 未链接界面
			mRel.setVisibility(View.VISIBLE);
			dengdai.setVisibility(View.GONE);
			netNo.setVisibility(View.VISIBLE);
			dataNo.setVisibility(View.GONE);
			break;
		case 3:// 数据丢失界面
			mRel.setVisibility(View.VISIBLE);
			dengdai.setVisibility(View.GONE);
			netNo.setVisibility(View.GONE);
			dataNo.setVisibility(View.VISIBLE);
			break;
		case 4:// 隐藏所有子界面
				// 总view
			mRel.setVisibility(View.GONE);
			break;

		default:
			break;
		}
	}
	
	// 设置初始化请求
	public void setRequest() {
		// Repeats the request only while no list has been shown yet.
		if (adapter == null) {

			setHttp();
		}
	}
	private void setHttp()
	{
		// canch is passed to the adapter when it is created.
		canch = AppConfig.SDCARD_DIR;
		if (StringUtil.isNetConnected(mContext)) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("rid", rid);
			new BaoHanCourseViewTask(handler).execute(map);
			setLoady(1);
		} else {
			// Offline, only a toast appears and the panels keep their current visibility.
			MyToast.show(mContext, "网络连接失败");
		}
	}
	
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:// 课程列表加载成功

				// For what 1, msg.obj is taken as a List<XiangGuanClass>; three items give the
				// text "共有3个课程".
				data = (List<XiangGuanClass>) msg.obj;
				text.setText("共有"+data.size()+"个课程");
				Log.e("data.size()", "data.size() = "+data.size());
				updateAdapter();
				setLoady(4);
				break;
			case 2:// 网络连接失败

				setLoady(2);
				break;
			case 3:// 数据丢失

				setLoady(3);

				break;

			}

		};
	};
	
	/**
	 * 适配器更新
	 * */
	private void updateAdapter() {
		// The first load creates the adapter; later loads hand the new list to the adapter's
		// notifyDataSetChanged(List) overload.
		if (adapter == null) {
			adapter = new XiangGuanKeChengView_Adapter(mContext,
					data, canch);
			list.setAdapter(adapter);
		} else {

			adapter.notifyDataSetChanged(data);
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// isclass 1 opens ShopBuyPlayActivity and any other value opens
		// ShopBuyOrdinaryPlayActivity; both receive isClass and the row's rid.
		int isclass = data.get(position).getIsclass();
		Intent intent = new Intent();
		if (isclass == 1) {
			intent.setClass(mContext, ShopBuyPlayActivity.class);
		} else {
			intent.setClass(mContext, ShopBuyOrdinaryPlayActivity.class);
		}
		intent.putExtra("isClass", isclass);
		intent.putExtra("rid", data.get(position).getRid());
		mContext.startActivity(intent);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		/** 网络连接失败 */
		case R.id.linearLayListLoading_netNo:

			// Retries the request from the no-network panel.
			setHttp();
			break;
		}
	}
}
