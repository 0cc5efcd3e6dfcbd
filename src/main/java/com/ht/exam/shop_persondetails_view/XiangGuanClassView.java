/*
 * Shows a teacher's related courses as a paged list and opens a tapped course's detail screen.
 * setHttp fetches the page held in page through XiangGuanViewTask. Scrolling to the last row
 * fetches further pages through XiangGuan_MoreViewTask. Both tasks post to one handler: what 1
 * replaces the list and builds a new adapter, what 4 appends to it, and what 2 and 3 show the
 * error panels. The fields page, isNext and isLoading are shared between the scroll callbacks and
 * the handler. Together they decide whether another request may start.
 */
package com.ht.exam.shop_persondetails_view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ht.exam.R;
import com.ht.exam.activity.CommonDetailPlayActivity;
import com.ht.exam.activity.http.XiangGuanViewTask;
import com.ht.exam.activity.http.XiangGuan_MoreViewTask;
import com.ht.exam.adapter.XiangGuanKeChengView_Adapter;
import com.ht.exam.common.AppConfig;
import com.ht.exam.util.MyToast;
import com.ht.exam.util.StringUtil;
import com.ht.exam.widget.XiangGuanClass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XiangGuanClassView implements AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener, View.OnClickListener {
	private View mView;
	private Context mContext;
	private ListView list;
	private List<XiangGuanClass> data, data1;
	private RelativeLayout mFootViewRl;
	private XiangGuanKeChengView_Adapter adapter;
	private RelativeLayout mRel;
	private LinearLayout netNo, dengdai, dataNo;
	private TextView tv_num;
	private String canch;
	/**
	 * The next page to request, starting at 1. It only advances when a result's arg1 equals 1.
	 */
	private int page = 1;
	/**
	 * isNext means another page may exist. isLoading is true while a more-request is in flight.
	 */
	private boolean isNext = false, isLoading = false;
	private String teacherId;

	public XiangGuanClassView(Context mContext, View mView, String teacherId) {
		super();
		this.mContext = mContext;
		this.mView = mView;
		this.teacherId = teacherId;
		init(mView);
	}

	private void init(View mView) {
		mRel = (RelativeLayout) mView.findViewById(R.id.xiangguan_re);
		list = (ListView) mView.findViewById(R.id.xiangguan_list);
		mFootViewRl = (RelativeLayout) mView.findViewById(R.id.xiangguan_rl);
		tv_num = (TextView) mView.findViewById(R.id.tv_num);
		dengdai = (LinearLayout) mView
				.findViewById(R.id.linearLayListLoading_dengdai);
		netNo = (LinearLayout) mView
				.findViewById(R.id.linearLayListLoading_netNo);
		dataNo = (LinearLayout) mView
				.findViewById(R.id.linearLayListLoading_dataNo);
		data = new ArrayList<XiangGuanClass>();
		list.setOnItemClickListener(this);
		// Scroll events drive the loading of further pages.
		list.setOnScrollListener(this);
		netNo.setOnClickListener(this);
	}

	public void setRequest() {
		if (adapter == null) {
			setHttp();
		}
	}

	// 1: loading, 2: no network, 3: no data, 4: hide the loading overlay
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
			// The no-data state shows dataNo and hides the loading and no-network panels and the
			// footer, but leaves mRel as it was (shown by a first load, hidden after one).
			dengdai.setVisibility(View.GONE);
			netNo.setVisibility(View.GONE);
			dataNo.setVisibility(View.VISIBLE);
			mFootViewRl.setVisibility(View.INVISIBLE);
			break;
		case 4:
			mRel.setVisibility(View.GONE);

			break;

		default:
			break;
		}
	}

	/**
	 * Sends the current page value, so a retry from the no-network panel asks for the same page
	 * again.
	 */
	private void setHttp() {
		canch = AppConfig.SDCARD_DIR;
		if (StringUtil.isNetConnected(mContext)) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("teacherid", teacherId);
			map.put("page", String.valueOf(page));
			new XiangGuanViewTask(handler).execute(map);
			mFootViewRl.setVisibility(View.INVISIBLE);
			setLoady(1);
		} else {
			setLoady(2);
			MyToast.show(mContext, "网络连接失败");
		}
	}

	/**
	 * Used only by the append path. The first-page path builds its adapter directly.
	 */
	private void updateAdapter() {
		if (adapter == null) {
			adapter = new XiangGuanKeChengView_Adapter(mContext, data, canch);
			list.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged(data);
		}
	}

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				isNext = true;
				isLoading = false;
				data = (List<XiangGuanClass>) msg.obj;
				// An arg1 of 1 means another page may follow. For example, with page 1 and arg1 1,
				// page becomes 2 and isNext stays true. Any other arg1 sets isNext false and hides
				// the footer.
				int resultPage = msg.arg1;
				// The count is set only from a first-page result. Appended pages do not update
				// tv_num.
				String num=String.valueOf(data.size());
				tv_num.setText(num);
				if (resultPage != 1) {
					isNext = false;
					mFootViewRl.setVisibility(View.INVISIBLE);
				} else {
					page++;
					isNext = true;
				}
				if (data == null) {
					list.removeFooterView(mFootViewRl);
					mFootViewRl.setVisibility(View.INVISIBLE);
					return;
				} else if (data.size() < 10) {
					list.removeFooterView(mFootViewRl);
					mFootViewRl.setVisibility(View.INVISIBLE);
				}
				// Each first-page result replaces the adapter, dropping whatever rows were shown
				// before.
				adapter = new XiangGuanKeChengView_Adapter(mContext, data,
						canch);
				list.setAdapter(adapter);
				setLoady(4);
				break;
			case 2:
				// Clearing isLoading lets the next scroll to the end try again.
				isLoading = false;
				setLoady(2);
				break;
			case 3:
				isLoading = false;
				setLoady(3);
				break;
			case 4:
				isNext = true;
				isLoading = false;
				data1 = (List<XiangGuanClass>) msg.obj;
				int resultPage1 = msg.arg1;
				// The new page is added to data in place, so data now holds every row loaded so
				// far.
				data.addAll(data1);
				if (resultPage1 != 1) {
					isNext = false;
					mFootViewRl.setVisibility(View.INVISIBLE);
				} else {
					page++;
					isNext = true;
				}
				if (data == null) {
					list.removeFooterView(mFootViewRl);
					mFootViewRl.setVisibility(View.INVISIBLE);
					return;
				} else if (data.size() < 10) {
					list.removeFooterView(mFootViewRl);
					mFootViewRl.setVisibility(View.INVISIBLE);
				}
				updateAdapter();
				break;

			default:
				break;
			}
		}
	};

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		data.get(arg2).getIsclass();
		Intent intent = new Intent();
		intent.setClass(mContext, CommonDetailPlayActivity.class);
		intent.putExtra("rid", data.get(arg2).getRid());
		intent.putExtra("isBuy","");
		intent.putExtra("isClass", data.get(arg2).getIsclass());
		intent.putExtra("price", data.get(arg2).getActualPrice());
		intent.putExtra("isMonth", data.get(arg2).getMonthCourse());
		mContext.startActivity(intent);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (view.getLastVisiblePosition() == view.getCount() - 1
				&& data != null && data.size() > 0) {
			if (!isNext) {
				list.removeFooterView(mFootViewRl);
				mFootViewRl.setVisibility(View.INVISIBLE);
			} else if (!isLoading) {
				if (StringUtil.isNetConnected(mContext)) {
					Map<String, String> map = new HashMap<String, String>();
					map.put("teacherid", teacherId);
					map.put("page", String.valueOf(page));
					// Set only when a request is sent, so no further more-request starts until
					// its result message clears it.
					isLoading = true;
					new XiangGuan_MoreViewTask(handler).execute(map);
					mFootViewRl.setVisibility(View.VISIBLE);
				} else {
					MyToast.show(mContext, "页面加载失败");
					mFootViewRl.setVisibility(View.INVISIBLE);
				}
			}
		} else {
			mFootViewRl.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: // 当静止时加载更多
			// A last visible position equal to the count shows a toast saying the end has been
			// reached, and no request is sent.
			if (view.getLastVisiblePosition() == view.getCount()) {
				Toast.makeText(mContext, "已加载到最后一条数据", Toast.LENGTH_SHORT).show();
			} else if (view.getLastVisiblePosition() == view.getCount() - 1
					&& data != null && data.size() > 0) {
				if (!isNext) {
					list.removeFooterView(mFootViewRl);
					mFootViewRl.setVisibility(View.INVISIBLE);
				} else if (!isLoading) {
					if (StringUtil.isNetConnected(mContext)) {
						Map<String, String> map = new HashMap<String, String>();
						map.put("teacherid", teacherId);
						map.put("page", String.valueOf(page));
						isLoading = true;
						new XiangGuan_MoreViewTask(handler).execute(map);
						mFootViewRl.setVisibility(View.VISIBLE);
					} else {
						MyToast.show(mContext, "页面加载失败");
						mFootViewRl.setVisibility(View.INVISIBLE);
					}
				}

			} else {
				mFootViewRl.setVisibility(View.INVISIBLE);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.linearLayListLoading_netNo:
			setHttp();
			break;

		default:
			break;
		}
	}
}
