/*
 * Supplies ViewPager pages built from AdvertaismentDetail items, one GuideView per position, each
 * created with the canch value. Pages are cached in a map keyed by position, so returning to a
 * position re-adds the same GuideView instead of building a new one. setDatas replaces the list,
 * empties the cache and notifies the pager, and getItemPosition makes the pager drop and recreate
 * its current pages.
 */
package com.ht.exam.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ht.exam.model.AdvertaismentDetail;
import com.ht.exam.widget.GuideView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GuideAdapter extends PagerAdapter {

	private Context context;
	/**
	 * The cache is cleared by setDatas, so pages are rebuilt with the new data.
	 */
	private Map<Integer, GuideView> map = new HashMap<Integer, GuideView>();
	private List<AdvertaismentDetail> list = new ArrayList<AdvertaismentDetail>();
	private String flag;
	private String canch;

	public GuideAdapter(Context context, String canch, String flag) {
		this.context = context;
		this.canch = canch;
		this.flag = flag;
	}

	@Override
	public int getCount() {
		// A null list counts as 0 pages.
		return list == null ? 0 : list.size();
	}

	// 当前
	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Each page object is its GuideView itself, so the check compares the view with the object
		// by identity.
		return arg0 == arg1;
	}

	// 刷新
	@Override
	public int getItemPosition(Object object) {
		// Every page is reported as gone, so notifyDataSetChanged rebuilds
		// existing pages.
		return POSITION_NONE;
	}

	// 销毁
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((GuideView) object);
	}

	// 设置
	@Override
	public Object instantiateItem(View container, int position) {
		GuideView view = null;
		// A cached page is reused with whatever data it was built with; new data reaches it only
		// after setDatas clears the map.
		if (map.containsKey(position)) {
			view = map.get(position);
		} else {
			view = new GuideView(context, canch);
			AdvertaismentDetail content = list.get(position);
			view.setData(content);
			map.put(position, view);
		}
		((ViewPager) container).addView(view);
		// destroyItem removes the view from the pager but leaves it in the map, so adding it again
		// later is valid.
		return view;
	}

	/**
	 * Until this is called the list is empty and getCount is 0, so the pager shows no pages.
	 */
	public void setDatas(List<AdvertaismentDetail> list) {
		this.list = list;
		map.clear();
		notifyDataSetChanged();
	}
}
