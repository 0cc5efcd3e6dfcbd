/*
 * Shows a course package screen as a two-page ViewPager: page 0 holds the package description and
 * its teacher list, page 1 a paged list of the package's classes, and the screen opens on page 1.
 * onCreate calls findAllViews, which reads the classId and title extras and the stored user id and
 * then starts two background tasks, and only afterwards calls initListener, which sets the back
 * and tab clicks and creates the Handler. loadData fetches the first page of classes and
 * loadMessage the package details; both hand their results to the Handler by message code, and the
 * Handler changes the views on the main thread. Scrolling to the end of the list fetches further
 * pages through loadMoreVideoList, with pageNum, hasNextPage and isLoadingMore shared between the
 * scroll callback, the workers and the Handler.
 */
package com.ht.exam.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.adapter.PactClassAdapter;
import com.ht.exam.adapter.TeacherClassAdapter;
import com.ht.exam.common.AppConfig;
import com.ht.exam.common.Manager;
import com.ht.exam.db.MainDbHelper;
import com.ht.exam.domain.TaoCanIfnfo;
import com.ht.exam.json.PactClassDetailParser;
import com.ht.exam.json.TaoCanParser;
import com.ht.exam.model.PactClassDetail;
import com.ht.exam.util.HttpDownload;
import com.ht.exam.util.HttpDownloadException;
import com.ht.exam.util.ThreadPoolWrap;
import com.ht.exam.util.TripleDES;
import com.ht.exam.util.Utils;
import com.ht.exam.widget.GalleryView;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class TaoCanActivity extends Activity implements AbsListView.OnScrollListener {
	private ViewPager viewPager;
	private List<View> list = null;
	/**请求网络加载视图*/
	private RelativeLayout netloading;
	private ImageView back;
	private RelativeLayout mRlCollectOne;
	private RelativeLayout mRlCollectTwo;
	/**
	 * Message code for the first page of classes; codes 1, 2 and 4 below and the literal 3 used
	 * for package details share this Handler.
	 */
	private static final int LOADING_MSG = 0;
	/**切换图片句柄  四种状态*/
	private ImageView shipin, kecheng;
	/**
	 * Package id from the "classId" extra; it is sent as classid for the class list and as rid for
	 * the details.
	 */
	private int superClassId;
	/**当前所属专业标题*/
	private String superTitle;
	/**判断当前登录用户的id*/
	private String strUserid;
	private Handler handler;
	private ListView listView;
	private ListView listImg;
	private RelativeLayout listLayout;
	public static final int HAVE_MORE_CLASS = 1;
	public static final int CONNECT_ERROR = 2;
	private static final int LOAD_MORE_ERROR = 4;
	private PactClassAdapter pactClassAdapter;
	private String TAG = TaoCanActivity.class.getSimpleName();
	private ArrayList<PactClassDetail> pactClassDetailList = new ArrayList<PactClassDetail>();
	/**
	 * Set from the parser's next flag after each page fetch; when false, reaching the end of the
	 * list only shows the footer message instead of fetching.
	 */
	private boolean hasNextPage = true;
	/**
	 * Stops a second page request while one is in flight; it is set in onScrollStateChanged and
	 * cleared by the Handler on success or on failure.
	 */
	private boolean isLoadingMore = false;

	private RelativeLayout regainDate;
	private RelativeLayout loadMoreLayout;

	/**
	 * Page sent in the request; it starts at 1, is raised before each load-more fetch and lowered
	 * again on LOAD_MORE_ERROR, so after a failed fetch of page 3 it reads 2 and the next scroll
	 * asks for page 3 again.
	 */
	private int pageNum = 1;
	/**父导航条  2个 对应子nav 2个*/
	private TextView textView1, textView2;
	private ImageView imageView;

	private TextView title;
	private TextView type;
	private TextView timeLength;
	private TextView hot;
	private TextView status;
	private TextView introTV;

	private MyViewPagerAdapter adapter;
	private WindowManager wM;
	private int width;
	private int newHeight;
	private SharedPreferences userLoginStatus;

	/**
	 * Cache directory path from AppConfig, passed to TeacherClassAdapter.
	 */
	private String canch;

	private View view1, view2;

	private TeacherClassAdapter tAdapter;
	private List<GalleryView> teacher_data;
	private MainDbHelper helper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.taocan);

		this.findAllViews();
		this.initListener();
	}

	/**
	 * Creates the teacher adapter on the first call and afterwards only calls notifyDataSetChanged
	 * on it; the click listener is set again on each call and opens the teacher detail screen with
	 * the name, subject and id of the tapped row.
	 */
	private void updateAdapter() {
		if (tAdapter == null) {
			tAdapter = new TeacherClassAdapter(this, teacher_data, canch);
			listImg.setAdapter(tAdapter);
		} else {
			tAdapter.notifyDataSetChanged();
		}
		listImg.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(TaoCanActivity.this,
						NewPersonalDetaiPlayActivity.class);
				intent.putExtra("titleName", teacher_data.get(position)
						.getName());
				intent.putExtra("subjectTitle", teacher_data.get(position)
						.getSubjectName());
				intent.putExtra("teacherID", teacher_data.get(position)
						.getId());
				startActivity(intent);
			}
		});
	}

	/**
	 * 录播一级课程二级子列表详细页面
	 */
	public void findAllViews() {
		back = (ImageView) this.findViewById(R.id.back);
		canch = AppConfig.SDCARD_DIR;
		mRlCollectOne = (RelativeLayout) this.findViewById(R.id.collect_rl1);
		mRlCollectTwo = (RelativeLayout) this.findViewById(R.id.collect_rl2);
		teacher_data = new ArrayList<GalleryView>();
		wM = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		width = wM.getDefaultDisplay().getWidth();
		newHeight = wM.getDefaultDisplay().getHeight();

		// getExtras is read without a null check, so this screen has to be started with an Intent
		// that carries the classId and title extras.
		Bundle extra = this.getIntent().getExtras();
		this.superClassId = extra.getInt("classId");
		this.superTitle = extra.getString("title");

		viewPager = (ViewPager) this.findViewById(R.id.vPager);
		textView1 = (TextView) this.findViewById(R.id.text1);
		textView2 = (TextView) this.findViewById(R.id.text3);
		imageView = (ImageView) this.findViewById(R.id.image);
		initTop(width, newHeight);

		list = new ArrayList<View>();
		LayoutInflater inflater = getLayoutInflater();
		view1 = inflater.inflate(R.layout.prodesc, null);
		view2 = inflater.inflate(R.layout.pact_class_activity, null);
		// The order of this list fixes the ViewPager indexes: view1 (description) is page 0 and
		// view2 (class list) is page 1, which the tab handlers and MyOnPageChangeListener rely on.
		list.add(view1);
		list.add(view2);

		adapter = new MyViewPagerAdapter(list);
		viewPager.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		// Opens on the class list, so the second tab is drawn as selected just below.
		viewPager.setCurrentItem(1);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		textView1.setTextColor(getResources().getColor(R.color.v_gray));
		textView2.setTextColor(getResources().getColor(R.color.white));

		listImg = (ListView) view1.findViewById(R.id.teacher_list);
		title = (TextView) view1.findViewById(R.id.course_title);
		type = (TextView) view1.findViewById(R.id.leixing);
		timeLength = (TextView) view1.findViewById(R.id.length);
		hot = (TextView) view1.findViewById(R.id.hot);
		status = (TextView) view1.findViewById(R.id.state);
		introTV = (TextView) view1.findViewById(R.id.courseinfo_tv);

		listView = (ListView) view2.findViewById(R.id.detail_list);
		listView.setDividerHeight(0);
		netloading = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.net_loading, null);
		listLayout = (RelativeLayout) view2.findViewById(R.id.listLayout);

		shipin = (ImageView) this.findViewById(R.id.collect_Image1);
		kecheng = (ImageView) this.findViewById(R.id.collect_Image2);
		kecheng.setBackgroundResource(R.drawable.right_glay);
		shipin.setBackgroundResource(R.drawable.left_white);
		helper = MainDbHelper.getInstance(this);

		// The footer starts hidden and is added before any adapter is set on listView.
		loadMoreLayout = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.video_list_more, null);
		loadMoreLayout.setVisibility(View.GONE);
		listView.addFooterView(loadMoreLayout);

		listView.setOnScrollListener(this);

		// The loading view fills listLayout until the Handler hides it on LOADING_MSG or swaps it
		// for the retry view on CONNECT_ERROR.
		listLayout.addView(netloading, Utils.getRelativeLayoutParams());
		// 网络异常后重新加载的视图
		regainDate = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.regain_data, null);
		// Touching the retry view puts the spinner back and reruns loadData for the current
		// pageNum; returning false leaves the event unconsumed.
		regainDate.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				listLayout.removeViewInLayout(regainDate);// 删除异常加载视图
				listLayout.addView(netloading, Utils.getRelativeLayoutParams());// 加回超时加载视图
				ThreadPoolWrap.getThreadPool().executeTask(loadData);
				return false;
			}
		});

		// loadUserid has to run before load, because getEncryptUrl puts strUserid into the first
		// request.
		loadUserid();
		load();
	}

	/**
	 * 设置一级课程头部图片大小
	 */
	private void initTop(int width, int newHeigth) {
		android.widget.RelativeLayout.LayoutParams params;
		// The header image takes the full width and a third of the display height; for example,
		// 1280 px gives 1280 * 1 / 3 = 426 with integer division.
		int newHeight = newHeigth * 1 / 3;
		params = new RelativeLayout.LayoutParams(
				width, newHeight);
		imageView.setLayoutParams(params);
	}

	/**
	 * 判断当前用户
	 */
	private void loadUserid() {
		userLoginStatus = getSharedPreferences("userInfo", Activity.MODE_PRIVATE);
		// An empty string is used when no user id has been stored, and it is then sent as an empty
		// userid parameter.
		strUserid = userLoginStatus.getString("UserId", "");
	}

	private void initListener() {
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Tab handlers switch the page and swap the tab images; onPageSelected does the same when
		// the user swipes.
		mRlCollectOne.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				viewPager.setCurrentItem(0);
				shipin.setBackgroundResource(R.drawable.left_glay);
				kecheng.setBackgroundResource(R.drawable.right_white);
			}
		});

		mRlCollectTwo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				viewPager.setCurrentItem(1);
				kecheng.setBackgroundResource(R.drawable.right_glay);
				shipin.setBackgroundResource(R.drawable.left_white);
			}
		});

		// Handles messages on the thread that created it, so the worker tasks post here instead of
		// touching views themselves.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case LOADING_MSG:

					netloading.setVisibility(View.GONE);
					// An empty list shows the no-data layout.
					listView.setAdapter(pactClassAdapter);
					if (pactClassDetailList == null
							|| pactClassDetailList.isEmpty()) {
						setNoDataLoading();// 无数据布局
					} else {
						// With four or fewer classes the load-more footer is removed; for example,
						// 3 items leave the list without a footer.
						if (pactClassDetailList.size() <= 4) {
							listView.removeFooterView(loadMoreLayout);
						}
					}
					break;
				case HAVE_MORE_CLASS:
					loadMoreLayout.setVisibility(View.VISIBLE);
					// msg.obj is the new page, which is appended to pactClassDetailList here.
					List<PactClassDetail> morePactClassList = (List<PactClassDetail>) msg.obj;
					if (morePactClassList != null) {
						pactClassDetailList.addAll(morePactClassList);
					}
					pactClassAdapter.setPactClassDetailList(pactClassDetailList);
					pactClassAdapter.notifyDataSetChanged();
					isLoadingMore = false;
					break;
				case LOAD_MORE_ERROR:
					// Undoes the increment made in onScrollStateChanged, so the failed page is
					// requested again on the next scroll to the end.
					pageNum--;
					isLoadingMore = false;
					loadMoreLayout.setVisibility(View.GONE);
					break;

				case CONNECT_ERROR:
					// Both views are removed first so that the retry view is not added twice when
					// errors repeat.
					listLayout.removeViewInLayout(netloading);
					listLayout.removeViewInLayout(regainDate);
					listLayout.addView(regainDate,
							Utils.getRelativeLayoutParams());
					break;

				// Package details from loadMessage fill the description page labels and rebuild
				// the teacher list from info.getData().
				case 3:
					TaoCanIfnfo info = (TaoCanIfnfo) msg.obj;
					teacher_data = info.getData();
					title.setText(info.getTitleString());
					type.setText("类型:" + info.getTypeString());
					timeLength.setText("课时:" + info.getTimeLength());
					hot.setText("热度:" + info.getHitString() + "人");
					status.setText("状态:" + info.getStatue());
					introTV.setText(info.getDescription());
					updateAdapter();
					break;
				default:
					break;
				}
			}
		};
	}

	/**
	 * The two fetches run in parallel on the pool and can finish in either order, each reporting
	 * through its own message code.
	 */
	private void load() {
		ThreadPoolWrap.getThreadPool().executeTask(loadData);
		ThreadPoolWrap.getThreadPool().executeTask(loadMessage);
	}

	private Runnable loadData = new Runnable() {
		@Override
		public void run() {
			try {
				HttpDownload downloader = new HttpDownload(getEncryptUrl(superClassId));
				PactClassDetailParser parser = new PactClassDetailParser();
				// Replaces the list object with the parsed first page; the adapter built next
				// wraps this same list, and the Handler appends later pages to it.
				pactClassDetailList = parser.parse(downloader.getContent());
				// A next value of 1 means more pages exist.
				hasNextPage = parser.getNext() == 1;
				pactClassAdapter = new PactClassAdapter(TaoCanActivity.this,
						pactClassDetailList, superClassId);
				handler.sendEmptyMessage(LOADING_MSG);
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int position, long arg3) {
						// A tap is handled only when its position is below the class adapter's
						// count.
						if (position < pactClassAdapter.getCount()) {
							Intent intent = new Intent(TaoCanActivity.this,
									CommonDetailPlayActivity.class);
							Bundle bundle = new Bundle();
							// Stores the tapped class title in the static Manager.lession before
							// the play screen starts.
							Manager.lession = pactClassDetailList.get(position).getClassTitle();
							bundle.putInt("classId",
									pactClassDetailList.get(position)
											.getClassId());
							bundle.putString("title", pactClassDetailList.get(
									position).getClassTitle());
							bundle.putInt("superClassId", superClassId);
							bundle.putString("superClassTitle", superTitle);
							// The fixed "class" and "taocan" extras and the passed-through "BYK"
							// extra go to CommonDetailPlayActivity together with the class and
							// package ids and titles.
							bundle.putString("class", "class");
							bundle.putString("taocan", "taocan");
							bundle.putString("BYK", getIntent()
									.getStringExtra("BYK"));
							intent.putExtras(bundle);
							startActivity(intent);
						}
					}
				});
			} catch (MalformedURLException e) {
				Log.e(TAG, e.getMessage());
				// Any download or network failure swaps the spinner for the retry view.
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

	private Runnable loadMessage = new Runnable() {
		@Override
		public void run() {
			try {
				// Details use their own URL built from rid only, without the user id or page.
				HttpDownload downloader = new HttpDownload(getEncryptData(superClassId));
				TaoCanParser parser = new TaoCanParser();
				TaoCanIfnfo info = parser.parse(downloader.getContent());
				Message message = Message.obtain();
				message.obj = info;
				message.what = 3;
				handler.sendMessage(message);
			} catch (MalformedURLException e) {
				Log.e(TAG, e.getMessage());
			} catch (IOException e) {
				Log.e(TAG, e.getMessage());
			} catch (HttpDownloadException e) {
				Log.e(TAG, e.getMessage());
			}
		}
	};

	/**
	 * Builds the class-list URL: the query, for example "userid=&classid=12&page=2" when no user
	 * is stored, is URL-encoded as UTF-8, encrypted with TripleDES.keyEncrypt and appended to the
	 * base URL from resources. If encoding throws, the base URL is returned without the query.
	 */
	private String getEncryptUrl(int classId) {
		String url = this.getString(R.string.url_class_list);
		String suffix = "userid=" + strUserid + "&classid=" + classId
				+ "&page=" + pageNum;
		Log.i("二级课程参数", "--用户id" + strUserid + "课程id" + classId + "页数"
				+ pageNum);
		try {
			String content = URLEncoder.encode(suffix, "utf8");
			url += TripleDES.keyEncrypt(content);
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, e.getMessage());
		}
		return url;
	}

	private String getEncryptData(int classId) {
		String url = this.getString(R.string.url_class_Detailinfo);
		String suffix = "rid=" + classId;
		try {
			String content = URLEncoder.encode(suffix, "utf8");
			url += TripleDES.keyEncrypt(content);
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, e.getMessage());
		}
		return url;
	}

	/**
	 * 无数据显示加载布局
	 */
	private void setNoDataLoading() {
		RelativeLayout noDataLoading = (RelativeLayout) LayoutInflater.from(
				this).inflate(R.layout.nodata_loading, null);
		// Everything in listLayout, including the loading and retry views, is removed before the
		// no-data view is shown.
		listLayout.removeAllViews();
		listLayout
				.addView(noDataLoading, Utils.getRelativeLayoutParams());
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Fires only when scrolling stops with the last row visible; getCount includes the footer
		// while it is attached, so with 10 classes and a footer, last position 10 + 1 equals count
		// 11.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& view.getLastVisiblePosition() + 1 == view.getCount()) {
			if (!hasNextPage) {
				// With no more pages, the footer shows its text with the progress bar hidden.
				setMoreVideos(View.GONE, R.string.pactclass_loading_more);
			} else if (!isLoadingMore) {
				isLoadingMore = true;
				loadMoreLayout.setVisibility(View.VISIBLE);
				// pageNum is raised before the fetch because getEncryptUrl reads it when building
				// the request.
				pageNum++;
				loadMoreVideoList();
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	/**
	 * Shows the footer, sets its progress bar to the given visibility and its text to the given
	 * string resource.
	 */
	private void setMoreVideos(int visible, int resId) {
		loadMoreLayout.setVisibility(View.VISIBLE);
		ProgressBar pb = (ProgressBar) loadMoreLayout
				.findViewById(R.id.list_more_progressbar);
		pb.setVisibility(visible);
		TextView tv = (TextView) loadMoreLayout
				.findViewById(R.id.list_more_textview);
		tv.setText(getString(resId));
	}

	@Override
	public void onPause() {
		super.onPause();
		// The analytics session and page timing are paused here and resumed in onResume under the
		// same page name.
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
	 * 加载后续课程列表数据
	 */
	private void loadMoreVideoList() {
		// Fetches the page pageNum was just advanced to. On failure the error is logged and a
		// message is sent so that pageNum is stepped back.
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				try {
					// The URL is built on the worker thread from the pageNum that was already
					// incremented.
					HttpDownload downloader = new HttpDownload(getEncryptUrl(superClassId));
					PactClassDetailParser parser = new PactClassDetailParser();
					ArrayList<PactClassDetail> tempList = parser.parse(downloader
							.getContent());
					// Updated before the message is posted, so the next end-of-list check sees
					// whether this page was the last.
					hasNextPage = parser.getNext() == 1;
					Message msg = new Message();
					msg.what = HAVE_MORE_CLASS;
					msg.obj = tempList;
					handler.sendMessage(msg);
				} catch (MalformedURLException e) {
					Log.e(TAG, e.getMessage());
					handler.sendEmptyMessage(LOAD_MORE_ERROR);
				} catch (IOException e) {
					// getMessage can be null for an IOException, so it is logged only when
					// present.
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
		ThreadPoolWrap.getThreadPool().executeTask(runnable);
	}

	/**页面适配器*/
	public class MyViewPagerAdapter extends PagerAdapter {
		private List<View> mListViews;

		public MyViewPagerAdapter(List<View> mListViews) {
			this.mListViews = mListViews;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the page view; the same view object is added back when the page is
			// instantiated again.
			container.removeView(mListViews.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The view is added at index 0 of the container and returned as the key that
			// isViewFromObject compares by identity.
			container.addView(mListViews.get(position), 0);
			return mListViews.get(position);
		}

		@Override
		public int getCount() {
			return mListViews.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
	}

	/**
	 * Keeps the tab images and tab text colours in step with the selected page: white text marks
	 * the current tab and gray the other.
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int arg0) {
			if (viewPager.getCurrentItem() == 0) {
				shipin.setBackgroundResource(R.drawable.left_glay);
				kecheng.setBackgroundResource(R.drawable.right_white);
				textView1.setTextColor(getResources().getColor(R.color.white));
				textView2.setTextColor(getResources().getColor(R.color.v_gray));
			} else if (viewPager.getCurrentItem() == 1) {
				kecheng.setBackgroundResource(R.drawable.right_glay);
				shipin.setBackgroundResource(R.drawable.left_white);
				textView2.setTextColor(getResources().getColor(R.color.white));
				textView1.setTextColor(getResources().getColor(R.color.v_gray));
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	}
}
