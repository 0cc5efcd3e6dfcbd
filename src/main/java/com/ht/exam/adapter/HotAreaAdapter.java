/*
 * Lists provinces for a region filter and lets the user pick one. The selected row index is kept
 * through Preference.getSelectNum and setSelectNum, so getView colours that row red on the pressed
 * background and all other rows in the normal style. A click restyles the visible rows, saves the
 * province id, name and row index, and finishes the activity passed in.
 */
package com.ht.exam.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.model.HotAreaDetail;
import com.ht.exam.util.Preference;

import java.util.ArrayList;
import java.util.List;

public class HotAreaAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private Context mContext;
	private List<HotAreaDetail> datas = new ArrayList<HotAreaDetail>();
	private Activity myActivity;

	public HotAreaAdapter(Context context, List<HotAreaDetail> mHotAreaDetails,Activity myActivity) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		datas = mHotAreaDetails;
		this.myActivity = myActivity;
	}

	public void setData(List<HotAreaDetail> list) {
		// Replaces the list without notifying, so call notifyDataSetChanged afterwards, or use
		// notifyDataSetChanged(List), which does both.
		datas = list;
	}

	@Override
	public int getCount() {
		return (datas != null && !datas.isEmpty()) ? datas.size() : 0;
	}

	@Override
	public HotAreaDetail getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {
		final HotAreaDetail hotAreaDetail = datas.get(position);
		final ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.hot_filter_area_item,
					parent, false);
			holder = new ViewHolder();
			holder.mTitle = (TextView) convertView.findViewById(R.id.name);
			holder.mBroadRl = (RelativeLayout) convertView
					.findViewById(R.id.broad_rl);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Selection is stored as a row position, so it refers to a different province if the list
		// order changes.
		if(Preference.getSelectNum(mContext)==position){
			holder.mTitle.setTextColor(mContext.getResources().getColor(R.color.red));
			holder.mBroadRl.setBackgroundResource(R.drawable.hot_area_pressed);
		} else {
			holder.mTitle.setTextColor(mContext.getResources().getColor(R.color.shop));
			holder.mBroadRl.setBackgroundResource(R.drawable.hot_area_normal);
		}
		holder.mTitle.setText(hotAreaDetail.getProvinceName());
		// Final alias that lets the click listener compare each visible child's tag with this
		// row's holder.
		final ViewHolder viewHolder = holder;
		holder.mBroadRl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The clicked row is the visible child whose tag is this row's holder.
				for (int i = 0; i < parent.getChildCount(); i++) {
					View v1 = parent.getChildAt(i);
					if (v1.getTag() == viewHolder) {
						viewHolder.mTitle.setTextColor(mContext.getResources()
								.getColor(R.color.red));
						v1.setBackgroundResource(R.drawable.hot_area_pressed);
						// position is the value captured when this listener was set, and getView
						// sets a new listener on every bind, so it matches the row now shown.
						Preference.setSelectNum(mContext, position);
					} else {
						((ViewHolder) v1.getTag()).mTitle.setTextColor(mContext.getResources()
								.getColor(R.color.shop));
						v1.setBackgroundResource(R.drawable.hot_area_normal);
					}
				}
				//存储省份id
				String provinceId = hotAreaDetail.getProvinceId();
				Log.e("地区筛选---存储省份id",provinceId);
				Preference.setProvinceId(mContext, provinceId);
				Preference.setProvinceName(mContext, hotAreaDetail.getProvinceName());
				myActivity.finish();
			}
		});
		return convertView;
	}

	public void notifyDataSetChanged(List<HotAreaDetail> list) {
		datas = list;
		super.notifyDataSetChanged();
	};

	class ViewHolder {
		private RelativeLayout mBroadRl;
		private TextView mTitle;
	}
}
