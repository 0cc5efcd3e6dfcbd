/*
 * Feeds a carousel of advertisement pages that appears endless to a ViewPager. The constructor
 * copies each advertisement's path, link, id and title into four parallel lists. Each page
 * position is wrapped by modulo onto those lists before a ViewPagerFragment is created, so the
 * pages repeat in order. Destroyed pages have their fragment's work cancelled, and tapping a page
 * container opens VPWebview.
 */
package com.ht.exam.autoviewpager;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.ht.exam.model.AdvertaismentDetail;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends FragmentStatePagerAdapter {
	private Activity activity;
	public ViewPagerAdapter(Activity context, FragmentManager fm,
			List<AdvertaismentDetail> mAdvertaismentDetails) {
		super(fm);
		activity = context;
		// Field initializers run before the constructor body, so the lists declared below already
		// exist here.
		for (int i = 0; i < mAdvertaismentDetails.size(); i++) {

			// The four lists stay index-aligned: entry i of each belongs to the same
			// advertisement.
			pic.add(i, mAdvertaismentDetails.get(i).getPath());
			piclink.add(i, mAdvertaismentDetails.get(i).getLink());
			picid.add(i, mAdvertaismentDetails.get(i).getId());
			pictitle.add(i, mAdvertaismentDetails.get(i).getTitle());
		}
	}

	private ArrayList<String> pic = new ArrayList<String>();
	private ArrayList<String> piclink = new ArrayList<String>();
	// --------------------传递的数据id------------------
	private ArrayList<String> picid = new ArrayList<String>();
	private ArrayList<String> pictitle = new ArrayList<String>();

	@Override
	public int getCount() {
		// 为了能够循环切换，页数尽可能设置大一些
		return Integer.MAX_VALUE;
	}

	@Override
	public Fragment getItem(int position) {
		// Position 7 with three pictures gives index 1. An empty list makes the modulo divide by
		// zero, so at least one advertisement is needed.
		return ViewPagerFragment.newInstance(position % pic.size(), pic,
				piclink, picid, pictitle);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		ViewPagerFragment vpf = (ViewPagerFragment) object;
		// Stops the fragment's pending work before the state adapter removes it.
		vpf.cancelWork();
		super.destroyItem(container, position, object);
	}

	/**
	 * 轮播控件的监听事件
	 */
	@Override
	public Object instantiateItem(View container, int position) {
		container.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 点击后方法实现
				Intent intent = new Intent(activity, VPWebview.class);
				activity.startActivity(intent);
			}
		});
		return super.instantiateItem(container, position);
	}
}
