/*
 * Fetches a further page of video entries from GONGKAO_INTERFACE in the background and hands it to
 * the caller's Handler. The parsed HtTVDetail list goes out as message 17 with "next" in arg1.
 * That code differs from the 6 used by GongKaoMoreListTask, so a handler can tell the two results
 * apart, and -1 follows in every non-null case.
 */
package com.ht.exam.activity.http;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ht.exam.common.IConstants;
import com.ht.exam.model.HtTVDetail;
import com.ht.exam.util.HttpUtils;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GongKaoMoreList_MoreTask extends AsyncTask<Map<String, String>, Void, String> {
	private Handler handler;
	private List<HtTVDetail> mHtvDetail;
	/**
	 * A separate static flag from GongKaoMoreListTask.isNext; only this class's tasks update it,
	 * and the last one to parse wins.
	 */
	public static boolean isNext = false;

	public GongKaoMoreList_MoreTask(Handler handler) {
		this.handler = handler;
	}

	@Override
	protected String doInBackground(Map<String, String>... urls) {
		// A cancelled task returns null, and AsyncTask then calls onCancelled instead of
		// onPostExecute.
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
				JSONObject all_jo = new JSONObject(
						URLDecoder.decode(result, "utf-8"));
				JSONArray all_ja = all_jo.getJSONArray("result");
				// A body without an integer "next" throws here, before any entry is built, so only
				// -1 reaches the handler.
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
				isNext = (next == 1 ? true : false);
				Message msg = new Message();
				msg.what = 17;
				msg.obj = mHtvDetail;
				msg.arg1 = next;
				handler.sendMessage(msg);
			} catch (Exception e) {
				Log.e("GongKaoMoreList_MoreTask", "Failed to parse more-list response", e);
			}
			// This is sent after a successful message as well. If any row lacks a field, the catch
			// logs the error and only -1 arrives.
			handler.sendEmptyMessage(-1);
		} else {
			handler.sendEmptyMessage(-1);
		}
	}

}
