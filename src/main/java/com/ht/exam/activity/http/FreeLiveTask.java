/*
 * Requests playback details for a chosen live session and reports them through the Handler. When
 * the decoded reply has code "0", what 8 carries videourl as msg.obj, with zhiboid and passwd in
 * the message's Bundle. Any other code or a parse failure gives what 9, and a null body gives what
 * -1.
 */
package com.ht.exam.activity.http;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ht.exam.common.IConstants;
import com.ht.exam.util.HttpUtils;

import java.net.URLDecoder;
import java.util.Map;

import org.json.JSONObject;

public class FreeLiveTask extends AsyncTask<Map<String, String>, Void, String> {
	private Handler handler;

	public FreeLiveTask(Handler handler) {
		this.handler = handler;
	}

	protected String doInBackground(Map<String, String>... params) {

		String inputStream;
		inputStream = HttpUtils.doGet3(IConstants.FREELINEPLAYCLICK_INTERFACE,	params[0]);
		if (isCancelled() || inputStream == null) {
			return null;
		}
		return inputStream;
	}

	protected void onPostExecute(String result) {

		if (result != null) {
			try {
				JSONObject jsonObject = new JSONObject(URLDecoder.decode(result, "utf-8"));
				String videoUrl = jsonObject.getString("videourl");
				// All four fields are read before code is checked, so a reply that lacks videourl,
				// zhiboid or passwd ends as what 9 through the catch whatever its code.
				String code = jsonObject.getString("code");
				String zhiboid = jsonObject.getString("zhiboid");
				String passwd = jsonObject.getString("passwd");

				if (code.equals("0")) {
					Message msg = new Message();
					msg.what = 8;
					Bundle b = new Bundle();
					b.putString("zhiboid", zhiboid);
					b.putString("passwd", passwd);
					msg.obj = videoUrl;
					msg.setData(b);
					handler.sendMessage(msg);
				}else {
					handler.sendEmptyMessage(9);
				}
			} catch (Exception e) {
				handler.sendEmptyMessage(9);
			}
		}else {
			handler.sendEmptyMessage(-1);
		}
	}

}
