/*
 * Fetches promoted courses on a background thread, then on the UI thread parses four category
 * arrays from the reply's data object into lists of at most three CoursePromotion items each and
 * hands them to the caller's Handler. doInBackground only performs the request and returns the raw
 * text, and onPostExecute does all parsing and messaging. Each onPostExecute sends one of three
 * messages: 561 with a map of the four lists, -1 if any parse step throws, or 2 if no text came
 * back.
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
 * 好课推荐 -- 事业单位
 *
 */
public class CoursePromotionInstiTask extends AsyncTask<Map<String, String>, Void, String> {
	
	/**
	 * Lists filled in onPostExecute and shared with the Handler through mListCoursePromotion;
	 * nothing else in the class reads them.
	 */
	private List<CoursePromotion> mCoursePromotion_教师类;
	private List<CoursePromotion> mCoursePromotion_医疗卫生类;
	private List<CoursePromotion> mCoursePromotion_综合类;
	private List<CoursePromotion> mCoursePromotion_国家电网;
	/**
	 * Sent as msg.obj, holding each category list under one of the keys tsl, ylwsl, zhl and gjdw.
	 */
	private Map<String, List<CoursePromotion>> mListCoursePromotion;
	
    private Handler handler;
    private Context mContext;
    
    public CoursePromotionInstiTask(Handler handler, Context mContext) {
        this.handler = handler;
        this.mContext = mContext;
    }

    @Override
    protected String doInBackground(Map<String, String>... params) {
        // Only the first parameter map is used, so execute must be given at least one map or
        // params[0] throws; the endpoint constant is the same one CoursePromotionTask requests.
        String str = HttpUtils.doGet3(IConstantsV3.COURSE_PROMOTION_INTERFACE, params[0]);
        // A null return makes onPostExecute send empty message 2 instead of parsing.
        if (isCancelled() || str == null) {
            str = null;
        }
        return str;
    }

    @Override
    protected void onPostExecute(String result) {
    	// Appending an empty string makes a null result log as the text null.
    	Log.e("事业单位界面--好课 返还数据:", result+"");
    	
		if (result != null) {

			try {
				// Any JSON error from here on, including a top-level reply that is not an object,
				// lands in the catch and sends -1.
				JSONObject object = new JSONObject(result);
				JSONObjectResult jor = new JSONObjectResult();
				// optString returns an empty string for a missing key instead of throwing, so
				// absent code, msg or next fields do not stop the parse; only data is read
				// afterwards.
				jor.setCode(object.optString("code"));
				jor.setMsg(object.optString("msg"));
				jor.setData(object.optString("data"));
				jor.setNext(object.optString("next"));
				
				mListCoursePromotion = new HashMap<String, List<CoursePromotion>>();
				
				// data is kept as a string and parsed again here; if it is missing or not a JSON
				// object, this constructor throws and the catch sends -1.
				JSONObject DataObj = new JSONObject(jor.getData());
				
				// Each category is read as text and parsed as an array below; if any of these four
				// keys is missing or not an array, its JSONArray constructor throws and no map is
				// sent at all, only -1.
				String 教师类 = DataObj.optString("教师");
				String 医疗卫生类 = DataObj.optString("医疗卫生");
				String 综合类 = DataObj.optString("综合");
				String 国家电网 = DataObj.optString("国家电网");
				
				/**  教师类  **/
				mCoursePromotion_教师类 = new ArrayList<CoursePromotion>();
				JSONArray jsonArrayList = new JSONArray(教师类);
				// At most three entries are read and any extra are ignored. An array with fewer
				// than three items gives a shorter list, so the other categories are still
				// sent.
				for (int j = 0; j < Math.min(3, jsonArrayList.length()); j++) {//设置只取三个元素
					// The cast expects each element to be an object; a non-object element throws
					// ClassCastException, which the catch also turns into -1.
					JSONObject JsonObjList = (JSONObject) jsonArrayList.opt(j);
					CoursePromotion mCoursePromotion = new CoursePromotion();
					mCoursePromotion.setTitle(JsonObjList.optString("title"));
					// JSON keys are case-sensitive, so Price, TimeLength and ClassType must match
					// the server's spelling exactly; ClassType is stored as the video type.
					mCoursePromotion.setPrice(JsonObjList.optString("Price"));
					mCoursePromotion.setRid(JsonObjList.optString("rid"));
					mCoursePromotion.setScaleimg(JsonObjList.optString("scaleimg"));
					mCoursePromotion.setTimeLength(JsonObjList.optString("TimeLength"));
					mCoursePromotion.setVideoType(JsonObjList.optString("ClassType"));
					mCoursePromotion_教师类.add(mCoursePromotion);
				}
				mListCoursePromotion.put("tsl", mCoursePromotion_教师类);
				
				
				/**  医疗卫生  **/
				mCoursePromotion_医疗卫生类 = new ArrayList<CoursePromotion>();
				JSONArray jsonArrayList1 = new JSONArray(医疗卫生类);
				// Same three-item cap: for an array of 5 items t takes 0, 1 and 2, and for 2 items
				// only 0 and 1.
				for (int t = 0; t < Math.min(3, jsonArrayList1.length()); t++) {//设置只取三个元素
					JSONObject JsonObjList = (JSONObject) jsonArrayList1.opt(t);
					CoursePromotion mCoursePromotion = new CoursePromotion();
					mCoursePromotion.setTitle(JsonObjList.optString("title"));
					mCoursePromotion.setPrice(JsonObjList.optString("Price"));
					mCoursePromotion.setRid(JsonObjList.optString("rid"));
					mCoursePromotion.setScaleimg(JsonObjList.optString("scaleimg"));
					mCoursePromotion.setTimeLength(JsonObjList.optString("TimeLength"));
					mCoursePromotion.setVideoType(JsonObjList.optString("ClassType"));
					mCoursePromotion_医疗卫生类.add(mCoursePromotion);
				}
				mListCoursePromotion.put("ylwsl", mCoursePromotion_医疗卫生类);
				
				
				/**  综合类  **/
				mCoursePromotion_综合类 = new ArrayList<CoursePromotion>();
				JSONArray jsonArrayList2 = new JSONArray(综合类);
				for (int q = 0, len = Math.min(3, jsonArrayList2.length()); q < len; q++) {//设置只取三个元素
					JSONObject JsonObjList = (JSONObject) jsonArrayList2.opt(q);
					CoursePromotion mCoursePromotion = new CoursePromotion();
					mCoursePromotion.setTitle(JsonObjList.optString("title"));
					mCoursePromotion.setPrice(JsonObjList.optString("Price"));
					mCoursePromotion.setRid(JsonObjList.optString("rid"));
					mCoursePromotion.setScaleimg(JsonObjList.optString("scaleimg"));
					mCoursePromotion.setTimeLength(JsonObjList.optString("TimeLength"));
					mCoursePromotion.setVideoType(JsonObjList.optString("ClassType"));
					mCoursePromotion_综合类.add(mCoursePromotion);
				}
				mListCoursePromotion.put("zhl", mCoursePromotion_综合类);
				
				
				/**  国家电网  **/
				mCoursePromotion_国家电网 = new ArrayList<CoursePromotion>();
				JSONArray jsonArrayList3 = new JSONArray(国家电网);
				for (int q = 0, len = Math.min(3, jsonArrayList3.length()); q < len; q++) {//设置只取三个元素
					JSONObject JsonObjList = (JSONObject) jsonArrayList3.opt(q);
					CoursePromotion mCoursePromotion = new CoursePromotion();
					mCoursePromotion.setTitle(JsonObjList.optString("title"));
					mCoursePromotion.setPrice(JsonObjList.optString("Price"));
					mCoursePromotion.setRid(JsonObjList.optString("rid"));
					mCoursePromotion.setScaleimg(JsonObjList.optString("scaleimg"));
					mCoursePromotion.setTimeLength(JsonObjList.optString("TimeLength"));
					mCoursePromotion.setVideoType(JsonObjList.optString("ClassType"));
					mCoursePromotion_国家电网.add(mCoursePromotion);
				}
				mListCoursePromotion.put("gjdw", mCoursePromotion_国家电网);
				
				
				/**  最后发送消息给主线程  **/
				Message msg = new Message();
				// 561 tells the receiver this message carries the four-list map; the sibling tasks
				// use 552 and 557.
				msg.what = 561;
				msg.obj = mListCoursePromotion;
				handler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
				// -1 marks a parse failure, and any lists already built are dropped.
				handler.sendEmptyMessage(-1);
			}
		} else {
			// 2 marks a missing response, so the receiver can tell a failed request apart from
			// malformed data.
			handler.sendEmptyMessage(2);
		}
    }

}
