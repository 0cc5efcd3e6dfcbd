/*
 * Fetches trial-lesson courses through doGet3 in the background and, on the UI thread, reads the
 * reply's code, msg, data and next into a JSONObjectResult, then parses data as a JSON array of
 * courses. Up to five CoursePromotion objects are built and sent as message 560, after which the
 * method returns so no other message follows. A parse failure sends -1 and a null body sends 2.
 */
package com.ht.exam.activity.http;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ht.exam.common.IConstantsV3;
import com.ht.exam.model.CoursePromotion;
import com.ht.exam.model.JSONObjectResult;
import com.ht.exam.util.HttpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * 功      能： 事业单位---试听
 */
public class InStitutionAudionTask extends AsyncTask<Map<String, String>, Void, String> {
	private List<CoursePromotion> mCoursePromotion;
	private Handler handler;
	private Context mContext;

	public InStitutionAudionTask(Handler handler,Context mContext) {
		super();
		this.handler = handler;
		this.mContext=mContext;
	}

	@Override
	protected String doInBackground(Map<String, String>... params) {
		String str=HttpUtils.doGet3(IConstantsV3.INTERFACE_AUDION_INSTI, params[0]);
		 return isCancelled() ? null : str;
	}

	@Override
	protected void onPostExecute(String result) {
		// Logs before the null check; concatenating with an empty string turns a null body into
		// the text null instead of throwing.
		Log.e("试听界面--试听 返还数据:", result+"");
		if (result != null) {
			try {
				JSONObject object=new JSONObject(result);
				JSONObjectResult jor=new JSONObjectResult();
				jor.setCode(object.optString("code"));
				jor.setMsg(object.optString("msg"));
				// code is not checked before parsing, so any reply whose data holds a JSON array
				// yields message 560.
				jor.setData(object.optString("data"));
				jor.setNext(object.optString("next"));
				
				mCoursePromotion=new ArrayList<CoursePromotion>();
				JSONArray jsonArrayList = new JSONArray(jor.getData());
				// at most the first five courses
				for (int j = 0; j < 5 && j < jsonArrayList.length(); j++) {
					JSONObject JsonObjList = (JSONObject) jsonArrayList.opt(j);
					CoursePromotion mCoursePromotionObject = new CoursePromotion();
					mCoursePromotionObject.setTitle(JsonObjList.optString("title"));
					// Each field is read with optString, so a missing key leaves that field empty
					// instead of failing the whole list.
					mCoursePromotionObject.setPrice(JsonObjList.optString("ActualPrice"));
					mCoursePromotionObject.setRid(JsonObjList.optString("id"));
					mCoursePromotionObject.setScaleimg(JsonObjList.optString("scaleimg"));
					mCoursePromotionObject.setTimeLength(JsonObjList.optString("TimeLength"));
					mCoursePromotionObject.setVideoType(JsonObjList.optString("SubjectName"));
				    mCoursePromotion.add(mCoursePromotionObject);
				}
				Message msg = new Message();
				msg.what=560;
				msg.obj=mCoursePromotion;
				handler.sendMessage(msg);
				return;
			} catch (Exception e) {
				e.printStackTrace();
				handler.sendEmptyMessage(-1);
			}
		}else{
			handler.sendEmptyMessage(2);
		}

	}

}
