/*
 * Fetches one page of video entries from GONGKAO_INTERFACE off the UI thread and passes them to
 * the caller's Handler. onPostExecute URL-decodes the body, turns each "result" item into an
 * HtTVDetail, posts the list as message 6 with the "next" flag in arg1, and then posts -1.
 */
package com.ht.exam.activity.http;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.ht.exam.common.IConstants;
import com.ht.exam.model.HtTVDetail;
import com.ht.exam.util.HttpUtils;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GongKaoMoreListTask extends AsyncTask<Map<String, String>, Void, String> {
	private Handler handler;
	private List<HtTVDetail> mHtvDetail;
	/**
	 * Static, so all instances share it; it keeps the value from whichever task parsed a page
	 * last.
	 */
	public static boolean isNext = false;

	public GongKaoMoreListTask(Handler handler) {
		this.handler = handler;
	}

	@Override
	protected String doInBackground(Map<String, String>... urls) {
		// Callers must pass at least one map; only the first becomes the query.
		String results = HttpUtils.doGet3(IConstants.GONGKAO_INTERFACE, urls[0]);
		if (isCancelled() || results == null) {
			results = null;
		}
		return results;
	}

	@Override
	protected void onPostExecute(String result) {
		if (result != null) {
			try {
				// Decoding first means a plus sign turns into a space and a malformed percent
				// escape throws into the catch.
				JSONObject all_jo = new JSONObject(
						URLDecoder.decode(result, "utf-8"));
				JSONArray all_ja = all_jo.getJSONArray("result");
				int next = all_jo.getInt("next");
				mHtvDetail = new ArrayList<HtTVDetail>();
				for (int i = 0; i < all_ja.length(); i++) {
					JSONObject jo = all_ja.getJSONObject(i);
					HtTVDetail mHtTVDetail = new HtTVDetail();
					mHtTVDetail.setId(jo.getString("id"));
					mHtTVDetail.setClick(jo.getString("click"));
					mHtTVDetail.setTitle(jo.getString("title"));
					mHtTVDetail.setWriter(jo.getString("writer"));
					mHtTVDetail.setLitpic(jo.getString("litpic"));
					mHtTVDetail.setPubdate(jo.getString("pubdate"));
					mHtTVDetail.setDescription(jo.getString("description"));
					mHtTVDetail.setFile(jo.getString("file"));
					mHtTVDetail.setPlaytime(jo.getString("playtime"));
					mHtvDetail.add(mHtTVDetail);
				}
				// Only 1 counts as more pages; any other number gives false, while arg1 keeps the
				// raw value.
				isNext = (next == 1 ? true : false);
				Message msg = new Message();
				msg.what = 6;
				msg.obj = mHtvDetail;
				msg.arg1 = next;
				handler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// This runs after every non-null response, so a posted list is always followed by -1.
			// A parse error is logged, and then -1 is all the handler gets.
			handler.sendEmptyMessage(-1);
		} else {
			handler.sendEmptyMessage(-1);
		}
	}

}
