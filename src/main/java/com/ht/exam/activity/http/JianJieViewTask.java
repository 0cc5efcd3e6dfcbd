/*
 * Fetches a teacher profile from the teacher-intro interface and, on the UI thread, sends five
 * fields of it to the handler as separate messages. Each field goes out with its own what code:
 * education 1, degree 4, job title 5, subject name 10, brief 7. When result is the text null the
 * handler gets 3; a null body or a parse error gives 2.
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

public class JianJieViewTask extends
		AsyncTask<Map<String, String>, Void, String> {
	private Handler handler;

	public JianJieViewTask(Handler handler) {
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
				String headLineStr = jsonObject.getString("result");
				if (headLineStr == null || headLineStr.equals("null")) {
					
					handler.sendEmptyMessage(3);
					return;
				} else {
					JSONArray jsonArray = new JSONArray(headLineStr);
					String education=null;
					String degree=null;
					String Job_Title=null;
					String SubjectName=null;
					String Brief=null;
					// If the array holds several entries, each pass overwrites the five strings,
					// so only the last entry's values are sent; an empty array sends all five
					// messages with a null obj.
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject advertaismentJson = (JSONObject) jsonArray.get(i);		 
						education = advertaismentJson.getString("education");
						degree = advertaismentJson.getString("degree");
						Job_Title = advertaismentJson.getString("Job_Title");
						SubjectName = advertaismentJson.getString("SubjectName");
						Brief = advertaismentJson.getString("Brief");
					}
					// Message.obtain takes messages from a pool, and each send needs its own
					// instance because the handler queue owns a message once it has been sent.
					Message msg=Message.obtain();
					msg.what=1;
					msg.obj=education;
					handler.sendMessage(msg);
					Message msg2=Message.obtain();
					msg2.what=4;
					msg2.obj=degree;
					handler.sendMessage(msg2);
					Message msg3=Message.obtain();
					msg3.what=5;
					msg3.obj=Job_Title;
					handler.sendMessage(msg3);
					Message msg4=Message.obtain();
					msg4.what=10;
					msg4.obj=SubjectName;
					handler.sendMessage(msg4);
					Message msg5=Message.obtain();
					msg5.what=7;
					msg5.obj=Brief;
					handler.sendMessage(msg5);
					
					return;
				}
			} catch (Exception e) {
			}
			handler.sendEmptyMessage(2);
		} else {
			handler.sendEmptyMessage(2);
		}
	}

}
