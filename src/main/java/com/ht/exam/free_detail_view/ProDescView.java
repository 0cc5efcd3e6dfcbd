/*
 * Loads a course's text description over the network and shows it in a TextView, and relays video
 * details to an outside handler. setRequest starts FreeDetailDescTask with do=details and the
 * course id, and its results come back to mUIHandler. mUIHandler hides the progress dialog, writes
 * the brief for what 16 and, for what 18, forwards the video's id, name, picture and URL as
 * message 8 to the handler given to the constructor. showProgress is separate, so a caller that
 * wants the spinner calls it before setRequest.
 */
package com.ht.exam.free_detail_view;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ht.exam.R;
import com.ht.exam.activity.http.FreeDetailDescTask;
import com.ht.exam.common.AppConfig;
import com.ht.exam.util.MyToast;
import com.ht.exam.util.StringUtil;
import com.ht.exam.widget.FreeDetailVideoView;
import com.ht.exam.widget.FreeDetailView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProDescView implements AdapterView.OnItemClickListener{
	
	private Context mContext;
	private View mView;
	private ProgressDialog pd = null;
	private TextView mDescTv;
	private List<FreeDetailView> mFreeDetailList;
	private List<FreeDetailVideoView> mFreeDetailVideoList;
	private String desc;
	/**
	 * Owner's handler, which receives the what 8 video message.
	 */
	private Handler handler;
	private String videoId;
	private String videoName;
	private String image;
	private String videoURl;
	private String canch;
	/**
	 * Course id sent as the id request parameter.
	 */
	private int id;

	
	public ProDescView(Context mContext,View mView,int id,Handler handler) {
		this.mContext = mContext;
		this.mView = mView;
		this.id = id;
		this.handler = handler;
		init(mView);
	}
	
	private void init(View mView) {
		// Created here but shown only by showProgress; the later dismiss calls first check
		// isShowing, so skipping showProgress is harmless.
		pd = new ProgressDialog(mContext);
		mDescTv = (TextView) mView.findViewById(R.id.video_desc_tv);
	}
	
	public void setRequest() {
		setHttp();
	}
	
	private void setHttp() {
		canch = AppConfig.SDCARD_DIR;
		if(StringUtil.isNetConnected(mContext)){
			Map<String ,String> map = new HashMap<String, String>();
			map.put("do", "details");
			map.put("id", String.valueOf(id));
			new FreeDetailDescTask(mUIHandler).execute(map);
		}else{
			// Offline, no task starts and mUIHandler gets no message, so the dialog is dismissed
			// here instead.
			if (pd.isShowing()) {
				pd.dismiss();
			}
			MyToast.show(mContext, "网络连接失败");
		}
	}
	
	public void showProgress() {
    	pd.setMessage("加载中...");
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Not cancelable, so the spinner stays until mUIHandler or the offline branch dismisses
        // it.
        pd.setCancelable(false);
        pd.show();
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
	}
	
	
	/**
	 * Built with the no-argument constructor, so it runs on the looper of the thread that
	 * constructs this object.
	 */
	private Handler mUIHandler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			if (pd.isShowing()) {
				pd.dismiss();
			}
			switch (msg.what) {
			case 16:
				mFreeDetailList = (List<FreeDetailView>) msg.obj;
				// Each brief overwrites the text, so only the last item's brief stays shown; an
				// empty list leaves the text unchanged.
				for (int i = 0; i < mFreeDetailList.size(); i++) {
					desc = mFreeDetailList.get(i).getBrief();
					mDescTv.setText(desc);
				}
				break;
			case 18:
				mFreeDetailVideoList = (List<FreeDetailVideoView>) msg.obj;
				// Only the last item's values survive the loop. With two items, the second one's
				// id, name, picture and URL are forwarded as String[]{id, name, picture, url}.
				for (int i = 0; i < mFreeDetailVideoList.size(); i++) {
					videoId = mFreeDetailVideoList.get(i).getClassId();
					videoName = mFreeDetailVideoList.get(i).getVideoName();
					image = mFreeDetailVideoList.get(i).getLitpic();
					videoURl = mFreeDetailVideoList.get(i).getVideoUrl();
				}
				if (videoURl != null && !videoURl.equals("")) {
					String[] object = new String[] {videoId,videoName,image,videoURl};
					Message msg1 = new Message();
					msg1.what = 8;
					msg1.obj = object;
					handler.sendMessage(msg1);
				}else {
					MyToast.show(mContext, "视频暂时无法播放");
				}
				break;
			}
		}
		
	};

}
