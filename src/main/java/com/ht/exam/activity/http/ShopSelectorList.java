/*
 * Fetches the shop's category list in the background and passes it to the Handler as CategoryInfo
 * objects. The body is parsed directly as a JSON array with no URL decoding. Message 0 carries the
 * accumulated data_map list, and -1 reports a missing body or any parse failure.
 */
package com.ht.exam.activity.http;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ht.exam.common.IConstants;
import com.ht.exam.domain.CategoryInfo;
import com.ht.exam.model.Maps;
import com.ht.exam.util.HttpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShopSelectorList extends AsyncTask<Map<String, String>, Void, String> {
	private Handler handler;
	private CategoryInfo categoryInfo;

	public ShopSelectorList(Handler handler) {
		this.handler = handler;

	}

	/**
	 * Filled by onPostExecute and sent itself as msg.obj, so the receiver holds the same list that
	 * the task appended to.
	 */
	private List<CategoryInfo> data_map = new ArrayList<CategoryInfo>();

	@Override
	protected String doInBackground(Map<String, String>... maps) {
		String inputStream = HttpUtils.doGet3(IConstants.ShopSelector_INTERFACE, maps[0]);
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
				// The literal text null skips parsing but still ends in message 0, not -1.
				if (!result.equals("null")) {
					JSONArray josn_array = new JSONArray(result);
					for (int j = 0; j < josn_array.length(); j++) {
						JSONObject htTvJson = josn_array.getJSONObject(j);
						categoryInfo = new CategoryInfo();
						categoryInfo.setCategoryId(htTvJson.getString("CategoryId"));
						categoryInfo.setCatName(htTvJson.getString("catName"));
						Log.e("", htTvJson.getString("catName"));
						data_map.add(categoryInfo);
					}
				} else {
					new Maps("Category", null);
					if (categoryInfo != null) {
						data_map.add(categoryInfo);
					}
				}

				Message msg = new Message();
				msg.what = 0;
				msg.obj = data_map;
				handler.sendMessage(msg);
			} catch (Exception e) {
				handler.sendEmptyMessage(-1);
			}

		} else {
			handler.sendEmptyMessage(-1);
		}
	}
}
