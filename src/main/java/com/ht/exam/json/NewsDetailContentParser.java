/*
 * Parses a plain, unencrypted news-detail response into one NewsDetailContent. "consult_article"
 * is read as a string holding a JSON array. Each element overwrites the same object, so the last
 * article's fields are returned.
 */
package com.ht.exam.json;

import android.util.Log;

import com.ht.exam.model.NewsDetailContent;
import com.ht.exam.util.JsonParseUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析新闻资讯详情返回内容
 * 
 */
public class NewsDetailContentParser {
	public static final String TAG = "NewsDetailContentParser";
	public NewsDetailContent parse(String returnData) {
		NewsDetailContent newsDetailContent = new NewsDetailContent();
		if (JsonParseUtil.isEmptyOrNull(returnData)) {
			return null;
		}

		String jsonStr = returnData;
		if (jsonStr == null) {
			return null;
		}
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			String firstNewsStr = jsonObject.getString("consult_article");
			
			if(JsonParseUtil.isEmptyOrNull(firstNewsStr)){
				return null;
			}
			
			JSONArray jsonArray = new JSONArray(firstNewsStr);
			
			// With three articles, every field comes from the third; an empty array returns an
			// object with no fields set.
			for(int i=0;i < jsonArray.length();i ++){
				JSONObject firstNewsJson = (JSONObject) jsonArray.opt(i);
				newsDetailContent.setDescription(firstNewsJson.getString("description"));
				newsDetailContent.setTitle(firstNewsJson.getString("title"));
				newsDetailContent.setWriter(firstNewsJson.getString("writer"));
				newsDetailContent.setPubdate(firstNewsJson.getString("pubdate"));
				newsDetailContent.setBody(firstNewsJson.getString("body"));
			}
			
			
		} catch (JSONException e) {
			Log.e(TAG, e.getMessage());
			// Unlike the other parsers, any failure returns null instead of a partial result.
			return null;
		}catch (Exception e) {
			Log.e(TAG, e.getMessage());
			return null;
		}
		return newsDetailContent;
	}
}
