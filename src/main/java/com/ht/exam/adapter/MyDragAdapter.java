package com.ht.exam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ht.exam.R;
import com.ht.exam.holder.MyDragHolder;
import com.ht.exam.widget.DragGridView;

import java.util.List;

/**
 * 关注管理: one cell per focus entry ("省份+类别"). In edit mode every cell shows a delete icon
 * that removes the entry.
 */
public class MyDragAdapter extends BaseAdapter {
	private Context mContext;
	private List<String> list;
	private boolean isEdit = false;// 默认为未编辑模式

	public MyDragAdapter(Context context, List<String> list) {
		this.mContext = context;
		this.list = list;
	}

	/**
	 * The entries in their current order, as saved on leaving.
	 */
	public List<String> returnList() {
		return list;
	}

	/**
	 * Sets the entries and the edit mode, and redraws the grid.
	 */
	public void setData(DragGridView gv, List<String> list, boolean isEdit) {
		this.list = list;
		this.isEdit = isEdit;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		MyDragHolder holder;
		if (convertView == null || convertView.getTag() == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.drag_grid_item, null);
			holder = new MyDragHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (MyDragHolder) convertView.getTag();
		}
		holder.getTitleTv().setText(list.get(position));
		if (isEdit) {
			holder.getDeleteIcon().setVisibility(View.VISIBLE);
			holder.getDeleteIcon().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					list.remove(position);
					notifyDataSetChanged();
				}
			});
		} else {
			holder.getDeleteIcon().setVisibility(View.GONE);
		}
		return convertView;
	}
}
