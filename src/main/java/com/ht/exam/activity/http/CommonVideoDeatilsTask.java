/*
 * Retrieves the video list of a free course. doInBackground GETs
 * IConstants.ZERO_DETAIL_VIDEO_INTERFACE with the first parameter map and returns null when
 * cancelled or empty. onPostExecute URL-decodes the body as UTF-8, reads the "course_video" array,
 * builds one FreeDetailVideoView per entry from vid, videoname and videourl, and posts message 1
 * with the list. Parsing exceptions and a null body post 2.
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

import org.json.JSONArray;
import org.json.JSONObject;

public class CommonVideoDeatilsTask extends AsyncTask<Map<String, String>, Void, String> {

	private List<FreeDetailVideoView> mCommonVideoList;
	private FreeDetailVideoView mCommonVideoViews;
	private Handler handler;
	
	public CommonVideoDeatilsTask(Handler handler) {
		this.handler=handler;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected String doInBackground(Map<String, String>... arg0) {

		String result = HttpUtils.doGet(IConstants.ZERO_DETAIL_VIDEO_INTERFACE,
				arg0[0]);
		if (this.isCancelled()||result==null) {
			result=null;
		}
		return result;
	}

	@Override
	protected void onPostExecute(String result) {

		if (result != null) {
			try {
				String headLineStr = new JSONObject(URLDecoder.decode(result, "utf-8")).getString("course_video");
				
				mCommonVideoViews=null;
				// getString does not return null, so a JSON null arrives as "null"; new JSONArray
				// then throws, which posts 2.
				if(headLineStr != null){
					
					JSONArray jsonArray = new JSONArray(headLineStr);

					mCommonVideoList = new ArrayList<FreeDetailVideoView>(); 

					for (int i = 0; i < jsonArray.length(); i++) {
						
						JSONObject mCommonJson = (JSONObject) jsonArray.opt(i);
						
						String vid=mCommonJson.getString("vid");
						String videoName=mCommonJson.getString("videoname");
						String videoUrl=mCommonJson.getString("videourl");
						
						// Uses the three-argument constructor, so no cover image is set, unlike
						// the featured video in the description task.
						mCommonVideoViews=new FreeDetailVideoView(vid, videoName, videoUrl);					
					  mCommonVideoList.add(mCommonVideoViews);
					}
					
					// Message 1 is sent once, after the loop, with every entry; an empty array
					// yields an empty list.
					Message msg = new Message();
					msg.what = 1;
					msg.obj = mCommonVideoList;
					handler.sendMessage(msg);
				}else{
					mCommonVideoViews=null;
				}
				
			} catch (Exception e) {
				handler.sendEmptyMessage(2);// 请求失败
			}
		} else {
			handler.sendEmptyMessage(2);// 没有网络
		}
	}

}
