/*
 * Fetches a page of public-exam lecture videos and posts them to a handler. doInBackground GETs
 * IConstantsV3.CIVIL_FORUM_INTERFACE through HttpUtils.doGet3 with the first parameter map and
 * returns null if cancelled or if nothing came back. onPostExecute unpacks the code/msg/data/next
 * envelope, reads "data" as an array of lecture entries, builds one ForumExamination per entry and
 * posts message 551 with the list. Exceptions during parsing post -1 and a null body posts 2.
 */
package com.ht.exam.activity.http;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ht.exam.common.IConstantsV3;
import com.ht.exam.model.ForumExamination;
import com.ht.exam.model.JSONObjectResult;
import com.ht.exam.util.HttpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CivilServantsTask extends AsyncTask<Map<String, String>, Void, String> {

	private List<ForumExamination>  mForumExamination;
	private Handler handler;
	private Context mContext;

	public CivilServantsTask(Handler handler,Context mContext) {
		this.handler=handler;
		this.mContext=mContext;
	}

	@Override
	protected String doInBackground(Map<String, String>... arg0) {

		String result = null;
					
		// 讲座列表
		 result = HttpUtils.doGet3(IConstantsV3.CIVIL_FORUM_INTERFACE, arg0[0]);			

		if (this.isCancelled() || result==null) {
			result=null;
		}
		return result;
	}

	@Override
	protected void onPostExecute(String result) {

		Log.e("公务员界面--公考大讲堂返还数据:",""+result);
		if (result != null) {
			try {
				
				JSONObject topLevelJSONObject = new JSONObject(result);
				JSONObjectResult jor =new JSONObjectResult();		
				jor.setCode(topLevelJSONObject.optString("code"));						
				jor.setMsg(topLevelJSONObject.optString("msg"));									
				jor.setData(topLevelJSONObject.optString("data"));
				jor.setNext(topLevelJSONObject.optString("next"));
				
				mForumExamination = new ArrayList<ForumExamination>();								

				// Here "data" is the array itself, not an object wrapping one.
				JSONArray jsonArrayList = new JSONArray(jor.getData());					
					for (int j = 0; j < jsonArrayList.length(); j++) {
						// An element that is not a JSON object fails either the cast or the calls
						// that follow, and the catch turns that into message -1.
						JSONObject JsonObjList = (JSONObject) jsonArrayList.opt(j);																							
						ForumExamination mforumExaminationObject = new ForumExamination();
					
						mforumExaminationObject.setLitpic(JsonObjList.optString("litpic"));
						// JSON keys and setters are paired by position, not by name: "videourl"
						// feeds setUrl and "playtime" feeds setVideolength.
						mforumExaminationObject.setTitile(JsonObjList.optString("title"));
						mforumExaminationObject.setUrl(JsonObjList.optString("videourl"));
						mforumExaminationObject.setVideolength(JsonObjList.optString("playtime"));
						mforumExaminationObject.setWriter(JsonObjList.optString("writer"));
						mforumExaminationObject.setScores(JsonObjList.optString("scores"));
						// Every item carries the same "next" value from the envelope, so the
						// receiver can read it from any element; an empty list carries no value.
						mforumExaminationObject.setPageNext(jor.getNext());
						mForumExamination.add(mforumExaminationObject);
							
					}
						
				
				Message msg = new Message();
				msg.what = 551;
				msg.obj = mForumExamination;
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
