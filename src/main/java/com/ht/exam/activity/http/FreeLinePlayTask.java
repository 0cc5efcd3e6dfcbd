/*
 * Fetches live-broadcast listings in the background and, on the UI thread, walks the reply's
 * result array, where each group names the key of its own item array. Each non-empty group is
 * parsed into a new FreeLinePlayDetail list that replaces the previous one. The what 6 message
 * therefore carries the items of the last non-empty group. The reply's next value is copied into
 * arg1 and into the static isNext flag.
 */
package com.ht.exam.activity.http;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ht.exam.common.IConstants;
import com.ht.exam.model.FreeLinePlayDetail;
import com.ht.exam.util.HttpUtils;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @TODO：获取直播接口
 */
public class FreeLinePlayTask extends AsyncTask<Map<String, String>, Void, String>{
	private Handler handler;
	/**
	 * Static, so it is shared by every instance and readable without one. It is set from the
	 * reply's next field and is true only when next is 1.
	 */
	public static boolean isNext = false;

	public FreeLinePlayTask(Handler handler) {
		this.handler = handler;
	}

	protected String doInBackground(Map<String, String>... params) {
		//第一步： 调接口
		String inputStream;
		inputStream = HttpUtils.doGet3(IConstants.FREELINEPLAY_INTERFACE,params[0]);
		if (isCancelled() || inputStream == null) {
			return null;
		}
		return inputStream;
	}

	protected void onPostExecute(String result) {
		Log.e("获取直播数据", result + "");
		if (result != null) {
			try {
				JSONObject jsonObject = new JSONObject(URLDecoder.decode(result, "utf-8"));
				JSONArray jsonArray = jsonObject.getJSONArray("result");
				// getInt throws if next is missing or not numeric, and in that case no what 6
				// message is sent.
				int next = jsonObject.getInt("next");

				for (int i = 0; i < jsonArray.length(); i++) {

					JSONObject json = jsonArray.getJSONObject(i);
					// "name" holds the key of this group's list
					String typeName = json.getString("name");
					String sum = json.getString(typeName);

					JSONArray josn_array = new JSONArray(sum);
					int jsonNum = josn_array.length();
					Log.e("jsonNum", "jsonNum:" + jsonNum);
					// What 7 is sent once for each empty group, and the earlier list stays in
					// place. If every group is empty, the list stays null and what 6 carries null.
					if(jsonNum!=0){
					mFreeLinePlayDetails = new ArrayList<FreeLinePlayDetail>();

					for (int j = 0; j < josn_array.length(); j++) {

						JSONObject freeLineJson = josn_array.getJSONObject(j);
						FreeLinePlayDetail mFreeLinePlayDetail = new FreeLinePlayDetail();
						// Every field is read with getString, so one item missing any key ends
						// parsing of the whole reply.
						mFreeLinePlayDetail.setRid(freeLineJson.getString("rid"));
						mFreeLinePlayDetail.setTitle(freeLineJson
							.getString("title"));
						mFreeLinePlayDetail
							.setTeacherDesc(freeLineJson
								.getString("TeacherDesc"));
						mFreeLinePlayDetail.setTeacherPhoto(freeLineJson
							.getString("teacherPhoto"));
						mFreeLinePlayDetail
							.setActualPrice(freeLineJson
								.getString("ActualPrice"));
						mFreeLinePlayDetail.setScaleimg(freeLineJson
							.getString("scaleimg"));
						mFreeLinePlayDetail.setDate(freeLineJson
							.getString("date"));
						mFreeLinePlayDetail.setBeginTime(freeLineJson
							.getString("BeginTime"));
						mFreeLinePlayDetail.setEndTime(freeLineJson
							.getString("EndTime"));
						mFreeLinePlayDetail
							.setDesc(freeLineJson.getString("description"));
						mFreeLinePlayDetails.add(mFreeLinePlayDetail);
					}
					}else {
						handler.sendEmptyMessage(7);
					}
				}

				// Set after all groups are parsed, so isNext is unchanged when parsing throws.
				if (next == 1) {
					isNext = true;
				} else {
					isNext = false;
				}
					
            	Message msg = new Message();
            	msg.what = 6;
            	msg.obj = mFreeLinePlayDetails;
            	msg.arg1 = next;
            	handler.sendMessage(msg);
				

			} catch (Exception e) {
				e.printStackTrace();
			}
			
			handler.sendEmptyMessage(-1);
		}else{
			handler.sendEmptyMessage(-1);
		}
	}

	/**
	 * Null until a non-empty group is parsed, and reassigned for each such group rather than added
	 * to.
	 */
	private List<FreeLinePlayDetail> mFreeLinePlayDetails;
}
