/*
 * Builds ClassLearnPC play-record items from an encrypted reply. The decrypted text is parsed
 * directly, with no URL-decoding step, and then the result array is read. Each item takes its
 * class id, image, progress and title as strings, and its date from the LogTime array.
 */
package com.ht.exam.json;

import android.util.Log;

import com.ht.exam.domain.ClassLearnPC;
import com.ht.exam.util.JsonParseUtil;
import com.ht.exam.util.TripleDES;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayRecordParser {
	/**
	 * Returns null for empty input, a null decryption result or an empty result string. Otherwise
	 * it returns the list, cut short at the first JSONException, which is logged under a fixed
	 * tag.
	 */
	public ArrayList<ClassLearnPC> parse(String returnData) {
		ArrayList<ClassLearnPC> myClassList = new ArrayList<ClassLearnPC>();
		if (JsonParseUtil.isEmptyOrNull(returnData)) {
			return null;
		} else {
			String jsonStr = TripleDES.keyDecrypt(returnData.trim());
			if (jsonStr == null) {
				return null;
			} else {
				try {
					JSONObject jsonObject=new JSONObject(jsonStr);
					// 播放记录列表
                    String openClassStr = jsonObject.getString("result");
					if (JsonParseUtil.isEmptyOrNull(openClassStr)) {
						return null;
					}
                    JSONArray jsonArray = new JSONArray(openClassStr);
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject classJson = (JSONObject) jsonArray.get(i);
						ClassLearnPC cPc = new ClassLearnPC();
						cPc.setClassidString(classJson.getString("classid"));
						cPc.setClassimgString(classJson.getString("classimg"));
						cPc.setProgress(classJson.getString("progress"));
						cPc.setTitleString(classJson.getString("classtitle"));
						// An empty LogTime array makes length-1 equal to -1, which throws a
						// JSONException and stops the loop before this item is added.
						JSONArray array=classJson.getJSONArray("LogTime");
						// the last log entry holds the latest watch time
						cPc.setDate(array.getJSONObject(array.length()-1).getString("LogTime"));
						
						myClassList.add(cPc);
					}
				} catch (JSONException e) {
					Log.e("PlayRecordParser", e.getMessage());
				}
			}
		}
		return myClassList;
	}
}
