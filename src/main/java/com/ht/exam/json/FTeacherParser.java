/*
 * Decrypts and URL-decodes the teacher-list reply and groups it into one FTeacherDetial per
 * subject, each holding its teachers. It returns the whole list or null, so a failure in any group
 * or teacher drops all results.
 */
package com.ht.exam.json;

import android.util.Log;

import com.ht.exam.model.FTeacherDetial;
import com.ht.exam.util.JsonParseUtil;
import com.ht.exam.util.TripleDES;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析名师列表 (GetFTeacher.php)
 * After decryption and URL decoding the reply reads
 * {fteacher:[{SubjectName, teacher:[{teacherID, name, imageurl}]}]}, one entry per teacher type.
 */
public class FTeacherParser {
	public static final String TAG = "fteacherparser";

	/**
	 * Null for empty input, failed decryption, or a decode or JSON error.
	 */
	public ArrayList<FTeacherDetial> parser(String data) {
		if (JsonParseUtil.isEmptyOrNull(data)) {
			return null;
		}
		data = TripleDES.keyDecrypt(data.trim());
		if (data == null) {
			return null;
		}
		ArrayList<FTeacherDetial> detials = new ArrayList<FTeacherDetial>();
		try {
			JSONObject jsonObject = new JSONObject(URLDecoder.decode(data,
					"UTF-8"));
			JSONArray jsonArray = jsonObject.getJSONArray("fteacher");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject typeJson = jsonArray.getJSONObject(i);
				FTeacherDetial detial = new FTeacherDetial();
				detial.setTypeTitle(typeJson.getString("SubjectName"));
				// Every group must carry a teacher array; an empty one gives a group with an empty
				// item list.
				JSONArray teacherArray = typeJson.getJSONArray("teacher");
				ArrayList<FTeacherDetial.FTeacherItem> items = new ArrayList<FTeacherDetial.FTeacherItem>();
				for (int j = 0; j < teacherArray.length(); j++) {
					JSONObject teacherJson = teacherArray.getJSONObject(j);
					FTeacherDetial.FTeacherItem item = detial.new FTeacherItem();
					// getString converts values that are not strings, so a numeric teacherID such
					// as 12 is kept as "12".
					item.setTeacherid(teacherJson.getString("teacherID"));
					item.setName(teacherJson.getString("name"));
					item.setImageUrl(teacherJson.getString("imageurl"));
					items.add(item);
				}
				detial.setItems(items);
				detials.add(detial);
			}
		} catch (JSONException e) {
			Log.e(TAG, e.getMessage());
			return null;
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, e.getMessage());
			return null;
		}
		return detials;
	}

}
