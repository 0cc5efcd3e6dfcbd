/*
 * Binds FreeDetailVideoView items to rows showing a video name and a status icon. For each row the
 * item's class id is passed to MainDbHelper.getClassSeeState, and the returned state picks one of
 * three icons. The helper is obtained once in the constructor and kept in a public field. setData
 * swaps the list without notifying, while notifyDataSetChanged(List) swaps it and refreshes.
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
import com.ht.exam.db.MainDbHelper;
import com.ht.exam.widget.FreeDetailVideoView;

import java.util.ArrayList;
import java.util.List;

public class FreeVideoViewAdapter extends BaseAdapter {
	private List<FreeDetailVideoView> datas = new ArrayList<FreeDetailVideoView>();
	private Context mContext;
	private LayoutInflater mInflater;
	public MainDbHelper helper;
	public FreeVideoViewAdapter(Context context, List<FreeDetailVideoView> datas) {
		mContext = context;
		this.datas = datas;
		helper = MainDbHelper.getInstance(context);
		mInflater = LayoutInflater.from(mContext);
	}
	
	/**
	 * Does not notify observers, so the attached list view only picks up the change on its next
	 * refresh.
	 */
	public void setData(List<FreeDetailVideoView> datas) {
		this.datas = datas;
	}
	@Override
	public int getCount() {
		// A null list and an empty list both give 0 rows, so getView is never asked for a row in
		// either case.
		return datas == null ? 0 : datas.isEmpty() ? 0 : datas.size();
	}

	@Override
	public FreeDetailVideoView getItem(int arg0) {
		return datas.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final FreeDetailVideoView videoViewDetail = datas.get(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.free_video_item,parent, false);
			holder = new ViewHolder();
			// The holder keeps both child views so a recycled row skips the lookups.
			holder.mVideoStatusIv = (ImageView) convertView.findViewById(R.id.free_video_status_image);;
			holder.mVideoNameTv = (TextView) convertView.findViewById(R.id.free_video_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// 根据观看状态设置背景图片
		holder.mVideoNameTv.setText(videoViewDetail.getVideoName());
		holder.mVideoStatusIv.setBackgroundResource(R.drawable.video_status);
		String  lessonId=videoViewDetail.getClassId();
		// classId must be a decimal integer string. For example, "12" becomes 12, but "abc" makes
		// Integer.parseInt throw NumberFormatException and fails the bind.
		int seeState=helper.getClassSeeState(Integer.parseInt(lessonId));
		// States 2 and 1 each get their own icon; any other value, including 0, falls through to
		// the last branch.
		if(seeState==2){
			//全部看完
			holder.mVideoStatusIv.setBackgroundResource(R.drawable.listen3);
		}else if(seeState==1){
			//没看完
			holder.mVideoStatusIv.setBackgroundResource(R.drawable.listen2);
		}else{
			//没看
			holder.mVideoStatusIv.setBackgroundResource(R.drawable.listen1);
		}
		return convertView;
	}

	public class ViewHolder {
		public TextView mVideoNameTv;
		public ImageView mVideoStatusIv;
	}
	
	public void notifyDataSetChanged(List<FreeDetailVideoView> list1) {
		datas = list1;
		super.notifyDataSetChanged();
	}
}
