/*
 * Requests promoted courses from the same endpoint as CoursePromotionInstiTask on a background
 * thread and, on the UI thread, parses three category arrays from the reply's data object, keeping
 * at most three CoursePromotion items from each. The lists go to the caller's Handler in one map
 * under keys gk, dfgwy and xds with message 552. A parse failure sends -1 and a null response
 * sends 2.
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
 * 好课推荐
 *
 */
public class CoursePromotionTask extends AsyncTask<Map<String, String>, Void, String> {
	
	/**
	 * Per-category lists built in onPostExecute and handed to the Handler through the map.
	 */
	private List<CoursePromotion> mCoursePromotion_国考;
	private List<CoursePromotion> mCoursePromotion_地方公务员;
	private List<CoursePromotion> mCoursePromotion_选调生;
	private Map<String, List<CoursePromotion>> mListCoursePromotion;
	
    private Handler handler;
    private Context mContext;
    
    public CoursePromotionTask(Handler handler, Context mContext) {
        this.handler = handler;
        this.mContext = mContext;
    }

    @Override
    protected String doInBackground(Map<String, String>... params) {
        // Only params[0] is used; calling execute without a map throws.
        String str = HttpUtils.doGet3(IConstantsV3.COURSE_PROMOTION_INTERFACE, params[0]);
        // A null here leads onPostExecute to send 2 without parsing.
        if (isCancelled() || str == null) {
            str = null;
        }
        return str;
    }

    @Override
    protected void onPostExecute(String result) {
    	// result+"" logs a null result as the text null.
    	Log.e("热课界面--热课返还数据:", result+"");
    	
		if (result != null) {

			try {
				JSONObject object = new JSONObject(result);
				JSONObjectResult jor = new JSONObjectResult();
				jor.setCode(object.optString("code"));
				jor.setMsg(object.optString("msg"));
				jor.setData(object.optString("data"));
				jor.setNext(object.optString("next"));
				
				mListCoursePromotion = new HashMap<String, List<CoursePromotion>>();
				
				// A missing or non-object data value makes this throw, and the catch sends -1.
				JSONObject DataObj = new JSONObject(jor.getData());
				
				// Each value must be an array string; one missing category makes its JSONArray
				// constructor throw, and all three lists are lost since only -1 is sent.
				String 国考 = DataObj.optString("国考");
				String 地方公务员 = DataObj.optString("地方公务员");
				String 选调生 = DataObj.optString("选调生");
				
				/**  国考  **/
				mCoursePromotion_国考 = new ArrayList<CoursePromotion>();
				JSONArray jsonArrayList = new JSONArray(国考);
				// At most three items per category are read. With fewer than three, the list
				// holds only the items that are present.
				for (int j = 0; j < Math.min(3, jsonArrayList.length()); j++) {//设置只取三个元素
					// An element that is not a JSON object fails the cast, and the catch sends -1.
					JSONObject JsonObjList = (JSONObject) jsonArrayList.opt(j);
					CoursePromotion mCoursePromotion = new CoursePromotion();
					// optString yields an empty string for any missing field, so incomplete items
					// are still added instead of failing the parse.
					mCoursePromotion.setTitle(JsonObjList.optString("title"));
					mCoursePromotion.setPrice(JsonObjList.optString("Price"));
					mCoursePromotion.setRid(JsonObjList.optString("rid"));
					mCoursePromotion.setScaleimg(JsonObjList.optString("scaleimg"));
					mCoursePromotion.setTimeLength(JsonObjList.optString("TimeLength"));
					mCoursePromotion.setVideoType(JsonObjList.optString("ClassType"));
					mCoursePromotion_国考.add(mCoursePromotion);
				}
				mListCoursePromotion.put("gk", mCoursePromotion_国考);
				
				/**  地方公务员  **/
				mCoursePromotion_地方公务员 = new ArrayList<CoursePromotion>();
				JSONArray jsonArrayList1 = new JSONArray(地方公务员);
				for (int t = 0; t < Math.min(3, jsonArrayList1.length()); t++) {//设置只取三个元素
					JSONObject JsonObjList = (JSONObject) jsonArrayList1.opt(t);
					CoursePromotion mCoursePromotion = new CoursePromotion();
					mCoursePromotion.setTitle(JsonObjList.optString("title"));
					mCoursePromotion.setPrice(JsonObjList.optString("Price"));
					mCoursePromotion.setRid(JsonObjList.optString("rid"));
					mCoursePromotion.setScaleimg(JsonObjList.optString("scaleimg"));
					mCoursePromotion.setTimeLength(JsonObjList.optString("TimeLength"));
					mCoursePromotion.setVideoType(JsonObjList.optString("ClassType"));
					mCoursePromotion_地方公务员.add(mCoursePromotion);
				}
				mListCoursePromotion.put("dfgwy", mCoursePromotion_地方公务员);
				
				/**  选调生  **/
				mCoursePromotion_选调生 = new ArrayList<CoursePromotion>();
				JSONArray jsonArrayList2 = new JSONArray(选调生);
				// len is computed once: an array of 4 gives len 3, and q runs from 0 to 2.
				for (int q = 0, len = Math.min(3, jsonArrayList2.length()); q < len; q++) {//设置只取三个元素
					JSONObject JsonObjList = (JSONObject) jsonArrayList2.opt(q);
					CoursePromotion mCoursePromotion = new CoursePromotion();
					mCoursePromotion.setTitle(JsonObjList.optString("title"));
					mCoursePromotion.setPrice(JsonObjList.optString("Price"));
					mCoursePromotion.setRid(JsonObjList.optString("rid"));
					mCoursePromotion.setScaleimg(JsonObjList.optString("scaleimg"));
					mCoursePromotion.setTimeLength(JsonObjList.optString("TimeLength"));
					mCoursePromotion.setVideoType(JsonObjList.optString("ClassType"));
					mCoursePromotion_选调生.add(mCoursePromotion);
				}
				mListCoursePromotion.put("xds", mCoursePromotion_选调生);
				
				
				
				Message msg = new Message();
				// 552 tells the receiver this message holds the three-list map.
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
