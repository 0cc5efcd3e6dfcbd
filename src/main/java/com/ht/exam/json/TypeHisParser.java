/*
 * Reads a click-history string, which is URL-decoded but not decrypted, into TypeHisDetial items
 * from the Market_Hits array. Each item holds hits and id as strings.
 */
package com.ht.exam.json;

import com.ht.exam.model.TypeHisDetial;
import com.ht.exam.util.JsonParseUtil;

import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程点击历史数据解析器
 *
 */
public class TypeHisParser {
	/**
	 * Returns null for empty input or for any JSON error, so a partly read array is never
	 * returned. Otherwise it returns one item per array element.
	 */
	public ArrayList<TypeHisDetial> parser(String dataString){
		ArrayList<TypeHisDetial> ShopClassItems = new ArrayList<TypeHisDetial>();
		if (JsonParseUtil.isEmptyOrNull(dataString)) {
			return null;
		}else {
			try {
				// The one-argument decode uses the platform default charset.
				JSONArray jsonArray=new JSONObject(URLDecoder.decode(dataString)).getJSONArray("Market_Hits");
				for (int i = 0; i < jsonArray.length(); i++) {
					TypeHisDetial detial=new TypeHisDetial();
					detial.setHisString(jsonArray.getJSONObject(i).getString("hits"));
					detial.setIdString(jsonArray.getJSONObject(i).getString("id"));
					ShopClassItems.add(detial);
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
				ShopClassItems=null;
			}
		
		}
		
		return ShopClassItems;
		
	}
	
	

}
