/*
 * Backs the comment list. The first page is set and later pages are appended, and each row shows a
 * comment's user name, time and text through a recycled ViewHolder.
 */
package com.ht.exam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.model.GetCommentDetial;

import java.util.ArrayList;

/**
 * @Description: 评论列表适配器 (user name, time, comment text per row)
 */
public class CommentAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<GetCommentDetial> mList;

	public CommentAdapter(Context mContext) {
		this.mContext = mContext;
	}

	/**
	 * Replaces the list (the first page); the caller sets the adapter afterwards.
	 */
	public void setmList(ArrayList<GetCommentDetial> mList) {
		// This does not notify. Until it is called the list is null and getCount reports 0.
		this.mList = mList;
	}

	/**
	 * Appends a further page and refreshes.
	 */
	public void addList(ArrayList<GetCommentDetial> list) {
		// Adds to the list object given to setmList, so that list must have been set first, and
		// the caller's own list is changed.
		mList.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList != null ? mList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mList != null ? mList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled view without a holder tag is inflated anew, so the cast below only sees views
		// this adapter tagged.
		if (convertView == null || convertView.getTag() == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.comment_item, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The adapter only asks for positions below getCount, so mList is non-null here.
		GetCommentDetial detial = mList.get(position);
		holder.name.setText(detial.getUserName());
		holder.time.setText(detial.getTime());
		holder.content.setText(detial.getComment_content());
		return convertView;
	}

	class ViewHolder {
		public TextView name;// 用户名
		public TextView time;// 时间
		public TextView content;// 评论内容
	}
}
