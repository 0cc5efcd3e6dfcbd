/*
 * Loads one teacher's list of playable items and opens a tapped item in the media player.
 * setRequest starts a single page-1 request through ShiTingViewTask, which reports back through
 * the inner handler. A success message carries a list whose first element holds both the items and
 * an image. The count goes to tv_num, the image goes to the owner's Handler, and the adapter is
 * filled. An item tap checks login and the wifi-only setting, marks that item as playing, and
 * hands the whole list to MediaPlayActivity through AppConfig. Tapping the no-network panel runs
 * the request again.
 */
package com.ht.exam.shop_persondetails_view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.activity.LoginActivity;
import com.ht.exam.activity.http.ShiTingViewTask;
import com.ht.exam.adapter.ShiTingView_Adapter;
import com.ht.exam.bean.CourseCategoryClass;
import com.ht.exam.ccplay.MediaPlayActivity;
import com.ht.exam.common.AppConfig;
import com.ht.exam.util.MyToast;
import com.ht.exam.util.StringUtil;
import com.ht.exam.util.UserUtil;
import com.ht.exam.util.Utils;
import com.ht.exam.widget.ShiTingViewClass_One;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShiTingView implements AdapterView.OnItemClickListener, View.OnClickListener {
	private View mView;
	private Context mContext;
	public ListView list;
	private List<CourseCategoryClass> data_two;
	private List<ShiTingViewClass_One> data_one;
	private RelativeLayout mFootViewRl;
	private ShiTingView_Adapter adapter;
	private RelativeLayout mRel;
	private LinearLayout netNo, dengdai, dataNo;
	private TextView tv_num;
	private String canch;
	private int page = 1;
	private boolean isNext = false, isLoading = false;
	private String teacherId;
	private Handler mHandler;

	/**
	 * Views are looked up here, so mView must already hold the layout with these ids. mHandler
	 * receives the image from the first successful load.
	 */
	public ShiTingView(Context mContext, View mView, String teacherId,
			Handler mHandler) {
		super();
		this.mContext = mContext;
		this.mView = mView;
		this.teacherId = teacherId;
		this.mHandler = mHandler;
		init(mView);
	}

	private void init(View mView) {
		tv_num = (TextView) mView.findViewById(R.id.tv_num);
		mRel = (RelativeLayout) this.mView.findViewById(R.id.shiting_re);
		mFootViewRl = (RelativeLayout) mView.findViewById(R.id.shiting_rl);
		list = (ListView) mView.findViewById(R.id.shiting_list);
		dengdai = (LinearLayout) this.mView
				.findViewById(R.id.linearLayListLoading_dengdai);
		netNo = (LinearLayout) this.mView
				.findViewById(R.id.linearLayListLoading_netNo);
		dataNo = (LinearLayout) this.mView
				.findViewById(R.id.linearLayListLoading_dataNo);
		data_one = new ArrayList<ShiTingViewClass_One>();
		data_two = new ArrayList<CourseCategoryClass>();
		list.setOnItemClickListener(this);
		netNo.setOnClickListener(this);
	}

	/**
	 * The adapter is created only on a successful load. Later calls do nothing after that, while a
	 * failed load leaves it null so the next call tries again.
	 */
	public void setRequest() {
		if (adapter == null) {
			setHttp();
		}
	}

	// 1: loading, 2: no network, 3: no data, 4: hide the loading overlay
	private void setLoady(int loadState) {
		switch (loadState) {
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
	 * The page sent is always "1". Online, the footer is hidden and the loading overlay is shown
	 * until the handler reports back. Offline, only the no-network panel and a toast appear.
	 */
	private void setHttp() {
		canch = AppConfig.SDCARD_DIR;
		if (StringUtil.isNetConnected(mContext)) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("teacherid", teacherId);
			map.put("page", "1");
			new ShiTingViewTask(handler).execute(map);// 试听
			mFootViewRl.setVisibility(View.INVISIBLE);
			setLoady(1);
		} else {
			setLoady(2);
			MyToast.show(mContext, "网络连接失败");
		}
	}

	/**
	 * The first success builds the adapter around data_two. Later successes hand the new list to
	 * the adapter's own notifyDataSetChanged(List).
	 */
	private void updateAdapter() {
		if (adapter == null) {
			adapter = new ShiTingView_Adapter(mContext, data_two);
			list.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged(data_two);
		}
	}

	/**
	 * Built during field initialisation, so it is bound to the looper of the thread that
	 * constructs this object. Task results arrive here as what 1 for success, 2 for network
	 * failure and 3 for no data.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				isNext = true;
				isLoading = false;
				data_one = (List<ShiTingViewClass_One>) msg.obj;
				// From here on data_two is the first element's item list, and list positions in
				// onItemClick index into it.
				data_two = data_one.get(0).getData();
				String num=String.valueOf(data_two.size());
				tv_num.setText(num);
				// Forwards the image of the first element to the owner with what 1, before the
				// list itself is refreshed.
				Message mg=new Message();
				mg.what=1;
				mg.obj=data_one.get(0).getImage();
				mHandler.sendMessage(mg);
				
				updateAdapter();
				setLoady(4);
				break;
			case 2:
				setLoady(2);
				break;
			case 3:
				setLoady(3);
				break;

			default:
				break;
			}
		}
	};

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		if (UserUtil.isLoginSuccess(mContext)) {
			// Playback is blocked only when wifi is absent and the user's wifi-only setting is on.
			// In every other case it goes ahead.
			if (!Utils.isWifiConnect(mContext) && Utils.getOnlyWifi(mContext)) {
				MyToast.show(mContext, "当前没有wifi网络,使用3G观看或下载请更改设置");
			} else {
				// Marks only the tapped row as playing, then asks the adapter to redraw the row
				// states.
				setPalyBtn(data_two, arg2);
				adapter.notifyDataSetChanged_status();
				String url = data_two.get(arg2).getFileUrl();
				// Entry 0 of the returned array is sent as the uid and entry 1 as the video id.
				String uidVid[] = Utils.saveUidVid(url);
				// The whole list is shared through a static field, so the player can reach the
				// other items from the "current" index.
				AppConfig.commom_play_data = data_two;
				Intent intent1 = new Intent();
				intent1.setClass(mContext, MediaPlayActivity.class);
				intent1.putExtra("current", arg2);
				intent1.putExtra("videoName", data_two.get(arg2).getTitle());
				intent1.putExtra("isBuy", 1);
				intent1.putExtra("videoId", uidVid[1]);
				intent1.putExtra("uid", uidVid[0]);
				mContext.startActivity(intent1);
			}
		} else {
			Intent intent = new Intent(mContext, LoginActivity.class);
			mContext.startActivity(intent);
		}
	}

	/**
	 * Called with data_two, so the loop bound and the writes use the same list. Exactly one entry
	 * ends with status true.
	 */
	private void setPalyBtn(List<CourseCategoryClass> data, int arg) {
		for (int i = 0; i < data.size(); i++) {
			if (arg == i) {
				data_two.get(i).setStatus(true);
			} else {
				data_two.get(i).setStatus(false);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.linearLayListLoading_netNo:
			setHttp();
			break;

		default:
			break;
		}
	}

}
