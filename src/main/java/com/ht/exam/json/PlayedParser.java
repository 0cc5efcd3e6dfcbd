/*
 * Extracts the returncode string from an encrypted reply to a teacher open-class play request.
 * parse is static and keeps no state. It returns null when the input is empty, when decryption
 * gives null, when the JSON cannot be read, or when the code is empty.
 */
package com.ht.exam.json;

import android.util.Log;

import com.ht.exam.util.JsonParseUtil;
import com.ht.exam.util.TripleDES;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

//老师公开课播放
public  class PlayedParser {
	public static final String TAG = "PlayedParser";
	
	 public static String parse(String returnData) {
		 String returncode=null;
        if (JsonParseUtil.isEmptyOrNull(returnData)) {
            return returncode;
        } else {
            String jsonStr = TripleDES.keyDecrypt(returnData.trim());
            if (jsonStr == null) {
                // A failed decryption logs the raw input under a separate tag, then falls through
                // to return null.
                Log.e("huatu",returnData);
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(URLDecoder.decode(
                            jsonStr, "utf8"));
                    String code = jsonObject.getString("returncode");
                    // An empty code leaves returncode null, so every failure path gives the caller
                    // the same null result.
                    if (!JsonParseUtil.isEmptyOrNull(code)) {
                        returncode = code;
                    }
                } catch (UnsupportedEncodingException e) {
                    Log.e(TAG, e.getMessage());
                } catch (JSONException e) {
                    Log.e(TAG, e.getMessage());
                }
            }
        }
        return returncode;
    }
	
	
}
