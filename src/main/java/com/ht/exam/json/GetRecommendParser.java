/*
 * Decrypts a server reply, URL-decodes it as UTF-8 and turns each entry of its "recommend4market"
 * array into a recommendation item holding a flag, an image URL and an id.
 */
package com.ht.exam.json;

import com.ht.exam.model.RecommendDetial;
import com.ht.exam.util.JsonParseUtil;
import com.ht.exam.util.TripleDES;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @Description 对推荐的详情数据 进行解析
 */
public class GetRecommendParser {

	public ArrayList<RecommendDetial> parse(String data) {
		ArrayList<RecommendDetial> detials = new ArrayList<RecommendDetial>();
		if (JsonParseUtil.isEmptyOrNull(data)) {
			// Null is returned for empty input, failed decryption or any parse error; a reply with
			// an empty array yields an empty list instead.
			return null;
		} else {
			data = data.trim();
			data = TripleDES.keyDecrypt(data);
			if (data == null) {
				return null;
			} else {
				try {
					JSONObject jsonObject = new JSONObject(URLDecoder.decode(
							data, "utf8"));
					JSONArray jsonArray = jsonObject
							.getJSONArray("recommend4market");
					for (int i = 0; i < jsonArray.length(); i++) {
						RecommendDetial recommendDetial = new RecommendDetial();
						recommendDetial.setFlag(jsonArray.getJSONObject(i)
								.getString("flag"));
						recommendDetial.setImageUrl(jsonArray.getJSONObject(i)
								.getString("litpic"));
						// The entry's "id" is what gets stored through setParma.
						recommendDetial.setParma(jsonArray.getJSONObject(i)
								.getString("id"));
						detials.add(recommendDetial);
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					return null;
				} catch (JSONException e) {
					e.printStackTrace();
					return null;
				}
			}
		}
		return detials;
	}

}
