/*
 * Runs the course search screen: on entry it shows the saved search history or opens the keyboard,
 * and initNetLoading fetches hot keywords and hot videos, which the handler puts into the grid and
 * the list. A keyword typed in, tapped in the hot grid or picked from history resets paging and
 * calls setHttp, which sends the shared Manager.keyword and pageNum to ShopSearchTask. Each result
 * page comes back to the handler, is appended to newopenClassDetailList and is shown through
 * updateAdapter. Scrolling to the end asks for the next page while hasNextPage holds. Both tasks
 * post to handler, which is only assigned in initLoading.
 */
package com.ht.exam.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.activity.http.ShopHotVideoTask;
import com.ht.exam.activity.http.ShopSearchTask;
import com.ht.exam.adapter.OrdinaryClassAdapter;
import com.ht.exam.adapter.ShopSearchhistoryAdapter;
import com.ht.exam.common.AppConfig;
import com.ht.exam.common.Manager;
import com.ht.exam.model.BuyClassCategory;
import com.ht.exam.util.ImageAsys;
import com.ht.exam.util.MyToast;
import com.ht.exam.util.StringUtil;
import com.ht.exam.util.TitleUtil;
import com.ht.exam.widget.AllCourseView;
import com.ht.exam.widget.ShopClassView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 搜索
 */

@SuppressLint("HandlerLeak")
public class ShopSearchActivity extends CommonActivity implements View.OnClickListener, View.OnTouchListener, TextView.OnEditorActionListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener {
    /**
     * Message code for a connection error; the handler maps it to the no-data overlay
     * (setLoady(3)), not the no-network one.
     */
    private static final int CONNECT_ERROR = 3;
    private String TAG = "ShopSearchActivity";
    private RelativeLayout mFootViewRl;
    private RelativeLayout mRel;
    private LinearLayout dengdai;
    private LinearLayout netNo; 
    private LinearLayout dataNo;
    private  Context context = null;
    private AutoCompleteTextView editText = null;
    private ListView historyListView = null; 
    private ShopSearchhistoryAdapter historyAdapter = null;
     private TitleUtil titleUtil = null;
    private View bottomLayout = null;
    private TextView  qingchuTextView = null;
    private String canch;
    private Button saoma;
    /**
     * True while search results are on screen; dispatchKeyEvent reads it so the first back press
     * leaves the results instead of closing the screen.
     */
    private Boolean sousuoBoolean = false;
    private ListView listView = null;
    /**
     * After each result message this points at that page's list only, not at every page loaded so
     * far.
     */
    private ArrayList<ShopClassView> openClassDetailList = new ArrayList<ShopClassView>();
     private Handler handler;
     private OrdinaryClassAdapter adapter;
     // 是否显示查看更多
     private RelativeLayout loadMoreLayout;
     private ProgressBar pb;
	private TextView tv;
	/**
	 * Collects every result page of the current search; row clicks index into it, and it is
	 * cleared whenever a new search starts.
	 */
	private ArrayList<ShopClassView> newopenClassDetailList = new ArrayList<ShopClassView>();
//	搜索结果
	private ArrayList<ShopClassView> data = new ArrayList<ShopClassView>();
	private ArrayList<AllCourseView> data_hotvideo = new ArrayList<AllCourseView>();
	private RelativeLayout listLayout;
	/**
	 * Set from the arg1 of each result message; when false, the next scroll to the bottom removes
	 * the footer instead of loading more.
	 */
	private boolean hasNextPage = true;
	public static final int HAVE_MORE_CLASS = 1;
	public static final int NAV_MSG = 0;
	public static final int NO_MORE_CLASS = -1;
	/**
	 * One-based page number sent with each search request; reset to 1 for a new search and
	 * increased before each load-more request.
	 */
	private int pageNum=1;
	private ImageLoader loader = ImageLoader.getInstance();
	private DisplayImageOptions options = ImageAsys.getInstance().init(R.drawable.smallclass_def);
	private ImageView backButton;
	private GridView shop_hotsearch_grid;
	private LinearLayout shop_hotvideo_rl;
	private ListView shop_new_list;
	/**
	 * Hot keywords from the last hot-video response; grid positions match its indexes because the
	 * grid adapter is built from this same array.
	 */
	protected String[] str;
	private int page = 1;
	private boolean isNext = false;

	
    @Override
    protected void loadViewLayout() {
    	// context is kept because the inner adapters, dialogs and intents below need it.
    	setContentView(R.layout.search_activity);
		context = this; 
    }

    @Override
    protected void initView() {
    	titleUtil = new TitleUtil();
    	
    	// 查询是否有存留的历史记录
    	historylist = (ArrayList<BuyClassCategory>) titleUtil.getSousuojiluList();
		// Footer row of the history list; it holds the clear-history text and is attached in
		// initSousuoHistoty.
		bottomLayout = LayoutInflater.from(this).inflate(R.layout.shop_search_history_bottom, null);
		qingchuTextView = (TextView)bottomLayout.findViewById(R.id.qingchujilu);  

        editText = (AutoCompleteTextView) findViewById(R.id.search_edittext);
        listView = (ListView) findViewById(R.id.searchclass_list);
        saoma = (Button)findViewById(R.id.search_saoma);
        listLayout = (RelativeLayout)findViewById(R.id.searchclassLayout);
        
        historyListView = (ListView) findViewById(R.id.searchhistory_list);
        
        backButton = (ImageView) findViewById(R.id.back);
        
        //热门搜索
        shop_hotsearch_grid = (GridView) findViewById(R.id.shop_hotsearch_grid);
        //热门视频
        shop_new_list = (ListView) findViewById(R.id.shop_new_list);
        shop_hotvideo_rl = (LinearLayout) findViewById(R.id.shop_hotvideo_rl);
    }
   
    @Override
    protected void initData(){
    	// The load-more footer must be added before listView gets an adapter in updateAdapter.
    	loadMoreLayout = (RelativeLayout) LayoutInflater.from(context).inflate(
				R.layout.video_list_more, null);
		loadMoreLayout.setVisibility(View.GONE);
		
		listView.addFooterView(loadMoreLayout);
		
		// mRel and its three children must be found before setLoady is first called below.
		mRel = (RelativeLayout) findViewById(R.id.search_re2);
    	
        dengdai = (LinearLayout)findViewById(R.id.linearLayListLoading_dengdai);
		netNo = (LinearLayout)findViewById(R.id.linearLayListLoading_netNo);
		dataNo = (LinearLayout)findViewById(R.id.linearLayListLoading_dataNo);
		
		
		
			pb = (ProgressBar) loadMoreLayout
					.findViewById(R.id.list_more_progressbar);
			tv = (TextView) loadMoreLayout
					.findViewById(R.id.list_more_textview);
    	
    	// Hides the whole loading overlay until a search starts.
    	setLoady(4);
    	//隐藏列表底部布局
    	
    	loadMoreLayout.setVisibility(View.INVISIBLE);
    }
    

    @Override
    protected void initEvent() {
    	backButton.setOnClickListener(this);
    	qingchuTextView.setOnClickListener(this);
    	bottomLayout.setOnClickListener(this);
    	saoma.setOnClickListener(this);
        editText.setOnTouchListener(this);
        editText.setOnEditorActionListener(this);
        listView.setOnItemClickListener(this);
        
         listView.setOnScrollListener(this);
        netNo.setOnTouchListener(this);
        historyListView.setOnItemClickListener(this);
        listView.setDividerHeight(0);
        // Runs before initLoading, so the history or keyboard shows up before handler exists.
        findAllView();
        // Creates handler; setHttp and initNetLoading hand it to their tasks, so they need this to
        // have run first.
        initLoading();
        shop_hotsearch_grid.setOnItemClickListener(this);
        
    }

    //加载热门视频的信息
 	@Override
 	protected void initNetLoading() {
 		// Asks for hot videos; the reply is expected as message 3333 with a Bundle holding "news"
 		// and "hotKey".
 		Map<String, String> map = new HashMap<String, String>();
 		map.put("hotVideo", "yes");
 		ShopHotVideoTask autoLoginTask = new ShopHotVideoTask(handler);
 		autoLoginTask.execute(map);
 	}
 	/**
 	 * Shows hot video names as rows, building a new TextView for each row and ignoring
 	 * convertView.
 	 */
 	class MyListAdapter extends BaseAdapter{
        ArrayList<AllCourseView> mList = null;
		public MyListAdapter(ArrayList<AllCourseView> data_hotvideo){
			mList = data_hotvideo;
		}
		@Override
		public int getCount() {
			
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		
		@SuppressLint("ResourceAsColor")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView mTv = new TextView(context);
			mTv.setText(mList.get(position).getName());
			mTv.setTextColor(getResources().getColor(R.color.black));
			mTv.setTextSize(18);
			mTv.setPadding(50, 10, 10, 10);
			return mTv;
		}
	}
 	/**
 	 * Shows each hot keyword in the grid as a new TextView for each cell.
 	 */
 	class ShopHotSearchAdapter extends BaseAdapter{
 		private String[] str = null;
 		
 		 public  ShopHotSearchAdapter(Context context, String[] str){
 			this.str = str;
 		}
		@Override
		public int getCount() {
			return str.length;
		}

		@Override
		public Object getItem(int position) {
			return str[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("ResourceAsColor")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView mTv = new TextView(context);
			mTv.setText(str[position]);
			Log.e("dewf", str[position]);
			mTv.setTextColor(getResources().getColor(R.color.black));
			mTv.setTextSize(18);
			mTv.setPadding(50, 10, 10, 10);
			return mTv;
		}
 		
 	}
 	
 	/**
 	 * Sends one search request for the current keyword and page, or shows the no-network overlay
 	 * and a toast when there is no connection.
 	 */
 	private void setHttp(){
 		// canch is passed to OrdinaryClassAdapter when updateAdapter first builds it.
 		canch = AppConfig.SDCARD_DIR;
       
        if (StringUtil.isNetConnected(context)) {
 			Map<String, String> map = new HashMap<String, String>();
 			map.put("keyword", Manager.keyword);
 			map.put("page", pageNum+"");
 			
 			ShopSearchTask autoLoginTask = new ShopSearchTask(handler);
 			autoLoginTask.execute(map);
        	
			
		} else {
			setLoady(2);
			MyToast.show(context, "网络连接失败");
		}
    }
    
    /**
     * Switches the overlay: 1 loading, 2 no network, 3 no data, 4 hides the whole overlay; any
     * other value changes nothing.
     */
    private void setLoady(int state) {
    	switch (state){
    	case 1://加载中
    		mRel.setVisibility(View.VISIBLE);
    		dengdai.setVisibility(View.VISIBLE);
    		netNo.setVisibility(View.GONE);
    		dataNo.setVisibility(View.GONE);
    		break;
    	case 2://无联网
    		mRel.setVisibility(View.VISIBLE);
    		dengdai.setVisibility(View.GONE);
    		netNo.setVisibility(View.VISIBLE);
    		dataNo.setVisibility(View.GONE);
    		break;
        case 3://无数据显示无。。。。。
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

    // 获取到小课堂课程
    private void updateAdapter() {
     	if (adapter == null) {
    		adapter = new OrdinaryClassAdapter(context, openClassDetailList,canch,1);	
    		listView.setAdapter(adapter);
    	} else {
    		adapter.notifyDataSetChanged(openClassDetailList);
    	}
    }

    @Override
	public void onClick(View v) {
    	// Back hides the keyboard and closes the screen, the scan button opens CaptureActivity,
    	// and the clear text empties and hides the history.
    	switch (v.getId()) {
		case R.id.back:
			
			InputMethodManager imm = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(ShopSearchActivity.this.
                    getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			finish();
			break;
		case R.id.search_saoma: 
			
			Intent intent = new Intent();
			intent.setClass(context, CaptureActivity.class);
			startActivity(intent);
			break;
		
		case R.id.qingchujilu:
			historyListView.setVisibility(View.GONE);
			titleUtil.deleteSousuojiluList();
			break;
		default:break;
		}
    	
	}


	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Empty input starts no search, but the keyboard is still hidden below.
		Manager.keyword = editText.getText().toString().trim();
		if (StringUtil.isEmptyOrNull(Manager.keyword)) {
		} else {
			historyListView.setVisibility(View.GONE);
			netNo.setVisibility(View.VISIBLE);
			listLayout.setVisibility(View.VISIBLE);
			// Stores the keyword through titleUtil; saveHistory below also keeps it in
			// SharedPreferences.
			titleUtil.addSousuojiluList(editText.getText().toString().trim());

			// Every piece of paging state is reset so a new search starts over at page 1 with a
			// fresh adapter.
			if (openClassDetailList!=null) {
				openClassDetailList.clear();
			}
			
			adapter = null;
			pageNum=1;
			if (newopenClassDetailList != null) {
				newopenClassDetailList.clear();
			}
			
			
			sousuoBoolean = true;
			
			backButton.setVisibility(View.VISIBLE);
			// Shows the loading overlay, which also hides the netNo view made visible above.
			setLoady(1);
			setHttp();
			//热门视频隐藏
			shop_hotvideo_rl.setVisibility(View.GONE);
			
			saveHistory("history", editText);

		}
		
		InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(ShopSearchActivity.this.
                getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		// Returning true marks the editor action as handled.
		return true;
	}
	
	/**
	 * 保存历史记录  
	 * @param key
	 * @param input
	 */
	private void saveHistory(String key, AutoCompleteTextView input) {
        // Keeps history as comma-ended words, newest first. With "java,math," stored, adding "art"
        // gives "art,java,math,", while adding "java" changes nothing, because ",java,math,"
        // already contains ",java,".
        String text = input.getText().toString();
        SharedPreferences sp = getSharedPreferences("network_url", MODE_PRIVATE);	
        String longhistory = sp.getString(key, "nothing");
        if (!("," + longhistory).contains("," + text + ",")) {
            StringBuilder sb = new StringBuilder(longhistory);
            sb.insert(0, text + ",");
            sp.edit().putString("history", sb.toString()).commit();
        }       
    }
	
	private ArrayList<BuyClassCategory> historylist;
	

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		// Touching the no-network view retries the request; touching the search box shows the
		// history again.
		switch (v.getId()) {
		case R.id.linearLayListLoading_netNo:
		setHttp();
			
			break;
		case R.id.search_edittext:
			initSousuoHistoty();
			break;
		default:break;
		}
		// Returns false so the touched view still handles the touch itself, for example putting
		// the caret in the search box.
		return false;
	}

	

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
		// 载入下一页内容
		  
		  if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() + 1 == view.getCount()) {  
			 if (!hasNextPage) {  
					
					// 重置加载更多视图状态
					setMoreVideos(View.GONE, R.string.openclass_loading_more);
					// With no more pages the footer is taken off the list for good, and it is not
					// added back when a new search starts.
					listView.removeFooterView(loadMoreLayout);
				} else {
					
					loadMoreLayout.setVisibility(View.VISIBLE);
					pageNum++;
					setHttp();
				} 
			}
		
	}
	
	private void findAllView() {
		
		// Sets canch here too, so it is known even before any request is sent.
		canch = AppConfig.SDCARD_DIR;
		
		if (historylist != null) {
			initSousuoHistoty();
		} else {
			// 显示软键盘
			final Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				public void run() {
					InputMethodManager inputManager = (InputMethodManager) ShopSearchActivity.this.getSystemService(
                            Context.INPUT_METHOD_SERVICE);
	             	inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	             	timer.cancel();
				}
			}, 200);
		}
	}
	
	private void initLoading() {
		
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				// A result page: arg1 == 1 means more pages follow; the page is appended to the
				// list used for clicks before the adapter is refreshed.
				case 1:
					
					{
						
						data = (ArrayList<ShopClassView>) msg.obj;
						openClassDetailList = data;
						newopenClassDetailList.addAll(openClassDetailList);
						int resultPage = msg.arg1;
						hasNextPage = resultPage == 1 ? true : false;
						// 更新列表适配器
						updateAdapter();
						// Shows the footer again after each page so the next scroll to the bottom
						// can trigger another load.
						loadMoreLayout.setVisibility(View.VISIBLE);
						
						 Log.e("shuliang", "size = "+openClassDetailList.size());
						setLoady(4);
						break;
					}
				case 2:
					// 网络加载出错
					setLoady(2);

					break;
				case CONNECT_ERROR:
					// 连接时出现错误
					setLoady(3);

					break;
				// Hot data: "hotKey" holds keywords joined by "_", so "a_b_c" fills three grid
				// cells.
				case 3333:
					Bundle bundle = (Bundle) msg.obj;					
					data_hotvideo = (ArrayList<AllCourseView>) bundle.get("news");
					 
					String hotKey = bundle.getString("hotKey");
					
					str = hotKey.split("_");
					
					shop_hotsearch_grid.setAdapter(new ShopHotSearchAdapter(context, str));
					shop_new_list.setAdapter(new MyListAdapter(data_hotvideo));
				// Case 3333 falls into default, which only breaks.
				default:
					break;

				}
			}
		};
	}

	/**
	 * Reloads history from titleUtil each time; the footer count check keeps the clear-history row
	 * from being added more than once.
	 */
	private void initSousuoHistoty() {
		historylist = (ArrayList<BuyClassCategory>) titleUtil.getSousuojiluList();
		if (historylist != null) {
			historyAdapter = new ShopSearchhistoryAdapter(context, historylist);
			if (historyListView.getFooterViewsCount() == 0) {
				historyListView.addFooterView(bottomLayout);
			}
			historyListView.setAdapter(historyAdapter);
			historyListView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Hides the footer and resets its spinner and text; pb and tv belong to loadMoreLayout, so
	 * initData must have run first.
	 */
	private void setMoreVideos(int visible, int resId) {
		// 隐藏加载更多
		loadMoreLayout.setVisibility(View.GONE);
		pb.setVisibility(visible);
		tv.setText(context.getString(resId));
	}
    
	 @Override
		public void onPause() {
			super.onPause();
			// Analytics session and page tracking; onResume starts the same page name that onPause
			// ends.
			MobclickAgent.onPause(this);
			MobclickAgent.onPageEnd("ShopSearchActivity");
		}

		@Override
		protected void onResume() {
			super.onResume();	
			MobclickAgent.onResume(this);
			MobclickAgent.onPageStart("ShopSearchActivity");
		}

		@Override  
		public boolean dispatchKeyEvent(KeyEvent event) {  
			boolean flag = false;
			// Only key-down events are handled here; all others go to the default dispatch.
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				switch (event.getKeyCode()) {
				case KeyEvent.KEYCODE_BACK:
					// In results mode, back hides the results, reopens the keyboard after 200 ms
					// and shows the history; this back press never reaches super, so onKeyDown is
					// not called for it.
					if (sousuoBoolean) {
						sousuoBoolean = false;
						listLayout.setVisibility(View.GONE);
						final Timer timer = new Timer();
						timer.schedule(new TimerTask() {
							public void run() {
								InputMethodManager inputManager = (InputMethodManager) ShopSearchActivity.this.getSystemService(
                                        Context.INPUT_METHOD_SERVICE);
				             	inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				             	timer.cancel();
							}
						}, 200);
						initSousuoHistoty();
					} else {
						// Outside results mode, back closes the screen.
						onBackPressed();
					}
					break;
				default:
					flag = super.dispatchKeyEvent(event);
					break;
				}
			} else {
				flag = super.dispatchKeyEvent(event);
			}
			return flag;
		}

	    @Override  
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				switch (parent.getId()) {
				// A hot keyword starts a new search: paging state is reset and the keyword is put
				// in the search box before the request.
				case R.id.shop_hotsearch_grid:
					adapter = null;
					pageNum = 1;
					newopenClassDetailList.clear();
					//热门搜索的内容
					Manager.keyword = str[position];
					editText.setText(Manager.keyword);
					listLayout.setVisibility(View.VISIBLE);
					sousuoBoolean = true;
					
					// 隐藏软键盘					
					InputMethodManager imm = (InputMethodManager) getSystemService(
		                    Context.INPUT_METHOD_SERVICE);
		            imm.hideSoftInputFromWindow(ShopSearchActivity.this.
		                    getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		            //热门视频隐藏
		            shop_hotvideo_rl.setVisibility(View.GONE);
					
					setLoady(1);
					setHttp();
					break;
					
				// A history row starts a new search with the keyword stored in that row, reset the
				// same way as a hot keyword.
				case R.id.searchhistory_list:
					adapter = null;
					pageNum = 1;
					newopenClassDetailList.clear();
					Manager.keyword = historylist.get(position).getCategoryString();
					historyListView.setVisibility(View.GONE);
					editText.setText(Manager.keyword);
					backButton.setVisibility(View.VISIBLE);
					listLayout.setVisibility(View.VISIBLE);
					sousuoBoolean = true;
					
					//隐藏软键盘
					InputMethodManager imm2 = (InputMethodManager) getSystemService(
		                    Context.INPUT_METHOD_SERVICE);
		            imm2.hideSoftInputFromWindow(ShopSearchActivity.this.
		                    getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					setLoady(1);
					setHttp();
					break;
				case R.id.searchclass_list://跳转到详情
					// Positions past the loaded results belong to the footer; with 10 results the
					// footer sits at position 10, and 10 >= 10 skips it.
					if (position >= newopenClassDetailList.size()) {
						break;
					}
					Intent intent2 = new Intent();
					intent2.setClass(context, CommonDetailPlayActivity.class);
					// Passes the course id and its class, bought, price and month flags on to the
					// detail screen.
					intent2.putExtra("rid",  newopenClassDetailList.get(position).getId());
					intent2.putExtra("isClass",  newopenClassDetailList.get(position).getIsClass());
					intent2.putExtra("isBuy",  newopenClassDetailList.get(position).getIsBuy());
					intent2.putExtra("price", newopenClassDetailList.get(position).getActualPrice());
					intent2.putExtra("isMonth",  newopenClassDetailList.get(position).getMonthCourse());
					context.startActivity(intent2);
					
					break;
				default:
					break;
				}
			}
			
	    @Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			
			// Hides the keyboard for every key that reaches here, then lets the default handling
			// run.
			InputMethodManager imm = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(ShopSearchActivity.this.
                    getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            
			return super.onKeyDown(keyCode, event);
		}
}
