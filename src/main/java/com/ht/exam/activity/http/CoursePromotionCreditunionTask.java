/*
 * Fetches promoted courses for two exam categories from the same COURSE_PROMOTION_INTERFACE the
 * police task uses and sends them to the handler as a map. The body is parsed directly and its
 * data text is parsed again. Each category array yields at most three CoursePromotion items,
 * stored under the keys ncxys and yhzp. Success sends what 552, any exception -1, and no body 2.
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 课程推广农信网数据
 * */
public class CoursePromotionCreditunionTask extends AsyncTask<Map<String, String>, Void, String> {

	private Handler handler;
	private Context mContext;
	/**
	 * 课程集合对象
	 * */
	private List<CoursePromotion> mCoursePromotion_农村信用社;
	private List<CoursePromotion> mCoursePromotion_银行招聘;
	/**
	 * 课程集合对象
	 * */
	private Map<String, List<CoursePromotion>> mListCoursePromotion;

	public CoursePromotionCreditunionTask(Handler handler, Context mContext) {
		this.handler = handler;
		this.mContext = mContext;
	}

	@Override
	protected String doInBackground(Map<String, String>... params) {
		String json = HttpUtils.doGet3(IConstantsV3.COURSE_PROMOTION_INTERFACE, params[0]);
		if (isCancelled() || json == null) {
			json = null;
		}
		return json;
	}

	@Override
	protected void onPostExecute(String result) {
		// Appending "" lets a null result be logged as the text null before the null check.
		Log.e("农信界面--热课返还数据:", result + "");
		if (result != null) {
			try {
				JSONObject object = new JSONObject(result);
				JSONObjectResult jor = new JSONObjectResult();
				jor.setCode(object.optString("code"));
				jor.setMsg(object.optString("msg"));
				jor.setData(object.optString("data"));
				jor.setNext(object.optString("next"));
				mListCoursePromotion = new HashMap<String, List<CoursePromotion>>();
				// data arrives as text through optString and is parsed again; a missing data field
				// gives an empty string, which throws and ends in -1.
				JSONObject DataObj = new JSONObject(jor.getData());
				String 农村信用社 = DataObj.optString("农村信用社");
				// A missing category key also yields an empty string, so JSONArray throws and
				// neither list is sent.
				String 银行招聘 = DataObj.optString("银行招聘");
				// 农村信用社
				mCoursePromotion_农村信用社 = new ArrayList<CoursePromotion>();
				JSONArray jsonArrayList = new JSONArray(农村信用社);
				// 遍历农村信用社
				for (int j = 0; j < Math.min(3, jsonArrayList.length()); j++) {
					// A non-object element fails the cast, and the whole reply ends as -1.
					JSONObject JsonObjList = (JSONObject) jsonArrayList.opt(j);
					CoursePromotion mCoursePromotion = new CoursePromotion();
					mCoursePromotion.setTitle(JsonObjList.optString("title"));// 课程标题
					mCoursePromotion.setPrice(JsonObjList.optString("Price"));// 课程价格
					mCoursePromotion.setRid(JsonObjList.optString("rid"));// 课程id
					mCoursePromotion.setScaleimg(JsonObjList.optString("scaleimg"));// 课程问价图
					mCoursePromotion.setTimeLength(JsonObjList.optString("TimeLength"));// 课程时长
					mCoursePromotion.setVideoType(JsonObjList.optString("ClassType"));// 课程类型
					mCoursePromotion_农村信用社.add(mCoursePromotion);
				}
				mListCoursePromotion.put("ncxys", mCoursePromotion_农村信用社);
				// 银行招聘
				mCoursePromotion_银行招聘 = new ArrayList<CoursePromotion>();
				JSONArray jsonArrayList1 = new JSONArray(银行招聘);
				// 遍历银行招聘
				for (int t = 0; t < Math.min(3, jsonArrayList1.length()); t++) {
					JSONObject JsonObjList = (JSONObject) jsonArrayList1.opt(t);
					CoursePromotion mCoursePromotion = new CoursePromotion();
					mCoursePromotion.setTitle(JsonObjList.optString("title"));// 课程标题
					mCoursePromotion.setPrice(JsonObjList.optString("Price"));// 课程价格
					mCoursePromotion.setRid(JsonObjList.optString("rid"));// 课程id
					mCoursePromotion.setScaleimg(JsonObjList.optString("scaleimg"));// 课程问价图
					mCoursePromotion.setTimeLength(JsonObjList.optString("TimeLength"));// 课程时长
					mCoursePromotion.setVideoType(JsonObjList.optString("ClassType"));// 课程类型
					mCoursePromotion_银行招聘.add(mCoursePromotion);
				}
				mListCoursePromotion.put("yhzp", mCoursePromotion_银行招聘);

				// This is the same what 552 as the police task, but the map holds only the ncxys
				// and yhzp keys.
				Message msg = new Message();
				msg.what = 552;
				msg.obj = mListCoursePromotion;
				handler.sendMessage(msg);

			} catch (Exception e) {
				e.printStackTrace();
				handler.sendEmptyMessage(-1);
			}
		} else {
			handler.sendEmptyMessage(2);
		}
	}
}
