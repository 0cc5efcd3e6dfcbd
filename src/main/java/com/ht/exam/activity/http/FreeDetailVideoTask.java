/*
 * Fetches a free item's video record from the same detail endpoint as FreeDetailDescTask, but
 * reads the reply's "video" object instead. On the UI thread the body is URL-decoded, and its id,
 * title and videourl become a three-argument FreeDetailVideoView. A one-element list holding it is
 * posted as what 18. Any missing field, bad JSON or null body posts what 19.
 */
package com.ht.exam.activity.http;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.ht.exam.common.IConstants;
import com.ht.exam.util.HttpUtils;
import com.ht.exam.widget.FreeDetailVideoView;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FreeDetailVideoTask extends AsyncTask<Map<String, String>, Void, String> {

	private Handler handler;
	private FreeDetailVideoView mFreeDetailVideoView;
	private List<FreeDetailVideoView> mFreeDetailVideoList=new ArrayList<FreeDetailVideoView>();

	public FreeDetailVideoTask(Handler handler) {
		this.handler = handler;
	}

	@Override
	protected String doInBackground(Map<String, String>... params) {
		String inputStream;
		inputStream = HttpUtils.doGet3(IConstants.HTTV_DETAIL_INTERFACE,params[0]);
		if (isCancelled()|| inputStream == null) {
			return null;
		}
		return inputStream;
	}

	@Override
	protected void onPostExecute(String result) {
		if (result != null) {
			try {
				// The whole body is URL-decoded before parsing, so '+' characters become spaces.
				JSONObject jsonObject = new JSONObject(URLDecoder.decode(result,"utf8"));	
	
				//获取video
				String headLineStr = jsonObject.getString("video");
				mFreeDetailVideoView=null;
				if(headLineStr==null){
					mFreeDetailVideoView=null;
				}else{
					JSONObject video = new JSONObject(headLineStr);
					// Each of the three fields is required, and a missing one leads to the catch
					// and what 19.
					String vid = video.getString("id");
					String videoName = video.getString("title");
					String videoUrl = video.getString("videourl");
					mFreeDetailVideoView=new FreeDetailVideoView(vid,videoName,videoUrl);
				}
				
				// The list is created along with the task, so it holds just this one result when
				// it is sent.
				mFreeDetailVideoList.add(mFreeDetailVideoView);
				Message msg=new Message();
				msg.what=18;
				msg.obj=mFreeDetailVideoList;
				handler.sendMessage(msg);
				
			} catch (Exception e) {
				handler.sendEmptyMessage(19);
			}
		} else {
			handler.sendEmptyMessage(19);
		}
	}
}
