/*
 * Fetches promoted courses for four police and legal exam categories from
 * COURSE_PROMOTION_INTERFACE through HttpUtils.doGet3 and sends them to the handler. Unlike the
 * older tasks, the body is parsed without URL-decoding; its data field is taken as text and parsed
 * again. Each category's array yields at most three CoursePromotion items. The four lists go into
 * one map under short keys and are sent as what 552; any exception sends -1 and no body sends 2.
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
 * 课程推广公安网数据
 * */
public class CoursePromotionCredPoliceTask extends AsyncTask<Map<String, String>, Void, String> {

	private Handler handler;
	private Context mContext;
	/**
	 * 课程集合对象
	 * */
	private List<CoursePromotion> mCoursePromotion_政法干警;
	private List<CoursePromotion> mCoursePromotion_公安边防;
	private List<CoursePromotion> mCoursePromotion_公安招警;
	private List<CoursePromotion> mCoursePromotion_法院检察院;
	/**
	 * 课程集合对象
	 * */
	private Map<String, List<CoursePromotion>> mListCoursePromotion;

	public CoursePromotionCredPoliceTask(Handler handler, Context mContext) {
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
		// Appending "" keeps the log call working when result is null, so it logs the text null.
		Log.e("政法界面--热课返还数据:", result + "");
		if (result != null) {
			try {
				JSONObject object = new JSONObject(result);
				JSONObjectResult jor = new JSONObjectResult();
				// optString returns an empty string for a missing key instead of throwing, so
				// absent top-level fields pass here.
				jor.setCode(object.optString("code"));
				jor.setMsg(object.optString("msg"));
				jor.setData(object.optString("data"));
				jor.setNext(object.optString("next"));
				mListCoursePromotion = new HashMap<String, List<CoursePromotion>>();
				// The data string is parsed again as an object; an empty or non-object data
				// throws, and the handler gets -1.
				JSONObject DataObj = new JSONObject(jor.getData());
				// Each category's value is read as JSON text. A missing key gives an empty string
				// that JSONArray rejects below, which fails the whole reply rather than just that
				// category.
				String 政法干警 = DataObj.optString("政法干警");
				String 公安招警 = DataObj.optString("公安招警");
				String 法院检察院 = DataObj.optString("法院检察院");
				String 公安边防 = DataObj.optString("公安边防");
				// 政法干警
				mCoursePromotion_政法干警 = new ArrayList<CoursePromotion>();
				JSONArray jsonArrayList = new JSONArray(政法干警);
				// 遍历政法干警
				for (int j = 0; j < 3 && j < jsonArrayList.length(); j++) {
					// A non-object element fails the cast, and the whole reply ends as -1.
					JSONObject JsonObjList = (JSONObject) jsonArrayList.opt(j);
					CoursePromotion mCoursePromotion = new CoursePromotion();
					mCoursePromotion.setTitle(JsonObjList.optString("title"));// 课程标题
					mCoursePromotion.setPrice(JsonObjList.optString("Price"));// 课程价格
					mCoursePromotion.setRid(JsonObjList.optString("rid"));// 课程id
					mCoursePromotion.setScaleimg(JsonObjList.optString("scaleimg"));// 课程问价图
					mCoursePromotion.setTimeLength(JsonObjList.optString("TimeLength"));// 课程时长
					mCoursePromotion.setVideoType(JsonObjList.optString("ClassType"));// 课程类型
					mCoursePromotion_政法干警.add(mCoursePromotion);
				}
				// The lists are stored under the keys zfgj, gazj, fyjcy and gabf, which the
				// receiver uses to read them back.
				mListCoursePromotion.put("zfgj", mCoursePromotion_政法干警);
				// 公安招警
				mCoursePromotion_公安招警 = new ArrayList<CoursePromotion>();
				JSONArray jsonArrayList1 = new JSONArray(公安招警);
				// 遍历公安招警
				for (int t = 0; t < 3 && t < jsonArrayList1.length(); t++) {
					JSONObject JsonObjList = (JSONObject) jsonArrayList1.opt(t);
					CoursePromotion mCoursePromotion = new CoursePromotion();
					mCoursePromotion.setTitle(JsonObjList.optString("title"));// 课程标题
					mCoursePromotion.setPrice(JsonObjList.optString("Price"));// 课程价格
					mCoursePromotion.setRid(JsonObjList.optString("rid"));// 课程id
					mCoursePromotion.setScaleimg(JsonObjList.optString("scaleimg"));// 课程问价图
					mCoursePromotion.setTimeLength(JsonObjList.optString("TimeLength"));// 课程时长
					mCoursePromotion.setVideoType(JsonObjList.optString("ClassType"));// 课程类型
					mCoursePromotion_公安招警.add(mCoursePromotion);
				}
				mListCoursePromotion.put("gazj", mCoursePromotion_公安招警);
				// 法院检察院
				mCoursePromotion_法院检察院 = new ArrayList<CoursePromotion>();
				JSONArray jsonArrayList2 = new JSONArray(法院检察院);
				// 遍历法院检察院
				for (int t = 0; t < 3 && t < jsonArrayList2.length(); t++) {
					JSONObject JsonObjList = (JSONObject) jsonArrayList2.opt(t);
					CoursePromotion mCoursePromotion = new CoursePromotion();
					mCoursePromotion.setTitle(JsonObjList.optString("title"));// 课程标题
					mCoursePromotion.setPrice(JsonObjList.optString("Price"));// 课程价格
					mCoursePromotion.setRid(JsonObjList.optString("rid"));// 课程id
					mCoursePromotion.setScaleimg(JsonObjList.optString("scaleimg"));// 课程问价图
					mCoursePromotion.setTimeLength(JsonObjList.optString("TimeLength"));// 课程时长
					mCoursePromotion.setVideoType(JsonObjList.optString("ClassType"));// 课程类型
					mCoursePromotion_法院检察院.add(mCoursePromotion);
				}
				mListCoursePromotion.put("fyjcy", mCoursePromotion_法院检察院);
				// 公安边防
				mCoursePromotion_公安边防 = new ArrayList<CoursePromotion>();
				JSONArray jsonArrayList3 = new JSONArray(公安边防);
				// 遍历公安边防
				for (int t = 0; t < 3 && t < jsonArrayList3.length(); t++) {
					JSONObject JsonObjList = (JSONObject) jsonArrayList3.opt(t);
					CoursePromotion mCoursePromotion = new CoursePromotion();
					mCoursePromotion.setTitle(JsonObjList.optString("title"));// 课程标题
					mCoursePromotion.setPrice(JsonObjList.optString("Price"));// 课程价格
					mCoursePromotion.setRid(JsonObjList.optString("rid"));// 课程id
					mCoursePromotion.setScaleimg(JsonObjList.optString("scaleimg"));// 课程问价图
					mCoursePromotion.setTimeLength(JsonObjList.optString("TimeLength"));// 课程时长
					mCoursePromotion.setVideoType(JsonObjList.optString("ClassType"));// 课程类型
					mCoursePromotion_公安边防.add(mCoursePromotion);
				}
				mListCoursePromotion.put("gabf", mCoursePromotion_公安边防);

				Message msg = new Message();
				// The credit-union task sends the same what 552, but its map has different keys.
				msg.what = 552;
				msg.obj = mListCoursePromotion;
				handler.sendMessage(msg);

			} catch (Exception e) {
				e.printStackTrace();
				// -1 covers every parse or cast failure; 2 below covers a missing body.
				handler.sendEmptyMessage(-1);
			}
		} else {
			handler.sendEmptyMessage(2);
		}
	}
}
