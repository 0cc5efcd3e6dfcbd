/*
 * Loads the user's address and discount details for order confirmation from SHOP_CONFIRMORDER and
 * hands them to the handler. A parsed CreateOrderinfo becomes a ConfirmOrderView sent as what 1,
 * with a null obj when the field is JSON null. Any parse or field error sends what 2, and no body
 * sends what 3.
 */
package com.ht.exam.activity.http;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ht.exam.common.IConstants;
import com.ht.exam.util.HttpUtils;
import com.ht.exam.widget.ConfirmOrderView;

import java.net.URLDecoder;
import java.util.Map;

import org.json.JSONObject;

/**
 * 获取用户地址信息
 */
public class ConfirmOrderTask extends AsyncTask<Map<String, String>, Void, String> {
	private Handler handler;
	private ConfirmOrderView mConfirmOrderView;

	public ConfirmOrderTask(Handler handler) {
		this.handler = handler;
	}

	@Override
	protected String doInBackground(Map<String, String>... params) {
		String json = HttpUtils.doGet(IConstants.SHOP_CONFIRMORDER, params[0]);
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
				if (headLineStr.equals("null")) {
					mConfirmOrderView = null;
				} else {
					JSONObject jj = jSONObject.getJSONObject("CreateOrderinfo");
					String zhekou = jj.getString("zhekou");
					String orderDiscount = jj.getString("OrderDiscount");
					Log.e("OrderDiscount", orderDiscount);
					String username = jj.getString("username");
					String usermobile = jj.getString("usermobile");
					String useraddress = jj.getString("useraddress");
					String zipCode = jj.getString("ZipCode");
					String userrename = jj.getString("userrename");
					// All seven fields are required; one missing key makes getString throw, so the
					// whole reply becomes what 2.
					mConfirmOrderView = new ConfirmOrderView(zhekou, orderDiscount, username, usermobile, useraddress, zipCode,userrename);
				}
				Message msgProvince = new Message();
				msgProvince.what = 1;
				msgProvince.obj = mConfirmOrderView;
				handler.sendMessage(msgProvince);
			} catch (Exception e) {
				// Error replies get no special reading here, unlike the order-number tasks; they
				// count as parse failures.
				handler.sendEmptyMessage(2);
			}
		} else {
			handler.sendEmptyMessage(3);
		}
	}
}
