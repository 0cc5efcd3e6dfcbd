/*
 * Binds offline video download rows: each row shows a title, a progress ring and size text when
 * both byte counts are known, and a status label chosen from the item's success string. The delete
 * icon removes the database record and the row at once. It then queues a pool task that stops the
 * service download when the state is "0", deletes the local file and sends 9999 to the handler. A
 * per-item delete flag backs the select-all, clear and count helpers.
 */
package com.ht.exam.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.db.MainDbHelper;
import com.ht.exam.model.VideoOffLineDetail;
import com.ht.exam.util.FileUtils;
import com.ht.exam.util.GetFileSize;
import com.ht.exam.util.RoundProgressBar;
import com.ht.exam.util.ThreadPoolWrap;

import java.io.File;
import java.util.ArrayList;

public class OfflineManagerDetailAdapter extends BaseAdapter{

	LayoutInflater inflater;
	private Context  context;
	private ArrayList<VideoOffLineDetail> offLineDetails;
	private Boolean isRefreshBl = true;
	private MainDbHelper helper;
	private File file = null;
	private Boolean editbBoolean = false;
	private int location = -1;

	private Button button;

	private String userid;

	private SharedPreferences userLoginStatus;
	
	

	private GetFileSize getFileSize;
	/**
	 * Receives message 9999 after each queued file deletion; the Handler delivers it on its own
	 * looper thread, not on the pool thread that sends it.
	 */
	private Handler handler;
	

	// Stops a running download if needed, deletes the local file and notifies the handler.
	private Runnable runnableDeleteAll = new Runnable() {
		public void run() {
			// Only state "0" sends controlState 2 for the video id to the service. The intent is
			// addressed by action and limited to the app's own package through setPackage.
			if (successString != null) {
				if (successString.equals("0")) {
					Intent intent = new Intent();
					intent.setAction("com.ht.exam.service.OffLineVideoService");
					intent.setPackage(context.getPackageName());
					intent.putExtra("controlState", 2);
					intent.putExtra("vid", vidString);
					context.startService(intent);
				}
			}
			// Reads file, successString and vidString as the queued delete task set them. That
			// task assigns all three and runs this one while holding its lock.
			file.delete();
			handler.sendEmptyMessage(9999);
		}
	};
	/**
	 * Written on a pool thread by the task that the delete click handler queues, and read by
	 * runnableDeleteAll under the same lock.
	 */
	private String successString;
	private String vidString;

	/**
	 * The button label gets the row count once, or "0" when the list is null or empty.
	 * setVideoList and deletions do not update it.
	 */
	public OfflineManagerDetailAdapter(Context context,
			ArrayList<VideoOffLineDetail> offLineDetailArray, Handler handler,
			Button bt, String userid) {
		this.context = context;
		this.offLineDetails = offLineDetailArray;
		this.handler = handler;
		this.button = bt;
		this.userid = userid;
		this.getFileSize = new GetFileSize();
		this.inflater = LayoutInflater.from(context);
		this.helper = MainDbHelper.getInstance(context);
		this.userLoginStatus = context.getSharedPreferences(
				"userInfo", Context.MODE_PRIVATE);
		if (offLineDetails != null && offLineDetails.size() > 0) {
			button.setText("正在下载    " + offLineDetails.size());
		}else {
			button.setText("正在下载    " + "0");
		}
		
		
	}
	
	
	
	public void openCheckBox(){
		this.editbBoolean = true;
	}
	
	public void closeCheckBox(){
		this.editbBoolean = false;
	}
	/**
	 * Only swaps the list reference, with no notifyDataSetChanged call here.
	 */
	public void setVideoList(ArrayList<VideoOffLineDetail> list) {
		this.offLineDetails = list;
	}
	public ArrayList<VideoOffLineDetail> getVideoList(){
		return this.offLineDetails;
		
	}
	
	private class ViewHolder {
		public TextView title;
		public TextView videoStaTextView;
		public TextView sizeProgress;
		public RoundProgressBar progressBar;
		public ImageView play;
		public ImageView delete;
		public RelativeLayout mLayout;
	}
	/**
	 * Sets the delete flag to 1 on every item; a null list is left alone and nothing is redrawn.
	 */
	public void quanxuan(){
		if (offLineDetails!=null) {
			int count= offLineDetails.size();
			for (int i = 0; i < count; i++) {
				offLineDetails.get(i).setDelete(1);
			}
		}else {
			return;
		}
	}
	/**
	 * Counts items whose delete flag is 1, for example flags [1, 0, 1] give 2; a null list gives
	 * 0.
	 */
	public int xuanzhongNum(){
		int num = 0;
		if (offLineDetails!=null) {
			int count= offLineDetails.size();
			for (int i = 0; i < count; i++) {
				if (offLineDetails.get(i).getDelete() == 1) {
					num++;
				}
			}
		}else {
			return num;
		}
		return num;
	}
	/**
	 * Clears the delete flag to 0 on every item; a null list does nothing.
	 */
	public void quxiaoquanxuan(){
		if (offLineDetails!=null) {
			int count= offLineDetails.size();
			for (int i = 0; i < count; i++) {
				offLineDetails.get(i).setDelete(0);
			}
		}else {
			return;
		}
	}

	@Override
	public int getCount() {
		if (offLineDetails == null) {
			return 0;
		} else {
			return offLineDetails.size();
		}
	}

	@Override
	public VideoOffLineDetail getItem(int position) {
		if (offLineDetails == null) {
			return null;
		} else {
			return offLineDetails.get(position);
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Returns null when no list is set, even though getCount reports 0 then.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(offLineDetails == null)
			return null;
		final ViewHolder holder;
		// A recycled view is reused only if it carries a ViewHolder tag; otherwise a fresh row is
		// inflated.
		if (convertView == null || convertView.getTag() == null) {
			convertView = inflater.inflate(R.layout.offline_manager_detail_item, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.progressBar = (RoundProgressBar) convertView.findViewById(R.id.cirle_progress);
			holder.mLayout = (RelativeLayout) convertView.findViewById(R.id.dowun_layout);
			holder.sizeProgress = (TextView) convertView.findViewById(R.id.size_progress);
			holder.play = (ImageView) convertView.findViewById(R.id.play);
			holder.delete = (ImageView) convertView.findViewById(R.id.delete);
			holder.videoStaTextView = (TextView) convertView.findViewById(R.id.video_state);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Even positions get bg_list2 and odd positions bg_list1, striping the rows.
		if (position % 2 == 0) {
			holder.mLayout
					.setBackgroundColor(context.getResources().getColor(
							R.color.bg_list2));
		} else {
			holder.mLayout
					.setBackgroundColor(context.getResources().getColor(
							R.color.bg_list1));
		}
		Log.e("长度", "长度：" + offLineDetails.get(position).getDelete());
		holder.title.setText(offLineDetails.get(position).getTitle());
		// Progress is drawn only when start and end are non-empty and uid is non-null.
		// Long.parseLong throws NumberFormatException on text that is not a whole number.
		if (offLineDetails.get(position).getStart() != null
				&& !offLineDetails.get(position).getStart().equals("")
				&& offLineDetails.get(position).getEnd() != null
				&& !offLineDetails.get(position).getEnd().equals("")
				&& offLineDetails.get(position).getUid() != null
				) {
			long start = Long.parseLong(offLineDetails.get(position).getStart());
			long end = Long.parseLong(offLineDetails.get(position).getEnd());
			String rstart = getFileSize.FormetFileSize3(start);
			String rend = getFileSize.FormetFileSize3(end);
			holder.progressBar.setVisibility(View.VISIBLE);
			holder.play.setVisibility(View.GONE);
			holder.sizeProgress.setVisibility(View.VISIBLE);
			// Example: start 25000000 and end 100000000 give p = 0.25, so progress is 25. With end
			// 0, a positive start gives Infinity, which casts to Integer.MAX_VALUE, and 0/0 gives
			// NaN, which casts to 0.
			double p = (double) start / (double) end;
			int progress = (int) (p * 100);
			holder.progressBar.setProgress(progress);
			// With button tag 2, only the total size is shown and the ring is hidden; otherwise
			// the text reads "downloaded/total".
			if (button.getTag() == Integer.valueOf(2)) {
				holder.progressBar.setVisibility(View.GONE);
				holder.sizeProgress.setText("大小：" + rend
						);
			} else {
				holder.progressBar.setVisibility(View.VISIBLE);
				holder.sizeProgress.setText(rstart + "/" + rend
						);
			}
		} else {
			holder.progressBar.setVisibility(View.GONE);
			holder.play.setVisibility(View.VISIBLE);
			holder.play.setBackgroundResource(R.drawable.offline_weijiaru);
			holder.sizeProgress.setText("");
		}
		// Null, "" and "0" all mean the download is active; "2" is waiting, "3" is paused with the
		// pause icon. Any other value counts as finished: the length in minutes is shown if
		// positive, and the delete icon is disabled.
		if (offLineDetails.get(position).getSuccess() == null) {
			holder.videoStaTextView.setText("点击暂停");
			Log.e("----null---", "data--"+offLineDetails.get(position).getSuccess());
			holder.delete.setBackgroundResource(R.drawable.quitname);
			holder.delete.setEnabled(true);
			holder.videoStaTextView.setVisibility(View.VISIBLE);
		}else if(offLineDetails.get(position).getSuccess() != null 
				&& offLineDetails.get(position).getSuccess().equals("")){
			holder.videoStaTextView.setText("点击暂停");
			Log.e("----空---", "data--"+offLineDetails.get(position).getSuccess());
			holder.delete.setBackgroundResource(R.drawable.quitname);
			holder.delete.setEnabled(true);
			holder.videoStaTextView.setVisibility(View.VISIBLE);
		}else if (offLineDetails.get(position).getSuccess().equals("2")) {
			holder.videoStaTextView.setText("等待下载中...");
			holder.delete.setBackgroundResource(R.drawable.quitname);
			holder.delete.setEnabled(true);
			holder.sizeProgress.setVisibility(View.GONE);
			holder.progressBar.setVisibility(View.GONE);
			holder.play.setVisibility(View.VISIBLE);
			holder.play.setBackgroundResource(R.drawable.offline_weijiaru);
		} else if(offLineDetails.get(position).getSuccess().equals("3")){
			holder.videoStaTextView.setText("已暂停,点击开始");
			holder.sizeProgress.setVisibility(View.GONE);
			holder.delete.setBackgroundResource(R.drawable.quitname);
			holder.delete.setEnabled(true);
			holder.progressBar.setVisibility(View.GONE);
			holder.play.setVisibility(View.VISIBLE);
			holder.play.setBackgroundResource(R.drawable.pause);
		}else if (offLineDetails.get(position).getSuccess().equals("0")) {
			holder.videoStaTextView.setText("点击暂停");
			holder.delete.setBackgroundResource(R.drawable.quitname);
			holder.delete.setEnabled(true);
			holder.videoStaTextView.setVisibility(View.VISIBLE);
		} 
		else {
			if (offLineDetails.get(position).getLength()>0) {
				holder.videoStaTextView.setText("时长："+offLineDetails.get(position).getLength()+"分钟");
			}else {
				holder.videoStaTextView.setVisibility(View.GONE);
			}
				
			holder.delete.setBackgroundResource(R.drawable.coll);
			holder.delete.setEnabled(false);
		}
		// The listener is replaced on every bind, so the captured position and holder belong to
		// the row now shown.
		holder.delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (holder.delete != null) {
					if (offLineDetails != null && offLineDetails.size()>0) {
						// The row's values are copied now, because the list may change before
						// the task runs.
						final String vid = offLineDetails.get(position).getVid();
						final String success = offLineDetails.get(position).getSuccess();
						final File localFile = new File(getLocalUrl(vid));
						// The database record goes first, on the calling thread; the file is
						// deleted later on the pool.
						helper.deleteVideoByVid(vid);
						ThreadPoolWrap.getThreadPool().executeTask(new Runnable() {
							public void run() {
								synchronized (runnableDeleteAll) {
									vidString = vid;
									successString = success;
									file = localFile;
									runnableDeleteAll.run();
								}
							}
						});
						// Removes the item by its bind-time index right away, before the queued
						// deletion has run.
						offLineDetails.remove(position);
					}
				}
			}
		});
		return convertView;
	}

	/**
	 * Resolves a video id to its local file path through FileUtils.
	 */
	private String getLocalUrl(String url) {
		return FileUtils.getLocalUrl(url, context);
	}



}
