/*
 * Decrypts a server reply, URL-decodes it and builds one teacher record per entry of its "teacher"
 * array, copying id, image URL, name and title.
 */
package com.ht.exam.json;

import com.ht.exam.model.GetMoreFT;
import com.ht.exam.util.JsonParseUtil;
import com.ht.exam.util.TripleDES;

import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetMoreFTparser {
	public ArrayList<GetMoreFT> parer(String data) {
		ArrayList<GetMoreFT> arrayList = new ArrayList<GetMoreFT>();
		if (JsonParseUtil.isEmptyOrNull(data)) {
			return null;
		} else {
			data = data.trim();
			data = TripleDES.keyDecrypt(data);
			if (data == null) {
				return null;
			} else {
				try {
					JSONObject jsonObject = new JSONObject(URLDecoder.decode(data));
					JSONArray jsonArray = jsonObject.getJSONArray("teacher");
					for (int i = 0; i < jsonArray.length(); i++) {
						GetMoreFT getMoreFT = new GetMoreFT();
						getMoreFT.setId(jsonArray.getJSONObject(i).getString("teacherID"));
						getMoreFT.setImageurl(jsonArray.getJSONObject(i).getString("imageurl"));
						getMoreFT.setName(jsonArray.getJSONObject(i).getString("name"));
						getMoreFT.setTitle(jsonArray.getJSONObject(i).getString("title"));
						arrayList.add(getMoreFT);
					}
				} catch (JSONException e) {
					// The exception is only printed, so the caller gets the records built before
					// the failing entry, or an empty list if the object or array itself could not
					// be read; null comes back only for empty input or failed decryption.
					e.printStackTrace();
				}
			}
		}
		return arrayList;
	}

}
