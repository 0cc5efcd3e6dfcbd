/*
 * Supplies a ViewPager with one GuideHeadView per HotHeadImageDetail, building each page once and
 * reusing it from a position-keyed cache. setDatas swaps the list, empties the cache and notifies.
 * Because getItemPosition answers POSITION_NONE, the pager then drops every page and calls
 * instantiateItem again, which binds fresh views to the new items.
 */
package com.ht.exam.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ht.exam.model.HotHeadImageDetail;
import com.ht.exam.widget.GuideHeadView;
import com.ht.exam.widget.GuideView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GuideHeadAdapter extends PagerAdapter {
	
	/**
	 * Views are cached by position until setDatas clears this map, so a page that was already
	 * built keeps the item it was bound with until new data is set.
	 */
	private Map<Integer, GuideHeadView> map = new HashMap<Integer, GuideHeadView>();
	private List<HotHeadImageDetail> list = new ArrayList<HotHeadImageDetail>();
	private Context context;
	private String canch;

	public GuideHeadAdapter(Context context,String canch) {
		this.context = context;
		this.canch = canch;
	}

	@Override
	public int getCount() {
		// A null list, as after setDatas(null), counts as zero pages instead of failing.
		return null == list ? 0 : list.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	
	@Override
	public int getItemPosition(Object object) {
		// Marks every existing page as gone, so notifyDataSetChanged rebuilds all pages rather
		// than keeping the old ones.
		return POSITION_NONE;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((GuideHeadView) object);
	}

	@Override
	public Object instantiateItem(View container, int position) {

		GuideHeadView view;
		// A cached view that destroyItem detached is added back as it is, without calling setData
		// again.
		if (map.containsKey(position)) {
			view = map.get(position);
		} else {
			view = new GuideHeadView(context,canch);
			HotHeadImageDetail content = list.get(position);
			view.setData(content);
			map.put(position, view);
		}
		((ViewPager) container).addView(view);
		return view;
	}

	public void setDatas(List<HotHeadImageDetail> bannercontent) {
		list = bannercontent;
		map.clear();
		notifyDataSetChanged();
	}

}
