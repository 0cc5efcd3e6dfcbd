/*
 * Loads local civil-service exam notices and hands at most seven of them to a handler.
 * doInBackground calls HttpUtils.doGet3 on IConstantsV3.COURSE_DIFANGCSINFO_INTERFACE with the
 * first parameter map and returns null on cancellation or an empty response. onPostExecute copies
 * the code/msg/data/next envelope into a JSONObjectResult, parses the "cal" array nested inside
 * "data" into CSInfomation objects, and posts message 556 with the list. A parsing exception posts
 * -1 and a null body posts 2.
 */
package com.ht.exam.activity.http;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ht.exam.common.IConstantsV3;
import com.ht.exam.model.CSInfomation;
import com.ht.exam.model.JSONObjectResult;
import com.ht.exam.util.HttpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CSInfomationTask extends AsyncTask<Map<String, String>, Void, String> {

	private List<CSInfomation>  mCSInfomation;
	private Handler handler;
	private Context mContext;

	public CSInfomationTask(Handler handler,Context mContext) {
		this.handler=handler;
		this.mContext=mContext;
	}

	@Override
	protected String doInBackground(Map<String, String>... arg0) {

		String result = null;
					
		// 地方考试信息
		 result = HttpUtils.doGet3(IConstantsV3.COURSE_DIFANGCSINFO_INTERFACE, arg0[0]);
			

		if (this.isCancelled() || result==null) {
			result=null;
		}
		return result;
	}

	@Override
	protected void onPostExecute(String result) {

		// Logs the raw body before any parsing, printing "null" when the request produced nothing.
		Log.e("地方公务员考试信息--返还数据:",""+result);
		if (result != null) {
			try {
				
				JSONObject topLevelJSONObject = new JSONObject(result);
				JSONObjectResult jor =new JSONObjectResult();		
				// optString returns an empty string for a missing key instead of throwing, so
				// reading the envelope cannot fail; failures come from parsing "data" on the
				// following lines.
				jor.setCode(topLevelJSONObject.optString("code"));						
				jor.setMsg(topLevelJSONObject.optString("msg"));									
				jor.setData(topLevelJSONObject.optString("data"));
				jor.setNext(topLevelJSONObject.optString("next"));
				
				// "data" must itself be a JSON object string. If "cal" is missing, optString gives
				// "" and new JSONArray("") throws, which posts -1.
				String dataString = new JSONObject(jor.getData()).optString("cal").toString();																
				mCSInfomation = new ArrayList<CSInfomation>();								

				JSONArray jsonArrayList = new JSONArray(dataString);					
					// 最多取前7条
					for (int j = 0; j < Math.min(7, jsonArrayList.length()); j++) {
						// Worked example: with 10 entries only indices 0 to 6 are read, while with
						// 3 entries all 3 are read.
						JSONObject JsonObjList = (JSONObject) jsonArrayList.opt(j);																							
						CSInfomation mCSInfomationObject = new CSInfomation();
					
						// Each field uses optString, so a missing field becomes an empty string
						// instead of aborting the list.
						mCSInfomationObject.setArea(JsonObjList.optString("area").toString());
						mCSInfomationObject.setId(JsonObjList.optString("id").toString());
						mCSInfomationObject.setAreaid(JsonObjList.optString("areaid").toString());
						mCSInfomationObject.setBishi(JsonObjList.optString("bishi").toString());
						mCSInfomationObject.setBaoming(JsonObjList.optString("baoming").toString());
						mCSInfomationObject.setTitle(JsonObjList.optString("title").toString());
						mCSInfomationObject.setPubdate(JsonObjList.optString("pubdate").toString());
						
						mCSInfomation.add(mCSInfomationObject);
							
					}
						
				
				// The list is empty when "cal" is an empty array, and message 556 is still sent in
				// that case.
				Message msg = new Message();
				msg.what = 556;
				msg.obj = mCSInfomation;
				handler.sendMessage(msg);
				return;
			} catch (Exception e) {
				e.printStackTrace();
				handler.sendEmptyMessage(-1);// 请求失败
			}
		} else {
			handler.sendEmptyMessage(2);// 没有网络
		}
	}
}
