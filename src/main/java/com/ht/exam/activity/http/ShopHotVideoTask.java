/*
 * Fetches a course list and a hot keyword in the background and delivers both to the Handler in
 * one Bundle. Message 3333 carries the keyword under hotKey and the list of AllCourseView items
 * under news. A missing body, or a Course value that is null or empty, gives 3, and a JSON or
 * missing-key failure gives 2.
 */
package com.ht.exam.activity.http;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ht.exam.common.IConstants;
import com.ht.exam.util.HttpUtils;
import com.ht.exam.widget.AllCourseView;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShopHotVideoTask extends AsyncTask<Map<String, String>, Void, String> {
	private Handler handler;
	private ArrayList<AllCourseView> ShopClassItems;
	public ShopHotVideoTask(Handler handler) {
		this.handler = handler;
	}

	@Override
	protected String doInBackground(Map<String, String>... maps) {
		String inputStream = HttpUtils.doGet2(IConstants.SHOP_CLASS, maps[0]);
		if (isCancelled()) {
			inputStream = null;
		}
		if (inputStream == null) {
			inputStream = null;
		}
		return inputStream;
	}

	@Override
	protected void onPostExecute(String result) {
		if (result != null) {
			try {
				JSONObject jsonObject = new JSONObject(URLDecoder.decode(result, "utf8"));
				Log.e("aaaaaaaaaaaaaaa", jsonObject.toString());
			// hotKey is read before Course is checked, so a response without hotKey fails into
			// message 2 even when courses are present.
			String hotKey=jsonObject.getString("hotKey");
				String headLineStr = jsonObject.getString("Course");				
				if (headLineStr != null && !headLineStr.equals("null")&&!headLineStr.equals("")) {	
					ShopClassItems = new ArrayList<AllCourseView>();
					JSONArray jsonArray = jsonObject.getJSONArray("Course");
					System.out.println("返回数据条目：" + jsonArray.length());
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject openClassJson = (JSONObject) jsonArray.opt(i);
						String id = openClassJson.getString("CourseId");
						String name = openClassJson.getString("CourseTitle");			
						// Each course becomes an AllCourseView built from the title first and the
						// id second.
						ShopClassItems.add(new AllCourseView(name,id));
					}					
					Message msg = new Message();
					msg.what = 3333;
					Bundle b=new Bundle();
					b.putString("hotKey", hotKey);
					b.putSerializable("news", ShopClassItems);
					msg.obj = b;
					handler.sendMessage(msg);
				} else {
					handler.sendEmptyMessage(3);
				}

			} catch (Exception e) {
				handler.sendEmptyMessage(2);
			}

		} else {
			// A null body is reported here as 3, the same code as an empty course list, and not as
			// 2.
			handler.sendEmptyMessage(3);
		}
	}
}
