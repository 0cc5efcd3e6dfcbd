/*
 * Turns an encrypted keyword-search reply into ShopClassView items. The text is trimmed, decrypted
 * and URL-decoded as UTF-8, and then its keyword_classlist array is walked. Each element supplies
 * an id, title, type name, hits and actual price. The parser has a next field with accessors, but
 * parse never sets it, so it stays 1 unless a caller changes it.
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

public class SearchClassByKeywordParser {
	public static final String TAG = "SearchClassByKeywordParser";


	// 结束页
	private int next = 1;

	public int getNext() {
		return next;
	}

	public void setNext(int next) {
		this.next = next;
	}

	/**
	 * Returns null for empty input, a null decryption result or an empty list string. A JSON error
	 * is logged and whatever items were built are returned.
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
							jsonStr, "utf8"));

					// 关键词课程列表
					String openClassStr = jsonObject.getString("keyword_classlist");
					if (JsonParseUtil.isEmptyOrNull(openClassStr)) {
						return null;
					}
					JSONArray jsonArray = new JSONArray(openClassStr);
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject openClassJson = (JSONObject) jsonArray.opt(i);
							// NetclassId is read with getInt, which accepts a number or a numeric
							// string. Any other value ends the loop.
							int id =openClassJson.getInt("NetclassId");
							String name = openClassJson.getString("Title");
							String url =openClassJson.getString("TypeName");
							String renqi = openClassJson.getString("hits");
							String price = openClassJson.getString("ActualPrice");
							
						// The constructor takes TypeName first, held here as url, followed by
						// title, hits, price and id in that order.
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
