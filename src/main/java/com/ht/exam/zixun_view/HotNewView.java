/*
 * Builds a news tab made of a header gallery of up to three headline images above a
 * pull-to-refresh list. setRequest runs only while no list adapter exists, and it then starts two
 * requests at once, one for the head images and one for the first news page. Both are answered
 * through the same Handler: what 1 fills the gallery and its radio-button marks, what 30 replaces
 * the list and what 31 appends a further page. Tapping a gallery image opens the detail screen for
 * that item. pageNum and resultPage hold the paging state shared by onRefresh and onLoadMore.
 */
package com.ht.exam.zixun_view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.activity.FirstDetailActivity;
import com.ht.exam.activity.http.HotHeadImageTask;
import com.ht.exam.activity.http.HotNewZiXunTask;
import com.ht.exam.activity.http.HotNewZiXun_MoreTask;
import com.ht.exam.adapter.HeadlineGalleryAdapter;
import com.ht.exam.adapter.HotCommonListAdapter;
import com.ht.exam.common.AppConfig;
import com.ht.exam.model.FreeZhaoKaoDetail;
import com.ht.exam.model.HotHeadImageDetail;
import com.ht.exam.pullrefresh.XListView;
import com.ht.exam.util.MyToast;
import com.ht.exam.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotNewView implements View.OnKeyListener, XListView.IXListViewListener,AdapterView.OnItemClickListener {
	private View mView;
	private Context mContext;
	private Activity mActivity;
	private XListView list;
	private Gallery gallery;
	private TextView headlineTextView;
	private View headlineView;
	private HeadlineGalleryAdapter headlineGalleryAdapter;
	private RadioGroup markRadioGroup;
	/**
	 * Screen density from here sizes the gallery marks in initImageLoad.
	 */
	private DisplayMetrics displaysMetrics;
	/**
	 * arg1 of the last list result; 0 stops further paging.
	 */
	private int resultPage;
	private String canch;
	private int pageNum = 1;

	private LinearLayout dengdai;
	private RelativeLayout mRel;
	private LinearLayout netNo;
	private LinearLayout dataNo;

	private List<FreeZhaoKaoDetail> mFreeZhaoKaoDetails;
	private List<FreeZhaoKaoDetail> mFreeZhaoKaoDetails2;
	private HotCommonListAdapter mFreeZhaoKaoListAdapter;
	/**
	 * Null until the first head-image result; once filled, it and the radio buttons are reused by
	 * later calls of initImageLoad.
	 */
	private ArrayList<HotHeadImageDetail> mHeadImageDetailsTemp = null;
	private List<HotHeadImageDetail> mHeadImageDetails = new ArrayList<HotHeadImageDetail>();

	public HotNewView(Context context, View view, Activity activity) {
		mContext = context;
		mView = view;
		mActivity = activity;
		init(mView);
	}
	// 控件初始化
	private void init(View mView2) {
		// Reads the metrics from the activity's window, so mActivity must be set before init runs,
		// as the constructor does.
		displaysMetrics = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay()
				.getMetrics(displaysMetrics);
		
		// The gallery header is inflated with no parent and then added to the list as a header
		// view, so it scrolls with the rows.
		headlineView = LayoutInflater.from(mContext).inflate(
				R.layout.first_gallery, null);
		gallery = (Gallery) headlineView
				.findViewById(R.id.first_headline_gallery);
		headlineTextView = (TextView) headlineView
				.findViewById(R.id.first_headline_gallery_text);
		markRadioGroup = (RadioGroup) headlineView
				.findViewById(R.id.first_headline_gallery_mark);
		
		list = (XListView) mView2.findViewById(R.id.hot_new_list);
		list.addHeaderView(headlineView);
		list.setXListViewListener(HotNewView.this);
		list.setPullLoadEnable(true);
		
		gallery.setOnItemClickListener(this);
		
		mRel = (RelativeLayout) mView2.findViewById(R.id.hot_new_loadingrl);
		dengdai = (LinearLayout) mView2.findViewById(R.id.linearLayListLoading_dengdai);
		netNo = (LinearLayout) mView2.findViewById(R.id.linearLayListLoading_netNo);
		dataNo = (LinearLayout) mView2.findViewById(R.id.linearLayListLoading_dataNo);
		
	}

	/**
	 * 1 shows the waiting panel, 2 the no-network panel, 3 the no-data panel, and 4 hides the
	 * overlay; only 1 and 4 are used here.
	 */
	private void setLoady(int num) {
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

		default:
			break;
		}
	}

	/**
	 * Does nothing once a list adapter exists, so repeated calls do not refetch.
	 */
	public void setRequest() {
		if (mFreeZhaoKaoListAdapter == null )
		setHttp();
	}

	private void setHttp() {
		canch=AppConfig.SDCARD_DIR;
		if (StringUtil.isNetConnected(mContext)) {
			Map<String, String> map = new HashMap<String, String>();
			// The head images and the first news page are requested together; the news request's
			// map carries no page field, unlike those built in onRefresh and onLoadMore.
			map.put("typeid", "2000");
			map.put("page", "1");
			new HotHeadImageTask(mHandler).execute(map);
			Map<String, String> map1 = new HashMap<String, String>();
			map1.put("provinceid", "1");
			new HotNewZiXunTask(mHandler).execute(map1);
			// The overlay shown here is hidden by whichever of what 1 or what 30 arrives first.
			this.setLoady(1);
		} else {
			MyToast.show(mContext, "网络连接失败");
		}
	}

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// A null or empty head-image result leaves the gallery untouched but still hides the
			// overlay.
			case 1:
				mHeadImageDetails = (List<HotHeadImageDetail>) msg.obj;
				Log.e("获取头部图片个数", "size:"+(mHeadImageDetails == null ? 0 : mHeadImageDetails.size()));
				if (mHeadImageDetails != null && mHeadImageDetails.size() > 0) {
					initImageLoad();
				}
				setLoady(4);
				break;
			case 30:
				mFreeZhaoKaoDetails = (List<FreeZhaoKaoDetail>) msg.obj;
				resultPage = msg.arg1;
				mFreeZhaoKaoListAdapter = new HotCommonListAdapter(
						mContext, mFreeZhaoKaoDetails);
				list.setAdapter(mFreeZhaoKaoListAdapter);
				onLoad();
				setLoady(4);
				break;
			case 31:
				// Appends the next page to the list the adapter already holds.
				mFreeZhaoKaoDetails2 = (List<FreeZhaoKaoDetail>) msg.obj;
				resultPage = msg.arg1;
				if (mFreeZhaoKaoDetails2 != null) {
					mFreeZhaoKaoDetails.addAll(mFreeZhaoKaoDetails2);
				}
				updateAdapter(mFreeZhaoKaoDetails);
				onLoad();
				setLoady(4);
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Copies up to the first three head images.
	 */
	private void initImageLoad() {
		// The copy and the marks are built only on the first call, so a later head-image result
		// neither changes the gallery items nor adds marks.
		if (mHeadImageDetailsTemp == null) {
			mHeadImageDetailsTemp = new ArrayList<HotHeadImageDetail>();
			
			for (int i = 0; i < 3 && i < mHeadImageDetails.size(); i++) {
				RadioButton rb = new RadioButton(mContext);
				// Fifteen density-independent pixels: at density 2.0 each mark is 30 pixels wide.
				int width = (int) (displaysMetrics.density * 15);
				mHeadImageDetailsTemp.add(mHeadImageDetails.get(i));
				// Ids 0 to 2 match the index later passed to markRadioGroup.check.
				rb.setId(i);
				rb.setButtonDrawable(R.drawable.headline_gallery_mark_selector);
				rb.setClickable(false);
				rb.setLayoutParams(new RelativeLayout.LayoutParams(width,
						RelativeLayout.LayoutParams.MATCH_PARENT));
				markRadioGroup.addView(rb);
			}
			
		}
		// The first title is shown in full here; the listener below shortens titles when a
		// selection is made.
		headlineTextView.setText(mHeadImageDetailsTemp.get(0).getTitle());
		headlineGalleryAdapter = new HeadlineGalleryAdapter(mContext, mHeadImageDetailsTemp,gallery);
		gallery.setAdapter(headlineGalleryAdapter);
		gallery.setSelection(0);
		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				String textString;
				// Titles longer than 17 characters are cut to 17 and given "...", so a
				// 20-character title shows as its first 17 characters plus the dots. The modulo
				// maps any gallery position into the stored entries: position 4 with 3 entries
				// gives index 1.
				if (mHeadImageDetailsTemp.get(
						position % mHeadImageDetailsTemp.size()).getTitle()
						.length() > 17) {
					textString = mHeadImageDetailsTemp
							.get(position % mHeadImageDetailsTemp.size())
							.getTitle().substring(0, 17)
							+ "...";
				} else {
					textString = mHeadImageDetailsTemp.get(
							position % mHeadImageDetailsTemp.size()).getTitle();
				}
				headlineTextView.setText(textString);
				markRadioGroup.check(position % mHeadImageDetailsTemp.size());
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}

		});
	}
	
	/**
	 * Creates and attaches an adapter when none exists yet; otherwise hands the list to the
	 * existing one.
	 */
	private void updateAdapter(List<FreeZhaoKaoDetail> mFreeZhaoKaoDetails2) {
		if (mFreeZhaoKaoListAdapter == null ) {
			mFreeZhaoKaoListAdapter = new HotCommonListAdapter(mContext,
					mFreeZhaoKaoDetails2);
			list.setAdapter(mFreeZhaoKaoListAdapter);
		} else {
			mFreeZhaoKaoListAdapter.notifyDataSetChanged(mFreeZhaoKaoDetails2);
		}
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		return false;
	}

	/**
	 * Stops both list spinners and stamps the refresh time; hh is the 12-hour field, so 14:05:00
	 * is shown as 02:05:00.
	 */
	private void onLoad() {
		SimpleDateFormat sDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd hh:mm:ss");
		String date = sDateFormat.format(new Date());
		list.stopRefresh();
		list.stopLoadMore();
		list.setRefreshTime(date);
	}

	@Override
	public void onRefresh() {
		// A refresh starts again from page 1.
		pageNum = 1;
		// Pull-to-load is turned back on because onLoadMore switches it off when resultPage is 0.
		list.setPullLoadEnable(true);

			if (StringUtil.isNetConnected(mContext)) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("provinceid", "1");
				map.put("page", String.valueOf(pageNum));
				// The result arrives as what 30 and replaces the list rather than appending to it.
				new HotNewZiXunTask(mHandler).execute(map);
			} else {
				MyToast.show(mContext, "网络连接失败");
				// Offline, only the refresh spinner is stopped; the list and the refresh time stay
				// as they were.
				list.stopRefresh();
			}
	}

	@Override
	public void onLoadMore() {
		// A resultPage of 0 ends paging: pull-to-load is switched off and no request is sent until
		// a refresh turns it back on.
		if (resultPage == 0) {
			list.setPullLoadEnable(false);
		} else {
				if (StringUtil.isNetConnected(mContext)) {
					// pageNum rises before sending, so after page 1 the request asks for page 2.
					pageNum++;
					Map<String, String> map = new HashMap<String, String>();
					map.put("provinceid", "1");
					map.put("page", String.valueOf(pageNum));
					new HotNewZiXun_MoreTask(mHandler).execute(map);
				} 
				else {
					MyToast.show(mContext, "网络连接失败");
					list.stopLoadMore();
			 }
		 }
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(mContext, FirstDetailActivity.class);
		// The detail screen gets the fixed typeId 2000, the same type used for the head-image
		// request, together with the id of the tapped headline.
		intent.putExtra("typeId", 2000);
		// Uses the same modulo as the selection listener, so the clicked image maps to one of the
		// stored entries.
		intent.putExtra("consultid", mHeadImageDetailsTemp.get(
				position % mHeadImageDetailsTemp.size()).getId());
		mContext.startActivity(intent);
		
	}
}
