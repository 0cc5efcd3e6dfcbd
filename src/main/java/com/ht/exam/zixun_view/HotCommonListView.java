/*
 * Drives one pull-to-refresh news list filtered by category, area, type and year ids. setRequest
 * stores the filters, and on first use or when a refresh is asked for, setHttp sends page 1 and
 * shows the waiting overlay. The list's pull gestures call onRefresh for page 1 again and
 * onLoadMore for the next page. Every request posts back to one Handler, which replaces the rows
 * on what 4 and appends them on what 5, then stops the list's spinners and hides the overlay.
 * pageNum and resultPage are the paging state these methods share.
 */
package com.ht.exam.zixun_view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ht.exam.R;
import com.ht.exam.activity.http.HotCommnonListTask;
import com.ht.exam.activity.http.HotCommonList_MoreTask;
import com.ht.exam.adapter.HotCommonListAdapter;
import com.ht.exam.model.FreeZhaoKaoDetail;
import com.ht.exam.pullrefresh.XListView;
import com.ht.exam.util.MyToast;
import com.ht.exam.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotCommonListView implements View.OnKeyListener,
		XListView.IXListViewListener {
	private View mView;
	private Context mContext;
	private XListView list;
	/**
	 * Holds arg1 of the last result message; 0 makes onLoadMore turn pull-to-load off instead of
	 * asking for another page.
	 */
	private int resultPage;
	private boolean isRefresh;
	
	private LinearLayout dengdai;
	private RelativeLayout mRel;
	private LinearLayout netNo;
	private LinearLayout dataNo;

	/**
	 * Rows held by the adapter; a what 5 result is appended to this same list in place.
	 */
	private List<FreeZhaoKaoDetail> mFreeZhaoKaoDetails;
	private List<FreeZhaoKaoDetail> mFreeZhaoKaoDetails2;
	private HotCommonListAdapter mFreeZhaoKaoListAdapter;
	private String typeId;
	private int typeNum;
	private String areaid;
	private String categoryid;
	private String yearid;

	public HotCommonListView(Context context, View view, String typeId) {
		mContext = context;
		mView = view;
		this.typeId = typeId;
		init(mView);
	}

	/**
	 * The int goes to typeNum and the last string becomes typeId, the value sent as the "typeid"
	 * request field.
	 */
	public HotCommonListView(Context mContext2, View inflate, String string,
			int typeid, String areaid2) {

		mContext = mContext2;
		mView = inflate;
		typeNum = typeid;
		typeId = areaid2;
		init(mView);
	}
	/**
	 * Same as the five-argument form, plus the last string stored as areaid; setRequest later
	 * overwrites areaid with its own argument.
	 */
	public HotCommonListView(Context mContext2, View inflate, String string,
			int typeid, String areaid2,String typei) {

		mContext = mContext2;
		mView = inflate;
		typeNum = typeid;
		typeId = areaid2;
		this.areaid=typei;
		init(mView);
	}

	// 控件初始化
	private void init(View mView2) {
		list = (XListView) mView2.findViewById(R.id.hot_new_list);
		list.setXListViewListener(this);
		list.setPullLoadEnable(true);

		mRel = (RelativeLayout) mView2.findViewById(R.id.hot_new_loadingrl);
		dengdai = (LinearLayout) mView2
				.findViewById(R.id.linearLayListLoading_dengdai);
		netNo = (LinearLayout) mView2
				.findViewById(R.id.linearLayListLoading_netNo);
		dataNo = (LinearLayout) mView2
				.findViewById(R.id.linearLayListLoading_dataNo);

	}

	/**
	 * Switches the loading overlay: 1 shows the waiting panel, 2 the no-network panel and 3 the
	 * no-data panel, each hiding the other two; 4 hides the whole overlay, and other values change
	 * nothing.
	 */
	private void setLoady(int num) {
		switch (num) {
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

	/**
	 * The filters are stored even when no request follows, so a later onRefresh or onLoadMore
	 * sends them; once an adapter exists, a call with isRefresh false only updates the filters.
	 */
	public void setRequest(String typeid,String areaid,String yid,boolean isRefresh) {
		
		categoryid = typeid;
		this.areaid=areaid;
		this.yearid=yid;
		if (mFreeZhaoKaoListAdapter == null || isRefresh){
			setHttp();
		}
	}

	/**
	 * Reloads page 1 with the filters already stored, whatever num is.
	 */
	public void setRequest(int num ) {
		setHttp();
	}

	private int pageNum = 1;

	public void setHttp() {
		// The first page is asked for (what 4 replaces the list), also after paging.
		pageNum = 1;
		// Without a connection only a toast is shown, and the overlay and list stay as they were.
		if (StringUtil.isNetConnected(mContext)) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("categoryid", categoryid);
			map.put("areaid",  areaid);
			map.put("page", String.valueOf(pageNum));
			map.put("typeid", typeId);
			map.put("yearid", yearid);
			new HotCommnonListTask(mHandler).execute(map);
			this.setLoady(1);
		} else {
			MyToast.show(mContext, "网络连接失败");
		}
	}

	/**
	 * arg1 of both message kinds is kept as resultPage for the next onLoadMore.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 4:
				mFreeZhaoKaoDetails = (List<FreeZhaoKaoDetail>) msg.obj;
				resultPage = msg.arg1;
				mFreeZhaoKaoListAdapter = new HotCommonListAdapter(
						mContext, mFreeZhaoKaoDetails);
				list.setAdapter(mFreeZhaoKaoListAdapter);
				list.setPullLoadEnable(true);
				onLoad();
				setLoady(4);
				break;
			case 5:
				// The new page is appended to the list the adapter already holds, then the adapter
				// is told to redraw it.
				mFreeZhaoKaoDetails2 = (List<FreeZhaoKaoDetail>) msg.obj;
				resultPage = msg.arg1;
				if (mFreeZhaoKaoDetails2 != null) {
					mFreeZhaoKaoDetails.addAll(mFreeZhaoKaoDetails2);
				}
				updateAdapter(mFreeZhaoKaoDetails);
				onLoad();
				setLoady(4);
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Creates and attaches an adapter when none exists yet; otherwise hands the list to the
	 * existing one.
	 */
	private void updateAdapter(List<FreeZhaoKaoDetail> mFreeZhaoKaoDetails2) {
		if (mFreeZhaoKaoListAdapter == null) {
			mFreeZhaoKaoListAdapter = new HotCommonListAdapter(mContext,
					mFreeZhaoKaoDetails2);
			list.setAdapter(mFreeZhaoKaoListAdapter);
		} else {
			mFreeZhaoKaoListAdapter.notifyDataSetChanged(mFreeZhaoKaoDetails2);
		}
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		 return false;
	}

	/**
	 * Runs after every result and after a failed pull; it also turns pull-to-refresh off, so the
	 * list cannot be pulled down again after a load.
	 */
	private void onLoad() {
		// 停止刷新、停止加载更多
		list.setPullRefreshEnable(false);
		list.stopRefresh();
		list.stopLoadMore();
		// HH is the 24-hour field, so 14:05 shows as 14:05.
		SimpleDateFormat sDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		String date = sDateFormat.format(new Date());
		list.setRefreshTime(date);
	}

	@Override
	public void onRefresh() {
		// Sends page 1 like setHttp but leaves the overlay hidden; the result still arrives as
		// what 4 and replaces the rows.
		pageNum = 1;

		if (StringUtil.isNetConnected(mContext)) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("categoryid", categoryid);
			map.put("areaid",  areaid);
			map.put("page", String.valueOf(pageNum));
			map.put("typeid", typeId);
			map.put("yearid", yearid);
			new HotCommnonListTask(mHandler).execute(map);
		} else {
			MyToast.show(mContext, "网络连接失败");
			onLoad();
		}
	}

	@Override
	public void onLoadMore() {
		// A resultPage of 0 from the last result ends paging: pull-to-load is switched off and
		// nothing is sent.
		if (resultPage == 0) {
			list.setPullLoadEnable(false);
		} else {
			if (StringUtil.isNetConnected(mContext)) {
				// pageNum rises before the request, e.g. from 1 to 2 after the first page;
				// onRefresh and setHttp reset it to 1.
				pageNum++;
				Map<String, String> map = new HashMap<String, String>();
				map.put("categoryid", categoryid);
				map.put("areaid",  areaid);
				map.put("page", String.valueOf(pageNum));
				map.put("typeid", typeId);
				map.put("yearid", yearid);
				new HotCommonList_MoreTask(mHandler).execute(map);
			} else {
				MyToast.show(mContext, "网络连接失败");
				onLoad();
			}
		}
	}
}
