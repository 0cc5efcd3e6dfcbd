/*
 * Parses an encrypted package-course reply into PactClassDetail entries. The text is trimmed,
 * decrypted and URL-decoded as UTF-8. The reply's next value is stored on the parser before the
 * pactclass array is walked, so getNext reports the page value of the last reply that carried one.
 */
package com.ht.exam.json;

import android.util.Log;

import com.ht.exam.model.PactClassDetail;
import com.ht.exam.util.JsonParseUtil;
import com.ht.exam.util.TripleDES;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 套餐课程
 *
 */
public class PactClassDetailParser {
	public static final String TAG = "PactClassDetailParser";
	
	// 结束页
	private int next = 1;

	public int getNext() {
		return next;
	}

	public void setNext(int next) {
		this.next = next;
	}

	/**
	 * Returns null for empty input, a null decryption result or an empty pactclass string. A JSON
	 * error is logged and the list built so far is returned, so a missing next key gives an empty
	 * list.
	 */
	public ArrayList<PactClassDetail> parse(String returnData) {
		ArrayList<PactClassDetail> pactClassDetailList = new ArrayList<PactClassDetail>();
		if (JsonParseUtil.isEmptyOrNull(returnData)) {
			return null;
		} else {
			String jsonStr = TripleDES.keyDecrypt(returnData.trim());
			if (jsonStr == null) {
				return null;
			} else {
				try {
					JSONObject jsonObject = new JSONObject(URLDecoder.decode(
							jsonStr, "utf8"));
					// This read happens before the array is touched, so a bad next value prevents
					// any entry from being built.
					setNext(jsonObject.getInt("next"));

					// 套餐课程列表
					String openClassStr = jsonObject.getString("pactclass");
					if (JsonParseUtil.isEmptyOrNull(openClassStr)) {
						return null;
					}
					JSONArray jsonArray = new JSONArray(openClassStr);
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject openClassJson = (JSONObject) jsonArray.opt(i);
						PactClassDetail pactClassDetail = new PactClassDetail();
						pactClassDetail.setClassId(openClassJson.getInt("classid"));
						pactClassDetail.setClassTitle(openClassJson.getString("classtitle"));
						pactClassDetail.setTeacher(openClassJson.getString("teacher"));
						// timelength is read as an int here, so a non-numeric value ends the loop
						// with a JSONException and earlier entries are kept.
						pactClassDetail.setTimeLength(openClassJson.getInt("timelength"));
						pactClassDetail.setUserId(openClassJson.getInt("userid"));
						pactClassDetailList.add(pactClassDetail);
					}
				} catch (JSONException e) {
					Log.e(TAG, e.getMessage());
				} catch (UnsupportedEncodingException e) {
					Log.e(TAG, e.getMessage());
				}
			}
		}

		return pactClassDetailList;
	}

}
