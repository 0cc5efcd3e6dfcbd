/*
 * Drives a paged list of open classes in a ListView. Pages are fetched on a thread pool, and the
 * results are applied on the UI thread through a Handler. The constructor binds the views, creates
 * the Handler, inflates the spinner, footer and retry views, then starts the first fetch. Workers
 * build an encrypted URL from classId and pageNum and post a result or an error code. Scrolling to
 * the footer while idle requests the next page. onChange switches category and resets paging, and
 * requestData re-fetches.
 */
package com.ht.exam.listener;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.adapter.OpenClassAdapter;
import com.ht.exam.json.OpenClassDetailParser;
import com.ht.exam.model.OpenClassDetail;
import com.ht.exam.util.HttpDownload;
import com.ht.exam.util.HttpDownloadException;
import com.ht.exam.util.OpenClassFileCache;
import com.ht.exam.util.PlayUtil;
import com.ht.exam.util.ThreadPoolWrap;
import com.ht.exam.util.TripleDES;
import com.ht.exam.util.Utils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class OpenClassButtonListener implements AbsListView.OnScrollListener {
	
	/**
	 * Message codes posted by the worker runnables and switched on in the Handler. CONNECT_ERROR
	 * belongs to the first-page load and LOAD_MORE_ERROR to paging.
	 */
	public static final int NAV_MSG = 0;
	public static final int HAVE_MORE_CLASS = 1;
	public static final int NO_MORE_CLASS = -1;
	private static final int CONNECT_ERROR = 3;
	private static final int LOAD_MORE_ERROR = 4;
	private static final String TAG = "OpenClassButtonListener";

	private Context context;
	private OpenClassAdapter adapter;
	private ArrayList<OpenClassDetail> openClassDetailList = new ArrayList<OpenClassDetail>();
	private ListView detailList;
	private RelativeLayout listLayout;
	private RelativeLayout loadMoreLayout;
	private RelativeLayout headLoayout;
	@SuppressWarnings("unused")
	private LinearLayout linearLayout;
	private Handler handler;
	private Button regainButton;
	private RelativeLayout regainDate;
	// 是否还有更多数据
	private boolean hasNextPage = true;
	/**
	 * One-based page sent in the request URL. It is incremented before a load-more request and
	 * decremented again if that request fails.
	 */
	private int pageNum = 1;
	/**
	 * Stops a second page request from starting while one is in flight. It is set on scroll and
	 * cleared by HAVE_MORE_CLASS or LOAD_MORE_ERROR.
	 */
	private boolean isLoadingMore = false;
	/**
	 * Category sent as openclassid and used as the cache key. It starts at 1 and is changed by
	 * onChange or requestData.
	 */
	private int classId = 1;
	private RelativeLayout netloading;

	private OpenClassFileCache mCache;

	public OpenClassButtonListener(Context context,OpenClassAdapter inputadapter, View openclassView, int index,
			LinearLayout jiangzuo_title) {
		super();
		this.context = context;
		this.adapter = inputadapter;
		this.linearLayout = jiangzuo_title;
		this.detailList = (ListView) openclassView
				.findViewById(R.id.jiangzuo_listview);
		this.listLayout = (RelativeLayout) openclassView
				.findViewById(R.id.jiangzuo_layout);
		detailList.setOnScrollListener(this);
		mCache = OpenClassFileCache.getInstance();
		// Must run after detailList and listLayout are bound, because initLoading inflates views
		// into them and immediately starts a fetch.
		initLoading();
	}

	public void setListview(ListView listview, RelativeLayout listLayout) {
		this.detailList = listview;
		this.listLayout = listLayout;
		detailList.setOnScrollListener(this);
	}

	public void setview(ListView listview, RelativeLayout listLayout,
			RelativeLayout headView) {

		this.detailList = listview;
		this.listLayout = listLayout;
		this.headLoayout = headView;
		detailList.setOnScrollListener(this);
	}

	private void initLoading() {
		// The no-argument constructor ties the Handler to the Looper of the constructing thread,
		// so the listener must be built on the UI thread for these view updates to be legal.
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case OpenClassButtonListener.NAV_MSG:
					loadMoreLayout.setVisibility(View.VISIBLE);
					netloading.setVisibility(View.GONE);
					detailList.removeHeaderView(headLoayout);
					// The adapter field is replaced here, and the item click handler reads it at
					// click time, so clicks check against the adapter currently shown.
					adapter = (OpenClassAdapter) msg.obj;
					detailList.setAdapter(adapter);

					break;
				case OpenClassButtonListener.HAVE_MORE_CLASS:
					loadMoreLayout.setVisibility(View.VISIBLE);
					isLoadingMore = false;
					// msg.obj is the shared openClassDetailList with the new page already
					// appended, so the cache receives every page loaded so far.
					List<OpenClassDetail> tmpList = (List<OpenClassDetail>) msg.obj;
					adapter.setOpenClassDetailList(tmpList);
					adapter.notifyDataSetChanged();
					mCache.addDirectory(classId, adapter
							.getOpenClassDetailList());
					break;

				case LOAD_MORE_ERROR:
					// Undoes the increment made in onScrollStateChanged so the next scroll retries
					// the same page.
					pageNum--;
					isLoadingMore = false;
					break;
				case CONNECT_ERROR:

					// Removing any existing retry view first keeps a repeated error from adding it
					// twice.
					listLayout.removeViewInLayout(netloading);
					listLayout.removeViewInLayout(regainDate);
					listLayout.addView(regainDate,
							Utils.getRelativeLayoutParams());
					break;
				default:
					break;
				}
			}
		};
		initLoding();
		ThreadPoolWrap.getThreadPool().executeTask(parseRunnable);
	}

	public void initLoding() {
		netloading = (RelativeLayout) LayoutInflater.from(context).inflate(
				R.layout.net_loading, null);
		listLayout.addView(netloading, Utils.getRelativeLayoutParams());

		loadMoreLayout = (RelativeLayout) LayoutInflater.from(context).inflate(
				R.layout.video_list_more, null);
		loadMoreLayout.setVisibility(View.GONE);
		// Adds the footer only once, so reusing a ListView that already has one does not stack
		// footers.
		if (detailList.getFooterViewsCount() == 0) {
			detailList.addFooterView(loadMoreLayout);
		}

		regainDate = (RelativeLayout) LayoutInflater.from(context).inflate(
				R.layout.regain_data, null);

		regainDate.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				listLayout.removeViewInLayout(regainDate);
				listLayout.addView(netloading, Utils.getRelativeLayoutParams());
				ThreadPoolWrap.getThreadPool().executeTask(parseRunnable);
				return false;
			}
		});

	}

	public void initLoding(RelativeLayout loading, ListView list) {
	}

	private void initData(View view) {
		// Resets paging for a newly chosen category and sets the footer's loading text with its
		// spinner. setMoreVideos leaves the footer hidden.
		pageNum = 1;
		hasNextPage = true;
		setMoreVideos(View.VISIBLE, R.string.openclass_loading);
		changeBtnStatus(view);
	}

	private void changeBtnStatus(View view) {
		Activity activity = (Activity) view.getContext();
		int resId = view.getId();
		setSelected(activity, resId);
	}

	private void setSelected(Activity activity, int resId) {
		activity.findViewById(R.id.nav_jiangzuo).setSelected(false);
		activity.findViewById(R.id.nav_jiangzuo).setClickable(true);

		activity.findViewById(R.id.nav_mianshi).setSelected(false);
		activity.findViewById(R.id.nav_mianshi).setClickable(true);

		activity.findViewById(R.id.nav_shenlun).setSelected(false);
		activity.findViewById(R.id.nav_shenlun).setClickable(true);

		activity.findViewById(R.id.nav_xingce).setSelected(false);
		activity.findViewById(R.id.nav_xingce).setClickable(true);

		// After all four tabs are cleared, the tapped one is selected and made unclickable, so it
		// cannot be tapped again while active.
		activity.findViewById(resId).setSelected(true);
		activity.findViewById(resId).setClickable(false);
	}

	private String getEncryptUrl(int openclassId) {
		String url = context.getString(R.string.url_openclass);
		String args = "";
		// For openclassId 7 on page 2, the query is openclassid=7&page=2. It is URL-encoded to
		// openclassid%3D7%26page%3D2, then encrypted and appended to the base URL. If encoding
		// fails, the base URL is returned without arguments.
		args += "openclassid=" + openclassId;
		args += "&page=" + pageNum;
		try {
			url += TripleDES.keyEncrypt(URLEncoder.encode(args, "utf8"));
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, e.getMessage());
		}
		return url;
	}

	private Runnable parseRunnable = new Runnable() {
		public void run() {
			try {
				HttpDownload download = new HttpDownload(
						getEncryptUrl(classId));
				OpenClassDetailParser parser = new OpenClassDetailParser();
				// The parsed page replaces the shared list that loadMoreVideoList later appends
				// to. getNext() equal to 1 means more pages remain.
				openClassDetailList = parser.parse(download.getContent());
				hasNextPage = (parser.getNext() == 1);
				final OpenClassAdapter newAdapter = new OpenClassAdapter(context, openClassDetailList);
				detailList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The footer sits at position getCount(), so this skips taps on it.
						if (position < adapter.getCount()) {
							PlayUtil.play(openClassDetailList
									.get(position)
									.getNetOpenVideoUrl(),
									context);
						}
					}
				});
				// 缓存到本地
				mCache.addDirectory(classId, newAdapter
						.getOpenClassDetailList());

				// The new adapter is handed to the UI thread, which installs it. The download
				// exceptions caught below post CONNECT_ERROR instead, which shows the retry view.
				handler.obtainMessage(OpenClassButtonListener.NAV_MSG, newAdapter).sendToTarget();
			} catch (MalformedURLException e) {
				Log.e(TAG, e.getMessage());
				handler.sendEmptyMessage(CONNECT_ERROR);
			} catch (IOException e) {
				Log.e(TAG, e.getMessage());
				handler.sendEmptyMessage(CONNECT_ERROR);
			} catch (HttpDownloadException e) {
				Log.e(TAG, e.getMessage());
				handler.sendEmptyMessage(CONNECT_ERROR);

			}
		}
	};

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 当不滚动时
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			// 判断是否滚动到底部
			if (view.getLastVisiblePosition() + 1 == view.getCount()) {
				// lastVisible + 1 equal to count means the footer row is visible. With no next
				// page, the footer is shown without its spinner; otherwise one page request starts
				// if none is running.
				if (!hasNextPage) {
					setMoreVideos(View.GONE, R.string.openclass_loading_more);
					loadMoreLayout.setVisibility(View.VISIBLE);
				} else if (!isLoadingMore) {
					isLoadingMore = true;
					loadMoreLayout.setVisibility(View.VISIBLE);
					pageNum++;
					loadMoreVideoList();
				}
			}
		}
	}

	private void loadMoreVideoList() {
		Runnable loadMoreRunnable = new Runnable() {

			@Override
			public void run() {
				try {
					HttpDownload download = new HttpDownload(
							getEncryptUrl(classId));
					OpenClassDetailParser parser = new OpenClassDetailParser();

					ArrayList<OpenClassDetail> tempList = parser.parse(download
							.getContent());
					hasNextPage = (parser.getNext() == 1);

					Message msg = new Message();
					msg.what = OpenClassButtonListener.HAVE_MORE_CLASS;
					// A null page leaves the list unchanged, but HAVE_MORE_CLASS is still sent,
					// which clears isLoadingMore.
					if (tempList != null) {
						openClassDetailList.addAll(tempList);
					}
					msg.obj = openClassDetailList;
					handler.sendMessage(msg);
				} catch (MalformedURLException e) {
					Log.e(TAG, e.getMessage());
					handler.sendEmptyMessage(LOAD_MORE_ERROR);
				} catch (IOException e) {
					Log.e(TAG, e.getMessage());
					handler.sendEmptyMessage(LOAD_MORE_ERROR);
				} catch (HttpDownloadException e) {
					Log.e(TAG, e.getMessage());
					handler.sendEmptyMessage(LOAD_MORE_ERROR);
				}
			}
		};
		ThreadPoolWrap.getThreadPool().executeTask(loadMoreRunnable);
	}

	private void setMoreVideos(int progressVisible, int id) {
		loadMoreLayout.setVisibility(View.GONE);
		ProgressBar pb = (ProgressBar) loadMoreLayout
				.findViewById(R.id.list_more_progressbar);
		pb.setVisibility(progressVisible);
		TextView tv = (TextView) loadMoreLayout
				.findViewById(R.id.list_more_textview);
		tv.setText(context.getString(id));
	}

	public void onChange(View v) {
		initData(v);
		int resourceId = v.getId();
		// Maps each tab to its openclassid: jiangzuo 1, mianshi 8, shenlun 6, xingce 7. Any other
		// view keeps the previous classId, and no download starts here.
		switch (resourceId) {
		case R.id.nav_jiangzuo:
			classId = 1;
			break;
		case R.id.nav_mianshi:
			classId = 8;
			break;
		case R.id.nav_shenlun:
			classId = 6;
			break;
		case R.id.nav_xingce:
			classId = 7;
			break;
		default:
			break;
		}

	}

	public void requestData(int classId) {
		this.classId = classId;
		// Fetches with the current pageNum, which this method does not reset.
		ThreadPoolWrap.getThreadPool().executeTask(parseRunnable);
	}

}
