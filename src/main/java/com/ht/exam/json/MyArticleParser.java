/*
 * Parses a saved-article list reply, which is URL-decoded as UTF-8 but not decrypted, into entries
 * with integer id, click count, publish date and title taken from "MyFavoritesArticleList".
 */
package com.ht.exam.json;

import android.util.Log;

import com.ht.exam.model.MyArticleDetial;
import com.ht.exam.util.JsonParseUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyArticleParser {
	public ArrayList<MyArticleDetial> parse(String data) {
		ArrayList<MyArticleDetial> list = new ArrayList<MyArticleDetial>();
		if (JsonParseUtil.isEmptyOrNull(data)) {
			return null;
		} else {
			data = data.trim();
			if (data == null) {
				return null;
			} else {
				try {
					JSONObject jsonObject = new JSONObject(URLDecoder.decode(
							data, "utf8"));
					JSONArray jsonArray = jsonObject
							.getJSONArray("MyFavoritesArticleList");

					for (int i = 0; i < jsonArray.length(); i++) {
						MyArticleDetial detial = new MyArticleDetial();
						// id is read with getInt, so a value that can't be read as an int stops
						// the loop at this entry.
						detial.setId(jsonArray.getJSONObject(i).getInt("id"));
						detial.setClick(jsonArray.getJSONObject(i).getString("click"));
						detial.setPubdate(jsonArray.getJSONObject(i).getString("pubdate"));
						detial.setTitle(jsonArray.getJSONObject(i).getString("title"));
						list.add(detial);
					}
				} catch (UnsupportedEncodingException e) {
					// Errors are logged only, so a failed parse returns the entries built so far,
					// possibly none, rather than null; null comes back only for empty input.
					Log.e("myarticleparser",e.getMessage());
				} catch (JSONException e) {
					Log.e("myarticleparser",e.getMessage());
				}

			}
		}
		return list;
	}
}
