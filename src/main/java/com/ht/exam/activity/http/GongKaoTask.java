/*
 * Loads video entries grouped by category from GONGKAO_INTERFACE and delivers them to the caller's
 * Handler as one list of Maps. Each item of "result" names its category in "name", and its entries
 * sit under a key equal to that name. Each category becomes a Maps that pairs the name with its
 * HtTVDetail list, or with null when it has none. The whole list goes out as message 5, followed
 * by -1.
 */
package com.ht.exam.activity.http;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.ht.exam.common.IConstants;
import com.ht.exam.model.HtTVDetail;
import com.ht.exam.model.Maps;
import com.ht.exam.util.HttpUtils;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GongKaoTask extends AsyncTask<Map<String, String>, Void, String> {
	private Handler handler;
	private List<HtTVDetail> mHtvDetail;
	/**
	 * Filled in onPostExecute; an AsyncTask instance runs only once, so it holds the categories of
	 * a single response.
	 */
	private List<Maps> data_maps = new ArrayList<Maps>();

	public GongKaoTask(Handler handler) {
		this.handler = handler;
	}

	@Override
	protected String doInBackground(Map<String, String>... urls) {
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
				for (int i = 0; i < all_ja.length(); i++) {
					JSONObject jo = all_ja.getJSONObject(i);
					String typeName = jo.getString("name");
					// On Android's org.json a JSON null under that key reads back as the string
					// "null", which is what this tests; for example {"name":"x","x":null} yields
					// Maps("x", null).
					if (!jo.getString(typeName).equals("null")) {
						JSONArray josn_array = jo.getJSONArray(typeName);
						// A fresh list per category keeps each Maps entry from sharing another's
						// entries.
						mHtvDetail = new ArrayList<HtTVDetail>();
						for (int j = 0; j < josn_array.length(); j++) {
							JSONObject htTvJson = josn_array.getJSONObject(j);
							HtTVDetail mHtTVDetail = new HtTVDetail();
							mHtTVDetail.setId(htTvJson.getString("id"));
							mHtTVDetail.setClick(htTvJson.getString("click"));
							mHtTVDetail.setTitle(htTvJson.getString("title"));
							mHtTVDetail.setWriter(htTvJson.getString("writer"));
							mHtTVDetail.setLitpic(htTvJson.getString("litpic"));
							mHtTVDetail.setPubdate(htTvJson.getString("pubdate"));
							mHtTVDetail.setDescription(htTvJson
									.getString("description"));
							mHtTVDetail.setFile(htTvJson.getString("file"));
							mHtTVDetail.setPlaytime(htTvJson
									.getString("playtime"));
							mHtvDetail.add(mHtTVDetail);
						}
						Maps maps = new Maps(typeName, mHtvDetail);
						data_maps.add(maps);
					}else{
						Maps maps = new Maps(typeName, null);
						data_maps.add(maps);
					}
				}
				Message msg = new Message();
				msg.what = 5;
				msg.obj = data_maps;
				handler.sendMessage(msg);
			} catch (Exception e) {
			}
			handler.sendEmptyMessage(-1);
		} else {
			handler.sendEmptyMessage(-1);
		}
	}

}
