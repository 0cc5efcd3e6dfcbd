package com.ht.exam.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新的 ListView（评论列表）：在顶部下拉够距离松手调用 OnRefreshListener，
 * 滚动状态变化转给 OnScrillState。头部是第 0 行。
 */
public class MyListView extends ListView implements AbsListView.OnScrollListener {

	/** 下拉超过这个距离（dp）松手才刷新 */
	private static final int PULL_DISTANCE = 60;

	private OnRefreshListener refreshListener;
	private OnScrillState scrollState;

	private LinearLayout headContent; // 头部内容，不下拉时隐藏
	private TextView tipsTextview;
	private boolean isRefreshing = false;
	private boolean isReady = false; // 已拉够距离
	private float startY = -1;
	private int pullDistance;

	public MyListView(Context context) {
		super(context);
		init(context);
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		pullDistance = (int) (PULL_DISTANCE * context.getResources().getDisplayMetrics().density);
		LinearLayout header = new LinearLayout(context);
		headContent = new LinearLayout(context);
		headContent.setGravity(Gravity.CENTER);
		headContent.setPadding(0, 20, 0, 20);
		tipsTextview = new TextView(context);
		tipsTextview.setText("下拉刷新");
		headContent.addView(tipsTextview);
		headContent.setVisibility(View.GONE);
		header.addView(headContent, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		addHeaderView(header, null, false);
		setOnScrollListener(this);
	}

	public void setonRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	public void setScrolListener(OnScrillState scrollState) {
		this.scrollState = scrollState;
	}

	/** 刷新完成，收起头部 */
	public void onRefreshComplete() {
		isRefreshing = false;
		tipsTextview.setText("下拉刷新");
		headContent.setVisibility(View.GONE);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startY = event.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (startY == -1) {
				startY = event.getRawY();
			}
			float dy = event.getRawY() - startY;
			if (!isRefreshing && dy > 0 && getFirstVisiblePosition() == 0) {
				headContent.setVisibility(View.VISIBLE);
				isReady = dy > pullDistance;
				tipsTextview.setText(isReady ? "松开刷新" : "下拉刷新");
			} else if (!isRefreshing) {
				isReady = false;
				tipsTextview.setText("下拉刷新");
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			startY = -1;
			if (!isRefreshing) {
				if (isReady) {
					isRefreshing = true;
					tipsTextview.setText("正在刷新...");
					if (refreshListener != null) {
						refreshListener.onRefresh();
					}
				} else {
					headContent.setVisibility(View.GONE);
				}
			}
			isReady = false;
			break;
		default:
			break;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int state) {
		if (scrollState != null) {
			scrollState.onScroll(view, state);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	/** 下拉刷新的回调 */
	public interface OnRefreshListener {
		public void onRefresh();
	}

	/** 滚动状态变化的回调，scrollState 是 OnScrollListener 的 SCROLL_STATE_* */
	public interface OnScrillState {
		public void onScroll(AbsListView view, int scrollState);
	}
}
