/*
 * Decrypts a server reply, URL-decodes it as UTF-8 and maps each entry of its "voucher" array to a
 * voucher with its id, integer face value, integer price and end time. Null is returned for empty
 * input, failed decryption or any parse error; a reply with no vouchers gives an empty list.
 */
package com.ht.exam.json;

import android.util.Log;

import com.ht.exam.model.GetVoucher;
import com.ht.exam.util.JsonParseUtil;
import com.ht.exam.util.TripleDES;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetVoucherParser {
	public ArrayList<GetVoucher> parser(String dataString) {
		ArrayList<GetVoucher> vouchers = new ArrayList<GetVoucher>();
		if (JsonParseUtil.isEmptyOrNull(dataString)) {
			return null;
		} else {
			dataString = dataString.trim();
			dataString = TripleDES.keyDecrypt(dataString);
			if (dataString == null) {
				return null;
			} else {
				// Logs the decrypted, still URL-encoded text at error level on every call.
				Log.e("jsonStr",dataString);
				try {
					JSONObject jsonObject = new JSONObject(URLDecoder.decode(
							dataString, "UTF-8"));
					JSONArray jsonArray = jsonObject.getJSONArray("voucher");
					for (int i = 0; i < jsonArray.length(); i++) {
						GetVoucher getVoucher = new GetVoucher();
						getVoucher.setVoucherid(jsonArray.getJSONObject(i)
								.getString("voucherid"));
						// A par or price that can't be read as an int throws JSONException, and
						// then no vouchers at all are returned.
						getVoucher.setPar(jsonArray.getJSONObject(i)
								.getInt("par"));
						getVoucher.setPrice(jsonArray.getJSONObject(i)
								.getInt("price"));
						getVoucher.setEndtime(jsonArray.getJSONObject(i)
								.getString("endtime"));
						vouchers.add(getVoucher);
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
		return vouchers;
	}

}
