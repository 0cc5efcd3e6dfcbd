/*
 * Loads a further page from the same course-store endpoint as ShopClassTask and parses it the same
 * way, but reports through its own message codes. Success sends 7 with the ShopClassView list in
 * obj and the last item's next in arg1. A JSON null data section sends 4, a parse error sends 8,
 * and an empty response sends 3. The static isNext here belongs to this class and is separate from
 * ShopClassTask.isNext, so the receiver must read the one that matches the task it ran.
 */
package com.ht.exam.activity.http;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ht.exam.common.IConstantsV3;
import com.ht.exam.util.HttpUtils;
import com.ht.exam.widget.ShopClassView;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShopClass_MoreTask extends AsyncTask<Map<String, String>, Void, String> {

	private List<ShopClassView> mAdvertaismentDetails;
	private Handler handler;
	/**
	 * Holds the next value of the last parsed item; it stays 0 on a new task when the page is
	 * empty.
	 */
	private int next;

	public static boolean isNext = false;

	public ShopClass_MoreTask(Handler handler) {
		this.handler = handler;
	}

	@Override
	protected String doInBackground(Map<String, String>... params) {

		String result = null;

		result = HttpUtils.doGet3(IConstantsV3.INTERFACE_COURSE_STORE, params[0]);
		if (isCancelled() || result == null) {
			return null;
		}
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		if (result != null) {
			try {
				JSONObject jsonObject = new JSONObject(URLDecoder.decode(result, "utf8"));
				String headLineStr = jsonObject.getString("data");   
				if (headLineStr == null || headLineStr.equals("null")) {
					// Code 4 signals a page with no data, as distinct from 3, which here means no
					// response at all.
					handler.sendEmptyMessage(4);
				} else {
					JSONArray jsonArray = new JSONArray(headLineStr);
					mAdvertaismentDetails = new ArrayList<ShopClassView>();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject advertaismentJson = (JSONObject) jsonArray.opt(i);
						int id = advertaismentJson.getInt("NetClassId");
						String title = advertaismentJson.getString("Title");
						String typeName = advertaismentJson.getString("TypeName");
						String subjectName = advertaismentJson.getString("SubjectName");
						String timeLength = advertaismentJson.getString("TimeLength");
						String price = advertaismentJson.getString("Price");
						String scaleimg = advertaismentJson.getString("scaleimg");
						String actualPrice = advertaismentJson.getString("ActualPrice");
						String hits = advertaismentJson.getString("hits");
						String monthCourse = advertaismentJson.getString("monthCourse");
						int isBuy = advertaismentJson.getInt("isBuy");
						int isClass = advertaismentJson.getInt("isClass");
						// Every item carries next, and each one overwrites the previous value, so
						// only the final item decides whether a further page is reported.
						next = advertaismentJson.getInt("next");
						mAdvertaismentDetails.add(new ShopClassView(id,title,typeName,
								subjectName,timeLength,price,scaleimg,actualPrice,hits,monthCourse,isBuy,isClass));
					}
					Log.e("商城广告", "next = " + next);
					// For example, a last item with next 1 sets isNext true and sends arg1 1; any
					// other value sets it false.
					isNext = (next == 1) ? true : false;
					Message msg = new Message();
					msg.what = 7;
					Log.e("more_ok", msg.what+"");
					msg.obj = mAdvertaismentDetails;
					msg.arg1 = next;
					handler.sendMessage(msg);
				}
			} catch (Exception e) {
				// Parse failures use 8 here rather than the 2 used by the first-page task.
				handler.sendEmptyMessage(8);
			}
		} else {
			handler.sendEmptyMessage(3);
		}
	}
}
