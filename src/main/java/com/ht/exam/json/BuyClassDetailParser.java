/*
 * Turns the encrypted course-detail reply of the purchase page into a BuyClassDetail. It trims the
 * reply, decrypts it with TripleDES, URL-decodes it as UTF-8, then reads the JSON fields and the
 * trial and teacher arrays. Every failure ends in null, so callers need only a null check.
 */
package com.ht.exam.json;

import android.util.Log;

import com.ht.exam.model.BuyClassDetail;
import com.ht.exam.util.JsonParseUtil;
import com.ht.exam.util.TripleDES;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析购买页的课程详情 (url_buy_class_detail + NetclassId)
 * After decryption and URL decoding the reply reads
 * {Title, TimeLength, Price(int), ActualPrice(int), hits, status, expired, monthCourse(int),
 * listen:[{thumbimg, fileUrl}], teacher:[{TeacherId(int), TeacherName, Brief, photo_url}]}.
 */
public class BuyClassDetailParser {
	public static final String TAG = "BuyClassDetailParser";

	/**
	 * Null for empty input, failed decryption, or a decode or JSON error. A missing or empty
	 * "listen" leaves the trials null, so the page shows its default trial picture.
	 */
	public BuyClassDetail parse(String returnData) {
		if (JsonParseUtil.isEmptyOrNull(returnData)) {
			return null;
		}
		// Surrounding whitespace is removed before decryption, and a null result from keyDecrypt
		// stops parsing here.
		String jsonStr = TripleDES.keyDecrypt(returnData.trim());
		if (jsonStr == null) {
			return null;
		}
		try {
			// Decoding runs after decryption and turns '+' into a space, so a literal plus sign
			// must arrive as %2B.
			JSONObject jsonObject = new JSONObject(URLDecoder.decode(jsonStr,
					"UTF-8"));
			BuyClassDetail detail = new BuyClassDetail();
			detail.setTitle(jsonObject.getString("Title"));
			detail.setTimeLength(jsonObject.getString("TimeLength"));
			// getInt also accepts a numeric string such as "199", but a non-numeric value throws
			// JSONException and the whole detail is lost.
			detail.setPrice(jsonObject.getInt("Price"));
			detail.setActualPrice(jsonObject.getInt("ActualPrice"));
			detail.setHitsString(jsonObject.getString("hits"));
			detail.setStatus(jsonObject.getString("status"));
			detail.setExpiredString(jsonObject.getString("expired"));
			detail.setMonthCourse(jsonObject.getInt("monthCourse"));

			// 试听
			JSONArray listenArray = jsonObject.optJSONArray("listen");
			// An empty array is treated like a missing one, so trials stays null rather than
			// becoming an empty list.
			if (listenArray != null && listenArray.length() > 0) {
				ArrayList<BuyClassDetail.Trials> trials = new ArrayList<BuyClassDetail.Trials>();
				for (int i = 0; i < listenArray.length(); i++) {
					JSONObject listenJson = listenArray.getJSONObject(i);
					BuyClassDetail.Trials trial = detail.new Trials();
					trial.setVideoImage(listenJson.getString("thumbimg"));
					trial.setVideoUrl(listenJson.getString("fileUrl"));
					trials.add(trial);
				}
				detail.setTrials(trials);
			}

			// 老师
			JSONArray teacherArray = jsonObject.getJSONArray("teacher");
			ArrayList<BuyClassDetail.Teachers> teachers = new ArrayList<BuyClassDetail.Teachers>();
			for (int i = 0; i < teacherArray.length(); i++) {
				JSONObject teacherJson = teacherArray.getJSONObject(i);
				BuyClassDetail.Teachers teacher = detail.new Teachers();
				teacher.setTeacherId(teacherJson.getInt("TeacherId"));
				teacher.setName(teacherJson.getString("TeacherName"));
				teacher.setBrief(teacherJson.getString("Brief"));
				teacher.setImageUrl(teacherJson.getString("photo_url"));
				teachers.add(teacher);
			}
			// An empty teacher array still gives an empty, non-null list.
			detail.setTeachers(teachers);
			return detail;
		} catch (JSONException e) {
			// Both catch blocks only log, then fall through to the final return null.
			Log.e(TAG, e.getMessage());
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, e.getMessage());
		}
		return null;
	}

}
