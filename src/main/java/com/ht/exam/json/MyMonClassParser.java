/*
 * Parses encrypted responses for the user's monthly course list and month card. parse decrypts the
 * text, reads "result" as a string holding a JSON array and fills MyClass objects. It reads the
 * same fields as MyClassParser.parse except guoqiStatus. parserInfo URL-decodes the decrypted text
 * and fills a MonthCardInfo from "monthCardinfo". Both return null for empty input or failed
 * decryption.
 */
package com.ht.exam.json;

import android.util.Log;

import com.ht.exam.domain.MonthCardInfo;
import com.ht.exam.model.MyClass;
import com.ht.exam.util.JsonParseUtil;
import com.ht.exam.util.TripleDES;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的月课表
 * 
 */
public class MyMonClassParser {
	/**
	 * The tag is "MyClassParser", so log lines from this class share it with MyClassParser.
	 */
	public static final String TAG = "MyClassParser";

	/**
	 * The decrypted text is parsed without URL decoding; an empty result returns null and a JSON
	 * error returns the list built so far.
	 */
	public ArrayList<MyClass> parse(String returnData) {
		ArrayList<MyClass> myClassList = new ArrayList<MyClass>();
		if (JsonParseUtil.isEmptyOrNull(returnData)) {
			return null;
		}
		String trim = returnData.trim();

		String jsonStr = TripleDES.keyDecrypt(trim);
		if (jsonStr == null) {
			return null;
		}

		try {
			JSONObject jsonObject = new JSONObject(jsonStr);

			String openClassStr = jsonObject.getString("result");

			if (JsonParseUtil.isEmptyOrNull(openClassStr)) {
				return null;
			}

			JSONArray jsonArray = new JSONArray(openClassStr);

			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject classJson = (JSONObject) jsonArray.get(i);
				MyClass myClass = new MyClass();
				// guoqiStatus is not set here, unlike in MyClassParser.parse.
				myClass.setPresent(classJson.getInt("present"));
				myClass.setClassId(classJson.getInt("classid"));
				myClass.setClassTitle(classJson.getString("classtitle"));
				myClass.setLearning(classJson.getString("learning"));
				myClass.setTeacher(classJson.getString("teacher"));
				myClass.setTimeLength(classJson.getString("timelength"));
				myClass.setUserId(classJson.getInt("userid"));
				myClass.setUserName(classJson.getString("username"));
				myClass.setClassImg(classJson.getString("classimg"));
				myClass.setMonthCourse(classJson.getInt("monthCourse"));
				myClass.setIsClass(classJson.getString("isClass"));
				myClassList.add(myClass);
			}

		} catch (JSONException e) {
			Log.e(TAG, e.getMessage());
		}
		return myClassList;
	}
	
	/**
	 * On a JSON or decoding error the MonthCardInfo is returned empty or partly filled rather than
	 * null.
	 */
	public MonthCardInfo parserInfo(String jsonString){
		MonthCardInfo info = new MonthCardInfo();
		if (JsonParseUtil.isEmptyOrNull(jsonString)) {
			return null;
		}else{	
		String trim = jsonString.trim();
		String jsonStr = TripleDES.keyDecrypt(trim);
		if (jsonStr == null) {
			return null;
		}else{
		try {
			JSONObject jsonObject = new JSONObject(URLDecoder.decode(jsonStr, "utf-8"));
 	     	JSONObject jsonObjectPerson = jsonObject.getJSONObject("monthCardinfo");
				info.setRemainDays(jsonObjectPerson.getString("remainDays").trim());
				info.setStaledated(jsonObjectPerson.getString("staledated").trim());
		} catch (JSONException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	
	}
		return info;
	}
}
