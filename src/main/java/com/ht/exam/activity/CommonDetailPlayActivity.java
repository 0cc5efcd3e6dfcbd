/*
 * Shows one course in detail: a header with title, price, trial and buy buttons above a five-page
 * ViewPager (description, lessons with downloads, handouts, catalog, recommendations). onCreate
 * reads the extras into rid, isClass, isBuy, isMonth and price, builds the pages, selects page 0
 * and requests the course detail. Each later page asks its own view for data when that page is
 * selected. Results arrive as messages to mHandler, which fills the header, can raise isBuy to 1
 * and hands the detail to the description page. Buy, cart and favourite act on mCourse, so they do
 * nothing until the detail has arrived.
 */
package com.ht.exam.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.activity.http.ShopCourseDetailsTask;
import com.ht.exam.activity.http.ZeroOrderBuyTask;
import com.ht.exam.app.download.DownLoadService;
import com.ht.exam.ccplay.MediaPlayActivity;
import com.ht.exam.common.Manager;
import com.ht.exam.common_details_view.ClassCatalogView;
import com.ht.exam.common_details_view.CommonDescView;
import com.ht.exam.common_details_view.CommonJiangyiView;
import com.ht.exam.common_details_view.CommonVideoView;
import com.ht.exam.db.MainDbHelper;
import com.ht.exam.model.UserInfo;
import com.ht.exam.util.MyToast;
import com.ht.exam.util.Preference;
import com.ht.exam.util.SharedTool;
import com.ht.exam.util.StringUtil;
import com.ht.exam.util.UserUtil;
import com.ht.exam.util.Utils;
import com.ht.exam.widget.CommonJiangYiBean;
import com.ht.exam.widget.ShopClassView;
import com.ht.exam.widget.ShopCourseDetailsView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 课程详情：简介、课件(课时列表与下载)、讲义、目录、推荐五页，头部标题、价格、试看、购买、购物车、收藏。
 * The callers send the extras in different types (rid int or String, or classId; isBuy int or
 * String; price String or int; or only a ShopClassView "list"), so they are read as text.
 */
public class CommonDetailPlayActivity extends Activity implements View.OnClickListener {

	/**
	 * Course id from "rid", then "classId", then a ShopClassView "list"; it is 0 when none of them
	 * parse. It is also copied into Manager.classId.
	 */
	private int rid;
	private int isClass;
	private int isBuy;
	private String isMonth;
	private String price;
	private ViewPager mViewPager;
	private View[] mTabs;
	private TextView mTitleTv, mPriceTv;
	private View mBuyBtn, mListenBtn;
	private CommonDescView mDescView;
	private CommonVideoView mCommonVideoView;
	private CommonJiangyiView mJiangyiView;
	private ClassCatalogView mCatalogView;
	private CommonTuijianView mTuijianView;
	/**
	 * Ensures the recommendation page sends its request once per activity, however often the tab
	 * is revisited.
	 */
	private boolean isTuijianLoaded = false;
	/** 课程详情, 购买、购物车、收藏用 */
	private ShopClassView mCourse;
	/** 试看视频 {id, name, img, url} */
	private String[] mHeadVideo;
	private MainDbHelper mDbHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView adds content;
		// otherwise the call throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.common_detail_play);
		mDbHelper = MainDbHelper.getInstance(this);
		// Runs before Manager.classId and initPages, because both read rid.
		readExtras();
		Manager.classId = String.valueOf(rid);

		mTitleTv = (TextView) findViewById(R.id.class_title);
		mPriceTv = (TextView) findViewById(R.id.class_price);
		mBuyBtn = findViewById(R.id.class_buy);
		mListenBtn = findViewById(R.id.shikan_image);
		mViewPager = (ViewPager) findViewById(R.id.vPager);
		mTabs = new View[] { findViewById(R.id.img_class_datail_detail),
				findViewById(R.id.img_class_datail_video),
				findViewById(R.id.img_class_datail_jiangyi),
				findViewById(R.id.img_class_datail_catalog),
				findViewById(R.id.img_class_datail_recommend) };
		for (View tab : mTabs) {
			tab.setOnClickListener(this);
		}
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.class_add_cart).setOnClickListener(this);
		findViewById(R.id.shoucang).setOnClickListener(this);
		mBuyBtn.setOnClickListener(this);
		mListenBtn.setOnClickListener(this);
		// Stays hidden until the handler receives the trial video, so mHeadVideo is filled before
		// playHeadVideo can be reached.
		mListenBtn.setVisibility(View.GONE);
		// A value of 1 means the course is already bought; the detail response can still hide the
		// button later.
		if (isBuy == 1) {
			mBuyBtn.setVisibility(View.GONE);
		}
		// Shows the caller's price for now; the detail response replaces it with the actual price.
		if (price != null) {
			mPriceTv.setText("￥" + price);
		}
		if (getIntent().getStringExtra("title") != null) {
			mTitleTv.setText(getIntent().getStringExtra("title"));
		}

		initPages();
		mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectPage(position);
			}
		});
		// Marks the first tab directly; page 0 needs no request here because its data comes from
		// loadCourse.
		selectPage(0);
		loadCourse();
	}

	/**
	 * rid (或 classId, 或 list 里的 ShopClassView), isClass, isBuy, price, isMonth
	 */
	private void readExtras() {
		Bundle extras = getIntent().getExtras();
		rid = getExtraInt(extras, "rid");
		// A rid of 0 means the "rid" extra was absent or not a number, so "classId" is tried
		// instead.
		if (rid == 0) {
			rid = getExtraInt(extras, "classId");
		}
		isClass = getExtraInt(extras, "isClass");
		isBuy = getExtraInt(extras, "isBuy");
		isMonth = getExtraText(extras, "isMonth");
		price = getExtraText(extras, "price");
		// Applied last, so a ShopClassView overrides every loose extra read above.
		Object list = extras == null ? null : extras.get("list");
		if (list instanceof ShopClassView) {
			ShopClassView course = (ShopClassView) list;
			rid = course.getId();
			isClass = course.getIsClass();
			isBuy = course.getIsBuy();
			isMonth = course.getMonthCourse();
			price = course.getActualPrice();
		}
	}

	private String getExtraText(Bundle extras, String key) {
		Object value = extras == null ? null : extras.get(key);
		// Works for either extra type: int 12 and String "12" both give "12"; a missing key gives
		// null.
		return value == null ? null : String.valueOf(value);
	}

	private int getExtraInt(Bundle extras, String key) {
		try {
			// Null text throws inside the try, and so does non-numeric text such as "abc"; both
			// give 0. Padded text such as " 12 " gives 12.
			return Integer.parseInt(getExtraText(extras, key).trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * 五页各自的布局与视图
	 */
	private void initPages() {
		String id = String.valueOf(rid);
		List<View> pages = new ArrayList<View>();
		LayoutInflater inflater = getLayoutInflater();

		View desc = inflater.inflate(R.layout.common_desc_view, null);
		mDescView = new CommonDescView(this, desc, id, mHandler, isClass);
		pages.add(desc);

		View video = inflater.inflate(R.layout.common_video_view, null);
		final RelativeLayout halfLayout = (RelativeLayout) video.findViewById(R.id.half_layout);
		RelativeLayout courceDetail = (RelativeLayout) video.findViewById(R.id.listLayout);
		RelativeLayout netLoading = (RelativeLayout) inflater.inflate(R.layout.net_loading, null);
		RelativeLayout noDataLoading = (RelativeLayout) inflater.inflate(R.layout.nodata_loading, null);
		RelativeLayout regainDate = (RelativeLayout) inflater.inflate(R.layout.regain_data, null);
		// Adds the loading layout to the lesson list area right away; the no-data and retry
		// layouts are only handed to CommonVideoView.
		courceDetail.addView(netLoading, Utils.getRelativeLayoutParams());
		// Gives an empty user id when nothing was saved under "UserId".
		String userId = getSharedPreferences("userInfo", MODE_PRIVATE).getString("UserId", "");
		mCommonVideoView = new CommonVideoView(this, video, rid,
				(ListView) video.findViewById(R.id.list), mHandler,
				(ListView) video.findViewById(R.id.half_layout_list),
				(TextView) video.findViewById(R.id.count),
				(TextView) video.findViewById(R.id.selectAll),
				(TextView) video.findViewById(R.id.selected_download_btn),
				(TextView) video.findViewById(R.id.reback),
				(RelativeLayout) video.findViewById(R.id.hide_area), halfLayout,
				userId, isClass, courceDetail, isBuy, false, isMonth, netLoading,
				noDataLoading, regainDate, UserInfo.UserName);
		// Seeds the lesson page with the caller's values; the handler calls setData again with the
		// detail's values.
		mCommonVideoView.setData(isClass, isBuy);
		// 打开下载面板
		video.findViewById(R.id.download_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				halfLayout.setVisibility(View.VISIBLE);
			}
		});
		pages.add(video);

		View jiangyi = inflater.inflate(R.layout.common_jiangyi_view, null);
		mJiangyiView = new CommonJiangyiView(this, jiangyi, id, mHandler, this);
		pages.add(jiangyi);

		// 目录: 本课程的试听与课时两个列表
		View catalog = inflater.inflate(R.layout.class_catalog_view, null);
		mCatalogView = new ClassCatalogView(this, catalog, id);
		pages.add(catalog);

		View tuijian = inflater.inflate(R.layout.tuijian, null);
		mTuijianView = new CommonTuijianView(this, tuijian, mHandler);
		pages.add(tuijian);

		// The page order must match the order of mTabs, because selectPage and onClick use the
		// same index for both.
		mViewPager.setAdapter(new ShopBuyPlayActivity.MyViewPagerAdapter(pages));
	}

	/**
	 * 页面显示时才请求它的数据; 简介页的数据来自loadCourse
	 */
	private void selectPage(int position) {
		for (int i = 0; i < mTabs.length; i++) {
			mTabs[i].setSelected(i == position);
		}
		// Page 0 is filled by loadCourse. Pages 1 to 3 call setRequest each time they are shown,
		// and page 4 calls it only the first time.
		switch (position) {
		case 1:
			mCommonVideoView.setRequest();
			break;
		case 2:
			mJiangyiView.setRequest();
			break;
		case 3:
			mCatalogView.setRequest();
			break;
		case 4:
			if (!isTuijianLoaded) {
				isTuijianLoaded = true;
				mTuijianView.setRequest(rid);
			}
			break;
		}
	}

	/**
	 * 课程详情: 头部与简介页
	 */
	private void loadCourse() {
		// When offline, only a toast appears. The header keeps the extras' values, and mCourse
		// stays null, so buy, cart and favourite do nothing.
		if (StringUtil.isNetConnected(this)) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("rid", String.valueOf(rid));
			// 登录时存下的用户名: 服务器据此答是否已购
			map.put("username", Preference.getUserName(this));
			new ShopCourseDetailsTask(mHandler).execute(map);
		} else {
			MyToast.show(this, "网络连接失败");
		}
	}

	/**
	 * 15678 课程详情; 6 播放了一个课时; 10 试看视频; 12 下载讲义, 13/14 讲义的下载/查看图标
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 15678:
				ShopCourseDetailsView data = (ShopCourseDetailsView) msg.obj;
				mCourse = data.getCourse();
				Manager.lession = mCourse.getTitle();
				mTitleTv.setText(mCourse.getTitle());
				mPriceTv.setText("￥" + mCourse.getActualPrice());
				// 只带rid打开时, 套餐与否和是否已购以课程详情为准
				isClass = mCourse.getIsClass();
				if (mCourse.getIsBuy() == 1) {
					isBuy = 1;
					mBuyBtn.setVisibility(View.GONE);
				}
				// Passes the corrected class and bought flags to the lesson page.
				mCommonVideoView.setData(isClass, isBuy);
				mDescView.setRequest(data);
				break;
			case 6:
				mCommonVideoView.setUpData();
				break;
			case 10:
				mHeadVideo = (String[]) msg.obj;
				mListenBtn.setVisibility(View.VISIBLE);
				break;
			case 12:
				// The handout id is saved to preferences, then the handout is queued on the
				// application's download queue and DownLoadService is started.
				String[] jiangyi = (String[]) msg.obj;
				Preference.setJiangyiId(CommonDetailPlayActivity.this, jiangyi[0]);
				((ModelApplication) getApplication()).getDownloadQueue().add(
						new CommonJiangYiBean(jiangyi[0], jiangyi[1], jiangyi[2]));
				startService(new Intent(CommonDetailPlayActivity.this, DownLoadService.class));
				break;
			case 13:
				((View) msg.obj).setVisibility(View.INVISIBLE);
				break;
			case 14:
				((View) msg.obj).setVisibility(View.VISIBLE);
				break;
			case 15680:// 0 元课购买的结果, 重新取详情（已买时隐藏购买）
				MyToast.show(CommonDetailPlayActivity.this, (String) msg.obj);
				// Fetches the detail again, so a course that is now bought hides its buy button.
				loadCourse();
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		// Tabs are matched by identity first; moving the pager fires onPageSelected, which does
		// the selection, and the return skips the id switch.
		for (int i = 0; i < mTabs.length; i++) {
			if (v == mTabs[i]) {
				mViewPager.setCurrentItem(i);
				return;
			}
		}
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.shikan_image:
			playHeadVideo();
			break;
		case R.id.class_buy:
			// Buy, cart and favourite all send logged-out users to login; otherwise they need
			// mCourse from the detail response.
			if (!UserUtil.isLoginSuccess(this)) {
				startActivity(new Intent(this, LoginActivity.class));
			} else if (mCourse != null && "0".equals(mCourse.getActualPrice())) {
				// 0 元的课直接归用户（buy_auto.php），不用下单
				Map<String, String> map = new HashMap<String, String>();
				map.put("rid", String.valueOf(rid));
				map.put("userid", Preference.getUserId(this));
				map.put("username", Preference.getUserName(this));
				new ZeroOrderBuyTask(mHandler).execute(map);
			} else if (mCourse != null) {
				// Every priced course goes through order confirmation.
				ShopBuyPlayActivity.toConfirmOrder(this, mCourse);
			}
			break;
		case R.id.class_add_cart:
			if (!UserUtil.isLoginSuccess(this)) {
				startActivity(new Intent(this, LoginActivity.class));
			} else if (mCourse != null) {
				addShopCart();
			}
			break;
		case R.id.shoucang:
			if (!UserUtil.isLoginSuccess(this)) {
				startActivity(new Intent(this, LoginActivity.class));
			} else if (mCourse != null) {
				collect();
			}
			break;
		}
	}

	/**
	 * 试看视频免费, 只看wifi设置
	 */
	private void playHeadVideo() {
		// Blocks playback only when there is no wifi and the only-wifi setting is on.
		if (!Utils.isWifiConnect(this) && Utils.getOnlyWifi(this)) {
			MyToast.show(this, "当前没有wifi网络,使用3G观看或下载请更改设置");
			return;
		}
		// Splits element 3 of the trial video (its url) into a uid and a video id; a first element
		// of "CCEROR" makes the screen show that there is no courseware.
		String[] uidVid = Utils.saveUidVid(mHeadVideo[3]);
		if ("CCEROR".equals(uidVid[0])) {
			MyToast.showDialog(this, "暂无课件");
			return;
		}
		Intent play = new Intent(this, MediaPlayActivity.class);
		play.putExtra("videoName", mHeadVideo[1]);
		play.putExtra("uid", uidVid[0]);
		play.putExtra("videoId", uidVid[1]);
		startActivity(play);
	}

	private void addShopCart() {
		String userid = Preference.getUserId(this);
		// A true result leads to the insert, and a false one only to the "already added" toast.
		if (mDbHelper.selectIsEx("shop_cart", mCourse.getId(), userid)) {
			// Stores the price as an int parsed from text, for example "199" becomes 199.
			mDbHelper.insterShopCart("shop_cart", mCourse.getId(), mCourse.getTitle(),
					mCourse.getTimeLength(), mCourse.getHits(),
					Integer.parseInt(mCourse.getActualPrice()), mCourse.getScaleimg(),
					userid, "0", mCourse.getTypeName(), mCourse.getIsClass(),
					mCourse.getPaylimitdesc());
			SharedTool.writeBiaoJi(this, 1);
			MyToast.show(this, "加入购物车成功");
		} else {
			MyToast.show(this, "已加入购物车");
		}
	}

	private void collect() {
		String userid = Preference.getUserId(this);
		// Follows the cart pattern: true inserts a favourite row, false only reports that it is
		// already saved.
		if (mDbHelper.selectIsEx2("favorite_class", mCourse.getId(), userid)) {
			mDbHelper.insterCollect("favorite_class", mCourse.getId(), mCourse.getTitle(), 1,
					mCourse.getTimeLength(), mCourse.getHits(), null,
					Integer.parseInt(mCourse.getActualPrice()), mCourse.getScaleimg(),
					userid, mCourse.getIsClass());
			MyToast.show(this, "收藏成功");
		} else {
			MyToast.show(this, "已收藏");
		}
	}
}
