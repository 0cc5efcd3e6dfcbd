/*
 * Checks whether downloaded courses have expired by parsing an encrypted "class_if_expired"
 * response into an OfflineCheck. The next field has a getter and setter, but parse never changes
 * it.
 */
package com.ht.exam.json;

import android.util.Log;

import com.ht.exam.domain.OfflineCheck;
import com.ht.exam.util.JsonParseUtil;
import com.ht.exam.util.TripleDES;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析下载视频 课程
 * 
 */
public class OfflineVideoValidateParser {
	public static final String TAG = "OfflineVideoValidateParser";
	
	private int next = 1;
	public int getNext() {
		return next;
	}

	public void setNext(int next) {
		this.next = next;
	}

	public OfflineCheck parse(String returnData) {
		ArrayList<Integer> resultExpert = new ArrayList<Integer>();
		OfflineCheck oc = null;
		if (JsonParseUtil.isEmptyOrNull(returnData)) {
			return null;
		}else{
			oc = new OfflineCheck();
		}
		String trim = returnData.trim();
		
		String jsonStr = TripleDES.keyDecrypt(trim);
		if (jsonStr == null) {
			return null;
		}
		
		try {
			// Java accepts "utf8" as a name for the UTF-8 charset.
			JSONObject jsonObject = new JSONObject(URLDecoder.decode(jsonStr, "utf8"));
			
			String openClassStr = jsonObject.getString("class_if_expired");
			
			if (JsonParseUtil.isEmptyOrNull(openClassStr)) {
				return null;
			}
			
			JSONArray jsonArray = new JSONArray(openClassStr);
			
			// Each non-null entry overwrites expired and monthCourse, so only the last entry's
			// values remain; expired is read as an int and stored as text, so 1 becomes "1".
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject classJson = (JSONObject) jsonArray.opt(i);
				if (classJson != null) {
					oc.setExperid(String.valueOf(classJson.getInt("expired")));
					oc.setMonthCourse(classJson.getString("monthCourse"));
				}
			}
			
		} catch (JSONException e) {
			Log.e(TAG, e.getMessage());
		}catch (UnsupportedEncodingException e) {
			Log.e(TAG, e.getMessage());
		}
		// After a JSON or decoding error the OfflineCheck is returned with whatever was set before
		// the failure, possibly nothing.
		return oc;
	}
}
