/*
 * Turns an encrypted server response into a list of MyClassDetail lessons. Both parse methods trim
 * the text, decrypt it with TripleDES.keyDecrypt, URL-decode the result as UTF-8 and read a JSON
 * object. They differ in which array they read and which fields they copy. parse also stores the
 * server's "next" value in this instance, so getNext reflects the latest parse call on the same
 * object. A null return means empty input or failed decryption, while a JSON or decoding error
 * returns the lessons added before the failure.
 */
package com.ht.exam.json;

import android.util.Log;

import com.ht.exam.model.MyClassDetail;
import com.ht.exam.util.JsonParseUtil;
import com.ht.exam.util.TripleDES;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析课程列表返回数据
 * 
 */
public class MyClassDetailParser {
	public static final String TAG = "MyClassDetailParser";
	
	/**
	 * Stays at 1 until parse reads "next"; parseMouthData never changes it.
	 */
	private int next = 1;

	public int getNext() {
		return next;
	}

	public void setNext(int next) {
		this.next = next;
	}

	/**
	 * Reads the "course_video" array straight from the decoded object; each entry supplies vid,
	 * videourl and videoname, with no teacher name or time length.
	 */
	public ArrayList<MyClassDetail> parseMouthData(String returnData) {
		ArrayList<MyClassDetail> myClassDetailList = new ArrayList<MyClassDetail>();
		if (JsonParseUtil.isEmptyOrNull(returnData)) {
			return null;
		}
		String trim = returnData.trim();

		String jsonStr = TripleDES.keyDecrypt(trim);
		if (jsonStr == null) {
			return null;
		}

		try {
			// The string is URL-decoded twice, once for this log line and again for parsing.
			Log.e("解密后数据2rrrrrrrrrrrr：", "sdasdas--jixu"+URLDecoder.decode(jsonStr, "utf-8"));
			JSONObject jsonObject = new JSONObject(URLDecoder.decode(jsonStr,
					"utf-8"));

			JSONArray jsonArray = jsonObject.getJSONArray("course_video");

			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject classJson = (JSONObject) jsonArray.opt(i);
				MyClassDetail myClassDetail = new MyClassDetail();
				// A missing key in any entry throws JSONException and ends the loop, so the
				// entries before it stay in the returned list.
				myClassDetail.setLessonId(classJson.getInt("vid"));
				myClassDetail.setFileURL(classJson.getString("videourl"));
				myClassDetail.setLessonTitle(classJson.getString("videoname"));
				myClassDetailList.add(myClassDetail);
			}

		} catch (JSONException e) {
			Log.e(TAG, e.getMessage());
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, e.getMessage());
		}
		return myClassDetailList;
	}
	/**
	 * Unlike parseMouthData, "lessonlist" is read as a string and parsed again as a JSON array,
	 * and an empty lesson list returns null rather than an empty list.
	 */
	public ArrayList<MyClassDetail> parse(String returnData) {
		ArrayList<MyClassDetail> myClassDetailList = new ArrayList<MyClassDetail>();
		if (JsonParseUtil.isEmptyOrNull(returnData)) {
			return null;
		}
		String trim = returnData.trim();

		String jsonStr = TripleDES.keyDecrypt(trim);
		if (jsonStr == null) {
			return null;
		}

		try {
			// Only this console copy is decoded as gb2312; the JSON below is decoded as utf-8.
			System.out.println("解密后数据2："+URLDecoder.decode(jsonStr, "gb2312"));
			JSONObject jsonObject = new JSONObject(URLDecoder.decode(jsonStr,
					"utf-8"));

			// next is updated before the lesson list is read, so it changes even when lessonlist
			// is empty or a later field fails.
			setNext(jsonObject.getInt("next"));

			String openClassStr = jsonObject.getString("lessonlist");

			if (JsonParseUtil.isEmptyOrNull(openClassStr)) {
				return null;
			}

			JSONArray jsonArray = new JSONArray(openClassStr);

			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject classJson = (JSONObject) jsonArray.opt(i);
				MyClassDetail myClassDetail = new MyClassDetail();
				myClassDetail.setFileURL(classJson.getString("fileurl"));
				myClassDetail.setLessonId(classJson.getInt("lessionsid"));
				myClassDetail.setLessonTitle(classJson
						.getString("lessionstitle"));
				myClassDetail.setTeacherName(classJson.getString("teachername"));
				myClassDetail.setTimeLength(classJson.getInt("timelength"));
				myClassDetailList.add(myClassDetail);
			}

		} catch (JSONException e) {
			Log.e(TAG, e.getMessage());
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, e.getMessage());
		}
		return myClassDetailList;
	}
}
