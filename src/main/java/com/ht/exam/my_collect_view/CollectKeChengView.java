/*
 * Controller for a ListView of saved courses. The constructor binds the list, registers this
 * object as its item-click listener, opens the database helper and caches the user id. setRequest
 * loads the favorite_class rows and creates the adapter. The select, edit, delete and refresh
 * methods skip their list work while the adapter is null, so setRequest must run first. A click
 * status stored in Preference switches taps between toggling an item's isSelected and opening the
 * detail screen.
 */
package com.ht.exam.my_collect_view;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.activity.CommonDetailPlayActivity;
import com.ht.exam.activity.MyCollectActivity;
import com.ht.exam.adapter.KechengViewAdapter;
import com.ht.exam.common.AppConfig;
import com.ht.exam.db.DataBaseContext;
import com.ht.exam.db.MainDbHelper;
import com.ht.exam.model.UserInfo;
import com.ht.exam.util.Preference;
import com.ht.exam.widget.ShopClassView;

import java.util.ArrayList;
import java.util.List;

public class CollectKeChengView implements OnItemClickListener {
	private KechengViewAdapter mKechengViewAdapter;
	private Context mContext;
	private ListView list;
	private List<ShopClassView> datas;
	private boolean flag;
	private MainDbHelper mDbHelpers;
	private DataBaseContext dbContext;
	private String userid;
	private View view;
	private String teacherStr;
	private String canch;
	private int num;
	
	public CollectKeChengView(Context context, View view,int num) {
			this.mContext=context;
			this.view = view;
			this.num = num ;
			init(view);
	}
	private void init(View view) {
		list = (ListView) view.findViewById(R.id.collect_kecheng_lv);
		initEvent();
		initData();
	}

	public void initData() {
		dbContext = new DataBaseContext(mContext);
		mDbHelpers = MainDbHelper.getInstance(dbContext);	
		// This cached id is used by the delete and refresh methods, while setHttp reads the id
		// from Preference again.
		userid = Preference.getUserId(mContext);
		// Hands the count given to the constructor to MyCollectActivity through its static setNum.
		MyCollectActivity.setNum(num);
		Log.e("kechengNum", "nums:"+num);
		
	}
	public void setRequest(TextView mEditTv, TextView mDeleteTv,
			RelativeLayout mDeleteRl) {
		
		setHttp(mEditTv, mDeleteTv, mDeleteRl);
	}

	public void initEvent() {
		list.setOnItemClickListener(this);	
	}
	
	private void setHttp(TextView mEditTv, TextView mDeleteTv,
			RelativeLayout mDeleteRl) {
		// The SD card directory only reaches the adapter when the adapter is first created in
		// updateAdapter.
		canch = AppConfig.SDCARD_DIR;

		if (mDbHelpers != null) {
			datas = mDbHelpers.getCollectList("favorite_class", Preference.getUserId(mContext));
			// If the helper returns null, no adapter is created and the three views keep their
			// current visibility.
			if (datas!=null) {
				
				updateAdapter(datas);
				mEditTv.setVisibility(View.VISIBLE);
				mDeleteTv.setVisibility(View.INVISIBLE);
				mDeleteRl.setVisibility(View.INVISIBLE);
				// Leaves edit mode in both the adapter and the stored click status, so taps open
				// details until markStatus runs.
				mKechengViewAdapter.setStatus(false);
				Preference.setClickStatus(mContext, false);
				Log.e("sffffffffff----kecheng", "sadfasfsdfds");
			}
		}		
	}
	
	/**
	 * Enters selection mode: the stored click status makes onItemClick toggle isSelected instead
	 * of opening details. Before setRequest creates the adapter, this call changes nothing.
	 */
	public void markStatus(boolean flag,boolean markFlag,TextView EditTv,TextView mDeleteTv,
			RelativeLayout mDeleteRl) {
		Log.e("mark2", "mark2:"+flag);
		this.flag = flag;
		if (mKechengViewAdapter != null) {
			Preference.setClickStatus(mContext, true);
			mKechengViewAdapter.setStatus(true);
			mKechengViewAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * The first call builds the adapter and attaches it to the ListView. Later calls pass the new
	 * list to the adapter's notifyDataSetChanged overload.
	 */
	private void updateAdapter(List<ShopClassView> mZeroLessonDetails) {
		if (mKechengViewAdapter == null) {
			mKechengViewAdapter = new KechengViewAdapter(mContext,
					mZeroLessonDetails,canch);
			list.setAdapter(mKechengViewAdapter);
		} else {
			mKechengViewAdapter.notifyDataSetChanged(mZeroLessonDetails);
		}
	}
	/**
	 * Sets isSelected to allflag on every item of the adapter's list, using counter i to follow
	 * the for-each position, then redraws.
	 */
	public void selectAllOperate(boolean allflag) {
		if (mKechengViewAdapter!=null) {
			List<ShopClassView> list = mKechengViewAdapter.getDatas();
			if (list!=null) {
				if (list!=null) {
					int i=0;
					for (ShopClassView shopClassView : list) {
						if (allflag) {
							list.get(i).isSelected=true;
						}else{
							list.get(i).isSelected=false;
						}
						i++;
					}
					mKechengViewAdapter.notifyDataSetChanged(list);
				}
			}
		}
	}
	
	/**
	 * Same steps and result as selectAllOperate.
	 */
	public void selectAllNoOperate(boolean allflag) {
		if (mKechengViewAdapter!=null) {
			List<ShopClassView> list = mKechengViewAdapter.getDatas();
			if (list!=null) {
				if (list!=null) {
					int i=0;
					for (ShopClassView shopClassView : list) {
						if (allflag) {
							list.get(i).isSelected=true;
						}else{
							list.get(i).isSelected=false;
						}
						i++;
					}
					mKechengViewAdapter.notifyDataSetChanged(list);
				}
			}
		}
	}
	/**
	 * Gathers the ids of selected items as strings. For example, selected items with ids 11 and 42
	 * give ["11","42"], which one database call removes before the list is reloaded.
	 */
	public void deleteOperate(TextView mEditTv, TextView mDeleteTv,
			RelativeLayout mDeleteRl) {
		List<String> deleteList=new ArrayList<String>();
		if (mKechengViewAdapter!=null) {
			if (mKechengViewAdapter.getDatas() != null) {
				for (int i = 0; i < mKechengViewAdapter.getDatas().size(); i++) {
					if (mKechengViewAdapter.getDatas().get(i).isSelected) {
						deleteList.add(String.valueOf(mKechengViewAdapter
								.getDatas().get(i).getId()));
					}
				}
			}
			// With nothing selected there is no database call, and edit mode stays on.
			if (deleteList.size()!=0) {
				mDbHelpers.deleteCollectClassId("favorite_class", deleteList, userid);
				datas = mDbHelpers.getCollectList("favorite_class", userid);
				mKechengViewAdapter.notifyDataSetChanged(datas);
				mEditTv.setVisibility(View.VISIBLE);
				mDeleteTv.setVisibility(View.INVISIBLE);
				mDeleteRl.setVisibility(View.INVISIBLE);
				Preference.setClickStatus(mContext, false);
				mKechengViewAdapter.setStatus(false);
				mKechengViewAdapter.notifyDataSetChanged();
			}
		}
	}
	/**
	 * Leaves edit mode. The three views are reset even when no adapter exists yet.
	 */
	public void getCancelStatus(TextView mEditTv, TextView mDeleteTv,
			RelativeLayout mDeleteRl) {
		if (mKechengViewAdapter!=null) {
			mEditTv.setVisibility(View.VISIBLE);
			mDeleteTv.setVisibility(View.INVISIBLE);
			mDeleteRl.setVisibility(View.INVISIBLE);
			Preference.setClickStatus(mContext, false);
			mKechengViewAdapter.setStatus(false);
			mKechengViewAdapter.notifyDataSetChanged();
		}else{
			mEditTv.setVisibility(View.VISIBLE);
			mDeleteTv.setVisibility(View.INVISIBLE);
			mDeleteRl.setVisibility(View.INVISIBLE);
		}
		
	}
	/**
	 * Reloads the user's favorites from the database into the existing adapter; does nothing
	 * before setRequest has created one.
	 */
	public void getCollectKechengView() {
		if (mKechengViewAdapter!=null) {
			datas = mDbHelpers.getCollectList("favorite_class", userid);
			mKechengViewAdapter.notifyDataSetChanged(datas);
		}
		
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// In selection mode a tap flips the selection of the adapter's item at that position and
		// redraws.
		if (Preference.getClickStatus(mContext)) {
			mKechengViewAdapter.getDatas().get(position).isSelected=!mKechengViewAdapter.getDatas().get(position).isSelected;
			mKechengViewAdapter.notifyDataSetChanged(mKechengViewAdapter.getDatas());
		}else{
			// Outside selection mode, the item is read from datas, the list this class last
			// loaded.
			Intent intent =new Intent();
			intent.setClass(mContext, CommonDetailPlayActivity.class);
			intent.putExtra("rid", datas.get(position).getId());
			intent.putExtra("isClass", datas.get(position).getIsClass());
			intent.putExtra("isBuy", datas.get(position).getIsBuy());
			intent.putExtra("price", datas.get(position).getActualPrice());
			intent.putExtra("isMonth", datas.get(position).getMonthCourse());
			// remainDays is the UserInfo static, which stays "0" until setUserInfo fills it.
			intent.putExtra("monthRemain", UserInfo.remainDays);
			mContext.startActivity(intent);
			
			
			
		}	
	}
}
