/*
 * Binds a list of course items to rows that show a title and a time cell. It keeps one selected
 * index, which the caller moves through notifyDataSetChanged(int) to recolour the rows. The list
 * passed to the constructor or to setData is held by reference, so the caller must redraw after
 * changing it. Rows are recycled through a ViewHolder stored in each view's tag.
 */
package com.ht.exam.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.bean.CourseCategoryClass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Adapter for the course-play list; the row at position selectedPosition is drawn in the highlight colour and
 * all others in white.
 */
public class MediaPlayViewAdapter extends BaseAdapter {
	private Context mContext;
	private List<CourseCategoryClass> datas = new ArrayList<CourseCategoryClass>();
	private ArrayList<HashMap<String, String>> mList;
	private LayoutInflater mInflater;
	/**
	 * Index of the highlighted row; a value outside 0..count-1, such as -1, leaves every row
	 * white.
	 */
	private int selectedPosition;
	public MediaPlayViewAdapter(Context context,List<CourseCategoryClass> data,int position) {
		this.mContext=context;
		this.datas=data;
		mInflater=LayoutInflater.from(mContext);
		selectedPosition = position;
	}
	public void setData(List<CourseCategoryClass> list){
		this.datas=list;
	}
	
	@Override
	public int getCount() {
	    // Returns 0 for a null or empty list, so the list view asks for no rows instead of reading
	    // a null list.
	    return datas!=null&&!datas.isEmpty()?datas.size():0;
	}
	
	@Override
	    public CourseCategoryClass getItem(int position) {
	        return datas.get(position);
	    }
	
	@Override
	    public long getItemId(int position) {
	        return position;
	    }

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reads the list directly, so datas must be non-null here; getCount already reports 0 when
		// it is null, so no row is requested then.
		CourseCategoryClass videoViewDetail = datas.get(position);
		ViewHolder viewHolder =null;
		
		// A new view is inflated against parent without being attached, and its holder is kept in
		// the tag; a recycled view reuses the stored holder, so the layout and the holder stay
		// paired.
		if(convertView == null){
			convertView=mInflater.inflate(R.layout.mediaplayadapter, parent,false);
			viewHolder =new ViewHolder();
			viewHolder.mVideoNameTv=(TextView) convertView.findViewById(R.id.tv_course_play_title);
			viewHolder.mVideoTime=(TextView) convertView.findViewById(R.id.tv_course_play_time);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder)convertView.getTag();
		}
		
		
		viewHolder.mVideoNameTv.setText(videoViewDetail.getTitle());
		// Every branch sets both the text and the colour, because a recycled view may still carry
		// another row's highlight or time. For example, with selectedPosition 2, row 2 turns to
		// the highlight colour, and a row that reuses its view is set back to white.
		if(selectedPosition == position){
			
			// An isListen value of 1 replaces the duration with a fixed trial label; any other
			// value shows getVideotime().
			if(1==videoViewDetail.getIsListen()){
				viewHolder.mVideoNameTv.setTextColor(0xffffd700);
				viewHolder.mVideoTime.setTextColor(0xffffd700);
				viewHolder.mVideoTime.setText("免费试看");
			}
			else{
				viewHolder.mVideoNameTv.setTextColor(0xffffd700);
				viewHolder.mVideoTime.setTextColor(0xffffd700);
				viewHolder.mVideoTime.setText(videoViewDetail.getVideotime());
			}
			
		}else{
			
			if(1==videoViewDetail.getIsListen()){
				viewHolder.mVideoNameTv.setTextColor(0xffffffff);
				viewHolder.mVideoTime.setTextColor(0xffffffff);
				viewHolder.mVideoTime.setText("免费试看");
			}
			else{
				viewHolder.mVideoNameTv.setTextColor(0xffffffff);
				viewHolder.mVideoTime.setTextColor(0xffffffff);
				viewHolder.mVideoTime.setText(videoViewDetail.getVideotime());
			}
			
		}
		videoViewDetail.getRid();
		return convertView;
	}
	/**
	 * Moves the highlight, then redraws the attached rows; notifyDataSetChanged(4) paints the old
	 * selection white and row 4 in the highlight colour.
	 */
	public void notifyDataSetChanged(int position) {
		selectedPosition = position;
		super.notifyDataSetChanged();
	}
	
	public class ViewHolder{
		public TextView mVideoNameTv;
		public TextView mVideoTime;
	}
}
