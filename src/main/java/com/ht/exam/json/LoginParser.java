/*
 * Parses the encrypted login reply into a User and publishes its id and name through
 * MyApplication. The decrypted text is URL-decoded, its "user" value is taken as a string and that
 * string is parsed again as a nested JSON object.
 */
package com.ht.exam.json;

import android.util.Log;

import com.ht.exam.model.User;
import com.ht.exam.util.JsonParseUtil;
import com.ht.exam.util.TripleDES;
import com.ht.exam.widget.MyApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @Description 此类负责登陆的json数据解析与处理
 */
public class LoginParser {

	public static final String		TAG	= "LoginParser";

	/**
	 * 
	 * @param returnData
	 *        返回的json数据
	 * @return 含有用户id和用户名的User对象
	 */
	public static User parse(String returnData) {

		User tmpUser = null;
		if (!JsonParseUtil.isEmptyOrNull(returnData)) {
			returnData = returnData.trim();
			returnData = TripleDES.keyDecrypt(returnData);
			if (null != returnData) {
				try {
					returnData = new JSONObject(URLDecoder.decode(returnData, "utf8"))
							.getString("user");
					// An empty "user" value leaves tmpUser null, so the method reports no login
					// without raising an exception.
					if (JsonParseUtil.isEmptyOrNull(returnData)) {
					} else {
						JSONObject rootJsonObject = new JSONObject(returnData);
						tmpUser = new User();
						tmpUser.setUserId(rootJsonObject.getInt("userid"));
						tmpUser.setUserName(rootJsonObject.getString("username"));
						// These run only after both fields parsed, so the application-wide user is
						// never updated from a partial reply.
						MyApplication.setUserId(tmpUser.getUserId());
						MyApplication.setUserName(tmpUser.getUserName());
						// 解析成功
					}
				} catch (JSONException e) {
					tmpUser = null;
					Log.e(TAG, e.getMessage());
				} catch (UnsupportedEncodingException e) {
					Log.e(TAG, e.getMessage());
				}
			}
		}
		// Null means empty input, failed decryption, an empty user value or a parse error.
		return tmpUser;
	}
}
