/*
 * Converts an encrypted marketplace class-list reply into ShopClassView items built from the
 * Market_classlist array. After decryption the text is URL-decoded as UTF-8, and each element
 * gives NetclassId, Title, TypeName, hits and ActualPrice. Like the keyword parser, it has a next
 * field that parse leaves untouched.
 */
package com.ht.exam.json;

import android.util.Log;

import com.ht.exam.util.JsonParseUtil;
import com.ht.exam.util.TripleDES;
import com.ht.exam.widget.ShopClassView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchClassParser {
	public static final String TAG = "SearchClassParser";

	// 结束页
	private int next = 1;

	public int getNext() {
		return next;
	}

	public void setNext(int next) {
		this.next = next;
	}

	/**
	 * Returns null for empty input, a null decryption result or an empty list string. Otherwise it
	 * returns the items, stopping at the first JSONException, which is logged while earlier items
	 * are kept.
	 */
	public ArrayList<ShopClassView> parse(String returnData) {

		ArrayList<ShopClassView> ShopClassItems = new ArrayList<ShopClassView>();
		if (JsonParseUtil.isEmptyOrNull(returnData)) {
			return null;
		} else {
			String jsonStr = TripleDES.keyDecrypt(returnData.trim());
			if (jsonStr == null) {
				return null;
			} else {
				try {
					JSONObject jsonObject = new JSONObject(URLDecoder.decode(
							jsonStr, "utf-8"));

					// 课程列表
					String openClassStr = jsonObject.getString("Market_classlist");
					if (JsonParseUtil.isEmptyOrNull(openClassStr)) {
						return null;
					}
					JSONArray jsonArray = new JSONArray(openClassStr);
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject openClassJson = (JSONObject) jsonArray.get(i);
							// getInt accepts a number or a numeric string, so for example "12"
							// gives 12. A non-numeric id ends the loop.
							int id =openClassJson.getInt("NetclassId");
							String name = openClassJson.getString("Title");
							String url =openClassJson.getString("TypeName");
							String renqi = openClassJson.getString("hits");
							String price = openClassJson.getString("ActualPrice");
							
						// The argument order is type name, title, hits, price, then id, which
						// differs from the order the fields are read.
						ShopClassView items=new ShopClassView(url, name, renqi, price, id);
						ShopClassItems.add(items);
					
					}
				} catch (JSONException e) {
					Log.e(TAG, e.getMessage());
				} catch (UnsupportedEncodingException e) {
					Log.e(TAG, e.getMessage());
				}
			}
		}

		return ShopClassItems;
	}

}
