/*
 * Binds open-class items to chair_item rows showing title, teacher and duration, and the play icon
 * passes the item's video URL to PlayUtil.play. The list comes from the constructor or setter, and
 * addList appends to it and refreshes.
 */
package com.ht.exam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.model.OpenClassDetail;
import com.ht.exam.util.PlayUtil;

import java.util.ArrayList;
import java.util.List;

public class OpenClassAdapter extends BaseAdapter{


	LayoutInflater inflater;
	private Context context;

	public List<OpenClassDetail> getOpenClassDetailList() {
		return openClassDetailList;
	}



	public void setOpenClassDetailList(List<OpenClassDetail> openClassDetailList) {
		this.openClassDetailList = openClassDetailList;
	}



	private List<OpenClassDetail> openClassDetailList;

	public OpenClassAdapter(Context context, List<OpenClassDetail> openClassDetailList){
		this.context = context;
		this.inflater= LayoutInflater.from(context);
		this.openClassDetailList=openClassDetailList;
	}

	/**
	 * Leaves the list null; getCount returns 0 until a list is set, and addList needs one set
	 * first because it calls addAll on it.
	 */
	public OpenClassAdapter(Context context){
		this.context = context;
		this.inflater= LayoutInflater.from(context);
	}

	private class ViewHolder {		
		public TextView title;
		public TextView teacher;
		public RelativeLayout mLayout;
		public TextView duration;
		public ImageView play;
	}

	@Override
	public int getCount() {
		if(openClassDetailList==null)
		{
			return 0;
		}
		else
		{
			return openClassDetailList.size();
		}
	}

	@Override
	public Object getItem(int position) {
		// Unlike getCount, this does not check for null and needs a list to be set.
		return openClassDetailList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null || convertView.getTag() == null)
		{
			convertView = inflater.inflate(R.layout.chair_item, null);

			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.teacher = (TextView) convertView.findViewById(R.id.teacher);				
			holder.mLayout=(RelativeLayout)convertView.findViewById(R.id.re1);
			holder.duration = (TextView) convertView.findViewById(R.id.duration);
			holder.play = (ImageView) convertView.findViewById(R.id.play);
			convertView.setTag(holder);	
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();

		}
		// Odd rows use bg_list1 and even rows bg_list2.
		if (position % 2 != 0)
		{
			holder.mLayout.setBackgroundColor(context.getResources().getColor(R.color.bg_list1));
		}
		else
		{
			holder.mLayout.setBackgroundColor(context.getResources().getColor(R.color.bg_list2));
		}
		holder.title.setText(openClassDetailList.get(position).getNetOpenClassTitle());
		holder.teacher.setText(openClassDetailList.get(position).getTeacherName());
		holder.duration.setText(openClassDetailList.get(position).getTimeLength());
		// The URL is looked up by position when the icon is clicked, so it uses whatever item is
		// at that index then.
		holder.play.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				PlayUtil.play(openClassDetailList.get(position).getNetOpenVideoUrl(), context);
			}
		});
		return convertView;
	}



	/**
	 * A null argument is ignored; otherwise the items are appended to the current list and the
	 * view is refreshed.
	 */
	public void addList(ArrayList<OpenClassDetail> list) {
		if(list!=null)
		{
			openClassDetailList.addAll(list);
			notifyDataSetChanged();
		}

	}




	public List<OpenClassDetail> getList() {
		// Returns the field as is, null included.
		return openClassDetailList != null ? openClassDetailList : null;
	}

}
