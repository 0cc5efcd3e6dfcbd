/*
 * Binds AllCourseView items to filter rows for a ShopListClassActivity, showing each name and
 * selecting the image on the row at selectedPosition. A tap queues a Message with what 223 and the
 * row index in arg1 on the supplied Handler, and does nothing else. The highlight moves when the
 * caller passes a new list and index to notifyDataSetChanged(List, int), whereas setData only
 * replaces the list reference without redrawing.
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

import com.app.shop.ShopListClassActivity;
import com.ht.exam.R;
import com.ht.exam.widget.AllCourseView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TenPriceAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<AllCourseView> mAllList;
	private ShopListClassActivity mTenPriceShopActivity;
	private Context context;
	private Handler mHander;
	private Map<String, View> map = new HashMap<String, View>();
	/**
	 * Row index to highlight, taken from sumId in the constructor and replaced by
	 * notifyDataSetChanged(List, int).
	 */
	private int selectedPosition = 0;

	public TenPriceAdapter(Context context, List<AllCourseView> list,int sumId,Handler mHander) {
		this.context = context;
		this.mAllList = list;
		this.selectedPosition=sumId;
		this.mHander=mHander;
		this.mInflater = LayoutInflater.from(context);
		// Throws ClassCastException unless the context is a ShopListClassActivity.
		this.mTenPriceShopActivity = (ShopListClassActivity) context;
	}

	public void setData(List<AllCourseView> list) {
		// No observers are notified, so the rows on screen change only after a later notify call.
		mAllList = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so getCount never dereferences it.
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
			holder.image=(ImageView) convertView.findViewById(R.id.filter_image);
			holder.rem=(RelativeLayout) convertView.findViewById(R.id.filter_re);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.mTitle.setText(mAllCourseView.getName());
		final String publicId = mAllCourseView.getId();
		// The listener is rebound each time so that a recycled row reports the position it now
		// shows.
		OnClickListener(publicId,holder.rem,location);
		// Both branches set the state so a recycled view sheds an old highlight; with
		// selectedPosition 3, only the fourth row shows selected.
		if (location == selectedPosition) {
			holder.image.setSelected(true);
		} else {
			holder.image.setSelected(false);
		}
		return convertView;
	}
	 class ViewHolder {
			private TextView mTitle;
			private ImageView image;
			private RelativeLayout rem;
		}
	 /**
	  * The mTitle parameter is the row's RelativeLayout container, making the whole row the tap
	  * target.
	  */
	 public void OnClickListener(final String  publicId,final RelativeLayout mTitle,final int location){
		 mTitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new Message is built per tap and queued by sendMessage, so handling happens
				// after onClick returns.
				Message msg = new Message();
				msg.what = 223;
				msg.arg1 = location;
				mHander.sendMessage(msg);
			}
		});
	 }
	 /**
	  * Replaces the list and the highlight index before observers are told, so the redraw reflects
	  * both.
	  */
	 public void notifyDataSetChanged(List<AllCourseView> list1,int sumId) {
			mAllList = list1;
			this.selectedPosition=sumId;
			super.notifyDataSetChanged();
		}
}
