/*
 * Lists a course's video lessons and starts playback of a tapped one through an outside handler.
 * setRequest fetches the list with FreeDetailVideoTask (do=huatuTvDetailsVideo, id=rid).
 * mUIHandler caches the result in datas and shows the count and the adapter, and setUpData
 * re-binds that cached list later. A tap checks login and the Wi-Fi-only setting, records the
 * tapped lesson as playing in Preference and MainDbHelper, refreshes the list and sends message 7
 * with the video URL to the handler given to the constructor.
 */
package com.ht.exam.free_detail_view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.activity.LoginActivity;
import com.ht.exam.activity.http.FreeDetailVideoTask;
import com.ht.exam.adapter.FreeVideoViewAdapter;
import com.ht.exam.db.MainDbHelper;
import com.ht.exam.util.MyToast;
import com.ht.exam.util.Preference;
import com.ht.exam.util.StringUtil;
import com.ht.exam.util.UserUtil;
import com.ht.exam.util.Utils;
import com.ht.exam.widget.FreeDetailVideoView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoView implements AdapterView.OnItemClickListener{
	
	private Context mContext;
	/**
	 * Course id, sent as the request id and stored as the current class id when a lesson is
	 * tapped.
	 */
	private int rid;
	private View view;
	private ListView list;
	private TextView mVideoSizeTv;
	private String videoSize;
	private FreeVideoViewAdapter mVideoViewAdapter;
	/**
	 * Latest list from the task. onItemClick reads it by position, so it must be the same list the
	 * adapter shows.
	 */
	private List<FreeDetailVideoView> datas;
	private String vid,uid;
	private MainDbHelper helper;
	private Handler handler;

	
	public VideoView(Context mContext,View view,int rid,Handler handler) {
		this.mContext = mContext;
		this.view = view;
		this.rid = rid;
		this.handler = handler;
		init(view);
	}

	private void init(View view) {
		helper = MainDbHelper.getInstance(mContext);
		mVideoSizeTv = (TextView) view.findViewById(R.id.shipin_lesson_tv);
		list = (ListView) view.findViewById(R.id.shipin_list);
		initEvent();
	}
	
	public void setRequest() {
		// The adapter is created only after a load whose last URL is non-empty, so until then each
		// call requests again, and afterwards calls make no request.
		if (mVideoViewAdapter == null) {
			setHttp();
		}
	}
	
	public void setUpData() {
		if (datas != null) {
			updateAdapter(datas);
		}
	}
	
	public void initEvent() {
		list.setOnItemClickListener(this);
	}
	
	private void setHttp() {
		if(StringUtil.isNetConnected(mContext)){
			Map<String ,String> map = new HashMap<String, String>();
			map.put("do", "huatuTvDetailsVideo");
			map.put("id", String.valueOf(rid));
			new FreeDetailVideoTask(mUIHandler).execute(map);
		}else{
			MyToast.show(mContext, "页面加载失败");
		}
	}
	
	private void updateAdapter(List<FreeDetailVideoView> mFreeDetailVideoList) {
		// The first call creates and binds the adapter; later calls hand the new list to the
		// adapter's notifyDataSetChanged overload instead of replacing it.
		if (mVideoViewAdapter == null) {
			mVideoViewAdapter = new FreeVideoViewAdapter(mContext,mFreeDetailVideoList);
			list.setAdapter(mVideoViewAdapter);
		}else {
			mVideoViewAdapter.notifyDataSetChanged(mFreeDetailVideoList);
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		if (UserUtil.isLoginSuccess(mContext)) {
			// Blocks only when Wi-Fi is off and the only-Wi-Fi preference is on; every other
			// combination goes on to play.
			if (!Utils.isWifiConnect(mContext) && Utils.getOnlyWifi(mContext)) {
				MyToast.show(mContext, "当前没有wifi网络,使用3G观看或下载请更改设置");
			} else {
				String url = datas.get(position).getVideoUrl();
				String classId = datas.get(position).getClassId();
				// uid and vid are the first two entries that Utils.saveUidVid derives from the
				// URL.
				String[] uidVid = Utils.saveUidVid(url);
				uid = uidVid[0];
				vid = uidVid[1];
				// parseInt throws NumberFormatException unless classId and both stored preferences
				// are decimal integers.
				int lid = Integer.parseInt(classId);
				int state = Integer.parseInt(Preference.getPlayStatus(mContext));
				int cId = Integer.parseInt(Preference.getClassId(mContext));
				// Example: stored status 3, stored class 42 and rid 42 call addOrUpdateClassSee(3,
				// 2, 42). With a different stored class, isExitPlaying(42) is called instead, and
				// a stored status of 0 or less skips both.
				if(state > 0){
					if(rid == cId){
						helper.addOrUpdateClassSee(state,2,rid);
					}else{
						helper.isExitPlaying(rid);
					}
				}
				// The tapped lesson, say classId "5", is then stored as status "5" with class "42"
				// and saved with addOrUpdateClassSee(5, 1, 42) before the list is refreshed.
				Preference.setPlayStatus(mContext, String.valueOf(lid));
				Preference.setClassId(mContext, String.valueOf(rid));
				helper.addOrUpdateClassSee(lid,1,rid);
				updateAdapter(datas);
				Message msg = new Message();
				msg.what = 7;
				msg.obj = url;
				handler.sendMessage(msg);
			}
		} else {
			// When the user is not logged in, this opens LoginActivity and plays nothing.
			Intent intent = new Intent(mContext, LoginActivity.class);
			mContext.startActivity(intent);
		}
	}
	
	private Handler mUIHandler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 18:
				String videoUrl = "";
				datas = (List<FreeDetailVideoView>) msg.obj;
				  if (datas != null) {
					  // Only the last item's URL is checked. An empty list leaves it "" and shows
					  // the no-courseware toast, and a null list does nothing.
					  for (int i = 0; i < datas.size(); i++) {
						  videoUrl = datas.get(i).getVideoUrl();
					  }
					  if (!videoUrl.equals("")) {
						  videoSize = String.valueOf(datas.size());
						  // For example, three items give "共3个课件" (3 courseware items).
						  mVideoSizeTv.setText("共"+videoSize+"个课件");
						  updateAdapter(datas);
					  }else {
						  MyToast.show(mContext, "暂无课件");
					  }
				  }
				break;
			}
		}
		
	};

}
