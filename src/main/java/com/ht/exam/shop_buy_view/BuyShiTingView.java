/*
 * Lists a course's trial lectures and passes the tapped one's file URL to the owner's handler for
 * playback. setRequest calls setHttp until an adapter exists; isClass picks
 * ShopShiTing_ComViewTask for 0 or ShopShiTingViewTask for 1, and both report to the private
 * handler with what 1, 2 or 3. On what 1 each trial becomes a CourseCategoryClass in data_two,
 * shown through ShiTingView_Adapter. A row tap marks that row as playing and sends what 2 with its
 * URL, unless the Wi-Fi-only setting blocks it.
 */
package com.ht.exam.shop_buy_view;

import android.content.Context;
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
import com.ht.exam.activity.http.ShopShiTingViewTask;
import com.ht.exam.activity.http.ShopShiTing_ComViewTask;
import com.ht.exam.adapter.ShiTingView_Adapter;
import com.ht.exam.bean.CourseCategoryClass;
import com.ht.exam.common.AppConfig;
import com.ht.exam.util.MyToast;
import com.ht.exam.util.StringUtil;
import com.ht.exam.util.Utils;
import com.ht.exam.widget.ShiTingViewClass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 购买课程：试听
 *
 */
public class BuyShiTingView implements AdapterView.OnItemClickListener, View.OnClickListener {

	/** 上下文 */
	private Context mContext;
	/** 总视图 */
	private View mView;
	/**所有内容*/
	private RelativeLayout mRel;
	/** 等待视图 加载中，下载不成功界面 */
	private LinearLayout dengdai;
	/** 网络不存在，网络已断开界面 */
	private LinearLayout netNo;
	/** 数据没有 */
	private LinearLayout dataNo;
	/** 数据没有文字 */
	private TextView noDataText;
	/**
	 * Trial list, backed by data_two.
	 */
	private ListView list;
	/**
	 * Created on the first successful load, so setRequest treats null as "not loaded yet".
	 */
	private ShiTingView_Adapter adapter;
	/** 视频，音频，文档所在的文件夹路径 */
	private String canch;
	/** 讲师ID */
	private String teacherId;
	/**二级分类数据*/
	private List<CourseCategoryClass> data_two;
	/**
	 * Owner's handler; a row tap sends it what 2 with the file URL as obj.
	 */
	private Handler mHandler;
	/** 课程id */
	private String rid;
	/** 是否是套餐课程0：不是 1：是 */
	private int isClass;
	
	/**
	 * Only binds views and listeners; the request waits for setRequest.
	 */
	public BuyShiTingView(Context context,View view,Handler handler,String rid,int isClass)
	{
		mContext = context;
		mView = view;
		mHandler = handler;
		this.rid = rid;
		this.isClass = isClass;
		init();
	}
	private void init()
	{
		mRel = (RelativeLayout)mView.findViewById(R.id.shop_shiting_re);
		
		/**等待视图 等待界面*/
		dengdai = (LinearLayout)mView.findViewById(R.id.linearLayListLoading_dengdai);
		/**等待视图  未链接界面*/
		netNo = (LinearLayout)mView.findViewById(R.id.linearLayListLoading_netNo);
		dataNo = (LinearLayout)mView.findViewById(R.id.linearLayListLoading_dataNo);
		/**数据没有文字*/
		noDataText = (TextView)mView.findViewById(R.id.no_data_text);
		
		list = (ListView)mView.findViewById(R.id.shop_shiting_list);
		// Starts empty so item clicks before a load find no rows.
		data_two = new ArrayList<CourseCategoryClass>(); 
		
		noDataText.setText("暂无试听");
		
		netNo.setOnClickListener(this);
		list.setOnItemClickListener(this);
		
	}
	// 设置初始化请求
	public void setRequest() {
		if (adapter == null) {

			setHttp();
		}
	}
	private void setHttp()
	{
		canch = AppConfig.SDCARD_DIR;
		if (StringUtil.isNetConnected(mContext)) {
			// An isClass other than 0 or 1 starts no task, yet the loading panel below is still
			// shown.
			switch (isClass) {
			case 0://非套餐
				Map<String, String> map = new HashMap<String, String>();
				map.put("rid", rid);
				new ShopShiTing_ComViewTask(handler).execute(map);
				break;
			case 1://套餐
				Map<String, String> map1 = new HashMap<String, String>();
				map1.put("rid", rid);
				new ShopShiTingViewTask(handler).execute(map1);
				break;
			}
			
			// Shown after the task starts, because the task reports asynchronously to the handler.
			setLoady(1);
		} else {	
			// The no-network panel's click handler calls setHttp again.
			setLoady(2);
			MyToast.show(mContext, "网络连接失败");
		}
	}
	/**
	 * Receives results from either request task on the thread that constructed this object.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:// 试听列表加载成功

				// msg.obj is the tasks' List<ShiTingViewClass>; each trial becomes a listen entry
				// of a new data_two.
				data_two = new ArrayList<CourseCategoryClass>();
				for (ShiTingViewClass trial : (List<ShiTingViewClass>) msg.obj) {
					data_two.add(new CourseCategoryClass(trial.getRid(), trial.getTitle(), trial.getFileUrl(), null, null, 1));
				}
				Log.e("data_two", "data_two = "+String.valueOf(data_two));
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
		// The first load creates the adapter over data_two; later loads pass the new data_two to
		// the adapter's notifyDataSetChanged(List) overload.
		if (adapter == null) {
			adapter = new ShiTingView_Adapter(mContext,
					data_two);
			list.setAdapter(adapter);
		} else {

			adapter.notifyDataSetChanged(data_two);
		}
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

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Playback is refused only when the device is not on Wi-Fi and the Wi-Fi-only setting is
		// on; on mobile data with the setting off, playback goes ahead.
		if (!Utils.isWifiConnect(mContext) && Utils.getOnlyWifi(mContext)) {
			
			MyToast.show(mContext, "当前没有wifi网络,使用3G观看或下载请更改设置");
		
		} else {
			// 状态为播放
			setPalyBtn(data_two, position);
			// Redraws the rows so that only the tapped row shows the playing state.
			adapter.notifyDataSetChanged_status();

			String url = data_two.get(position).getFileUrl();
			// The owner plays the URL; this class only reports which one.
			Message msg1 = new Message();
			msg1.what = 2;
			msg1.obj = url;
			 
			mHandler.sendMessage(msg1);
		}
	}
	/**
	 * 设置播放状态
	 * 
	 * @param data
	 * @param position
	 */
	private void setPalyBtn(List<CourseCategoryClass> data, int position) {
		// Called only with data_two, so the loop bound and the writes index the same list; exactly
		// the row at position is set true, for example rows 0 to 2 with position 1 give false,
		// true, false.
		for (int i = 0; i < data.size(); i++) {
			if (position == i) {
				data_two.get(i).setStatus(true);
			} else {
				data_two.get(i).setStatus(false);
			}
		}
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
