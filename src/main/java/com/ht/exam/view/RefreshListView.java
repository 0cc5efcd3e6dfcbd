/*
 * A ListView with a pull-to-refresh header and a load-more footer. Both are inflated in the
 * constructors, measured, and hidden by a negative top padding equal to their measured height.
 * onTouchEvent tracks the vertical drag from downY and moves the header padding with it. It
 * switches between PULL_REFRESH and RELEASE_REFRESH as the padding crosses 0, and on release in
 * RELEASE_REFRESH it enters IS_REFRESH and calls pullDownRrefresh. onScrollStateChanged reveals
 * the footer and calls pullUpLoad once the last position is visible. The owner must call
 * onRefreshfinish after either operation; until then header dragging and further loads stay
 * blocked.
 */
package com.ht.exam.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ht.exam.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 自定义刷新的 ListView
 *
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener {
	private static final String tag = "RefreshListView";
	private static final int PULL_REFRESH = 1;// 下拉刷新
	private static final int RELEASE_REFRESH = 2;// 释放刷新
	private static final int IS_REFRESH = 3;// 正在刷新
	/**
	 * The state cycles PULL_REFRESH to RELEASE_REFRESH and back during a drag. IS_REFRESH is left
	 * only through onRefreshfinish.
	 */
	private int CURRENTOPTION = PULL_REFRESH;// 当前状态
	private LinearLayout refresh_listview_header_root;// 头布局
	private LinearLayout refresh_listview_header_view;
	private ImageView imageView;
	private ProgressBar refresh_listview_header_progressbar;
	private TextView refresh_listview_header_text;
	private TextView refresh_listview_header_time;
	private LinearLayout refresh_listview_footer_root;// 脚布局
	private RotateAnimation animationUp;
	private RotateAnimation animationDown;
	private int headerHeight;
	private int footerHeight;
	/**
	 * -1 means no start position has been recorded for the current gesture.
	 */
	private int downY = -1;
	/**
	 * Set by onScroll; the header only follows the finger while position 0 is the first visible
	 * item.
	 */
	private int mfirstVisibleItem=-1;
	/**
	 * Stays true from when the footer is shown until onRefreshfinish, which stops pullUpLoad from
	 * firing repeatedly.
	 */
	private  boolean isLoading=false;
	private OnRefreshListener onRefreshListener;

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initHeader();
		initFooter();
		//设置滑动事件监听
		this.setOnScrollListener(this);
		
	}

	public RefreshListView(Context context) {
		super(context);
		initHeader();
		initFooter();
		//设置滑动事件监听
		this.setOnScrollListener(this);
	}

	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
		this.onRefreshListener = onRefreshListener;
	}

	// 刷新结束
	public void onRefreshfinish() {
		// The header is reset only when a refresh is running, and the footer is reset separately
		// below, so one call ends whichever operation was active.
		switch (CURRENTOPTION) {
		case IS_REFRESH:
			refresh_listview_header_progressbar.setVisibility(View.INVISIBLE);
			refresh_listview_header_text.setText("下拉刷新");
			refresh_listview_header_view.setPadding(0, -headerHeight, 0, 0);
			imageView.setVisibility(View.VISIBLE);
			CURRENTOPTION = PULL_REFRESH;
			break;

		default:
			break;
		}
		if(isLoading){
			isLoading=false;
			refresh_listview_footer_root.setPadding(0, -footerHeight, 0, 0);
		}
	}

	private void initHeader() {
		View viewHeader = View.inflate(getContext(),
				R.layout.refresh_listview_header, null);// 定义头布局

		refresh_listview_header_root = (LinearLayout) viewHeader
				.findViewById(R.id.refresh_listview_header_root);
		refresh_listview_header_view = (LinearLayout) viewHeader
				.findViewById(R.id.refresh_listview_header_view);
		imageView = (ImageView) viewHeader
				.findViewById(R.id.refresh_listview_header_image);
		refresh_listview_header_progressbar = (ProgressBar) viewHeader
				.findViewById(R.id.refresh_listview_header_progressbar);
		refresh_listview_header_text = (TextView) viewHeader
				.findViewById(R.id.refresh_listview_header_text);
		refresh_listview_header_time = (TextView) viewHeader
				.findViewById(R.id.refresh_listview_header_time);

		// measure(0, 0) passes UNSPECIFIED measure specs, giving the view's natural height before
		// any layout pass.
		refresh_listview_header_view.measure(0, 0);// 系统主动重新测量
		headerHeight = refresh_listview_header_view.getMeasuredHeight();// 获取测量过的高
		// Example: with a measured height of 80, a top padding of -80 pushes the whole header out
		// of sight.
		refresh_listview_header_view.setPadding(0, -headerHeight, 0, 0);// 隐藏起来

		this.addHeaderView(viewHeader);// 加载头布局
		initAnimation();
	}

	// 脚布局
	private void initFooter() {

		View viewfooter = View.inflate(getContext(),
				R.layout.refresh_listview_footer, null);

		refresh_listview_footer_root = (LinearLayout) viewfooter
				.findViewById(R.id.refresh_listview_footer_root);

		refresh_listview_footer_root.measure(0, 0);// 系统主动重新测量
		footerHeight = refresh_listview_footer_root.getMeasuredHeight();// 获取测量的高度
		refresh_listview_footer_root.setPadding(0, -footerHeight, 0, 0);
		this.addFooterView(viewfooter);

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = (int) event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (downY == -1) {
				// If a move arrives without a preceding down event, the first move position
				// becomes the start.
				downY = (int) event.getY();
			}

			int moveY = (int) event.getY();

			if (CURRENTOPTION != IS_REFRESH) {
				// Example: headerHeight 80, down at y=300 and now at y=350 gives -80+50=-30, so
				// the header is partly shown; at y=400 it gives +20.
				int currentPadding = -headerHeight + moveY - downY;// 获取当前头布局的pading值
				int[] locationOnScreen = new int[2];// x,y
				getLocationOnScreen(locationOnScreen);// 获取ListView在屏幕上的位置
				int left = locationOnScreen[1];
				int[] customViewOnScreen = new int[2];// x,y
				// 没有自定义View，取ListView自身的位置
				getLocationOnScreen(customViewOnScreen);
				int right = customViewOnScreen[1];
				if (left > right) {
					currentPadding = -headerHeight;
				}
				// Consuming the move by returning true keeps the list from scrolling while the
				// header is being pulled.
				if (currentPadding > -headerHeight&&mfirstVisibleItem==0) {// 当前的Padding大于隐藏起来的高度

					// Crossing above 0 means the header is fully shown. Checking the current state
					// means the arrow animation starts only on an actual transition, not on every
					// move event.
					if (currentPadding > 0 && CURRENTOPTION == PULL_REFRESH) {// 显示刷新==更改text
						CURRENTOPTION = RELEASE_REFRESH;
						setCurrentOption();
						Log.i(tag, "释放刷新");
					}
					if (currentPadding < 0 && CURRENTOPTION == RELEASE_REFRESH) {// 显示下拉刷新
						CURRENTOPTION = PULL_REFRESH;
						setCurrentOption();
						Log.i(tag, "下拉刷新");
					}
					refresh_listview_header_view.setPadding(0, currentPadding,
							0, 0);
					return true;
				}


			}

			break;
		case MotionEvent.ACTION_UP:
			// Cleared so the next gesture records a fresh start position.
			downY = -1;
			if (CURRENTOPTION == RELEASE_REFRESH) {
				CURRENTOPTION = IS_REFRESH;
				setCurrentOption();
				if (onRefreshListener != null) {
					// State is already IS_REFRESH, so the header stays open even without a
					// listener until onRefreshfinish runs.
					onRefreshListener.pullDownRrefresh();
				}
				refresh_listview_header_view.setPadding(0, 0, 0, 0);
			} else if (CURRENTOPTION == PULL_REFRESH) {
				// Letting go before the threshold snaps the header back out of view.
				refresh_listview_header_view.setPadding(0, -headerHeight, 0, 0);
			}
			break;

		default:
			break;
		}

		// Events not consumed above reach ListView, so normal scrolling and item clicks still
		// work.
		return super.onTouchEvent(event);
	};

	public void setCurrentOption() {
		switch (CURRENTOPTION) {
		case PULL_REFRESH:
			refresh_listview_header_text.setText("下拉刷新");
			// 方向向下移动
			imageView.startAnimation(animationDown);
			break;
		case RELEASE_REFRESH:
			refresh_listview_header_text.setText("释放刷新");
			imageView.startAnimation(animationUp);
			break;
		case IS_REFRESH:
			// The arrow animation is cleared before hiding the arrow so the progress bar replaces
			// it cleanly.
			imageView.clearAnimation();
			imageView.setVisibility(View.GONE);
			refresh_listview_header_progressbar.setVisibility(View.VISIBLE);
			refresh_listview_header_text.setText("正在刷新");
			// Shows when this refresh began, formatted in the device's local time zone.
			refresh_listview_header_time.setText(getTime());

			break;
		default:
			break;
		}

	}

	private String getTime() {
		Date date = new Date();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return format.format(date);
	}

	public interface OnRefreshListener {
		public void pullDownRrefresh();
		public void pullUpLoad();
		
	}

	public void addCustomView(View customView) {
	}

	private void initAnimation() {// 向上移动的动画
		// Both rotations turn about the arrow's center (0.5 of its own width and height) over 500
		// ms.
		animationUp = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		animationUp.setDuration(500);
		animationUp.setFillAfter(true);// 动画隐藏时停留在执行后者状态
		animationDown = new RotateAnimation(-180, -360, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		animationDown.setDuration(500);
		animationDown.setFillAfter(true);// 动画隐藏时停留在执行后者状态
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		//scrollState==SCROLL_STATE_FLING 高速滚动
		//scrollState==SCROLL_STATE_TOUCH_SCROLL 触摸滚动
		//scrollState==SCROLL_STATE_IDLE 静止
		if(scrollState==OnScrollListener.SCROLL_STATE_FLING||scrollState==OnScrollListener.SCROLL_STATE_IDLE){
			// Once header or footer views are added, getAdapter returns a wrapping adapter whose
			// count includes them, so count-1 is the footer's position. The check fires when a
			// fling starts or scrolling stops with the footer in view.
			if(getLastVisiblePosition()==getAdapter().getCount()-1 ){
				if(!isLoading){
					isLoading=true;
					refresh_listview_footer_root.setPadding(0, 0, 0, 0);
					if (onRefreshListener != null) {
						onRefreshListener.pullUpLoad();
					}
				}
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Stored for onTouchEvent, which allows header dragging only at the top of the list.
		mfirstVisibleItem=firstVisibleItem;
		
	}

}
