/*
 * Adapts one of two sources to a list of single-line text rows: raw maps with a "title" key, or
 * ExaminationData objects with a title and an area. The constructor that ran decides the mode,
 * since each method uses the map list when it is non-null and the object list otherwise. getView
 * inflates a fresh row on each call and shortens titles to fit, prefixing the area when one is
 * present.
 */
package com.ht.exam.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.model.ExaminationData;

import java.util.List;
import java.util.Map;

/**
 * 资料里面的适配器和最新资讯的适配器
 * 
 * 
 */
public class ExaminationDataAdapter extends BaseAdapter {
	private Context mcontext;
	private List<Map<String, Object>> list;
	private List<ExaminationData> listObject;

	public ExaminationDataAdapter(Context mcontext,
			List<Map<String, Object>> list) {
		this.mcontext = mcontext;
		this.list = list;
	}
	/**
	 * The icon argument is neither stored nor read.
	 */
	public ExaminationDataAdapter(Context mcontext,
			List<ExaminationData> listObject, String icon) {
		this.mcontext = mcontext;
		this.listObject = listObject;
	}

	@Override
	public int getCount() {
		// Map mode takes priority whenever list is non-null.
		int count;
		if (list != null) {
			count = list.size();
		}else {
			count = listObject.size();
		}
		
		return count;
	}

	@Override
	public Object getItem(int position) {
		Object object;
		if (list != null) {
			object = list.get(position);
		}else {
			object = listObject.get(position);
		}
		
		return object;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final int i = position;
		// A new row is inflated on every call, and convertView is not reused.
		convertView = LayoutInflater.from(mcontext).inflate(
				R.layout.activity_information_item, null);
		if (convertView != null) {
			TextView txt_data = (TextView) convertView
					.findViewById(R.id.txt_information_content);

			if (list != null) {
				String titleStr = list.get(i).get("title").toString();
				String tN = titleStr;
				// Titles longer than 18 characters are cut to their first 19; for example, a
				// 25-character title shows characters 0 to 18.
				if (titleStr.length() > 18) {
					tN = titleStr.substring(0, 19);
				}
				txt_data.setText(tN);
			}else {
				ExaminationData ed = listObject.get(i);
				
				String area = ed.getArea();
				String titleStr = ed.getTitile().toString();
				String tN = titleStr;
				if (titleStr.length() > 18) {
					tN = titleStr.substring(0, 19);
				}
				
				// An area shrinks the title budget: an area longer than 2 characters leaves 16
				// title characters, a shorter one leaves 17, and the text becomes area + " | " +
				// title. For example, area "北京市" with a 20-character title gives "北京市 | " plus 16
				// characters.
				if (area != null) {
					if (area.length() > 2) {
						if (titleStr.length() > 16) {
							tN = titleStr.substring(0, 16);
						}
						tN = area + " | " + tN;
					} else {
						if (titleStr.length() > 17) {
							tN = titleStr.substring(0, 17);
						}
						tN = area + " | " + tN;
					}
				}
				// Object mode always appends "...", even when the title was not shortened; map
				// mode never does.
				txt_data.setText(tN + "..."); 
			}
		}
		return convertView;
	}

}
