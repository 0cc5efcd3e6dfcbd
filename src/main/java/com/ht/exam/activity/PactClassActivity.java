/*
 * Shows a paged list of sub-courses for a parent course whose id and title arrive as intent
 * extras. onCreate builds the list, the footer, the loading and retry views, and reads the user
 * id, then submits loadData to a thread pool. That worker downloads page one from an
 * encrypted-query URL, parses it, builds the adapter and posts LOADING_MSG so the handler attaches
 * it on the UI thread. Scrolling to the bottom while idle raises pageNum and fetches the next
 * page, whose rows come back in a HAVE_MORE_CLASS message and are appended. pageNum, hasNextPage
 * and isLoadingMore are shared between the UI thread and pool workers.
 */
package com.ht.exam.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.ht.exam.adapter.PactClassAdapter;
import com.ht.exam.common.Manager;
import com.ht.exam.db.MainDbHelper;
import com.ht.exam.json.PactClassDetailParser;
import com.ht.exam.model.PactClassDetail;
import com.ht.exam.util.HttpDownload;
import com.ht.exam.util.HttpDownloadException;
import com.ht.exam.util.ThreadPoolWrap;
import com.ht.exam.util.TripleDES;
import com.ht.exam.util.Utils;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 二级课程列表
 */
public class PactClassActivity extends Activity implements AbsListView.OnScrollListener{
	
	private final String TAG = "PactClassActivity";
	
	/**
	 * Created in onCreate on the main thread; worker runnables post their results here so that
	 * every view change happens on the UI thread.
	 */
	private Handler handler;
	
	private static final int LOADING_MSG = 0;
	public static final int HAVE_MORE_CLASS = 1;
	public static final int CONNECT_ERROR = 2;
	private static final int LOAD_MORE_ERROR = 3;
	
	private String strUserid;
	private ListView listView;
	private MainDbHelper helper;
	private RelativeLayout netloading;
	private RelativeLayout listLayout;
	private RelativeLayout regainDate;
	private RelativeLayout loadMoreLayout;
	private SharedPreferences userLoginStatus; 
	
	/**
	 * One-based page used by the next getEncryptUrl call; raised before a load-more fetch and
	 * lowered again on LOAD_MORE_ERROR so the failed page is requested again.
	 */
	private int pageNum = 1;
	private String superTitle;
	private int superClassId = 0;
	/**
	 * Set by each fetch from the parser's next flag, where 1 means another page exists.
	 */
	private boolean hasNextPage = true;
	/**
	 * Blocks a second load-more while one is in flight; set in onScrollStateChanged and cleared by
	 * HAVE_MORE_CLASS or LOAD_MORE_ERROR.
	 */
	private boolean isLoadingMore = false;
	/**
	 * Replaced by the parser result in loadData, which may be null, and appended to by
	 * HAVE_MORE_CLASS.
	 */
	private ArrayList<PactClassDetail> pactClassDetailList = new ArrayList<PactClassDetail>();
	private PactClassAdapter pactClassAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pact_class_activity);
		LoginActivity.activities.add(this);
		
		TextView title = (TextView)findViewById(R.id.title_name);
		listView = (ListView) findViewById(R.id.detail_list);
		listView.setDividerHeight(0);
		netloading = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.net_loading, null);
		listLayout = (RelativeLayout) findViewById(R.id.listLayout);
		helper = MainDbHelper.getInstance(PactClassActivity.this);

		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
					case LOADING_MSG:
						netloading.setVisibility(View.GONE);
						listView.setAdapter(pactClassAdapter);
						// With four rows or fewer the footer is removed entirely, so three rows
						// show no footer; a null or empty list swaps the whole layout for the
						// no-data page.
						if ((pactClassDetailList != null)&&(!pactClassDetailList.isEmpty())){
							if(pactClassDetailList.size()<=4){
								listView.removeFooterView(loadMoreLayout);
							}
							
						}else{
							setNoDataLoading();
						}
	
						break;
	
					case HAVE_MORE_CLASS:
						isLoadingMore = false;
						loadMoreLayout.setVisibility(View.VISIBLE);
						if (msg.obj != null) {
							pactClassDetailList.addAll((List<PactClassDetail>)msg.obj);
						}
						pactClassAdapter.setPactClassDetailList(pactClassDetailList);
						pactClassAdapter.notifyDataSetChanged();
						break;

					case CONNECT_ERROR:
						// Both views are removed first so regainDate is not added twice, because
						// adding a view that already has a parent throws IllegalStateException.
						listLayout.removeViewInLayout(netloading);
						listLayout.removeViewInLayout(regainDate);
						listLayout.addView(regainDate, Utils.getRelativeLayoutParams());
						break;

					case LOAD_MORE_ERROR:
						isLoadingMore = false;
						pageNum--;
						loadMoreLayout.setVisibility(View.GONE);
						break;
				}
			}
		};
		// The intent must carry extras, and getInt yields 0 when "classId" is absent.
		Bundle extra = getIntent().getExtras();
		superClassId = extra.getInt("classId");
		superTitle = extra.getString("title");
		title.setText(getString(R.string.pactclass_title));
		Button backBtn = (Button)findViewById(R.id.back);
		backBtn.setOnClickListener(new View.OnClickListener() {  
			@Override
			public void onClick(View v) {  
				onBackPressed();
			}
		});
		
		
		// The footer is added here, before LOADING_MSG sets the adapter, because older ListView
		// versions only accept footers before setAdapter.
		loadMoreLayout = (RelativeLayout) LayoutInflater.from(PactClassActivity.this).inflate(R.layout.video_list_more, null);
		loadMoreLayout.setVisibility(View.GONE);
		listView.addFooterView(loadMoreLayout);
		listView.setOnScrollListener(this);
		
		
	 /* 联网加载页面
	  */
		listLayout.addView(netloading, Utils.getRelativeLayoutParams());

	 /* 无数据点击，重新联网页面
	  */
		regainDate = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.regain_data, null);
		// Touching the retry page puts the loading view back and runs loadData again.
		regainDate.setOnTouchListener(new View.OnTouchListener() {
			// 用户手指点击到屏幕时加载“正在连接网络”页面
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				listLayout.removeViewInLayout(regainDate);
				listLayout.addView(netloading, Utils.getRelativeLayoutParams());
				// 重新联网下载
				ThreadPoolWrap.getThreadPool().executeTask(loadData);
				return false;
			}
		});
		
		// Must run before load so strUserid is set when getEncryptUrl builds the first request.
		loadUserid();
		
		/**
		 * 启动联网线程
		 */
		load();
	}

	
	// 无数据加载页面
	private void setNoDataLoading() {
		RelativeLayout nodata = (RelativeLayout) LayoutInflater.from(this)
				.inflate(R.layout.nodata_loading, null);
		// Clears the list together with any loading or retry view before the no-data page is
		// shown.
		listLayout.removeAllViews();
		listLayout.addView(nodata, Utils.getRelativeLayoutParams());
	}
	
	private void load(){
		ThreadPoolWrap.getThreadPool().executeTask(loadData);
	}
	
	/**
	 * 加载的线程
	 */
	private Runnable loadData = new Runnable() {

		@Override
		public void run() {
			try {
				HttpDownload httpDown = new HttpDownload(getEncryptUrl(superClassId));
				PactClassDetailParser parase = new PactClassDetailParser();
				
				// The parsed first page replaces the whole list.
				pactClassDetailList = parase.parse(httpDown.getContent());
				
				if (pactClassDetailList==null){
					Log.i("-------1---->>>","这是true");
				}else{
					Log.i("--------1--->>>","这是false");
				}
				hasNextPage = parase.getNext() == 1 ? true : false;
				// The adapter is built on the worker thread but only attached to the ListView by
				// the handler.
				pactClassAdapter = new PactClassAdapter(PactClassActivity.this,pactClassDetailList,superClassId);
				handler.sendEmptyMessage(LOADING_MSG);
				//为每个列表添加点击事件
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
						if(position<pactClassAdapter.getCount()){
    						Intent intent = new Intent(PactClassActivity.this,ClassDetailActivity.class);
    						Bundle bundle = new Bundle();
    						Manager.lession = pactClassDetailList.get(position).getClassTitle();
    						bundle.putInt("classId", pactClassDetailList.get(position).getClassId());
    						bundle.putString("title",pactClassDetailList.get(position).getClassTitle());
    						bundle.putInt("superClassId", superClassId);
    						bundle.putString("superClassTitle", superTitle);
    						intent.putExtras(bundle);
    						startActivity(intent);
						}
					}
				});
			} catch (MalformedURLException e) {
				Log.e(TAG, e.getMessage());
				// Failures send CONNECT_ERROR so the loading view is replaced by the retry page.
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
	
	/**
	 * Builds "userid=..&classid=..&page=..", URL-encodes it as UTF-8, runs it through
	 * TripleDES.keyEncrypt and appends the result to the base URL. For example, userid u1, class 5
	 * and page 2 gives "userid=u1&classid=5&page=2", which is encoded to
	 * "userid%3Du1%26classid%3D5%26page%3D2" before encryption. If encoding fails, only the base
	 * URL is returned.
	 */
	private String getEncryptUrl(int superClassId) {
		String reqUrl = getString(R.string.url_class_list);
		String reqParams = "userid="+strUserid+"&classid="+superClassId+"&page="+pageNum;
		Log.i("二级课程参数","--用户id"+strUserid+"课程id"+superClassId+"页数"+pageNum);
		try {
			reqUrl += TripleDES.keyEncrypt(URLEncoder.encode(reqParams,
					"utf8"));
			Log.i("---------->>>>>",reqUrl);
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, e.getMessage());
		}
		return reqUrl;
	}


	/**
	 * Left empty; only scroll-state changes trigger paging.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}


	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount includes the footer, so with 10 rows the count is 11 and the bottom is reached
		// when the last visible position is 10.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& !isLoadingMore
				&& view.getLastVisiblePosition() + 1 == view.getCount()) {
		// With no further page, the footer keeps its text but hides the progress bar, and pageNum
		// stays unchanged.
		if(!hasNextPage) {
			setMoreVideos(View.GONE, R.string.pactclass_loading_more);
			return;
		}
			loadMoreLayout.setVisibility(View.VISIBLE);
			isLoadingMore = true;
			pageNum++;
			loadMoreVideoList();
		}
		
	}
	
	/**
	 * 加载的方法
	 */
	private void loadMoreVideoList() {
		Runnable moreList = new Runnable() {
			public void run() {
				try {
					HttpDownload httpdown = new HttpDownload(getEncryptUrl(superClassId));
					PactClassDetailParser parser = new PactClassDetailParser();
								
					ArrayList<PactClassDetail> tempList  = parser.parse(httpdown.getContent());
					// Written from the worker thread and read by onScrollStateChanged on the UI
					// thread.
					hasNextPage = parser.getNext() == 1 ? true : false;
							
					Message msg = new Message();	
					msg.what = HAVE_MORE_CLASS;				
					// The new rows travel in the message and are appended on the UI thread.
					msg.obj = tempList;
					handler.sendMessage(msg);
		
				} catch (MalformedURLException e) {
					// Failures send LOAD_MORE_ERROR, which hides the footer and restores pageNum
					// so the page is requested again on the next scroll.
					Log.e(TAG, e.getMessage());
					handler.sendEmptyMessage(LOAD_MORE_ERROR);
				} catch (IOException e) {
					if (e.getMessage() != null) {
						Log.e(TAG, e.getMessage());
					}
					handler.sendEmptyMessage(LOAD_MORE_ERROR);
				} catch (HttpDownloadException e) {
					Log.e(TAG, e.getMessage());
					handler.sendEmptyMessage(LOAD_MORE_ERROR);
				}				
			}
		};
		ThreadPoolWrap.getThreadPool().executeTask(moreList);
	}

	
	/**
	 * Always makes the footer visible; the visibility argument only applies to the progress bar.
	 */
	private void setMoreVideos(final int visibility, final int stringResId) {
		loadMoreLayout.setVisibility(View.VISIBLE);
		ProgressBar pb = (ProgressBar) loadMoreLayout
				.findViewById(R.id.list_more_progressbar);
		pb.setVisibility(visibility);

		TextView tv = (TextView) loadMoreLayout
				.findViewById(R.id.list_more_textview);
		tv.setText(getString(stringResId));
	}
	
	private void loadUserid(){
		 userLoginStatus = getSharedPreferences("userInfo", MODE_PRIVATE);
		 // Falls back to an empty string when no "UserId" is stored, and that empty value is then
		 // sent as userid.
		 strUserid = userLoginStatus.getString("UserId", "");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}
	/*
	 * 统计使用的方法
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Umeng analytics page tracking; onPageStart here is paired with onPageEnd in onPause
		// under the same page name.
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
