/*
 * Lists the current user's finished offline videos with a checkbox on each row, and deletes the
 * chosen ones. The video list and a parallel list of Boolean flags share indexes, and row taps,
 * the select-all box and the adapter all read and write those flags. Confirming a deletion removes
 * each selected video's database record on the UI thread, hands file removal to a pool thread and
 * reloads the list. The pool task then posts DELETE_SUCCESS, and the handler resets the flags to
 * false for the reloaded rows. onCreate must build views and listeners before initListener runs,
 * because initListener attaches the click listener created there.
 */
package com.ht.exam.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ht.exam.R;
import com.ht.exam.db.MainDbHelper;
import com.ht.exam.model.VideoOffLineDetail;
import com.ht.exam.util.FileUtils;
import com.ht.exam.util.GetFileSize;
import com.ht.exam.util.ThreadPoolWrap;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DeleteActivity extends Activity {
	private MyListAdapter adapter;
	private Button backBtn;
	private CheckBox box;
	private Button delete;
	private OnClickListener onClickListener = null;
	private ListView listView;
	/**
	 * Finished videos for the stored user id, one entry per row; isDelete keeps a flag at the same
	 * index, so the two lists must change together.
	 */
	private List<VideoOffLineDetail> list = null;
	private List<Boolean> isDelete = null;
	private MainDbHelper helper;
	AlertDialog.Builder builder = null;
	private String dialogTitleString = "确定删除被选中课程吗？";
	private SharedPreferences userLoginStatus;
	private GetFileSize getFileSize;
	/**
	 * Snapshot of the selected rows, built by initDeleteList just before a deletion and read by
	 * the background task.
	 */
	private List<VideoOffLineDetail> deleteList = null;
	private Context context;

	private Handler handler;
	
	private static final int DELETE_SUCCESS = 2;
	/**
	 * Runs on a pool thread: deletes the local file of each video in deleteList, then signals the
	 * UI thread through handler.
	 */
	private Runnable runnableDeleteAll = new Runnable() {
		
		@Override
		public void run() {
			// Takes the list reference once, so a later click that gives deleteList a new list
			// does not change what this run iterates.
			List<VideoOffLineDetail> toDelete = deleteList;
			for (int i = 0; i < toDelete.size(); i++) {
				File file = new File(getLocalUrl(toDelete.get(i).getVid()));
				// The boolean result of File.delete is ignored, so a missing file does not stop
				// the loop.
				file.delete();
			}
			handler.sendEmptyMessage(DELETE_SUCCESS);
			
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.delete);
		context = this;
		// findAllViews must come first because it assigns onClickListener, which initListener then
		// attaches to the buttons; in the reverse order the buttons would receive null.
		findAllViews();
		initListener();

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("MainScreen"); // 手动统计页面("MainScreen"为页面名称，可自定义)
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("MainScreen"); // 手动统计页面("MainScreen"为页面名称，可自定义)
	}

	private void initListener() {
		backBtn.setOnClickListener(onClickListener);
		delete.setOnClickListener(onClickListener);
		box.setOnClickListener(onClickListener);
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The tag is the ViewHolder stored by getView; the checkbox's new state is copied
				// into isDelete at this position so the flags, not the views, stay the source for
				// redraws.
				ViewHolder holder = (ViewHolder) view.getTag();
				holder.selected.toggle();
				if (holder.selected.isChecked() == true) {
					isDelete.set(position, true);
				} else {
					isDelete.set(position, false);
				}
				adapter.notifyDataSetChanged();

			}

		});
		// Created on the UI thread, so messages posted by the pool task are handled there.
		handler = new Handler(){
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				if (msg.what == DELETE_SUCCESS) {
					if (list != null && list.size() > 0) {
						if (isDelete != null) {
							// The flag list is cleared and refilled in place, not replaced,
							// because the adapter holds the same list object as mChecked.
							isDelete.clear();
						}
						for (int i = 0; i < list.size(); i++) {
							isDelete.add(false);
						}
					}
					adapter.notifyDataSetChanged();
				}
			};
		};
		
	}

	/**
	 * load XML and findViews
	 */
	private void findAllViews() {
		backBtn = (Button) findViewById(R.id.back_btn);
		box = (CheckBox) findViewById(R.id.checkAll);
		delete = (Button) findViewById(R.id.delete_btn);
		getFileSize = new GetFileSize();
		deleteList = new ArrayList<VideoOffLineDetail>();
		userLoginStatus = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		helper = MainDbHelper
				.getInstance(getApplicationContext());
		builder = new AlertDialog.Builder(this);
		// An empty string is used as the user id when none is stored.
		list = helper.getVideoOffLineWanChengList(userLoginStatus.getString(
				"UserId", ""));
		isDelete = new ArrayList<Boolean>();
		// Every row starts unselected, with one flag per video.
		for (int i = 0; i < list.size(); i++) {
			isDelete.add(false);
		}
		listView = (ListView) findViewById(R.id.listView);
		if (list != null && isDelete != null) {
			adapter = new MyListAdapter(list, isDelete);
		}

		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		// A single listener serves the back, select-all and delete views and dispatches on the
		// view id.
		onClickListener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.back_btn:
					finish();
					overridePendingTransition(0, R.anim.activity_close);
					break;
				case R.id.checkAll:
					// The box's new checked state is copied to every flag, which selects or clears
					// all rows at once.
					if (box.isChecked()) {
						for (int i = 0; i < isDelete.size(); i++) {
							isDelete.set(i, true);
						}
						adapter.notifyDataSetChanged();
					} else {
						for (int i = 0; i < isDelete.size(); i++) {
							isDelete.set(i, false);
						}
						adapter.notifyDataSetChanged();
					}
					break;
				case R.id.delete_btn:
					// Asks for confirmation only when at least one flag is set; otherwise a toast
					// says nothing is selected.
					if (isSelect()) {
						Dialog dialog = builder
								.setTitle(dialogTitleString)
								.setPositiveButton(
										R.string.ok,
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												// Deletion order: snapshot the selected rows, remove
												// their records by vid, start file removal in the
												// background, then reload the list from the database
												// so the adapter no longer shows removed rows.
												initDeleteList();

												if (deleteList != null) {
													helper.exitAppUpdateSuccess();
													for (int i = 0; i < deleteList
															.size(); i++) {
														helper.deleteVideoByVid(deleteList
																.get(i)
																.getVid());
													}
													ThreadPoolWrap
															.getThreadPool()
															.executeTask(
																	runnableDeleteAll);
													// 获得已下完视频列表
													list = helper
															.getVideoOffLineWanChengList(userLoginStatus
																	.getString(
																			"UserId",
																			""));
													// 更新ListView
													if (list != null) {
														// Only the rows are swapped here; the flags are
														// rebuilt when the background task posts
														// DELETE_SUCCESS.
														adapter.setVideoList(list);
													} else {
														finish();
														overridePendingTransition(
																0,
																R.anim.activity_close);
													}
												}
												adapter.notifyDataSetChanged();
											}
										})
								.setNegativeButton(R.string.cancel,
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
											}
										}).create();
						dialog.show();

					} else {
						Toast.makeText(getApplicationContext(), "没有选中的内容",Toast.LENGTH_LONG).show();
					}
					break;
				default:
					break;
				}
			}
		};
	}

	/**
	 * Collects every row whose flag is set into a new list. This relies on isDelete and list
	 * sharing indexes.
	 */
	private void initDeleteList() {
		deleteList = new ArrayList<VideoOffLineDetail>();
		// For example, flags [false, true, true] put list entries 1 and 2 into the snapshot.
		for (int i = 0; i < isDelete.size(); i++) {
			if (isDelete.get(i)) {
				deleteList.add(list.get(i));
			}
		}
	}

	/**
	 * Stops at the first true flag; an empty flag list returns false.
	 */
	private boolean isSelect() {
		boolean flag = false;
		for (int i = 0; i < isDelete.size(); i++) {
			if (isDelete.get(i)) {
				flag = true;
				break;
			}
		}
		return flag;
	}
	
	private String getLocalUrl(String vid) {
		return FileUtils.getLocalUrl(vid, context);
	}

	/**
	 * Shares its flag list with the activity (the same object as isDelete), so changes made there
	 * appear after notifyDataSetChanged.
	 */
	class MyListAdapter extends BaseAdapter {

		List<VideoOffLineDetail> listVideo = new ArrayList<VideoOffLineDetail>();
		List<Boolean> mChecked = new ArrayList<Boolean>();

		public MyListAdapter(List<VideoOffLineDetail> list,
				List<Boolean> mChecked) {
			listVideo = list;
			this.mChecked = mChecked;
		}

		@Override
		public int getCount() {
			return listVideo.size();
		}

		@Override
		public Object getItem(int position) {
			return listVideo.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Replaces the rows without touching mChecked; getView reads mChecked at each row
		 * position, so the flag list must be at least as long as the new list.
		 */
		public void setVideoList(List<VideoOffLineDetail> list) {
			listVideo = list;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			// Inflates delete_item only when no recycled view is given and caches its child views
			// in a ViewHolder tag; reused views take the cached holder.
			if (convertView == null) {

				LayoutInflater inflater = (LayoutInflater) DeleteActivity.this
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.delete_item,
						null);
				holder = new ViewHolder();
				holder.selected = (CheckBox) convertView
						.findViewById(R.id.check);
				holder.title = (TextView) convertView.findViewById(R.id.title);
				holder.size = (TextView) convertView.findViewById(R.id.size);
				holder.layout = (RelativeLayout) convertView
						.findViewById(R.id.layout);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Alternates backgrounds: odd positions get bg_list1 and even ones bg_list2, so row 0
			// uses bg_list2 and row 1 uses bg_list1.
			if (position % 2 != 0) {
				holder.layout.setBackgroundColor(getResources().getColor(
						R.color.bg_list1));
			} else {
				holder.layout.setBackgroundColor(getResources().getColor(
						R.color.bg_list2));
			}
			holder.selected.setChecked(mChecked.get(position));
			holder.title.setText(listVideo.get(position).getTitle());
			// Cleared first so that a recycled view never keeps the previous row's size.
			holder.size.setText("");
			// getEnd is parsed as a decimal long and then formatted, and Long.parseLong throws on
			// text that is not a number; the size is shown only when the formatted text is not the
			// string "null".
			if (listVideo.get(position).getEnd() != null
					&& !getFileSize.FormetFileSize3(Long
							.parseLong(listVideo.get(position).getEnd()))
							.equals("null")) {
				Log.e("DeleteActivity---0", "删除不为空");
				holder.size.setText(getFileSize
						.FormetFileSize3(Long.parseLong(listVideo.get(position)
								.getEnd())) );
			}
			Log.e("DeleteActivity----1", "删除为空");
			return convertView;
		}
	}

	class ViewHolder {
		public CheckBox selected;
		public TextView title;
		public TextView size;
		public RelativeLayout layout;
	}
	/**
	 * Pressing the back key finishes the screen with the close animation and returns false; every
	 * other event goes to the default dispatch.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean handled=false;
		if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(0, R.anim.activity_close);
		}else {
			handled=super.dispatchKeyEvent(event);
		}
		return handled;
	}
}
