/*
 * Parses decrypted month-course replies. parseSecond and parserCategory read the same "yueka"
 * array into MonthCourse items with id, title, teacher description, integer length and image,
 * while parserIsEnd reads the reply's "next" paging flag. Unlike most parsers in this package, the
 * decrypted text goes straight to the JSON parser without URL decoding.
 */
package com.ht.exam.json;

import android.os.Handler;
import android.util.Log;

import com.ht.exam.domain.MonthCourse;
import com.ht.exam.util.JsonParseUtil;
import com.ht.exam.util.TripleDES;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @Description 此类负责指定月课列表json数据的解析
 */
public class MonthListParser {

	/**
	 * 
	 * @param returnData
	 *            服务器返回的json数据
	 * @return 某个分类下所有课程的集合
	 */
	public ArrayList<MonthCourse> parseSecond(String returnData) {
		ArrayList<MonthCourse> myClassList = new ArrayList<MonthCourse>();
		if (JsonParseUtil.isEmptyOrNull(returnData)) {
			return null;
		}
		// Trim runs only after the emptiness check, so a null reply never reaches it.
		returnData = TripleDES.keyDecrypt(returnData.trim());
		if (returnData == null) {
			return null;
		}
		try {
			JSONObject rootJsonObject = new JSONObject(returnData);

			// 以下为jarry数组中的各个字段
			JSONArray classArray = rootJsonObject.getJSONArray("yueka");

			for (int i = 0; i < classArray.length(); i++) {
				JSONObject classJson = (JSONObject) classArray.get(i);

				MonthCourse course = new MonthCourse();

				course.setRidString(classJson.getString("rid"));

				course.setTitleString(classJson.getString("Title"));

				course.setTeacherDesc(classJson.getString("TeacherDesc"));

				course.setTimeLength(classJson.getInt("TimeLength"));

				course.setScaleimagString(classJson.getString("scaleimg"));

				myClassList.add(course);
			}
		} catch (JSONException e) {
			// Errors are only logged, so callers get the courses parsed before the failing entry,
			// or an empty list if the root object or "yueka" can't be read.
			Log.e("MonthListParser", e.getMessage());
		}
		return myClassList;
	}

	/**
	 * 
	 * @param returnData
	 * @return 若返回值为1，说明还有下一页，反之没有
	 */
	public int parserIsEnd(String returnData) {
		// Defaults to 1, so a reply that fails decryption or lacks "next" is treated as having
		// another page.
		int value = 1;
		// There is no emptiness check here, so returnData must be non-null before trim.
		returnData = TripleDES.keyDecrypt(returnData.trim());
		if (returnData == null) {
			return value;
		}
		try {
			JSONObject jsonObject = new JSONObject(returnData);
			int i = jsonObject.getInt("next");
			// Any nonzero "next" is folded to 1; for example 2 gives 1 and 0 gives 0.
			if (i == 0) {
				value = 0;
			} else {
				value = 1;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * @param mHandler
	 *            更新UI的handler
	 * @param returnData
	 *            服务器返回的json字串
	 * @return 某个分类下所有课程的集合
	 */
	public ArrayList<MonthCourse> parserCategory(Handler mHandler,
			String returnData) {
		ArrayList<MonthCourse> myClassList = new ArrayList<MonthCourse>();
		ArrayList<MonthCourse> newclasses = new ArrayList<MonthCourse>();
		// 由于返回的数据是json形式，所以此处调用公共的方法处理

		if (JsonParseUtil.isEmptyOrNull(returnData)) {
			return null;
		}
		returnData = TripleDES.keyDecrypt(returnData.trim());
		if (returnData == null) {
			return null;
		}

		// From here the steps match parseSecond, so both methods return the same list for the same
		// reply.
		try {
			JSONObject rootJsonObject = new JSONObject(returnData);

			// 以下为jarry数组中的各个字段
			JSONArray classArray = rootJsonObject.getJSONArray("yueka");

			for (int i = 0; i < classArray.length(); i++) {
				JSONObject classJson = (JSONObject) classArray.get(i);

				MonthCourse course = new MonthCourse();

				course.setRidString(classJson.getString("rid"));

				course.setTitleString(classJson.getString("Title"));

				course.setTeacherDesc(classJson.getString("TeacherDesc"));

				course.setTimeLength(classJson.getInt("TimeLength"));

				course.setScaleimagString(classJson.getString("scaleimg"));

				myClassList.add(course);
			}
		} catch (JSONException e) {
			// As in parseSecond, a parse error yields the partial or empty list rather than null.
			Log.e("MonthListParser", e.getMessage());
		}
		return myClassList;
	}
}
