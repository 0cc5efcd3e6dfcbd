/*
 * Shows the detail page of one course, chosen by the "netClassId" extra. onCreate finds the views
 * and sets listeners, builds the handler, adapter, popup and image options, then submits
 * parseRunnable to a thread pool. parseRunnable downloads from an encrypted URL, parses the reply
 * into buyClassDetail, and posts NAV_MSG or CONNECT_ERROR to mHandler. On the main thread the
 * handler then fills the texts, the trial thumbnails and the teacher grid, or shows a retry view
 * that onTouch turns back into a new request. Clicks open the login, month-card, web-detail,
 * related-course, teacher and cart screens, place a call through a popup, or send an encrypted
 * request that adds the course to the month card.
 */
package com.ht.exam.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.ht.exam.R;
import com.ht.exam.common.IConstants;
import com.ht.exam.common.Manager;
import com.ht.exam.db.MainDbHelper;
import com.ht.exam.json.BuyClassDetailParser;
import com.ht.exam.model.BuyClassDetail;
import com.ht.exam.util.HttpDownload;
import com.ht.exam.util.HttpDownloadException;
import com.ht.exam.util.ImageAsys;
import com.ht.exam.util.PlayUtil;
import com.ht.exam.util.ThreadPoolWrap;
import com.ht.exam.util.TripleDES;
import com.ht.exam.util.UserUtil;
import com.ht.exam.util.Utils;
import com.ht.exam.widget.MyGridView;
import com.ht.exam.widget.PopWindows;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视听详情展示页-Acticity
 * 
 */
@SuppressLint({ "HandlerLeak", "HandlerLeak" })
public class BuyClassDetial extends BaseActivity {
	private String TAG = "BuyClassDetailActivity";
	private DisplayImageOptions options;
	private TextView classTitleTextView;
	private TextView classLengthtTextView;
	private TextView classPriceTextView;
	private TextView classActualPricetTextView, class_monthcard;
	private TextView classHoTextView, classStatus;
	private Button buyNowtTextView, mBuy_coll, mBuy_phone, mBuy_market;
	private Button mBuy_monthCard, mMoreContent, mAboutClass;
	// Written by parseRunnable on a pool thread and read by the handler once NAV_MSG arrives; it
	// stays null when parsing returns nothing.
	private BuyClassDetail buyClassDetail;
	// Course id from the "netClassId" extra. It is used in the detail request, the month-card
	// request, the web-detail URL and the related-courses extra.
	private int netclassId = 0;
	// Created in initHandler, which runs before Request() so that the background runnable always
	// has a handler to post to.
	private Handler mHandler;
	private ImageView imageView, collImg, monthLogo;
	private RelativeLayout listLayout;
	private HorizontalScrollView mHorizontalScrollView;
	private TextView mDay;
	private MyGridView myGridView;
	private BuyClassAdapter mAdapter;
	private MainDbHelper mDbHelper;
	public static final int CHANGE_VIEW = 4;
	protected static final int CHANGE_NULL = 5;
	private PopWindows mPopWindows;
	private PopupWindow mMarketPop;// 购物车
	private View view;
	private Button mToMarket, mToDetial;
	private SharedPreferences userLoginStatus;
	private String strUserid;
	private String strUserName;
	private String remainDays;// 月卡剩余天数
	// The "isClasses" extra. Only whether it is null matters here: a non-null value gives trial
	// thumbnails the watermark drawable.
	private String type;
	LinearLayout layout;
	public static final int NAV_MSG = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.buy_class_downtial);
		Bundle bundle = getIntent().getExtras();
		netclassId = bundle.getInt("netClassId");
		type = bundle.getString("isClasses");
		setTitle("课程详情");
		// Order matters: views are found before listeners are set on them. The handler and init()
		// (adapter, popup, image options) must exist before Request() starts, because the result
		// comes back through mHandler, which uses mAdapter and options.
		initFindView();
		hidebtn_right();
		initLoading(getApplicationContext());
		initNetLoading();
		initListener();
		initHandler();
		init();
		Request();
		// Adds this activity to the static list kept by LoginActivity.
		LoginActivity.activities.add(this);
	}

	@Override
	void initFindView() {
		classTitleTextView = (TextView) findViewById(R.id.class_title);
		classLengthtTextView = (TextView) findViewById(R.id.class_time_length);
		classPriceTextView = (TextView) findViewById(R.id.class_price);
		classActualPricetTextView = (TextView) findViewById(R.id.class_actual_price);
		classHoTextView = (TextView) findViewById(R.id.class_detial_hot);
		classStatus = (TextView) findViewById(R.id.stauts);
		collImg = (ImageView) findViewById(R.id.imageView2);
		mBuy_coll = (Button) findViewById(R.id.coll);
		mBuy_phone = (Button) findViewById(R.id.phone);
		buyNowtTextView = (Button) findViewById(R.id.buy_now);
		mBuy_market = (Button) findViewById(R.id.buy_shopcar);
		mBuy_monthCard = (Button) findViewById(R.id.buymonthcard);
		mMoreContent = (Button) findViewById(R.id.more_info);
		mAboutClass = (Button) findViewById(R.id.about_class);
		myGridView = (MyGridView) findViewById(R.id.teacher_gv);
		imageView = (ImageView) findViewById(R.id.outLessimg);
		mDay = (TextView) findViewById(R.id.day);
		listLayout = (RelativeLayout) findViewById(R.id.netloading);
		mHorizontalScrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollView1);
		monthLogo = (ImageView) findViewById(R.id.monthlogo);
		class_monthcard = (TextView) findViewById(R.id.class_monthcard);
		// isLoginSuccess() is evaluated first and sets remainDays as a side effect, so the checks
		// after it see the stored value. For example, a stored "12" relabels the button to join
		// the course with the month card, while "0" or an empty value keeps the layout's label.
		if (isLoginSuccess() && remainDays != null && !remainDays.equals("")
				&& Integer.parseInt(remainDays.trim()) > 0) {
			mBuy_monthCard.setText("加入月卡课程");
		}
		// Only a logged-in user gets strUserid and strUserName. Otherwise both stay null, and a
		// tap on the month-card button goes to login instead of sending the request.
		if (isLoginSuccess()) {
			userLoginStatus = getSharedPreferences("userInfo", MODE_PRIVATE);
			strUserid = userLoginStatus.getString("UserId", "");
			strUserName = userLoginStatus.getString("UserName", "");
		}
	}

	@Override
	void initListener() {
		buyNowtTextView.setOnClickListener(this);
		mBuy_coll.setOnClickListener(this);
		mBuy_phone.setOnClickListener(this);
		mBuy_market.setOnClickListener(this);
		mBuy_monthCard.setOnClickListener(this);
		mMoreContent.setOnClickListener(this);
		mAboutClass.setOnClickListener(this);
		getbtn_left().setOnClickListener(this);
		getRegain().setOnTouchListener(this);
		myGridView.setOnItemClickListener(this);
	}

	@Override
	void initHandler() {
		mHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Case 0 is NAV_MSG, which parseRunnable posts after a successful parse.
				switch (msg.what) {
				case 0:
					classTitleTextView.setText(buyClassDetail.getTitle());
					classLengthtTextView.setText("课时："
							+ buyClassDetail.getTimeLength() + "课时");
					classActualPricetTextView.setText("￥"
							+ buyClassDetail.getActualPrice());
					classHoTextView.setText("热度："
							+ buyClassDetail.getHitsString() + "人气");
					classStatus.setText("状态："
							+ buyClassDetail.getStatus()
									.toString());
					mDay.setText("有效期："
							+ buyClassDetail.getExpiredString());
					// The original price is shown, struck through, only when it is above the
					// actual price. For example, actual 80 and price 100 shows "原价:￥100" with a
					// line through it; equal prices leave that view's text unchanged.
					if (buyClassDetail.getActualPrice() < buyClassDetail
							.getPrice()) {
						classPriceTextView
								.setText("原价:￥" + buyClassDetail.getPrice());
						classPriceTextView.getPaint().setFlags(
								Paint.STRIKE_THRU_TEXT_FLAG);
					}
					//判断是否显示月卡加入课程。
					if (buyClassDetail.getMonthCourse() == 1) {
						mBuy_monthCard.setVisibility(View.VISIBLE);
						class_monthcard.setVisibility(View.VISIBLE);
						monthLogo.setVisibility(View.VISIBLE);
					} else if(buyClassDetail.getMonthCourse() == 0) {
						mBuy_monthCard.setVisibility(View.GONE);
						class_monthcard.setVisibility(View.GONE);
						monthLogo.setVisibility(View.GONE);
					}
					// Trials go into the horizontal strip and teachers into the grid. The adapter
					// gets its options and loader before setAdapter, because getView needs them.
					// Hiding the loading view last reveals the filled page.
					setClassView(buyClassDetail.getTrials());
					mAdapter.setList(buyClassDetail.getTeachers());
					mAdapter.setOptions(options, imageLoader);
					myGridView.setAdapter(mAdapter);
					getNetlLayout().setVisibility(View.GONE);
					break;
				case CHANGE_VIEW:
					Toast.makeText(BuyClassDetial.this, "收藏成功",
							Toast.LENGTH_SHORT).show();
					collImg.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.coll_click));
					Log.i(TAG, "view is change");
					break;
				case CHANGE_NULL:
					Toast.makeText(BuyClassDetial.this, "收藏取消",
							Toast.LENGTH_SHORT).show();
					collImg.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.coll));
					break;
				case CONNECT_ERROR:// loading failed, show the retry view
					// Both views are removed first, so the retry view is never added twice or
					// while it still has a parent.
					listLayout.removeViewInLayout(getNetlLayout());
					listLayout.removeViewInLayout(getRegain());
					listLayout.addView(getRegain(),
							Utils.getRelativeLayoutParams());
					break;
				}
			}
		};
	}

	/**
	 * @param list
	 *            set video info..
	 */
	private void setClassView(final ArrayList<BuyClassDetail.Trials> list) {
		// A null list shows one placeholder. An empty list adds nothing and only sets the strip
		// backgrounds.
		if (list == null) {
			initNodataClass();
		} else {
			LinearLayout linearLayout = (LinearLayout) findViewById(R.id.class_ls);
			linearLayout.setBackgroundResource(R.drawable.info_bg);
			mHorizontalScrollView.setBackgroundResource(R.drawable.info_bg);
			// Each trial becomes a RelativeLayout holding the thumbnail with the watermark centred
			// over it. That is wrapped in a LinearLayout padded 30px on the left and 10px top and
			// bottom, then appended to the strip, so trials appear left to right in list order.
			for (int i = 0; i < list.size(); i++) {
				Log.e("teacher", list.get(0).getVideoImage());
				RelativeLayout layout = new RelativeLayout(this);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.WRAP_CONTENT));
				// Centers the watermark over the thumbnail.
				params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
				ImageView shuiyin = new ImageView(this);
				shuiyin.setLayoutParams(params);
				// The watermark view is added for every trial. It only gets a drawable when type
				// is non-null.
				if (type != null) {
					shuiyin.setBackgroundResource(R.drawable.shuiyin);
				}

				ImageView imageView = new ImageView(this);
				imageLoader.displayImage(list.get(i).getVideoImage(), imageView,
						options);
				// The thumbnail size depends on screen width. A 720px-wide screen gets 384x249,
				// while a screen exactly 480px wide gets the smaller 226x127.
				if (Utils.getWidthOfScreen(this) > 480) {
					imageView.setLayoutParams(new ViewGroup.LayoutParams(384,
							249));
				} else {
					imageView.setLayoutParams(new ViewGroup.LayoutParams(226,
							127));
				}

				LinearLayout pLayout = new LinearLayout(this);
				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				// A final copy of i is needed by the anonymous listener, so that each thumbnail
				// plays the video URL of its own trial.
				final int index = i;
				imageView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						PlayUtil.play(list.get(index).getVideoUrl(),
								BuyClassDetial.this);
					}
				});
				pLayout.setPadding(30, 10, 0, 10);
				pLayout.setLayoutParams(param);
				layout.setLayoutParams(params);
				layout.addView(imageView);
				layout.addView(shuiyin);
				pLayout.addView(layout);
				linearLayout.addView(pLayout);

			}
		}
	}
	
	// Returns a one-element list whose only Trials has just a fixed placeholder image set.
	private ArrayList<BuyClassDetail.Trials> nodata() {
		ArrayList<BuyClassDetail.Trials> dList = new ArrayList<BuyClassDetail.Trials>();
		BuyClassDetail mBuyClassDetail = new BuyClassDetail();
		BuyClassDetail.Trials mTrials = mBuyClassDetail.new Trials();
		mTrials.setVideoImage("http://media.example/images/shiting.jpg");
		dList.add(mTrials);
		return dList;
	}

	// Builds a single placeholder thumbnail, sized like real trials. Tapping it shows a "no trial
	// yet" toast instead of playing anything.
	private void initNodataClass() {
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.class_ls);
		linearLayout.setBackgroundResource(R.drawable.info_bg);
		mHorizontalScrollView.setBackgroundResource(R.drawable.info_bg);
		RelativeLayout layout = new RelativeLayout(this);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
		params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		ImageView shuiyin = new ImageView(this);
		shuiyin.setLayoutParams(params);
		ImageView imageView = new ImageView(this);
		imageLoader.displayImage("http://media.example/images/shiting.jpg",
				imageView, options);
		if (Utils.getWidthOfScreen(this) > 480) {
			imageView.setLayoutParams(new ViewGroup.LayoutParams(384, 249));
		} else {
			imageView.setLayoutParams(new ViewGroup.LayoutParams(226, 127));
		}
		LinearLayout pLayout = new LinearLayout(this);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				toast("暂无试听，敬请期待", Toast.LENGTH_SHORT);
			}
		});
		pLayout.setPadding(30, 10, 0, 10);
		pLayout.setLayoutParams(param);
		layout.addView(imageView);
		pLayout.addView(layout);
		linearLayout.addView(pLayout);
	}
	
	@Override
	void initNetLoading() {
		// The loading view sits in listLayout from the start. The handler later hides it on
		// success or replaces it with the retry view on error.
		listLayout.addView(getNetlLayout(), Utils.getRelativeLayoutParams());

	}

	@Override
	ArrayList<? extends Object> getList(String key) {
		// Always null; this screen gets its data through parseRunnable instead.
		return null;
	}
	
	@Override
	Map<String, ? extends Object> getMap(String key) {
		return null;
	}

	@Override
	public void onClick(View v) {
		// A fresh intent for each click; cases that need a target class replace it.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.category_btn:
			onBackPressed();
			break;
		case R.id.scrolview:
			if (mMarketPop != null && mMarketPop.isShowing()) {
				mMarketPop.dismiss();
			}
			break;
		case R.id.phone:
			StatService.onEvent(getApplicationContext(), "pass_consult", "pass");
			mPopWindows = new PopWindows(BuyClassDetial.this,
					BuyClassDetial.this);
			mPopWindows.showAtLocation(mBuy_coll, Gravity.BOTTOM
					| Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.call:
			// mPopWindows is assigned only in the phone case above.
			mPopWindows.dismiss();// 关闭抽屉
			StatService
					.onEvent(getApplicationContext(), "call_phone", "pass");
			intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));
			startActivity(intent);
			break;
		case R.id.buymonthcard:// 购买月卡
			// The action depends on login state and on the button's current label. With a label
			// other than the two checked, nothing happens.
			if (!isLoginSuccess()) {
				intent.setClass(this, LoginActivity.class);
				startActivity(intent);
			} else if (mBuy_monthCard.getText().equals("购买月卡")) {
				intent = new Intent(this, BuyMCardActivity.class);
				startActivity(intent);
			} // 加入月卡课程
			else if (mBuy_monthCard.getText().equals("加入月卡课程")) {
				ThreadPoolWrap.getThreadPool().executeTask(new Runnable() {
					public void run() {
						// For example, netclassId 25 gives
						// "UserID=<id>&username=<name>&NetclassId=25". The whole string is
						// URL-encoded ('=' becomes %3D, '&' becomes %26), encrypted with
						// keyEncrypt and appended to the base URL.
						String url = IConstants.MYCLASS_BAOYUEKA_ADD_CLASS;
						String query = "UserID=" + strUserid + "&username=" + strUserName
								+ "&NetclassId=" + netclassId;
						// This request runs on a pool thread and its toasts are shown on the UI thread.
						// Any exception is only printed, so the user gets no toast in that case.
						try {
							url += TripleDES.keyEncrypt(URLEncoder.encode(query, "utf-8"));
							HttpDownload httpDownload = new HttpDownload(url);
							Log.i("----------->>>>", url);
							// The reply goes through the reverse steps: it is trimmed, decrypted,
							// URL-decoded and parsed as JSON.
							String message = TripleDES.keyDecrypt(httpDownload
									.getContent().trim());
							if (message != null) {
								JSONObject jsonObject = new JSONObject(URLDecoder
										.decode(message, "utf-8"));
								int ret = jsonObject.getInt("ret");
								// ret 0 means success and sets the shared order string to "3". Any
								// other ret shows the server's error.msg.
								if (ret == 0) {
									UserUtil.BUY_CLASSES_ORDER_STRING = "3";
									showToast("课程添加成功");
								} else {
									JSONObject jo = jsonObject.getJSONObject("error");
									showToast(jo.getString("msg"));

								}
							} else {
								showToast("未获取到数据");
							}

						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						} catch (MalformedURLException e) {
							e.printStackTrace();
						} catch (JSONException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						} catch (HttpDownloadException e) {
							e.printStackTrace();
						}
					}
				});
			}

			break;
		case R.id.more_info:// 详情
			intent = new Intent(this, WebActivity.class);
			intent.putExtra("type", "class");
			// Opens WebActivity with type "class" and the web-detail page for this course id.
			intent.putExtra("url",
					" http://media.example/API/ccmobile/Class_Details_Wap.php?NetclassId="
							+ netclassId);
			startActivity(intent);
			break;
		case R.id.about_class:// 相关课程
			intent = new Intent(this, GetMoreActivity.class);
			// The related-courses screen receives type "local", flag "3" and the course id as a
			// string.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("type", "local");
			intent.putExtra("flag", "3");
			intent.putExtra("id", String.valueOf(netclassId));
			startActivity(intent);
			break;
		case R.id.to_detial:
			// The cart popup is dismissed first so it does not stay over the next screen.
			if (mMarketPop != null && mMarketPop.isShowing()) {
				mMarketPop.dismiss();
			}
			intent = new Intent(this, ShopCartActivity.class);
			startActivity(intent);
			break;
		}
	}

	private void init() {
		// Must run before Request(), because the handler's success case uses mAdapter and options.
		mDbHelper = MainDbHelper.getInstance(this);
		mAdapter = new BuyClassAdapter(getApplicationContext());
		mMarketPop = getPopWindow(this);
		options = ImageAsys.getInstance().init(R.drawable.famer_det);
	}
	
	private boolean isLoginSuccess() {
		boolean flag = false;
		// A user counts as logged in when "UserName" in the "userInfo" preferences is non-empty.
		// In that case remainDays is also reloaded from "userCardInfo".
		userLoginStatus = getSharedPreferences("userInfo", MODE_PRIVATE);
		String strName = userLoginStatus.getString("UserName", "");
		if (strName.equals("") || strName == null) {
			flag = false;

		} else {
			remainDays = userLoginStatus.getString("userCardInfo", "");
			flag = true;
		}

		return flag;
	}

	// Shows text on the UI thread, for the month-card request that runs on a pool thread.
	private void showToast(final String text) {
		runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(BuyClassDetial.this, text, Toast.LENGTH_SHORT).show();
			}
		});
	}

	private void Request() {
		// Each call submits the same parseRunnable again; the retry in onTouch relies on this.
		ThreadPoolWrap.getThreadPool().executeTask(parseRunnable);
	}

	/**
	 * 请求数据runnable.
	 */
	private Runnable parseRunnable = new Runnable() {
		HttpDownload httpDownload;

		public void run() {
			try {
				Log.e(TAG, "onResume2" + Manager.keyword);
				// The URL is rebuilt on every run, so each retry uses the current netclassId.
				httpDownload = new HttpDownload(getEncryptUrl());
				BuyClassDetailParser parser = new BuyClassDetailParser();
				buyClassDetail = parser.parse(httpDownload.getContent());
				// A null parse result is treated like a network failure and shows the retry view.
				if (buyClassDetail == null) {
					mHandler.sendEmptyMessage(CONNECT_ERROR);
				} else {
					mHandler.sendEmptyMessage(NAV_MSG);
				}
			} catch (MalformedURLException e) {
				Log.e(TAG, e.getMessage());
				mHandler.sendEmptyMessage(CONNECT_ERROR);
			} catch (IOException e) {
				Log.e(TAG, e.getMessage());
				mHandler.sendEmptyMessage(CONNECT_ERROR);
			} catch (HttpDownloadException e) {
				Log.e(TAG, e.getMessage());
				mHandler.sendEmptyMessage(CONNECT_ERROR);
			}
		}
	};

	private String getEncryptUrl() {
		// For example, with netclassId 25 the string resource gets the encrypted form of
		// "NetclassId%3D25" appended.
		String rawUrl = getString(R.string.url_buy_class_detail);
		String url = rawUrl;
		String params;
		params = "NetclassId=" + netclassId;
		try {
			url += TripleDES.keyEncrypt(URLEncoder.encode(params, "utf8"));
			Log.e(TAG, url);
		} catch (UnsupportedEncodingException e) {
			// If encoding fails, the bare base URL is returned.
			Log.e(TAG, e.getMessage());
		}
		return url;
	}
	// Backs the teacher grid. setList and setOptions must both be called before the grid draws,
	// since getView uses mList and mLoader; handler case 0 does this.
	class BuyClassAdapter extends BaseAdapter {

		private ArrayList<BuyClassDetail.Teachers> mList;
		private LayoutInflater inflater;
		private DisplayImageOptions options;
		private ImageLoader mLoader;

		public BuyClassAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		public void setList(ArrayList<BuyClassDetail.Teachers> list) {
			this.mList = list;
		}

		public ArrayList<BuyClassDetail.Teachers> getList() {
			return null != mList ? mList : null;
		}

		public void setOptions(DisplayImageOptions options, ImageLoader loader) {
			this.options = options;
			this.mLoader = loader;
		}

		@Override
		public int getCount() {
			// A null list gives an empty grid.
			return null != mList ? mList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return null != mList ? mList.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;

			// A recycled view is reused only if it carries a ViewHolder tag; otherwise a new row
			// is inflated and tagged.
			if (convertView == null
					|| (viewHolder = (ViewHolder) convertView.getTag()) == null) {
				convertView = inflater.inflate(R.layout.fteacher_item, null);
				viewHolder = new ViewHolder(convertView);
				convertView.setTag(viewHolder);
			}
			viewHolder.getmName().setText(mList.get(position).getName());
			viewHolder.getmTitle().setText(mList.get(position).getBrief());
			mLoader.displayImage(mList.get(position).getImageUrl().toString(),
					viewHolder.getmImage(), options);
			return convertView;
		}

		public class ViewHolder {
			public TextView mTitle, mName;
			public ImageView mImage;

			public ViewHolder(View view) {
				mTitle = (TextView) view.findViewById(R.id.ft_title);
				mName = (TextView) view.findViewById(R.id.ft_name);
				mImage = (ImageView) view.findViewById(R.id.ft_image);
			}

			public TextView getmTitle() {
				return mTitle;
			}

			public void setmTitle(TextView mTitle) {
				this.mTitle = mTitle;
			}

			public TextView getmName() {
				return mName;
			}

			public void setmName(TextView mName) {
				this.mName = mName;
			}

			public ImageView getmImage() {
				return mImage;
			}

			public void setmImage(ImageView mImage) {
				this.mImage = mImage;
			}
		}
	}

	private PopupWindow getPopWindow(View.OnClickListener listener) {
		// Builds the cart popup once during init(). Both of its buttons report to this activity's
		// onClick.
		view = getLayoutInflater().inflate(R.layout.market_pop, null);
		mMarketPop = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		mMarketPop.setOutsideTouchable(true);
		mMarketPop.setFocusable(true);
		mMarketPop.setAnimationStyle(R.style.AnimBottom);
		// The background drawable, together with setOutsideTouchable, lets touches outside the
		// popup dismiss it.
		mMarketPop.setBackgroundDrawable(new BitmapDrawable());
		mMarketPop.update();
		mToMarket = (Button) view.findViewById(R.id.to_market);
		mToDetial = (Button) view.findViewById(R.id.to_detial);
		mToDetial.setOnClickListener(listener);
		mToMarket.setOnClickListener(listener);
		return mMarketPop;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Opens TeacherInfo with the tapped teacher's id, as a string, and name. It reads from the
		// adapter set in handler case 0.
		BuyClassAdapter adapter = (BuyClassAdapter) parent.getAdapter();
		Log.e(TAG, adapter.getList().get(position).getName());
		String teacherId = String.valueOf(adapter.getList().get(position)
				.getTeacherId());
		String teacherName = adapter.getList().get(position).getName();
		Intent intent = new Intent(this, TeacherInfo.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("id", teacherId);
		intent.putExtra("name", teacherName);
		startActivity(intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back finishes the activity, and the event is still passed to the superclass.
			finish();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean flag = true;
		// Touching the retry view swaps it back for the loading view, requests the detail again
		// and returns false, so the event is not consumed. Any other view returns true.
		if (v == getRegain()) {
			listLayout.removeViewInLayout(getRegain());
			listLayout.addView(getNetlLayout(), Utils.getRelativeLayoutParams());
			Request();
			flag = false;
		}
		return flag;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Ends the analytics session and page; onResume starts the page again with the same
		// "MainScreen" name.
		StatService.onPause(this);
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
