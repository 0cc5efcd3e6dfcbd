/*
 * Decrypts and URL-decodes a server reply, then maps each entry of its "classlist_arr" array to a
 * course summary with prices, image, id, hit count, length, title and month-course value. The
 * result is null on empty input, failed decryption or any missing field; otherwise it has one item
 * per array entry, in order.
 */
package com.ht.exam.json;

import com.ht.exam.model.GetMoreClassDetial;
import com.ht.exam.util.JsonParseUtil;
import com.ht.exam.util.TripleDES;

import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetMoreClassParser {
	public ArrayList<GetMoreClassDetial> parser(String str) {
		ArrayList<GetMoreClassDetial> mDetials = new ArrayList<GetMoreClassDetial>();
		if (JsonParseUtil.isEmptyOrNull(str)) {
			return null;
		}
		str = str.trim();
		str = TripleDES.keyDecrypt(str);
		// Only null is checked here; an empty decrypted string reaches the JSON constructor,
		// throws JSONException and so also yields null.
		if (str == null) {
			return null;
		}
		try {
			// The one-argument decode uses the platform default charset rather than a named one.
			JSONObject jsonObject = new JSONObject(URLDecoder.decode(str));
			JSONArray jsonArray = jsonObject.getJSONArray("classlist_arr");
			for (int i = 0; i < jsonArray.length(); i++) {
				GetMoreClassDetial mDetial = new GetMoreClassDetial();
				// Every key is read with getString, so a single entry lacking any field discards
				// the whole list.
				mDetial.setActualprice(jsonArray.getJSONObject(i).getString(
						"actualprice"));
				mDetial.setImageurl(jsonArray.getJSONObject(i).getString(
						"thumbimg"));
				mDetial.setNetclassid(jsonArray.getJSONObject(i).getString(
						"NetclassId"));
				mDetial.setNum(jsonArray.getJSONObject(i).getString("hits"));
				mDetial.setPrice(jsonArray.getJSONObject(i).getString("price"));
				mDetial.setTime(jsonArray.getJSONObject(i).getString(
						"TimeLength"));
				mDetial.setTitle(jsonArray.getJSONObject(i).getString("title"));
				mDetial.setMonthCourse(jsonArray.getJSONObject(i).getString("monthCourse"));
				mDetials.add(mDetial);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}

		return mDetials;
	}

}
