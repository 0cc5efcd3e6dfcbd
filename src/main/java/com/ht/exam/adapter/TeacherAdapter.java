/*
 * Binds TeacherView items to filter rows showing each teacher's name, marking the image selected
 * on the row at selectedPosition, which takes the sumId given to the constructor. Tapping a row
 * first calls ZeroLessonActivity.getTeacherTypeName with the shown name, then queues a Message
 * with what 222 and the row index in arg1 on the supplied Handler. New lists arrive through
 * setData, which does not refresh the view, or through notifyDataSetChanged(List), which does.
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
import com.ht.exam.activity.ZeroLessonActivity;
import com.ht.exam.widget.TeacherView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeacherAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<TeacherView> mTeacherLists;
	private ZeroLessonActivity mZeroLessonActivity;
	private  Context context;
	private Handler mHander;
	private Map<String, View> map = new HashMap<String, View>();
	/**
	 * Row index compared against each position in getView to decide which image is selected; only
	 * the constructor assigns it.
	 */
	private int selectedPosition = 0;

	public TeacherAdapter(Context context, List<TeacherView> mTList,int sumId,Handler mHander) {
		this.context = context;
		this.mTeacherLists = mTList;
		this.selectedPosition=sumId;
		this.mHander = mHander;
		// Throws ClassCastException unless the context is a ZeroLessonActivity.
		this.mZeroLessonActivity = (ZeroLessonActivity)context;
		this.mInflater = LayoutInflater.from(context);

	}

	public void setData(List<TeacherView> list) {
		// The list is swapped without notifying observers, so the view keeps showing the old rows
		// until a notify call follows.
		mTeacherLists = list;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so the list view asks for no items.
		return mTeacherLists == null ? 0 :mTeacherLists.size()  ;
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
	public View getView(int location, View convertView, ViewGroup arg2) {
		TeacherView mTeacherView = mTeacherLists.get(location);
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
			holder.mTitle.setText(mTeacherView.getTeacherName());
			// The listener is rebound on every call, so a recycled row reports its current
			// position and text.
			OnClickListener(holder.mTitle,holder.rem,location);
		// Both branches write the state so that a recycled row drops another position's highlight;
		// with selectedPosition 0, only the first row is selected.
		if(location==selectedPosition){
			holder.image.setSelected(true);
		}else{
			holder.image.setSelected(false);
		}
		return convertView;
	}
	 class ViewHolder {
			private TextView mTitle;
			private ImageView image;
			private RelativeLayout rem;
		}
	 public void OnClickListener(final TextView  mTitle,RelativeLayout rem,final int location){
		rem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The activity receives the name before the message is queued, which is the
				// reverse of the order PublicAdapter uses.
				mZeroLessonActivity.getTeacherTypeName(mTitle.getText().toString());
				final Message msg = new Message();
				msg.what = 222;
				msg.arg1 = location;
				mHander.sendMessage(msg);
			}
		});
	 }
	 /**
	  * Only the list is replaced. selectedPosition is kept, so the highlight stays on the same index even when
	  * the rows change.
	  */
	 public void notifyDataSetChanged(List<TeacherView> list1) {
			mTeacherLists = list1;
			super.notifyDataSetChanged();
		}
}
