/*
 * Lets the user pick exam types in the left list and regions in the right list, then opens
 * FocusDragActivity with what was picked. Both adapters keep one inflated row per position, and
 * the listeners and goFocus read and change selection directly on those cached rows. A type counts
 * as selected when its vertical_line is INVISIBLE, and a region counts as picked when its add_btn
 * is INVISIBLE. When the user leaves a type, the picked regions go into provinceMap and are stored
 * as a FocusClass in focusList; goFocus does the same for the current type, sends focusList as
 * "data" and clears both.
 */
package com.ht.exam.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.common.DataHelper;
import com.ht.exam.domain.FocusClass;
import com.ht.exam.model.BuyClassCategory;
import com.ht.exam.widget.SideBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 关注页面
 */
@SuppressLint({ "UseSparseArrays", "UseSparseArrays" })
public class FocusActivity extends Activity {
	private SideBar indexBar; // 索引条
	private ListView leftListView;
	private ListView rightListView;
	private JobAdapter jAdapter;
	private ProvinceAdapter pAdapter;
	// Set by goFocus when it saved a non-empty selection. The next type tap clears it instead of
	// adding a FocusClass, because the regions still marked on screen were already sent.
	private boolean flag_isGo = false;
	// Name of the type whose regions are being collected into provinceMap.
	private String categoryString;
	// Region row position to row text for each picked region. It is first created in
	// JobAdapter.getView for row 0, so put calls need that row to have been built.
	private HashMap<Integer, String> provinceMap;
	private ArrayList<BuyClassCategory> gwyArrayList; // 公务员地区列表
	private ArrayList<BuyClassCategory> mtypeList; // 类型列表
	private ArrayList<BuyClassCategory> mprovinceList; // 省份列表
	private ArrayList<BuyClassCategory> zfgjArrayList; // 政法干警地区列表
	private ArrayList<BuyClassCategory> nomalArrayList; // 普通地区列表
	// Most recent entry built; focusList holds the entries built since the last goFocus, which
	// clears it after launching.
	private FocusClass focusClass;
	private ArrayList<FocusClass> focusList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.focus);
		// 设置竖屏显示
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// mtypeList must be loaded before the adapters count rows. Both adapters must exist before
		// layout, because building row 0 of the left list calls pAdapter.setList.
		mtypeList = DataHelper.getTypeList();
		focusList = new ArrayList<FocusClass>();
		initArrayList();
		initFindView();
		initAdapter();
		initsetAdapter();
		initListener();
	}

	// 初始化控件
	protected void initFindView() {
		leftListView = (ListView) findViewById(R.id.left_listView);
		rightListView = (ListView) findViewById(R.id.right_listView);
		indexBar = (SideBar) findViewById(R.id.sideBar_liulan);
	}
	
	// 初始化适配器
	protected void initAdapter() {
		jAdapter = new JobAdapter(this);
		pAdapter = new ProvinceAdapter(this);
	}

	// 设置适配器
	protected void initsetAdapter() {
		indexBar.setListView(rightListView); // 索引条
		leftListView.setAdapter(jAdapter);
		jAdapter.notifyDataSetChanged();
		rightListView.setAdapter(pAdapter);
		pAdapter.notifyDataSetChanged();
	}
	
	// 初始化数据列表
	protected void initArrayList() {
		gwyArrayList = DataHelper.getlist("公务员");
		zfgjArrayList = DataHelper.getlist("政法干警");
		// Region list used for every type position other than 0 and 4.
		nomalArrayList = DataHelper.getlist("");
	}

	protected void initListener() {
		leftListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				// flag still holds the previously tapped type, so pAdapter is first pointed at
				// that type's region list. The row texts read in the loop below then come from the
				// list the user actually picked from.
				if (FocusActivity.this.flag == 0) {
					pAdapter.setList(gwyArrayList);
				} else if (FocusActivity.this.flag == 4) {
					pAdapter.setList(zfgjArrayList);
				} else {
					pAdapter.setList(nomalArrayList);
				}

				// Each picked region is recorded and also unmarked, so the new type's list starts
				// with nothing picked. For example, rows 1 and 3 picked gives provinceMap keys 1
				// and 3.
				for (int i = 0; i < pAdapter.getCount(); i++) {
					View v = pAdapter.getView(i, null, null);
					Button button = (Button) v.findViewById(R.id.add_btn);
					if (button.getVisibility() == View.INVISIBLE) {
						button.setVisibility(View.VISIBLE);
						((View) button.getParent())
								.setBackgroundResource(R.drawable.first_title_tv_item_bg);

						String areaString = ((TextView) ((View) button
								.getParent()).findViewById(R.id.textView1))
								.getText().toString();
						provinceMap.put(i, areaString);

					}
				}
				// From here the tapped type becomes current: its name selects the region list
				// shown on the right.
				flag = position;
				String nameString = mtypeList.get(position)
						.getCategoryString();
				ArrayList<BuyClassCategory> list = DataHelper.getlist(nameString);
				pAdapter.setList(list);
				pAdapter.notifyDataSetChanged();
				View view2 = view.findViewById(R.id.vertical_line); // 获得条的背景
				TextView textView2 = (TextView) view.findViewById(R.id.textView1);
				view2.setVisibility(View.INVISIBLE); // 设置为隐藏
				// 设置按钮的选中样式
				textView2
						.setBackgroundResource(R.drawable.first_title_tv_item_bg);

				// Restores the previously selected type, found by its hidden vertical line, and
				// takes its name as the category for the provinces recorded above (the tapped
				// type's own name when it was the one selected).
				categoryString = textView2.getText().toString();
				for (int i = 0; i < jAdapter.getCount(); i++) {
					// getItemAtPosition returns JobAdapter.getItem, which is the cached row view
					// for that position, so the cast to View holds.
					if (((View) adapterView.getItemAtPosition(i)).findViewById(
							R.id.vertical_line).getVisibility() == View.INVISIBLE
							&& i != position) {
						((View) adapterView.getItemAtPosition(i))
								.findViewById(R.id.vertical_line)
								.setVisibility(View.VISIBLE);
						// 设置按钮的选中样式
						TextView textView1 = ((TextView) ((View) adapterView
								.getItemAtPosition(i)).findViewById(R.id.textView1));
									textView1.setBackgroundResource(R.drawable.first_title_tv_item_bg_press);
							categoryString = ((TextView) ((View) adapterView
									.getItemAtPosition(i))
									.findViewById(R.id.textView1)).getText()
									.toString();
					}
				}

				// Nothing is stored when no region was picked. An example: type 0 with two picked
				// regions, then a tap on type 2, adds one FocusClass named after type 0.
				if (provinceMap.size() > 0) {
					if (FocusActivity.this.flag_isGo == true) {
						FocusActivity.this.flag_isGo = false;
					} else {
						focusClass = new FocusClass();
						focusClass.setCategoryString(categoryString);
						focusClass.setProvinceMap(provinceMap);
						focusList.add(focusClass);
					}
				}

				// A new map is created so that the stored FocusClass keeps its own entries.
				provinceMap = new HashMap<Integer, String>();
			}

		});

		// Tapping a region toggles it: an INVISIBLE add_btn with the pressed background means
		// picked, and a second tap restores it.
		rightListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Button button = (Button) view.findViewById(R.id.add_btn);
				if (button.getVisibility() == View.VISIBLE) {
					button.setVisibility(View.INVISIBLE);
					((View) button.getParent())
							.setBackgroundResource(R.drawable.first_title_tv_item_presse);
				} else if (button.getVisibility() == View.INVISIBLE) {
					button.setVisibility(View.VISIBLE);
					((View) button.getParent())
							.setBackgroundResource(R.drawable.first_title_tv_item_bg);
				}
			}
		});
	}

	// Position of the last tapped type. It starts at 0 to match row 0, which is selected
	// automatically.
	private int flag = 0; // 上次选中的类型位置

	
	// Keeps one view per position in map and ignores convertView, so selection state set on a row
	// stays with its position. getItem returns that same view.
	class JobAdapter extends BaseAdapter {
		/**
		 * Guards the automatic selection of row 0 so it runs only once.
		 */
		private boolean flag = false;
		private Context context;
		HashMap<Integer, View> map = new HashMap<Integer, View>();

		public JobAdapter(Context context) {
			super();
			this.context = context;
		}

		public int getCount() {
			return mtypeList.size();
		}

		public Object getItem(int position) {
			return getView(position, null, null);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			LeftViewHolder holder;
			if (map.get(position) == null) {
				view = LayoutInflater.from(context).inflate(R.layout.left, null);
				holder = new LeftViewHolder();
				holder.textView = (TextView) view.findViewById(R.id.textView1);
				holder.view = view.findViewById(R.id.vertical_line);
				map.put(position, view);
				view.setTag(holder);
			} else {
				view = map.get(position);
				holder = (LeftViewHolder) view.getTag();
			}

			holder.textView.setText(mtypeList.get(position).getCategoryString());

			// On the first build of row 0, this selects that row, loads its regions and creates
			// provinceMap.
			if (position == 0 && !flag) {
				mprovinceList = new ArrayList<BuyClassCategory>();
				provinceMap = new HashMap<Integer, String>();
				View view2 = view.findViewById(R.id.vertical_line); // 获得条的背景
				TextView textView2 = (TextView) view.findViewById(R.id.textView1);
				String str = textView2.getText().toString();
				mprovinceList = DataHelper.getlist(str);
				pAdapter.setList(mprovinceList);
				view2.setVisibility(View.INVISIBLE); // 设置为隐藏
				// 设置按钮的选中样式
				textView2
						.setBackgroundResource(R.drawable.first_title_tv_item_bg);
				flag = true;
			}

			return view;
		}
	}

	class LeftViewHolder {
		View view;
		TextView textView;
	}
	
	// Caches rows by position, not by list. When setList swaps lists, getView refreshes only the
	// text, and each add_btn keeps its picked state for that position.
	class ProvinceAdapter extends BaseAdapter implements SectionIndexer {
		HashMap<Integer, View> map = new HashMap<Integer, View>();
		private ArrayList<BuyClassCategory> list;
		private Context context;

		public ProvinceAdapter(Context context) {
			super();
			this.context = context;
			list = new ArrayList<BuyClassCategory>();
		}

		/**
		 * Only the reference is replaced; callers call notifyDataSetChanged themselves.
		 */
		public void setList(ArrayList<BuyClassCategory> list) {
			this.list = list;
		}

		public int getCount() {
			return list.size();
		}

		public Object getItem(int position) {
			return getView(position, null, null);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			RightViewHolder holder;
			if (map.get(position) == null) {
				view = LayoutInflater.from(context)
						.inflate(R.layout.right, null);
				holder = new RightViewHolder();
				holder.textView = (TextView) view.findViewById(R.id.textView1);
				holder.button = (Button) view.findViewById(R.id.add_btn);
				map.put(position, view);
				view.setTag(holder);
			} else {
				view = map.get(position);
				holder = (RightViewHolder) view.getTag();
			}

			holder.textView.setText(list.get(position).getCategoryString());

			return view;
		}

			/**
			 * '!' maps to the top. Otherwise this returns the first item whose letter string,
			 * uppercased, starts with section, and -1 when nothing matches. Every letter string
			 * must be non-empty, or charAt(0) throws.
			 */
			public int getPositionForSection(int section) {
				// '!' 对应列表顶部
				if (section == '!') {
					return 0;
				}
				for (int i = 0; i < getCount(); i++) {
					BuyClassCategory mContent = list.get(i);
					String str = mContent.getNextOrLetterString();
					char firstChar = str.toUpperCase().charAt(0);

					if (firstChar == section) {
						return i;
					}
				}
				return -1;
			}

		public int getSectionForPosition(int position) {

			return 0;
		}

		public Object[] getSections() {
			return null;
		}
	}

	class RightViewHolder {
		Button button;
		TextView textView;
	}

	/**
	 * 返回
	 * 
	 * @param view
	 */
	public void goBack(View view) {
		finish();
	}

	/**
	 * 进入关注管理
	 */
	public void goFocus(View view) {

		// The selected type is found by its hidden vertical line; if several rows match, the last
		// one wins.
		for (int i = 0; i < jAdapter.getCount(); i++) {
			View v = jAdapter.getView(i, null, null);
			View view2 = v.findViewById(R.id.vertical_line); // 获得条的背景
			if (view2.getVisibility() == View.INVISIBLE) {
				TextView textView2 = (TextView) jAdapter.getView(i, null, null)
						.findViewById(R.id.textView1);
				categoryString = textView2.getText().toString();
			}
		}

		// Picked regions are collected here without being unmarked. They stay shown, which is why
		// flag_isGo is set below.
		for (int i = 0; i < pAdapter.getCount(); i++) {
			View v = pAdapter.getView(i, null, null);
			Button button = (Button) v.findViewById(R.id.add_btn);
			if (button.getVisibility() == View.INVISIBLE) {
				String areaString = ((TextView) pAdapter.getView(i, null, null)
						.findViewById(R.id.textView1)).getText().toString();
				provinceMap.put(i, areaString);
			}
		}

		// Stores the current type's picks only if there are any.
		if (provinceMap.size() > 0) {
			focusClass = new FocusClass();
			focusClass.setCategoryString(categoryString);
			focusClass.setProvinceMap(provinceMap);
			focusList.add(focusClass);
		}
		Intent intent = new Intent(FocusActivity.this,
				FocusDragActivity.class);
		// Each non-null region name puts focusList as the "data" extra, which FocusDragActivity
		// reads back with getSerializableExtra. A null name empties focusList instead.
		if (focusList != null && focusList.size() > 0) {
			
			for (int i = 0; i < focusList.size(); i++) {
				
				Map<Integer, String> map = focusList.get(i).getProvinceMap();
				Iterator<Map.Entry<Integer, String>> iterator = map.entrySet()
						.iterator();
				while (iterator.hasNext()) { // 遍历关注地区，设置
					Map.Entry<Integer, String> e = iterator.next();
					if (e.getValue() != null) {
						Log.i("---------", e.getValue());
						intent.putExtra("data", focusList);
					} else {
						focusList.clear();
					}
				}
			}
		}
		// This is evaluated before provinceMap is cleared, so it reflects whether the current type
		// had picks.
		flag_isGo = provinceMap.size() > 0;
		startActivity(intent);
		// Both collections are cleared so that the next round of picks starts empty.
		focusList.clear();
		provinceMap.clear();
	}
}
