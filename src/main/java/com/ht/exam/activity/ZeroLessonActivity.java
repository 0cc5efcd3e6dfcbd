/*
 * Shows a paged list of courses for the type and title passed in the starting intent. The first
 * page comes from ZeroLessonTask and each later page from ZeroLesson_moreTask, and both report
 * back through mHandler. Each public filter method builds a first-page request and stores it in
 * filterMap, and onScroll copies that map to ask for the following page. The fields page, isNext
 * and isLoading are shared between onScroll, which sends requests, and the handler, which updates
 * them. setLoady switches the loading, no-network and no-data overlays, and tapping a row opens
 * CommonDetailPlayActivity.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.activity.http.ZeroLessonTask;
import com.ht.exam.activity.http.ZeroLesson_moreTask;
import com.ht.exam.adapter.SerchClassAdapter;
import com.ht.exam.common.AppConfig;
import com.ht.exam.db.MainDbHelper;
import com.ht.exam.util.MyToast;
import com.ht.exam.util.StringUtil;
import com.ht.exam.widget.AllFilterView;
import com.ht.exam.widget.PopMenu;
import com.ht.exam.widget.ShopClassView;
import com.ht.exam.widget.TeacherView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZeroLessonActivity extends CommonActivity implements
		View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
		DialogInterface.OnKeyListener {
	private ZeroLessonActivity context;
	private MainDbHelper helper;
	private LinearLayout dengdai, netNo, dataNo;
	/*
	 * 标题头
	 */
	private ImageView mSeeBtn;
	private Button mBack;// 返回按钮
	private TextView mFilterTv;// 筛选
	private TextView mHeadTitle;// 标题
	/*
	 * 显示内容
	 */
	private RelativeLayout mFootViewRl;// 更多
	private ListView mMoreListLv;// 更多的listview
	private RelativeLayout mBottomRl;// 底部

	/**
	 * 申明当前页码
	 */
	private int sum = 0;
	/**
	 * The next page that onScroll will request. A first-page result sets it to 2, and each
	 * successful load-more adds one.
	 */
	private int page = 1;
	/**
	 * True while the server reports more pages; when false, reaching the bottom only hides the
	 * footer instead of loading.
	 */
	private boolean isNext = false;
	private String titleName;
	/**
	 * Holds the subject id last chosen in a filter. The literal string "null", not a null
	 * reference, means no subject is chosen, and getTeacherTypeName tests for it.
	 */
	public String publicId = "null";
	/**
	 * Parameters of the most recent first-page request, kept so load-more requests repeat the same
	 * filter.
	 */
	private Map<String, String> filterMap = new HashMap<String, String>();
	/**
	 * 传送过来的参数类型
	 */
	private String type;
	/**
	 * Guards against sending a second load-more request while one is pending, because onScroll
	 * fires many times at the bottom.
	 */
	private boolean isLoading = false;

	/*
	 * 筛选弹出
	 */
	private PopMenu popMenu;
	private AllFilterView data;
	/**
	 * 课程列表和课程items地址
	 */
	private String canch;// 内部路径
	/**
	 * The course list rows are built from mZeroLessonDetails, and mZeroLessonDetails1 holds only
	 * the latest page before it is appended.
	 */
	private int isClass;// 课程类型

	/**
	 * 课程列表和老师列表
	 */
	private List<ShopClassView> mZeroLessonDetails = new ArrayList<ShopClassView>();
	private List<ShopClassView> mZeroLessonDetails1 = new ArrayList<ShopClassView>();
	private List<TeacherView> mTeacherList = new ArrayList<TeacherView>();
	private SerchClassAdapter mZeroLessonListAdapter;

	private RelativeLayout mRel;

	/**
	 * 处理网络任务返回的结果
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			// Results arrive on the main thread, so these fields are never changed while onScroll
			// reads them.
			switch (msg.what) {
			// A first-page result replaces the whole list, whether it came from the first load or
			// from a filter change.
			case 4:
				// 首次加载,点击，更新
				isNext = true;
				isLoading = false;
				if (mZeroLessonDetails != null) {
					// Empties the previous list before the new result takes its place.
					mZeroLessonDetails.clear();
				}

				mZeroLessonDetails = (List<ShopClassView>) msg.obj;

				mMoreListLv.setVisibility(View.VISIBLE);
				// 判断是否有下一页
				int resultPagess = msg.arg1;
				// arg1 equal to 1 means another page exists, so the next request is page 2. Any
				// other value stops further loading.
				if (resultPagess != 1) {
					// 获取不到数据
					isNext = false;
					mFootViewRl.setVisibility(View.INVISIBLE);
					mBottomRl.setVisibility(View.VISIBLE);
				} else {
					page = 2;
					isNext = true;
				}

				if (mZeroLessonDetails == null) {
					// 为空
					mMoreListLv.removeFooterView(mFootViewRl);
					mFootViewRl.setVisibility(View.INVISIBLE);
					mMoreListLv.setVisibility(View.INVISIBLE);
					mBottomRl.setVisibility(View.VISIBLE);
					break;
				} else if (mZeroLessonDetails.size() < 10) {
					// 获取不到数据
					mMoreListLv.removeFooterView(mFootViewRl);
					mFootViewRl.setVisibility(View.INVISIBLE);
					mBottomRl.setVisibility(View.VISIBLE);
				}

				// A new adapter is built here instead of calling updateAdapter, so the list starts
				// again from its top.
				mZeroLessonListAdapter = new SerchClassAdapter(
						context, mZeroLessonDetails, canch);
				mMoreListLv.setAdapter(mZeroLessonListAdapter);
				ZeroLessonActivity.this.setLoady(4);

				break;

			case 222:
				// arg1 carries the count that is passed to the teacher adapter.
				sum = msg.arg1;
				popMenu.updateTeacherAdapter(mTeacherList, sum, mHandler);
				break;

			// A load-more result is appended to the current list, and the adapter is then
			// refreshed.
			case 18:
				// 更多加载的结果
				isNext = true;
				isLoading = false;
				mZeroLessonDetails1 = (List<ShopClassView>) msg.obj;
				if (mZeroLessonDetails1 != null) {
					mZeroLessonDetails.addAll(mZeroLessonDetails1);
				}

				// 判断是否有下一页
				int resultPagesss = msg.arg1;
				if (resultPagesss != 1) {
					// 获取不到数据
					isNext = false;
					mFootViewRl.setVisibility(View.INVISIBLE);
					mBottomRl.setVisibility(View.VISIBLE);
				} else {
					// Only a result with more pages moves the counter. For example, after the
					// first page page is 2, and this result makes it 3 for the next scroll.
					page++;
					isNext = true;
				}

				if (mZeroLessonDetails == null) {
					// 为空
					mMoreListLv.removeFooterView(mFootViewRl);
					mFootViewRl.setVisibility(View.INVISIBLE);
					mBottomRl.setVisibility(View.VISIBLE);
					break;
				} else if (mZeroLessonDetails.size() < 10) {
					// 获取不到数据
					mMoreListLv.removeFooterView(mFootViewRl);
					mFootViewRl.setVisibility(View.INVISIBLE);
					mBottomRl.setVisibility(View.VISIBLE);
				}
				updateAdapter(mZeroLessonDetails);

				break;

			// Filter data arrived; the teacher section is filled, or removed when the server gave
			// no teacher list.
			case 10:
				data = (AllFilterView) msg.obj;

				mTeacherList = data.getmTeacherData();
				if (mTeacherList != null) {
					popMenu.updateTeacherAdapter(mTeacherList, sum, mHandler);

				} else {
					popMenu.removeTeacherLayout(mTeacherList, sum, mHandler);
				}
				break;

			// Shows the no-data overlay.
			case 21:
				ZeroLessonActivity.this.setLoady(3);
				break;

			}
		}
	};

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.zerolesson_list);
	}

	@Override
	protected void initView() {
		// 控件初始化
		mBack = (Button) findViewById(R.id.back);
		mFilterTv = (TextView) findViewById(R.id.filter);
		mFootViewRl = (RelativeLayout) findViewById(R.id.footview_rl); // 滑动

		mHeadTitle = (TextView) findViewById(R.id.title);
		mMoreListLv = (ListView) findViewById(R.id.zerolesson_list_lv);

		// 底部
		mBottomRl = (RelativeLayout) findViewById(R.id.zero_bottom_rl);
		mSeeBtn = (ImageView) findViewById(R.id.zero_see_btn);
		// 判断显示哪一个
		mRel = (RelativeLayout) findViewById(R.id.zerolist_all);
		dengdai = (LinearLayout) findViewById(R.id.linearLayListLoading_dengdai);
		netNo = (LinearLayout) findViewById(R.id.linearLayListLoading_netNo);
		dataNo = (LinearLayout) findViewById(R.id.linearLayListLoading_dataNo);
	}

	@Override
	protected void initData() {
		// 初始化当上下文
		context = this;
		popMenu = new PopMenu(context);
		Intent intent = getIntent();
		type = intent.getStringExtra("type");
		titleName = intent.getStringExtra("name");
		mHeadTitle.setText(titleName);

		/*
		 * 数据库
		 */
		helper = MainDbHelper.getInstance(context);
		// Sends page 1 with only the type; the map is also saved in filterMap for later pages.
		if (StringUtil.isNetConnected(context)) {
			// 首次加载
			Map<String, String> map1 = new HashMap<String, String>();
			map1.put("type", type);
			map1.put("page", "1");
			new ZeroLessonTask(mHandler).execute(filterMap = map1);
			mFootViewRl.setVisibility(View.INVISIBLE);
			mBottomRl.setVisibility(View.VISIBLE);
			this.setLoady(1);

		} else {
			MyToast.show(context, "页面加载失败");
		}
		// canch is set after the task starts but before its result is handled, because the handler
		// runs on this thread only after initData returns.
		canch = AppConfig.SDCARD_DIR;
		// Installs an adapter over the empty list right away, so the ListView has one before any
		// data arrives.
		updateAdapter(mZeroLessonDetails);
	}

	/**
	 * State 1 shows the waiting overlay, 2 the no-network overlay, 3 the no-data overlay, and 4
	 * hides the whole overlay. Other values change nothing.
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
			// 数据到了
			mRel.setVisibility(View.GONE);
			break;

		}
	}

	/*
	 * 适配器
	 */
	private void updateAdapter(List<ShopClassView> mZeroLessonDetails) {
		// Creates the adapter once; later calls hand the list to the adapter's own
		// notifyDataSetChanged overload.
		if (mZeroLessonListAdapter == null) {
			mZeroLessonListAdapter = new SerchClassAdapter(context,
					mZeroLessonDetails, canch);
			mMoreListLv.setAdapter(mZeroLessonListAdapter);
		} else {
			mZeroLessonListAdapter.notifyDataSetChanged(mZeroLessonDetails);
		}

	}

	@Override
	protected void initEvent() {
		// 按钮事件
		mBack.setOnClickListener(this);
		mFilterTv.setOnClickListener(this);

		mMoreListLv.setOnScrollListener(this);

		mMoreListLv.setOnItemClickListener(this);
		mSeeBtn.setOnClickListener(this);

	}

	@Override
	protected void initNetLoading() {

	}

	/*
	 * 从FilterView中获取公共科目的ID
	 */
	public void getPublicTypeName(int itemType, String mTypeValue,
			String mTypeName) {

		// Remembers the chosen subject so a later teacher choice can be combined with it.
		this.getPublicId(mTypeValue);
		Log.e("publicId", "publicId:" + mTypeValue);

		if (StringUtil.isNetConnected(context)) {

			// For the "all subjects" entry only subjectid "all" is sent; otherwise the category
			// and subject ids narrow the list.
			if (mTypeName.equals("全部科目")) {
				Map<String, String> mMap = new HashMap<String, String>();
				mMap.put("type", type);
				mMap.put("page", String.valueOf(1));
				mMap.put("subjectid", "all");
				new ZeroLessonTask(mHandler).execute(filterMap = mMap);
				ZeroLessonActivity.this.setLoady(1);
			} else {
				Map<String, String> mMap = new HashMap<String, String>();
				mMap.put("type", type);
				mMap.put("page", String.valueOf(1));
				mMap.put("categoryid", String.valueOf(itemType));
				mMap.put("subjectid", mTypeValue);
				new ZeroLessonTask(mHandler).execute(filterMap = mMap);
				ZeroLessonActivity.this.setLoady(1);
			}
			mFootViewRl.setVisibility(View.INVISIBLE);
			mBottomRl.setVisibility(View.VISIBLE);
		} else {
			MyToast.show(context, "页面加载失败");
		}
	}

	/*
	 * 获取全部中的科目id
	 */
	public void getALLTypeName(String aLLiType, String aLLTypeValue,
			String aLLTypeName) {
		// Same as getPublicTypeName, except the category id arrives already as a string.
		this.getPublicId(aLLTypeValue);

		if (StringUtil.isNetConnected(context)) {
			if (aLLTypeName.equals("全部科目")) {
				Map<String, String> mMap4 = new HashMap<String, String>();
				mMap4.put("type", type);
				mMap4.put("page", String.valueOf(1));
				mMap4.put("subjectid", "all");
				new ZeroLessonTask(mHandler).execute(filterMap = mMap4);
				ZeroLessonActivity.this.setLoady(1);
			} else {
				Map<String, String> mMap4 = new HashMap<String, String>();
				mMap4.put("type", type);
				mMap4.put("page", String.valueOf(1));
				mMap4.put("categoryid", aLLiType);
				mMap4.put("subjectid", aLLTypeValue);
				new ZeroLessonTask(mHandler).execute(filterMap = mMap4);
				ZeroLessonActivity.this.setLoady(1);
			}
			mFootViewRl.setVisibility(View.INVISIBLE);
			mBottomRl.setVisibility(View.VISIBLE);
		} else {
			MyToast.show(context, "页面加载失败");
		}
	}

	/*
	 * 获取全部公务员
	 */
	public void getCivilTypeName(int civilType, String civilTypeValue,
			String civilTypeName) {
		// Always sends both category and subject ids, with no "all subjects" special case.
		this.getPublicId(civilTypeValue);
		if (StringUtil.isNetConnected(context)) {
			Map<String, String> mMap5 = new HashMap<String, String>();
			mMap5.put("type", type);
			mMap5.put("page", String.valueOf(1));
			mMap5.put("categoryid", String.valueOf(civilType));
			mMap5.put("subjectid", civilTypeValue);
			new ZeroLessonTask(mHandler).execute(filterMap = mMap5);
			mFootViewRl.setVisibility(View.INVISIBLE);
			mBottomRl.setVisibility(View.VISIBLE);
			this.setLoady(1);
		} else {
			MyToast.show(context, "页面加载失败");
		}
	}

	/*
	 * 获取点击事件之前的值，方便盘对light值
	 */
	public void getPublicId(String publicId) {
		this.publicId = publicId;
	}

	/*
	 * 获取点击的老师值
	 */
	public void getTeacherTypeName(String typeName) {

		if (StringUtil.isNetConnected(context)) {

			// Four request shapes: teacher alone or teacher with the remembered subject, and
			// either a named teacher or "all".
			if (publicId.equals("null")) {
				if (typeName.equals("全部老师")) {
					Map<String, String> mMap6 = new HashMap<String, String>();
					mMap6.put("type", type);
					mMap6.put("page", String.valueOf(1));
					mMap6.put("teacher", "all");
					new ZeroLessonTask(mHandler).execute(filterMap = mMap6);
					ZeroLessonActivity.this.setLoady(1);
				} else {
					Map<String, String> mMap6 = new HashMap<String, String>();
					mMap6.put("type", type);
					mMap6.put("page", String.valueOf(1));
					mMap6.put("teacher", typeName);
					new ZeroLessonTask(mHandler).execute(filterMap = mMap6);
					ZeroLessonActivity.this.setLoady(1);
				}
			} else {
				if (typeName.equals("全部老师")) {
					Map<String, String> mMap6 = new HashMap<String, String>();
					mMap6.put("type", type);
					mMap6.put("page", String.valueOf(1));
					mMap6.put("subjectid", publicId);
					mMap6.put("teacher", "all");
					new ZeroLessonTask(mHandler).execute(filterMap = mMap6);
					ZeroLessonActivity.this.setLoady(1);
				} else {
					Map<String, String> mMap6 = new HashMap<String, String>();
					mMap6.put("type", type);
					mMap6.put("page", String.valueOf(1));
					mMap6.put("teacher", typeName);
					mMap6.put("subjectid", publicId);
					new ZeroLessonTask(mHandler).execute(filterMap = mMap6);
					ZeroLessonActivity.this.setLoady(1);
				}
			}
		} else {
			MyToast.show(context, "页面加载失败");
		}
		// These footer changes run even when there is no network.
		mFootViewRl.setVisibility(View.INVISIBLE);
		mBottomRl.setVisibility(View.VISIBLE);
	}

	/*
	 * 全部按钮
	 */
	public void clickAll() {
		// Clears the remembered subject and asks for every category, without checking the network
		// first.
		this.getPublicId("null");
		Map<String, String> mMap7 = new HashMap<String, String>();
		mMap7.put("type", type);
		mMap7.put("page", String.valueOf(1));
		mMap7.put("categoryid", "all");
		new ZeroLessonTask(mHandler).execute(filterMap = mMap7);
		ZeroLessonActivity.this.setLoady(1);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.filter:
			popMenu.showAsDropDown(v);
			break;
		case R.id.zero_see_btn:
			Intent intent = new Intent(context, TenPriceShopActivity.class);// 试看提升
			startActivity(intent);
			break;

		}

	}

	// 滑动底部自动加载更多(条目在更新过程中不滑动加载)
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// 判断显示到了列表底部，并且Adapter.getCount()发生改变(条目在更新时,不加载)
		if (view.getLastVisiblePosition() + 1 == view.getCount()
				&& mZeroLessonDetails != null && mZeroLessonDetails.size() > 0) {
			if (!isNext) {
				mMoreListLv.removeFooterView(mFootViewRl);
				mFootViewRl.setVisibility(View.INVISIBLE);
				mBottomRl.setVisibility(View.VISIBLE);
			} else if (!isLoading) {
				// 判断网络
				if (StringUtil.isNetConnected(context)) {
					// Copying keeps filterMap itself unchanged, so a failed load-more can be
					// retried with the same filter.
					Map<String, String> map = new HashMap<String, String>(filterMap);
					map.put("type", type);
					// The load-more request carries the filter keys of the last first-page
					// request, with the page replaced.
					map.put("page", String.valueOf(page));
					new ZeroLesson_moreTask(mHandler).execute(map);
					mFootViewRl.setVisibility(View.VISIBLE);
					mBottomRl.setVisibility(View.GONE);
					// This is set only when a request is sent.
					isLoading = true;
				} else {
					MyToast.show(context, "页面加载失败");
				}
			}
		} else {
			// Away from the bottom the footer is hidden and the bottom bar is shown.
			mFootViewRl.setVisibility(View.INVISIBLE);
			mBottomRl.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		// position indexes the adapter's data directly, which holds because the list has no header
		// views.
		Intent xingCeIntent = new Intent(context,
				CommonDetailPlayActivity.class);
		xingCeIntent.putExtra("isLocalPlay", false);
		// The whole course object is sent, and its fields are also sent as separate extras.
		xingCeIntent.putExtra("list",
				(Serializable) (mZeroLessonListAdapter.getDatas().get(position)));
		// 与其他入口一样传 rid、isClass、isBuy、price、isMonth
		ShopClassView course = mZeroLessonListAdapter.getDatas().get(position);
		xingCeIntent.putExtra("rid", course.getId());
		xingCeIntent.putExtra("isClass", course.getIsClass());
		xingCeIntent.putExtra("isBuy", course.getIsBuy());
		xingCeIntent.putExtra("price", course.getPrice());
		xingCeIntent.putExtra("isMonth", course.getMonthCourse());
		startActivity(xingCeIntent);

	}

	/*
	 * 点击返回，关闭activity
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			context.finish();
		}
		// Returning false after finish leaves the key event unconsumed.
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/*
	 * 老师列表
	 */
	public void onClickTeacher() {
		// Refreshes the teacher list with a count of 0 instead of the stored sum.
		popMenu.updateTeacherAdapter(mTeacherList, 0, mHandler);
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Closes the activity when back is pressed while the dialog has focus.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			context.finish();
		}
		return false;
	}

}
