package com.ht.exam.spiner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.ht.exam.R;

/**
 * Base of the spinner pop-up adapters: one text row (spiner_item_layout) per item.
 */
public abstract class AbstractSpinerAdapter<T> extends BaseAdapter {

	protected Context mContext;
	protected List<T> mObjects = new ArrayList<T>();

	public AbstractSpinerAdapter(Context context) {
		this.mContext = context;
	}

	@Override
	public int getCount() {
		return mObjects.size();
	}

	@Override
	public Object getItem(int pos) {
		return mObjects.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup arg2) {
		TextView textView;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.spiner_item_layout, null);
		}
		textView = (TextView) convertView.findViewById(R.id.textView);
		textView.setText(mObjects.get(pos).toString());
		return convertView;
	}
}
