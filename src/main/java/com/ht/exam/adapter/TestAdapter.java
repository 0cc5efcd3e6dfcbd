/*
 * Shows a list of first-level labels; tapping one rebuilds the two dependent filter columns and
 * starts a course query. The click handler fills the option lists on first use and picks the
 * region and type lists by row position. It wraps each list in a new AreaAdapter attached to its
 * MovieLayout, maps the position to an id with initId, and saves that id under "firstLine" via
 * setCansu. It then reads "firstLine" back into categoryId and runs parserIn on the shared thread
 * pool, which reports to the constructor's Handler.
 */
package com.ht.exam.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.common.IConstants;
import com.ht.exam.domain.MCsaixuan;
import com.ht.exam.domain.MonthCourse;
import com.ht.exam.json.MonthListParser;
import com.ht.exam.util.HttpDownload;
import com.ht.exam.util.HttpDownloadException;
import com.ht.exam.util.ThreadPoolWrap;
import com.ht.exam.util.TripleDES;
import com.ht.exam.widget.MovieLayout;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 
 * <b>功能描述</b> 包月课的筛选 Adapter
 * 
 */
public class TestAdapter extends BaseAdapter {
	/**
	 * 定义实例化工具对象
	 */
	private LayoutInflater mInflater;
	private String[] mLiStrings = new String[10];
	private Context context;
	/**
	 * Holds at most one entry after a click: the highlighted row's title text mapped to its view,
	 * so that highlight can be reset on the next click.
	 */
	private Map<String, View> map = new HashMap<String, View>();
	/**
	 * Last id produced by initId; it is -1 until the first click, and a position that initId does
	 * not map keeps the previous value.
	 */
	private int id = -1;
	private SharedPreferences preferences;
	private List<String> country = new ArrayList<String>(); // 国家和以外的分开
	private List<String> other = new ArrayList<String>(); // 其他地区集合
	private List<String> twoTypeList = new ArrayList<String>(); // 一二级集合(笔试面试)
	private List<String> oneTypeList = new ArrayList<String>(); // 一级集合(笔试)
	private List<String> defauleValueList = new ArrayList<String>();
	private List<String> defaultThirdList = new ArrayList<String>();

	// 表示全国以外的省份集合
	String[] otherStrings = new String[] { "不限地区", "北京", "上海", "天津", "重庆",
			"河北", "山西", "内蒙古", "辽宁", "吉林", "黑龙江", "江苏", "浙江", "安徽", "福建", "江西",
			"山东", "河南", "湖北", "湖南", "广东", "广西", "海南", "四川", "贵州", "云南", "西藏", "陕西",
			"甘肃", "青海", "宁夏", "新疆" };

	/**
	 * 
	 * <b>方法描述 </b>构造函数。
	 * 
	 * @param mContext
	 * @param mLiStrings
	 */
	public TestAdapter(Context mContext, String[] mLiStrings,
			SharedPreferences preferences, AreaAdapter areaAdapter,
			List<String> secondList, MovieLayout layout,
			AreaAdapter areaAdapter2, List<String> thirdList,
			MovieLayout layout2,Handler handler ) {
		this.context = mContext;
		this.mLiStrings = mLiStrings;
		mInflater = LayoutInflater.from(mContext);
		this.preferences = preferences;
		this.areaAdapter = areaAdapter;
		this.secondList = secondList;
		this.layout = layout;
		this.areaAdapter2 = areaAdapter2;
		this.thirdList = thirdList;
		this.layout2 = layout2;
		this.handler = handler;
	}

	private Handler handler = null;

	/**
	 * Positions 0–11 map to themselves, 12 to 20, 13 to 22, 14 and 15 to 25 and 26, and 16 and 17
	 * to 28 and 29. Any other position returns the passed-in id, so initId(18, 22) gives 22.
	 */
	private int initId(int one, int id) {
		if (one >= 0 && one <= 11) {
			return one;
		} else if (one == 12) {
			return one + 8;
		} else if (one == 13) {
			return one + 9;
		} else if (one == 14 || one == 15) {
			return one + 11;
		} else if (one == 16 || one == 17) {
			return one + 12;
		}

		return id;
	}

	/**
	 * Runs only while country is empty, so only on the first click; a second run would duplicate
	 * every entry.
	 */
	private void initData() {
		country.add("不限地区");
		country.add("国家");
		defauleValueList.add("不限地区");
		for (int i = 0; i < otherStrings.length; i++) {
			other.add(otherStrings[i]);
		}
		twoTypeList.add("不限类型");
		twoTypeList.add("笔试");
		twoTypeList.add("面试");
		defaultThirdList.add("不限类型");
		oneTypeList.add("不限类型");
		oneTypeList.add("笔试");
	}

	/**
	 * 
	 * <b>方法描述 </b>设置显示数据
	 * 
	 * @param mLiStrings
	 */
	public void setData(String[] mLiStrings) {
		this.mLiStrings = mLiStrings;
	}

	@Override
	public int getCount() {
		return mLiStrings == null ? 0 : mLiStrings.length;
	}

	@Override
	public String getItem(int position) {
		return mLiStrings[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private AreaAdapter areaAdapter = null;
	private List<String> secondList = null;
	private MovieLayout layout;

	private AreaAdapter areaAdapter2 = null;
	private List<String> thirdList = null;
	private MovieLayout layout2;

	/**
	 * Written on the UI thread in onClick just before parserIn is queued, then read on the pool
	 * thread.
	 */
	private String categoryId = null;
	/**
	 * Runs on the shared thread pool. The query "categoryid=<id>" is URL-encoded, then passed
	 * through TripleDES.keyEncrypt and appended to the filter URL. On success the handler gets
	 * MCsaixuan.SUCCESS with the course list in obj and the end flag in arg1. A null list sends
	 * FAILURE. A network or download exception also sends FAILURE; a malformed URL sends nothing.
	 */
	Runnable parserIn = new Runnable() {

		@Override
		public void run() {
			String url = IConstants.MYCLASS_FILTER_BAOYUEKA_CLASS;
			String extra = "categoryid=" + categoryId;
			String url1 = null;
			try {
				url1 = url
						+ TripleDES.keyEncrypt(URLEncoder.encode(extra,
								"utf-8"));
			} catch (UnsupportedEncodingException e2) {
				e2.printStackTrace();
			}
			try {
				HttpDownload httpDownload = new HttpDownload(url1);
				MonthListParser parser = new MonthListParser();

				try {
					List<MonthCourse> data = new ArrayList<MonthCourse>();

					int isEnd = parser.parserIsEnd(httpDownload.getContent());
					data = parser.parseSecond(httpDownload.getContent());
					if (data == null) {
						handler.sendEmptyMessage(MCsaixuan.FAILURE);
					} else {
						Message message = Message.obtain();
						message.obj = data;
						message.what = MCsaixuan.SUCCESS;
						message.arg1 = isEnd;
						handler.sendMessage(message);
					}

				} catch (IOException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(MCsaixuan.FAILURE);
				} catch (HttpDownloadException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(MCsaixuan.FAILURE);
				}
			} catch (MalformedURLException e1) {
				e1.printStackTrace();
			}

		}
	};

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(final int location, View convertView, ViewGroup parent) {
		// The listener is reattached on every bind, so the captured position always matches the
		// row currently shown.
		final String mOne = mLiStrings[location];
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.movie, null);
			viewHolder.mTitle = (TextView) convertView
					.findViewById(R.id.movie_text);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.mTitle.setText(mOne);
		final ViewHolder holder = viewHolder;
		holder.mTitle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (country.size() == 0) {
					initData();
				}

				// Row 0 offers only the unlimited defaults. Row 1 offers the national option with
				// written and interview types, rows 16 and 17 the province list with the written
				// type only, and every other row the province list with both types.
				if (location == 0) {
					secondList = defauleValueList;
					thirdList = defaultThirdList;
				} else if (location == 1) {
					secondList = country;
					thirdList = twoTypeList;
				} else if (location == 16 || location == 17) {
					secondList = other;
					thirdList = oneTypeList;
				} else {
					secondList = other;
					thirdList = twoTypeList;
				}

				// New adapters are built on every click with the same handler, replacing the ones
				// passed to the constructor.
				areaAdapter = new AreaAdapter(context, secondList, preferences,
						"地区",handler);
				areaAdapter.notifyDataSetChanged();
				layout.setAdapterArea(areaAdapter);

				areaAdapter2 = new AreaAdapter(context, thirdList, preferences,
						"类型",handler);
				areaAdapter2.notifyDataSetChanged();
				layout2.setAdapterArea(areaAdapter2);

				// setCansu commits synchronously, so the read of "firstLine" further down sees
				// this click's id, for example "all" for row 0 or "20" for row 12.
				id = initId(location, id);
				setCansu();

				// Resets the previously highlighted view to black and keeps only this click in the
				// map; the red background is applied afterwards.
				if (!map.isEmpty()) {
					Set<Map.Entry<String, View>> set = map.entrySet();
					for (Iterator<Map.Entry<String, View>> it = set.iterator(); it
							.hasNext();) {
						Map.Entry<String, View> entry = it.next();
						entry.getValue().setBackgroundResource(
								R.color.black);
					}
					map.clear();
					// The key is the title text cast to String; v is the same TextView that the
					// listener is attached to.
					map.put((String) holder.mTitle.getText(), v);
				} else {
					map.put((String) holder.mTitle.getText(), v);
				}
				holder.mTitle.setBackgroundResource(R.color.red);
				
				//从SharedPreferences中读取分类ID

				categoryId =preferences.getString("firstLine", "");  
				// Each click queues another run of parserIn, and all runs share categoryId and the
				// one handler.
				ThreadPoolWrap.getThreadPool().executeTask(parserIn);
				
			}
		});
		return convertView;
	}

	/**
	 * 
	 * <b>方法描述 </b>刷新置换数据
	 * 
	 * @param mLiStrings
	 */
	public void notifyDataSetChanged(String[] mLiStrings) {
		// Replaces the label array and redraws; a null array gives zero rows through getCount.
		this.mLiStrings = mLiStrings;
		super.notifyDataSetChanged();
	}

	/**
	 * Id 0 is stored as "all" and any other id as its decimal string, so 20 becomes "20" and the
	 * initial -1 becomes "-1".
	 */
	public void setCansu() {
		SharedPreferences.Editor editor = preferences.edit();
		String val = "";
		if (id == 0) {
			val = "all";
		} else {
			val = String.valueOf(id);
		}
		editor.putString("firstLine", val);
		editor.commit();
	}

	class ViewHolder {
		private TextView mTitle;
	}
}
