/*
 * Loads the user's vouchers in the background and turns them into GetVoucher objects for the
 * Handler. The URL-decoded JSON body must hold a voucher array, and its entries become a new list
 * sent as message 1. The literal text null yields message 3, and a missing body or any parse
 * failure yields message 2.
 */
package com.ht.exam.activity.http;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.ht.exam.common.IConstants;
import com.ht.exam.model.GetVoucher;
import com.ht.exam.util.HttpUtils;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 显示代金券
 */
public class ShopDaiJinJuan_OneTask extends AsyncTask<Map<String, String>, Void, String> {
	private ArrayList<GetVoucher> list;
	private Handler handler;

	public ShopDaiJinJuan_OneTask(Handler handler) {
		this.handler = handler;
	}

	@Override
	protected String doInBackground(Map<String, String>... maps) {
		String inputStream = HttpUtils.doGet(IConstants.SHOP_DAIJINJUAN_ONE, maps[0]);
		if (isCancelled()) {
			inputStream = null;
		}
		if (inputStream == null) {
			inputStream = null;
		}
		return inputStream;
	}

	@Override
	protected void onPostExecute(String result) {

		if (result != null) {
			try {
				JSONObject jsonObject = new JSONObject(URLDecoder.decode(result, "utf8"));
				// getString throws when the voucher key is absent, which lands in the catch and
				// sends 2 rather than 3.
				String headLineStr = jsonObject.getString("voucher");
				if (headLineStr != null && !headLineStr.equals("null")) {
					list = new ArrayList<GetVoucher>();
					JSONArray jsonArray = jsonObject.getJSONArray("voucher");
					for (int i = 0; i < jsonArray.length(); i++) {
						GetVoucher voucher = new GetVoucher();
						voucher.setVoucherid(jsonArray.getJSONObject(i).getString("voucherid"));
						// par and price are read with getInt, so a non-numeric value in any entry
						// discards the whole list and sends 2.
						voucher.setPar(jsonArray.getJSONObject(i).getInt("par"));
						voucher.setPrice(jsonArray.getJSONObject(i).getInt("price"));
						voucher.setEndtime(jsonArray.getJSONObject(i).getString("endtime"));
						list.add(voucher);
					}
					Message msg = new Message();
					msg.what = 1;
					msg.obj = list;
					handler.sendMessage(msg);
				} else {
					handler.sendEmptyMessage(3);
				}
			} catch (Exception e) {
				handler.sendEmptyMessage(2);

			}
		} else {
			handler.sendEmptyMessage(2);
		}
	}

}
