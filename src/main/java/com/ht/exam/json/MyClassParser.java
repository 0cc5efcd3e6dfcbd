/*
 * Parses encrypted server responses about the user's courses, month card and account. parse
 * decrypts the text and reads a "result" array into MyClass objects, and parserInfo returns a
 * MonthCardInfo. parserUserInfo and parserUserFace write into static fields of UserInfo instead of
 * returning data, so callers read UserInfo afterwards. parserAutoRegist builds a string map from a
 * registration reply whose outer body is only URL-decoded, with just its nested userInfo
 * decrypted. Apart from parse, each method URL-decodes its decrypted text as UTF-8 before parsing
 * it.
 */
package com.ht.exam.json;

import android.util.Log;

import com.ht.exam.domain.MonthCardInfo;
import com.ht.exam.model.MyClass;
import com.ht.exam.model.UserInfo;
import com.ht.exam.util.JsonParseUtil;
import com.ht.exam.util.TripleDES;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析我的课程列表返回数据
 * 
 */
public class MyClassParser {
	public static final String TAG = "MyClassParser";

	/**
	 * Returns null for empty input, failed decryption or an empty "result"; a JSON error part way
	 * returns the classes read so far.
	 */
	public ArrayList<MyClass> parse(String returnData) {
		ArrayList<MyClass> myClassList = new ArrayList<MyClass>();
		if (JsonParseUtil.isEmptyOrNull(returnData)) {
			return null;
		}
		String trim = returnData.trim();

		String jsonStr = TripleDES.keyDecrypt(trim);
		if (jsonStr == null) {
			return null;
		}

		try {
			JSONObject jsonObject = new JSONObject(jsonStr);

			String openClassStr = jsonObject.getString("result");

			if (JsonParseUtil.isEmptyOrNull(openClassStr)) {
				return null;
			}

			JSONArray jsonArray = new JSONArray(openClassStr);

			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject classJson = (JSONObject) jsonArray.get(i);
				MyClass myClass = new MyClass();
				// Every key in this block is required; one missing or mistyped field throws and
				// ends the loop.
				myClass.setClassId(classJson.getInt("classid"));
				myClass.setClassTitle(classJson.getString("classtitle"));
				myClass.setTimeLength(classJson.getString("timelength"));
				myClass.setTeacher(classJson.getString("teacher"));
				myClass.setLearning(classJson.getString("learning"));
				myClass.setUserId(classJson.getInt("userid"));
				myClass.setGuoqiStatus(classJson.getInt("guoqiStatus"));
				myClass.setUserName(classJson.getString("username"));
				myClass.setClassImg(classJson.getString("classimg"));
				myClass.setPresent(classJson.getInt("present"));
				myClass.setMonthCourse(classJson.getInt("monthCourse"));
				myClass.setIsClass(classJson.getString("isClass"));
				myClassList.add(myClass);
			}

		} catch (JSONException e) {
			Log.e(TAG, e.getMessage());
		}
		return myClassList;
	}
	/**
	 * Reads "monthCardinfo" (lower-case i) and trims remainDays and staledated. On a JSON or
	 * decoding error the returned info is empty or partly filled, not null.
	 */
	public MonthCardInfo parserInfo(String jsonString){
		
		
			MonthCardInfo info = new MonthCardInfo();
			if (JsonParseUtil.isEmptyOrNull(jsonString)) {
				return null;
				
			}else{	

			String trim = jsonString.trim();
			
			String jsonStr = TripleDES.keyDecrypt(trim);
			if (jsonStr == null) {
				return null;
			}else{

			try {
				JSONObject jsonObject = new JSONObject(URLDecoder.decode(jsonStr,
						"utf-8"));
	     	JSONObject jsonObjectPerson = jsonObject.getJSONObject("monthCardinfo");

					info.setRemainDays(jsonObjectPerson.getString("remainDays").trim());
					info.setStaledated(jsonObjectPerson.getString("staledated").trim());
			} catch (JSONException e) {

					e.printStackTrace();
				} catch (UnsupportedEncodingException e) {

					e.printStackTrace();
				}}}
		
			return info;
		}

		/**
		 * Returns false only when the input is empty or decryption fails. Once decrypted, flag
		 * becomes true even if parsing threw, so true does not mean UserInfo was fully updated:
		 * fields before the failing key hold new values and later ones keep their old values.
		 */
		public boolean parserUserInfo(String jsonString){

			MonthCardInfo info = new MonthCardInfo();
			boolean flag=false;
			if (JsonParseUtil.isEmptyOrNull(jsonString)) {
				flag=false;
				
			}else{	

			String trim = jsonString.trim();
			
			String jsonStr = TripleDES.keyDecrypt(trim);
			if (jsonStr == null) {
				flag=false;
			}else{

			try {
				JSONObject jsonObject = new JSONObject(URLDecoder.decode(jsonStr,
						"utf-8"));
     	        JSONObject jsonObjectPerson = jsonObject.getJSONObject("userInfo");
     	       UserInfo.UserName=jsonObjectPerson.getString("UserName").trim();
  	           UserInfo.userEmail=jsonObjectPerson.getString("UserEmail").trim();
     	       UserInfo.UserAddRess=jsonObjectPerson.getString("UserAddRess").trim();
     	       UserInfo.UserReName=jsonObjectPerson.getString("UserReName").trim();
     	       UserInfo.ZipCode=jsonObjectPerson.getString("ZipCode").trim();
     	       UserInfo.userMobile=jsonObjectPerson.getString("UserMobile").trim();
     	       UserInfo.userTel=jsonObjectPerson.getString("UserTelePhone").trim();
      	       UserInfo.userPoint=jsonObjectPerson.getString("Userpoint").trim();
     	       UserInfo.userIdString=jsonObjectPerson.getString("Userid").trim();//用户id
     	       UserInfo.leveName=jsonObjectPerson.getString("LevelName").trim();
     	       // "".endsWith(x) is true only when x is empty, so LevelDiscount is copied,
     	       // untrimmed, only when non-empty; otherwise leceldisc keeps its previous value.
     	       if(jsonObjectPerson.getString("LevelDiscount") != null && !"".endsWith(jsonObjectPerson.getString("LevelDiscount"))){
     	    	   UserInfo.leceldisc=jsonObjectPerson.getString("LevelDiscount");
     	       }
     	       UserInfo.UserSex=jsonObjectPerson.getString("UserSex").trim();
     	       UserInfo.UserBirthday=jsonObjectPerson.getString("UserBirthday").trim();
     	       UserInfo.userMoney=jsonObjectPerson.getString("userMoney").trim();
     	       UserInfo.UserMoneyCard=jsonObjectPerson.getString("UserMoneyCard").trim();

     	       UserInfo.province=jsonObjectPerson.getString("province").trim();
     	       UserInfo.category=jsonObjectPerson.getString("category").trim();
     	       //上面是基本信息
     	     //下面是月卡信息
     	      JSONObject jsonObjectMonth = jsonObject.getJSONObject("monthCardInfo");
     	     // These come from "monthCardInfo" (capital I, unlike the key in parserInfo) and are
     	     // read after the user fields, so a missing user field leaves all three unchanged.
     	     UserInfo.remainDays=jsonObjectMonth.getString("remainDays").trim();//月卡可用天数
     	     UserInfo.staledated=jsonObjectMonth.getString("staledated").trim();//月卡过期时间天数
     	     UserInfo.expireTime=jsonObjectMonth.getString("expireTime").trim();//月卡过期时间

			 
			} catch (JSONException e) {
					e.printStackTrace();
				} catch (UnsupportedEncodingException e) {

					e.printStackTrace();
				}
			// Reached after either catch as well, which is why a parse failure still reports true.
			flag=true;

			
			}
		
			}
			return flag;
		}
	 /**
	  * Follows the same true/false rule as parserUserInfo and reads only the top-level "userface"
	  * value into UserInfo.userFace.
	  */
	 public boolean parserUserFace(String jsonString){
			boolean flag=false;
			if (JsonParseUtil.isEmptyOrNull(jsonString)) {
				flag=false;
				
			}else{	

			String trim = jsonString.trim();
			
			String jsonStr = TripleDES.keyDecrypt(trim);
			if (jsonStr == null) {
				flag=false;
			}else{

			try {
				JSONObject jsonObject = new JSONObject(URLDecoder.decode(jsonStr,
						"utf-8"));
     	       
     	       UserInfo.userFace=jsonObject.getString("userface").trim();
			} catch (JSONException e) {
					e.printStackTrace();
				} catch (UnsupportedEncodingException e) {

					e.printStackTrace();
				}
			flag=true;

			
			}
		
			}
			return flag;
	 }
	 
	/**
	 * 解析自动注册返回的数据
	 * 
	 * @param content
	 * @return 返回一个map，如果传入内容为空则返回null
	 * 
	 */
	public Map<String, String> parserAutoRegist(String content) {
		
		// The map is created inside the try block. A failure after that point returns a partly
		// filled map, not null; a userInfo that cannot be decrypted returns null.
		Map<String, String> map = null;
		if(JsonParseUtil.isEmptyOrNull(content)){
			return null;
		}
		String trim = content.trim();
		if (trim == null) {
			return null;
		}
		
		try {
			map = new HashMap<String, String>();
			// The outer content is URL-decoded but not decrypted; only the userInfo field below
			// goes through TripleDES.
			JSONObject jsonObject = new JSONObject(URLDecoder.decode(trim, "utf-8"));
			String code = jsonObject.getString("code");
			String msg = jsonObject.getString("msg");
			
			// A code of "1" maps to ret "0" plus runLogin "1"; a code such as "0" or "2" gives ret
			// "2" with no runLogin entry.
			if ("1".endsWith(code)) {
				map.put("ret", "0");
				map.put("msg", msg);
				map.put("runLogin", "1");
			} else {
				map.put("ret", "2");
				map.put("msg", msg);
			}
			
			// ret and msg are already in the map, so a missing data object returns a map holding
			// only those entries.
			JSONObject jsonAutoRegist = jsonObject.getJSONObject("data");
			String userInfo = jsonAutoRegist.getString("userInfo");
			String loginKey = jsonAutoRegist.getString("loginKey");
			// loginKey is stored as sent; only userInfo is decrypted, and its JSON is read without
			// URL decoding.
			String userInfoJson = TripleDES.keyDecrypt(userInfo);
			if (userInfoJson == null) {
				return null;
			}
			JSONObject jsonAutoRegist1 = new JSONObject(userInfoJson);
			
			String deviceid = jsonAutoRegist1.getString("deviceid");
			String UserID = jsonAutoRegist1.getString("UserID");
			String UserName = jsonAutoRegist1.getString("UserName");
			
			String bind_phone = jsonAutoRegist1.getString("bind_phone");
			
			
			// Server names are renamed here: UserID is stored under "userid" and UserName under
			// "userName".
			map.put("deviceid", deviceid);
			map.put("userid", UserID);
			map.put("userName", UserName);
			map.put("bind_phone", bind_phone);
			map.put("loginKey", loginKey);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return map;
		
	}

	
}
