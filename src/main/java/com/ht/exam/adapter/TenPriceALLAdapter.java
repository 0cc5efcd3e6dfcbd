/*
 * Binds AllCourseView items to filter rows for a ShopListClassActivity, showing each name, with
 * the image selected on the row at selectedPosition. A tap only queues a Message with what 221 and
 * the row index in arg1 on the supplied Handler; no activity method is called here. The caller
 * moves the highlight by handing a new list and index to notifyDataSetChanged(List, int), while
 * setData changes the list with no refresh.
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

import com.app.shop.ShopListClassActivity;
import com.ht.exam.R;
import com.ht.exam.widget.AllCourseView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TenPriceALLAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<AllCourseView> mCivilList;
	private  Context context;
	private ShopListClassActivity mTenPriceShopActivity;
	private Handler mHander;
	private Map<String, View> map = new HashMap<String, View>();
	/**
	 * Index of the highlighted row, set by the constructor and by notifyDataSetChanged(List, int).
	 */
	private int selectedPosition = 0;

	public TenPriceALLAdapter(Context context,List<AllCourseView> civilList,int sumId,Handler mHander) {
		this.context = context;
		this.mCivilList=civilList;
		this.selectedPosition=sumId;
		this.mHander=mHander;
		this.mInflater = LayoutInflater.from(context);
		// Throws ClassCastException unless the context is a ShopListClassActivity.
		this.mTenPriceShopActivity=(ShopListClassActivity)context;
	}
	public void setData(List<AllCourseView> list) {
		// Only the reference is swapped; observers are not told, so the view is stale until a
		// notify call.
		mCivilList = list;
	}
	@Override
	public int getCount() {
		// A null list yields zero rows, so the list view requests no items.
		return mCivilList == null ? 0 : mCivilList.size();
	}
	@Override
	public AllCourseView getItem(int position) {
		return mCivilList.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(final int location, View convertView, ViewGroup arg2) {
		final AllCourseView mAllCourseView = mCivilList.get(location);
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.filter, null);
			holder = new ViewHolder();
			holder.mTitle=(TextView) convertView.findViewById(R.id.movie_text);
			holder.image=(ImageView) convertView.findViewById(R.id.filter_image);
			holder.rem=(RelativeLayout) convertView.findViewById(R.id.filter_re);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.mTitle.setText(mAllCourseView.getName());
		final String civilId = mAllCourseView.getId();
		// Rebinding each time keeps a recycled row's click tied to the position it currently
		// displays.
		OnClickListener(civilId,holder.rem,location);;
		// Both branches write the selection, since a recycled view may carry an earlier row's
		// state; with selectedPosition 0, only the first row is marked.
		if (location == selectedPosition) {
			holder.image.setSelected(true);
		} else {
			holder.image.setSelected(false);
		}
		return convertView;
	}
	
	 class ViewHolder {
			private TextView  mTitle;
			private ImageView image;
			private RelativeLayout rem;
		}
	 /**
	  * The mTitle parameter is the row's RelativeLayout container, so a tap anywhere on the row
	  * triggers it.
	  */
	 public void OnClickListener(final String civilId, RelativeLayout mTitle,final int location){
		 mTitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A fresh Message is made for each tap; sendMessage queues it, so the Handler
				// processes it after onClick returns.
				Message msg = new Message();
				msg.what = 221;
				msg.arg1 = location;
				mHander.sendMessage(msg);
			}
		});
	 }
	 /**
	  * Updates the list and the highlight index before notifying, so the redraw uses both new
	  * values.
	  */
	 public void notifyDataSetChanged(List<AllCourseView> list1,int sumId) {
			mCivilList = list1;
			this.selectedPosition=sumId;
			super.notifyDataSetChanged();
		}
}
