/*
 * Parses an encrypted small-class reply into a map from six slot names, first through six, to
 * lists of SmallClassDetial. parser decrypts and URL-decodes the text, walks the smallclass array,
 * and calls getContent on each of the six named sub-arrays of each element. getContent converts
 * one sub-array and returns null instead of a list if any entry lacks a field.
 */
package com.ht.exam.json;

import android.util.Log;

import com.ht.exam.model.SmallClassDetial;
import com.ht.exam.util.JsonParseUtil;
import com.ht.exam.util.TripleDES;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SmalClassParser {
	
	/**
	 * Returns null for empty input or an empty decryption result. A JSONException is printed and
	 * the map filled so far is returned.
	 */
	public Map<String, ArrayList<SmallClassDetial>> parser(String data){
		
		Map<String, ArrayList<SmallClassDetial>> map=new HashMap<String, ArrayList<SmallClassDetial>>();
		
		if (JsonParseUtil.isEmptyOrNull(data)) {
			return null;
		}else {
			String key=TripleDES.keyDecrypt(data.trim());
			if (JsonParseUtil.isEmptyOrNull(key)) {
				return null;
			}else {
				try {
					// The one-argument decode uses the platform default charset instead of naming
					// UTF-8.
					JSONObject jsonObject=new JSONObject(URLDecoder.decode(key));
					JSONArray jsonArray=jsonObject.getJSONArray("smallclass");
					// Each element writes the same six keys, so with several elements only the
					// last one's lists remain. An empty array gives an empty map.
					for (int i = 0; i < jsonArray.length(); i++) {
						map.put("first", getContent(jsonArray.getJSONObject(i).getJSONArray("first")));
						map.put("second", getContent(jsonArray.getJSONObject(i).getJSONArray("second")));
						map.put("third", getContent(jsonArray.getJSONObject(i).getJSONArray("third")));
						map.put("four", getContent(jsonArray.getJSONObject(i).getJSONArray("four")));
						map.put("five", getContent(jsonArray.getJSONObject(i).getJSONArray("five")));
						map.put("six", getContent(jsonArray.getJSONObject(i).getJSONArray("six")));
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			
			}
		}
		return map;
		
	}
	
	/**
	 * Builds one SmallClassDetial per entry and reads every field as a string. On the first
	 * JSONException it logs, throws away the whole list and returns null, so values in the map can
	 * be null.
	 */
	private ArrayList<SmallClassDetial> getContent(JSONArray jsonArray){
		
		ArrayList<SmallClassDetial> detial=new ArrayList<SmallClassDetial>();
		
		for (int i= 0; i < jsonArray.length(); i++) {
			
			SmallClassDetial classDetial=new SmallClassDetial();
			try {
			classDetial.setId(jsonArray.getJSONObject(i).getString("id"));
			classDetial.setImageurl(jsonArray.getJSONObject(i).getString("imageurl"));
			classDetial.setMoney(jsonArray.getJSONObject(i).getString("money"));
			classDetial.setNetclassid(jsonArray.getJSONObject(i).getString("NetclassId"));
			classDetial.setNum(jsonArray.getJSONObject(i).getString("num"));
			classDetial.setTitle(jsonArray.getJSONObject(i).getString("title"));
			detial.add(classDetial);
			} catch (JSONException e) {
				Log.e("smallpareser", e.getMessage());
				detial=null;
				break;
				
			}
		}
		return detial;
	}

}
