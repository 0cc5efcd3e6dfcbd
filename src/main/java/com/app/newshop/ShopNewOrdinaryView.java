/*
 * Shows a paged list of shop classes inside a supplied view and keeps it in step with a filter of
 * subject, province and category. setRequest stores the filter and, when it differs from the last
 * loaded filter (held in static fields shared by every instance) or no adapter exists yet, setHttp
 * fetches page 1 through ShopClassTask. Scrolling to the bottom row fetches the next page through
 * ShopClass_MoreTask while isNext is set and isLoading is clear. Both tasks answer through the
 * handler, which replaces or extends data, advances page and switches the waiting, no-network and
 * no-data panels through setLoady. Tapping a row opens one of two purchase activities, chosen by
 * the row's isClass value.
 */
package com.app.newshop;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ht.exam.R;
import com.ht.exam.activity.ShopBuyOrdinaryPlayActivity;
import com.ht.exam.activity.ShopBuyPlayActivity;
import com.ht.exam.activity.http.ShopClassTask;
import com.ht.exam.activity.http.ShopClass_MoreTask;
import com.ht.exam.adapter.OrdinaryClassAdapter;
import com.ht.exam.common.AppConfig;
import com.ht.exam.util.MyToast;
import com.ht.exam.util.ScreenChangeUtil;
import com.ht.exam.util.StringUtil;
import com.ht.exam.widget.ShopClassView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopNewOrdinaryView implements AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener, View.OnClickListener {

	/**
	 * Last filter that triggered a fresh load, shared by all instances; setRequest compares the
	 * new filter against these three to decide whether to reload.
	 */
	private static String Subject = "-1";
	private static String province = "-1";
	private static String Category = "-1";
	private View mView;
	private Context mContext;
	private OrdinaryClassAdapter adapter;
	private ListView list;
	private List<ShopClassView> data;
	/**
	 * Rows from the latest load-more result, appended to data by message 7.
	 */
	private List<ShopClassView> newData;
	private RelativeLayout mFootViewRl;
	private LinearLayout dengdai, netNo, dataNo;
	private RelativeLayout mRel;
	private ScreenChangeUtil screenchange;
	/**
	 * Page number the next load-more request sends; setHttp resets it to 1 and each result with
	 * arg1 == 1 adds one, so after a first page with arg1 1 the first scroll request asks for page
	 * 2.
	 */
	private int page = 1;
	/**
	 * Whether another page may exist; onScroll requests more only while this is true.
	 */
	private boolean isNext = false;
	private boolean isLoading = false;
	/**
	 * Current filter sent with every request, whether first page or load-more.
	 */
	private String CategoryId = "-1";
	private String ProvinceId = "-1";
	private String SubjectName = "-1";
	private boolean isBM = true;

	/**
	 * The view v must contain every widget that init looks up by id.
	 */
	public ShopNewOrdinaryView(Context context, View v) {
		super();
		mContext = context;
		mView = v;

		init();
	}

	/**
	 * data starts empty, so onScroll requests nothing until a first-page result arrives.
	 */
	private void init() {

		mRel = (RelativeLayout) mView.findViewById(R.id.zerolist_all);
		dengdai = (LinearLayout) mView
				.findViewById(R.id.linearLayListLoading_dengdai);
		netNo = (LinearLayout) mView
				.findViewById(R.id.linearLayListLoading_netNo);
		dataNo = (LinearLayout) mView
				.findViewById(R.id.linearLayListLoading_dataNo);
		mFootViewRl = (RelativeLayout) mView.findViewById(R.id.shop_footview_rl);
		list = (ListView) mView.findViewById(R.id.ordlesson_list_lv);
		data = new ArrayList<ShopClassView>();
		list.setOnItemClickListener(this);
		list.setOnScrollListener(this);
		netNo.setOnClickListener(this);

	}

	/**
	 * State 1 shows the waiting panel, 2 the no-network panel, 3 the no-data panel, 4 hides the
	 * whole overlay; any other value leaves the views unchanged.
	 */
	private void setLoady(int loadState) {
		switch (loadState) {
		case 1:
			Log.e("dengdai", "dengdai");
			mRel.setVisibility(View.VISIBLE);
			dengdai.setVisibility(View.VISIBLE);
			netNo.setVisibility(View.GONE);
			dataNo.setVisibility(View.GONE);
			break;
		case 2:
			Log.e("netNo", "netNo");
			mRel.setVisibility(View.VISIBLE);
			dengdai.setVisibility(View.GONE);
			netNo.setVisibility(View.VISIBLE);
			dataNo.setVisibility(View.GONE);
			break;
		case 3:
			Log.e("dataNo", "dataNo");
			mRel.setVisibility(View.VISIBLE);
			dengdai.setVisibility(View.GONE);
			netNo.setVisibility(View.GONE);
			dataNo.setVisibility(View.VISIBLE);
			break;
		case 4:
			Log.e("mRel", "mRel");
			mRel.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * The fields are overwritten before the comparison, so even a call with a null SubjectName or
	 * ProvinceId, which fetches nothing, changes what later requests send.
	 */
	public void setRequest(String SubjectName, String ProvinceId,
			String CategoryId) {
		this.SubjectName = SubjectName;
		this.ProvinceId = ProvinceId;
		this.CategoryId = CategoryId;
		if (null == SubjectName || null == ProvinceId) {
		} else {
			// Same filter as last time: fetch only when no adapter exists, that is when nothing
			// has been shown yet.
			if (SubjectName.equals(Subject) && ProvinceId.equals(province)
					&& Category.equals(CategoryId)) {
				if (null == adapter) {
					setHttp();
				}
			} else {
				Subject = SubjectName;
				province = ProvinceId;
				Category = CategoryId;
				// Empties the old rows before a different filter is loaded.
				if (null != data) {
					data.clear();
				}
				setHttp();
			}
		}

	}

	/**
	 * Sets canch before any result can create the adapter that needs it; without network it shows
	 * the no-network panel, which onClick turns into a retry.
	 */
	private void setHttp() {
		canch = AppConfig.SDCARD_DIR;
		if (StringUtil.isNetConnected(mContext)) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("CategoryId", CategoryId);
			map.put("ProvinceId", ProvinceId);
			// The subject filter goes out under the key SubjectId, taken from SubjectName.
			map.put("SubjectId", SubjectName);
			// page is reset to 1 here and becomes 2 only once message 1 reports more pages.
			page = 1;
			map.put("page", 1 + "");
			new ShopClassTask(handler).execute(map);
			mFootViewRl.setVisibility(View.INVISIBLE);
			setLoady(1);
		} else {
			setLoady(2);
			MyToast.showDialog(mContext, "网络连接失败");
		}
	}

	/**
	 * The first result creates the adapter with canch and attaches it to the list; later results
	 * go to notifyDataSetChanged_new.
	 */
	private void updateAdapter(List<ShopClassView> data) {
		if (adapter == null) {
			adapter = new OrdinaryClassAdapter(mContext, data, canch, 0);
			list.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged_new(data);
		}

	}

	/**
	 * Same steps as updateAdapter, used for the list grown by a load-more result.
	 */
	private void updateAdapter_More(List<ShopClassView> data) {
		if (adapter == null) {
			adapter = new OrdinaryClassAdapter(mContext, data, canch, 0);
			list.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged_new(data);
		}

	}

	/**
	 * position indexes data; isClass 1 opens ShopBuyPlayActivity, any other value
	 * ShopBuyOrdinaryPlayActivity, and the row's id, the adapter's item and isClass travel as
	 * extras.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int isclass = data.get(position).getIsClass();
		Intent intent = new Intent();
		if (isclass == 1) {
			intent.setClass(mContext, ShopBuyPlayActivity.class);
		} else {
			intent.setClass(mContext, ShopBuyOrdinaryPlayActivity.class);
		}
		intent.putExtra("rid", data.get(position).getId());
		intent.putExtra("list", (Serializable) adapter.getDatas().get(position));
		intent.putExtra("isClass", data.get(position).getIsClass());
		mContext.startActivity(intent);

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// True when the bottom row is visible, e.g. with a count of 21 and last visible position
		// 20.
		if (view.getLastVisiblePosition() + 1 == view.getCount()) {
			if (data != null && data.size() > 0) {
				// No further page: the footer is taken off the list and hidden.
				if (isNext == false) {
					list.removeFooterView(mFootViewRl);
					mFootViewRl.setVisibility(View.INVISIBLE);
				} else {
					// With a request already in flight nothing is sent, which avoids duplicate
					// page requests while the bottom stays visible.
					if (isLoading == false) {
						if (StringUtil.isNetConnected(mContext)) {
							Map<String, String> map = new HashMap<String, String>();
							map.put("CategoryId", CategoryId);
							map.put("ProvinceId", ProvinceId);
							map.put("SubjectId", SubjectName);
							map.put("page", page + "");
							// Sends the current page value.
							new ShopClass_MoreTask(handler).execute(map);
							isLoading = true;

							mFootViewRl.setVisibility(View.VISIBLE);
						} else {
							MyToast.showDialog(mContext, "页面加载失败");
							mFootViewRl.setVisibility(View.INVISIBLE);
						}
						// This is set only when a request is sent. No further page is requested
						// until message 1, 3, 7 or 8 clears it.
					}
				}
			} else {
				// With no rows loaded there is nothing to extend, so the footer stays hidden.
				mFootViewRl.setVisibility(View.INVISIBLE);
			}
		} else {
			mFootViewRl.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	/**
	 * Cache directory path passed to the adapter; set in setHttp.
	 */
	private String canch;

	/**
	 * Receives task results: 1 first page, 7 load-more page, 2 network failure, 3 no data, 8 only
	 * releases isLoading, 4 shows the list if data exists.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				isNext = true;
				isLoading = false;
				if (data != null) {
					// The previous list is emptied before data points at the new one.
					data.clear();
				}
				data = (List<ShopClassView>) msg.obj;
				Log.e("默认数据数量", "data:"+data.size());
				int resultPage = msg.arg1;
				// arg1 == 1 means another page exists, so page advances; any other value ends
				// paging and hides the footer.
				if (resultPage == 1) {
					page++;
					isNext = true;
				} else {
					isNext = false;
					mFootViewRl.setVisibility(View.INVISIBLE);
				}
				if (null == data) {
					list.removeFooterView(mFootViewRl);
					mFootViewRl.setVisibility(View.INVISIBLE);
					break;
				} else if (data.size() < 20) {
					list.removeFooterView(mFootViewRl);
					mFootViewRl.setVisibility(View.INVISIBLE);
				}
				updateAdapter(data);
				// Hides the overlay once rows are bound.
				setLoady(4);
				break;
			case 2:
				setLoady(2);
				break;
			// Releases isLoading so a later scroll can try again, and shows the no-data panel.
			case 3:
				isLoading = false;
				setLoady(3);
				break;
			// Only clears the in-flight flag, letting the next scroll to the bottom request the
			// same page again.
			case 8:
				isLoading = false;
				break;
			case 7:
				isNext = true;
				isLoading = false;
				newData = (List<ShopClassView>) msg.obj;
				Log.e("默认数据数量_上拉加载", "newData:"+newData.size());
				if (null != newData) {
					// New rows are appended, so data holds every page loaded so far.
					data.addAll(newData);
				}
				int resultPage1 = msg.arg1;
				if (resultPage1 == 1) {
					page++;
					isNext = true;
				} else {
					isNext = false;
					mFootViewRl.setVisibility(View.INVISIBLE);
				}
				if (null == data) {
					list.removeFooterView(mFootViewRl);
					mFootViewRl.setVisibility(View.INVISIBLE);
					break;
				} else {
					// Checks the accumulated size, not the new page's: 20 earlier rows plus 5 new
					// ones gives 25 and keeps the footer.
					if (data.size() < 20) {
						list.removeFooterView(mFootViewRl);
						mFootViewRl.setVisibility(View.INVISIBLE);
					}
				}
				updateAdapter_More(data);
				setLoady(4);
				break;
			// Hides the overlay when rows exist, otherwise shows the no-data panel.
			case 4:
				if (null != data) {
					setLoady(4);
				} else {
					setLoady(3);
				}
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// Tapping the no-network panel retries the first-page load.
		case R.id.linearLayListLoading_netNo:// 网络不给力
			setHttp();
			break;
		}
	}

}
