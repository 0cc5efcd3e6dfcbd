/*
 * Fetches a further page from the HTTV video interface in the background and, on the UI thread,
 * maps each entry of the URL-decoded reply's result array to an HtTVDetail. A full parse posts
 * message 16 with the list and the next value in arg1. Message -1 is sent on every path: after
 * message 16 on success, and alone when the body is null or a key is missing.
 */
package com.ht.exam.activity.http;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.ht.exam.common.IConstants;
import com.ht.exam.model.HtTVDetail;
import com.ht.exam.util.HttpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HtMoreList_MoreTask extends AsyncTask<Map<String, String>, Void, String>{
	private List<HtTVDetail> mHtvDetail;
	private Handler handler;
	/**
	 * Separate from HtMoreListTask.isNext; true only when the last fully parsed reply had next
	 * equal to 1.
	 */
	public static boolean isNext=false;

	public HtMoreList_MoreTask(Handler handler) {
		super();
		this.handler = handler;
	}

	@Override
	protected String doInBackground(Map<String, String>... params) {
		String str=HttpUtils.doGet(IConstants.HTTV_INTERFACE, params[0]);
		 return isCancelled() ? null : str;
	}

	@Override
	protected void onPostExecute(String result) {
		if(result != null){
			
			try{
				JSONObject jsonObject = new JSONObject(java.net.URLDecoder
						.decode(result, "utf-8"));
				
				JSONArray jsonArray = jsonObject.getJSONArray("result");
				  // Every item needs all nine keys; a single missing one throws and drops the
				  // whole page.
				  boolean next=jsonObject.getInt("next")==1?true:false;
				mHtvDetail= new ArrayList<HtTVDetail>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject json = jsonArray.getJSONObject(i);
					
					HtTVDetail mHtTVDetail = new HtTVDetail();
					mHtTVDetail.setId(json.getString("id"));
					mHtTVDetail.setClick(json.getString("click"));
					mHtTVDetail.setTitle(json.getString("title"));
					mHtTVDetail.setWriter(json.getString("writer"));
					mHtTVDetail.setLitpic(json.getString("litpic"));
					mHtTVDetail.setPubdate(json.getString("pubdate"));
					mHtTVDetail.setDescription(json.getString("description"));
					
					mHtTVDetail.setFile(json.getString("file"));
					mHtTVDetail.setPlaytime(json.getString("playtime"));
					mHtvDetail.add(mHtTVDetail);
				}
				HtMoreList_MoreTask.isNext = next;
				
				Message msg = new Message();
				msg.what=16;
				msg.obj=mHtvDetail;
				msg.arg1=jsonObject.getInt("next");
				handler.sendMessage(msg);
			}catch(Exception e){
				
			}
		}
		handler.sendEmptyMessage(-1);
	}

}
