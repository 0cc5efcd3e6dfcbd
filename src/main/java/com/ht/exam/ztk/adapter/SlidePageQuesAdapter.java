/*
 * Drives a ViewPager of prebuilt question pages, filling each page lazily the first time it is
 * instantiated. On that first instantiation, provided the question IDs cover the position, it
 * reads the question's JSON from UserInfo.Questions. It then enables JavaScript on the page's two
 * WebViews and loads the bundled question template, using the stem view only when the JSON has a
 * usable "stem". The per-page loaded and load-error flags feed the reload methods, which clear a
 * page slot and its loaded flag. getItemPosition then reports POSITION_NONE, and
 * notifyDataSetChanged rebuilds the page, so setQuestionID must run before any page can load
 * content.
 */
package com.ht.exam.ztk.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ht.exam.R;
import com.ht.exam.bean.ExamInfo;
import com.ht.exam.model.UserInfo;
import com.ht.exam.util.Utils;
import com.ht.exam.ztk.view.SlidingView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 题目 试卷翻页适配器
 * 
 */
@SuppressLint("SetJavaScriptEnabled")
public class SlidePageQuesAdapter extends PagerAdapter {
	// 加载本地题目模版
	public static String URL_LOCAL_QUESTION_DAY = "file:///android_asset/question/local_question_android_day.html";// 日间模式

	public static String URL_LOCAL_LOAD_DAY = "file:///android_asset/question/load_android_d.html";// 日间模式

	// 当前页面列表
	public List<View> m_pageViews;
	// 题目是否加载标志
	private boolean[] m_arrLoaded;
	// 题目标题列表
	private String[] m_arrTitles;
	// 题目ID列表
	private int[] m_arrQuestionID;
	/**
	 * Failure flag per question ID, created by setQuestionID; it is null until that receives a
	 * non-empty array.
	 */
	private boolean[] m_arrLoadError;
	/**
	 * Holds the SlidingView found in whichever page was instantiated last; each instantiateItem
	 * replaces it.
	 */
	private SlidingView viewDay;
	/** 上下文对象 */
	Context m_context;
	private Holder holder;
	/**
	 * JSON text of the question last loaded by instantiateItem.
	 */
	private String strData;

	/**
	 * 将指定题目标记为加载失败并显示错误页
	 */
	@SuppressLint("HandlerLeak")
	private void setErrorView(int qid) {
		// Looks up indexes by question ID rather than page position and flags every match, so
		// duplicate IDs flag several pages.
		for (int i = 0; m_arrQuestionID != null && i < m_arrQuestionID.length; i++) {
			if (m_arrQuestionID[i] == qid) {
				m_arrLoadError[i] = true;

				View childView = m_pageViews.get(i);
				if (childView != null && viewDay != null) {
					// Loads the network-error page into viewDay, which belongs to the last
					// instantiated page rather than necessarily to index i.
					viewDay.getQuestionWebView()
							.loadUrl("file:///android_asset/neterr/day_mode.html");
					viewDay.setVisibility(View.VISIBLE);
				}

			}
		}
	}

	/**
	 * 构造方法
	 * 
	 * @param pageViews
	 *            分页列表
	 * @param flater
	 *            布局加载器
	 */
	public SlidePageQuesAdapter(Context context, List<View> pageViews,
			LayoutInflater flater) {

		this.m_context = context;
		this.m_pageViews = pageViews;

		// A null list leaves m_arrLoaded unallocated.
		if (m_pageViews == null) {
			return;
		}

		// 初始化加载标志位
		m_arrLoaded = new boolean[m_pageViews.size()];
		// Every page begins unloaded, so its first instantiation loads its content.
		for (int i = 0; i < m_pageViews.size(); i++) {
			m_arrLoaded[i] = false;
		}

	}

	/***
	 * 获取分页个数
	 * 
	 */
	public int getCount() {
		return m_pageViews.size();
	}

	/***
	 * 该函数用来判断instantiateItem函数所返回来的Key与一个页面视图是否是原来那个
	 * 
	 */
	public boolean isViewFromObject(View arg0, Object arg1) {
		// The key returned by instantiateItem is the page view itself, so reference equality
		// suffices.
		return arg0 == arg1;
	}

	/***
	 * 获取页面标题
	 * 
	 */
	public CharSequence getPageTitle(int position) {
		// Returns an empty string if titles are unset, the position is beyond the array, or that
		// title is null.
		if (m_arrTitles != null && m_arrTitles.length > position) {
			if (m_arrTitles[position] == null)
				return "";
			else
				return m_arrTitles[position];
		}
		return "";
	}

	/***
	 * 判断页面是否需要重新加载内容
	 * 
	 */
	@Override
	public int getItemPosition(Object object) {
		// Reads back the position tag set in instantiateItem; untagged views fall through to the
		// default.
		if (((View) object).getTag() instanceof Integer) {
			int position = (Integer) ((View) object).getTag();
			if (position >= 0 && m_arrLoaded.length > position) {
				// Returning POSITION_NONE for an unloaded page makes notifyDataSetChanged recreate
				// it; otherwise the PagerAdapter default POSITION_UNCHANGED keeps it.
				if (m_arrLoaded[position] == false)
					return POSITION_NONE;
			}
		}
		return super.getItemPosition(object);
	}

	/***
	 * 销毁显示对象
	 * 
	 */
	@Override
	public void destroyItem(View view, int position, Object object) {
		((ViewPager) view).removeView(m_pageViews.get(position));
	}

	/***
	 * 创建显示对象
	 * 
	 */
	public Object instantiateItem(View view, int position) {
		View childView = m_pageViews.get(position);
		// Slots set to null by the reload methods return null without adding any view.
		if (childView == null) {
			return childView;
		}
		((ViewPager) view).addView(childView);
		childView.setTag(position);
		viewDay = (SlidingView) childView
				.findViewById(R.id.slidingView_PagerQuestion_Day);
		if (childView == null || viewDay == null) {
			return childView;
		}

		// 题目未加载
		if (!m_arrLoaded[position] && m_arrQuestionID != null
				&& m_arrQuestionID.length > position) {
			// Questions are indexed by page position, so UserInfo.Questions must line up with
			// m_pageViews.
			strData = UserInfo.Questions.get(position);
			// Content loads only when Utils.isAvailable accepts the JSON and ExamInfo does not
			// report a real test; otherwise the page is left blank but still marked loaded.
			if (Utils.isAvailable(strData)
					&& !ExamInfo.getInstance(m_context).isRealTest()) {

				boolean bStem = false;
				// A JSONException is printed, and bStem stays false.
				try {
					JSONObject obj = new JSONObject(strData);
					if (obj != null && obj.has("stem")) {
						bStem = Utils.isAvailable(obj.getString("stem"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				WebView questionView = viewDay.getQuestionWebView();

				WebSettings settings = questionView.getSettings();
				settings.setJavaScriptEnabled(true);

				WebView stemView = viewDay.getStemWebView();
				stemView.getSettings().setJavaScriptEnabled(true);
				viewDay.setVisibility(View.VISIBLE);
				holder = new Holder();
				holder.content = strData;
				m_arrLoaded[position] = true;
				// Question and stem views both load the local question template.
				viewDay.getQuestionWebView().loadUrl(URL_LOCAL_QUESTION_DAY);
				// A non-empty stem loads the stem view and styles the drag handle with its day
				// background, icon and text colour; otherwise only the question view is shown.
				if (bStem) {
					viewDay.getStemWebView()
							.loadUrl(URL_LOCAL_QUESTION_DAY);
					viewDay.getHandle().setBackgroundResource(
							R.drawable.day_sliding_handle_bg);
					viewDay.getHandle()
							.setCompoundDrawablesWithIntrinsicBounds(
									R.drawable.day_sliding_handle, 0, 0, 0);
					viewDay.getHandle().setTextColor(0xff414445);
				} else {
					viewDay.showQuestionView();
				}

			}

		}
		// Marked loaded even when nothing was filled, so the page is retried only after a reload
		// method resets the flag.
		m_arrLoaded[position] = true;
		return childView;
	}

	/**
	 * 设置题目ID列表
	 * 
	 * @param arrID
	 */
	public void setQuestionID(int[] arrID) {
		m_arrQuestionID = arrID;
		// A null or empty array keeps the previous failure flags.
		if (arrID != null && arrID.length > 0) {
			m_arrLoadError = new boolean[arrID.length];
			for (int i = 0; i < arrID.length; i++) {
				m_arrLoadError[i] = false;
			}
		}

		return;
	}

	/**
	 * 设置指定页面为加载成功
	 * 
	 * @param index
	 */
	public void setLoadSuccess(int index) {
		// Silently ignores indexes outside the flag array, or any call before setQuestionID has
		// allocated it.
		if (m_arrLoadError != null && m_arrLoadError.length > index
				&& index >= 0) {
			m_arrLoadError[index] = false;
		}
	}

	/**
	 * 设置指定页面为加载失败
	 * 
	 * @param index
	 */
	public void setLoadFailed(int index) {
		if (m_arrLoadError != null && m_arrLoadError.length > index
				&& index >= 0) {
			m_arrLoadError[index] = true;
		}
	}

	/**
	 * 清空加载失败的页面
	 */
	public void reloadFailedPage() {
		// Clears the view slot and loaded flag of each failed page; the failure flag is not reset
		// here.
		for (int i = 0; m_arrLoadError != null && i < m_arrLoadError.length; i++) {
			if (m_arrLoadError != null && i < m_arrLoadError.length
					&& m_arrLoadError[i] == true) {
				m_pageViews.set(i, null);

				if (m_arrLoaded != null && i < m_arrLoaded.length)
					m_arrLoaded[i] = false;
			}
		}

		// The refresh makes getItemPosition return POSITION_NONE for every cleared page, so each
		// is rebuilt.
		this.notifyDataSetChanged();
	}

	/**
	 * 清空并重载当前页面
	 * 
	 * @param index
	 *            当前页序号
	 */
	public void reloadCurrentPage(int index) {
		// Indexes at or past the page count skip the clearing and only refresh.
		if (index < m_pageViews.size()) {
			m_pageViews.set(index, null);
			if (m_arrLoaded != null && index < m_arrLoaded.length) {
				m_arrLoaded[index] = false;
			}

		}
		this.notifyDataSetChanged();
	}

	/**
	 * 数据配置
	 */
	class Holder {
		public long id;
		public long lastselecttime;
		public ArrayList<String> answer;
		public String content;
		public int index;

		/**
		 * Initialises all fields to non-null defaults: zeros, an empty answer list and empty
		 * content.
		 */
		public Holder() {
			id = 0;
			lastselecttime = 0;
			answer = new ArrayList<String>();
			content = "";
			index = 0;
		}

	}
}
