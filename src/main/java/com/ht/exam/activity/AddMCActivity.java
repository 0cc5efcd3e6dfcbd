/*
 * Shows a paged list of month-card courses fetched from the server, narrows it by filter choices,
 * and adds a tapped course to the user's month card. Each network call runs on the shared thread
 * pool as one of three Runnables: parserIn for the plain list, runnable for the filtered list, and
 * addCourse for adding. Each reports back with a message code to handler, which updates the list,
 * footer and paging state on the UI thread. Filter choices live in the "筛选" preferences, are read
 * on every scroll event and are cleared in onStop. findAllViews must run before initListener,
 * which uses the views it finds.
 */
package com.ht.exam.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ht.exam.R;
import com.ht.exam.adapter.MonthAdapter;
import com.ht.exam.common.IConstants;
import com.ht.exam.domain.MCsaixuan;
import com.ht.exam.domain.MonthCourse;
import com.ht.exam.json.MonthListParser;
import com.ht.exam.model.UserInfo;
import com.ht.exam.util.HttpDownload;
import com.ht.exam.util.HttpDownloadException;
import com.ht.exam.util.ThreadPoolWrap;
import com.ht.exam.util.TripleDES;
import com.ht.exam.util.UserUtil;
import com.ht.exam.util.Utils;
import com.ht.exam.widget.SelectPopWindow;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 月卡课程添加
 * 
 */
public class AddMCActivity extends Activity implements OnClickListener {
	/**
	 * Created in handler case 1 once the first page arrives, so it is null until then.
	 */
	MonthAdapter adapter;
	private TextView title;
	private TextView saixuan;
	private ListView listView;
	private View footer;
	/**
	 * Holds the unfiltered courses; parserIn replaces it whole when it loads page 1.
	 */
	private List<MonthCourse> data = new ArrayList<MonthCourse>();
	private List<MonthCourse> filteredCourses = new ArrayList<MonthCourse>();
	private List<MonthCourse> pro_type = new ArrayList<MonthCourse>();
	private RelativeLayout titleLayout;
	/**
	 * Page size used by onScroll to turn the row count into a page number.
	 */
	private int number = 10; // 每页显示的记录数
	/**
	 * Upper bound on the page onScroll may request next.
	 */
	private int maxpage = 91; // 总页数
	private SharedPreferences preferences;
	/**
	 * Page sent in every list request; onScroll increments it before each fetch, and the filter
	 * cases in handler reset it to 1.
	 */
	private int pageNum = 1; // 当前页数
	/**
	 * Guards against overlapping page loads; onScroll sets it false before a fetch, and the
	 * success cases in handler set it back to true.
	 */
	private boolean loadfinish = true; // 是否完成数据加载
	/**
	 * Set from msg.arg1 by the filter results (1 means another page exists); onScroll fetches more
	 * filtered pages only while it is 1.
	 */
	private int isNext = 1;
	private String categoryId = null;
	private String areaString = null;
	private String typeString = null;
	private SharedPreferences userLoginStatus;
	private String strUserid;
	private String strUserName;
	/**
	 * Set on the UI thread by an item click and read by addCourse on a worker thread.
	 */
	private String netclassId;
	private Button backBtn;

	private RelativeLayout listLayout;
	private RelativeLayout regainDate;// 重新获取数据
	private RelativeLayout netLoading;// 数据加载提示

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.monthlist);
		findAllViews();
		initListener();
	}

	private void findAllViews() {
		title = (TextView) findViewById(R.id.title_name);
		saixuan = (TextView) findViewById(R.id.select_class);
		// Visible from the start because this screen always offers filtering.
		saixuan.setVisibility(View.VISIBLE);
		backBtn = (Button) findViewById(R.id.smail_logo_img);
		title.setText("月卡课程添加");
		saixuan.setText("筛选");
		titleLayout = (RelativeLayout) findViewById(R.id.class_title);
		listView = (ListView) findViewById(R.id.list2);
		footer = getLayoutInflater().inflate(R.layout.footer, null);
		preferences = getSharedPreferences("筛选", Context.MODE_PRIVATE);
		userLoginStatus = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		strUserid = userLoginStatus.getString("UserId", "");
		strUserName = userLoginStatus.getString("UserName", "");

		// Inflated but not attached; handler case -3 swaps it in for the loading view when a
		// request fails.
		regainDate = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.regain_data, null);
		netLoading = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.net_loading, null);

		listLayout = (RelativeLayout) findViewById(R.id.listLayout);
		// The loading view is shown immediately because initListener starts the first request.
		listLayout.addView(netLoading, Utils.getRelativeLayoutParams());
	}

	private void initListener() {
		backBtn.setOnClickListener(this);
		saixuan.setOnClickListener(this);
		initdata();
		listView.setOnScrollListener(new ScrollListener());
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				MonthCourse course = (MonthCourse) adapter.getItem(position);
				netclassId = course.getRidString();
				if (netclassId != null) {
					// Runs off the UI thread; the outcome comes back to handler as 103, -2 or -3.
					ThreadPoolWrap.getThreadPool().executeTask(addCourse);
				} else {
					Toast.makeText(getApplicationContext(), "月卡课程添加失败",
							Toast.LENGTH_SHORT).show();
				}
			}

		});
		regainDate.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Tapping the retry panel swaps the loading view back in and reruns parserIn with
				// the current pageNum.
				listLayout.removeViewInLayout(regainDate);
				listLayout.addView(netLoading, Utils.getRelativeLayoutParams());
				ThreadPoolWrap.getThreadPool().executeTask(parserIn);
				return false;
			}
		});
	}

	/**
	 * 获得所有数据
	 */
	private void initdata() {
		ThreadPoolWrap.getThreadPool().executeTask(parserIn);
		// The footer is attached before handler case 1 sets the adapter, so it shows while the
		// first page loads.
		listView.addFooterView(footer);
	}

	/**
	 * Created during field initialisation on the main thread, so every message from the worker
	 * Runnables is handled on the UI thread.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// First page: the activity's data becomes the adapter's backing list.
			case 1:
				netLoading.setVisibility(View.GONE);
				loadfinish = true;
				adapter = new MonthAdapter(getApplicationContext(), data);
				listView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				break;
			// Later unfiltered pages: the new rows are passed to setMoreList and the loading
			// footer is removed.
			case 2:
				if (adapter != null) {
					adapter.setMoreList((List<MonthCourse>) msg.obj);
				}
				loadfinish = true;
				if (listView.getFooterViewsCount() > 0) {
					listView.removeFooterView(footer);
				}
				adapter.notifyDataSetChanged();
				break;
			// Returned when the first page parses to null.
			case -1:
				Toast.makeText(getApplicationContext(), "数据加载失败",
						Toast.LENGTH_SHORT).show();
				break;
			case -2:
				Toast.makeText(getApplicationContext(), "课程添加失败",
						Toast.LENGTH_SHORT).show();
				break;
			// Network or URL failure from any Runnable: the loading view is replaced by the retry
			// panel.
			case -3:
				listLayout.removeViewInLayout(netLoading);
				listLayout.addView(regainDate, Utils.getRelativeLayoutParams());
				break;
			case -100:
				Toast.makeText(getApplicationContext(), "数据加载失败",
						Toast.LENGTH_SHORT).show();
				break;
			// Filter results: data is emptied, and the filtered list goes to the adapter. pageNum
			// is reset to 1 so the next scroll fetch asks for page 2.
			case 100:
				filteredCourses = (List<MonthCourse>) msg.obj;
				isNext = msg.arg1;
				if (data != null) {
					data.clear();
				}
				adapter.setMoreList(filteredCourses);
				loadfinish = true;
				pageNum = 1;
				if (listView.getFooterViewsCount() > 0) {
					listView.removeFooterView(footer);
				}
				adapter.notifyDataSetChanged();
				break;
			case 102:
				pro_type = (List<MonthCourse>) msg.obj;
				isNext = msg.arg1;
				if (data != null) {
					data.clear();
				}
				adapter.setMoreList(pro_type);
				loadfinish = true;
				pageNum = 1;
				if (listView.getFooterViewsCount() > 0) {
					listView.removeFooterView(footer);
				}
				adapter.notifyDataSetChanged();
				break;
			// Like 100 but keeps existing rows, passing the new page straight to setMoreList.
			case 101:
				adapter.setMoreList((List<MonthCourse>) msg.obj);
				isNext = msg.arg1;
				loadfinish = true;
				if (listView.getFooterViewsCount() > 0) {
					listView.removeFooterView(footer);
				}
				adapter.notifyDataSetChanged();
				break;
			case 103:
				// 包月卡剩余天数: 个人信息里取得的 UserInfo.remainDays
				String remainDay = UserInfo.remainDays;
				// A null, empty or "0" remaining-days value means the user has no active month
				// card, so success is not announced.
				if ("".equals(remainDay) || remainDay == null
						|| "0".equals(remainDay)) {
					Toast.makeText(getApplicationContext(), "请先购买包月卡",
							Toast.LENGTH_SHORT).show();
				} else {
					UserUtil.BUY_CLASSES_ORDER_STRING = "3";
					Toast.makeText(getApplicationContext(), "课程添加成功",
							Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
			}
		}
	};
	/** 包月课程列表 */
	private Runnable parserIn = new Runnable() {

		@Override
		public void run() {

			String url = IConstants.MYCLASS_ORDER_BAOYUEKA_LIST;
			String urlString = null;
			// For example, pageNum 3 gives "page=3", which is URL-encoded, then
			// TripleDES-encrypted and appended to the list URL.
			String content = "page=" + String.valueOf(pageNum);
			try {
				urlString = url
						+ TripleDES.keyEncrypt(URLEncoder.encode(content, "utf-8"));
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			try {
				HttpDownload downloader = new HttpDownload(urlString);
				MonthListParser parser = new MonthListParser();
				try {
					List<MonthCourse> dataSecond = new ArrayList<MonthCourse>();
					dataSecond = parser.parseSecond(downloader.getContent());
					// Page 1 replaces data outright; any other page is sent as msg.obj for handler
					// to append.
					if (pageNum == 1) {
						data = dataSecond;
						if (data == null) {
							handler.sendEmptyMessage(-1);
						} else {
							Message msg = Message.obtain();
							msg.what = 1;
							handler.sendMessage(msg);
						}
					} else {
						Message msg = Message.obtain();
						msg.obj = dataSecond;
						msg.what = 2;
						handler.sendMessage(msg);
					}
				} catch (IOException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(-3);
				} catch (HttpDownloadException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(-3);
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
				handler.sendEmptyMessage(-3);
			}
		}
	};
	/** 月卡课程添加按类型筛选提供的方法 */
	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			// The filter values come from fields that onScroll refreshed from preferences just
			// before this task was queued.
			String url = IConstants.MYCLASS_FILTER_BAOYUEKA_CLASS;
			String content = getCanSu(categoryId, areaString, typeString)
					+ "&page="
					+ String.valueOf(pageNum);
			String urlString = null;
			try {
				urlString = url
						+ TripleDES.keyEncrypt(URLEncoder.encode(content, "utf-8"));
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			HttpDownload downloader;
			try {
				downloader = new HttpDownload(urlString);
				MonthListParser parser = new MonthListParser();
				try {
					List<MonthCourse> dataSecond = new ArrayList<MonthCourse>();
					dataSecond = parser.parseSecond(downloader.getContent());
					// The end-of-list flag travels in msg.arg1 so handler can store it in isNext.
					int isNext = parser.parserIsEnd(downloader.getContent());
					if (dataSecond == null) {
						handler.sendEmptyMessage(MCsaixuan.FAILURE);
					} else {
						Message msg = Message.obtain();
						msg.obj = dataSecond;
						msg.arg1 = isNext;
						msg.what = MCsaixuan.THREE_SUCCESS;
						handler.sendMessage(msg);
					}
				} catch (IOException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(-3);

				} catch (HttpDownloadException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(-3);
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
				handler.sendEmptyMessage(-3);
			}
		}
	};

	/**月卡课程添加*/
	private Runnable addCourse = new Runnable() {

		@Override
		public void run() {
			String url = IConstants.MYCLASS_BAOYUEKA_ADD_CLASS;
			String urlString = null;
			// The user id and name come from the "userInfo" preferences read in findAllViews.
			String content = "UserID=" + strUserid + "&username=" + strUserName
					+ "&NetclassId=" + netclassId;
			try {
				urlString = url
						+ TripleDES.keyEncrypt(URLEncoder.encode(content, "utf-8"));
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			try {
				HttpDownload downloader = new HttpDownload(urlString);
				// The reply is trimmed, decrypted, URL-decoded and parsed as JSON; only "ret"
				// equal to 0 counts as success.
				String isSuccess = TripleDES.keyDecrypt(downloader.getContent()
						.trim());
				if (isSuccess != null) {
					JSONObject obj = new JSONObject(URLDecoder.decode(
							isSuccess, "UTF-8"));
					int ret = obj.getInt("ret");
					if (ret == 0) {
						handler.sendEmptyMessage(103);
					} else {
						handler.sendEmptyMessage(-2);
					}
				} else {
					handler.sendEmptyMessage(-2);
				}

			} catch (MalformedURLException e) {
				e.printStackTrace();
				handler.sendEmptyMessage(-3);
			} catch (JSONException e1) {
				e1.printStackTrace();
				handler.sendEmptyMessage(-2);
			} catch (IOException e2) {
				e2.printStackTrace();
				handler.sendEmptyMessage(-3);
			} catch (HttpDownloadException e) {
				e.printStackTrace();
				handler.sendEmptyMessage(-3);
			}
		}
	};

	/**
	 * Loads the next page when the last row, footer included, becomes visible.
	 */
	private final class ScrollListener implements OnScrollListener {

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// Defaults of "" keep these non-null, which getCanSu relies on.
			categoryId = preferences.getString("firstLine", "");
			areaString = preferences.getString("secondLine", "");
			typeString = preferences.getString("thirdLine", "");
			int lastItemid = listView.getLastVisiblePosition(); // 获取可见列表中的最后的可见listitem.
			// 滑到列表底部时才加载下一页
			if ((lastItemid + 1) == totalItemCount) {

				// For example, 15 rows gives currentpage 15/10+1 = 2 and nextpage 3. Exactly 10
				// rows gives currentpage 1 and nextpage 2.
				if (totalItemCount > 0) {
					// 计算当前页数
					int currentpage = (totalItemCount % number == 0) ? (totalItemCount / number)
							: (totalItemCount / number + 1);
					int nextpage = currentpage + 1; // 下一页
					// Clearing loadfinish first means further scroll events do nothing until
					// handler finishes this page.
					if (nextpage <= maxpage && loadfinish) { // 避免多次从服务器加载数据
						loadfinish = false;
						listView.addFooterView(footer);
						pageNum++;
						// No category means no filter, so the plain list is paged. Otherwise the
						// filtered request is used.
						if (categoryId == null || categoryId.equals("")) {
							ThreadPoolWrap.getThreadPool().executeTask(parserIn);
						} else if (!categoryId.equals("")) {
							if (isNext == 1) { // 1表示为有下一页，0表示无下一页
								ThreadPoolWrap.getThreadPool().executeTask(runnable);
							} else {
								// The last filtered page was already reached, so the footer is
								// dropped and no request is sent.
								listView.removeFooterView(footer);
							}
						}
					}

				}
			}

		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.select_class:
			// The popup receives the same preferences and handler, so filter choices and their
			// results both flow through them.
			SelectPopWindow sp = new SelectPopWindow(getApplicationContext(),
					preferences, handler);
			sp.showAsDropDown(titleLayout);
			break;
		case R.id.smail_logo_img:
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Clearing the filter when the screen stops means the next visit starts unfiltered; commit
		// writes synchronously.
		Editor editor = preferences.edit();
		editor.clear();
		editor.commit();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Ends the Umeng analytics session and page view begun in onResume.
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("MainScreen");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("MainScreen");
	}

	/**
	 * 根据筛选条件拼接请求参数
	 * 
	 * @param categoryId
	 * @param provinceId
	 * @param subjectTypeId
	 * @return
	 */
	public String getCanSu(String categoryId, String provinceId,
			String subjectTypeId) {
		// All three arguments must be non-null, because equals is called on provinceId and
		// subjectTypeId. For example, category "2", province "", subject "7" gives
		// "categoryid=2&sbujecttypeid=7". If both optional values are empty, only "categoryid=2"
		// is sent.
		String content = "";
		if (provinceId.equals("") && !subjectTypeId.equals("")) {
			content = "categoryid=" + categoryId + "&sbujecttypeid="
					+ subjectTypeId;
		} else if (!provinceId.equals("") && subjectTypeId.equals("")) {
			content = "categoryid=" + categoryId + "&provinceid=" + provinceId;
		} else if (!provinceId.equals("") && !subjectTypeId.equals("")) {
			content = "categoryid=" + categoryId + "&sbujecttypeid="
					+ subjectTypeId + "&provinceid=" + provinceId;
		} else {
			content = "categoryid=" + categoryId;
		}
		return content;
	}
}
