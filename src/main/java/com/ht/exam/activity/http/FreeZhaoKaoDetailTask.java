/*
 * Fetches an exam-news article through HttpUtils.doGet rather than the doGet3 used by the other
 * tasks. On the UI thread it URL-decodes the reply and reads its consult_article array into a
 * NewsDetailContent, which it sends as what 32. A missing field, bad JSON or a null body sends
 * what -1.
 */
package com.ht.exam.activity.http;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.ht.exam.common.IConstants;
import com.ht.exam.model.NewsDetailContent;
import com.ht.exam.util.HttpUtils;

import java.net.URLDecoder;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @TODO：获取招考资讯详情接口
 */
public class FreeZhaoKaoDetailTask extends AsyncTask<Map<String, String>, Void, String>{
	private Handler handler;

	public FreeZhaoKaoDetailTask(Handler handler) {
		this.handler = handler;
	}

	protected String doInBackground(Map<String, String>... params) {
		String inputStream;
		inputStream = HttpUtils.doGet(IConstants.FREEZHAOKAO_DETAIL_INTERFACE,
				params[0]);
		if (isCancelled() || inputStream == null) {
			return null;
		}
		return inputStream;
	}

	protected void onPostExecute(String result) {

		if (result != null) {
			try {
				JSONObject jsonObject = new JSONObject(URLDecoder.decode(result,
						"utf8"));
				String firstHeadStr = jsonObject.getString("consult_article");

				if (firstHeadStr != null) {
					JSONArray jsonArray = new JSONArray(firstHeadStr);
				    // Each element overwrites mNewsDetailContent, so for an array [a, b] the
				    // message carries b's fields. An empty array leaves the field null, and what
				    // 32 then carries null.
				    for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject firstNewsJson = (JSONObject) jsonArray.opt(i);

						mNewsDetailContent = new NewsDetailContent();
						// All five fields are required, and one missing key in any element turns
						// the whole reply into what -1.
						mNewsDetailContent.setDescription(firstNewsJson.getString("description"));
						mNewsDetailContent.setTitle(firstNewsJson.getString("title"));
						mNewsDetailContent.setWriter(firstNewsJson.getString("writer"));
						mNewsDetailContent.setPubdate(firstNewsJson.getString("pubdate"));
						mNewsDetailContent.setBody(firstNewsJson.getString("body"));
					}

					Message msg = new Message();
					msg.what = 32;
					msg.obj = mNewsDetailContent;
					handler.sendMessage(msg);
				}

			} catch (Exception e) {
				handler.sendEmptyMessage(-1);
			}
		} else {
			handler.sendEmptyMessage(-1);
		}


	}
	/**
	 * Starts null and holds the last article built.
	 */
	private NewsDetailContent mNewsDetailContent;

}
