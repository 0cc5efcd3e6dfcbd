/*
 * Shows the signed-in user's collected videos, read from the local database, in a ListView and
 * runs an edit mode in which rows are ticked and deleted. The constructor wires the list and opens
 * the database helper, but no rows load until setRequest runs. setRequest also creates the
 * adapter; until then most other methods do nothing or only reset the three views. Edit mode is
 * the click status stored through Preference. markStatus turns it on, while loading, deleting and
 * getCancelStatus turn it off and show the edit button with the delete controls hidden.
 * onItemClick reads it to choose between toggling a row and opening the player.
 */
package com.ht.exam.my_collect_view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.activity.FreeDetaiPlayActivity;
import com.ht.exam.activity.MyCollectActivity;
import com.ht.exam.adapter.MyCollectShipinAdapter;
import com.ht.exam.common.AppConfig;
import com.ht.exam.db.DataBaseContext;
import com.ht.exam.db.MainDbHelper;
import com.ht.exam.model.HtTVDetail;
import com.ht.exam.util.Preference;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CollectShipinView implements AdapterView.OnItemClickListener {
	private MyCollectShipinAdapter mMyCollectShipinAdapter;
	private ListView list;
	private ProgressDialog pd = null;
	private String canch;
	private Context mContext;
	private View mView;
	private DataBaseContext dbContext;
	private MainDbHelper mDbHelpers;
	private String userName, userid;
	private boolean flag;
	private int num;
	private List<HtTVDetail> mHtTVDetails;

	/**
	 * The view must contain collect_shipin_lv; the list stays empty until setRequest is called.
	 */
	public CollectShipinView(Context context, View view, int num) {
		this.mContext = context;
		this.mView = view;
		this.num = num;
		init(mView);
	}

	private void init(View view) {
		list = (ListView) view.findViewById(R.id.collect_shipin_lv);
		list.setOnItemClickListener(this);
		pd = new ProgressDialog(mContext);
		initData();
	}

	public void initData() {
		dbContext = new DataBaseContext(mContext);
		mDbHelpers = MainDbHelper.getInstance(dbContext);
		userid = Preference.getUserId(mContext);
		userName = Preference.getUserName(mContext);
		MyCollectActivity.setNum(num);
	}

	public void setRequest(TextView mEditTv, TextView mDeleteTv,
			RelativeLayout mDeleteRl) {
		setHttp(mEditTv, mDeleteTv, mDeleteRl);
	}

	private void setHttp(TextView mEditTv, TextView mDeleteTv,
			RelativeLayout mDeleteRl) {
		// canch must be set before updateAdapter, because the adapter is built with it on the
		// first load.
		canch = AppConfig.SDCARD_DIR;
		if (mDbHelpers != null) {
			mHtTVDetails = mDbHelpers.getCollectionShipinList(
					Preference.getUserId(mContext),
					Preference.getUserName(mContext));
			// When the query returns null, the adapter is not created and the views are left as
			// they were.
			if (mHtTVDetails != null) {
				updateAdapter(mHtTVDetails);
				mEditTv.setVisibility(View.VISIBLE);
				mDeleteTv.setVisibility(View.INVISIBLE);
				mDeleteRl.setVisibility(View.INVISIBLE);
				// A load always ends edit mode, so the adapter status and the stored click status
				// are both reset to false.
				mMyCollectShipinAdapter.setStatus(false);
				Preference.setClickStatus(mContext, false);
				Log.e("sddddddddddddddd----shipin", "sfsdfsdf");
			}
		}

	}

	public void markStatus(boolean flag, boolean markFlag, TextView mEditTv,
			TextView mDeleteTv, RelativeLayout mDeleteRl) {
		Log.e("mark1", "mark1:" + flag);
		this.flag = flag;
		// Only the adapter and the stored click status change; markFlag and the three views are
		// not used here.
		if (mMyCollectShipinAdapter != null) {
			Preference.setClickStatus(mContext, true);
			mMyCollectShipinAdapter.setStatus(true);
			mMyCollectShipinAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * The first call creates the adapter and attaches it to the ListView; later calls pass the new
	 * list to the adapter's list-taking notifyDataSetChanged.
	 */
	private void updateAdapter(List<HtTVDetail> mHtTVDetails) {
		if (mMyCollectShipinAdapter == null) {
			mMyCollectShipinAdapter = new MyCollectShipinAdapter(mContext,
					mHtTVDetails, canch);
			list.setAdapter(mMyCollectShipinAdapter);
		} else {
			mMyCollectShipinAdapter.notifyDataSetChanged(mHtTVDetails);
		}
	}

	/**
	 * The spinner cannot be closed with the back key because it is not cancelable.
	 */
	public void showProgress() {
		pd.setMessage("加载中...");
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pd.setCancelable(false);
		pd.show();
	}

	/**
	 * 全选择的时候
	 */
	public void selectAllOperate(boolean allflag) {
		// Sets every row's isSelected to allflag; i advances with the for-each loop, so
		// list.get(i) is always the current detail. For example, allflag false clears every tick.
		if (mMyCollectShipinAdapter != null) {
			List<HtTVDetail> list = mMyCollectShipinAdapter.getDatas();
			if (list != null) {
				int i = 0;
				if (list != null) {
					for (HtTVDetail detail : list) {
						if (allflag) {
							list.get(i).isSelected = true;
						} else {
							list.get(i).isSelected = false;
						}
						i++;
					}
					mMyCollectShipinAdapter.notifyDataSetChanged(list);
				}
			}
		}
	}

	/**
	 * 全不选择的时候
	 */
	public void selectAllNoOperate(boolean allflag) {
		// Does the same as selectAllOperate: each row's isSelected becomes allflag, so true ticks
		// every row and false clears every row.
		if (mMyCollectShipinAdapter != null) {
			List<HtTVDetail> list = mMyCollectShipinAdapter.getDatas();
			if (list != null) {
				int i = 0;
				if (list != null) {
					for (HtTVDetail detail : list) {
						if (allflag) {
							list.get(i).isSelected = true;
						} else {
							list.get(i).isSelected = false;
						}
						i++;
					}
					mMyCollectShipinAdapter.notifyDataSetChanged(list);
				}
			}
		}
	}

	/**
	 * 删除事件的操作
	 */
	public void deleteOperate(TextView mEditTv, TextView mDeleteTv,
			RelativeLayout mDeleteRl) {
		// Collects the ids of ticked rows in list order; with rows 0 and 2 ticked, two ids go to
		// the database in a single deleteCollectId call.
		List<String> deleteList = new ArrayList<String>();
		if (mMyCollectShipinAdapter != null) {
			if (mMyCollectShipinAdapter.getDatas() != null) {
				for (int i = 0; i < mMyCollectShipinAdapter.getDatas().size(); i++) {
					if (mMyCollectShipinAdapter.getDatas().get(i).isSelected) {
						deleteList.add(mMyCollectShipinAdapter.getDatas()
								.get(i).getId());
					}
				}

			}
			// When nothing is ticked, the method returns with edit mode and the views unchanged.
			if (deleteList.size() != 0) {
				mDbHelpers.deleteCollectId(userid, deleteList);
				// Rereads the list from the database after the delete so the adapter shows only
				// the remaining rows, then leaves edit mode.
				mHtTVDetails = mDbHelpers.getCollectionShipinList(userid,
						userName);
				mMyCollectShipinAdapter.notifyDataSetChanged(mHtTVDetails);
				mEditTv.setVisibility(View.VISIBLE);
				mDeleteTv.setVisibility(View.INVISIBLE);
				mDeleteRl.setVisibility(View.INVISIBLE);
				Preference.setClickStatus(mContext, false);
				mMyCollectShipinAdapter.setStatus(false);
				mMyCollectShipinAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 重新加载收藏的视频列表
	 */
	public void getCollectShiPinView() {
		// Before the first setRequest there is no adapter, so nothing is reloaded.
		if (mMyCollectShipinAdapter != null) {
			mHtTVDetails = mDbHelpers.getCollectionShipinList(userid, userName);
			mMyCollectShipinAdapter.notifyDataSetChanged(mHtTVDetails);
		}
	}

	public void getCancelStatus(TextView mEditTv, TextView mDeleteTv,
			RelativeLayout mDeleteRl) {
		// Both branches restore the edit button and hide the delete controls; only with an adapter
		// is the click status also cleared.
		if (mMyCollectShipinAdapter != null) {
			mEditTv.setVisibility(View.VISIBLE);
			mDeleteTv.setVisibility(View.INVISIBLE);
			mDeleteRl.setVisibility(View.INVISIBLE);
			Preference.setClickStatus(mContext, false);
			mMyCollectShipinAdapter.setStatus(false);
			mMyCollectShipinAdapter.notifyDataSetChanged();
		} else {
			mEditTv.setVisibility(View.VISIBLE);
			mDeleteTv.setVisibility(View.INVISIBLE);
			mDeleteRl.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		if (mMyCollectShipinAdapter != null) {
			// In edit mode a tap flips the row's isSelected: false becomes true, and a second tap
			// makes it false again.
			if (Preference.getClickStatus(mContext)) {
				mMyCollectShipinAdapter.getDatas().get(position).isSelected = !mMyCollectShipinAdapter
						.getDatas().get(position).isSelected;
				mMyCollectShipinAdapter.notifyDataSetChanged(mMyCollectShipinAdapter.getDatas());
				Log.e("dsfffffffff----1", "fsgddgfd");
			}else{
				// Outside edit mode the tapped HtTVDetail is passed as the Serializable extra
				// "list" with isLocalPlay false; the cast throws ClassCastException unless
				// HtTVDetail is Serializable.
				Intent intent = new Intent(mContext, FreeDetaiPlayActivity.class);
				intent.putExtra("videoId", "8DB125C9BAFE724B9C33DC5901307461");
				intent.putExtra("isLocalPlay", false);// 是否加载本地视频播放标志
				intent.putExtra("list",(Serializable)mMyCollectShipinAdapter.getDatas().get(position));	
				mContext.startActivity(intent);
				Log.e("dsfffffffff----2", "fsgddgfd");
			}
		}
	}

}
