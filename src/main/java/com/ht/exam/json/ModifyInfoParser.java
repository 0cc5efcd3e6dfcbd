/*
 * Decrypts and UTF-8 URL-decodes the reply to a profile change and returns its integer "ret" field
 * as a string.
 */
package com.ht.exam.json;

import android.util.Log;

import com.ht.exam.util.TripleDES;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @Description 用来响应修改页面的json数据
 */
public class ModifyInfoParser {

	public String parser(String returnData) {
		String str = null;
		// returnData must be non-null, since trim is called on it directly.
		String jsonStr = TripleDES.keyDecrypt(returnData.trim());

		try {
			JSONObject jsonObject = new JSONObject(
					URLDecoder.decode(jsonStr, "utf-8"));
			Log.e("TAG","DATA"+URLDecoder.decode(returnData, "utf-8"));
			str = String.valueOf(jsonObject.getInt("ret"));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {

			e.printStackTrace();

		}
		// Null when the JSON can't be parsed or has no integer "ret"; otherwise, for example, ret
		// 1 comes back as "1".
		return str;
	}
}
