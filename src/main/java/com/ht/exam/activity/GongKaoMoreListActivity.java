/*
 * Shows a paged list of course entries whose request parameters ("do", "typeid", title) come from
 * the launching Intent. initData sends the first-page request and shows a waiting overlay.
 * onScroll requests the next page once the list bottom is in view. Both tasks reply through the
 * shared handler, which replaces the list (message 6) or appends to it (message 17) and updates
 * the page, isNext and isLoading fields that decide whether another request may start. Tapping a
 * row opens FreeDetaiPlayActivity with that row's entry.
 */
package com.ht.exam.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.activity.http.GongKaoMoreListTask;
import com.ht.exam.activity.http.GongKaoMoreList_MoreTask;
import com.ht.exam.adapter.AllListAdapter;
import com.ht.exam.common.AppConfig;
import com.ht.exam.model.HtTVDetail;
import com.ht.exam.util.MyToast;
import com.ht.exam.util.StringUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 课程全部列表
 */

public class GongKaoMoreListActivity extends CommonActivity implements
		View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

	/**
	 * action and typeid are read once from the Intent and resent unchanged with every page
	 * request.
	 */
	private String action, typeid,titleName;

	private Button mBack; // 返回

	private RelativeLayout mFootViewRl;// 加载更多布局

	private TextView mHeadTitle; // 显示标题

	private ListView mMoreListLv; // 全部课程列表

	private GongKaoMoreListActivity context;

	private AllListAdapter mNewMoreViewAdapter;

	/**
	 * Rows currently shown; message 6 replaces this list wholesale, while message 17 appends
	 * newMoreViewList1 to it.
	 */
	private List<HtTVDetail> newMoreViewList = new ArrayList<HtTVDetail>();
	private List<HtTVDetail> newMoreViewList1 = new ArrayList<HtTVDetail>();

	/**
	 * Number of the next page to request. The first request sends "1" literally, and each reply
	 * with arg1 == 1 increments this, so the first scroll load asks for page 2, the next for page
	 * 3.
	 */
	private int page = 1;
	/**
	 * isNext stays true only while the latest reply had arg1 == 1. isLoading is set when a scroll
	 * request starts and cleared by either reply, so repeated onScroll callbacks cannot start a
	 * second request.
	 */
	private boolean isNext = false;
	private boolean isLoading = false;

	private LinearLayout dengdai;
	private LinearLayout netNo;// 网路无法访问
	private LinearLayout dataNo;
	private String canch;

	private RelativeLayout mRel;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.gongkao_list);
	}

	@Override
	protected void initView() {
		mBack = (Button) findViewById(R.id.back);
		mFootViewRl = (RelativeLayout) findViewById(R.id.footview_rl);
		mHeadTitle = (TextView) findViewById(R.id.title);
		mMoreListLv = (ListView) findViewById(R.id.gongkao_list_lv);

		mRel = (RelativeLayout) findViewById(R.id.gongkao_list_all);

		dengdai = (LinearLayout) findViewById(R.id.linearLayListLoading_dengdai);
		netNo = (LinearLayout) findViewById(R.id.linearLayListLoading_netNo);
		dataNo = (LinearLayout) findViewById(R.id.linearLayListLoading_dataNo);

	}

	@Override
	protected void initData() {
		context = this;
		Intent intent = getIntent();
		action = intent.getStringExtra("do");
		typeid = intent.getStringExtra("typeid");
		titleName = intent.getStringExtra("name");
		mHeadTitle.setText(titleName);
		// Without a connection no request is sent and the overlay is never shown, leaving an empty
		// list.
		if (StringUtil.isNetConnected(context)) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("do", action);
			map.put("typeid", typeid);
			map.put("page", "1");
			new GongKaoMoreListTask(handler).execute(map);
			// The footer stays hidden while the full-screen waiting state covers the first load.
			mFootViewRl.setVisibility(View.INVISIBLE);
			setLoady(1);
		} else {
			MyToast.show(context, "页面加载失败");
		}

		canch = AppConfig.SDCARD_DIR;
		// Attaches an adapter to the still-empty list so the ListView has one before any reply
		// arrives.
		updateAdapter(newMoreViewList);

	}

	/**
	 * Switches the overlay: 1 shows dengdai, 2 shows netNo, 3 shows dataNo, 4 hides the whole mRel
	 * overlay; any other value changes nothing. Only states 1 and 4 are used here.
	 */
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
		default:
			break;
		}
	}

	/**
	 * Builds the adapter on the first call only; later calls pass the current newMoreViewList to
	 * the adapter's notifyDataSetChanged.
	 */
	private void updateAdapter(List<HtTVDetail> mHtTVDetails) {
		if (mNewMoreViewAdapter == null) {
			mNewMoreViewAdapter = new AllListAdapter(context, newMoreViewList,
					canch);
			mMoreListLv.setAdapter(mNewMoreViewAdapter);
		} else {
			mNewMoreViewAdapter.notifyDataSetChanged(newMoreViewList);
		}
	}

	@Override
	protected void initEvent() {
		mBack.setOnClickListener(this);
		mMoreListLv.setOnScrollListener(this);
		mMoreListLv.setOnItemClickListener(this);
	}

	@Override
	protected void initNetLoading() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// getCount includes footer views, so this holds once the last item or footer is on screen.
		// It fires on every scroll callback while the bottom stays visible, which is why isLoading
		// gates the request.
		if (view.getLastVisiblePosition() + 1 == view.getCount()
				&& newMoreViewList != null && newMoreViewList.size() > 0) {

			if (!isNext) {
				// With no further pages the footer is removed, so scrolling to the bottom stops
				// showing it.
				mMoreListLv.removeFooterView(mFootViewRl);
				mFootViewRl.setVisibility(View.INVISIBLE);
			} else {
				if (!isLoading) {
					if (StringUtil.isNetConnected(context)) {
						Map<String, String> map = new HashMap<String, String>();
						map.put("do", action);
						map.put("typeid", typeid);
						map.put("page", String.valueOf(page));
						new GongKaoMoreList_MoreTask(handler).execute(map);
						mFootViewRl.setVisibility(View.VISIBLE);
						isLoading = true;
					} else {
						MyToast.show(context, "页面加载失败");
						mFootViewRl.setVisibility(View.INVISIBLE);
					}
				}
			}

		} else {
			mFootViewRl.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		Intent toDetailIntent = new Intent(context,
				FreeDetaiPlayActivity.class);
		// The position indexes the adapter's current data; the entry is cast to Serializable and
		// passed as the "list" extra.
		toDetailIntent.putExtra("list", (Serializable) mNewMoreViewAdapter
				.getDatas().get(position));
		startActivity(toDetailIntent);
	}

	/**
	 * Handles replies from both list tasks; it is created with the activity, so its callbacks run
	 * on the main thread and can touch views directly.
	 */
	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 6:
				isNext = true;
				isLoading = false;
				newMoreViewList = (List<HtTVDetail>) msg.obj;
				Log.e("newMoreViewList","newMoreViewList:"+newMoreViewList.size());

				int resultPage;

				resultPage = msg.arg1;

				// arg1 == 1 allows another page: for example, with page at 2 such a reply moves
				// page to 3 and keeps isNext true, while any other arg1 hides the footer and stops
				// further loads.
				if (resultPage != 1) {
					isNext = false;
					mFootViewRl.setVisibility(View.INVISIBLE);
				} else {
					page++;
					isNext = true;
				}

				if (newMoreViewList == null) {
					mMoreListLv.removeFooterView(mFootViewRl);
					mFootViewRl.setVisibility(View.INVISIBLE);
					break;
				} else {
					// A page shorter than 10 rows also removes the loading footer.
					if (newMoreViewList.size() < 10) {
						mMoreListLv.removeFooterView(mFootViewRl);
						mFootViewRl.setVisibility(View.INVISIBLE);
					}
				}
				// A fresh adapter replaces the old one so only this page's rows show, then the
				// overlay is hidden.
				mNewMoreViewAdapter = new AllListAdapter(context,newMoreViewList, canch);
				mMoreListLv.setAdapter(mNewMoreViewAdapter);
				setLoady(4);

				break;

			case 17:

				isNext = true;
				isLoading = false;
				newMoreViewList1 = (List<HtTVDetail>) msg.obj;
				// New rows are appended to the shown list before updateAdapter refreshes the view.
				newMoreViewList.addAll(newMoreViewList1);
				Log.e("newMoreViewList","newMoreViewList:"+newMoreViewList.size());

				int resultPage1;

				resultPage1 = msg.arg1;

				if (resultPage1 != 1) {
					isNext = false;
					mFootViewRl.setVisibility(View.INVISIBLE);
				} else {
					page++;
					isNext = true;
				}

				if (newMoreViewList == null) {
					mMoreListLv.removeFooterView(mFootViewRl);
					mFootViewRl.setVisibility(View.INVISIBLE);
					break;
				} else {
					if (newMoreViewList.size() < 10) {
						mMoreListLv.removeFooterView(mFootViewRl);
						mFootViewRl.setVisibility(View.INVISIBLE);
					}
				}

				updateAdapter(newMoreViewList);

				break;
				
			default:
				break;
			}

		};
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back closes the activity; returning false leaves the event unconsumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			context.finish();

		}

		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Umeng analytics: onPageStart here is paired with onPageEnd in onPause under the same
		// page name.
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("MainScreen");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("MainScreen");
	}
}
