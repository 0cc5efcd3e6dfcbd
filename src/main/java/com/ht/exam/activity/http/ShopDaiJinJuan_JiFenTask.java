/*
 * Fetches the user's account data in the background, copies it into the static fields of UserInfo,
 * then signals the Handler. onPostExecute URL-decodes the body, parses it as JSON and reads the
 * account_list array. Message 7 means UserInfo was filled, 3 means the server sent the text null
 * for the list, and 2 means there was no body or a parse or missing-key failure.
 */
package com.ht.exam.activity.http;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.ht.exam.common.IConstants;
import com.ht.exam.model.UserInfo;
import com.ht.exam.util.HttpUtils;

import java.net.URLDecoder;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShopDaiJinJuan_JiFenTask extends AsyncTask<Map<String, String>, Void, String> {
	private Handler handler;

	public ShopDaiJinJuan_JiFenTask(Handler handler) {
		this.handler = handler;
	}

	@Override
	protected String doInBackground(Map<String, String>... maps) {
		String inputStream = HttpUtils.doGet(IConstants.SHOP_DAIJINJUAN_JIFEN, maps[0]);
		if (isCancelled()) {
			inputStream = null;
		}
		if (inputStream == null) {
			inputStream = null;
		}
		return inputStream;
	}

	@Override
	protected void onPostExecute(String result) {

		if (result != null) {
			try {
				// The body is URL-decoded before parsing, so a plus sign in the payload becomes a
				// space.
				JSONObject jsonObject = new JSONObject(URLDecoder.decode(result, "utf8"));
				String headLineStr = jsonObject.getString("account_list");
				if (headLineStr != null && !headLineStr.equals("null")) {
					JSONArray jsonArray = new JSONArray(jsonObject.getString("account_list"));
					// Each entry overwrites the same static fields, so with two entries the second
					// one's values are what remain; an empty array still sends message 7 and
					// leaves UserInfo unchanged.
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject userJsonObject = (JSONObject) jsonArray.opt(i);
						UserInfo.UserAddRess = userJsonObject.getString("UserAddRess");
						UserInfo.userEmail = userJsonObject.getString("UserEmail");
						UserInfo.userFace = userJsonObject.getString("UserFace");
						UserInfo.userIdString = userJsonObject.getString("Userid");
						UserInfo.userMobile = userJsonObject.getString("UserMobile");
						UserInfo.UserName = userJsonObject.getString("UserName");
						UserInfo.userPoint = userJsonObject.getString("Userpoint");
						UserInfo.userTel = userJsonObject.getString("UserTelePhone");
						UserInfo.leceldisc = userJsonObject.getString("LevelDiscount");
						UserInfo.leveName = userJsonObject.getString("LevelName");
						UserInfo.ZipCode = userJsonObject.getString("ZipCode");
						UserInfo.UserReName = userJsonObject.getString("UserReName");
					}

					Message msg = new Message();
					msg.what = 7;
					handler.sendMessage(msg);
				} else {
					handler.sendEmptyMessage(3);
				}
			} catch (Exception e) {
				handler.sendEmptyMessage(2);
			}
		} else {
			handler.sendEmptyMessage(2);
		}
	}

}
