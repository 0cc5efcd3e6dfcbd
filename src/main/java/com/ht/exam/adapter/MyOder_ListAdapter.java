/*
 * Lists order entries, showing only each entry's product name in a recycled row. The list from the
 * constructor or from notifyDataSetChanged(List) is used directly. It must not be null, because
 * getCount calls size on it.
 */
package com.ht.exam.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.widget.ClassNote;

import java.util.List;

/**
 * 我的订单列表
 * 
 */
public class MyOder_ListAdapter extends BaseAdapter {
	private Context mContext;
	private List<ClassNote> mClassNotes;
	private LayoutInflater mInflater;

	public MyOder_ListAdapter(Context context, List<ClassNote> classNotes) {
		this.mContext = context;
		this.mClassNotes = classNotes;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return mClassNotes.size();
	}

	@Override
	public ClassNote getItem(int position) {
		return mClassNotes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ClassNote classNote = mClassNotes.get(position);
		ViewHolder viewHolder = null;
		// Inflated against parent without attaching; the holder is kept in the tag, so recycled
		// rows skip findViewById.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.myorderlist_list_item,
					parent, false);
			viewHolder = new ViewHolder();
			viewHolder.mTitle = (TextView) convertView.findViewById(R.id.title);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		Log.e("sdsfds", "sdfsdf");
		viewHolder.mTitle.setText(classNote.getProductName());
		return convertView;
	}

	class ViewHolder {
		private TextView mTitle;
	}

	/**
	 * Replaces the list reference and redraws in one call.
	 */
	public void notifyDataSetChanged(List<ClassNote> mList) {
		this.mClassNotes = mList;
		super.notifyDataSetChanged();
	}
}
