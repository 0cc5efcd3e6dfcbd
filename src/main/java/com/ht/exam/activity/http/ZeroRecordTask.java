/*
 * Sends a zero-price course registration with a GET and reports the server's answer to the
 * Handler. When the "result" field is "0" it sends 17, and any other value sends 18. A null body,
 * from a failed or cancelled fetch, sends -1.
 */
package com.ht.exam.activity.http;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.ht.exam.common.IConstants;
import com.ht.exam.util.HttpUtils;

import java.net.URLDecoder;
import java.util.Map;

import org.json.JSONObject;

/***
 * 
 * 用户注册零元课程登记信息
 **/

public class ZeroRecordTask extends AsyncTask<Map<String, String>, Void, String> {
	private Handler handler;

	public ZeroRecordTask(Handler handler) {
		this.handler = handler;
	}
	public static boolean isNext = false;
	@Override
	protected String doInBackground(Map<String, String>... params) {
		String inputStream = HttpUtils.doGet(IConstants.ZERO_RECORD_INTERFACE,
				params[0]);
		// A cancelled task and a failed GET both hand null to onPostExecute.
		if (isCancelled() || inputStream == null) {
			inputStream = null;
		}
		return inputStream;
	}

	@Override
	protected void onPostExecute(String result) {
		if (result != null) {
			try {
				JSONObject jsonObject = new JSONObject(URLDecoder.decode(result,"utf-8")); 
				// getString turns a numeric 0 into "0" as well, so either form of zero reaches
				// message 17.
				String resultString = jsonObject.getString("result");
				if(resultString.equals("0"))
				{
					Message msg = new Message();
					msg.what=17;
					handler.sendMessage(msg);
				}
				else
				{
					Message msg = new Message();
					msg.what=18;
					handler.sendMessage(msg);
				}
				
			} catch (Exception e) {
			}
			handler.sendEmptyMessage(-1);
		} else {
			handler.sendEmptyMessage(-1);
		}
	}

}
