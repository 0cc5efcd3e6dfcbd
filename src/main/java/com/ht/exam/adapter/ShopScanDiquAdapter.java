/*
 * Lists areas with a letter header on the first row of each run of equal letters. It also maps a
 * letter from a side index to the first row carrying that letter. The list must already be ordered
 * by letter for each group to stay together.
 */
package com.ht.exam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.model.BuyClassCategory;

import java.util.ArrayList;

/**
 * 地区列表: area names grouped by their letter; the letter heads the first area of each group.
 * The SideBar beside the list jumps to a letter through getPositionForSection.
 */
public class ShopScanDiquAdapter extends BaseAdapter implements SectionIndexer {
	private Context mContext;
	/**
	 * getCount and getItem use it without a null check.
	 */
	private ArrayList<BuyClassCategory> mList;

	public ShopScanDiquAdapter(Context context, ArrayList<BuyClassCategory> list) {
		this.mContext = context;
		this.mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null || convertView.getTag() == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.shop_scan_diqu_item, null);
			holder = new ViewHolder();
			holder.letter = (TextView) convertView
					.findViewById(R.id.shop_scan_diqu_letter);
			holder.name = (TextView) convertView
					.findViewById(R.id.shop_scan_diqu_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// For letters A, A, B the header shows on rows 0 and 2 only. The comparison with the
		// previous row is case-sensitive.
		String letter = mList.get(position).getNextOrLetterString();
		// 每组第一个显示字母
		if (position == 0
				|| !letter.equals(mList.get(position - 1).getNextOrLetterString())) {
			holder.letter.setVisibility(View.VISIBLE);
			holder.letter.setText(letter);
		} else {
			// Hidden explicitly so a recycled row that was a group head does not keep its letter.
			holder.letter.setVisibility(View.GONE);
		}
		holder.name.setText(mList.get(position).getCategoryString());
		return convertView;
	}

	class ViewHolder {
		public TextView letter;// 字母
		public TextView name;// 地区名称
	}

	/**
	 * The first area whose letter is the section character, or -1.
	 */
	@Override
	public int getPositionForSection(int section) {
		// '!' 对应列表顶部
		if (section == '!') {
			return 0;
		}
		// Compares the upper-cased first character with section as a char code, and the first
		// match wins. For example, an area letter b matches section 'B' (66).
		for (int i = 0; i < getCount(); i++) {
			char firstChar = mList.get(i).getNextOrLetterString().toUpperCase()
					.charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		// Returned when no area starts with that letter.
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		return 0;
	}

	@Override
	public Object[] getSections() {
		return null;
	}
}
