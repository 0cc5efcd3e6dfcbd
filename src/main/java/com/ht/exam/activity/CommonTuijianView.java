/*
 * Handles the course-recommendation list inside a CommonDetailPlayActivity's view, using that
 * activity as its context instead of acting as a screen of its own. setRequest checks the network
 * and runs ShopTuijianClassTask with the class id as "rid"; the task's what-1 message delivers the
 * course list, which fills the ListView through OrdinaryClassAdapter. Tapping a row opens another
 * CommonDetailPlayActivity with that course's fields as extras.
 */
package com.ht.exam.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ht.exam.R;
import com.ht.exam.activity.http.ShopTuijianClassTask;
import com.ht.exam.adapter.OrdinaryClassAdapter;
import com.ht.exam.common.AppConfig;
import com.ht.exam.util.MyToast;
import com.ht.exam.util.StringUtil;
import com.ht.exam.widget.ShopClassView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonTuijianView extends Activity implements AdapterView.OnItemClickListener{

	private CommonDetailPlayActivity mContext;
	private View mView;
	private ListView mLv;
	private ProgressDialog pd;
	protected String canch;
	private List<ShopClassView> data;
	private Handler mHandler;
	/**
	 * Built at field initialisation, so it binds to the looper of the thread that constructs this
	 * object, normally the UI thread.
	 */
	private Handler mUIHandler = new Handler(){
		private OrdinaryClassAdapter adapter;
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 1:
				// The SD card directory is passed to the adapter together with the list.
				canch =AppConfig.SDCARD_DIR;
				data = (List<ShopClassView>) msg.obj;
				adapter = new OrdinaryClassAdapter(mContext, data, canch, 0);
				mLv.setAdapter(adapter);
				break;
			}
		}
	};
	
	/**
	 * Called directly with the host activity and its inflated view; the list view is looked up
	 * inside that view.
	 */
	public CommonTuijianView(CommonDetailPlayActivity context, View view,Handler mHandler) {
		mContext = context;
		mView = view;
		this.mHandler = mHandler;
		init();
	}

	private void init(){
		mLv = (ListView) mView.findViewById(R.id.lv_tuijian);
		pd = new ProgressDialog(mContext);
		
		mLv.setOnItemClickListener(this);
	}
	
	public void setRequest(int classId){
		//请求课程推荐信息
				if(StringUtil.isNetConnected(mContext)){
					Map<String,String> map = new HashMap<String,String>();
					map.put("rid", String.valueOf(classId));
					new ShopTuijianClassTask(mUIHandler).execute(map);
				}else{
					MyToast.show(mContext, "页面加载失败");
				}
		
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		Intent intent = new Intent();
		intent.setClass(mContext, CommonDetailPlayActivity.class);
		intent.putExtra("rid", data.get(position).getId());
		intent.putExtra("isClass", data.get(position).getIsClass());
		intent.putExtra("isBuy", data.get(position).getIsBuy());
		intent.putExtra("price", data.get(position).getActualPrice());
		intent.putExtra("isMonth", data.get(position).getMonthCourse());
		// Started through the host activity, since this object is only used as a helper.
		mContext.startActivity(intent);
		
	}
}
