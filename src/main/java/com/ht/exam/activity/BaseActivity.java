/*
 * Base for screens that share a title bar with left and right buttons, a tip icon and a content
 * container, all from base_activity. Subclasses supply the abstract init hooks and the parsers
 * getList and getMap. parserRunnable and parserMapRunnable download a URL, pass the text to those
 * parsers and post CONTENT_END with the result, or CONNECT_ERROR, to a Handler owned by the
 * caller. The loading, retry and no-data views are inflated only by initLoading and stay null
 * before it runs. It also holds helpers for toasts, a single progress dialog, string checks,
 * navigation and image loading, and keeps the image-loader pause flags across state restore.
 */
package com.ht.exam.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.ht.exam.R;
import com.ht.exam.util.AsyncImageLoader;
import com.ht.exam.util.HttpDownload;
import com.ht.exam.util.HttpDownloadException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public abstract class BaseActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener, View.OnTouchListener {
	/**
	 * Container that setContentLayout adds subclass views into; every add is null-checked.
	 */
	private LinearLayout mContentLayout;
	private RelativeLayout mTitleLayout;
	private TextView mTitle;
	private Button mBack;
	private Button mSearch;
	private ImageView mTips;
	private ProgressDialog mDialog;

	/*
	 * 网络加载，没数据加载，重新获取布局的id
	 */
	private RelativeLayout netloading, regainDate, noDataLoading;

	private View contentView;

	/**
	 * Set in onCreate; getStr(int) depends on it and cannot be used before onCreate has run.
	 */
	Resources res;

	/**
	 * 使用universal-image-loader显示图片
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * Image-loader pause flags. onSaveInstanceState saves them and onRestoreInstanceState restores
	 * them with the same defaults, false and true.
	 */
	protected boolean pauseOnScroll = false;
	protected boolean pauseOnFling = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is added, so this comes before
		// setContentView and before super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_activity);
		// The title-bar and content views exist only after setContentView, so this call must stay
		// after it.
		initFindview();
		res = getResources();
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
	}

	/**
	 * The base class never calls these hooks itself; each subclass decides when to run them.
	 */
	abstract void initHandler();

	abstract void initFindView();

	abstract void initListener();

	abstract void initNetLoading();

	// 解析下载的内容
	abstract ArrayList<? extends Object> getList(String content);

	/**
	 * Parser hooks used by the download runnables. They run on whatever thread runs the runnable,
	 * before any message is posted.
	 */
	abstract Map<String, ? extends Object> getMap(String content);

	private void initFindview() {
		mTitle = (TextView) findViewById(R.id.title_name);
		mBack = (Button) findViewById(R.id.category_btn);
		mSearch = (Button) findViewById(R.id.search_class_btn);
		mTips = (ImageView) findViewById(R.id.tip);
		mTitleLayout = (RelativeLayout) findViewById(R.id.location);
		mContentLayout = (LinearLayout) findViewById(R.id.content);
	}

	public void setContentLayout(int ContentViewId) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, so the FILL_PARENT params are set by hand. The view is kept in
		// contentView for getLyContentView.
		contentView = inflater.inflate(ContentViewId, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		contentView.setLayoutParams(params);
		contentView.setBackgroundDrawable(null);
		if (mContentLayout != null) {
			mContentLayout.addView(contentView);
		}

	}

	/**
	 * 和handler有关的耗时操作的线程
	 * 
	 */
	public Runnable parserRunnable(final Handler mHandler,
			final String url) {
		// Both the download and the parse happen inside run, so the caller picks the thread by
		// where it runs this Runnable; results come back only as Handler messages.
		Runnable runnable = new Runnable() {

			public void run() {
				try {
					HttpDownload hd = new HttpDownload(url);
					ArrayList<? extends Object> objects = getList(hd
							.getContent());
					// Logs the downloaded body under a fixed tag before posting.
					Log.i("教师授课列表", hd.getContent());
					Message msg = new Message();
					// msg.obj holds the parsed list. Handlers tell the outcomes apart by the
					// CONTENT_END and CONNECT_ERROR constants defined below.
					msg.what = CONTENT_END;
					msg.obj = objects;
					mHandler.sendMessage(msg);
				} catch (MalformedURLException e) {
					// A bad URL, an I/O failure and an HttpDownloadException all post the same
					// empty CONNECT_ERROR message, so handlers cannot tell them apart.
					mHandler.sendEmptyMessage(CONNECT_ERROR);
				} catch (IOException e) {
					mHandler.sendEmptyMessage(CONNECT_ERROR);
				} catch (HttpDownloadException e) {
					mHandler.sendEmptyMessage(CONNECT_ERROR);
				}
			}

		};
		return runnable;
	}

	/**
	 * 和handler有关的耗时操作的线程，map类型
	 * 
	 */
	public Runnable parserMapRunnable(final Handler mHandler,
			final String url) {
		// Same flow as parserRunnable, but the body is parsed with getMap and msg.obj is a Map.
		Runnable runnable = new Runnable() {

			public void run() {
				try {
					HttpDownload hd = new HttpDownload(url);
					Map<String, ? extends Object> objects = getMap(hd
							.getContent());
					Message msg = new Message();
					msg.what = CONTENT_END;
					msg.obj = objects;
					mHandler.sendMessage(msg);
				} catch (MalformedURLException e) {
					mHandler.sendEmptyMessage(CONNECT_ERROR);
				} catch (IOException e) {
					mHandler.sendEmptyMessage(CONNECT_ERROR);
				} catch (HttpDownloadException e) {
					mHandler.sendEmptyMessage(CONNECT_ERROR);
				}
			}

		};
		return runnable;
	}

	/**
	 * 异步加载图片方法
	 * 
	 * @param url
	 *            url地址
	 * @param mImageView
	 *            imageView对象
	 */
	public void setImage(final String url, final ImageView mImageView) {

		// A non-null return value is shown at once; otherwise the callback sets the bitmap when
		// loading ends.
		Bitmap bitmap = AsyncImageLoader
				.loadDrawable(url, new AsyncImageLoader.ImageCallback() {
					public void imageLoaded(Bitmap bitmap, String imageUrl) {
						mImageView.setImageBitmap(bitmap);
					}
				});
		if (bitmap != null) {
			mImageView.setImageBitmap(bitmap);
		}
	}

	/**
	 * 初始化加载布局.
	 */

	public void initLoading(Context mContext) {
		// 网路没加载的布局
		netloading = (RelativeLayout) LayoutInflater.from(mContext).inflate(
				R.layout.net_loading, null);
		// Each layout is inflated with no parent. The getters below return null until this method
		// has run.
		regainDate = (RelativeLayout) LayoutInflater.from(mContext).inflate(
				R.layout.regain_data, null);
		noDataLoading = (RelativeLayout) LayoutInflater.from(mContext).inflate(
				R.layout.nodata_loading, null);
	}

	public RelativeLayout getNetlLayout() {
		// Returns the field as it is, which is null before initLoading.
		return netloading != null ? netloading : null;
	}

	public RelativeLayout getRegain() {
		return regainDate != null ? regainDate : null;
	}

	public RelativeLayout getNodata() {
		return noDataLoading != null ? noDataLoading : null;
	}

	public RelativeLayout getTitleLayout() {

		return mTitleLayout != null ? mTitleLayout : null;
	}

	public void setContentLayout(View v) {
		if (mContentLayout != null) {
			mContentLayout.addView(v);
		}
	}

	public View getLyContentView() {
		return contentView;
	}

	/**
	 * The left button is the category_btn view and the right one is search_class_btn; subclasses
	 * use these getters to attach listeners.
	 */
	public Button getbtn_left() {
		return mBack;
	}

	public Button getbtn_right() {
		return mSearch;
	}

	public void setTitle(String title) {
		if (mTitle != null) {
			mTitle.setText(title);
		}
	}

	public void showTips() {
		if (mTips != null) {
			mTips.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void setTitle(int titleId) {
		if (mTitle != null) {
			mTitle.setText(getString(titleId));
		}
	}

	public TextView getTextView() {
		return mTitle != null ? mTitle : null;
	}

	public void setbtn_leftRes(int resId) {
		if (mBack != null) {
			mBack.setBackgroundResource(resId);
		}
	}

	public void setbtn_leftRes(Drawable backgroundDrawable) {
		if (mBack != null) {
			mBack.setBackgroundDrawable(backgroundDrawable);
		}
	}

	public void setbtn_rightRes(int resId) {
		if (mSearch != null) {
			mSearch.setBackgroundResource(resId);
		}
	}

	public void setbtn_rightRes(Drawable backgroundDrawable) {
		if (mSearch != null) {
			mSearch.setBackgroundDrawable(backgroundDrawable);
		}
	}

	public void hidebtn_left() {
		if (mBack != null) {
			mBack.setVisibility(View.GONE);
		}
	}

	public void hidebtn_right() {
		if (mSearch != null) {
			mSearch.setVisibility(View.GONE);
		}
	}

	public boolean isNull(String str) {
		// True for null, for "" and for "null" in any case. For example "NULL" gives true and " "
		// gives false.
		return null == str || "".equals(str)
				|| "null".equalsIgnoreCase(str) ? true : false;
	}

	public boolean isStr(String str) {
		return !isNull(str);
	}

	public void gotoExistActivity(Class<?> activity) {
		Intent intent = new Intent(this, activity);
		// REORDER_TO_FRONT brings a running instance of that activity to the top instead of
		// creating another; gotoActivity below sets no flag.
		intent.addFlags(android.content.Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(intent);
	}

	public void gotoActivity(Class<?> activity) {
		startActivity(new Intent(this, activity));
	}

	public void toast(int resId, int length) {
		Toast.makeText(this, resId, length).show();
	}

	public void toast(String resId, int length) {
		Toast.makeText(this, resId, length).show();
	}

	/**
	 * 对话框
	 * 
	 * @param strId
	 */

	public void dialogShow(String strId) {
		// Dismisses any earlier dialog first, so mDialog only ever holds the newest one.
		cancelDialog();
		mDialog = new ProgressDialog(this);
		mDialog.setMessage(strId);
		mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mDialog.show();
	}

	public void cancelDialog() {
		if (mDialog != null)
			mDialog.dismiss();
	}

	public String getStr(int resId) {
		return res.getString(resId);
	}

	public String getStr(EditText et) {
		return et.getText().toString();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back finishes the activity and still passes the event on to super.
			finish();
			break;

		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Handler消息标识
	 */
	public static final int CONNECT_ERROR = 3001;
	public static final int CONTENT_END = 3007;

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// The defaults match the fields' initial values, so a bundle without these keys changes
		// nothing.
		pauseOnScroll = savedInstanceState.getBoolean(STATE_PAUSE_ON_SCROLL,
				false);
		pauseOnFling = savedInstanceState.getBoolean(STATE_PAUSE_ON_FLING,
				true);
	}

	protected static final String STATE_PAUSE_ON_SCROLL = "STATE_PAUSE_ON_SCROLL";
	protected static final String STATE_PAUSE_ON_FLING = "STATE_PAUSE_ON_FLING";

	private void applyScrollListener() {


	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean(STATE_PAUSE_ON_SCROLL, pauseOnScroll);
		outState.putBoolean(STATE_PAUSE_ON_FLING, pauseOnFling);
	}

	public static class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {

		/**
		 * Static and synchronized, so every listener instance shares it for the life of the
		 * process; entries are only ever added.
		 */
		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// The 500 ms fade-in plays only the first time a URI finishes loading; later loads
				// of the same URI appear without it.
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();		
		// Tells the EaseMob chat manager that an activity has come to the foreground.
		EMChatManager.getInstance().activityResumed();
	}
}
