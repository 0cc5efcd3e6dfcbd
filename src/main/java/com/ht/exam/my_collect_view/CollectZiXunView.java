/*
 * Shows the user's collected articles, fetched by a background task, in a ListView, with the same
 * tick-and-delete edit mode as the video list. Data flows through the static mHandler.
 * getZiXunData starts CollectZiXunTask with the handler, and message 1027 hands the fetched list
 * to updateAdapter, while 1020 closes the spinner and shows a slow-network toast. Messages 1021,
 * 6161 and 6162 clear the cached list and fetch again; the inner receiver turns broadcasts on the
 * action string into 6161 or 6162. The constructor registers that receiver, and it must be
 * released through unRegistBroadCast on the same context.
 */
package com.ht.exam.my_collect_view;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ht.exam.R;
import com.ht.exam.activity.FirstDetailActivity;
import com.ht.exam.activity.MyCollectActivity;
import com.ht.exam.activity.http.CollectZiXunTask;
import com.ht.exam.activity.http.DeleteCollectZiXunTask;
import com.ht.exam.adapter.MyArticleAdapter;
import com.ht.exam.db.DataBaseContext;
import com.ht.exam.db.MainDbHelper;
import com.ht.exam.model.MyArticleDetial;
import com.ht.exam.util.Preference;

import java.util.ArrayList;
import java.util.List;

public class CollectZiXunView implements AdapterView.OnItemClickListener {
	private ListView mZiXunLv;
	private CollectZiXunTask mZiXunTask;
	private ProgressDialog pd = null;
	private MyArticleAdapter mArticAdapter;
	private Context mContext;
	private View mView;
	private DataBaseContext dbContext;
	private MainDbHelper mDbHelpers;
	private String userName, userid;
	private boolean flag;
	private ReceiverBroadCast mBroadCast;
	ArrayList<MyArticleDetial> articlelist;
	private int num;
	private ArrayList<Integer> indexList;// 待删除条目的位置
	/**
	 * Each constructor replaces this static handler, so the receiver and later tasks reach the
	 * most recently built instance.
	 */
	public static Handler mHandler;
	/**
	 * Broadcast senders must use exactly this action string, or the receiver's filter will not
	 * match.
	 */
	final String action = "com.ht.exam.activity.CollectZiXunView";

	/**
	 * Registers a receiver on context, so unRegistBroadCast(context) has to be called when this
	 * view is discarded.
	 */
	public CollectZiXunView(Context context, View view, int num) {
		this.mContext = context;
		this.mView = view;
		this.num = num;
		init(mView);
		indexList = new ArrayList<Integer>();
		initHandler();
		registBrocast(context);
	}

	// 注册广播
	public void registBrocast(Context context) {
		mBroadCast = new ReceiverBroadCast();
		IntentFilter filter = new IntentFilter();
		filter.addAction(action);
		context.registerReceiver(mBroadCast, filter);
	}

	// 注销广播
	public void unRegistBroadCast(Context context) {
		// Android throws IllegalArgumentException if this receiver is not registered, so calling
		// it twice fails.
		context.unregisterReceiver(mBroadCast);
	}

	private void initHandler() {
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// 1020 and 1027 end a fetch, and 1021, 6161 and 6162 start a new one.
				switch (msg.what) {
				case 1020:
					coloseProgress();
					Toast.makeText(mContext, "网速太慢了，稍后再试", Toast.LENGTH_SHORT)
							.show();
					break;
				case 1021:
					if (articlelist != null && articlelist.size() > 0) {
						articlelist.clear();
					}
					initData();
					break;
				case 1027:
					coloseProgress();
					// msg.obj must be an ArrayList of MyArticleDetial, or this cast throws
					// ClassCastException.
					articlelist = (ArrayList<MyArticleDetial>) msg.obj;
					updateAdapter(articlelist);
					break;
				// 6161 and 6162 come from the receiver for "update" values "yes" and "no", and
				// both are handled the same way.
				case 6161:
					if(articlelist != null && articlelist.size()>0){
						articlelist.clear();
					}
					initData();
					break;
				case 6162:
					if(articlelist != null && articlelist.size()>0){
						articlelist.clear();
					}
					initData();
					break;
				default:
					break;
				}
			};
		};
	}

	private void init(View mView) {
		pd = new ProgressDialog(mContext);
		mZiXunLv = (ListView) mView.findViewById(R.id.collect_zixun_lv);
		mZiXunLv.setOnItemClickListener(this);
		initData();
	}

	/**
	 * Each call rereads the user id and name and starts a new fetch, so every refresh shows the
	 * spinner again.
	 */
	public void initData() {
		dbContext = new DataBaseContext(mContext);
		mDbHelpers = MainDbHelper.getInstance(dbContext);
		userid = Preference.getUserId(mContext);
		userName = Preference.getUserName(mContext);
		MyCollectActivity.setNum(num);
		getZiXunData();
	}

	/**
	 * 从服务器上获取数据资讯
	 */
	public void getZiXunData() {
		showProgress();
		mZiXunTask = new CollectZiXunTask(mHandler, userid);
		mZiXunTask.execute("");
	}

	/**
	 * 更新adapter
	 * 
	 * @param mMyArticleDetial
	 */
	private void updateAdapter(ArrayList<MyArticleDetial> mMyArticleDetial) {
		// The first list creates the adapter and attaches it; later lists go to the adapter's
		// list-taking notifyDataSetChanged.
		if (mArticAdapter == null) {
			mArticAdapter = new MyArticleAdapter(mContext);
			mArticAdapter.setList(mMyArticleDetial);
			mZiXunLv.setAdapter(mArticAdapter);
		} else {
			mArticAdapter.notifyDataSetChanged(mMyArticleDetial);
		}
	}

	public void markStatus(boolean flag, boolean markFlag, TextView mEditTv,
			TextView mDeleteTv, RelativeLayout mDeleteRl) {
		this.flag = flag;
		// Only entered when the adapter exists; markFlag and the three views are not used.
		if (mArticAdapter != null) {
			Preference.setClickStatus(mContext, true);
			mArticAdapter.setFlag(true);
			mArticAdapter.notifyDataSetChanged();
		}
	}

	public void getCancelStatus(TextView mEditTv, TextView mDeleteTv,
			RelativeLayout mDeleteRl) {
		// Both branches restore the edit button and hide the delete controls; only with an adapter
		// is the click status cleared.
		if (mArticAdapter != null) {
			mEditTv.setVisibility(View.VISIBLE);
			mDeleteTv.setVisibility(View.INVISIBLE);
			mDeleteRl.setVisibility(View.INVISIBLE);
			Preference.setClickStatus(mContext, false);
			mArticAdapter.setFlag(false);
			mArticAdapter.notifyDataSetChanged();
		} else {
			mEditTv.setVisibility(View.VISIBLE);
			mDeleteTv.setVisibility(View.INVISIBLE);
			mDeleteRl.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 全选或全不选
	 */
	public void selectAllOperate(boolean allflag) {
		// Sets every row's flag to allflag; i follows the for-each position, so list.get(i) is the
		// current row.
		if (mArticAdapter != null) {
			List<MyArticleDetial> list = mArticAdapter.getDatas();
			if (list != null) {
				int i = 0;
				if (list != null) {
					for (MyArticleDetial detial : list) {
						if (allflag) {
							list.get(i).setFlag(true);
						} else {
							list.get(i).setFlag(false);
						}
						i++;
					}
					mArticAdapter.notifyDataSetChanged(list);
				}
			}
		}
	}

	/**
	 * 反选
	 */
	public void selectAllNoOperate(boolean allflag) {
		// Inverts each row's flag and ignores allflag: flags true, false, true become false, true,
		// false.
		if (mArticAdapter != null) {
			List<MyArticleDetial> list = mArticAdapter.getDatas();
			if (list != null) {
				int i = 0;
				if (list != null) {
					for (MyArticleDetial detial : list) {
						list.get(i).setFlag(!list.get(i).isFlag());
						i++;
					}
					mArticAdapter.notifyDataSetChanged(list);
				}
			}
		}
	}

	/**
	 * 删除的时候进行的操作
	 */
	public void deleteOperate(TextView mEditTv, TextView mDeleteTv,
			RelativeLayout mDeleteRl) {
		// deleteList and indexList grow together, so deleteList.get(i) pairs with the row position
		// indexList.get(i). With rows 1 and 3 ticked, this gives two ids and positions [1, 3].
		List<String> deleteList = new ArrayList<String>();
		// Cleared on each call so positions from an earlier delete are not paired with new ids.
		indexList.clear();
		if (mArticAdapter != null) {
			if (mArticAdapter.getDatas() != null) {
				for (int i = 0; i < mArticAdapter.getDatas().size(); i++) {
					if (mArticAdapter.getDatas().get(i).isFlag()) {
						deleteList.add(String.valueOf(mArticAdapter.getDatas()
								.get(i).getId()));
						indexList.add(i);
					}
				}

			}
			// Starts one task per ticked id; rows are not removed from the adapter here, so the
			// list only changes when a refetch delivers 1027.
			if (deleteList.size() != 0) {
				for (int i = 0; i < deleteList.size(); i++) {
					DeleteCollectZiXunTask mDeleteCollectZiXunTask = new DeleteCollectZiXunTask(
							userid, deleteList.get(i), indexList.get(i));
					mDeleteCollectZiXunTask.execute("");
				}
				mEditTv.setVisibility(View.VISIBLE);
				mDeleteTv.setVisibility(View.INVISIBLE);
				mDeleteRl.setVisibility(View.INVISIBLE);
				Preference.setClickStatus(mContext, false);
				mArticAdapter.setFlag(false);
				mArticAdapter.notifyDataSetChanged();
			}
		}
	}

	public void showProgress() {
		pd.setMessage("加载中...");
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// Cancelable, and shown only if not already visible, so overlapping fetches reuse one
		// dialog.
		pd.setCancelable(true);
		if (!pd.isShowing()) {
			pd.show();
		}
	}

	public void coloseProgress() {
		// Called from the 1020 and 1027 handler cases.
		pd.dismiss();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row is read through getList rather than getDatas, and its position is passed as
		// "NUM"; FLAG_ACTIVITY_NEW_TASK lets the start succeed when mContext is not an Activity.
		int ids = mArticAdapter.getList().get(position).getId();
		Intent intent = new Intent();
		Bundle extras = new Bundle();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		extras.putString("consultid", String.valueOf(ids));
		extras.putInt("NUM", position);
		intent.putExtras(extras);
		intent.setClass(mContext, FirstDetailActivity.class);
		mContext.startActivity(intent);
	}

	class ReceiverBroadCast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// "yes" maps to 6161 and "no" to 6162, while a missing or other "update" value sends
			// nothing; DENUM defaults to -1 in arg1.
			if (intent.getAction().equals(action)) {
				if (intent.getStringExtra("update") != null
						&& intent.getStringExtra("update").equals("yes")) {
					Message msg = Message.obtain();
					msg.arg1 = intent.getIntExtra("DENUM", -1);
					msg.what = 6161;
					System.out.println("进入广播"+msg.arg1);
					mHandler.sendMessage(msg);
				}
				if (intent.getStringExtra("update") != null
						&& intent.getStringExtra("update").equals("no")) {
					Message msg = Message.obtain();
					msg.arg1 = intent.getIntExtra("DENUM", -1);
					msg.what = 6162;
					System.out.println("进入广播"+msg.arg1);
					mHandler.sendMessage(msg);
				}
			}
		}
	}
}
