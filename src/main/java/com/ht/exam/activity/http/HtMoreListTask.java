/*
 * Requests a list of video entries from the HTTV interface on a background thread and, on the UI
 * thread, turns the URL-decoded reply's result array into HtTVDetail objects. The list goes to the
 * handler as message 3, with arg1 holding the next value, and message -1 is sent after it. Message
 * -1 is also sent alone on a null body or a parse failure. The static isNext records whether next
 * was 1 for the last full parse.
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

public class HtMoreListTask extends AsyncTask<Map<String, String>, Void, String>{
	private List<HtTVDetail> mHtvDetail;
	private Handler handler;
	public static boolean isNext=false;

	public HtMoreListTask(Handler handler) {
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
				// getJSONArray throws if result is missing or is not an array, so in that case
				// nothing is sent but -1.
				JSONArray jsonArray = jsonObject.getJSONArray("result");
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
				HtMoreListTask.isNext=next;
				
				Message msg = new Message();
				msg.what=3;
				msg.obj=mHtvDetail;
				// arg1 is read again from the reply rather than from next, so the handler sees the
				// raw number, for example 2, not a boolean.
				msg.arg1=jsonObject.getInt("next");
				handler.sendMessage(msg);
			}catch(Exception e){
				
			}
		handler.sendEmptyMessage(-1);
		}else{
			handler.sendEmptyMessage(-1);
		}
	}

}
