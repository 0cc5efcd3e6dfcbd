/*
 * Decrypts and URL-decodes the teacher-detail reply, then builds one FTContent for each entry of
 * teachercontent, each with its list of trial videos. Any error discards everything parsed so far
 * and returns null, so the caller gets either the full list or nothing. An empty teachercontent
 * array gives an empty list.
 */
package com.ht.exam.json;

import android.util.Log;

import com.ht.exam.model.FTContent;
import com.ht.exam.util.JsonParseUtil;
import com.ht.exam.util.TripleDES;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析名师详情 (GetTeacherContent.php)
 * After decryption and URL decoding the reply reads
 * {teachercontent:[{name, style, class, content, imageurl, listen:[{thumbimg, fileUrl}]}]}.
 */
public class FTeacherInfoParser {
	public static final String TAG = "fteacherinfoparser";

	/**
	 * Null for empty input, failed decryption, or a decode or JSON error.
	 */
	public ArrayList<FTContent> parser(String data) {
		if (JsonParseUtil.isEmptyOrNull(data)) {
			return null;
		}
		// data is reused to hold the decrypted text; a null from keyDecrypt stops here.
		data = TripleDES.keyDecrypt(data.trim());
		if (data == null) {
			return null;
		}
		ArrayList<FTContent> contents = new ArrayList<FTContent>();
		try {
			JSONObject jsonObject = new JSONObject(URLDecoder.decode(data,
					"UTF-8"));
			JSONArray jsonArray = jsonObject.getJSONArray("teachercontent");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject contentJson = jsonArray.getJSONObject(i);
				FTContent content = new FTContent();
				content.setNameString(contentJson.getString("name"));
				content.setStyleString(contentJson.getString("style"));
				content.setClassString(contentJson.getString("class"));
				content.setContentString(contentJson.getString("content"));
				content.setImageString(contentJson.getString("imageurl"));
				// Here listen is required in every entry: a missing key fails the whole reply, and
				// an empty array gives an empty list, never null.
				JSONArray listenArray = contentJson.getJSONArray("listen");
				ArrayList<FTContent.Listens> listens = new ArrayList<FTContent.Listens>();
				for (int j = 0; j < listenArray.length(); j++) {
					JSONObject listenJson = listenArray.getJSONObject(j);
					FTContent.Listens listen = content.new Listens();
					listen.setVideoImage(listenJson.getString("thumbimg"));
					listen.setVideourl(listenJson.getString("fileUrl"));
					listens.add(listen);
				}
				content.setmListClassLs(listens);
				contents.add(content);
			}
		} catch (JSONException e) {
			Log.e(TAG, e.getMessage());
			return null;
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, e.getMessage());
			return null;
		}
		return contents;
	}

}
