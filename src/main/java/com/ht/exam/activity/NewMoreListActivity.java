/*
 * Shows a paged list of HtTVDetail items for one column, given by the typeid extra. initData sends
 * HtMoreListTask for page 1 and shows a waiting panel. onScroll sends HtMoreList_MoreTask for the
 * next page when the last row is visible. Both tasks report back through handler, which replaces
 * or extends newMoreViewList and rebinds or refreshes the adapter. The fields page, isNext and
 * isLoading are shared by onScroll and the handler, and they decide when another request may go
 * out.
 */
package com.ht.exam.activity;

import android.content.DialogInterface;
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
import com.ht.exam.activity.http.HtMoreListTask;
import com.ht.exam.activity.http.HtMoreList_MoreTask;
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
 * Paged list for one column (typeid). Paging tasks report back through handler as 3 and 16; the
 * "typenum" "zhuange" (sent without "do") also takes them as 4 and 5.
 */
public class NewMoreListActivity extends CommonActivity implements
		View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
		DialogInterface.OnKeyListener {

	/**
	 * Set in initData and used for toasts, adapters, the detail intent and onKey.
	 */
	private NewMoreListActivity context;
	private Button mBack;// 返回
	/**
	 * Made visible while a load-more request is pending, and removed from the list once paging
	 * stops.
	 */
	private RelativeLayout mFootViewRl;// 列表最低部view
	private TextView mHeadTitle;
	private ListView mMoreListLv;// 列表
	/**
	 * mRel is the loading overlay; setLoady picks which of the three panels below it shows.
	 */
	private RelativeLayout mRel;
	private LinearLayout dengdai;
	private LinearLayout netNo;
	private LinearLayout dataNo;

	private AllListAdapter mNewMoreViewAdapter;
	private List<HtTVDetail> newMoreViewList = new ArrayList<HtTVDetail>();
	/**
	 * Holds only the most recent page reply before it is appended to newMoreViewList.
	 */
	private List<HtTVDetail> newMoreViewList1 = new ArrayList<HtTVDetail>();
	private String action; // 动作
	private String typeid; // 栏目id
	private String titleName; // 栏目名称
	private String typeNum;
	/**
	 * SD-card directory from AppConfig, passed to every AllListAdapter created here.
	 */
	private String canch;

	/**
	 * Next page number for load-more. The first request hardcodes "1", and a reply with arg1 == 1
	 * raises page to 2, so the next onScroll requests page 2.
	 */
	private int page = 1;

	/**
	 * Set from each reply's arg1; while false, onScroll only removes the footer.
	 */
	private boolean isNext = false; // 是否有下一页
	/**
	 * Blocks repeated load-more requests, since onScroll fires many times while the list stays at
	 * the bottom.
	 */
	private boolean isLoading = false;// 加装更多时，防止渲染

	protected void loadViewLayout() {
		setContentView(R.layout.all_list);
	}

	protected void initView() {
		mBack = (Button) findViewById(R.id.back);
		mFootViewRl = (RelativeLayout) findViewById(R.id.footview_rl);
		mHeadTitle = (TextView) findViewById(R.id.title);
		mMoreListLv = (ListView) findViewById(R.id.all_list_lv);
		mRel = (RelativeLayout) findViewById(R.id.all_list_all);
		dengdai = (LinearLayout) findViewById(R.id.linearLayListLoading_dengdai);
		netNo = (LinearLayout) findViewById(R.id.linearLayListLoading_netNo);
		dataNo = (LinearLayout) findViewById(R.id.linearLayListLoading_dataNo);

	}

	protected void initData() {
		context = this;

		Intent intent = getIntent();
		action = intent.getStringExtra("do");
		typeid = intent.getStringExtra("typeid");
		titleName = intent.getStringExtra("name"); // 顶部标题
		typeNum = intent.getStringExtra("typenum");

		mHeadTitle.setText(titleName);

		// The "typenum" extra must be present because equals is called on it. The only difference
		// between the two branches is that "zhuange" omits the "do" parameter.
		if (typeNum.equals("zhuange")) {
			if (StringUtil.isNetConnected(context)) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("typeid", typeid);
				map.put("page", "1");
				new HtMoreListTask(handler).execute(map);
				// The footer stays hidden during the first load; the waiting panel shows progress
				// instead.
				mFootViewRl.setVisibility(View.INVISIBLE);
				// The waiting panel stays up until a first-page reply calls setLoady(4).
				setLoady(1);
			} else {
				MyToast.show(context, "页面加载失败");
			}
		} else {
			Log.e("typenum", "dsdsdsfdsf");
			if (StringUtil.isNetConnected(context)) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("do", action);
				map.put("typeid", typeid);
				map.put("page", "1");
				new HtMoreListTask(handler).execute(map);
				mFootViewRl.setVisibility(View.INVISIBLE);
				setLoady(1);
			} else {
				MyToast.show(context, "页面加载失败");
			}
		}
		canch = AppConfig.SDCARD_DIR;
		// Binds the adapter to the still-empty field list, so the ListView has an adapter before
		// any data arrives. updateAdapter reads the field newMoreViewList and ignores its
		// argument.
		updateAdapter(newMoreViewList);
	}

	/**
	 * 设置加装页面显示
	 * 
	 * @param num
	 * 
	 */
	private void setLoady(int num) {
		// 1 shows waiting, 2 shows no network, 3 shows no data, and 4 hides the whole overlay; any
		// other value changes nothing.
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

		}

	}

	private void updateAdapter(List<HtTVDetail> mHtTVDetails) {
		// The first call creates the adapter; later calls pass the current field list to the
		// adapter's notifyDataSetChanged(List) overload.
		if (mNewMoreViewAdapter == null) {
			mNewMoreViewAdapter = new AllListAdapter(context,
					newMoreViewList,canch);
			mMoreListLv.setAdapter(mNewMoreViewAdapter);
		} else {
			mNewMoreViewAdapter.notifyDataSetChanged(newMoreViewList);
		}
	}

	protected void initEvent() {
		mBack.setOnClickListener(this);
		mMoreListLv.setOnScrollListener(this);
		mMoreListLv.setOnItemClickListener(this);
	}

	protected void initNetLoading() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (typeNum.equals("zhuange")) {
			// Fires when the list is scrolled to its end and has data. For example, with 10 rows
			// and the last visible position at 9, 9 + 1 == 10.
			if (view.getLastVisiblePosition() + 1 == view.getCount()
					&& newMoreViewList != null && newMoreViewList.size() > 0) {
				if (!isNext) {
					mMoreListLv.removeFooterView(mFootViewRl);
					mFootViewRl.setVisibility(View.INVISIBLE);
				} else {
					// Only one load-more request is in flight at a time; the handler clears
					// isLoading when the reply arrives.
					if (!isLoading) {
						if (StringUtil.isNetConnected(context)) {
							Map<String, String> map = new HashMap<String, String>();
							map.put("typeid", typeid);
							map.put("page", String.valueOf(page));
							new HtMoreList_MoreTask(handler).execute(map);
							// The footer acts as the load-more progress indicator.
							mFootViewRl.setVisibility(View.VISIBLE);
							// Set only when a request is sent; a handler message clears it.
							isLoading = true;
						} else {
							MyToast.show(context, "页面加载失败");
						}
					}
				}
			} else {
				// When the list is not at its end, the footer is hidden.
				mFootViewRl.setVisibility(View.INVISIBLE);
			}
		} else {
			if (view.getLastVisiblePosition() + 1 == view.getCount()
					&& newMoreViewList != null && newMoreViewList.size() > 0) {
				if (!isNext) {
					mMoreListLv.removeFooterView(mFootViewRl);
					mFootViewRl.setVisibility(View.INVISIBLE);
				} else {
					if (!isLoading) {
						if (StringUtil.isNetConnected(context)) {
							Map<String, String> map = new HashMap<String, String>();
							map.put("do", action);
							map.put("typeid", typeid);
							map.put("page", String.valueOf(page));
							new HtMoreList_MoreTask(handler).execute(map);
							mFootViewRl.setVisibility(View.VISIBLE);
							isLoading = true;
						} else {
							MyToast.show(context, "页面加载失败");
						}
					}
				}
			} else {
				mFootViewRl.setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		Intent toDetailIntent = new Intent(context,FreeDetaiPlayActivity.class);
		// Reads the item from the adapter's own data list, which is the list currently on screen,
		// and sends it as a Serializable extra.
		toDetailIntent.putExtra("list", (Serializable)mNewMoreViewAdapter.getDatas().get(position));
		startActivity(toDetailIntent);
	}

	/**
	 * 返回事件处理
	 */
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Closes the activity on the back key and returns false, so the key is not marked as
		// consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			context.finish();
		}
		return false;
	}

	/**
	 * Message codes: 3 (and 4 for "zhuange") carry a first page, and 16 (and 5 for "zhuange")
	 * carry a further page. msg.obj is the item list, and arg1 == 1 means more pages exist.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (typeNum.equals("zhuange")) {
				switch (msg.what) {
				case 3:
				case 4:
					isNext = true;
					isLoading = false;
					newMoreViewList = (List<HtTVDetail>) msg.obj;
					Log.e("newMoreViewList", "newMoreViewList:"
							+ newMoreViewList.size());
					// arg1 overrides the isNext = true set above: 1 advances page and keeps
					// paging, any other value stops paging.
					int resultPage = msg.arg1;
					if (resultPage != 1) {
						isNext = false;
						mFootViewRl.setVisibility(View.INVISIBLE);
					} else {
						page++;
						isNext = true;
					}
					// On a null list the footer is removed and break skips setLoady(4), so the
					// overlay stays as it is.
					if (newMoreViewList == null) {
						mMoreListLv.removeFooterView(mFootViewRl);
						mFootViewRl.setVisibility(View.INVISIBLE);
						break;
					} else {
						// A page with fewer than 10 items is treated as the last one. For example,
						// 7 items removes the footer even when arg1 is 1.
						if (newMoreViewList.size() < 10) {
							mMoreListLv.removeFooterView(mFootViewRl);
							mFootViewRl.setVisibility(View.INVISIBLE);
						}
					}
					// A first page replaces the adapter entirely, then hides the loading overlay.
					mNewMoreViewAdapter = new AllListAdapter(context,
							newMoreViewList, canch);
					mMoreListLv.setAdapter(mNewMoreViewAdapter);
					setLoady(4);
					break;
				case 16:
				case 5:
					isNext = true;
					isLoading = false;
					newMoreViewList1 = (List<HtTVDetail>) msg.obj;
					// Further pages are appended onto newMoreViewList and shown through
					// updateAdapter.
					newMoreViewList.addAll(newMoreViewList1);
					Log.e("newMoreViewList", "newMoreViewList:"
							+ newMoreViewList.size());
					int resultPage1 = msg.arg1;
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
						// This checks the merged total, not the new page. For example, 10 + 6 = 16
						// keeps the footer, so arg1 alone decides whether paging stops.
						if (newMoreViewList.size() < 10) {
							mMoreListLv.removeFooterView(mFootViewRl);
							mFootViewRl.setVisibility(View.INVISIBLE);
						}
					}
					updateAdapter(newMoreViewList);
					break;
				}
			} else {
				// Without "zhuange", only codes 3 and 16 are handled; any other code is ignored.
				switch (msg.what) {
				case 3:
					isNext = true;
					isLoading = false;
					newMoreViewList = (List<HtTVDetail>) msg.obj;
					Log.e("newMoreViewList", "newMoreViewList:"
							+ newMoreViewList.size());
					int resultPage = msg.arg1;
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
						if (newMoreViewList.size() < 10) {
							mMoreListLv.removeFooterView(mFootViewRl);
							mFootViewRl.setVisibility(View.INVISIBLE);
						}
					}
					mNewMoreViewAdapter = new AllListAdapter(context,
							newMoreViewList, canch);
					mMoreListLv.setAdapter(mNewMoreViewAdapter);
					setLoady(4);
					break;
				case 16:
					isNext = true;
					isLoading = false;
					newMoreViewList1 = (List<HtTVDetail>) msg.obj;
					newMoreViewList.addAll(newMoreViewList1);
					Log.e("newMoreViewList", "newMoreViewList:"
							+ newMoreViewList.size());
					int resultPage1 = msg.arg1;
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
				}
			}
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		// Each event begun here is ended under the same id in onPause, so the four ids must match
		// in both places.
		MobclickAgent.onEventBegin(this, "zhuanti_right_tv");
		MobclickAgent.onEventBegin(this, "shuogongkao_relative_right_tv");
		MobclickAgent.onEventBegin(this, "htfengcai_right_tv");
		MobclickAgent.onEventBegin(this, "kaku_right_tv");
		MobclickAgent.onResume(this);
		// Page tracking for "MainScreen" pairs with onPageEnd in onPause.
		MobclickAgent.onPageStart("MainScreen"); //统计页面
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onEventEnd(this, "zhuanti_right_tv");
		MobclickAgent.onEventEnd(this, "shuogongkao_relative_right_tv");
		MobclickAgent.onEventEnd(this, "htfengcai_right_tv");
		MobclickAgent.onEventEnd(this, "kaku_right_tv");
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("MainScreen");
	}
	
}
