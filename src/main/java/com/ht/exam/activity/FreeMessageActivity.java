/*
 * Shows a paged, pull-to-refresh list of messages fetched by FreeMessageTask, and click opens one
 * message in FreeMessageOneActivity. Each request carries the page number kept in pageNum, and
 * each reply comes back through mHandler. A what-40 reply replaces the list, which covers the
 * first load and pull-down refresh; a what-41 reply appends the next page after a pull-up. The
 * arg1 of each reply is kept in resultPage and decides whether the next pull-up fetches more. A
 * full-screen overlay covers the list while the first page loads and is hidden when it arrives.
 */
package com.ht.exam.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ht.exam.R;
import com.ht.exam.activity.http.FreeMessageTask;
import com.ht.exam.adapter.FreeMessageListAdapter;
import com.ht.exam.model.MessageDetail;
import com.ht.exam.pullrefresh.XListView;
import com.ht.exam.util.MyToast;
import com.ht.exam.util.StringUtil;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FreeMessageActivity extends CommonActivity implements XListView.IXListViewListener,
		View.OnClickListener,DialogInterface.OnKeyListener {

	private XListView  mMoreListLv;
	private FreeMessageActivity context;
	private Button mBack;
	private TextView mHeadTitle;
	private String titleName;
	/**
	 * Rows the adapter shows: replaced wholesale by a what-40 reply and extended by each what-41
	 * reply.
	 */
	private List<MessageDetail> mMessageDetails = new ArrayList<MessageDetail>();
	/**
	 * Holds only the most recently received extra page, before it is merged into mMessageDetails.
	 */
	private List<MessageDetail> mMessageDetails2 = new ArrayList<MessageDetail>();
	/**
	 * Page requested last. onRefresh resets it to 1, and onLoadMore raises it by one before each
	 * request, so two pull-ups after the first page ask for pages 2 and 3.
	 */
	private  int pageNum = 1;
	public boolean hasNextPage = true;
	/**
	 * Set by the 40 and 41 messages, from msg.arg1. At 0 onLoadMore turns pull-up loading off.
	 */
	private  int resultPage;
	//放数据
	private FreeMessageListAdapter mFreeMessageListAdapter;
	//等待框
	private RelativeLayout mRel;
	private LinearLayout dengdai;
	private LinearLayout netNo;
	private LinearLayout dataNo;
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.message_list);
	}

	@Override
	protected void initView() {
		mBack = (Button) findViewById(R.id.back);
		mHeadTitle = (TextView) findViewById(R.id.title);
		mMoreListLv = (XListView) findViewById(R.id.message_list);
		
		mRel = (RelativeLayout) findViewById(R.id.message_all);
		dengdai = (LinearLayout) findViewById(R.id.linearLayListLoading_dengdai);
		netNo=(LinearLayout) findViewById(R.id.linearLayListLoading_netNo);
		dataNo=(LinearLayout) findViewById(R.id.linearLayListLoading_dataNo);
	}

	@Override
	protected void initData() {
		// context must be set before any request or adapter below uses it.
		context = this;
        titleName = getIntent().getStringExtra("name");
		mHeadTitle.setText(titleName);
		if (StringUtil.isNetConnected(context)) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("page", String.valueOf(pageNum));
			// What 40 makes the reply replace the list instead of appending to it.
			new FreeMessageTask(mHandler, 40).execute(map);
			setLoady(1);
		} else {
			MyToast.show(context, "页面加载失败");
		}
		// Builds the adapter on the still-empty list, so the list view has one before any reply
		// arrives.
		updateAdapter(mMessageDetails);
	}
	//设置等待框
	private void setLoady(int state) {
		// Case 3 also shows a toast and closes the screen. Values other than 1 to 4 change
		// nothing.
		switch (state) {
		// 等待加载
		case 1:
			mRel.setVisibility(View.VISIBLE);
			dengdai.setVisibility(View.VISIBLE);
			netNo.setVisibility(View.GONE);
			dataNo.setVisibility(View.GONE);
			break;
		// 网络异常时显示
		case 2:
			mRel.setVisibility(View.VISIBLE);
			dengdai.setVisibility(View.GONE);
			netNo.setVisibility(View.VISIBLE);
			dataNo.setVisibility(View.GONE);
			break;
		//如果无数据
		case 3:
			mRel.setVisibility(View.VISIBLE);
			dengdai.setVisibility(View.GONE);
			netNo.setVisibility(View.GONE);
			dataNo.setVisibility(View.VISIBLE);
			Toast.makeText(this, "暂时没有消息", Toast.LENGTH_SHORT).show();
			finish();
			break;
		// 隐藏等待屏幕
		case 4:
			mRel.setVisibility(View.GONE);
			break;
		}
	}
	/**
	 * Bound to the looper of the thread that constructs the activity, so replies update views on
	 * that thread.
	 */
	private Handler mHandler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// What 2 closes the screen with a no-messages toast.
			case 2:
				Toast.makeText(FreeMessageActivity.this, "暂时没有消息", Toast.LENGTH_LONG).show();
				finish();
				break;
			case 40:
				// A new adapter is built here rather than the old one updated, so a refresh drops
				// every page appended before it.
				mMessageDetails = (List<MessageDetail>) msg.obj;
				resultPage=msg.arg1;
				mFreeMessageListAdapter = new FreeMessageListAdapter(context, mMessageDetails);
				mMoreListLv.setAdapter(mFreeMessageListAdapter);
				// Stops both pull indicators, whether the reply answers the first load or a
				// refresh.
				onLoad();
				setLoady(4);
				break;
			case 41:
				mMessageDetails2 = (List<MessageDetail>) msg.obj;
			    // A null page is skipped so the existing rows stay; resultPage and the indicators
			    // are still updated.
			    if (mMessageDetails2!=null) {
				 mMessageDetails.addAll(mMessageDetails2);
				}
				resultPage=msg.arg1;
				updateAdapter(mMessageDetails);
				onLoad();
				break;
			default:
				break;
			}
		};
	};
	/**
	 * Creates the adapter on first use, and afterwards hands it the list through its own
	 * notifyDataSetChanged overload.
	 */
	private void updateAdapter(List<MessageDetail> mMessageDetails) {
		if (mFreeMessageListAdapter == null) {
			mFreeMessageListAdapter = new FreeMessageListAdapter(context, mMessageDetails);
			mMoreListLv.setAdapter(mFreeMessageListAdapter);
		} else {
			mFreeMessageListAdapter.notifyDataSetChanged(mMessageDetails);
		}
	}
	@Override
	protected void initEvent() {
		mBack.setOnClickListener(this);
		//设置上拉加载和下拉刷新
		mMoreListLv.setXListViewListener(this);
		mMoreListLv.setPullLoadEnable(true);
	}

	@Override
	protected void initNetLoading() {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		default:
			break;
		}

	}
    /**
     * The MessageDetail travels as the "list" extra, which FreeMessageOneActivity reads back with
     * getSerializableExtra.
     */
    public void click(MessageDetail  mMessageDetail){
    	Intent intent=new Intent(context,FreeMessageOneActivity.class);
    	intent.putExtra("list", mMessageDetail);
    	intent.putExtra("titleName", "消息详情");
    	startActivity(intent);
    }
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			context.finish();
		}
		return false;
	}
	@Override
	public void onResume() {
		super.onResume();
		// Each begin, resume and page-start call here is paired with the matching end call in
		// onPause under the same event and page names.
		MobclickAgent.onEventBegin(this, "below_rl_two");
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("MainScreen");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onEventEnd(this, "below_rl_two");
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("MainScreen");
	}
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			context.finish();
		}
		return false;
	}
	//停止提示刷新
	private void onLoad() {
		// "HH" is a 24-hour hour. For example, 15:05:09 shows as 15:05:09.
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
		String date = sDateFormat.format(new java.util.Date());  
		// Both indicators are stopped because onLoad ends either a refresh or a load-more.
		mMoreListLv.stopRefresh();
		mMoreListLv.stopLoadMore();
		mMoreListLv.setRefreshTime(date);
	}

	@Override
	public void onRefresh() {
		// Going back to page 1 means the next load-more asks for page 2 again.
		pageNum = 1;
		if (StringUtil.isNetConnected(context)) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("page", String.valueOf(pageNum));
			// Uses the same what 40 as the first load, so the reply replaces the list. Pull-up is
			// re-enabled in case onLoadMore turned it off.
			new FreeMessageTask(mHandler, 40).execute(map);
			mMoreListLv.setPullLoadEnable(true);
		} else {
			MyToast.show(context, "网络连接失败");
			// When offline, the spinner is stopped here because no reply will arrive to stop it.
			onLoad();
		}
		
	}

	@Override
	public void onLoadMore() {
		Log.e("onLoadMore----", "onLoadMore");
		// resultPage starts at 0, so a pull-up before any reply also turns loading off until
		// onRefresh turns it back on.
		if (resultPage ==0) {
			Log.e("resultPage----", "resultPage:"+resultPage);
			mMoreListLv.setPullLoadEnable(false);
		} else {
			Log.e("sdsds---2", "dfsfsdf");
			if (StringUtil.isNetConnected(context)) {
				pageNum++;
				Map<String, String> map = new HashMap<String, String>();
				map.put("page", String.valueOf(pageNum));
				// What 41 makes the reply append to the current rows.
				new FreeMessageTask(mHandler, 41).execute(map);
			} else {
				MyToast.show(context, "网络连接失败");
				onLoad();
			}
		}
	}

}
