/*
 * Fetches a further page of related items from the same GET endpoint and parses it the same way,
 * but reports the list as message 4. It sends 2 on a decode or parse error and 3 when there is no
 * body or "result" is null. Items are built with the nine-field XiangGuanClass constructor,
 * without isBuy or monthCourse. isNext is a static of this class and is kept apart from the other
 * related-items task's flag.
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

public class XiangGuan_MoreViewTask extends AsyncTask<Map<String, String>, Void, String> {
	private Handler handler;
	/**
	 * Shared by all instances of this class and overwritten by whichever task finishes last.
	 */
	public static boolean isNext = false;
	public XiangGuan_MoreViewTask(Handler handler) {
		this.handler = handler;
	}

	@Override
	protected String doInBackground(Map<String, String>... params) {
		String inputStream = HttpUtils.doGet(
				IConstants.SHOP_TEACHER_XIANGGUAN, params[0]);
		// Both a cancelled task and a failed GET hand null to onPostExecute, which then sends 3.
		if (isCancelled() || inputStream == null) {
			inputStream = null;
		}
		return inputStream;
	}

	@Override
	protected void onPostExecute(String result) {
		if (result != null) {
			try {
				// URL-decoding the whole body first means '+' in the text turns into a space
				// before the JSON is read.
				JSONObject jsonObject = new JSONObject(URLDecoder.decode(result,"utf8"));
				Integer next = jsonObject.getInt("next");
				String headLineStr = jsonObject.getString("result");
				if (headLineStr == null || headLineStr.equals("null")) {
					handler.sendEmptyMessage(3);
					return;
				}
				JSONArray jsonArray = new JSONArray(
						headLineStr);

				JSONObject advertaismentJson;
				mAdvertaismentDetails = new ArrayList<XiangGuanClass>();
				for (int i = 0; i < jsonArray.length(); i++) {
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
					// Only these nine fields are required per item; a missing one throws and the
					// page becomes message 2.
					mAdvertaismentDetails
							.add(new XiangGuanClass(rid, title, price, actualPrice, hits, scaleimg, isClass, timeLength, ClassType));
				}
				 isNext = next == 1 ? true : false;
				Message msg = new Message();
				// Message 4 carries the list in obj and the raw "next" value in arg1, e.g. 1 when
				// more pages exist.
				msg.what = 4;
				msg.obj = mAdvertaismentDetails;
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
