/*
 * Loads the handout list for one id and shows it in a list with a count line, and turns two
 * recommendation cards into launchers for other apps. The flow runs setRequest, then setHttp,
 * which starts CommonJiangYiDeatilsTask and shows a spinner, then mUIHandler, which fills the
 * count text and the adapter. Only the four-argument constructor runs init, so that constructor
 * must be used before setRequest or any click can work.
 */
package com.ht.exam.common_details_view;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.activity.http.CommonJiangYiDeatilsTask;
import com.ht.exam.adapter.JiangyiViewAdapter;
import com.ht.exam.util.MyToast;
import com.ht.exam.util.StringUtil;
import com.ht.exam.util.Utils;
import com.ht.exam.widget.CommonJiangYiBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 讲义
 */
public class ClassJiangyiView implements View.OnClickListener {
	/**
	 * The two recommendation cards; init registers this object as their click listener and onClick
	 * tells them apart by view id.
	 */
	private RelativeLayout mTuiJianOneRl, mTuiJianTwoRl;
	private TextView mVideoSizeTv;
	private ListView list;

	/**
	 * Stays null until the first response whose list is non-null, and setRequest treats it as the
	 * "already loaded" flag.
	 */
	private JiangyiViewAdapter mVideoViewAdapter;

	/**
	 * Created in init, shown by showProgress and dismissed by either result branch of mUIHandler.
	 */
	private ProgressDialog pd = null;
	private List<CommonJiangYiBean> datas;
	private String videoSize;
	private Context mContext;
	private String id;
	private View view;
	/**
	 * Caller's handler, passed on to the adapter and not used otherwise.
	 */
	private Handler handler;

	public ClassJiangyiView(Context context) {
		this.mContext = context;
	}

	public ClassJiangyiView(Context context, View view, String id,
			Handler handler) {
		this.mContext = context;
		this.view = view;
		this.id = id;
		this.handler = handler;
		init(view);
	}

	private void init(View view) {
		mVideoSizeTv = (TextView) view.findViewById(R.id.jiangyi_count);
		list = (ListView) view.findViewById(R.id.jiangyi_list);
		mTuiJianOneRl = (RelativeLayout) view.findViewById(R.id.tuijian_one);
		mTuiJianTwoRl = (RelativeLayout) view.findViewById(R.id.tuijian_two);
		pd = new ProgressDialog(mContext);
		mTuiJianOneRl.setOnClickListener(this);
		mTuiJianTwoRl.setOnClickListener(this);
	}

	/**
	 * A failed load (what 2) or a null list leaves the adapter null, so the next call retries;
	 * after one successful load, further calls do nothing.
	 */
	public void setRequest() {
		if (mVideoViewAdapter == null) {
			setHttp();
		}
	}

	private void setHttp() {
		if (StringUtil.isNetConnected(mContext)) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("rid", String.valueOf(id));
			new CommonJiangYiDeatilsTask(mUIHandler).execute(map);
			// The spinner is shown only after the task is started; when offline, a toast is shown
			// and no request is made.
			showProgress();
		} else {
			MyToast.show(mContext, "页面加载失败");
		}
	}

	public void showProgress() {
		pd.setMessage("加载中...");
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pd.setCancelable(false);
		pd.show();
	}

	/**
	 * what 1 carries the list: for example three items give "共3篇讲义". what 2 shows "暂无讲义". Any
	 * other code is ignored and leaves the spinner up.
	 */
	private Handler mUIHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				pd.dismiss();
				datas = (List<CommonJiangYiBean>) msg.obj;
				if (datas != null) {
					videoSize = String.valueOf(datas.size());
					mVideoSizeTv.setText("共" + videoSize + "篇讲义");
					updateAdapter(datas);
				}
				break;
			case 2:
				pd.dismiss();
				mVideoSizeTv.setText("暂无讲义");
				break;
			}
		}
	};

	/**
	 * The first call builds the adapter with the caller's handler; later calls hand the new list
	 * to the adapter's own notifyDataSetChanged(List).
	 */
	private void updateAdapter(List<CommonJiangYiBean> mCommonVideoList) {
		if (mVideoViewAdapter == null) {
			mVideoViewAdapter = new JiangyiViewAdapter(mContext,
					mCommonVideoList, handler);
			list.setAdapter(mVideoViewAdapter);
		} else {
			mVideoViewAdapter.notifyDataSetChanged(mCommonVideoList);
		}
	}

	/**
	 * For each card, if the target package is installed, its splash activity is started by
	 * explicit class name. Otherwise a download page is opened with ACTION_VIEW.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tuijian_one:// 专文库
			if (Utils.isAvilible(mContext, "com.ht.exam.app")) {
				Intent i = new Intent();
				i.setClassName("com.ht.exam.app",
						"com.ht.exam.app.ui.SplashActivity");
				mContext.startActivity(i);
			} else {
				Uri uri = Uri
						.parse("http://app.vendor.example/download/zhuanwenku.apk");
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				it.setData(uri);
				mContext.startActivity(it);
			}
			break;
		case R.id.tuijian_two:// 专题库
			if (Utils.isAvilible(mContext, "com.netschool.main.ui")) {
				Intent i = new Intent();
				ComponentName cn = new ComponentName("com.netschool.main.ui",
						"com.netschool.main.ui.SplashScreenActivity");
				i.setComponent(cn);
				mContext.startActivity(i);
			} else {
				Uri uri = Uri.parse("http://app.vendor.example/download/wap_jieshao/ztk/");
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				it.setData(uri);
				mContext.startActivity(it);
			}
			break;
		}
	}

}
