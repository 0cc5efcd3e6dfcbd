/*
 * Binds filter option rows, each an AllCourseView, into the filter layout and marks the row at
 * position sumId as selected through its image state. Tapping a row posts what 227 with the row
 * position in arg1 to the Handler. It then calls getALLTypeName on the ZeroLessonActivity with the
 * item's num, id and displayed title. The constructor casts the context, so it must be a
 * ZeroLessonActivity or construction throws ClassCastException.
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
import com.ht.exam.activity.ZeroLessonActivity;
import com.ht.exam.widget.AllCourseView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllCivilAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater mInflater;
	private List<AllCourseView> mAllList;
	private Map<String, View> map = new HashMap<String, View>();
	/**
	 * Position of the selected row, fixed at construction; neither setData nor
	 * notifyDataSetChanged here changes it.
	 */
	private int sumId = 0;
	private ZeroLessonActivity mZeroLessonActivity;
	private Handler mHander;

	@SuppressWarnings("unused")
	public AllCivilAdapter(Context context2, List<AllCourseView> CivilList, int sumId, Handler hander) {
		this.context = context2;
		this.mAllList = CivilList;
		this.sumId = sumId;
		this.mHander = hander;
		mInflater = LayoutInflater.from(context2);
		mZeroLessonActivity = (ZeroLessonActivity) context2;
	}

	
	/**
	 * Only swaps the list; the view refreshes once notifyDataSetChanged is called.
	 */
	public void setData(List<AllCourseView> data) {
		this.mAllList = data;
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
	@SuppressWarnings("unused")
	@Override
	public View getView(final int location, View view, ViewGroup arg2) {
		ViewHolder holder;
		final AllCourseView mAllCourseView = mAllList.get(location);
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
		final String publicId =mAllCourseView.getId();
		// Selection is reset on every bind, so a recycled row that was selected earlier is cleared
		// unless it now sits at sumId.
		if (location==sumId) {
			holder.image.setSelected(true);
		}else {
			holder.image.setSelected(false);
		}
		// A fresh listener is set on each bind so a recycled row reports its current position and
		// item, not those of its earlier binding.
		OnClickListener(publicId, holder.mTitle, holder.rem, mAllList.get(location).getNum(),location);
		return view;
	}

	public void OnClickListener(final String publicId, final TextView mTitle, final RelativeLayout rem,
			final String num, final int location) {
		rem.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				Message msg=new Message();
				msg.what=227;
				msg.arg1=location;
				mHander.sendMessage(msg);
				mZeroLessonActivity.getALLTypeName(num,publicId,mTitle.getText().toString());

			}
		});
	}

	public void notifyDataSetChanged(List<AllCourseView> mAllList) {
		this.mAllList = mAllList;
		super.notifyDataSetChanged();
	}

	class ViewHolder {
		private RelativeLayout rem;
		private TextView mTitle;
		private ImageView image;
	}

	
}
