/*
 * Fetches the free-trial advertisement list in the background with a GET carrying the caller's
 * parameter map. On the UI thread it parses the reply, caches each entry in preferences and hands
 * the parsed list to the given Handler. The Handler receives what 1 with a List of
 * AdvertaismentDetail as obj, and receives -1 when the response is null or parsing throws.
 */
package com.ht.exam.activity.http;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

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

public class AdvertaismentTask extends AsyncTask<Map<String, String>, Void, String> {
	private List<AdvertaismentDetail> mAdvertaismentDetails;
	private Handler handler;
	Context context;

	public AdvertaismentTask(Handler handler, Context context) {
		this.handler = handler;
		this.context = context;
	}

	@Override
	protected String doInBackground(Map<String, String>... params) {
		
		String inputStream = HttpUtils.doGet3(IConstants.ADVERTAISMENT_INTERFACE, params[0]);// 免费试听广告图接口
		// A task cancelled during the request gives back null instead of the body.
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
		Log.e("广告图返回数据", "" + result);
		if (result != null) {
			try {
				// The body arrives URL-encoded, so it is decoded as UTF-8 before parsing; the
				// result field holds the ad array, which is read as text and parsed again.
				JSONObject jsonObject = new JSONObject(URLDecoder.decode(result, "utf8"));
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
					// Preferences get one key per field and index, such as adv0 and advlink0 up to
					// adv2 and advlink2 for three ads. A missing field throws before the later
					// writes, so earlier indexes stay saved but the count below is not updated.
					Preference.setAdv(context, "adv" + i, advertaismentJson.getString("path"));
					Preference.setAdvlink(context, "advlink" + i, advertaismentJson.getString("link"));
					Preference.setAdvid(context, "advid" + i, advertaismentJson.getString("id"));
					Preference.setAdvtitle(context, "advtitle" + i, advertaismentJson.getString("title"));
				}
				Preference.setAdvnum(context, jsonArray.length(), "freelookadv");

				Message msg = new Message();
				msg.what = 1;
				msg.obj = mAdvertaismentDetails;
				handler.sendMessage(msg);

			} catch (Exception e) {
			}

			handler.sendEmptyMessage(-1);

		} else {
			handler.sendEmptyMessage(-1);
		}
	}
}
