/*
 * Shows one filter row per teacher from a TeacherView list and marks the row whose position equals
 * sumId as selected. The context must be a TenPriceShopActivity, because the constructor casts it
 * and every row click calls back into it. A click first queues a message on the supplied handler,
 * with what 222 and the row position in arg1. It then asks the activity to load that teacher's
 * items by name and runs the activity's setShaiXuan step. setData and notifyDataSetChanged both
 * swap the list reference, but only notifyDataSetChanged redraws the list.
 */
package com.ht.exam.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.activity.TenPriceShopActivity;
import com.ht.exam.widget.TeacherView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 根据老师筛选.
 */
public class TenTeacherAdapter extends BaseAdapter {

	/**
	 * May be null, and getCount then reports zero rows; getItem and getView index it directly, so
	 * they need a non-null list.
	 */
	private List<TeacherView> mTeacherLists;

	private TenPriceShopActivity mTenPriceShopActivity;
	private LayoutInflater mInflater;
	private Handler mHander;
	/**
	 * Position of the highlighted row, set only by the constructor; a value outside the list, such
	 * as -1, highlights nothing.
	 */
	private int sumId;
	private Context context;
	private Map<String, View> map = new HashMap<String, View>();
	public TenTeacherAdapter(Context context, List<TeacherView> mTList, int sumId, Handler handler) {
		this.context = context;
		this.mTeacherLists = mTList;
		// Throws ClassCastException when the context is not a TenPriceShopActivity.
		this.mTenPriceShopActivity = (TenPriceShopActivity) context;
		this.mInflater = LayoutInflater.from(context);
		this.mHander = handler;
		this.sumId = sumId;
	}
	public void setData(List<TeacherView> list) {
		this.mTeacherLists = list;
	}

	@Override
	public int getCount() {
		return mTeacherLists == null ? 0 : mTeacherLists.size();
	}

	@Override
	public TeacherView getItem(int position) {
		return mTeacherLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int location, View convertView, ViewGroup arg2) {
		final TeacherView mTeacherView = mTeacherLists.get(location);
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.filter, null);
			holder = new ViewHolder();
			holder.mTitle = (TextView) convertView.findViewById(R.id.movie_text);
			holder.image = (ImageView) convertView.findViewById(R.id.filter_image);
			holder.rem = (RelativeLayout) convertView.findViewById(R.id.filter_re);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.mTitle.setText(mTeacherView.getTeacherName());
		// The listener is reattached on every bind, because a recycled row would otherwise still
		// report the previous row's name and position.
		OnClickListener(holder.rem, mTeacherView.getTeacherName(), location);
		// For example, with sumId 2 only the third row's image is selected, and the else branch
		// clears a reused row that was showing it.
		if (location == sumId) {
			holder.image.setSelected(true);
		} else {
			holder.image.setSelected(false);
		}
		return convertView;
	}

	public void OnClickListener(RelativeLayout rem, final String name, final int location) {
		rem.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The message is only queued on the handler, so the handler's work runs later,
				// while the two activity calls below run now.
				Message msg = new Message();
				msg.what = 222;
				msg.arg1 = location;
				mHander.sendMessage(msg);
				mTenPriceShopActivity.getTeachers(name);
				mTenPriceShopActivity.setShaiXuan();
			}
		});
	}


	/**
	 * Stores list1 itself as the new data and redraws, unlike setData, which needs a separate
	 * refresh.
	 */
	public void notifyDataSetChanged(List<TeacherView> list1) {
		mTeacherLists = list1;
		super.notifyDataSetChanged();
	}

	class ViewHolder {
		private TextView mTitle;
		private ImageView image;
		private RelativeLayout rem;
	}

}
