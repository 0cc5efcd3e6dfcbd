/*
 * Fetches month-card order details with a background GET to BAOYUEKA_ORDER_INTERFACE and reports
 * the outcome on the UI thread through the handler given to the constructor. doInBackground
 * returns the raw body or null. onPostExecute URL-decodes the body as UTF-8 and reads its
 * CreateOrderinfo object into an OrderBuyDetial. On any failure it parses the same body again as
 * an error reply that carries error.msg.
 */
package com.ht.exam.activity.http;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.ht.exam.common.IConstants;
import com.ht.exam.model.OrderBuyDetial;
import com.ht.exam.util.HttpUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 月卡信息
 */
public class ConfirmMonthOrderTask extends AsyncTask<Map<String, String>, Void, String> {

	/**
	 * Results go to handler as what 7 (an OrderBuyDetial, or null), 8 (the server's error msg) or
	 * 3 (no response body, or a body that cannot be read).
	 */
	public ConfirmMonthOrderTask(Handler handler) {
		this.handler = handler;
	}

	private Handler handler;
	private OrderBuyDetial detial;

	@Override
	protected String doInBackground(Map<String, String>... params) {
		// Only the first map in params is sent as the query, so callers must pass at least one or
		// params[0] throws.
		String json = HttpUtils.doGet(IConstants.BAOYUEKA_ORDER_INTERFACE, params[0]);
		if (isCancelled() || json == null)
			json = null;
		return json;
	}

	@Override
	protected void onPostExecute(String result) {
		if (result != null) {
			try {
				JSONObject jSONObject = new JSONObject(URLDecoder.decode(result, "utf-8"));
				String headLineStr = jSONObject.getString("CreateOrderinfo");
				// When CreateOrderinfo is JSON null, getString yields the text "null", so the
				// handler still gets what 7 but with a null obj.
				if (headLineStr.equals("null")) {
					detial = null;
				} else {
					// The value must be a JSON object here; an array or a missing field throws and
					// lands in the error branch.
					JSONObject jj = jSONObject.getJSONObject("CreateOrderinfo");
					detial = new OrderBuyDetial();
					String orderNumber = jj.getString("OrderNum");
					String moneySum = jj.getString("MoneySum");
					String total = jj.getString("TotalPoint");
					String moneyTotal = jj.getString("MoneyTotal");
					detial.setmOrderNumber(orderNumber);
					detial.setmMoneySum(moneySum);
					detial.setmTotalPoint(total);
					detial.setmMoneyTotal(moneyTotal);
				}
				Message msgProvince = new Message();
				msgProvince.what = 7;
				msgProvince.obj = detial;
				handler.sendMessage(msgProvince);
			} catch (Exception e) {
				// Any failure above retries the body as an error reply; without an "error" object
				// the JSONException is printed and what 3 is sent.
				try {
					JSONObject jSONObject = new JSONObject(URLDecoder.decode(result, "utf-8"));
					String str = jSONObject.getString("error");
					if (str != null) {
					JSONObject jObject = jSONObject.getJSONObject("error");
					String msg = jObject.getString("msg");
					String returncode = jObject.getString("returncode");
					Message msgProvince = new Message();
					msgProvince.what = 8;
					msgProvince.obj = msg;
					handler.sendMessage(msgProvince);
					}
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
					handler.sendEmptyMessage(3);
				} catch (JSONException e1) {
					e1.printStackTrace();
					handler.sendEmptyMessage(3);
				}
			}
		} else {
			handler.sendEmptyMessage(3);
		}
	}
}
