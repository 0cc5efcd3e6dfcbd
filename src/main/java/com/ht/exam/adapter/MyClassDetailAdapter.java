/*
 * Lists lessons from the shared static Manager.myClassDetailList and keeps no list of its own, so
 * each redraw reflects whatever that field holds at the time. Each row shows the lesson title and
 * an icon chosen from the watched state that MainDbHelper returns for the lesson id. The check box
 * is always hidden.
 */
package com.ht.exam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.common.Manager;
import com.ht.exam.db.MainDbHelper;
import com.ht.exam.model.MyClassDetail;
import com.ht.exam.model.VideoOffLineDetail;

import java.util.HashMap;

public class MyClassDetailAdapter extends BaseAdapter {
	private Context context;
	LayoutInflater inflater;
	public  MainDbHelper helper;
	
	private HashMap<String,VideoOffLineDetail> videoofflineHashMap;
	private Boolean isRefreshBl = true;
	
	public MyClassDetailAdapter(Context context) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
		// The helper comes from MainDbHelper.getInstance and is queried once for each row bound in
		// getView.
		helper = MainDbHelper.getInstance(context);
	}

	@Override
	public int getCount() {
		return Manager.myClassDetailList==null? 0:Manager.myClassDetailList.size();
	}

	@Override
	public MyClassDetail getItem(int position) {
		return Manager.myClassDetailList==null?null:Manager.myClassDetailList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// getCount returns 0 for a null list, so the list view does not reach this branch.
		if(Manager.myClassDetailList==null){
			return null;
		}
		final ViewHolder holder;
		if(convertView==null || convertView.getTag()==null){
			convertView = inflater.inflate(R.layout.video_item, null);
			holder = new ViewHolder();
			
			holder.title = (TextView)convertView.findViewById(R.id.video_name);
			holder.offOrOnLine = (ImageView)convertView.findViewById(R.id.video_status_image);
			holder.box = (CheckBox) convertView.findViewById(R.id.check);
			
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		holder.title.setText(Manager.myClassDetailList.get(position).getLessonTitle());
		// INVISIBLE hides the box but keeps its space in the layout.
		holder.box.setVisibility(View.INVISIBLE);
		int lessonId=Manager.myClassDetailList.get(position).getLessonId();
		// Queried on each bind, so a row shows the stored state at the moment it is drawn.
		int state=helper.getClassSeeState(lessonId);
		
		// State 2 maps to listen3 and state 1 to listen2; any other value, including 0 or a
		// negative one, maps to listen1.
		if (state==2) {
			holder.offOrOnLine.setBackgroundResource(R.drawable.listen3);
		}else if(state==1){
			holder.offOrOnLine.setBackgroundResource(R.drawable.listen2);
		}else {
			holder.offOrOnLine.setBackgroundResource(R.drawable.listen1);
			
		}
		return convertView;
		
	}
	
	public class ViewHolder{
		public TextView title ;
		public CheckBox box;
		public ImageView offOrOnLine;
		
	}

}
