/*
 * Requests a zero-price course purchase in the background and reports the reply to the handler as
 * message 15680.
 */
package com.ht.exam.activity.http;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.ht.exam.common.IConstants;
import com.ht.exam.util.HttpUtils;

import java.util.Map;

import org.json.JSONObject;

/**
 * 0 元课直接购买：ZERO_ORDERBUY_INTERFACE（buy_auto.php）发 rid、userid、username，
 * 回复 {code,msg}。有回复时发 15680，obj 为 msg、arg1 为 code；没有回复或解析失败发 15680，obj 为"网络连接失败"、arg1 为 -1。
 */
public class ZeroOrderBuyTask extends AsyncTask<Map<String, String>, Void, String> {
	private Handler handler;

	public ZeroOrderBuyTask(Handler handler) {
		this.handler = handler;
	}

	@Override
	protected String doInBackground(Map<String, String>... params) {
		return HttpUtils.doGet3(IConstants.ZERO_ORDERBUY_INTERFACE, params[0]);
	}

	@Override
	protected void onPostExecute(String result) {
		// Starts with the failure values. A null or unparsable reply throws inside the try and is
		// swallowed, so these values go out unchanged. If code parses but msg is missing, arg1
		// holds the code while obj keeps the failure text.
		Message msg = handler.obtainMessage(15680, -1, 0, "网络连接失败");
		try {
			JSONObject json = new JSONObject(result);
			msg.arg1 = json.getInt("code");
			msg.obj = json.getString("msg");
		} catch (Exception e) {
		}
		handler.sendMessage(msg);
	}
}
