/*
 * Binds the classes of one package to pactclass_list_item rows showing title, teacher and lesson
 * count. The study icon opens ClassDetailActivity with the class id and title, the package id
 * given to the constructor, and the package title read from the hosting activity's intent. The
 * context must therefore be an Activity.
 */
package com.ht.exam.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.activity.ClassDetailActivity;
import com.ht.exam.db.MainDbHelper;
import com.ht.exam.model.PactClassDetail;

import java.util.List;

public class PactClassAdapter extends BaseAdapter
{

	LayoutInflater inflater;
	private List<PactClassDetail> pactClassDetailList;
	private Context context;
	/**
	 * The same package id is sent for every row's detail screen.
	 */
	private int superClassId;
	private MainDbHelper helper;

	public List<PactClassDetail> getPactClassDetailList()
	{
		return pactClassDetailList;
	}

	public void setPactClassDetailList(List<PactClassDetail> pactClassDetailList)
	{
		this.pactClassDetailList = pactClassDetailList;
	}

	public PactClassAdapter(Context context,
			List<PactClassDetail> pactClassDetailList, int superClassId)
	{
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.pactClassDetailList = pactClassDetailList;
		this.helper = MainDbHelper.getInstance(context);
		this.superClassId = superClassId;
	}

	private class ViewHolder
	{
		public TextView title;
		public TextView teacher;
		public RelativeLayout mLayout;
		public TextView duration;
		public ImageView study;
	}

	@Override
	public int getCount()
	{
		if (pactClassDetailList == null)
		{
			return 0;
		} else
		{
			return pactClassDetailList.size();
		}

	}

	@Override
	public Object getItem(int position)
	{
		// Returns null when no list is set, matching getCount's 0.
		if (pactClassDetailList == null)
		{
			return null;
		} else
		{
			return pactClassDetailList.get(position);
		}

	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		// With no list set, the given convertView is returned unchanged, which may be null.
		if (pactClassDetailList != null)
		{
			if (convertView == null || convertView.getTag() == null)
			{
				convertView = inflater
						.inflate(R.layout.pactclass_list_item, null);

				holder = new ViewHolder();
				holder.title = (TextView) convertView.findViewById(R.id.title);
				holder.teacher = (TextView) convertView
						.findViewById(R.id.teacher);
				holder.duration = (TextView) convertView
						.findViewById(R.id.duration);
				holder.mLayout = (RelativeLayout) convertView
						.findViewById(R.id.item1);
				holder.study = (ImageView) convertView.findViewById(R.id.study);
				convertView.setTag(holder);
			} else
			{
				holder = (ViewHolder) convertView.getTag();

			}

			// Captured as final so the click handler uses the item bound to this row, not one
			// looked up by position at click time.
			final PactClassDetail pactClassDetail = pactClassDetailList
					.get(position);

			holder.title.setText(pactClassDetail.getClassTitle());
			holder.teacher.setText(pactClassDetail.getTeacher());
			holder.duration.setText(pactClassDetail.getTimeLength() + "课时");
			// Odd rows use bg_list1 and even rows bg_list2, as in the other list adapters.
			if (position % 2 != 0)
			{
				holder.mLayout.setBackgroundColor(context.getResources()
						.getColor(R.color.bg_list1));
			} else
			{
				holder.mLayout.setBackgroundColor(context.getResources()
						.getColor(R.color.bg_list2));
			}
			holder.study.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View arg0)
				{
					// Sends the class and its package, whose title the package screen was opened with.
					Intent intent = new Intent(context, ClassDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("classId", pactClassDetail.getClassId());
					bundle.putString("title", pactClassDetail.getClassTitle());
					bundle.putInt("superClassId", superClassId);
					// Casting to Activity throws ClassCastException for any other context; the
					// title is null if the host intent has no "title" extra.
					bundle.putString("superClassTitle", ((Activity) context).getIntent().getStringExtra("title"));
					intent.putExtras(bundle);
					context.startActivity(intent);
				}
			});
		}
		return convertView;
	}


}
