/*
 * Decrypts a server reply, URL-decodes it as UTF-8 and maps each entry of its "voucher" array to a
 * user voucher with id, limit flag, face value, price and time.
 */
package com.ht.exam.json;

import android.util.Log;

import com.ht.exam.model.GetUserVoucher;
import com.ht.exam.util.JsonParseUtil;
import com.ht.exam.util.TripleDES;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetUserVoucherParser {
	public ArrayList<GetUserVoucher> parser(String dataString) {
		ArrayList<GetUserVoucher> userVouchers = new ArrayList<GetUserVoucher>();
		if (JsonParseUtil.isEmptyOrNull(dataString)) {
			return null;
		} else {
			dataString = dataString.trim();
			dataString = TripleDES.keyDecrypt(dataString);
			if (dataString == null) {
				return null;
			} else {
				// Logs the decrypted but still URL-encoded text at error level on every call.
				Log.e("jsonStr",dataString);
				try {
					JSONObject jsonObject = new JSONObject(URLDecoder.decode(
							dataString, "UTF-8"));
					JSONArray jsonArray = jsonObject.getJSONArray("voucher");
					for (int i = 0; i < jsonArray.length(); i++) {
						GetUserVoucher getUserVoucher = new GetUserVoucher();
						getUserVoucher.setId(jsonArray.getJSONObject(i)
								.getString("id"));
						getUserVoucher.setIsLimit(jsonArray.getJSONObject(i)
								.getString("islimit"));
						// par and price are read with getInt, so a value that can't be read as an
						// int throws JSONException and the whole result becomes null.
						getUserVoucher.setPar(jsonArray.getJSONObject(i)
								.getInt("par"));
						getUserVoucher.setPrice(jsonArray.getJSONObject(i)
								.getInt("price"));
						getUserVoucher.setTime(jsonArray.getJSONObject(i)
								.getString("time"));
						userVouchers.add(getUserVoucher);
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					return null;
				} catch (JSONException e) {
					e.printStackTrace();
					return null;
				}

			}
		}
		// Null means empty input, failed decryption or a parse error; an empty list means the
		// reply held no vouchers.
		return userVouchers;
	}

}
