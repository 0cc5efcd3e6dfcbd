/*
 * Downloads the shop advertisements in the background, returns them to the Handler as
 * AdvertaismentDetail objects and also writes each one to Preference under indexed keys. The
 * result field of the URL-decoded body is parsed as a JSON array. Success sends message 11 with
 * the list, and a missing body or any failure sends 12.
 */
package com.ht.exam.activity.http;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.ht.exam.common.IConstants;
import com.ht.exam.model.AdvertaismentDetail;
import com.ht.exam.util.HttpUtils;
import com.ht.exam.util.Preference;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 加载商城广告并保存到 Preference.
 */

public class ShopLogoTask extends AsyncTask<Map<String, String>, Void, String> {
	private Handler handler;
	private Context context;
	private List<AdvertaismentDetail> mAdvertaismentDetails;

	public ShopLogoTask(Handler handler, Context context) {
		this.handler = handler;
		this.context = context;
	}

	@Override
	protected String doInBackground(Map<String, String>... maps) {
		String inputStream = HttpUtils.doGet(IConstants.ADVERTAISMENT_INTERFACE, maps[0]);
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
				// result is fetched as a string and parsed again, so both a real array and a
				// string that holds one are accepted.
				String headLineStr = jsonObject.getString("result");
				JSONArray jsonArray = new JSONArray(headLineStr);
				mAdvertaismentDetails = new ArrayList<AdvertaismentDetail>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject advertaismentJson = (JSONObject) jsonArray.opt(i);
					AdvertaismentDetail mAdvertaismentDetail = new AdvertaismentDetail();
					mAdvertaismentDetail.setId(advertaismentJson.getString("id"));
					mAdvertaismentDetail.setLink(advertaismentJson.getString("link"));
					mAdvertaismentDetail.setTitle(advertaismentJson.getString("title"));
					mAdvertaismentDetail.setPath(advertaismentJson.getString("path"));
					mAdvertaismentDetails.add(mAdvertaismentDetail);
					// Keys carry the index as a suffix: with three ads the paths go to shopadv0,
					// shopadv1 and shopadv2, and the same pattern holds for link, id and title.
					Preference.setAdv(context, "shopadv"+i, advertaismentJson.getString("path"));
					Preference.setAdvlink(context, "shopadvlink"+i, advertaismentJson.getString("link"));
					Preference.setAdvid(context, "shopadvid"+i, advertaismentJson.getString("id"));
					Preference.setAdvtitle(context, "shopadvtitle"+i, advertaismentJson.getString("title"));
				}
				// The count is written only after every entry is stored; if an entry fails midway,
				// the earlier indices are already saved, the count keeps its old value and 12 is
				// sent.
				Preference.setAdvnum(context, jsonArray.length(), "shopadv");
				Message msg = new Message();
				msg.what = 11;
				msg.obj = mAdvertaismentDetails;
				handler.sendMessage(msg);
			} catch (Exception e) {
				handler.sendEmptyMessage(12);
			}
		} else {
			handler.sendEmptyMessage(12);
		}
	}

}
