/*
 * Fetches headline items from HOT_HEAD_IMAGE_INTERFACE and delivers them to the caller's Handler
 * as a list of HotHeadImageDetail (id, description, litpic, title, writer, pubdate). The list is
 * posted as message 1 with "next" in arg1, and -1 is posted after it in every non-null case.
 */
package com.ht.exam.activity.http;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.ht.exam.common.IConstants;
import com.ht.exam.model.HotHeadImageDetail;
import com.ht.exam.util.HttpUtils;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HotHeadImageTask extends
		AsyncTask<Map<String, String>, Void, String> {
	private Handler handler;
	private List<HotHeadImageDetail> mHeadImageDetails;
	/**
	 * Static, so it is shared by all instances and set from the last parsed response.
	 */
	public static boolean isNext = false;

	public HotHeadImageTask(Handler handler) {
		this.handler = handler;
	}

	@Override
	protected String doInBackground(Map<String, String>... urls) {
		String results = HttpUtils.doGet3(IConstants.HOT_HEAD_IMAGE_INTERFACE,
				urls[0]);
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
				// "headline_arr" is read as text and reparsed below. It is read before "next", so
				// a body missing either one throws into the catch and yields only -1.
				String str_object = object.getString("headline_arr");
				int next = object.getInt("next");
				JSONArray array = new JSONArray(str_object);
				mHeadImageDetails = new ArrayList<HotHeadImageDetail>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject jsonObject = (JSONObject) array.opt(i);
					HotHeadImageDetail mHeadImageDetail = new HotHeadImageDetail();
					mHeadImageDetail.setId(jsonObject.getString("id"));
					mHeadImageDetail.setDescription(jsonObject
							.getString("description"));
					mHeadImageDetail.setLitpic(jsonObject.getString("litpic"));
					mHeadImageDetail.setTitle(jsonObject.getString("title"));
					mHeadImageDetail.setWriter(jsonObject.getString("writer"));
					mHeadImageDetail.setPubdate(jsonObject.getString("pubdate"));
					mHeadImageDetails.add(mHeadImageDetail);
				}
				// next == 1 gives true; 0 or any other value gives false.
				isNext = (next == 1 ? true : false);
				Message msg = new Message();
				msg.what = 1;
				msg.obj = mHeadImageDetails;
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
