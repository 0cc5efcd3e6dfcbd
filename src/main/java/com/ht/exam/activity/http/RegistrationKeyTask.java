/*
 * Sends the one-click registration request and wraps the reply's code, msg, data and next fields
 * in a JSONObjectResult. The result goes to the Handler as message 554 inside a one-element list.
 * A non-JSON body sends -1, and an empty response sends 2.
 */
package com.ht.exam.activity.http;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ht.exam.common.IConstantsV3;
import com.ht.exam.model.JSONObjectResult;
import com.ht.exam.util.HttpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 一键注册的兑换
 */
public class RegistrationKeyTask extends AsyncTask<Map<String, String>, Void, String> {

	private List<JSONObjectResult> mJSONObjectResult;
	private Handler handler;
	private Context mContext;

	public RegistrationKeyTask(Handler handler, Context mContext) {
		this.handler = handler;
		this.mContext = mContext;
	}

	@Override
	protected String doInBackground(Map<String, String>... params) {

		String result = null;

		result = HttpUtils.doGet(IConstantsV3.COURSE_REGISTRATIONKEY_INTERFACE,
				params[0]);
		if (isCancelled() || result == null) {
			return null;
		}
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		// Concatenating with an empty string logs a null result as the text "null".
		Log.e("一键注册--返还数据:", result+"");
		if (result != null) {
			try {
				JSONObject object = new JSONObject(result);
				JSONObjectResult jor = new JSONObjectResult();
				// optString gives an empty string for a missing key, so a JSON body without these
				// keys still reaches message 554.
				jor.setCode(object.optString("code"));
				jor.setMsg(object.optString("msg"));
				jor.setData(object.optString("data"));
				jor.setNext(object.optString("next"));
				// An AsyncTask instance executes only once, so this list ends up holding exactly
				// one result.
				if (mJSONObjectResult == null) {
					mJSONObjectResult = new ArrayList<JSONObjectResult>();
				}
				mJSONObjectResult.add(jor);
				Message msg = new Message();
				msg.what = 554;
				msg.obj =  mJSONObjectResult;
				handler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
				// -1 marks a body that could not be parsed, as opposed to 2 for no body at all.
				handler.sendEmptyMessage(-1);
			}
		} else {
			handler.sendEmptyMessage(2);
		}
	}
}
