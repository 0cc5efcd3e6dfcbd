/*
 * Runs one shop section inside a view supplied by Shop_newActivity: it looks up its widgets,
 * switches between loading, network-failure, empty and content states, and fills a grid from a
 * list request. The constructor only wires views and listeners; setRequest starts the load, which
 * checks connectivity and then runs TenPriceShopTask, whose results come back as messages on the
 * handler. The handler flattens grouped results into data3 and binds them to list3 through a
 * lazily created adapter. Clicking a list3 item opens the purchase/play screen for that item.
 * Because data3 is shared, the position of a clicked cell indexes the same list that the grid
 * shows.
 */
package com.app.newshop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.activity.ShopBuyOrdinaryPlayActivity;
import com.ht.exam.activity.http.TenPriceShopTask;
import com.ht.exam.adapter.SerchClassAdapter;
import com.ht.exam.adapter.TenYuanAdapter;
import com.ht.exam.adapter.TenYuan_OneAdapter;
import com.ht.exam.adapter.TenYuan_ThreeAdapter;
import com.ht.exam.adapter.TenYuan_TwoAdapter;
import com.ht.exam.common.AppConfig;
import com.ht.exam.util.MyToast;
import com.ht.exam.util.StringUtil;
import com.ht.exam.widget.ShopClassView;
import com.ht.exam.widget.TenPriceShopAllView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopTenshop implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

	private LinearLayout dengdai;

	/** 网络不给力 **/
	private LinearLayout netNo;

	/** 暂无数据 **/
	private LinearLayout dataNo;

	private RelativeLayout mRel;

	private int page = 1;

	/** 视图控件 */
	private GridView list2;
	/** 视图控件 */
	private GridView list3;
	/** 视图控件 */
	private GridView list4;
	/** 视图控件 */
	private GridView list5;
	/** 视图控件 */
	private ListView list;
	private RelativeLayout mFootViewRl;
	private Button mBack;
	/**
	 * Directory path handed to every adapter; set in initData.
	 */
	private String canch;
	private String type;

	private List<ShopClassView> data;

	/** 是否有下一页 */
	private boolean isNext = false;
	/** 是否在读取数据 */
	private boolean isLoading = false;
	private List<ShopClassView> data2 = new ArrayList<ShopClassView>();
	private List<ShopClassView> data3 = new ArrayList<ShopClassView>();
	private List<ShopClassView> data4 = new ArrayList<ShopClassView>();
	private List<ShopClassView> data5 = new ArrayList<ShopClassView>();
	private List<TenPriceShopAllView> all;

	private TenYuanAdapter four_adapter;
	/**
	 * 页面详情适配器
	 */
	private SerchClassAdapter mZeroLessonListAdapter;
	/** 页面详情 **/
	private List<ShopClassView> mZeroLessonDetails = new ArrayList<ShopClassView>();
	private TextView mFilterTv;
	private ImageView mSeeBtn;
	private RelativeLayout list_re;
	private ScrollView scr;

	private TenYuan_TwoAdapter two_adapter;
	private TenYuan_ThreeAdapter three_adapter;

	private TenYuan_OneAdapter one_adapter;
	/**
	 * Owning activity, used for adapters, toasts and starting activities.
	 */
	private Context mContext;
	/**
	 * Root view in which every widget is looked up.
	 */
	private View mView;
	
	public ShopTenshop(Shop_newActivity instance, View viewById) {
		mContext=instance;
		mView=viewById;
		initView();
		initEvent();
	}
	/** 视图初始化 */
	protected void initView() {
		// 父控件
		mRel = (RelativeLayout) mView.findViewById(R.id.shop_ten_shop_all);
		// 等待
		dengdai = (LinearLayout) mView.findViewById(R.id.linearLayListLoading_dengdai);
		// 网络不给力
		netNo = (LinearLayout) mView.findViewById(R.id.linearLayListLoading_netNo);
		// 暂无数据
		dataNo = (LinearLayout) mView.findViewById(R.id.linearLayListLoading_dataNo);
		list2 = (GridView) mView.findViewById(R.id.shop_ten_shop_list_2);
		list3 = (GridView) mView.findViewById(R.id.shop_ten_shop_list_3);
		list4 = (GridView) mView.findViewById(R.id.shop_ten_shop_list_4);
		list5 = (GridView) mView.findViewById(R.id.shop_ten_shop_list_5);
		mFootViewRl = (RelativeLayout) mView.findViewById(R.id.shop_ten_shop_rl);
		scr = (ScrollView) mView.findViewById(R.id.shop_ten_shop_sv_one);
		list_re = (RelativeLayout) mView.findViewById(R.id.shop_ten_shop_list_re);
		list = (ListView) mView.findViewById(R.id.shop_ten_shop_list);
		// Starting state: the footer is hidden, the scroll view with the grids is shown, and the
		// list container is removed from layout.
		mFootViewRl.setVisibility(View.INVISIBLE);
		scr.setVisibility(View.VISIBLE);
		list_re.setVisibility(View.GONE);

	}

	/** 初始化数据 */
	private void initData() {
		// This must be set before any adapter is built; adapters are created only from handler
		// messages, which arrive after this runs.
		canch = AppConfig.SDCARD_DIR;
		if (StringUtil.isNetConnected(mContext)) {
			Map<String, String> param = new HashMap<String, String>();
			Map<String, String> request = new HashMap<String, String>();
			param.put("type", "0");
			param.put("page", "1");
			request.put("do", "list");
			// The task receives the request map with do=list and reports back through the handler
			// using the what codes handled there.
			new TenPriceShopTask(handler).execute(request);
			// 等待
			setLoady(1);
		} else {
			// 网络不给力
			setLoady(2);
			MyToast.show(mContext, "网络连接失败");
		}
	}

	/** 控制等待、网络不给力、暂无数据与内容的显示 */
	private void setLoady(int index) {
		// Index 1 is waiting, 2 is network failure and 3 is no data; each shows the mRel container
		// with exactly one panel visible. Index 4 hides the whole container to reveal content. Any
		// other value changes nothing.
		switch (index) {
		case 1:
			// 等待
			mRel.setVisibility(View.VISIBLE);
			dengdai.setVisibility(View.VISIBLE);
			netNo.setVisibility(View.GONE);
			dataNo.setVisibility(View.GONE);
			break;
		case 2:
			// 网络不给力
			mRel.setVisibility(View.VISIBLE);
			dengdai.setVisibility(View.GONE);
			netNo.setVisibility(View.VISIBLE);
			dataNo.setVisibility(View.GONE);
			break;
		case 3:
			// 暂无数据
			mRel.setVisibility(View.VISIBLE);
			dengdai.setVisibility(View.GONE);
			netNo.setVisibility(View.GONE);
			dataNo.setVisibility(View.VISIBLE);
			break;
		case 4:
			// 显示内容
			mRel.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * 更新适配器
	 */
	private void updateAdapter(List<ShopClassView> data) {
		if (mZeroLessonListAdapter == null) {
			mZeroLessonListAdapter = new SerchClassAdapter(mContext, data, canch);
			list2.setAdapter(mZeroLessonListAdapter);
		} else {
			mZeroLessonListAdapter.notifyDataSetChanged(data);
		}
	}

	/**
	 * The first call creates the adapter and binds it to the given grid. Later calls reuse it
	 * through its notifyDataSetChanged(list) overload and ignore the grid argument, so the adapter
	 * stays bound to the first grid passed.
	 */
	protected void update_OneAdapter(GridView list, List<ShopClassView> datas) {
		if (one_adapter == null) {
			one_adapter = new TenYuan_OneAdapter(mContext, datas, canch);
			list.setAdapter(one_adapter);
		} else {
			one_adapter.notifyDataSetChanged(datas);
		}
	}

	protected void update_FourAdapter(GridView list, List<ShopClassView> datas) {
		if (four_adapter == null) {
			four_adapter = new TenYuanAdapter(mContext, datas, canch);
			list.setAdapter(four_adapter);
		} else {
			four_adapter.notifyDataSetChanged(datas);
		}
	}

	protected void update_ThreeAdapter(GridView list, List<ShopClassView> datas) {
		if (three_adapter == null) {
			three_adapter = new TenYuan_ThreeAdapter(mContext, datas, canch);
			list.setAdapter(three_adapter);
		} else {
			three_adapter.notifyDataSetChanged(datas);
		}
	}

	protected void update_TwoAdapter(GridView list, List<ShopClassView> datas) {
		if (two_adapter == null) {
			two_adapter = new TenYuan_TwoAdapter(mContext, datas, canch);
			list.setAdapter(two_adapter);
		} else {
			two_adapter.notifyDataSetChanged(datas);
		}
	}

	/** 视图点击事件 */
	protected void initEvent() {
		// Only list3 gets the item click listener, so onItemClick sees clicks from that grid
		// alone.
		list3.setOnItemClickListener(this);
		list.setOnScrollListener(this);
	}

	/**
	 * A Handler created this way uses the looper of the thread that constructs this object, so the
	 * UI updates below run there.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 数据加载成功
			case 1:
				list_re.setVisibility(View.GONE);
				scr.setVisibility(View.VISIBLE);
				// data3 is cleared here, so a second successful load replaces the items of the
				// first.
				all = new ArrayList<TenPriceShopAllView>();
				// The message object is expected to be a list of grouped results.
				all = (List<TenPriceShopAllView>) msg.obj;
				data3.clear();
				// For example, two groups of 3 and 2 items leave data3 with 5 items. The first
				// update_OneAdapter call creates the list3 adapter, and the second only notifies
				// it.
				for (int i = 0; i < all.size(); i++) {
					data3.addAll(all.get(i).getData());
					update_OneAdapter(list3, data3);
				}
				setLoady(4);
				break;
			// Codes 2 and 3 only switch to the network-failure or no-data panel and leave the
			// existing grid data as it is.
			case 2:
				setLoady(2);
				break;
			case 3:
				setLoady(3);
				break;
			case 4:
				// Each code-4 message builds a fresh SerchClassAdapter for list2, replacing any
				// earlier one.
				mZeroLessonDetails = (List<ShopClassView>) msg.obj;
				mZeroLessonListAdapter = new SerchClassAdapter(mContext, mZeroLessonDetails, canch);
				list2.setAdapter(mZeroLessonListAdapter);
				setLoady(4);
				break;
			}
		};
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		// The switch is keyed on the grid's resource id.
		switch (parent.getId()) {
		case R.id.shop_ten_shop_list_3:
			// The position indexes data3, the same list bound to list3, so it matches the clicked
			// cell.
			int isclass2 = data3.get(position).getIsClass();
			Log.e("shiyuan", "Lj");
			intent.setClass(mContext,ShopBuyOrdinaryPlayActivity.class);
			intent.putExtra("rid", data3.get(position).getId());
			intent.putExtra("isClass", isclass2);
			break;
		}
		// The activity is started through the stored context, with the item id under "rid" and its
		// class flag under "isClass".
		mContext.startActivity(intent);
	}

	/**
	 * Both scroll callbacks are empty, so scrolling the list triggers no further loads.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	/**
	 * Public entry point for loading. The constructor does not fetch anything, so the owner must
	 * call this to populate the section.
	 */
	public void setRequest() {
		initData();
	}
	
}
