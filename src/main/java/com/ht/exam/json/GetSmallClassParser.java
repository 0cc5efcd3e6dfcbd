/*
 * Parses a decrypted, URL-decoded reply shaped as an array of arrays into subject groups. For each
 * inner array only the first object is read: its "SubjectName" labels the group and its
 * "classlist" array is handed to getContent, which builds the class items. A failure in the outer
 * structure makes parser return null, while a failure inside one class list is absorbed by
 * getContent.
 */
package com.ht.exam.json;

import android.util.Log;

import com.ht.exam.model.GetSmallClassDetial;
import com.ht.exam.model.GetSmallClassDetial.SmallContent;
import com.ht.exam.util.JsonParseUtil;
import com.ht.exam.util.TripleDES;

import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class GetSmallClassParser {
	public ArrayList<GetSmallClassDetial> parser(String data) {
		ArrayList<GetSmallClassDetial> smallClassDetials = new ArrayList<GetSmallClassDetial>();
		if (JsonParseUtil.isEmptyOrNull(data)) {
			return null;
		} else {
			data = data.trim();
			data = TripleDES.keyDecrypt(data);
			if (JsonParseUtil.isEmptyOrNull(data)) {
				return null;
			} else {
				try {
					JSONArray jsonArray = new JSONArray(URLDecoder.decode(data));
					for (int i = 0; i < jsonArray.length(); i++) {
						// Each element must itself be a JSON array whose index 0 is an object;
						// elements after index 0 are ignored.
						JSONArray jsonArrays = jsonArray.getJSONArray(i);
						GetSmallClassDetial smallClassDetial = new GetSmallClassDetial();
						smallClassDetial.setTypeString(jsonArrays
								.getJSONObject(0).getString("SubjectName"));
						smallClassDetial
								.setSmallclassList(getContent(jsonArrays
										.getJSONObject(0)
										.getJSONArray("classlist")));
						smallClassDetials.add(smallClassDetial);
					}
				} catch (JSONException e) {
					Log.e("fteacherparser", e.getMessage());
					return null;
				}

			}
		}
		return smallClassDetials;
	}

	/**
	 * Builds one class item per entry with hits, id, image, title and actual price. It returns
	 * null as soon as any entry lacks a field, and parser then stores that null as the group's
	 * list while still adding the group.
	 */
	private ArrayList<SmallContent> getContent(JSONArray jsonArray) {
		ArrayList<SmallContent> smallContents = new ArrayList<GetSmallClassDetial.SmallContent>();
		for (int i = 0; i < jsonArray.length(); i++) {
			// SmallContent is an inner class needing an enclosing instance, so a throwaway
			// GetSmallClassDetial is created for each entry.
			GetSmallClassDetial neiDetial = new GetSmallClassDetial();
			SmallContent smallContent = neiDetial.new SmallContent();
			try {
				smallContent
						.setHitsString(jsonArray.getJSONObject(i).getString("hits"));
				smallContent.setId(jsonArray.getJSONObject(i).getString(
						"NetclassId"));
				smallContent.setScaleimg(jsonArray.getJSONObject(i).getString(
						"scaleimg"));
				smallContent.setTitleString(jsonArray.getJSONObject(i)
						.getString("Title"));
				smallContent.setPriceString(jsonArray.getJSONObject(i)
						.getString("ActualPrice"));
				smallContents.add(smallContent);
			} catch (JSONException e) {
				Log.e("fteacherparser", e.getMessage());
				return null;
			}
		}
		return smallContents;
	}
}
