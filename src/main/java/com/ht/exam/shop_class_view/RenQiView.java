/*
 * Shows a paged course list inside a supplied layout and opens a course screen when a row is
 * tapped. setRequest starts a first-page ShopClassTask, and the shared handler replaces the list
 * with the result. Scrolling to the bottom sends a ShopClass_MoreTask for the next page, and the
 * handler appends that page. setLoady switches an overlay between waiting, network-failure and
 * no-data panels, and tapping the failure panel retries. The fields page, isNext and isLoading
 * gate paging, and requestId drops late scroll results that belong to an older filter.
 */
package com.ht.exam.shop_class_view;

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
import com.ht.exam.util.StringUtil;
import com.ht.exam.widget.ShopClassView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RenQiView implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
		View.OnClickListener {
	private View mView;
	private Context mContext;
	private OrdinaryClassAdapter adapter;
	private RelativeLayout mFootViewRl;
	private ListView list;
	private List<ShopClassView> data;
	private List<ShopClassView> newData;
	private String canch;
	/**
	 * These are static, so the last requested subject, province and category are shared by every
	 * RenQiView instance; setRequest compares against them to decide whether to refetch.
	 */
	private static String Subject = "";
	private static String province = "";
	private static String Category = "";
	private RelativeLayout mRel;
	private LinearLayout dengdai;
	private LinearLayout netNo;
	private LinearLayout dataNo;

	/**
	 * Next page to request on scroll. setHttp resets it to 1, and a result whose arg1 is 1
	 * advances it: the first load asks for 1 and leaves page at 2, then the next scroll asks for 2
	 * and leaves 3.
	 */
	private int page = 1;
	/**
	 * isNext allows scroll loading; isLoading is true while a scroll request is outstanding.
	 */
	private boolean isNext = false;
	private boolean isLoading = false;
	/**
	 * Raised on every filter change; scroll callbacks capture it and pass their results on only
	 * while it still matches.
	 */
	private int requestId = 0;
	private String SubjectName;
	private String ProvinceId;
	private String CategoryId;

	public RenQiView(Context mContext, View mView, String CategoryId) {
		this.mContext = mContext;
		this.mView = mView;
		this.CategoryId = CategoryId;
		init();
	}

	private void init() {
		mRel = (RelativeLayout) mView.findViewById(R.id.renqi_re);
		mFootViewRl = (RelativeLayout) mView.findViewById(R.id.renqi_rl);
		list = (ListView) mView.findViewById(R.id.renqi_list);
		dengdai = (LinearLayout) mView
				.findViewById(R.id.linearLayListLoading_dengdai);
		netNo = (LinearLayout) mView
				.findViewById(R.id.linearLayListLoading_netNo);
		dataNo = (LinearLayout) mView
				.findViewById(R.id.linearLayListLoading_dataNo);
		data = new ArrayList<ShopClassView>();
		list.setOnItemClickListener(this);
		list.setOnScrollListener(this);
		netNo.setOnClickListener(this);
	}

	// 是否请求数据

	public void setRequest(String SubjectName, String ProvinceId,
			String CategoryId) {
		this.SubjectName = SubjectName;
		this.ProvinceId = ProvinceId;
		this.CategoryId = CategoryId;

		// The same filter as last time fetches only if no adapter exists yet, so a list that is
		// already loaded sends nothing; a new filter clears the list, bumps requestId and reloads.
		if (SubjectName.equals(Subject) && province.equals(ProvinceId)
				&& Category.equals(CategoryId)) {
			// 如果属性，地区，分类一样，且adapter没有，就请求
			if (adapter == null) {
				setHttp();
			}
		} else {
			Subject = SubjectName;
			province = ProvinceId;
			Category = CategoryId;
			requestId++;
			if (data != null) {
				data.clear();
			}
			setHttp();

		}

	}

	// 加载状态 1加载中，2网络失败，3没有数据，4隐藏加载层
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
		}
	}

	private void setHttp() {
		canch = AppConfig.SDCARD_DIR;
		// When offline no request is sent and the failure panel shows; its click listener calls
		// this method again.
		if (StringUtil.isNetConnected(mContext)) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("CategoryId", CategoryId);
			map.put("ProvinceId", ProvinceId);
			map.put("SubjectId", SubjectName);
			// The first request always asks for page "1", the scroll request the page counter,
			// both with orderSubject "1" (最热).
			page = 1;
			map.put("page", "1");
			map.put("orderSubject", "1");
			map.put("OrderType", "0");
			new ShopClassTask(handler).execute(map);
			// The footer spinner stays hidden for the first page, because setLoady(1) shows the
			// waiting panel over the list instead.
			mFootViewRl.setVisibility(View.INVISIBLE);
			setLoady(1);
		} else {
			setLoady(2);
			MyToast.show(mContext, "网络连接失败");
		}
	}

	// 重置适配器，更新界面
	private void updateAdapter(List<ShopClassView> data) {
		// The first call creates the adapter and attaches it to the list; later calls hand the new
		// list to the existing adapter.
		if (adapter == null) {
			adapter = new OrdinaryClassAdapter(mContext, data, canch, 0);
			list.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged_new(data);
		}
	}

	/**
	 * Runs on the main thread for results from both tasks: 1 replaces the list with a first page,
	 * 7 appends a further page, 2 and 3 show failure or no-data, and 4 chooses between hiding the
	 * overlay and no-data.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				isNext = true;
				isLoading = false;
				if (RenQiView.this.data != null) {
					RenQiView.this.data.clear();
				}
				RenQiView.this.data = (List<ShopClassView>) msg.obj;
				Log.e("课程数量", "data:" + (RenQiView.this.data == null ? 0
						: RenQiView.this.data.size()));
				// An arg1 of 1 advances page and keeps scroll loading on; any other value turns it
				// off and hides the footer.
				int resultPage = msg.arg1;
				if (resultPage != 1) {
					isNext = false;
					mFootViewRl.setVisibility(View.INVISIBLE);
				} else {
					page++;
					isNext = true;
				}

				if (RenQiView.this.data == null) {
					list.removeFooterView(mFootViewRl);
					mFootViewRl.setVisibility(View.INVISIBLE);
				} else {
					// A list of fewer than 20 rows takes the footer out of the ListView.
					if (RenQiView.this.data.size() < 20) {
						list.removeFooterView(mFootViewRl);
						mFootViewRl.setVisibility(View.INVISIBLE);
					}
					updateAdapter(RenQiView.this.data);
					setLoady(4);
				}

				break;
			case 2:
				isLoading = false;
				setLoady(2);
				break;
			// 没有数据
			case 3:
				isLoading = false;
				setLoady(3);
				break;
			case 4:
				if (RenQiView.this.data != null) {
					setLoady(4);
				} else {
					setLoady(3);
				}
				break;

			case 7:
				isNext = true;
				isLoading = false;
				newData = (List<ShopClassView>) msg.obj;

				// A null page appends nothing but still runs the paging and footer steps below.
				if (newData != null)
					RenQiView.this.data.addAll(newData);

				int resultPage1 = msg.arg1;
				if (resultPage1 != 1) {
					isNext = false;
					mFootViewRl.setVisibility(View.INVISIBLE);
				} else {
					page++;
					isNext = true;
				}

				if (RenQiView.this.data == null) {
					list.removeFooterView(mFootViewRl);
					mFootViewRl.setVisibility(View.INVISIBLE);
				} else {
					if (RenQiView.this.data.size() < 20) {
						list.removeFooterView(mFootViewRl);
						mFootViewRl.setVisibility(View.INVISIBLE);
					}
					updateAdapter_More(RenQiView.this.data);
					setLoady(4);
				}
				break;

			default:
				break;
			}
		}
	};
	
	private void updateAdapter_More(List<ShopClassView> data) {
		if (adapter == null) {
			adapter = new OrdinaryClassAdapter(mContext, data, canch, 0);
			list.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged_new(data);
		}

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// arg2 is the tapped position. isClass 1 opens ShopBuyPlayActivity and any other value
		// opens ShopBuyOrdinaryPlayActivity, with the row's id, object and isClass passed as
		// extras.
		int isclass = data.get(arg2).getIsClass();
		Intent intent = new Intent();
		if (isclass == 1) {
			intent.setClass(mContext, ShopBuyPlayActivity.class);
		} else {
			intent.setClass(mContext, ShopBuyOrdinaryPlayActivity.class);
		}
		intent.putExtra("rid", data.get(arg2).getId());
		intent.putExtra("list", (Serializable) adapter.getDatas().get(arg2));
		intent.putExtra("isClass", data.get(arg2).getIsClass());
		mContext.startActivity(intent);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// onScroll fires repeatedly. Loading starts only when the last item is visible and rows
		// exist, and isLoading blocks repeats until message 1, 2, 3 or 7 clears it.
		if (view.getLastVisiblePosition() + 1 == view.getCount()
				&& data != null && data.size() > 0) {
			// With no next page the footer is removed instead of loading.
			if (!isNext) {
				list.removeFooterView(mFootViewRl);
				mFootViewRl.setVisibility(View.INVISIBLE);
			} else {
				if (!isLoading) {
					if (StringUtil.isNetConnected(mContext)) {
						Map<String, String> map = new HashMap<String, String>();

						map.put("CategoryId", CategoryId);
						map.put("ProvinceId", ProvinceId);
						map.put("SubjectId", SubjectName);
						map.put("page", String.valueOf(page));
						map.put("orderSubject", "1");
						map.put("OrderType", "0");
						// Snapshot of requestId; if setRequest changes the filter before this
						// reply arrives, the reply is dropped so old rows never join the new list.
						final int moreId = requestId;
						new ShopClass_MoreTask(new Handler() {
							public void handleMessage(Message msg) {
								if (moreId == requestId) {
									handler.handleMessage(msg);
								}
							}
						}).execute(map);
						mFootViewRl.setVisibility(View.VISIBLE);
						// Further scrolling sends nothing until a result message resets it.
						isLoading = true;
					} else {
						MyToast.show(mContext, "页面加载失败");
						mFootViewRl.setVisibility(View.INVISIBLE);
					}
				}
			}
		} else {
			// Any position short of the end hides the footer.
			mFootViewRl.setVisibility(View.INVISIBLE);
		}

	}

	@Override
	public void onClick(View v) {
		// Only the network-failure panel is registered, so a tap retries the first-page load.
		switch (v.getId()) {
		case R.id.linearLayListLoading_netNo:
			setHttp();
			break;
		}

	}

}
