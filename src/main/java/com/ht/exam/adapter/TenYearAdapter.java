/*
 * Lists year filter entries from an AllCourseView list and highlights the row at selectedPosition.
 * The context must be a TenPriceShopActivity. Each row click queues a message with what 225 and
 * the row position on the supplied handler. It then asks the activity to filter by the entry's id
 * and runs the activity's setShaiXuan step. notifyDataSetChanged with a list and a position
 * replaces both the data and the highlighted row before it redraws, while setData changes only the
 * list and redraws nothing.
 */
package com.ht.exam.adapter;

import android.annotation.SuppressLint;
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
import com.ht.exam.widget.AllCourseView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 根据年筛选
 */
public class TenYearAdapter extends BaseAdapter {

	/**
	 * Null gives a count of zero, but getItem and getView index it without a check.
	 */
	private List<AllCourseView> mAllList;

	private TenPriceShopActivity mTenPriceShopActivity;
	private LayoutInflater mInflater;
	private Context context;
	private Handler mHander;
	private Map<String, View> map = new HashMap<String, View>();
	/**
	 * The 0 here never takes effect, because the constructor overwrites it with sumId.
	 */
	private int selectedPosition = 0;
	public TenYearAdapter(Context context, List<AllCourseView> list, int sumId, Handler handler) {
		this.context = context;
		this.mAllList = list;		
		this.selectedPosition = sumId;
		this.mHander = handler;
		this.mInflater = LayoutInflater.from(context);
		// Any other context type fails here with ClassCastException.
		this.mTenPriceShopActivity = (TenPriceShopActivity) context;
	}
	public void setData(List<AllCourseView> list) {
		this.mAllList = list;
	}

	@Override
	public int getCount() {
		return mAllList == null ? 0 : mAllList.size();
	}

	@Override
	public AllCourseView getItem(int position) {
		return mAllList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(final int location, View convertView, ViewGroup arg2) {
		final AllCourseView mAllCourseView = mAllList.get(location);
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
		holder.mTitle.setText(mAllCourseView.getName());
		// The click passes this id, not the displayed name, to the activity.
		final String publicId = mAllCourseView.getId();
		// The listener is rebound on every call so that a recycled row cannot report the old row's
		// id and position.
		OnClickListener(publicId, holder.rem, location);
		// Only the row at selectedPosition is selected. The else clears state left on a recycled row.
		if (location == selectedPosition) {
			holder.image.setSelected(true);
		}else {
			holder.image.setSelected(false);
		}
		
		return convertView;
	}

	/**
	 * Despite the parameter name, this receives the row's RelativeLayout container, so the whole
	 * row takes the click.
	 */
	public void OnClickListener(final String publicId, RelativeLayout mTitle, final int location) {
		mTitle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Message msg = new Message();
				msg.what = 225;
				msg.arg1 = location;
				mHander.sendMessage(msg);
				mTenPriceShopActivity.getYear(publicId);
				mTenPriceShopActivity.setShaiXuan();
			}
		});
	}


	/**
	 * For example, passing a new list with sumId 3 highlights the fourth row after the redraw.
	 */
	public void notifyDataSetChanged(List<AllCourseView> list1, int sumId) {
		mAllList = list1;
		selectedPosition = sumId;
		super.notifyDataSetChanged();
	}

	class ViewHolder {
		private TextView mTitle;
		private ImageView image;
		private RelativeLayout rem;
	}

}
