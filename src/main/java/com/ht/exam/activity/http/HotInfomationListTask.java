/*
 * Requests a page of articles from INTERFACE_POPULAR_INFORMATION and passes them to the caller's
 * Handler. Here "next" and the "article" array sit inside a nested "data" object. The resulting
 * FreeZhaoKaoDetail list goes out as message 4 with "next" in arg1, then -1.
 */
package com.ht.exam.activity.http;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.ht.exam.common.IConstantsV3;
import com.ht.exam.model.FreeZhaoKaoDetail;
import com.ht.exam.util.HttpUtils;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HotInfomationListTask extends
		AsyncTask<Map<String, String>, Void, String> {
	private List<FreeZhaoKaoDetail> mFreeZhaoKaoDetails = new ArrayList<FreeZhaoKaoDetail>();
	private Handler handler;
	public static boolean isNext = false;

	public HotInfomationListTask(Handler handler) {
		this.handler = handler;
	}

	@Override
	protected String doInBackground(Map<String, String>... urls) {
		String results = null;
		// For a map with two entries, doGet3 is called twice with the whole map and the second
		// response is the one kept; an empty map leaves results null.
		if (urls[0] != null) {
			for (Iterator<Map.Entry<String, String>> it = urls[0].entrySet()
					.iterator(); it.hasNext();) {
				Map.Entry<String, String> map = it.next();
				String value = map.getValue();
				results = HttpUtils.doGet3(
						IConstantsV3.INTERFACE_POPULAR_INFORMATION, urls[0]);
			}
		}
		if (isCancelled() || results == null) {
			results = null;
		}
		return results;
	}

	@Override
	protected void onPostExecute(String result) {
		if (result != null) {
			try {
				JSONObject object = new JSONObject(URLDecoder.decode(result,
						"utf8"));
				// getJSONObject throws if "data" is missing or is not an object, so such a body
				// yields only -1.
				JSONObject object2 = object.getJSONObject("data");
				int next = object2.getInt("next");
				String str_object = object2.getString("article");
				if (str_object == null) {
					return;
				}
				JSONArray array = new JSONArray(str_object);
				for (int i = 0; i < array.length(); i++) {
					JSONObject firstNews_jsonObject = (JSONObject) array
							.opt(i);
					FreeZhaoKaoDetail mFreeZhaoKaoDetail = new FreeZhaoKaoDetail();
					mFreeZhaoKaoDetail.setId(firstNews_jsonObject
							.getString("id"));
					mFreeZhaoKaoDetail.setTitle(firstNews_jsonObject
							.getString("title"));
					mFreeZhaoKaoDetail.setClick(firstNews_jsonObject
							.getString("click"));
					mFreeZhaoKaoDetail.setPubdate(firstNews_jsonObject
							.getString("pubdate"));
					mFreeZhaoKaoDetail.setDescription(firstNews_jsonObject
							.getString("area"));
					mFreeZhaoKaoDetails.add(mFreeZhaoKaoDetail);
				}
				isNext = (next == 1 ? true : false);
				Message msg = new Message();
				msg.what = 4;
				msg.obj = mFreeZhaoKaoDetails;
				msg.arg1 = next;
				handler.sendMessage(msg);
			} catch (Exception e) {
			}
			handler.sendEmptyMessage(-1);
		} else {
			handler.sendEmptyMessage(-1);
		}
	}

}
