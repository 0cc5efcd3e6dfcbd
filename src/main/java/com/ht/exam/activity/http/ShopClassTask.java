/*
 * Loads one page of the course store through HttpUtils.doGet3 and delivers it to the Handler as
 * ShopClassView items. The body is URL-decoded as UTF-8 and then parsed. Each element of the data
 * array becomes one item, and each item also carries the paging flag next. On success the task
 * sends message 1 with the list as obj and next in arg1, and sets the class-wide isNext flag. A
 * JSON null data section or an empty response sends 3, and a parse error sends 2.
 */
package com.ht.exam.activity.http;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.ht.exam.common.IConstantsV3;
import com.ht.exam.util.HttpUtils;
import com.ht.exam.widget.ShopClassView;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShopClassTask extends AsyncTask<Map<String, String>, Void, String> {

	private List<ShopClassView> mAdvertaismentDetails;
	private Handler handler;
	/**
	 * Overwritten by every item in the loop, so the last item's value is the one reported; on a
	 * new task it stays 0 when the array is empty.
	 */
	private int next;

	/**
	 * Static, so it is shared across all instances of this class and keeps the outcome of the most
	 * recent successful load.
	 */
	public static boolean isNext = false;

	public ShopClassTask(Handler handler) {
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
				JSONObject jsonObject = new JSONObject(URLDecoder.decode(
						result, "utf8"));
				String headLineStr = jsonObject.getString("data");
				// A JSON null data section comes back from getString as the text "null".
				if (headLineStr == null||headLineStr.equals("null")) {
					handler.sendEmptyMessage(3);
				} else {
					JSONArray jsonArray = new JSONArray(headLineStr);
					if(jsonArray!=null){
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
						// isBuy and isClass must be integers or numeric text; otherwise getInt
						// throws and the catch sends 2.
						int isBuy = advertaismentJson.getInt("isBuy");
						int isClass = advertaismentJson.getInt("isClass");
						next = advertaismentJson.getInt("next");
						mAdvertaismentDetails.add(new ShopClassView(id,title,typeName,
								subjectName,timeLength,price,scaleimg,actualPrice,hits,monthCourse,isBuy,isClass));
					}
					if (mAdvertaismentDetails == null) {
						handler.sendEmptyMessage(3);
					} else {
						// True only when next is exactly 1; for example, items carrying next
						// values 1 then 0 leave isNext false and arg1 0.
						isNext = (next == 1) ? true : false;
						Message msg = new Message();
						msg.what = 1;
						msg.obj = mAdvertaismentDetails;
						msg.arg1 = next;
						handler.sendMessage(msg);
					}
					}else{
						handler.sendEmptyMessage(3);
					}
				
				}
			} catch (Exception e) {
				handler.sendEmptyMessage(2);
			}
		} else {
			// An empty response uses the same code 3 as a null data section.
			handler.sendEmptyMessage(3);
		}
	}
}
