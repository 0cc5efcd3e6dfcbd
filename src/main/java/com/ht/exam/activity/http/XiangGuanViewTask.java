/*
 * Fetches one page of related items with an HTTP GET, then parses the JSON reply on the UI thread
 * and reports to the caller's Handler. doInBackground returns the raw body or null. onPostExecute
 * builds XiangGuanClass objects and sends message 1 with the list and the "next" flag. It sends 2
 * when decoding or parsing throws, and 3 when there is no body or the "result" field is null. The
 * static isNext is shared by every instance and holds the "next" state of the last reply that
 * parsed.
 */
package com.ht.exam.activity.http;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.ht.exam.common.IConstants;
import com.ht.exam.util.HttpUtils;
import com.ht.exam.widget.XiangGuanClass;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class XiangGuanViewTask extends AsyncTask<Map<String, String>, Void, String> {
	private Handler handler;
	/**
	 * Class-wide, so the last task to finish overwrites it; it is true only when the reply's
	 * "next" equals 1.
	 */
	public static boolean isNext = false;
	public XiangGuanViewTask(Handler handler) {
		this.handler = handler;
	}

	@Override
	protected String doInBackground(Map<String, String>... params) {
		String inputStream = HttpUtils.doGet(
				IConstants.SHOP_TEACHER_XIANGGUAN, params[0]);
		// Null stands for both a failed fetch and a cancelled task, so onPostExecute treats the
		// two alike and sends 3.
		if (isCancelled() || inputStream == null) {
			inputStream = null;
		}
		return inputStream;
	}

	@Override
	protected void onPostExecute(String result) {
		if (result != null) {
			try {
				// The whole body is URL-decoded before parsing, so %xx escapes become characters
				// and '+' becomes a space.
				JSONObject jsonObject = new JSONObject(URLDecoder.decode(result,"utf8"));
				Integer next = jsonObject.getInt("next");
				String headLineStr = jsonObject.getString("result");
				// A JSON null in "result" reaches here as the text "null" from getString and is
				// treated as no data.
				if (headLineStr == null || headLineStr.equals("null")) {
					handler.sendEmptyMessage(3);
					return;
				}
				JSONArray jsonArray = new JSONArray(
						headLineStr);

				JSONObject advertaismentJson;
				mAdvertaismentDetails = new ArrayList<XiangGuanClass>();
				for (int i = 0; i < jsonArray.length(); i++) {
					// A missing key or a non-object element throws, and the catch turns the whole
					// reply into message 2, so one bad item drops the page.
					advertaismentJson = (JSONObject) jsonArray.opt(i);
					
					int rid=advertaismentJson.getInt("rid");
					String title=advertaismentJson.getString("title");
					String price=advertaismentJson.getString("Price");
					String actualPrice=advertaismentJson.getString("ActualPrice");
					String hits=advertaismentJson.getString("hits");
					String scaleimg=advertaismentJson.getString("scaleimg");
					int isClass = advertaismentJson.getInt("isClass");
					String timeLength=advertaismentJson.getString("timeLength");
					String ClassType=advertaismentJson.getString("ClassType");
					int isBuy=advertaismentJson.getInt("isBuy");
					String monthCourse=advertaismentJson.getString("monthCourse");
					mAdvertaismentDetails
							.add(new XiangGuanClass(rid, title, price, actualPrice, hits, scaleimg, isClass, timeLength, ClassType, isBuy,monthCourse));
				}
				 isNext = next == 1 ? true : false;
				Message msg = new Message();
				msg.what = 1;
				msg.obj = mAdvertaismentDetails;
				// arg1 carries the raw flag: next 1 gives isNext true and arg1 1, while 0 or any
				// other number gives false.
				msg.arg1=next;
				handler.sendMessage(msg);
				
				
			} catch (Exception e) {
				handler.sendEmptyMessage(2);
			}
		}else{
			handler.sendEmptyMessage(3);
		}
	}

	private List<XiangGuanClass> mAdvertaismentDetails;
}
