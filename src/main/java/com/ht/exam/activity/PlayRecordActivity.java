/*
 * Shows the user's mobile viewing history as an expandable list grouped by the day each course was
 * last watched, hosted as the single page of a ViewPager. onCreate calls findAllViews,
 * initListener and initData in that order. findAllViews loads the history rows from MainDbHelper
 * and creates the empty collections, and initData sorts those rows into leftMap by formatted date.
 * Only after that is ExpAdapterLeft built over titleLeft and leftMap. Tapping a course opens one
 * of two detail activities depending on its category, and a confirmation popup deletes by the
 * title stored in the "delete" preferences.
 */
package com.ht.exam.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ht.exam.R;
import com.ht.exam.db.MainDbHelper;
import com.ht.exam.domain.ClassLearnMobile;
import com.ht.exam.domain.ClassLearnPC;
import com.ht.exam.model.ClassLearnHistory;
import com.ht.exam.util.AsyncImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 播放记录
 */
public class PlayRecordActivity extends Activity implements View.OnClickListener {
	/** 用list保存分组标题*/
	private List<String> titleRight = null;
	/**
	 * 保存电脑播放的信息
	 */
	private List<ClassLearnPC> lPcs = null;
	/**
	 * 保存播放记录分组标题
	 */
	private List<String> titleLeft = null;
	/** 获取课程历史记录 */
	private List<ClassLearnHistory> history = null;
	/** 用list保存 数据库中课程详情信息 */
	private List<ClassLearnMobile> lMos = null;
	/**
	 * 用来存储手机播放历史的属性
	 */
	private Map<String, List<ClassLearnMobile>> leftMap = null;
	/**
	 * Maps each history classId to the yyyy-MM-dd label of its last learn date; initData uses it
	 * to decide which date group each ClassLearnMobile joins.
	 */
	private Map<Integer, String> getDataLeft = null;
	/** 返回按钮 */
	private Button backBtn;
	/** 功能页面标题 */
	private TextView title;
	/** 数据库操作类 */
	private MainDbHelper helper;
	private ViewPager viewPager;
	private MyViewPagerAdapter adapter;
	private Button saveBtn;
	private TextView edit;

	/**
	 * Pages handed to the ViewPager; only view1, which holds the left list, is added, so the pager
	 * reports one page.
	 */
	private List<View> list = null;
	private View rootView;

	ExpandableListView rightListView = null;
	ExpandableListView leftListView = null;

	private View view1;

	private View view2;

	private TextView okTv;
	private TextView cancleTv;
	/**
	 * Confirmation popup inflated from R.layout.popup; both okTv and cancleTv dismiss it after
	 * acting.
	 */
	private PopupWindow window = null;
	private SharedPreferences preferences;
	/**
	 * Preferences file named "delete"; its "title" entry is read only when OK is pressed, to
	 * choose what the confirmation removes.
	 */
	private SharedPreferences delete;
	private ExpAdapterLeft leftAdapter;

	List<String> pNameList = new ArrayList<String>();

	/**
	 * The call order matters: initData reads the history and the collections set up in
	 * findAllViews, and the adapter is created only after leftMap is filled, so the first layout
	 * already sees grouped data.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.play_record);
		findAllViews();
		initListener();
		initData();
		if (lMos != null && titleLeft != null) {
			leftAdapter = new ExpAdapterLeft(titleLeft, leftMap);
			leftListView.setAdapter(leftAdapter);
			leftAdapter.notifyDataSetChanged();
		}

	}

	private void findAllViews() {
		delete = getSharedPreferences("delete", MODE_PRIVATE);
		// 加载弹窗布局
		rootView = this.getLayoutInflater().inflate(R.layout.popup, null);
		okTv = (TextView) rootView.findViewById(R.id.ok);
		cancleTv = (TextView) rootView.findViewById(R.id.cancle);

		// Full width and content height; making it focusable and giving it a non-null background
		// lets a touch outside it or the back key dismiss it.
		window = new PopupWindow(rootView,
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		window.setFocusable(true);
		window.setBackgroundDrawable(new BitmapDrawable());

		preferences = getSharedPreferences("htwx", MODE_PRIVATE);

		helper = MainDbHelper.getInstance(getApplicationContext());
		// Loaded here, before initData runs, so initData can group it; a null or empty result
		// leads to the "no records" toast.
		history = helper.getHistory();

		backBtn = (Button) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title_name);
		title.setText("播放记录");
		saveBtn = (Button) findViewById(R.id.button1);
		saveBtn.setVisibility(View.GONE);
		edit = (TextView) findViewById(R.id.edit);
		edit.setVisibility(View.GONE);

		viewPager = (ViewPager) findViewById(R.id.vPager);
		list = new ArrayList<View>();

		LayoutInflater inflater = getLayoutInflater();
		view1 = inflater.inflate(R.layout.expandlist, null);
		view2 = inflater.inflate(R.layout.expandlist, null);

		leftListView = (ExpandableListView) view1.findViewById(R.id.list);
		rightListView = (ExpandableListView) view2.findViewById(R.id.list);

		list.add(view1);

		adapter = new MyViewPagerAdapter(list);
		viewPager.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());

		// Created empty here so initData can append to them and the adapter is never handed null
		// collections.
		titleRight = new ArrayList<String>();
		titleLeft = new ArrayList<String>();
		lPcs = new ArrayList<ClassLearnPC>();
		lMos = new ArrayList<ClassLearnMobile>();
		leftMap = new HashMap<String, List<ClassLearnMobile>>();

	}

	/** 添加监听 */
	private void initListener() {
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(this);
		edit.setOnClickListener(this);

		okTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A title containing the hard-coded marker is passed to deleteRecordParent; any
				// other title is removed as a key from leftMap and passed to deleteRecordSon. The
				// adapter is refreshed before the popup closes.
				String title = delete.getString("title", "");
				if (title.contains("2014-")) {
					helper.deleteRecordParent(title);
				} else {
					leftMap.remove(title);
					helper.deleteRecordSon(title);
				}
				leftAdapter.notifyDataSetChanged();
				window.dismiss();
			}
		});

		cancleTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				window.dismiss();
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Only the back button is handled; the edit view is registered as well but falls through
		// to default.
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;


		default:
			break;
		}
	}



	/**
	 * 初始化数据
	 */
	private void initData() {

		// The same formatter produces both the group titles and the getDataLeft values, so the
		// equals test in the grouping loop compares strings of one format.
		getDataLeft = new HashMap<Integer, String>();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

		if (history == null || history.size() == 0) {
			Toast.makeText(getApplicationContext(), "未发现观看记录", Toast.LENGTH_SHORT)
					.show();
		} else {
			// One pass collects distinct date labels in first-seen order, records each classId's
			// label and fetches its ClassLearnMobile. A classId that appears twice keeps the label
			// of its later row in getDataLeft, and its ClassLearnMobile is added to lMos twice.
			for (int i = 0; i < history.size(); i++) {

				if (!(titleLeft.contains(sdf.format(history.get(i)
						.getLastLearnDate())))) {
					titleLeft.add(sdf.format(history.get(i).getLastLearnDate()));
				}
				getDataLeft.put(history.get(i).getClassId(),
						sdf.format(history.get(i).getLastLearnDate()));
				lMos.add(helper
						.getLessonHistoryMobile(history.get(i).getClassId()));
			}

			// 按日期把课程归入对应分组
			for (int i = 0; i < titleLeft.size(); i++) {
				// Example: rows for classIds 7 and 9 on day A and 12 on day B give titleLeft [A,
				// B], with A mapped to [7, 9] and B to [12]. Null lookups are skipped, and a day
				// whose lookups all failed still gets an empty list, so every title has a map
				// entry.
				List<ClassLearnMobile> lm = new ArrayList<ClassLearnMobile>();
				for (int j = 0; j < lMos.size(); j++) {
					if (lMos.get(j) != null
							&& getDataLeft.containsKey(lMos.get(j).getClassId())
							&& getDataLeft.get(lMos.get(j).getClassId()).equals(
									titleLeft.get(i))) {
						lm.add(lMos.get(j));
					}
				}
				leftMap.put(titleLeft.get(i), lm);
			}
		}

		// leftListView comes from findViewById in findAllViews and is null only if the expandlist
		// layout has no R.id.list view.
		if (leftListView != null) {
			leftListView
					.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

						@Override
						public boolean onChildClick(
								ExpandableListView parent,
								View v,
								int groupPosition,
								int childPosition,
								long id) {
							Intent intent = null;
							// A positive category opens TaoCanActivity, and zero or negative opens
							// CommonDetailPlayActivity. Both receive the course title and classId.
							// Returning false leaves the click unconsumed by this listener.
							if (leftAdapter.getChild(groupPosition,
									childPosition).getCategry() > 0) {
								intent = new Intent(PlayRecordActivity.this,
										TaoCanActivity.class);
							} else {
								intent = new Intent(PlayRecordActivity.this,
										CommonDetailPlayActivity.class);
							}

							Bundle bundle = new Bundle();
							bundle.putString("class", "class");
							bundle.putString("title", leftAdapter.getChild(groupPosition, childPosition).getTitleString());
							bundle.putInt("classId", leftAdapter.getChild(groupPosition, childPosition).getClassId());
							intent.putExtras(bundle);
							PlayRecordActivity.this.startActivity(intent);
							return false;
						}
					});
		} else {
			Toast.makeText(getApplicationContext(), "未发现观看记录", Toast.LENGTH_SHORT).show();
		}
	}


	/**
	 * Expandable adapter over ClassLearnPC rows keyed by group title, showing computer viewing
	 * progress; every title in groupList must have an entry in map, or getChildrenCount and
	 * getChild throw.
	 */
	class ExpAdapter extends BaseExpandableListAdapter {
		private List<String> groupList;
		private Map<String, List<ClassLearnPC>> map;

		public ExpAdapter(List<String> groupList,
				Map<String, List<ClassLearnPC>> map) {
			this.groupList = groupList;
			this.map = map;
		}

		@Override
		public int getGroupCount() {
			return groupList.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return map.get(groupList.get(groupPosition)).size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return groupList.get(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return map.get(groupList.get(groupPosition)).get(childPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			// Recycled group rows are reused, and only the title text is rebound.
			if (convertView == null) {
				convertView = LayoutInflater.from(getApplicationContext())
						.inflate(R.layout.group, null);
			}
			TextView tv = (TextView) convertView.findViewById(R.id.title);
			if (groupList != null && groupList.get(groupPosition) != null
					&& tv != null) {
				tv.setText(groupList.get(groupPosition));
			}
			return convertView;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			// The holder caches the three child views on first inflation, so recycled rows skip
			// findViewById.
			ViewHolder vh = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(getApplicationContext())
						.inflate(R.layout.child, null);
				
				vh = new ViewHolder();
				vh.imageView = (ImageView) convertView
						.findViewById(R.id.image);
				vh.title = (TextView) convertView
						.findViewById(R.id.title);
				vh.progress = (TextView) convertView
						.findViewById(R.id.count);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			vh.title.setText(map.get(groupList.get(groupPosition))
					.get(childPosition).getTitleString());
			vh.progress.setText("已在电脑看至"
					+ map.get(groupList.get(groupPosition))
							.get(childPosition).getProgress());
			// vh is assigned twice, so the anonymous callback captures this single-assignment copy
			// instead. A non-null return from loadDrawable is shown at once, and the callback
			// covers images that arrive later.
			ViewHolder loadedHolder = vh;
			Bitmap bitmap = AsyncImageLoader.loadDrawable(map.get(groupList.get(groupPosition))
					.get(childPosition).getClassimgString(),
					new AsyncImageLoader.ImageCallback() {
						@Override
						public void imageLoaded(Bitmap imageDrawable,
								String imageUrl) {
							loadedHolder.imageView
									.setImageBitmap(imageDrawable);
						}
					});
			if (bitmap != null) {
				vh.imageView
						.setImageBitmap(bitmap);
			}
			
			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		boolean isDisplay = false;
	}

	/**
	 * Adapter behind leftListView: groups are date labels from titleLeft, and children are the
	 * ClassLearnMobile lists in leftMap, shown with mobile viewing progress. It holds the
	 * activity's own collections, so changes to leftMap appear after notifyDataSetChanged.
	 */
	class ExpAdapterLeft extends BaseExpandableListAdapter {
		private List<String> groupList;
		private Map<String, List<ClassLearnMobile>> map;

		public ExpAdapterLeft(List<String> groupList,
				Map<String, List<ClassLearnMobile>> map) {
			this.groupList = groupList;
			this.map = map;
		}

		@Override
		public int getGroupCount() {
			return groupList.size();
		}

		public void deleteSon(String title){
			
		}
		@Override
		public int getChildrenCount(int groupPosition) {
			return map.get(groupList.get(groupPosition)).size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return groupList.get(groupPosition);
		}

		/**
		 * Returns the concrete type, so the child-click listener reads category, title and classId
		 * without a cast.
		 */
		@Override
		public ClassLearnMobile getChild(int groupPosition,
				int childPosition) {
			return map.get(groupList.get(groupPosition)).get(childPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public View getGroupView(final int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getApplicationContext())
						.inflate(R.layout.group, null);

			}
			TextView tv = (TextView) convertView.findViewById(R.id.title);
			tv.setText(groupList.get(groupPosition));

			return convertView;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			ViewHolder vh = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(getApplicationContext())
						.inflate(R.layout.child, null);
				
				vh = new ViewHolder();
				vh.imageView = (ImageView) convertView
						.findViewById(R.id.image);
				vh.title = (TextView) convertView
						.findViewById(R.id.title);
				vh.progress = (TextView) convertView
						.findViewById(R.id.count);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			vh.title.setText(map.get(groupList.get(groupPosition))
					.get(childPosition).getTitleString());
			vh.progress.setText("已在手机看至"
					+ map.get(groupList.get(groupPosition))
							.get(childPosition).getLearning());
			ViewHolder loadedHolder = vh;
			final String rowImageUrl = map.get(groupList.get(groupPosition))
					.get(childPosition).getImagString();
			// The row's image view is tagged with its URL so that a late callback can tell whether
			// the recycled row still shows this course. Example: a view bound to U1 is recycled
			// for U2 before U1 loads; the tag is now U2, so the U1 callback is ignored.
			vh.imageView.setTag(rowImageUrl);
			Bitmap bitmap = AsyncImageLoader.loadDrawable(rowImageUrl,
					new AsyncImageLoader.ImageCallback() {
						@Override
						public void imageLoaded(Bitmap imageDrawable,
								String imageUrl) {
							Object shownUrl = loadedHolder.imageView.getTag();
							// The reference test covers both URLs being null, and equals covers
							// distinct but equal strings.
							if (shownUrl == rowImageUrl
									|| (rowImageUrl != null && rowImageUrl.equals(shownUrl))) {
								loadedHolder.imageView
										.setImageBitmap(imageDrawable);
							}
						}
					});
			if (bitmap != null) {
				vh.imageView
						.setImageBitmap(bitmap);
			}
			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

	}

	/**
	 * Holds one child row's views; both adapters use it because both inflate R.layout.child.
	 */
	class ViewHolder {
		private ImageView imageView;
		private TextView title;
		private TextView progress;
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {

		}

	}

	/**
	 * Pages are the views themselves: instantiateItem returns the view as its page key,
	 * isViewFromObject compares by identity, and destroyItem removes that same view.
	 */
	public class MyViewPagerAdapter extends PagerAdapter {

		private List<View> mListViews;

		public MyViewPagerAdapter(List<View> mListViews) {
			this.mListViews = mListViews;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			 container.removeView(mListViews.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(mListViews.get(position), 0);
			return mListViews.get(position);
		}

		@Override
		public int getCount() {
			return mListViews.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
	}

	/**
	 * Ends the analytics page session that onResume opens under the same page name, so the two
	 * stay paired.
	 */
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("PlayRecordActivity");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("PlayRecordActivity"); 
	}
}
