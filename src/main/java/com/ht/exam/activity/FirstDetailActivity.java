/*
 * Shows one article with favourite and comment controls. initNetLoading starts three background
 * requests (article body, comment count, favourite status), and each result returns to mHandler
 * under its own message code. The collect button adds or removes the favourite on the server
 * depending on isCollect. When the result arrives, the screen queries the status again and
 * broadcasts ACTION_COLLECT, so the favourites list can refresh. onRestart fetches the comment
 * count again after the comment screen closes.
 */
package com.ht.exam.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.activity.http.FreeZhaoKaoDetailTask;
import com.ht.exam.model.NewsDetailContent;
import com.ht.exam.model.UserActicle;
import com.ht.exam.util.HttpConnect;
import com.ht.exam.util.MyToast;
import com.ht.exam.util.Preference;
import com.ht.exam.util.StringUtil;
import com.ht.exam.util.ThreadPoolWrap;
import com.ht.exam.util.UserUtil;
import com.ht.exam.util.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 资讯/资料详情（FreeZhaoKaoDetailActivity 的完整版）：文章、收藏与取消收藏、评论数（点开 CommentActivity）。
 * 参数 typeId（String，热点头条为 int 2000）、consultid、consultIF（"ziliao" 为资料）、NUM（从我的收藏打开时的位置）。
 */
@SuppressLint({ "SetJavaScriptEnabled", "HandlerLeak" })
public class FirstDetailActivity extends CommonActivity implements View.OnClickListener {
	/** 通知我的收藏-资讯页刷新 */
	private static final String ACTION_COLLECT = "com.ht.exam.activity.CollectZiXunView";
	private Button mBack;
	private Button mCollect;// 收藏
	private TextView mTitleName;
	private TextView mCommentTv;// 评论数
	private WebView mWebview;
	private String typeId;
	private String consultId;
	private int num;
	private boolean isCollect = false;// 是否已收藏
	private boolean isAdding = false;// 最近一次操作是收藏

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 32:// 文章内容
				// A null body leaves the web view empty; the built HTML is loaded against a fixed
				// base URL so that relative links in the body resolve.
				NewsDetailContent content = (NewsDetailContent) msg.obj;
				if (content != null) {
					String html = Utils.getHtmlString(content.getTitle(),
							content.getPubdate(), content.getBody());
					mWebview.getSettings().setJavaScriptEnabled(true);
					mWebview.loadDataWithBaseURL("http://v.sample.example/", html,
							"text/html", "utf-8", null);
				}
				break;
			case -1:
				MyToast.show(FirstDetailActivity.this, "页面加载失败");
				break;
			case HttpConnect.COMMENT_NUM_END:
				String number = (String) msg.obj;
				// An empty or null count shows as 0.
				mCommentTv.setText("评论(" + (StringUtil.isEmptyOrNull(number) ? "0" : number) + ")");
				break;
			case HttpConnect.SEARCH_END:// returncode "1" 表示已收藏
				// Any result other than "1", null included, counts as not collected.
				isCollect = "1".equals(msg.obj);
				mCollect.setText(isCollect ? "已收藏" : "收藏");
				break;
			case HttpConnect.CONNECT_END:// 收藏或取消收藏的结果
				UserActicle acticle = (UserActicle) msg.obj;
				MyToast.show(FirstDetailActivity.this, acticle.getMessage());
				// Queries the status again, so the button shows the server's state rather than an
				// assumed toggle.
				searchCollect();
				Intent intent = new Intent(ACTION_COLLECT);
				// "update" is "yes" after an add and "no" after a removal; DENUM is -1 when the
				// screen was not opened from the favourites list.
				intent.putExtra("update", isAdding ? "yes" : "no");
				intent.putExtra("DENUM", num);
				sendBroadcast(intent);
				break;
			case HttpConnect.CONNECT_ERROR:
				MyToast.show(FirstDetailActivity.this, "网速太慢了，稍后再试");
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.zhaokao_detail);
	}

	@Override
	protected void initView() {
		mBack = (Button) findViewById(R.id.back);
		mCollect = (Button) findViewById(R.id.coll);
		mTitleName = (TextView) findViewById(R.id.title);
		mCommentTv = (TextView) findViewById(R.id.tex_pinglun);
		mWebview = (WebView) findViewById(R.id.webview);
	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		// typeId 多为 String，热点头条传 int 2000
		Object type = intent.getExtras().get("typeId");
		typeId = type == null ? null : String.valueOf(type);
		consultId = intent.getStringExtra("consultid");
		// Is -1 when no position was passed.
		num = intent.getIntExtra("NUM", -1);
		if ("ziliao".equals(intent.getStringExtra("consultIF"))) {
			mTitleName.setText("资料详情");
		} else {
			mTitleName.setText("资讯详情");
		}
		mCommentTv.setText("评论(0)");
		// 长按时显示菜单
		mWebview.setLongClickable(true);
	}

	@Override
	protected void initEvent() {
		mBack.setOnClickListener(this);
		mCollect.setOnClickListener(this);
		mCommentTv.setOnClickListener(this);
	}

	@Override
	protected void initNetLoading() {
		// When offline, none of the three requests is sent.
		if (StringUtil.isNetConnected(this)) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("typeid", typeId);
			map.put("consultid", consultId);
			new FreeZhaoKaoDetailTask(mHandler).execute(map);
			ThreadPoolWrap.getThreadPool().executeTask(
					HttpConnect.getInstance().getCommentNum(mHandler, consultId));
			searchCollect();
		} else {
			MyToast.show(this, "页面加载失败");
		}
	}

	/** 查询本文是否已收藏（需登录） */
	private void searchCollect() {
		// Logged-out users skip the query, so the button keeps its layout text.
		if (UserUtil.isLoginSuccess(this)) {
			ThreadPoolWrap.getThreadPool().executeTask(
					HttpConnect.getInstance().searchUserArticle(mHandler,
							Preference.getUserId(this), consultId));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.coll:
			if (!UserUtil.isLoginSuccess(this)) {
				startActivity(new Intent(this, LoginActivity.class));
				break;
			}
			// The handler reads isAdding when the result arrives, to tell the broadcast which
			// action finished.
			isAdding = !isCollect;
			if (isCollect) {
				ThreadPoolWrap.getThreadPool().executeTask(
						HttpConnect.getInstance().delUserArticle(mHandler,
								Preference.getUserId(this), consultId));
			} else {
				ThreadPoolWrap.getThreadPool().executeTask(
						HttpConnect.getInstance().addUserArticle(mHandler,
								Preference.getUserId(this), consultId));
			}
			break;
		case R.id.tex_pinglun:
			Intent intent = new Intent(this, CommentActivity.class);
			intent.putExtra("id", consultId);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// 从评论页回来时刷新评论数
		ThreadPoolWrap.getThreadPool().executeTask(
				HttpConnect.getInstance().getCommentNum(mHandler, consultId));
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("MainScreen");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("MainScreen");
	}
}
