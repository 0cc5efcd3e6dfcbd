/*
 * Extends ListView with a pull-down header that starts a refresh and a footer that starts loading
 * more. Touch events drive the header: a downward drag at the top shows it, and a release past the
 * threshold starts a refresh; an upward drag released at the bottom, a footer tap, or scrolling to
 * rest on the last row starts a load. Callers receive onRefresh and onLoadMore through
 * IXListViewListener and must call stopRefresh or stopLoadMore when done, because the busy flags
 * block repeats until then. The view stays its own scroll listener and forwards events to any
 * listener a caller sets.
 */
package com.ht.exam.pullrefresh;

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
 * 下拉刷新、上拉加载更多的 ListView。头部（下拉刷新）和底部（加载更多）都是代码里建的 TextView。
 * 头部是列表的第 0 行，所以调用者的条目位置要减一。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	/** 拉动超过这个距离（dp）松手才刷新或加载 */
	private static final int PULL_DISTANCE = 60;

	private IXListViewListener mListViewListener;
	/** 调用者自己设的滚动监听，本类先处理再转给它 */
	private OnScrollListener mScrollListener;

	// 头部
	private LinearLayout mHeaderContent;
	private TextView mHeaderHint;
	private TextView mHeaderTime;
	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false;
	/**
	 * True while the current drag is past the threshold; read on release to decide whether to
	 * refresh.
	 */
	private boolean mHeaderReady = false;

	// 底部
	private TextView mFooterHint;
	private boolean mEnablePullLoad = false;
	private boolean mPullLoading = false;

	/**
	 * -1 means no drag start recorded; a move without a prior down uses its own position as the
	 * start.
	 */
	private float mDownY = -1;
	private int mPullDistance;

	public XListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		// Threshold in pixels, e.g. 60 dp at density 2 is 120 px.
		mPullDistance = (int) (PULL_DISTANCE * context.getResources().getDisplayMetrics().density);
		// Registered through super, since the overridden setOnScrollListener only stores a
		// caller's listener and would never attach this one.
		super.setOnScrollListener(this);

		// 头部：外层一直在，里层只在下拉或刷新时显示
		LinearLayout header = new LinearLayout(context);
		mHeaderContent = new LinearLayout(context);
		mHeaderContent.setOrientation(LinearLayout.VERTICAL);
		mHeaderContent.setGravity(Gravity.CENTER);
		mHeaderContent.setPadding(0, 20, 0, 20);
		mHeaderHint = new TextView(context);
		mHeaderHint.setText("下拉刷新");
		mHeaderTime = new TextView(context);
		mHeaderTime.setVisibility(View.GONE);
		mHeaderContent.addView(mHeaderHint);
		mHeaderContent.addView(mHeaderTime);
		mHeaderContent.setVisibility(View.GONE);
		header.addView(mHeaderContent, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// Added as a non-selectable header, so it is list position 0 and adapter positions shift
		// by one.
		addHeaderView(header, null, false);

		// 底部：点击加载更多，未开启加载时隐藏
		LinearLayout footer = new LinearLayout(context);
		mFooterHint = new TextView(context);
		mFooterHint.setGravity(Gravity.CENTER);
		mFooterHint.setPadding(0, 20, 0, 20);
		mFooterHint.setText("查看更多");
		mFooterHint.setVisibility(View.GONE);
		mFooterHint.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		footer.addView(mFooterHint, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// The footer row counts in getCount, which is why at the bottom the last visible position
		// equals getCount() - 1.
		addFooterView(footer, null, false);
	}

	/** 开关下拉刷新 */
	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		// While a refresh runs the header stays visible until stopRefresh.
		if (!enable && !mPullRefreshing) {
			mHeaderContent.setVisibility(View.GONE);
		}
	}

	/** 开关加载更多，关掉时隐藏底部 */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (enable) {
			// Enabling clears any busy flag, so a load left unfinished cannot block the next one.
			mPullLoading = false;
			mFooterHint.setText("查看更多");
			mFooterHint.setVisibility(View.VISIBLE);
		} else {
			mFooterHint.setVisibility(View.GONE);
		}
	}

	/** 刷新结束，收起头部 */
	public void stopRefresh() {
		mPullRefreshing = false;
		mHeaderReady = false;
		mHeaderHint.setText("下拉刷新");
		mHeaderContent.setVisibility(View.GONE);
	}

	/** 加载结束，底部恢复 */
	public void stopLoadMore() {
		// The text is reset only if a load was actually running.
		if (mPullLoading) {
			mPullLoading = false;
			mFooterHint.setText("查看更多");
		}
	}

	/** 头部显示的上次刷新时间 */
	public void setRefreshTime(String time) {
		mHeaderTime.setText("最后更新：" + time);
		mHeaderTime.setVisibility(View.VISIBLE);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		// Stores the caller's listener instead of replacing this view, which keeps the refresh and
		// load logic working.
		mScrollListener = l;
	}

	private void startRefresh() {
		mPullRefreshing = true;
		mHeaderHint.setText("正在刷新...");
		mHeaderContent.setVisibility(View.VISIBLE);
		// The refresh state is set even with no listener, and the header then stays until
		// stopRefresh.
		if (mListViewListener != null) {
			mListViewListener.onRefresh();
		}
	}

	private void startLoadMore() {
		// Several triggers call this; it does nothing while loading is off or a load is already
		// running.
		if (!mEnablePullLoad || mPullLoading) {
			return;
		}
		mPullLoading = true;
		mFooterHint.setText("正在加载...");
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (mDownY == -1) {
				mDownY = ev.getRawY();
			}
			float dy = ev.getRawY() - mDownY;
			// 在顶部往下拉：显示头部，拉够距离提示松开刷新
			if (mEnablePullRefresh && !mPullRefreshing && dy > 0 && getFirstVisiblePosition() == 0) {
				mHeaderContent.setVisibility(View.VISIBLE);
				// With a 120 px threshold, a 130 px drag arms the refresh and dragging back to 100
				// px disarms it.
				mHeaderReady = dy > mPullDistance;
				mHeaderHint.setText(mHeaderReady ? "松开刷新数据" : "下拉刷新");
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A release with no recorded start counts as no movement.
			float upDy = mDownY == -1 ? 0 : ev.getRawY() - mDownY;
			mDownY = -1;
			if (mEnablePullRefresh && !mPullRefreshing) {
				if (mHeaderReady) {
					startRefresh();
				} else {
					mHeaderContent.setVisibility(View.GONE);
				}
			}
			// Cleared on every release so the next drag starts unarmed.
			mHeaderReady = false;
			// 在底部往上拉够距离：加载更多
			if (upDy < -mPullDistance && getLastVisiblePosition() == getCount() - 1) {
				startLoadMore();
			}
			break;
		default:
			break;
		}
		// The event still goes to ListView so normal scrolling and clicks keep working.
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 滚动停在最后一行（底部）时加载更多
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
				&& getLastVisiblePosition() == getCount() - 1) {
			// startLoadMore returns at once if loading is off or busy, so repeated idle stops do
			// not stack loads.
			startLoadMore();
		}
		if (mScrollListener != null) {
			// Forwarded after this view's own handling, so the caller still sees every state
			// change.
			mScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (mScrollListener != null) {
			// Nothing is done here besides forwarding to the caller's listener.
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	/**
	 * 刷新和加载更多的回调
	 */
	public interface IXListViewListener {
		/**
		 * Called when a pull-down is released past the threshold; the listener must later call
		 * stopRefresh.
		 */
		public void onRefresh();

		/**
		 * Called for each load trigger while loading is enabled and idle; the listener must later
		 * call stopLoadMore or setPullLoadEnable.
		 */
		public void onLoadMore();
	}
}
