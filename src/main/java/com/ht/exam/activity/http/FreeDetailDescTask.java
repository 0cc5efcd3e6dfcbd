/*
 * Loads a free item's detail in the background. On the UI thread it URL-decodes and parses the
 * reply into a FreeDetailView for the description and a FreeDetailVideoView for the first video.
 * Each object is added to its own list, and the two lists go out as two consecutive Handler
 * messages, what 16 then what 18, so a receiver sees the description before the first video. A
 * null body or any parse failure yields what 17 instead. Both objects are built before either
 * send, so after a failure neither 16 nor 18 is sent.
 */
package com.ht.exam.activity.http;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.ht.exam.common.IConstants;
import com.ht.exam.util.HttpUtils;
import com.ht.exam.widget.FreeDetailVideoView;
import com.ht.exam.widget.FreeDetailView;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FreeDetailDescTask extends AsyncTask<Map<String, String>, Void, String>{
	
	private Handler handler;
	private FreeDetailView mFreeDetailView;
	private FreeDetailVideoView mFreeDetailVideoView;
	private List<FreeDetailView> mFreeDetailList=new ArrayList<FreeDetailView>();
	private List<FreeDetailVideoView> mFreeDetailVideoList=new ArrayList<FreeDetailVideoView>();
	
	public FreeDetailDescTask(Handler handler){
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
				// URLDecoder also turns any '+' in the body into a space before the JSON is
				// parsed.
				JSONObject jsonObject = new JSONObject(URLDecoder.decode(result,"utf8"));
				
				//解析结果
				String headLineStr = jsonObject.getString("result");
				mFreeDetailView=null;
				if(headLineStr==null){
					mFreeDetailView=null;
				}else{
					JSONObject video = new JSONObject(headLineStr);
					String id = video.getString("id");
					String brief = video.getString("description");
					mFreeDetailView=new FreeDetailView(id,brief);
				}
				mFreeDetailList.add(mFreeDetailView);
				
				//第一个视频
				mFreeDetailVideoView=null;
				// first_video is required too, so a reply without it fails the whole task even
				// when result parsed.
				String firstVideoStr = jsonObject.getString("first_video");
				if(firstVideoStr==null){
					mFreeDetailVideoView=null;
				}else{
					JSONObject video = new JSONObject(firstVideoStr);
					String id = video.getString("id");
					String title = video.getString("title");
					String litPic = video.getString("litpic");
					String videourl = video.getString("videourl");
					mFreeDetailVideoView=new FreeDetailVideoView(id,title,litPic,videourl);
				}
				mFreeDetailVideoList.add(mFreeDetailVideoView);
				
				//添加结果 			
				Message msg = new Message();
				// Sent before the video message, and both go to the same Handler.
				msg.what = 16;
				msg.obj = mFreeDetailList;
				handler.sendMessage(msg);
				
				//第一个视频的添加结果
				Message msg1=new Message();
				msg1.what=18;
				msg1.obj=mFreeDetailVideoList;
				handler.sendMessage(msg1);				
			} catch (Exception e) {
				handler.sendEmptyMessage(17);
			}
		} else {
			handler.sendEmptyMessage(17);
		}

	}


}
