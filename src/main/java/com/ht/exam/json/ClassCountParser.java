package com.ht.exam.json;

import android.util.Log;

import com.ht.exam.util.JsonParseUtil;
import com.ht.exam.util.TripleDES;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析我的课程数量 (myCourseCount.php)
 * The reply is decrypted, URL-decoded, then read as {"ptnum","pznum","monthnum"}.
 */
public class ClassCountParser {
	public static final String TAG = "ClassCountParser";

	/**
	 * Null for empty input, failed decryption, or a decode or JSON error (a missing key too).
	 */
	public ClassCount parse(String returnData) {
		if (JsonParseUtil.isEmptyOrNull(returnData)) {
			return null;
		}
		String jsonStr = TripleDES.keyDecrypt(returnData.trim());
		if (jsonStr == null) {
			return null;
		}
		try {
			JSONObject jsonObject = new JSONObject(URLDecoder.decode(jsonStr,
					"UTF-8"));
			ClassCount classCount = new ClassCount();
			classCount.setPtnum(jsonObject.getString("ptnum"));
			classCount.setPznum(jsonObject.getString("pznum"));
			classCount.setMonthnum(jsonObject.getString("monthnum"));
			return classCount;
		} catch (JSONException e) {
			Log.e(TAG, e.getMessage());
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, e.getMessage());
		}
		return null;
	}

}
