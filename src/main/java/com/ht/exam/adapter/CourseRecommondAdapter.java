/*
 * Feeds a ViewPager with exactly three pages, each built on demand from one of three course lists
 * chosen by getPageData. instantiateItem inflates a row per course into a vertical LinearLayout
 * and adds it to the container. It returns the page itself as the key, which isViewFromObject
 * compares by identity and destroyItem removes. Rows are not recycled, so each instantiation
 * inflates every row again and starts a new image load for each.
 */
package com.ht.exam.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.activity.CommonDetailPlayActivity;
import com.ht.exam.bean.CourseDescriptionClass;
import com.ht.exam.util.AsycnImageLoad;

import java.util.List;

/**
 * 首页推荐课程: three pages (国考, 地方公务员, 选调生), each a column of course rows. A tap on a
 * row opens CommonDetailPlayActivity for that course.
 */
public class CourseRecommondAdapter extends PagerAdapter {

	private Context context;
	private List<CourseDescriptionClass> gwy_course;
	private List<CourseDescriptionClass> dfgwy_course;
	private List<CourseDescriptionClass> xds_course;

	public CourseRecommondAdapter(Context context,
			List<CourseDescriptionClass> gwy_course,
			List<CourseDescriptionClass> dfgwy_course,
			List<CourseDescriptionClass> xds_course) {
		this.context = context;
		this.gwy_course = gwy_course;
		this.dfgwy_course = dfgwy_course;
		this.xds_course = xds_course;
	}

	@Override
	public int getCount() {
		// Fixed at three whatever the list sizes. An empty list gives an empty page.
		return 3;
	}

	/**
	 * 0 国考, 1 地方公务员, 2 选调生 (the tab order of HomeFragment).
	 */
	private List<CourseDescriptionClass> getPageData(int position) {
		if (position == 0) {
			return gwy_course;
		} else if (position == 1) {
			return dfgwy_course;
		} else {
			return xds_course;
		}
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		LinearLayout page = new LinearLayout(context);
		page.setOrientation(LinearLayout.VERTICAL);
		List<CourseDescriptionClass> data = getPageData(position);
		// The chosen list must be non-null, and its size sets the row count; for example, four
		// courses give a four-row column.
		for (int i = 0; i < data.size(); i++) {
			page.addView(getItemView(data.get(i)));
		}
		container.addView(page);
		return page;
	}

	/**
	 * 一条课程: 图片, 名称, 类型, 实价, 课时
	 */
	private View getItemView(final CourseDescriptionClass course) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.new_ordinary_course_item, null);
		TextView title = (TextView) view.findViewById(R.id.ordinary_course_item_title);
		TextView type = (TextView) view.findViewById(R.id.ordinary_course_item_type);
		TextView price = (TextView) view.findViewById(R.id.ordinary_course_yuanjia);
		TextView keshi = (TextView) view.findViewById(R.id.ordinary_course_item_time);
		ImageView image = (ImageView) view.findViewById(R.id.ordinary_course_item_image);
		title.setText(course.getTitle());
		type.setText("类型  " + course.getVideotype());
		price.setText(course.getActualPrice());
		keshi.setText(course.getTimeLength() + "课时");
		// A new loader is created per row and fetches the scaled image into this row's ImageView.
		AsycnImageLoad imageLoader = new AsycnImageLoad();
		imageLoader.asycnImageLoadD1(image, course.getScaleimg());
		// Because course is final, each listener captures its own row's course rather than the
		// last one built.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, CommonDetailPlayActivity.class);
				// rid must be a decimal integer string.
				intent.putExtra("rid", Integer.parseInt(course.getRid()));
				context.startActivity(intent);
			}
		});
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// instantiateItem returns the page view itself, so identity is the match.
		return arg0 == arg1;
	}
}
