/*
 * Fetches a list of related courses in the background and hands it to a handler on the UI thread.
 * doInBackground sends a GET to IConstants.SHOP_BAOHAN_COURSE with the first parameter map and
 * returns null when the task was cancelled or no body came back. onPostExecute URL-decodes the
 * body as UTF-8, parses its "result" array into XiangGuanClass items and posts message 1 with the
 * list. A null body posts 3 and any parsing exception posts 2.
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

public class BaoHanCourseViewTask extends AsyncTask<Map<String, String>, Void, String> {

	private List<XiangGuanClass> mAdvertaismentDetails;
	private Handler handler;
	
	public BaoHanCourseViewTask(Handler handler){
		this.handler=handler;
	}

	@Override
	protected String doInBackground(Map<String, String>... arg0) {

		String result = HttpUtils.doGet(IConstants.SHOP_BAOHAN_COURSE,
				arg0[0]);
		// Cancellation and a missing body both become null, so onPostExecute has only one
		// condition to test.
		if (this.isCancelled()||result==null) {
			result=null;
		}
		return result;
	}

	@Override
	protected void onPostExecute(String result) {

			if (result != null){
				try {
					JSONObject jsonObject = new JSONObject(URLDecoder.decode(result, "utf8"));
					    String headLineStr = jsonObject.getString("result");
						// getString throws when "result" is missing instead of returning null, so
						// a missing or non-array "result" reaches the catch and posts 2.
						if(headLineStr !=null){
						
						JSONArray jsonArray = new JSONArray(headLineStr);
						mAdvertaismentDetails = new ArrayList<XiangGuanClass>();
						
						for (int i = 0; i < jsonArray.length(); i++) {
							
							JSONObject advertaismentJson = (JSONObject) jsonArray
									.opt(i);
							
							// Every key here is read with getInt or getString, which throw when
							// the key is missing, so one incomplete element aborts the whole list
							// and posts 2.
							int rid=advertaismentJson.getInt("rid");
							String title=advertaismentJson.getString("Title");
							String ShortTitle = advertaismentJson.getString("ShortTitle");
							String price=advertaismentJson.getString("Price");
							String ActualPrice=advertaismentJson.getString("ActualPrice");
							String  hits=advertaismentJson.getString("hits");
							String   scaleimg =advertaismentJson.getString("scaleimg");
							int  isClass=advertaismentJson.getInt("isClass");
							mAdvertaismentDetails.add(new XiangGuanClass(rid, title, price, ActualPrice, hits, scaleimg, isClass));
							
						}

						// Message 1 carries the whole list, which is empty when the array has no
						// elements.
						Message msg = new Message();
						msg.what = 1;
						msg.obj = mAdvertaismentDetails;
						handler.sendMessage(msg);
						return;
					}
					handler.sendEmptyMessage(3);// 请求失败
				} catch (Exception e) {

					handler.sendEmptyMessage(2);
				}
			} else {
				  handler.sendEmptyMessage(3);
			}

		
	}

	
}
