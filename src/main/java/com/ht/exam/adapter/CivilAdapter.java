/*
 * Binds category rows of AllCourseView into the filter layout, showing the row at sumId as
 * selected. Tapping a row posts what 224 with its position in arg1. It then calls the
 * ZeroLessonActivity with getPublicId(id), followed by getCivilTypeName with the constructor's
 * num, the id and the shown title. The context must be a ZeroLessonActivity, since the constructor
 * casts it. The two-argument notifyDataSetChanged replaces both the list and the selected position
 * before redrawing.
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
import com.ht.exam.widget.AllCourseView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CivilAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater mInflater;
	private List<AllCourseView> mCivilList;
	private Map<String, View> map = new HashMap<String, View>();
	private int sumId = 0;
	/**
	 * Passed unchanged to getCivilTypeName on every click, whichever row was tapped.
	 */
	private int num;
	private ZeroLessonActivity mZeroLessonActivity;
	private Handler mHandler;

	@SuppressWarnings("unused")
	public CivilAdapter(Context context2, List<AllCourseView> CivilList, int num, int sumId, Handler msgHandler) {
		this.context = context2;
		this.mCivilList = CivilList;
		this.num = num;
		this.sumId = sumId;
		this.mHandler = msgHandler;
		mInflater = LayoutInflater.from(context2);
		mZeroLessonActivity = (ZeroLessonActivity) context2;
	}

	public void setData(List<AllCourseView> data) {
		this.mCivilList = data;
	}

	@Override
	public int getCount() {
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

	@SuppressWarnings("unused")
	@Override
	public View getView(final int location, View view, ViewGroup arg2) {
		ViewHolder holder;
		final AllCourseView mAllCourseView = mCivilList.get(location);
		if (view == null) {
			view = mInflater.inflate(R.layout.filter, null);
			holder = new ViewHolder();

			holder.mTitle = (TextView) view.findViewById(R.id.movie_text);
			holder.image = (ImageView) view.findViewById(R.id.filter_image);
			holder.rem = (RelativeLayout) view.findViewById(R.id.filter_re);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		holder.mTitle.setText(mAllCourseView.getName());
		final String civilId =mAllCourseView.getId();
		// Each bind sets the selection state both ways so recycled rows do not keep a stale mark;
		// with sumId 2, for example, only position 2 is selected.
		if (location==sumId) {
			holder.image.setSelected(true);
		}else {
			holder.image.setSelected(false);
		}
		
		OnClickListener(civilId, holder.mTitle, holder.rem,location);
		return view;
	}

	public void OnClickListener(final String civilId, final TextView mTitle, final RelativeLayout rem,final int location) {
		rem.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				Message msg=new Message();
				msg.what=224;
				msg.arg1=location;
				mHandler.sendMessage(msg);
				// getPublicId runs before getCivilTypeName, after the 224 message is queued.
				mZeroLessonActivity.getPublicId(civilId);
				mZeroLessonActivity.getCivilTypeName(num,civilId,mTitle.getText().toString());
			}
		});
	}

	/**
	 * Use this instead of setData to move the selection as well; setData changes only the list and
	 * does not redraw.
	 */
	public void notifyDataSetChanged(List<AllCourseView> mCivilList, int sumId) {
		this.mCivilList = mCivilList;
		this.sumId = sumId;
		super.notifyDataSetChanged();
	}

	class ViewHolder {
		private RelativeLayout rem;
		private TextView mTitle;
		private ImageView image;
	}

	
}
