/*
 * Calls the same teacher-intro interface as JianJieViewTask but reads only the motto, sending it
 * as message 142. A result of the text null sends 3, while a null body or a parse error sends 2.
 */
package com.ht.exam.activity.http;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.ht.exam.common.IConstants;
import com.ht.exam.util.HttpUtils;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class JianJieViewTask2 extends AsyncTask<Map<String, String>, Void, String> {
	private Handler handler;

	public JianJieViewTask2(Handler handler) {
		super();
		this.handler = handler;
	}

	@Override
	protected String doInBackground(Map<String, String>... params) {
		String str = HttpUtils
				.doGet(IConstants.SHOP_TEACHER_JIANJIE, params[0]);
		return isCancelled() ? null : str;
	}

	@Override
	protected void onPostExecute(String result) {
		if (result != null) {
			try {
				JSONObject jsonObject = new JSONObject(java.net.URLDecoder.decode(result, "utf8"));
				// getString throws when result is absent, and that is caught and answered with
				// message 2.
				String headLineStr = jsonObject.getString("result");
				if (headLineStr == null || headLineStr.equals("null")) {
					handler.sendEmptyMessage(3);
					return;
				} else {
					JSONArray jsonArray = new JSONArray(headLineStr);
					String motto=null;
					// Only the last entry's motto survives the loop; with an empty array, message
					// 142 carries null.
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject advertaismentJson = (JSONObject) jsonArray.get(i);		 
						 motto = advertaismentJson.getString("motto");
					}
					Message msg=Message.obtain();
					msg.what=142;
					msg.obj=motto;
					handler.sendMessage(msg);
					return;
				}
			} catch (Exception e) {
				handler.sendEmptyMessage(2);
			}
		} else {
			handler.sendEmptyMessage(2);
		}
	}

}
