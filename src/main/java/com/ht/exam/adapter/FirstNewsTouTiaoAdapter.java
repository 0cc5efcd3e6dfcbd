/*
 * Adapts news headline items into news_list_item rows, showing each title and, in the teacher
 * view, a relative publish time that Utils.getLastPublishTime derives from the item's pubdate.
 */
package com.ht.exam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.model.FirstNewsDetialToutiao;
import com.ht.exam.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FirstNewsTouTiaoAdapter extends BaseAdapter {
 private Context context;
 LayoutInflater inflater;
 
 private List<FirstNewsDetialToutiao> firstNewsDetialList;
 /**
  * Returns the adapter's live list, the same one getCount and getView read.
  */
 public List<FirstNewsDetialToutiao> getOpenClassDetailList() {  
     return firstNewsDetialList;  
       }  
 /**
  * Replaces the list without redrawing; callers must still call notifyDataSetChanged for the rows
  * to change.
  */
 public void setFirstNewsDetialList(List<FirstNewsDetialToutiao> firstNewsDetialList) {  
           this.firstNewsDetialList = firstNewsDetialList;  
       } 


public FirstNewsTouTiaoAdapter(Context context, List<FirstNewsDetialToutiao> firstNewsDetialList) {
    this.context = context;
    this.inflater = LayoutInflater.from(context);
    this.firstNewsDetialList = firstNewsDetialList;
}


@Override
public int getCount() {
	// A null list counts as zero rows, so getView is not reached until a list is set.
	return firstNewsDetialList == null ? 0 : firstNewsDetialList.size();
}

@Override
public Object getItem(int position) {
	return firstNewsDetialList.get(position);
}

@Override
public long getItemId(int position) {
    return position;
}

@Override
public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder viewHolder;
    // Views with no tag are inflated afresh just like null ones, so getTag is cast only when a tag
    // is present.
    if(null == convertView || null == convertView.getTag()) {
        convertView = inflater.inflate(R.layout.news_list_item, null);
        viewHolder = new ViewHolder();
        viewHolder.title = (TextView) convertView.findViewById(R.id.title);
        viewHolder.teacher = (TextView) convertView.findViewById(R.id.teacher);
        viewHolder.play = (ImageView) convertView.findViewById(R.id.play);
        convertView.setTag(viewHolder);
    } else {
        viewHolder = (ViewHolder) convertView.getTag();
    }
    
    viewHolder.title.setText(firstNewsDetialList.get(position).getTitle());
  // Boxing into Long makes the multiply-by-1000 step run in long arithmetic, so a seconds value
  // such as 2,000,000,000 gives 2,000,000,000,000 ms without int overflow.
  Long pudDateLong = new Long(firstNewsDetialList.get(position).getPubdate());
  // pubdate is in seconds
  Date dt = new Date(pudDateLong * 1000);
  SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");  
    viewHolder.teacher.setText(Utils.getLastPublishTime(dt));
    return convertView;
}


		private class ViewHolder{
        public TextView title;
        public TextView teacher;
        public TextView duration;
        public ImageView play;
    }
	 
}
