/*
 * Fills a list with seven rows of fixed sample news text. The seven-element array only sets the
 * row count, and every row shows the same title, time and view count. Rows are recycled through a
 * ViewHolder stored in each view's tag.
 */
package com.ht.exam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ht.exam.R;

public class ZiXunAdapter extends BaseAdapter {
	/**
	 * Its length of seven gives getCount, and getItem returns the string at the requested
	 * position.
	 */
	String[] arrsStrings= new String[]{"1","2","3","4","5","6","7"};
	private Context context;
	public ZiXunAdapter(Context context){
		this.context=context;
	}
	@Override
	public int getCount() {
		return arrsStrings.length;
	}

	@Override
	public Object getItem(int position) {
		return arrsStrings[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView==null){
			convertView=LayoutInflater.from(context).inflate(R.layout.zixun_item, null);
			viewHolder=new ViewHolder();
			viewHolder.title=(TextView) convertView.findViewById(R.id.text_title);
			viewHolder.date=(TextView) convertView.findViewById(R.id.text_time);
			viewHolder.scanNum=(TextView) convertView.findViewById(R.id.text_scannum);
			
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder) convertView.getTag();
		}
		
		// Set on every bind, so recycled rows show identical text whatever their position.
		viewHolder.title.setText("2013年山东省公务员面试名单及面试公告");
		viewHolder.date.setText("3小时前");
		viewHolder.scanNum.setText("3432人浏览");
		
		return convertView;
	}
	
	class ViewHolder{
		TextView title,date,scanNum;
	}

}
