/*
 * Fetches a teacher's photo and that teacher's lesson list, and delivers both to the Handler
 * bundled into a single ShiTingViewClass_One. The body is URL-decoded as UTF-8 before parsing.
 * Each element of the result array becomes a CourseCategoryClass built from rid, Title and
 * fileUrl. The bundle is sent as message 1 inside a one-element list. A JSON null result or an
 * empty response sends 3, and a parse error sends 2.
 */
package com.ht.exam.activity.http;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.ht.exam.bean.CourseCategoryClass;
import com.ht.exam.common.IConstants;
import com.ht.exam.util.HttpUtils;
import com.ht.exam.widget.ShiTingViewClass_One;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShiTingViewTask extends AsyncTask<Map<String, String>, Void, String> {

	private List<ShiTingViewClass_One> data1;
	private List<CourseCategoryClass> data2;
	private Handler handler;

	private int next;

	public static boolean isNext = false;

	public ShiTingViewTask(Handler handler) {
		this.handler = handler;

	}

	@Override
	protected String doInBackground(Map<String, String>... params) {

		String result = null;

		result = HttpUtils.doGet(IConstants.SHOP_TEACHER_SHITING, params[0]);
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
				// teacherPhoto is read first and is required; if it is missing, getString throws
				// and the response is reported as 2.
				String image = jsonObject.getString("teacherPhoto"); 
				String headLineStr = jsonObject.getString("result");
				if (headLineStr == null || headLineStr.equals("null")) {
					handler.sendEmptyMessage(3);
				} else {
					// getString returns the array's JSON text, so it is parsed a second time here.
					JSONArray jsonArray = new JSONArray(headLineStr);
					data1 = new ArrayList<ShiTingViewClass_One>();
					data2 = new ArrayList<CourseCategoryClass>();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject advertaismentJson = (JSONObject) jsonArray
								.opt(i);
						String rid = advertaismentJson.getString("rid");
						String Title = advertaismentJson.getString("Title");
						String fileUrl = advertaismentJson.getString("fileUrl");
						// The remaining constructor arguments are fixed to two empty strings and 1
						// for every lesson.
						data2.add(new CourseCategoryClass(rid, Title,fileUrl,"","",1));
					}
					// Exactly one outer entry is produced per response, even when the lesson array
					// is empty.
					data1.add(new ShiTingViewClass_One( image,data2));
					Message msg = new Message();
					msg.what = 1;
					msg.obj = data1;
					handler.sendMessage(msg);
				}
			} catch (Exception e) {
				handler.sendEmptyMessage(2);
			}
		} else {
			// An empty response shares code 3 with a JSON null result.
			handler.sendEmptyMessage(3);
		}
	}
}
