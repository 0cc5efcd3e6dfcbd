/*
 * Decrypts a TripleDES-encrypted, URL-encoded JSON response and maps it to user data. parser
 * copies each entry of account_list into the static UserInfo fields and reports success.
 * parserUserCenter builds and returns a new domain UserInfo from the first myProfile entry, or
 * null. Both methods trim, decrypt, then URL-decode as UTF-8 before any JSON is read.
 */
package com.ht.exam.json;

import com.ht.exam.model.UserInfo;
import com.ht.exam.util.JsonParseUtil;
import com.ht.exam.util.TripleDES;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoParser {

	/**
	 * 解析个人信息
	 * 
	 * @param data
	 */
	public boolean parser(String data) {
		boolean res = false;
		// Empty or null input returns false before any decryption is attempted.
		if (JsonParseUtil.isEmptyOrNull(data)) {
			return res;
		}
		String result = TripleDES.keyDecrypt(data.trim());
		if (result == null) {
			return res;
		}
		try {
			JSONObject json = new JSONObject(URLDecoder
					.decode(result, "utf-8"));
			JSONArray array = new JSONArray(json.getString("account_list"));
			JSONObject obj;

			// Every entry writes the same static fields, so the last entry in account_list wins.
			// An empty array leaves them untouched and still returns true. A missing key throws
			// partway through an entry, and the fields written before it keep their new values.
			for (int i = 0; i < array.length(); i++) {
				obj = (JSONObject) array.opt(i);

				UserInfo.UserAddRess = obj.getString("UserAddRess");
				UserInfo.userEmail = obj.getString("UserEmail");
				UserInfo.userFace = obj.getString("UserFace");
				UserInfo.userIdString = obj.getString("Userid");
				UserInfo.userMobile = obj.getString("UserMobile");
				UserInfo.UserName = obj.getString("UserName");
				UserInfo.userPoint = obj.getString("Userpoint");
				UserInfo.userTel = obj.getString("UserTelePhone");
				// "".endsWith(s) is true only for an empty s, so the discount is replaced only
				// when the value is non-empty; otherwise the previous value is kept.
				if (obj.getString("LevelDiscount") != null
						&& !"".endsWith(obj.getString("LevelDiscount"))) {
					UserInfo.leceldisc = obj.getString("LevelDiscount");
				}
				UserInfo.leveName = obj.getString("LevelName");
				UserInfo.ZipCode = obj.getString("ZipCode");
				UserInfo.UserReName=obj.getString("UserReName");
			}
			res = true;
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return res;
	}
	
	public com.ht.exam.domain.UserInfo parserUserCenter(String data) {
		com.ht.exam.domain.UserInfo myuserInfo = null;
		if (JsonParseUtil.isEmptyOrNull(data)) {
			return myuserInfo;
		}
		String result = TripleDES.keyDecrypt(data.trim());
		if (result == null) {
			return myuserInfo;
		}
		try {
			JSONObject json = new JSONObject(URLDecoder
					.decode(result, "utf-8"));
			json = json.getJSONObject("result");
			JSONArray array = new JSONArray(json.getString("myProfile"));
			// An empty myProfile array throws here, and the catch turns that into a null result.
			JSONObject jsonObject = array.getJSONObject(0);
			myuserInfo = new com.ht.exam.domain.UserInfo();

			myuserInfo.setBitthday(jsonObject.getString("UserBirthday"));
			myuserInfo.setMobile(jsonObject.getString("UserMobile"));
			myuserInfo.setNiCheng(jsonObject.getString("UserReName"));
			myuserInfo.setProvince(jsonObject.getString("Province"));
			myuserInfo.setTargetTeSt(jsonObject.getString("category"));
			myuserInfo.setUserSex(jsonObject.getString("UserSex"));

		} catch (JSONException e) {
			e.printStackTrace();
			myuserInfo = null;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			myuserInfo = null;
		}
		return myuserInfo;
	}

}
