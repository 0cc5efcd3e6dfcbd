/*
 * Shows FreeZhaoKaoDetail entries as rows with a title, a heat count and a relative publish time,
 * recycling rows through a ViewHolder kept in each row's tag. Each bind sets a click listener on
 * the row's container that passes the item to ZiLiaoActivity.click. The Context given to the
 * constructor must therefore be a ZiLiaoActivity, or the click throws ClassCastException.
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
import com.ht.exam.activity.ZiLiaoActivity;
import com.ht.exam.model.FreeZhaoKaoDetail;
import com.ht.exam.util.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HotCommonListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private Context mContext;
	private List<FreeZhaoKaoDetail> datas = new ArrayList<FreeZhaoKaoDetail>();

	public HotCommonListAdapter(Context context, List<FreeZhaoKaoDetail> list) {
		mContext = context;
		datas = list;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public FreeZhaoKaoDetail getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 FreeZhaoKaoDetail mFreeZhaoKaoDetail = datas.get(position);
		final ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.freezhaokao_list_item,
					parent, false);
			holder = new ViewHolder();
			holder.mTitle = (TextView) convertView.findViewById(R.id.zhaokao_title);
			holder.mTime = (TextView) convertView.findViewById(R.id.time);
			holder.mClick = (TextView) convertView.findViewById(R.id.click);
			holder.mZhaoKaoRl = (RelativeLayout) convertView.findViewById(R.id.zhaokao_rl);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.mTitle.setText(mFreeZhaoKaoDetail.getTitle());
		holder.mClick.setText("热度:"+mFreeZhaoKaoDetail.getClick());
		// getPubdate holds seconds; multiplying by 1000 gives the milliseconds Date expects, so
		// 1500000000 becomes 1500000000000.
		Long pudDateLong = new Long(mFreeZhaoKaoDetail.getPubdate());
		Date dt = new Date(pudDateLong*1000L);
		holder.mTime.setText(Utils.getLastPublishTime(dt));
		
		// Setting the listener on every bind replaces the one a recycled row held, so a click
		// reports the item now shown.
		OnClickListener(holder.mZhaoKaoRl,mFreeZhaoKaoDetail);
	              
		
		
		return convertView;
	}
	
	
	/**
	 * 条目点击事件
	 */
	public void OnClickListener(RelativeLayout mZhaoKaoRl,final FreeZhaoKaoDetail mFreeLinePlayDetail) {
		mZhaoKaoRl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((ZiLiaoActivity)mContext).click(mFreeLinePlayDetail);
			}
		});
	}

	public void notifyDataSetChanged(List<FreeZhaoKaoDetail> list) {
		// Swaps the list and refreshes in one step. The list must not be null, because getCount
		// reads its size.
		datas = list;
		super.notifyDataSetChanged();
	};

	public List<FreeZhaoKaoDetail> getDatas() {
		// Never returns null; callers get an empty list in place of a null one.
		return null == datas ? new ArrayList<FreeZhaoKaoDetail>() : datas;
	}

	class ViewHolder {
		public TextView mClick;
		public TextView mTime;
		public TextView mTitle;
		public RelativeLayout mZhaoKaoRl;
	}
}
