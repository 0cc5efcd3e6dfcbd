/*
 * Pages through a fixed list of ImageViews for an advert ViewPager so that it appears endless.
 * getCount reports Integer.MAX_VALUE, and getImgIndex maps each page position onto the list by
 * modulo. Because one ImageView serves many positions, instantiateItem detaches it from any
 * earlier parent before adding it.
 */
package com.ht.exam.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告适配器
 *
 * @ClassName: AdvAdapter
 */
public class AdvAdapter extends PagerAdapter {
    List<ImageView> viewList = new ArrayList<ImageView>();

    public AdvAdapter(List<ImageView> viewList) {
        this.viewList = viewList;
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A view still attached at another position must be removed first, or adding it to the
        // container would throw.
        if (viewList.get(getImgIndex(position)).getParent() != null) {
            ViewPager parent = (ViewPager) viewList.get(getImgIndex(position)).getParent();
            parent.removeView(viewList.get(getImgIndex(position)));
        }
        container.addView(viewList.get(getImgIndex(position)));
        return viewList.get(getImgIndex(position));
    }

    /**
     * With 4 images, position 10 gives 10 % 4 = 2. An empty list returns 0, which avoids a
     * division by zero.
     */
    private int getImgIndex(int position) {
        if (viewList.size() != 0) {
            return position % viewList.size();
        }
        return 0;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // With three or fewer images the same view can still be shown at a kept position; instantiateItem re-parents it.
        if (viewList.size() > 3) {
            container.removeView(viewList.get(getImgIndex(position)));
        }
    }
}
