/*
 * Shows course search results fetched from a server, with buttons that re-sort the list by
 * popularity, newest or price and a footer that loads further pages when the user scrolls to the
 * end. onCreate reads three extras, findAllView wires the buttons, and initLoading builds the
 * handler, the status overlays and the scroll listener, then starts the first fetch. Fetches run
 * on a thread pool. Each one builds an encrypted query from the extras, pageNum, orderSubject and
 * ordertype, parses the reply and posts a message code. The handler, on the main thread, swaps the
 * loading, retry and no-data overlays and adds or removes the footer. pageNum, hasNextPage and the
 * isLoading/isNextLoading flags are shared between the worker runnables and the handler.
 */
package com.ht.exam.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.common.AppConfig;
import com.ht.exam.adapter.SearchClassAdapter;
import com.ht.exam.common.Manager;
import com.ht.exam.json.SearchClassParser;
import com.ht.exam.util.HttpDownload;
import com.ht.exam.util.HttpDownloadException;
import com.ht.exam.util.ImageAsys;
import com.ht.exam.util.ThreadPoolWrap;
import com.ht.exam.util.TripleDES;
import com.ht.exam.util.Utils;
import com.ht.exam.widget.SelectShengFenPopupWindow;
import com.ht.exam.widget.ShopClassView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * @description 搜索类
 * 
 * */
public class SearchClassesActivity extends Activity {

	private Context context = null;
	private ListView listView = null;
	private String TAG;
	private Button backBtn = null;
	private Button searchButton = null;
	private Button mHot;
	private Button mNew;
	private Button mPrice;
	private SearchClassAdapter adapter;

	private RelativeLayout listLayout;
	private RelativeLayout netloading;
	private RelativeLayout regainDate;
	private RelativeLayout noDataLayout;
	private RelativeLayout loadMoreLayout;
	/**
	 * Direction of the price sort. It flips on each price click, and true means the last click
	 * chose ordertype "0".
	 */
	private boolean isPriceUp = false;
	private boolean isNewUp = false;
	/**
	 * isLoading stops request from adding the spinner twice. isNextLoading allows paging on scroll
	 * and turns false once the server has no more rows.
	 */
	private boolean isLoading = false;
	private boolean isNextLoading = true;
	private Handler handler;

	/**
	 * Sent as OrderSubject: "0" for price, "1" for hot, "2" for newest. The default "1" matches
	 * the hot button.
	 */
	private String orderSubject = "1";
	/**
	 * Stays null until price or newest is chosen, and hot resets it. String concatenation then
	 * writes the text null into the query.
	 */
	private String ordertype;
	/**
	 * Set from parser.getNext() == 1 after each fetch. It decides whether reaching the bottom
	 * triggers another page.
	 */
	private boolean hasNextPage = true;
	/**
	 * One-based page number read by getEncryptUrl. request resets it to 1, the scroll listener
	 * increments it, and loadMoreFailed decrements it.
	 */
	private int pageNum = 1;

	// 获取栏目跳转传递过来的值
	private String canshu1 = null;
	private String canshu2 = null;
	private String canshu3 = null;

	
	/**
	 * Codes in msg.what that the workers send to handler, which maps each one to a change of
	 * overlay or footer.
	 */
	private static final int CONNECT_ERROR = 3;
	private static final int NO_DATA = 4;
	public static final int NAV_MSG = 0;
	public static final int HAVE_MORE_CLASS = 1;
	public static final int NO_MORE_CLASS = -1;


	/**
	 * Backing list of the adapter. A first-page fetch replaces it with a new list, and
	 * HAVE_MORE_CLASS appends to it.
	 */
	private ArrayList<ShopClassView> openClassDetailList = new ArrayList<ShopClassView>();

	private DisplayImageOptions options;

	private ImageLoader imageLoader = ImageLoader.getInstance();

	private SelectShengFenPopupWindow selectShengFenPopupWindow = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_class_activity);
		context = this;
		TAG = "SearchClassesActivity";

		Bundle b = this.getIntent().getExtras();

		canshu1 = b.getString("canshu1");
		canshu2 = b.getString("canshu2");
		canshu3 = b.getString("canshu3");
		Log.e("canshu1", canshu1);
		Log.e("canshu2", canshu2);
		Log.e("canshu3", canshu3);
		// findAllView must run first, because initLoading uses listView and listLayout.
		findAllView();
		initLoading();
	}

	/* 初始化控件 */
	private void findAllView() {
		searchButton = (Button) findViewById(R.id.search_btn);
		backBtn = (Button) findViewById(R.id.back);
		mHot = (Button) findViewById(R.id.more_hot);
		mNew = (Button) findViewById(R.id.more_new);
		mPrice = (Button) findViewById(R.id.more_price);

		searchButton.setOnClickListener(listener);
		backBtn.setOnClickListener(listener);
		mHot.setOnClickListener(listener);
		mNew.setOnClickListener(listener);
		mPrice.setOnClickListener(listener);

		listView = (ListView) findViewById(R.id.searchclass_list);
		listView.setDividerHeight(0);
		listLayout = (RelativeLayout) this.findViewById(R.id.searchclassLayout);

		options = ImageAsys.getInstance().init(R.drawable.smallclass_def);
	}

	private View.OnClickListener listener = new View.OnClickListener() {
		// One Intent is reused for every search-button click.
		Intent intent = new Intent();

		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.back:
				SearchClassesActivity.this.onBackPressed();
				break;
				
			// Example: the first click finds isPriceUp false, so it sets it true, sends ordertype
			// "0" and shows pricedown. The next click sends "1" and shows priceup.
			case R.id.more_price:
				changeBtn(v);
				orderSubject = "0";
				if (isPriceUp == true) {
					isPriceUp = false;
					ordertype = "1";
					mPrice.setBackgroundResource(R.drawable.priceup);
				} else {
					isPriceUp = true;
					ordertype = "0";
					mPrice.setBackgroundResource(R.drawable.pricedown);
				}
				request();
				break;
			case R.id.more_hot:
				changeBtn(v);
				orderSubject = "1";
				ordertype = null;
				request();
				break;
			case R.id.more_new:
				changeBtn(v);
				orderSubject = "2";
				// The newest button keeps its own direction in isNewUp.
				if (isNewUp == true) {
					isNewUp = false;
					ordertype = "1";
					mNew.setBackgroundResource(R.drawable.new_down);
				} else {
					isNewUp = true;
					ordertype = "0";
					mNew.setBackgroundResource(R.drawable.new_up);
				}
				request();
					break;

			case R.id.search_btn:
				intent.setClass(SearchClassesActivity.this, ShopSearchActivity.class);
				startActivity(intent);
				break;

			default:
				break;
			}
		}

	};

	/**
	 * Resets the backgrounds of the buttons that were not pressed. The price and newest buttons
	 * set their own background afterwards in onClick, while hot sets its own here.
	 */
	private void changeBtn(View v) {
		if (v == mPrice) {
			mNew.setBackgroundResource(R.drawable.newdown);
			mHot.setBackgroundResource(R.drawable.hotdown);
		}
		if (v == mNew) {
			mPrice.setBackgroundResource(R.drawable.pricenonel);
			mHot.setBackgroundResource(R.drawable.hotdown);
		}
		if (v == mHot) {
			mPrice.setBackgroundResource(R.drawable.pricenonel);
			mHot.setBackgroundResource(R.drawable.hotpass);
			mNew.setBackgroundResource(R.drawable.newdown);
		}
	}

	private void initLoading() {

		// Created on the main thread, so handleMessage runs there and may touch views.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				// A full first page arrived. The footer is re-added if an earlier NO_MORE_CLASS
				// removed it. The adapter is cleared first because older ListView versions accept
				// a footer only before an adapter is set.
				case NAV_MSG:
					loadMoreLayout.setVisibility(View.VISIBLE);
					removeAllView();
					isLoading = false;
					isNextLoading = true;
					if (listView.getFooterViewsCount() == 0) {
						listView.setAdapter(null);
						listView.addFooterView(loadMoreLayout);
					}
					listView.setAdapter(adapter);
					break;
				// A short first page or an empty next page. The footer is dropped and paging is
				// stopped until a new request.
				case NO_MORE_CLASS:
					removeAllView();
					listView.removeFooterView(loadMoreLayout);
					isNextLoading = false;
					isLoading = false;
					listView.setAdapter(adapter);
					break;
				// Shows the retry overlay; touching it re-runs the first-page fetch.
				case CONNECT_ERROR:
					removeAllView();
					listLayout.addView(regainDate, Utils.getRelativeLayoutParams());
					isLoading = false;
					break;
				// Appends one page in place and refreshes the list. The paging flags are left
				// unchanged.
				case HAVE_MORE_CLASS:
					openClassDetailList.addAll((ArrayList<ShopClassView>) msg.obj);
					adapter.notifyDataSetChanged();
					break;
				case NO_DATA:
					removeAllView();
					listLayout.addView(noDataLayout, Utils.getRelativeLayoutParams());
					isLoading = false;
					isNextLoading = false;
					break;
				}
			}
		};
		

		netloading = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.net_loading, null);
		noDataLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.nodata_loading, null);
		loadMoreLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.video_list_more, null);
		// The footer starts hidden and is attached before any adapter is set.
		loadMoreLayout.setVisibility(View.GONE);
		listView.addFooterView(loadMoreLayout);
		listLayout.addView(netloading, Utils.getRelativeLayoutParams());
		/* 滑动监听 */
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				if (scrollState == SCROLL_STATE_IDLE) {

					// The count includes the footer. With 20 rows plus the footer, the count is
					// 21, and seeing the last index 20 gives 21, so the next page starts.
					if (view.getLastVisiblePosition() + 1 == view.getCount()) {
						if (isNextLoading) {
							if (!hasNextPage) {
								// The server reported no further page, so the footer shows the
								// text alone with its progress bar hidden. setMoreVideos hides the
								// footer, so it is shown again just below.
								setMoreVideos(View.GONE, R.string.openclass_loading_more);
								loadMoreLayout.setVisibility(View.VISIBLE);
							} else {
								loadMoreLayout.setVisibility(View.VISIBLE);
								// Incremented before the fetch because getEncryptUrl reads pageNum
								// when the runnable runs.
								pageNum++;
								loadMoreVideoList();
							}
						}
					}

				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}
		});

		regainDate = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.regain_data, null);
		// Touching the retry layout clears the overlays, shows the spinner and re-runs the
		// first-page fetch with the current sort.
		regainDate.setOnTouchListener(new onClickListener());
		ThreadPoolWrap.getThreadPool().executeTask(parseRunnable);
	}

	private class onClickListener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			removeAllView();
			listLayout.addView(netloading, Utils.getRelativeLayoutParams());
			ThreadPoolWrap.getThreadPool().executeTask(parseRunnable);
			// Returning false leaves the touch unconsumed.
			return false;
		}
	}

	/**
	 * Restarts from page 1 with the sort fields that onClick has just set.
	 */
	private void request() {
		removeAllView();
		if (!isLoading) { // 当前没有正在进行的网络请求
			listLayout.addView(netloading, Utils.getRelativeLayoutParams());
			isLoading = true;
		}
		pageNum = 1;
		ThreadPoolWrap.getThreadPool().executeTask(parseRunnable);
	}

	/**
	 * First-page fetch, run on the thread pool. It replaces the list and adapter, then reports
	 * through handler.
	 */
	private Runnable parseRunnable = new Runnable() {

		public void run() {

			try {

				Log.e(TAG, "onResume2" + Manager.keyword);

				HttpDownload downloader = new HttpDownload(getEncryptUrl());

				SearchClassParser parser = new SearchClassParser();
				openClassDetailList = parser.parse(downloader.getContent());
				if (openClassDetailList == null) {
					handler.sendEmptyMessage(NO_DATA);
				} else {
					// The server flags a further page with 1; any other value ends paging.
					hasNextPage = parser.getNext() == 1 ? true : false;
					adapter = new SearchClassAdapter(context, openClassDetailList, AppConfig.SDCARD_DIR);
						
					listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

						@Override
						public void onItemClick(AdapterView<?> arg0,
								View arg1, int position, long arg3) {
							// The footer row sits at position adapter.getCount(), so this check
							// ignores taps on it.
							if(position<adapter.getCount()&&openClassDetailList!=null){
								Intent intent = new Intent();
								Bundle bundle = new Bundle();
								bundle.putInt("netClassId", openClassDetailList.get(position).getId());
								intent.putExtras(bundle);						
								intent.setClass(SearchClassesActivity.this,BuyClassDetial.class);   
								startActivity(intent);
							}
						}
					});
					// A page shorter than 20 rows is treated as the last, whatever hasNextPage
					// says.
					if (openClassDetailList.size() < 20) {
						// 无更多课程
						handler.sendEmptyMessage(NO_MORE_CLASS);
					} else {
						handler.sendEmptyMessage(NAV_MSG);
					}
				}
			} catch (MalformedURLException e) {
				Log.e(TAG, e.getMessage());
				handler.sendEmptyMessage(CONNECT_ERROR);
			} catch (IOException e) {
				if (e.getMessage() != null) {
					Log.e(TAG, e.getMessage());
				}
				handler.sendEmptyMessage(CONNECT_ERROR);
			} catch (HttpDownloadException e) {
				Log.e(TAG, e.getMessage());
				handler.sendEmptyMessage(CONNECT_ERROR);
			}
		}
	};

	/**
	 * Joins the extras, page and sort fields into a query, URL-encodes it as UTF-8, encrypts it
	 * with TripleDES.keyEncrypt and appends it to the base URL from resources. For example, page 2
	 * sorted by price ascending ends in "&page=2&OrderSubject=0&OrderType=1" before encoding. If
	 * encoding fails, the base URL is returned alone.
	 */
	private String getEncryptUrl() {
		String url = context.getString(R.string.url_searchclass_list);
		String result = "CategoryId=" + canshu1 + "&ProvinceId=" + canshu2 + "&SubjectName=" + canshu3 + "&page="
				+ pageNum + "&OrderSubject=" + orderSubject + "&OrderType=" + ordertype;
		try {
			url += TripleDES.keyEncrypt(URLEncoder.encode(result, "utf8"));
			Log.e(TAG, url);
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, e.getMessage());
		}
		return url;
	}

	// 加载下一页课程
	@SuppressLint("HandlerLeak")
	private void loadMoreVideoList() {

		// Fetches the page in pageNum and hands the rows to handler to append.
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				try {
					HttpDownload downloader = new HttpDownload(getEncryptUrl());
					SearchClassParser parser = new SearchClassParser();
					ArrayList<ShopClassView> temp = parser.parse(downloader.getContent());
					// Updated even when the page is empty, so the next bottom-reach sees the
					// latest server flag.
					hasNextPage = parser.getNext() == 1 ? true : false;
					Message msg = new Message();
					msg.what = HAVE_MORE_CLASS;
					if (temp != null) {
						msg.obj = temp;
						handler.sendMessage(msg);
					} else { // 无更多
						handler.sendEmptyMessage(NO_MORE_CLASS);
					}
				} catch (MalformedURLException e) {
					Log.e(TAG, e.getMessage());
					loadMoreFailed();
				} catch (IOException e) {
					if (e.getMessage() != null) {
						Log.e(TAG, e.getMessage());
					}
					loadMoreFailed();
				} catch (HttpDownloadException e) {
					Log.e(TAG, e.getMessage());
					loadMoreFailed();
				}
			}
		};
		ThreadPoolWrap.getThreadPool().executeTask(runnable);
	}

	/**
	 * Runs on the main thread through handler. Rolling pageNum back makes the next scroll to the
	 * bottom request the same page again.
	 */
	private void loadMoreFailed() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				pageNum--;
				loadMoreLayout.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Clears the three status overlays so that at most one is shown after the caller adds it.
	 */
	private void removeAllView() {
		listLayout.removeViewInLayout(netloading);
		listLayout.removeViewInLayout(regainDate);
		listLayout.removeViewInLayout(noDataLayout);
	}

	/**
	 * Sets the footer's progress bar and text while the footer is hidden. Callers make it visible
	 * afterwards.
	 */
	private void setMoreVideos(int visibility, int strid) {
		loadMoreLayout.setVisibility(View.GONE);
		ProgressBar pb = (ProgressBar) loadMoreLayout.findViewById(R.id.list_more_progressbar);
		pb.setVisibility(visibility);
		TextView tv = (TextView) loadMoreLayout.findViewById(R.id.list_more_textview);
		tv.setText(context.getString(strid));
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		// Pairs with the calls in onResume, so the analytics session and the "MainScreen" page
		// timing stop while the activity is paused.
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("MainScreen"); 
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("MainScreen");
		

	}

}
