package com.ht.exam.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.bean.Question;
import com.ht.exam.common.IConstants;
import com.ht.exam.model.UserInfo;
import com.ht.exam.ui.widget.ForwardViewPager;
import com.ht.exam.util.Utils;
import com.ht.exam.ztk.adapter.SlidePageQuesAdapter;
import com.ht.exam.ztk.view.SlidingView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直通考试：每日一练界面
 *
 */
public class ZTKDaysExersizeActivity extends CommonActivity implements View.OnClickListener{

	/**
	 * Per-page state, set as the tag of both WebViews of one page: id is the page index, answer
	 * holds the picked option(s), lastselecttime is when the last accepted tap happened, and
	 * content is the question JSON.
	 */
	public class Holder {
		public long id = 0;
		public long lastselecttime = 0;
		public ArrayList<String> answer = new ArrayList<String>();
		public String content = "";
		public int index = 0;

		Holder() {}
	}

	private LayoutInflater m_inflater = null;
	private long m_lStartTime = 0;
	// 整个上下文
	private ZTKDaysExersizeActivity mContext;
	// 顶部每日一练
	private TextView tv_ztk_titlename;
	private Button btn_ztk_back;
	private ViewPager m_pager;
	private SlidePageQuesAdapter m_adapter;
	private ArrayList<View> m_arrPageViews;
	private int[] m_arrQuestionID;
	private int m_nQuestionNum;
	private int m_nPrevPage;
	private boolean m_bLastPage;
	private boolean m_bSetInStateChange;
	protected int m_nLastSlide;
	protected int m_nItemPostion;

	// 答题卡
	private TextView tv_daysexersize_answercard;
	// 暂停做题
	private TextView tv_daysexersize_goorstop;
	// 交卷
	private TextView tv_daysexersize_submitpaper;

	private TextView tv_ztk_last;
	private Timer timer;
	private TimerTask mTask;
	// 已用时间（秒）
	private int tempTime = 0;
	public static ProgressDialog pd = null;

	/**
	 * Created on the activity's thread, so TimerTask callbacks post here instead of touching
	 * views. Message 1 refreshes the position title and message 2 shows and advances the elapsed
	 * seconds.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (m_nItemPostion >= 0) {
					// Position is zero-based, so page 0 shows "1/7".
					tv_ztk_titlename.setText((m_nItemPostion + 1) + "/" + 7);
				}
				break;
			case 2:
				//取得分钟
				int minutes = tempTime / 60;
				//取得秒
				int seconds = tempTime % 60;
				// Pads both parts to two digits: tempTime 75 gives minutes 1 and seconds 15, so
				// "01:15"; 605 gives "10:05".
				if (minutes < 10) {
					if (seconds < 10) {
						tv_ztk_last.setText("0" + minutes + ":0" + seconds);
					}else {
						tv_ztk_last.setText("0" + minutes + ":" + seconds);
					}
					
				} else {
					if (seconds < 10) {
						tv_ztk_last.setText(minutes + ":" + "0" + seconds);
					}else {
						tv_ztk_last.setText(minutes + ":" + seconds);
					}
					
				}
				// Incremented after display, so the first tick at delay 0 shows 00:00.
				tempTime++;
				
			default:
				break;
			}
		}
	};

	private HashSet<Integer> m_setCollected = new HashSet<Integer>();
	/**
	 * Zero-based positions of pages that have a selection; clearIndex removes the current one.
	 */
	private HashSet<Integer> m_set = new HashSet<Integer>();
	
	// 做题数量
	private int anserNum = 0;
	
	@Override
	protected void loadViewLayout() {
		mContext = this;
		setContentView(R.layout.activity_ztk_daysexersize);
	}
	@Override
	protected void initView() {
		m_inflater = getLayoutInflater();
		m_pager = (ForwardViewPager) findViewById(R.id.viewPager_Contest);
		tv_ztk_titlename = (TextView) findViewById(R.id.tv_ztk_titlename);
		btn_ztk_back = (Button) findViewById(R.id.btn_ztk_back);

		tv_daysexersize_answercard = (TextView) findViewById(R.id.tv_daysexersize_answercard);
		tv_daysexersize_goorstop = (TextView) findViewById(R.id.tv_daysexersize_goorstop);
		tv_daysexersize_submitpaper = (TextView) findViewById(R.id.tv_daysexersize_submitpaper);
		tv_ztk_last = (TextView) findViewById(R.id.tv_ztk_last);

	}
	@Override
	protected void initData() {
		m_arrPageViews = new ArrayList<View>();
		// The page count comes from the raw list, while a string that fails to parse is only
		// logged and skipped, so QuestionList can then hold fewer entries than there are pages.
		m_nQuestionNum = UserInfo.Questions.size();
		UserInfo.QuestionList = new ArrayList<Question>();
		for (int i = 0; i < UserInfo.Questions.size(); i ++) {
			try {
				// Each entry must be a JSON object with an int "qid" and a string "standanswer".
				JSONObject jsonObject = new JSONObject(UserInfo.Questions.get(i));
				Question question = new Question();
				question.setQuestionid(jsonObject.getInt("qid"));
				question.setStandardanswer(jsonObject.getString("standanswer"));
				UserInfo.QuestionList.add(question);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		initViewPager();
		
		// 计时器协助完成，每秒转换时间
		timer = new Timer();
		mTask = new TimerTask() {
			@Override
			public void run() {
				mHandler.sendEmptyMessage(2);

			}
		};
		// Delay 0 and period 1000 ms. The task runs on the timer thread, so it only posts message
		// 2.
		timer.schedule(mTask, 0, 1000);
	}

	@Override
	protected void initEvent() {
		btn_ztk_back.setOnClickListener(this);
		tv_daysexersize_answercard.setOnClickListener(this);
		tv_daysexersize_goorstop.setOnClickListener(this);
		tv_daysexersize_submitpaper.setOnClickListener(this);
	}

	@Override
	protected void initNetLoading() {
	}
	// 提示转圈展示
	public void showProgress(String message) {
		pd.setMessage(message);
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pd.setCancelable(true);
		pd.show();
	}
	private void initViewPager() {

		m_arrPageViews = new ArrayList<View>();
		// Created zero-filled, one slot per question, and handed to the adapter as is.
		m_arrQuestionID = new int[m_nQuestionNum];
		for (int i = 0; i < m_nQuestionNum; i ++) {
			View viewQuestion = CreateNewPage(i);
			m_arrPageViews.add(viewQuestion);
		}

		m_adapter = new SlidePageQuesAdapter(this, m_arrPageViews, m_inflater);
		m_adapter.setQuestionID(m_arrQuestionID);
		m_pager.setAdapter(m_adapter);
		// Keeps the neighbouring page on each side alive, so their WebViews are not reloaded on
		// every swipe.
		m_pager.setOffscreenPageLimit(1);

		m_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {

				// State 1 is ViewPager's dragging state and 2 is settling. At drag start the
				// current page is recorded; m_bLastPage is set when a drag starts on the last page
				// and is not reset in this listener.
				if (arg0 == 1) {
					m_bSetInStateChange = true;
					m_nPrevPage = m_pager.getCurrentItem();
					if (m_nPrevPage == m_pager.getAdapter().getCount() - 1) {
						m_bLastPage = true;
					}
					Log.v("slide","StateChange 1 prev:" + m_pager.getCurrentItem());
				}

				if (arg0 == 2) {
					Log.v("slide","StateChange 2 cur:"+ m_pager.getCurrentItem());
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
	
				// When a drag began on the last page and the offsets report the second-to-last
				// page only partly scrolled, the callback returns early, keeping the page recorded
				// at drag start and the old m_nLastSlide.
				if( m_bLastPage && arg0 == m_pager.getAdapter().getCount() - 2 && Math.abs(1.0f - arg1) > 0.00001&& m_bSetInStateChange)
				{
					return;
				}
				
				// For a nonzero offset the previous page is worked out from the position and from
				// whether the pixel offset shrank since the last callback. Example: m_nLastSlide
				// 300, arg2 200, position 2, offset 0.4 gives m_nPrevPage 3.
				if (Math.abs(arg1 - 0.0) > 0.00001 && arg2 > 0)
				{
					if ( m_nLastSlide == 0 )
					{
						if ( Math.abs(1.0f - arg1) < 0.00001 )
						{
							m_nPrevPage = arg0 + 1;
						}
						else
							m_nPrevPage = arg0;
						Log.v("slide","Scroll pre:" + m_nPrevPage );
					}
					else if (m_nLastSlide > arg2)
					{
						if ( Math.abs(1.0f - arg1) < 0.00001 )
						{
							m_nPrevPage = arg0 + 2;
						}
						else
							m_nPrevPage = arg0 +1;
						Log.v("slide","Scroll pre:" + m_nPrevPage );
					}
					else 
					{
						if ( Math.abs(1.0f - arg1) < 0.00001 )
						{
							m_nPrevPage = arg0 + 1;
						}
						else
							m_nPrevPage = arg0;
						Log.v("slide","Scroll pre:" + m_nPrevPage );
					}
				}
			
				// Saved so the next callback can tell which way the offset is moving.
				m_nLastSlide = arg2;
			}

			@Override
			public void onPageSelected(int arg0) {
				// The answer handlers use this as the index into QuestionList and m_set, so it
				// must match the visible page.
				m_nItemPostion = arg0;
				
				if (m_adapter != null) {
					m_adapter.notifyDataSetChanged();
				}

				mHandler.sendEmptyMessage(1);
			}

		});

		m_lStartTime = new Date().getTime();
		Log.e("", "m_lStartTime" + m_lStartTime);
	}


	@SuppressLint("SetJavaScriptEnabled")
	public View CreateNewPage(final int index) {
		// Returns null when the layout or its SlidingView cannot be found, and initViewPager still
		// adds that null to the page list.
		View viewQuestion = m_inflater.inflate(R.layout.viewpager_question, null);

		if (viewQuestion == null) {
			return null;
		}

		SlidingView viewDay = (SlidingView) viewQuestion.findViewById(R.id.slidingView_PagerQuestion_Day);

		if (viewDay == null) {
			return null;
		}

		viewDay.getQuestionWebView().getSettings().setJavaScriptEnabled(true);
		viewDay.getQuestionWebView().setBackgroundColor(0xfff3f3f7);
		viewDay.getStemWebView().setBackgroundColor(0xfff3f3f7);

		Holder holder = new Holder();
		// Used by the stem view's error handler to find which page failed.
		holder.id = index;

		// One Holder object is shared by both WebViews, so content set by the question view is
		// seen by the stem view.
		viewDay.getQuestionWebView().setTag(holder);
		viewDay.getStemWebView().setTag(holder);

		viewDay.getQuestionWebView().setWebViewClient(new WebViewClient() {

			//拦截页面内的链接跳转
			public boolean shouldOverrideUrlLoading(WebView view, String url) // Override
			{
				return overrideUrlLoading(view, url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
			}

			//加载完成后调用
			public void onPageFinished(WebView view, String url) {
				Holder holder = (Holder) view.getTag();
				// content is filled only here, so the stem view's onPageFinished gets the JSON
				// only if the question view finished loading first.
				holder.content = UserInfo.Questions.get(index);
				if (Utils.isAvailable(holder.content)) {
					// JSONObject.quote turns the JSON text into a quoted, escaped JavaScript
					// string literal for ajaxquestiononly.
					String strAnswer = "javascript:ajaxquestiononly(" + JSONObject.quote(holder.content) + ")";
					view.loadUrl(strAnswer);
					Log.e("111111111111111111", strAnswer);
				}
				super.onPageFinished(view, url);
			}

		});

		viewDay.getStemWebView().setWebViewClient(new WebViewClient() {


			public boolean shouldOverrideUrlLoading(WebView view, String url) // Override
			{
				return overrideUrlLoading(view, url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// Only when the device is offline: the stem view shows the error page and the
				// adapter is told which position failed, matched by Holder id.
				if (!Utils.isNetConnected(mContext)) {
					view.loadUrl(IConstants.URL_ERR_DAY);
					for (int i = 0; i < m_arrPageViews.size(); i ++) {
						View childView = m_arrPageViews.get(i);
						SlidingView viewDay = (SlidingView) childView.findViewById(R.id.slidingView_PagerQuestion_Day);
						Holder holder = (Holder) viewDay.getQuestionWebView().getTag();
						Holder hol = (Holder) view.getTag();
						if (holder.id == hol.id) {
							m_adapter.setLoadFailed(i);
							break;
						}
					}

				}
			}

			public void onPageFinished(WebView view, String url) {
				Holder holder = (Holder) view.getTag();
				if (Utils.isAvailable(holder.content)) {
					String strAnswer = "javascript:ajaxstem(" + JSONObject.quote(holder.content) + ")";
					view.loadUrl(strAnswer);
					Log.e("22222222222222", strAnswer);

				}
				super.onPageFinished(view, url);
			}

		});

		return viewQuestion;
	}


	@SuppressLint("SetJavaScriptEnabled")
	private boolean overrideUrlLoading(WebView view, String url)// Override
	{
		String urls = url;
		boolean bOption = true;

		// http and file URLs load in the same WebView. The method returns true on every path, so
		// the WebView never handles navigation itself.
		if (url.startsWith("http") || url.startsWith("file:")) {
			view.loadUrl(url);
			return true;
		}
		else if (url.startsWith("sendmessage://")) {
			int nIndex = urls.indexOf("selIndex", 0);
								
			if (nIndex != -1) {
				{
					long lCurTime = new Date().getTime();
					Holder holder = (Holder) view.getTag();
					// A selIndex within 1000 ms of the last accepted one is not handled; the page
					// is only re-checked with the stored first answer. Example: a tap at t and
					// another at t+400 ms, so the second just sends check of the earlier choice.
					// When lastselecttime is 0 the tap is always handled.
					if (bOption && holder != null && holder.lastselecttime != 0
							&& lCurTime - holder.lastselecttime < 1000) {									
						String strAnswer = "";
						
						if (holder.answer != null	&& holder.answer.size() > 0) {
							strAnswer = "javascript:check('"+holder.answer.get(0)+ "')";
							view.loadUrl(strAnswer);
						}
						
					} else {
						if (holder != null) {
							holder.lastselecttime = lCurTime;
						}
						onClickWebView(view, url, bOption, nIndex);
					}
				}
			} 
			else if (urls.indexOf("clearIndex", 0) != -1) {
				// anserNum goes down only when a non-empty answer was stored, so clearing an
				// unanswered question leaves the count unchanged.
				m_set.remove(m_nItemPostion);
				String strUserAnswer = UserInfo.QuestionList.get(m_nItemPostion).getUseranswer();
				if (strUserAnswer != null && !"".equals(strUserAnswer)) {
					anserNum --;
					UserInfo.QuestionList.get(m_nItemPostion).setUseranswer(null);
				}

				// Clears the current page's Holder answers and sends check('') so the page shows
				// no selection.
				if (m_pager.getCurrentItem() < m_arrPageViews.size()) {
					View childView = m_arrPageViews.get(m_pager.getCurrentItem());
					if (childView == null) {
						return true;
					}
					SlidingView viewDay = (SlidingView) childView.findViewById(R.id.slidingView_PagerQuestion_Day);

					if (viewDay == null) {
						return true;
					}

					Holder holder = (Holder) viewDay.getQuestionWebView().getTag();
					if (holder.answer.size() > 0) {
						holder.answer.clear();
						
					}	
					String strAnswer = "javascript:check('')";
					viewDay.getQuestionWebView().loadUrl(strAnswer);
				}
			} else if (urls.indexOf("image:") != -1) {
			} else {
				view.loadUrl(url);
			}
		}
		return true;
	}


	private void onClickWebView(WebView view, String url, boolean bOption, int nIndex)
	{
		String urls = url;
		int indexOf = -1;
		
		if (bOption) {
			// In option mode the answer is the single character after the first '@' following
			// selIndex; otherwise '~' separates several answers.
			indexOf = urls.indexOf('@', nIndex);
		}
		else {
			indexOf = urls.indexOf('~', nIndex);
		}	
		if (indexOf != -1) {
			if (m_pager.getCurrentItem() >=m_arrPageViews.size()) {
				return;						
			}
			View childView = m_arrPageViews.get(m_pager.getCurrentItem());
			if (childView == null) {
				return;
			}
			SlidingView viewDay = (SlidingView) childView.findViewById(R.id.slidingView_PagerQuestion_Day);
			if (viewDay == null) {
				return;
			}

			Holder holder = (Holder) viewDay.getQuestionWebView().getTag();
			if (bOption) {
				// Example: a URL ending in "selIndex@B" gives 'B' and sends check('B').
				char cAnswer = urls.charAt(indexOf+1);
				String strAnswer = "javascript:check('" + cAnswer + "')";
				viewDay.getQuestionWebView().loadUrl(strAnswer);

				if(holder.answer.size() > 0) {
					holder.answer.set(0, cAnswer+"");
				} else {
					holder.answer.add(cAnswer+"");
				}

				m_set.add(m_nItemPostion);
				
				// Counts a question only when its stored answer goes from null or empty to set, so
				// changing an answer does not count it twice.
				if ("".equals(UserInfo.QuestionList.get(m_nItemPostion).getUseranswer()) || UserInfo.QuestionList.get(m_nItemPostion).getUseranswer() == null) {
					// 该题首次作答时计数
					anserNum ++;
				}
				UserInfo.QuestionList.get(m_nItemPostion).setUseranswer(cAnswer + "");
				// 完成后直接进入下一题
				if (m_pager.getCurrentItem() != m_pager.getAdapter().getCount() - 1) {
					m_nPrevPage = m_pager.getCurrentItem();
					Log.v("slide","Scroll pre:" + m_nPrevPage);
					m_pager.setCurrentItem(m_pager.getCurrentItem() + 1);
				} else {
					// 最后一题直接交卷
					submitExam();
				}

			} else {
				// Every part after the first '~' becomes an answer. Example: "...selIndex~A~C"
				// stores A and C and sends check('[A,C]').
				String [] strSub = urls.split("~");
				if (holder.answer.size() > 0) {
					holder.answer.clear();
				}

				for (int i = 0; i < strSub.length-1; i++) {
					holder.answer.add(strSub[i+1]);
				}

				if (strSub.length > 1) {
					String strAnswer = "[";
					for(int i = 1; i < strSub.length; i++) {
						strAnswer += strSub[i];
						if (i != strSub.length - 1) {
							strAnswer += ",";
						}
					}
					strAnswer += "]";
					strAnswer = "javascript:check('" + strAnswer + "')";
					viewDay.getQuestionWebView().loadUrl(strAnswer);
				}

				m_set.add(m_nItemPostion);

			}
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
			case R.id.btn_ztk_back:
				returnBack();
				break;
			// 答题卡起跳
			case R.id.tv_daysexersize_answercard:
				intent.setClass(mContext, ZTKDaysAnswerCardActivity.class);
				// The answer card gets the elapsed seconds and the answered count. 724 is the
				// request code checked in onActivityResult.
				intent.putExtra("tempTime", tempTime);
				intent.putExtra("answerNum", anserNum);
				startActivityForResult(intent, 724);
				break;
			// 停止做题弹框显示
			case R.id.tv_daysexersize_goorstop:
				// 暂停计时
				timer.cancel();

				// 是否继续做题
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				// Not cancelable, so the dialog only closes through "继续做题", which restarts the
				// timer.
				builder.setCancelable(false);
				builder.setMessage("\t已暂停做题");
				builder.setTitle("");
				builder.setPositiveButton("继续做题", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 计时器协助完成，每秒转换时间
						timer = new Timer();
						mTask = new TimerTask() {
							@Override
							public void run() {
								mHandler.sendEmptyMessage(2);

							}
						};
						timer.schedule(mTask, 0, 1000);
					}
				});
				builder.create().show();
				break;
			// 交卷
			case R.id.tv_daysexersize_submitpaper: {
				submitExam();
			}
			break;
			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 724:
			// 题目的跳转
			if (data != null && -2 != data.getIntExtra("current", -2)) {
				m_pager.setCurrentItem(data.getIntExtra("current", -2));
			}
			// 退出操作
			if (data != null && -2 != data.getIntExtra("current", -2) && -1 == data.getIntExtra("current", -2)) {
				finish();
			}

			break;

		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 交卷操作
	 */
	private void submitExam () {
		// 如果答案没有完成则提示未统计结束
		if (anserNum < UserInfo.QuestionList.size()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("习题未完成，是否交卷");
			builder.setTitle("");
			builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.setNegativeButton("交卷", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// 起跳每日一练成绩
					Intent intent = new Intent();
					intent.setClass(mContext, ZTKDaysResultActivity.class);
					UserInfo.tempTime = tempTime;
					startActivity(intent);
					finish();
				}
			});
			builder.create().show();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("习题已完成，是否交卷");
			builder.setTitle("");
			builder.setPositiveButton("交卷", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent();
					intent.setClass(mContext, ZTKDaysResultActivity.class);
					UserInfo.tempTime = tempTime;
					startActivity(intent);
					finish();
				}
			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.create().show();

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		// Only the first back event opens the dialog; repeated key events go to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			returnBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Stops the timer thread so it no longer posts ticks after the activity is gone.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	private void returnBack() {
		// Confirming finishes the activity without opening the result screen.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("练习未完成，是否放弃");
		builder.setTitle("");
		builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});
		builder.create().show();
	}

}
