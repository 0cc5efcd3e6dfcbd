/*
 * Shows a shop screen in two modes: four price-band grids inside a scroll view, and a paged list
 * of filtered results. On start, setHttp sends a "do=list" request, and the handler fills the four
 * grids from the bands in the reply. The filter setters store criteria fields, and setShaiXuan
 * sends page 1 with them; the reply switches the screen to list mode. Scrolling the list to the
 * bottom asks for the next page with the same criteria. The handler, the page counter and the
 * isNext/isLoading flags tie these steps together, and the setLoady overlay shows loading, no
 * network or no data.
 */
package com.ht.exam.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.activity.http.ShopColoctTask;
import com.ht.exam.activity.http.ShopColoct_moreTask;
import com.ht.exam.activity.http.TenPriceShopTask;
import com.ht.exam.adapter.TenYuan_FourAdapter;
import com.ht.exam.adapter.TenYuan_OneAdapter;
import com.ht.exam.adapter.TenYuan_ThreeAdapter;
import com.ht.exam.adapter.TenYuan_TwoAdapter;
import com.ht.exam.common.AppConfig;
import com.ht.exam.util.MyToast;
import com.ht.exam.util.StringUtil;
import com.ht.exam.widget.AllCourseView;
import com.ht.exam.widget.PopMenuTen;
import com.ht.exam.widget.ShopClassView;
import com.ht.exam.widget.TeacherView;
import com.ht.exam.widget.TenPriceShopAllView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("CutPasteId")
public class TenPriceShopActivity extends CommonActivity implements
		View.OnClickListener, AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener {
	private Button back;
	private TextView fiter;
	private PopMenuTen popMenu;
	/**
	 * data backs the filtered ListView and is the list that onItemClick indexes for it; data1
	 * holds only the latest load-more page before it is appended to data.
	 */
	private List<ShopClassView> data, data1;
	private RelativeLayout mFootViewRl;
	private ProgressDialog pd = null;
	private TenYuan_OneAdapter one_adapter;
	private TenYuan_TwoAdapter two_adapter;
	private TenYuan_ThreeAdapter three_adapter;
	private TenYuan_FourAdapter four_adapter;
	private Context context = this;
	private TextView title;

	private ListView list;

	private ScrollView scr;
	private GridView list2, list3, list4, list5;

	/**
	 * Filter criteria: a null field leaves its key out of the request map built in setShaiXuan and
	 * onScroll.
	 */
	private String yearID, provinceID, fenlei, kemuID, teacherName, priceID;
	private RelativeLayout list_re;
	/**
	 * Next page to ask for on load-more: set to 2 after a first filter page whose arg1 is 1, then
	 * raised by one after each such more-page.
	 */
	private int page = 1;
	/**
	 * isNext is true while the last reply allowed another page; isLoading blocks a second
	 * load-more request until the handler gets what 12.
	 */
	private boolean isNext = false;
	private boolean isLoading = false;
	private RelativeLayout mRel;
	private LinearLayout dengdai, netNo, dataNo;
	/**
	 * Set to AppConfig.SDCARD_DIR before each request and passed to every adapter built here.
	 */
	private String canch;
	/**
	 * Set only from handler messages 222, 225 and 226.
	 */
	private int selectedTeacherPos = 0;
	private List<TeacherView> teacher;
	private List<AllCourseView> mYear, mProvince;
	private int selectedYearPos = 0, selectedProvincePos = 0;
	private List<TenPriceShopAllView> all;
	/**
	 * Backing lists for the four grids: replaced by the band lists in handler case 1 and indexed
	 * by position in onItemClick.
	 */
	private List<ShopClassView> data2 = new ArrayList<ShopClassView>(),
			data3 = new ArrayList<ShopClassView>(),
			data4 = new ArrayList<ShopClassView>(),
			data5 = new ArrayList<ShopClassView>();

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.tenpriceshop);
	}

	@Override
	protected void initView() {
		back = (Button) findViewById(R.id.tenpriceshop_back);
		fiter = (TextView) findViewById(R.id.tenpriceshop_filter);
		title = (TextView) findViewById(R.id.tenpriceshop_title);
		mRel = (RelativeLayout) findViewById(R.id.tenpriceshop_all);
		dengdai = (LinearLayout) findViewById(R.id.linearLayListLoading_dengdai);
		netNo = (LinearLayout) findViewById(R.id.linearLayListLoading_netNo);
		dataNo = (LinearLayout) findViewById(R.id.linearLayListLoading_dataNo);

		list2 = (GridView) findViewById(R.id.tenpriceshop_list_2);
		list3 = (GridView) findViewById(R.id.tenpriceshop_list_3);
		list4 = (GridView) findViewById(R.id.tenpriceshop_list_4);
		list5 = (GridView) findViewById(R.id.tenpriceshop_list_5);

		mFootViewRl = (RelativeLayout) findViewById(R.id.tenpriceshop_rl);

		scr = (ScrollView) findViewById(R.id.tenpriceshop_sv_one);
		list_re = (RelativeLayout) findViewById(R.id.tenpriceshop_list_re);
		list = (ListView) findViewById(R.id.tenpriceshop_list);

		// The footer stays hidden until a filter result switches to list mode.
		mFootViewRl.setVisibility(View.INVISIBLE);
		title.setText("十元铺子");

		// Starts in grid mode: the scroll view shows, and the list container and filter button are
		// hidden.
		scr.setVisibility(View.VISIBLE);
		list_re.setVisibility(View.GONE);
		fiter.setVisibility(View.GONE);
	}

	@Override
	protected void initData() {
		list.setOnItemClickListener(this);
		list2.setOnItemClickListener(this);
		list3.setOnItemClickListener(this);
		list4.setOnItemClickListener(this);
		list5.setOnItemClickListener(this);
		back.setOnClickListener(this);
		fiter.setOnClickListener(this);
		list.setOnScrollListener(this);

		netNo.setOnClickListener(this);
	}

	@Override
	protected void initEvent() {

		teacher = new ArrayList<TeacherView>();
		data = new ArrayList<ShopClassView>();
		data1 = new ArrayList<ShopClassView>();
		mYear = new ArrayList<AllCourseView>();
		mProvince = new ArrayList<AllCourseView>();

	}

	@Override
	protected void initNetLoading() {
		setHttp();
	}

	/**
	 * Overlay states: 1 loading, 2 no network (netNo is clickable to retry), 3 no data, 4 hides
	 * the whole overlay; any other value changes nothing.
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
	 * The reply comes back to the handler as what 1, 2 or 3. Without a connection, no task starts,
	 * the no-network overlay shows and a toast is raised.
	 */
	private void setHttp() {
		canch = AppConfig.SDCARD_DIR;

		if (StringUtil.isNetConnected(context)) {

			Map<String, String> map = new HashMap<String, String>();
			map.put("do", "list");
			new TenPriceShopTask(handler).execute(map);

			setLoady(1);
		} else {
			setLoady(2);
			MyToast.show(context, "网络连接失败");
		}

	}

	/**
	 * 各个分类那里传过来得查询信息
	 */
	public void getYP(String yearID, String provinceID, String fenlei,
			String kemuID, String teacherName, String priceID) {
		// Only stores the six criteria; nothing is sent until setShaiXuan runs.
		this.yearID = yearID;
		this.provinceID = provinceID;
		this.fenlei = fenlei;
		this.kemuID = kemuID;
		this.teacherName = teacherName;
		this.priceID = priceID;
	}

	public void setTeacherZero() {
		// Takes the teacher list that handler case 4 cached in AppConfig.
		teacher = AppConfig.data_teachser;
	}

	public void setProvinceZero() {
	}

	public void setYearZero() {

	}

	public void getOneH(String s) {
		fenlei = s;
	}

	public void getKeMu(String s) {
		this.kemuID = s;
	}

	public void getTeachers(String s) {
		teacherName = s;
	}

	public void getPrice(String s) {
		priceID = s;
	}

	public void getYear(String s) {
		yearID = s;
	}

	public void getProvince(String s) {
		provinceID = s;
	}

	// 以上是筛选的方法

	public void setShaiXuan() {
		// Always asks for page "1", and the reply arrives as what 11. Unlike setHttp, a missing
		// connection only raises a toast and leaves the overlay as it is.
		canch = AppConfig.SDCARD_DIR;
		if (StringUtil.isNetConnected(context)) {

			Map<String, String> map = new HashMap<String, String>();
			map.put("page", "1");
			if (fenlei != null) {
				map.put("categoryid", fenlei);
			}
			if (kemuID != null) {
				map.put("subjectid", kemuID);
			}
			if (teacherName != null) {
				map.put("teacher", teacherName);
			}
			if (priceID != null) {
				Log.e("价格筛选", "priceID:" + priceID);
				map.put("price", priceID);
			}
			if (yearID != null) {
				map.put("yearid", yearID);
			}
			if (provinceID != null) {
				map.put("provinceid", provinceID);
			}

			new ShopColoctTask(handler).execute(map);
			setLoady(1);
		} else {
			MyToast.show(context, "网络连接失败");
		}
	}

	/**
	 * Created while the activity is constructed, so with the no-argument Handler its messages run
	 * on that thread's looper, and the tasks can post results there to touch views.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				list_re.setVisibility(View.GONE);
				scr.setVisibility(View.VISIBLE);
				all = new ArrayList<TenPriceShopAllView>();
				// The list from msg.obj replaces the empty list made on the line above.
				all = (List<TenPriceShopAllView>) msg.obj;

				// Band names must match exactly; an unknown name is skipped, and a band missing
				// from the reply leaves its grid and backing list as they were.
				for (int i = 0; i < all.size(); i++) {
					String name = all.get(i).getName();
					if (name.equals("1-10yuan")) {
						data2 = all.get(i).getData();
						Log.e("0-10",
								"count:" + all.get(i).getData().size());
						update_OneAdapter(list2, all.get(i).getData());
					} else if (name.equals("11-20yuan")) {
						data3 = all.get(i).getData();
						update_TwoAdapter(list3, all.get(i).getData());
					} else if (name.equals("21-30yuan")) {
						data4 = all.get(i).getData();
						update_ThreeAdapter(list4, all.get(i).getData());
					} else if (name.equals("30yuan")) {
						data5 = all.get(i).getData();
						update_FourAdapter(list5, all.get(i).getData());
					}
				}
				setLoady(4);
				break;

			case 2:
				setLoady(2);
				break;
			case 3:
				setLoady(3);
				break;
			// A filter result switches to list mode and shows the footer before the page data is
			// checked.
			case 11:// 刷选
				list_re.setVisibility(View.VISIBLE);
				scr.setVisibility(View.GONE);
				mFootViewRl.setVisibility(View.VISIBLE);
				if (data != null) {
					data.clear();
				}
				isNext = true;
				isLoading = false;
				data = (List<ShopClassView>) msg.obj;

				// arg1 equal to 1 means another page exists. For example, arg1 1 sets page to 2,
				// so the next bottom scroll requests page 2; any other value stops paging and
				// hides the footer.
				int resultPage = msg.arg1;
				if (resultPage != 1) {
					isNext = false;
					mFootViewRl.setVisibility(View.INVISIBLE);
				} else {
					page = 2;
					isNext = true;
				}
				// A null result still gets an adapter over an empty list, so old results are
				// cleared from the ListView.
				if (data == null) {
					list.removeFooterView(mFootViewRl);
					mFootViewRl.setVisibility(View.INVISIBLE);
					data = new ArrayList<ShopClassView>();
					one_adapter = new TenYuan_OneAdapter(context, data, canch);
					list.setAdapter(one_adapter);
					setLoady(4);
				} else {
					// Fewer than 10 rows means no further page is expected. For example, 7 rows
					// removes the footer view.
					if (data.size() < 10) {
						list.removeFooterView(mFootViewRl);
						mFootViewRl.setVisibility(View.INVISIBLE);
					}
					// A new adapter is built for each filter result, so the list restarts from the
					// first page's rows.
					one_adapter = new TenYuan_OneAdapter(context, data, canch);
					list.setAdapter(one_adapter);// 其他条件刷选
					setLoady(4);
				}
				break;
			// Appends a more-page to data. For example, page 2 arriving with arg1 1 moves page to
			// 3, and a reply with another arg1 ends paging.
			case 12:// 加载更多
				isNext = true;
				isLoading = false;
				data1 = (List<ShopClassView>) msg.obj;
				if (data1 != null) {
					data.addAll(data1);
				}
				int resultPage1 = msg.arg1;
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
				} else {
					if (data.size() < 10) {
						list.removeFooterView(mFootViewRl);
						mFootViewRl.setVisibility(View.INVISIBLE);
					}
					// Hands the grown data list to the existing list adapter.
					updateListAdapter(list, data);
				}
				break;

			// The teacher list is cached in AppConfig only when it is non-null, so a null reply
			// keeps the previous cache.
			case 4:// 老师
				teacher = (List<TeacherView>) msg.obj;
				if (teacher != null) {
					AppConfig.data_teachser = teacher;
				}
				break;
			case 222:
				selectedTeacherPos = msg.arg1;

				break;
			case 5:
				mYear = (List<AllCourseView>) msg.obj;

				break;
			case 6:
				mProvince = (List<AllCourseView>) msg.obj;
				break;
			case 225:// 年份
				selectedYearPos = msg.arg1;
				Log.e("年分", "bb = " + selectedYearPos);
				break;

			case 226:// 省份

				selectedProvincePos = msg.arg1;
				Log.e("省份", "cc = " + selectedProvincePos);
				break;
			// Returns from list mode to the grid view.
			case 231:
				scr.setVisibility(View.VISIBLE);
				list_re.setVisibility(View.GONE);
				break;

			default:
				break;
			}
		}
	};

	/*
	 * 刷新gridView一根
	 */
	private void update_OneAdapter(GridView list, List<ShopClassView> data) {
		// The first call builds the adapter and binds it to the given grid; later calls pass the
		// new list to the existing adapter's notifyDataSetChanged(data).
		if (one_adapter == null) {
			one_adapter = new TenYuan_OneAdapter(context, data, canch);
			list.setAdapter(one_adapter);
		} else {
			one_adapter.notifyDataSetChanged(data);
		}
	}

	/**
	 * Same create-or-notify step for the filtered ListView, used by load-more to show the appended
	 * rows.
	 */
	private void updateListAdapter(ListView list, List<ShopClassView> data) {
		if (one_adapter == null) {
			one_adapter = new TenYuan_OneAdapter(context, data, canch);
			list.setAdapter(one_adapter);
		} else {
			one_adapter.notifyDataSetChanged(data);
		}
	}

	/*
	 * 刷新gridView二根
	 */
	private void update_TwoAdapter(GridView list, List<ShopClassView> data) {
		if (two_adapter == null) {
			two_adapter = new TenYuan_TwoAdapter(context, data, canch);
			list.setAdapter(two_adapter);
		} else {
			two_adapter.notifyDataSetChanged(data);
		}
	}

	/*
	 * 刷新gridView三根
	 */
	private void update_ThreeAdapter(GridView list, List<ShopClassView> data) {
		if (three_adapter == null) {
			three_adapter = new TenYuan_ThreeAdapter(context, data, canch);
			list.setAdapter(three_adapter);
		} else {
			three_adapter.notifyDataSetChanged(data);
		}
	}

	/*
	 * 刷新gridView四根
	 */
	private void update_FourAdapter(GridView list, List<ShopClassView> data) {
		if (four_adapter == null) {
			four_adapter = new TenYuan_FourAdapter(context, data, canch);
			list.setAdapter(four_adapter);
		} else {
			four_adapter.notifyDataSetChanged(data);
		}
	}

	/**
	 * Tapping the no-network overlay reruns setHttp.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tenpriceshop_back:
			finish();
			break;
		case R.id.tenpriceshop_filter:
			popMenu.showAsDropDown(v);
			break;
		case R.id.linearLayListLoading_netNo:
			setHttp();
			break;
		default:
			break;
		}
	}

	/**
	 * Only prints the clicked position.
	 */
	AdapterView.OnItemClickListener popmenuItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			System.out.println("下拉菜单点击" + position);
		}
	};

	/**
	 * The clicked view's id picks which backing list is indexed by position. An isClass of 1 opens
	 * ShopBuyPlayActivity and any other value opens ShopBuyOrdinaryPlayActivity; both get the item
	 * id as "rid" and the isClass value.
	 */
	@Override
	public void onItemClick(AdapterView<?> list, View view, int position,
			long id) {
		Intent intent = new Intent();
		switch (list.getId()) {
		case R.id.tenpriceshop_list_2:
			int isclass1 = data2.get(position).getIsClass();
			if (isclass1 == 1) {
				intent.setClass(context, ShopBuyPlayActivity.class);
			} else {
				intent.setClass(context, ShopBuyOrdinaryPlayActivity.class);
			}
			intent.putExtra("rid", data2.get(position).getId());
			intent.putExtra("isClass", isclass1);
			break;

		case R.id.tenpriceshop_list_3:
			int isclass2 = data3.get(position).getIsClass();
			if (isclass2 == 1) {
				intent.setClass(context, ShopBuyPlayActivity.class);
			} else {
				intent.setClass(context, ShopBuyOrdinaryPlayActivity.class);
			}
			intent.putExtra("rid", data3.get(position).getId());
			intent.putExtra("isClass", isclass2);
			break;

		case R.id.tenpriceshop_list_4:
			int isclass3 = data4.get(position).getIsClass();
			if (isclass3 == 1) {
				intent.setClass(context, ShopBuyPlayActivity.class);
			} else {
				intent.setClass(context, ShopBuyOrdinaryPlayActivity.class);
			}
			intent.putExtra("rid", data4.get(position).getId());
			intent.putExtra("isClass", isclass3);
			break;

		case R.id.tenpriceshop_list_5:
			int isclass4 = data5.get(position).getIsClass();
			if (isclass4 == 1) {
				intent.setClass(context, ShopBuyPlayActivity.class);
			} else {
				intent.setClass(context, ShopBuyOrdinaryPlayActivity.class);
			}
			intent.putExtra("rid", data5.get(position).getId());
			intent.putExtra("isClass", isclass4);
			break;

		case R.id.tenpriceshop_list:
			int isclass5 = data.get(position).getIsClass();
			if (isclass5 == 1) {
				intent.setClass(context, ShopBuyPlayActivity.class);
			} else {
				intent.setClass(context, ShopBuyOrdinaryPlayActivity.class);
			}
			intent.putExtra("rid", data.get(position).getId());
			intent.putExtra("isClass", isclass5);
			break;
		default:
			break;
		}
		context.startActivity(intent);
	}

	/**
	 * Fires when the last visible position plus one equals the item count, meaning the bottom row
	 * is on screen, and only when filtered data is non-empty.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (view.getLastVisiblePosition() + 1 == view.getCount() && data != null
				&& data.size() > 0) {
			// Once the server reports no more pages, the footer is removed so the spinner row does
			// not come back.
			if (!isNext) {
				list.removeFooterView(mFootViewRl);
				mFootViewRl.setVisibility(View.INVISIBLE);
			} else {
				if (!isLoading) {
					if (StringUtil.isNetConnected(context)) {

						Map<String, String> map = new HashMap<String, String>();

						// Uses the current page and the same filter keys as setShaiXuan, so later
						// pages match the first one.
						map.put("page", String.valueOf(page));
						if (fenlei != null) {
							map.put("categoryid", fenlei);
						}
						if (kemuID != null) {
							map.put("subjectid", kemuID);
						}
						if (teacherName != null) {
							map.put("teacher", teacherName);
						}
						if (priceID != null) {
							map.put("price", priceID);
						}
						if (yearID != null) {
							map.put("yearid", yearID);
						}
						if (provinceID != null) {
							map.put("provinceid", provinceID);
						}

						new ShopColoct_moreTask(handler).execute(map);
						mFootViewRl.setVisibility(View.VISIBLE);
						// Set after the request is sent, so further scroll callbacks send nothing
						// until handler case 12 clears it.
						isLoading = true;
					} else {
						mFootViewRl.setVisibility(View.INVISIBLE);
					}
				}
			}
		} else {
			// Away from the bottom, the footer is hidden.
			mFootViewRl.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Left empty; only onScroll drives paging.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
