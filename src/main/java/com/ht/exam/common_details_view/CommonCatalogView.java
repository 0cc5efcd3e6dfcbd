/*
 * Loads the courses contained in one package, identified by rid, and shows a course count and a
 * list. A status container over the list shows a waiting, network-error or no-data panel.
 * setRequest leads to setHttp, which starts BaoHanCourseViewTask and shows the waiting panel. The
 * handler maps the result codes 1, 2 and 3 to setLoady states 4, 2 and 3. Tapping the error panel
 * retries the request. Tapping a course opens one of two purchase activities, chosen by that
 * course's isclass value.
 */
package com.ht.exam.common_details_view;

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

/*
 * 超值打包加载item
 */
public class CommonCatalogView implements AdapterView.OnItemClickListener, View.OnClickListener {
	private TextView text;
	/**
	 * These three panels sit inside mRel; setLoady states 1 to 3 each show exactly one of them.
	 */
	private LinearLayout dengdai, netNo, dataNo;
	private RelativeLayout mRel;
	private ListView list;
	private XiangGuanKeChengView_Adapter adapter;
	/**
	 * canch is set to AppConfig.SDCARD_DIR in setHttp and passed to the list adapter.
	 */
	private String canch, teacherId;

	/**
	 * Empty after init and replaced by the response list; onItemClick indexes it by row position.
	 */
	private List<XiangGuanClass> data;
	private Context mContext;
	private View mView;
	private String rid;

	public CommonCatalogView(Context context, View view, String rid) {
		this.mContext = context;
		this.mView = view;
		this.rid = rid;
		init(mView);
	}

	private void init(View mView) {
		text = (TextView) mView.findViewById(R.id.shop_course_text);
		mRel = (RelativeLayout) mView.findViewById(R.id.shop_course_re);
		list = (ListView) mView.findViewById(R.id.shop_course_list);

		dengdai = (LinearLayout) mView
				.findViewById(R.id.linearLayListLoading_dengdai);
		netNo = (LinearLayout) mView.findViewById(R.id.linearLayListLoading_netNo);
		dataNo = (LinearLayout) mView
				.findViewById(R.id.linearLayListLoading_dataNo);

		data = new ArrayList<XiangGuanClass>();
		list.setOnItemClickListener(this);
		netNo.setOnClickListener(this);
	}

	/**
	 * Only a what 1 response creates the adapter, so error or no-data results leave it null and
	 * allow another request.
	 */
	public void setRequest() {
		if (adapter == null) {
			setHttp();
		}
	}

	/**
	 * Offline, only a toast is shown and the status panels are left unchanged.
	 */
	private void setHttp() {
		canch = AppConfig.SDCARD_DIR;
		if (StringUtil.isNetConnected(mContext)) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("rid", rid);
			new BaoHanCourseViewTask(handler).execute(map);
			setLoady(1);
		} else {
			MyToast.show(mContext, "网络连接失败");
		}
	}

	/**
	 * 根据界面加载状态显示对应视图
	 * 
	 * @param loadState
	 *            等待=1 出错=2 无数据=3 加载成功=4
	 */
	private void setLoady(int loadState) {
		// State 4 hides the whole container without resetting the panels inside it. Values other
		// than 1 to 4 change nothing.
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
		}
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// For example, five courses give "共有5个课程". The list is bound before the container
				// is hidden with state 4.
				data = (List<XiangGuanClass>) msg.obj;
				text.setText("共有" + data.size() + "个课程");
				Log.e("data.size()", "data.size() = " + data.size());
				updateAdapter();
				setLoady(4);
				break;
			// The error panel shown here is also the retry button through onClick.
			case 2:// 网络错误
				setLoady(2);
				break;
			case 3:
				setLoady(3);
				break;
			}

		}
	};

	/**
	 * Created once from data and canch; later loads pass the new list to the adapter's
	 * notifyDataSetChanged(List).
	 */
	private void updateAdapter() {
		if (adapter == null) {
			adapter = new XiangGuanKeChengView_Adapter(mContext, data, canch);
			list.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged(data);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// isclass 1 opens ShopBuyPlayActivity and any other value opens
		// ShopBuyOrdinaryPlayActivity. Both receive the isClass and rid extras.
		int isclass = data.get(arg2).getIsclass();
		Intent intent = new Intent();

		if (isclass == 1)
			intent.setClass(mContext, ShopBuyPlayActivity.class);
		else
			intent.setClass(mContext, ShopBuyOrdinaryPlayActivity.class);

		intent.putExtra("isClass", isclass);
		intent.putExtra("rid", data.get(arg2).getRid());
		mContext.startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		// Only the network-error panel is registered here. It calls setHttp directly, skipping the
		// adapter check in setRequest, and shows the waiting panel again.
		switch (v.getId()) {
		case R.id.linearLayListLoading_netNo:
			setHttp();
			break;

		}
	}
}
