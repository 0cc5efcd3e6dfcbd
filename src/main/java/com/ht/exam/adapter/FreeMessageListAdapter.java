/*
 * Binds MessageDetail items to rows showing title, intro and time, recycling row views through a
 * ViewHolder kept in each view's tag. Every bind also attaches a click listener to the row's
 * RelativeLayout, which passes the bound item to the hosting FreeMessageActivity.
 * notifyDataSetChanged(List) swaps in a new list rather than appending to the old one.
 */
package com.ht.exam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.activity.FreeMessageActivity;
import com.ht.exam.model.MessageDetail;

import java.util.ArrayList;
import java.util.List;

public class FreeMessageListAdapter extends BaseAdapter {
	private List<MessageDetail> datas = new ArrayList<MessageDetail>();
	private Context mContext;
	private LayoutInflater mInflater;

	public FreeMessageListAdapter(Context context, List<MessageDetail> datas) {
		mContext = context;
		this.datas = datas;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public MessageDetail getItem(int arg0) {
		return datas.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final MessageDetail mMessageDetail = datas.get(position);
		ViewHolder holder;
		// Child views are looked up only when a row is inflated; a recycled row reuses the holder
		// from its tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.freemessage_list_item,parent, false);
			holder = new ViewHolder();
			holder.mTitle = (TextView) convertView.findViewById(R.id.message_title);
			holder.mTime = (TextView) convertView.findViewById(R.id.message_time);
			holder.mDesc = (TextView) convertView.findViewById(R.id.message_desc);
			holder.mMessageRl = (RelativeLayout) convertView.findViewById(R.id.message_rl);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.mTitle.setText(mMessageDetail.getTitle());
		holder.mDesc.setText(mMessageDetail.getIntro());
		holder.mTime.setText(mMessageDetail.getTime());
	
		// The listener is set again on every getView, replacing the one from the row's previous
		// item, so a recycled row reports the item it now shows.
		OnClickListener(holder.mMessageRl,mMessageDetail);
		return convertView;
	}
	
	/**
	 * The context given to the constructor must be a FreeMessageActivity; otherwise the cast
	 * inside onClick throws ClassCastException at click time.
	 */
	public void OnClickListener(RelativeLayout mMessageRl,final MessageDetail mMessageDetail)
	{
		mMessageRl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((FreeMessageActivity)mContext).click(mMessageDetail);
			}
		});
	}
	
	class ViewHolder {
		public TextView mTitle, mTime,mDesc;
		public RelativeLayout mMessageRl;
	}
	
	public void notifyDataSetChanged(List<MessageDetail> list1) {
		// Replaces the list reference outright. A null list here makes getCount throw
		// NullPointerException, while getDatas still returns an empty list.
		datas = list1;
		super.notifyDataSetChanged();
	}

	public List<MessageDetail> getDatas() {
		return datas == null ? new ArrayList<MessageDetail>() : datas;
	}
}
