/*
 * Hosts three collection pages in a ViewPager and sends every toolbar action (edit, select all,
 * delete, cancel) to the view object of the current page, chosen by index 0, 1 or 2. isEdit and
 * isAll are the only screen-level state. Both are cleared whenever editing ends, whether by
 * cancel, delete, a page switch or the back key. Each page view is handed the shared edit label,
 * cancel label and bottom bar on those calls. The pages must be inflated before the collection
 * views are created, because those views wrap the inflated layouts by index.
 */
package com.ht.exam.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.my_collect_view.CollectKeChengView;
import com.ht.exam.my_collect_view.CollectShipinView;
import com.ht.exam.my_collect_view.CollectZiXunView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏（FacoriteActivity 的新版）：三页 0 课程、1 视频、2 资讯，由 my_collect_view 下的三个视图填充。
 * 标题栏"编辑"进入选择状态，底栏可全选/取消全选、删除，"取消"退出选择状态。
 */
public class MyCollectActivity extends Activity implements View.OnClickListener {
	/** 最近加载数据的页，由各收藏视图设置 */
	private static int num;
	private Button back;
	private TextView title;
	private TextView mEditTv;// 编辑
	private TextView mDeleteTv;// 取消编辑
	private RelativeLayout mDeleteRl;// 底部全选、删除栏
	private TextView mSelectAllTv;// 全选
	private Button mDeleteBtn;// 删除
	private TextView[] mTabs;
	private ViewPager mViewPager;
	private ArrayList<View> mViews;
	private CollectKeChengView mKeChengView;
	private CollectShipinView mShipinView;
	private CollectZiXunView mZiXunView;
	private boolean isEdit = false;
	private boolean isAll = false;

	public static void setNum(int n) {
		num = n;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_collect_activity);
		initFindView();
		initData();
		initListener();
		// initCollectViews runs after initData because it takes the pages from mViews by index.
		initCollectViews();
		LoginActivity.activities.add(this);
	}

	/** 初始化控件 */
	private void initFindView() {
		back = (Button) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title_name);
		mEditTv = (TextView) findViewById(R.id.edit);
		mDeleteTv = (TextView) findViewById(R.id.cancle);
		mDeleteRl = (RelativeLayout) findViewById(R.id.delete_button_rl);
		mSelectAllTv = (TextView) findViewById(R.id.selectAll);
		mDeleteBtn = (Button) findViewById(R.id.delete_btn);
		mTabs = new TextView[] { (TextView) findViewById(R.id.text1),
				(TextView) findViewById(R.id.text2),
				(TextView) findViewById(R.id.text3) };
		mViewPager = (ViewPager) findViewById(R.id.vPager);
	}

	/** 三页布局 */
	private void initData() {
		title.setText("我的收藏");
		mViews = new ArrayList<View>();
		LayoutInflater inflater = getLayoutInflater();
		mViews.add(inflater.inflate(R.layout.collect_kecheng_view, null));
		mViews.add(inflater.inflate(R.layout.collect_shipin_view, null));
		mViews.add(inflater.inflate(R.layout.collect_zixun_view, null));
		// Reuses the shop screen's adapter, which shows the views in list order, so page i is
		// mViews.get(i).
		mViewPager.setAdapter(new ShopBuyPlayActivity.MyViewPagerAdapter(mViews));
		mViewPager.setCurrentItem(0);
	}

	/** 初始化监听器 */
	private void initListener() {
		back.setOnClickListener(this);
		mEditTv.setOnClickListener(this);
		mDeleteTv.setOnClickListener(this);
		mSelectAllTv.setOnClickListener(this);
		mDeleteBtn.setOnClickListener(this);
		for (TextView tab : mTabs) {
			tab.setOnClickListener(this);
		}
		mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			// Remembers the page being left, starting at 0 to match setCurrentItem(0), so the old
			// page's edit state is cleared before current moves to the new page.
			private int current = 0;

			@Override
			public void onPageSelected(int position) {
				// 换页时上一页退出编辑状态
				cancelEdit(current);
				current = position;
				setTab(position);
			}
		});
	}

	/** 三个收藏视图，课程和视频读本地库，资讯自己请求服务器 */
	private void initCollectViews() {
		mKeChengView = new CollectKeChengView(this, mViews.get(0), 0);
		mShipinView = new CollectShipinView(this, mViews.get(1), 1);
		mZiXunView = new CollectZiXunView(this, mViews.get(2), 2);
		// Only the course and video views get setRequest here; the news view is created without
		// it.
		mKeChengView.setRequest(mEditTv, mDeleteTv, mDeleteRl);
		mShipinView.setRequest(mEditTv, mDeleteTv, mDeleteRl);
		setTab(0);
	}

	/**
	 * Colors the tab at position red and the others black; position 1 makes only the middle tab
	 * red.
	 */
	private void setTab(int position) {
		for (int i = 0; i < mTabs.length; i++) {
			mTabs[i].setTextColor(getResources().getColor(
					i == position ? R.color.red : R.color.black));
		}
	}

	/** 退出某页的编辑状态 */
	private void cancelEdit(int page) {
		// The flags are cleared even for a page number outside 0 to 2, in which case no view is
		// told.
		isEdit = false;
		isAll = false;
		switch (page) {
		case 0:
			mKeChengView.getCancelStatus(mEditTv, mDeleteTv, mDeleteRl);
			break;
		case 1:
			mShipinView.getCancelStatus(mEditTv, mDeleteTv, mDeleteRl);
			break;
		case 2:
			mZiXunView.getCancelStatus(mEditTv, mDeleteTv, mDeleteRl);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Read once up front, so every toolbar branch acts on the page that was showing when the
		// click arrived.
		int page = mViewPager.getCurrentItem();
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.text1:
			mViewPager.setCurrentItem(0);
			break;
		case R.id.text2:
			mViewPager.setCurrentItem(1);
			break;
		case R.id.text3:
			mViewPager.setCurrentItem(2);
			break;
		case R.id.edit:
			isEdit = true;
			isAll = false;
			// Any page other than 0 or 1 goes to the news view, so page 2 takes the else branch.
			if (page == 0) {
				mKeChengView.markStatus(true, true, mEditTv, mDeleteTv, mDeleteRl);
			} else if (page == 1) {
				mShipinView.markStatus(true, true, mEditTv, mDeleteTv, mDeleteRl);
			} else {
				mZiXunView.markStatus(true, true, mEditTv, mDeleteTv, mDeleteRl);
			}
			// Once the page view is in edit mode, the edit label hides and the cancel label and
			// bottom bar appear.
			mEditTv.setVisibility(View.INVISIBLE);
			mDeleteTv.setVisibility(View.VISIBLE);
			mDeleteRl.setVisibility(View.VISIBLE);
			break;
		case R.id.cancle:
			cancelEdit(page);
			break;
		case R.id.selectAll:
			// 全选与取消全选交替
			isAll = !isAll;
			if (page == 0) {
				if (isAll) {
					mKeChengView.selectAllOperate(true);
				} else {
					mKeChengView.selectAllNoOperate(false);
				}
			} else if (page == 1) {
				if (isAll) {
					mShipinView.selectAllOperate(true);
				} else {
					mShipinView.selectAllNoOperate(false);
				}
			} else {
				if (isAll) {
					mZiXunView.selectAllOperate(true);
				} else {
					mZiXunView.selectAllNoOperate(false);
				}
			}
			break;
		case R.id.delete_btn:
			// Both flags are cleared before the delete, and the current page view receives the
			// toolbar controls along with the delete request.
			isEdit = false;
			isAll = false;
			if (page == 0) {
				mKeChengView.deleteOperate(mEditTv, mDeleteTv, mDeleteRl);
			} else if (page == 1) {
				mShipinView.deleteOperate(mEditTv, mDeleteTv, mDeleteRl);
			} else {
				mZiXunView.deleteOperate(mEditTv, mDeleteTv, mDeleteRl);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// 编辑状态下返回键只退出编辑
		if (isEdit) {
			cancelEdit(mViewPager.getCurrentItem());
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// 从详情页回来时重新读取收藏（资讯页由详情页的广播刷新）
		mKeChengView.getCollectKechengView();
		mShipinView.getCollectShiPinView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mZiXunView.unRegistBroadCast(this);
		LoginActivity.activities.remove(this);
	}

	@Override
	public void onPause() {
		super.onPause();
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
