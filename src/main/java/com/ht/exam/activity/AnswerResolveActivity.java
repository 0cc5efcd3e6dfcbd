/*
 * Shows a review of answered questions, with one swipeable page for each entry in
 * UserInfo.Questions. initData first rewrites each UserInfo.QuestionsAna entry as JSON that also
 * carries the user's answer from UserInfo.QuestionList. initViewPager then builds the pages and
 * wires a listener that tracks the previous page and updates the position counter through
 * mHandler. Each page holds two WebViews that, when loading finishes, call the page script
 * ajaxanswer with that question and its analysis. The answer card screen returns a page index, and
 * the pager moves there.
 */
package com.ht.exam.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ht.exam.R;
import com.ht.exam.bean.Analyze;
import com.ht.exam.common.IConstants;
import com.ht.exam.model.UserInfo;
import com.ht.exam.ui.widget.ForwardViewPager;
import com.ht.exam.util.MyToast;
import com.ht.exam.util.Utils;
import com.ht.exam.ztk.adapter.SlidePageAnswAdapter;
import com.ht.exam.ztk.view.SlidingView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

public class AnswerResolveActivity extends CommonActivity implements View.OnClickListener{
	
	/******************************数据参数************************************/
	// 定义数据中的组
	private ArrayList<View> m_arrPageViews;
	// 定义一个数组，保存所有的题号
	private int[] m_arrQuestionID;
	// 定义自定义的页卡适配器
	private SlidePageAnswAdapter m_adapter;
	
	protected int m_nItemPostion;//当前滑动页面的下标  
	
	//PreView of page
	private int m_nPrevPage;
	//题的总数
	private int m_nQuestionNum;
	private AnswerResolveActivity mContext;
	
	/***********************************************************************/
	//横滑每张图的LayoutInflater类
	private LayoutInflater m_inflater;
	//Question view
	private ViewPager 	m_pager; // 界面上的ViewPager对象
	
	private TextView tv_ztk_last;
	private Button btn_ztk_back;
	private TextView tv_daysexersize_answercard;
	//加载对话框
	public static ProgressDialog pd = null;

	/**
	 * Set when a drag starts on the last page; onPageScrolled then stops overwriting m_nPrevPage
	 * for scrolls between the last two pages.
	 */
	private boolean m_bLastPage;
	private boolean m_bSetInStateChange;
	private HashSet<Integer> m_setCollected = new HashSet<Integer>();//收藏了的题号
	
	/*
	 * 用于横滑切换后记录滑动位置
	 */
	protected int m_nLastSlide;
	/**答案保存集合*/
	private HashSet<Integer> m_set = new HashSet<Integer>();
	private long m_lStartTime;//开始答题的时间
	
	@Override
	protected void loadViewLayout() {
		mContext = this;
		setContentView(R.layout.activity_ztk_analyze);
	}

	@Override
	protected void initView() {
		m_inflater = getLayoutInflater();
		m_pager = (ForwardViewPager) findViewById(R.id.viewPager_Contest);
		tv_ztk_last = (TextView) findViewById(R.id.tv_ztk_last);
		btn_ztk_back = (Button) findViewById(R.id.btn_ztk_back);
		tv_daysexersize_answercard = (TextView) findViewById(R.id.tv_daysexersize_answercard);
	}

	@Override
	protected void initData() {
		// 初始化ViewPager数据
		// 初始化页卡视图集合
		m_arrPageViews = new ArrayList<View>();
		//当前组的所有题目总数
		m_nQuestionNum = UserInfo.Questions.size();
		Gson gs = new Gson();
		// UserInfo.QuestionsAna and UserInfo.QuestionList are read at the same index, so both must
		// be at least as long as UserInfo.Questions.
		for(int i = 0; i<UserInfo.Questions.size();i++)
		{
			try {
				// Each entry must be a JSON object with qid, knowledgepoint and answercomment; if
				// one is absent or the text does not parse, the JSONException is caught and that
				// entry keeps its old text.
				JSONObject jsonObject = new JSONObject(UserInfo.QuestionsAna.get(i));
				Analyze analyze = new Analyze();
				analyze.setQID(jsonObject.getInt("qid"));
				analyze.setUseranswer(UserInfo.QuestionList.get(i).getUseranswer());
				analyze.setKnowledgepoint(jsonObject.getString("knowledgepoint"));
				analyze.setAnswercomment(jsonObject.getString("answercomment"));
				String str = gs.toJson(analyze);
				// Replaces the entry in place, so the onPageFinished scripts later read the
				// Gson-serialized Analyze, which includes the user's answer.
				UserInfo.QuestionsAna.set(i, str);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// 初始化每组,和加载分类数据对应
		initViewPager();
	}

	@Override
	protected void initEvent() {
		btn_ztk_back.setOnClickListener(this);
		tv_daysexersize_answercard.setOnClickListener(this);
	}

	@Override
	protected void initNetLoading() {
	}

	public void showProgress(String msg) {
		pd.setMessage(msg);
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pd.setCancelable(true);
		pd.show();
	}
	
	private void initViewPager() {

		m_arrQuestionID = new int[m_nQuestionNum];
		for (int i = 0; i < UserInfo.Questions.size(); i++) {
			//构造界面
			View viewQuestion = CreateNewPage(i);
			// 添加到集合中
			m_arrPageViews.add(viewQuestion);
		}
		// 给适配器赋值,SlidePageAnswAdapter是自定义的对象
		m_adapter = new SlidePageAnswAdapter(this,m_arrPageViews,m_inflater);
		// 绑定数据到UI控件
		m_pager.setAdapter(m_adapter);
		// 至少保留多少个不被清除，需要好好想想
		m_pager.setOffscreenPageLimit(1);
		// 滑动事件的监听器的关联
		m_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {
				//不加第一个Page会滑两次，第一次无效
				if (arg0 == 1) {
					m_bSetInStateChange = true;
					m_nPrevPage = m_pager.getCurrentItem();
					// For example, with 10 pages a drag that starts on page 9 sets m_bLastPage.
					if (m_nPrevPage == m_pager.getAdapter().getCount() - 1) {
						m_bLastPage = true;
					}
					Log.v("slide", "StateChange 1 prev:"+m_pager.getCurrentItem());
				}
				if (arg0 == 2) {
					Log.v("slide", "StateChange 2 cur:"+m_pager.getCurrentItem());
				}
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				// 根据滑动偏移推算滑动前的页面
				if (!m_bLastPage || arg0 != (m_pager.getAdapter().getCount() - 2)
						|| Math.abs(1 - arg1) <= 0.00001
						|| !m_bSetInStateChange) {
					// Only a real partial offset counts; at exact page positions m_nPrevPage stays
					// as is, but m_nLastSlide is still updated below.
					if (Math.abs(arg1 - 0) > 0.00001 && arg2 > 0) {
						// Swiping from page 3 toward 4 gives arg0 = 3 with rising pixels, so the
						// previous page is 3; swiping back from 4 toward 3 also gives arg0 = 3 but
						// with falling pixels (m_nLastSlide > arg2), so the previous page is arg0
						// + 1 = 4.
						if (m_nLastSlide == 0) {
							// An offset within 0.00001 of 1 means the pager is effectively on the
							// next page, so each branch adds one more.
							if (Math.abs(1 - arg1) < 0.00001) {
								m_nPrevPage = arg0 + 1;
							} else {
								m_nPrevPage = arg0;
							}
							Log.v("slide", "Scroll pre:"+m_nPrevPage);
						} else if (m_nLastSlide > arg2) {
							if (Math.abs(1 - arg1) < 0.00001) {
								m_nPrevPage = arg0 + 2;
							} else {
								m_nPrevPage = arg0 + 1;
							}
							Log.v("slide", "Scroll pre:"+m_nPrevPage);
						} else {
							if (Math.abs(1 - arg1) < 0.00001) {
								m_nPrevPage = arg0 + 1;
							} else {
								m_nPrevPage = arg0;
							}
							Log.v("slide", "Scroll pre:"+m_nPrevPage);
						}
					}
					// Remembers this pixel offset so the next callback can tell the scroll
					// direction.
					m_nLastSlide = arg2;
				}
			}
			@Override
			public void onPageSelected(int arg0) {
				m_nItemPostion = arg0;
				if (m_adapter!=null) {
					m_adapter.notifyDataSetChanged();//设置完后刷新
				}
				// The counter text is changed in mHandler, which runs on the thread that created
				// the activity, rather than directly here.
				mHandler.sendEmptyMessage(1);
			}
		});
		// Review start time, taken once the pager is fully set up.
		m_lStartTime = new Date().getTime();
		Log.e("", "m_lStartTime"+m_lStartTime);
	}
	
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (m_nItemPostion >= 0) {
					// Shows the 1-based page position over a fixed total of 7; for example, page
					// index 2 shows 3/7.
					tv_ztk_last.setText((m_nItemPostion + 1) + "/"+7);
				}
				break;

			default:
				break;
			}
		}
	};
	
	@SuppressLint("SetJavaScriptEnabled") public View CreateNewPage(final int index) {

		// 页卡的主容器
		View viewQuestion = null;
		// 页卡的子容器滑动
		SlidingView viewDay = null;
		// 加载单个页卡的UI
		viewQuestion = m_inflater.inflate(R.layout.viewpager_question, null);
		// If inflation or the SlidingView lookup fails, null is returned in place of a page.
		if (viewQuestion == null) {
			return viewQuestion;
		}
		// 加载题目内容页面
		viewDay = (SlidingView) viewQuestion.findViewById(R.id.slidingView_PagerQuestion_Day);
		if (viewDay == null) {
			viewQuestion = null;
			return viewQuestion;
		}

		viewDay.getQuestionWebView().getSettings().setJavaScriptEnabled(true);
		viewDay.getQuestionWebView().setBackgroundColor(0xFFF3F3F7);
		viewDay.getStemWebView().setBackgroundColor(0xFFF3F3F7);
		// Both WebViews share one Holder whose id is the page index; onReceivedError uses it to
		// find which page a failing WebView belongs to.
		Holder holder = new Holder();
		holder.id = index;
		holder.index = index;
		viewDay.getQuestionWebView().setTag(holder);
		viewDay.getStemWebView().setTag(holder);

		viewDay.getQuestionWebView().setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return overrideUrlLoading(view,url);
			}
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				Log.e("1111", description);
			}
			@Override
			public void onPageFinished(WebView view, String url) {
				// When loading finishes, the page script ajaxanswer is called with the question
				// and its analysis as quoted, escaped JavaScript strings and a third argument of
				// 1.
				String script = "javascript:ajaxanswer(" + toJsString(UserInfo.Questions.get(index)) + "," + toJsString(UserInfo.QuestionsAna.get(index)) + ",1)";
				Log.e("", script);
				view.loadUrl(script);
				super.onPageFinished(view, url);
			}
		});



		viewDay.getStemWebView().setWebViewClient(new WebViewClient(){

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return overrideUrlLoading(view,url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// Acts only when the device is offline: the stem view loads the error page, and
				// the matching page is marked as failed in the adapter; errors while online are
				// only ignored.
				if(!Utils.isNetConnected(mContext)){
					view.loadUrl(IConstants.URL_ERR_DAY);
					for(int i =0;i<m_arrPageViews.size();i++){
						SlidingView viewDay = (SlidingView) m_arrPageViews.get(i).findViewById(R.id.slidingView_PagerQuestion_Day);
						Holder hl1 = (Holder) viewDay.getQuestionWebView().getTag();
						Holder h2 = (Holder) view.getTag();
						// The ids match for the failing view's own page, because CreateNewPage
						// tagged both of that page's WebViews with the same Holder.
						if(hl1.id == h2.id){
							//将第i个界面的loading动画隐藏
							m_adapter.setLoadFailed(i);
							return;
						}
					}

				}
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				String script = "javascript:ajaxanswer(" + toJsString(UserInfo.Questions.get(index)) + "," + toJsString(UserInfo.QuestionsAna.get(index)) + ",1)";
				Log.e("", script);
				view.loadUrl(script);
				super.onPageFinished(view, url);
			}
			
		});
		return viewQuestion;
	}

	/**
	 * Builds a single-quoted JavaScript literal. ASCII letters and digits, and non-ASCII letters
	 * or digits, pass through unchanged; every other char becomes a backslash-u escape with four
	 * hex digits, so quotes, backslashes and line breaks cannot end the string. A null argument
	 * becomes the literal text null in quotes.
	 */
	private static String toJsString(Object obj) {
		String value = String.valueOf(obj);
		StringBuilder sb = new StringBuilder(value.length() + 2);
		sb.append('\'');
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
					|| (c >= 0x80 && Character.isLetterOrDigit(c))) {
				sb.append(c);
			} else {
				// Each char is one UTF-16 unit, so four hex digits always suffice; a surrogate
				// pair becomes two escapes, and a quote becomes the escape for hex 0027.
				sb.append(String.format("\\u%04x", (int) c));
			}
		}
		sb.append('\'');
		return sb.toString();
	}

	@SuppressLint("SetJavaScriptEnabled") private boolean overrideUrlLoading(WebView view, String url) {
		// Returning false lets the WebView load each clicked URL itself instead of handing it to
		// another app.
		return false;
	}

	/**
	 * Tag object shared by a page's WebViews; only id and index are set here, both to the page
	 * index.
	 */
	public class Holder {
		public long id = 0;
		public long lastselecttime = 0;
		public ArrayList<String> answer = new ArrayList<String>();
		public String content = "";
		public int index = 0;

		Holder() {
		}
		
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch(v.getId()){
		case R.id.btn_ztk_back:
			finish();
			break;
		//答题卡
		case R.id.tv_daysexersize_answercard:
			intent.setClass(mContext, ZTKDaysAnswerCardActivity.class);
			intent.putExtra("ifDone", 1);
			// Request code 724 is matched in onActivityResult; ifDone is passed to the answer card
			// as 1.
			startActivityForResult(intent, 724);
			break;
		//暂停
		case R.id.tv_daysexersize_goorstop:
			MyToast.show(mContext, "暂停");
			break;
		//提交
		case R.id.tv_daysexersize_submitpaper:
			intent.setClass(mContext, ZTKDaysResultActivity.class);
			startActivity(intent);
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 724:
			// Moves to the page index that the answer card returned in current; if the extra is
			// absent, -1 is passed, and ViewPager clamps that to the first page.
			m_pager.setCurrentItem(data.getIntExtra("current", -1));
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
}
