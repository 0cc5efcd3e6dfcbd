/*
 * Static helpers that save and read back three small groups of values, each in its own private
 * SharedPreferences file: a city name with its id, four user contact fields, and one integer mark.
 * Each write method opens its file, puts the values through an editor and commits synchronously.
 * The matching read method opens the same file with the same keys and returns the values. Readers
 * depend on writers using identical file names and key strings, so a change to one side must be
 * mirrored on the other.
 */
package com.ht.exam.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * @describe 用来简化方法存取SharedPreferences
 * 
 */
public class SharedTool {
    // 存入
    // City
	public static void writeCity(Context context, String City,String CityId) {
        // The file "city" holds exactly two keys, "city" and "id". commit() writes synchronously,
        // so readCity called right afterwards sees the new values.
        SharedPreferences preferences = context.getSharedPreferences("city",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("city", City);
        editor.putString("id", CityId);
        editor.commit();
    }

    // 读取
    public static String[] readCity(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("city",
                Context.MODE_PRIVATE);
        // Keys never written come back as null, so both slots can be null before the first
        // writeCity call.
        String cityName = preferences.getString("city", null);
        String CityId = preferences.getString("id", null);
        // Array order is fixed as name at index 0 and id at index 1; callers index into it by
        // position.
        String[]cityAndId={cityName,CityId};
        return cityAndId;
    }
    
  //用户信息 保存
    public static void writeUserInfo(Context context, String UserName,String UserPhone,String UserAddress,String UserPostcode) {
    	 SharedPreferences preferences = context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
    	 SharedPreferences.Editor editor = preferences.edit();
    	 editor.putString("UserName", UserName);
         editor.putString("UserPhone", UserPhone);
         editor.putString("UserAddress", UserAddress);
         editor.putString("UserPostcode", UserPostcode);
         editor.commit();
    }
      //用户信息读取
    public static String [] readUserInfo(Context context)
    {
    	SharedPreferences preferences = context.getSharedPreferences("UserInfo",Context.MODE_PRIVATE);
    	String UserName=preferences.getString("UserName", null);
    	String UserPhone=preferences.getString("UserPhone", null);
    	String UserAddress=preferences.getString("UserAddress", null);
    	String UserPostcode=preferences.getString("UserPostcode", null);
    	// Order is name, phone, address, postcode, and each slot is null if writeUserInfo has not
    	// stored it.
    	String[] userInfo={UserName,UserPhone,UserAddress,UserPostcode};    	
    	return userInfo;
    }
    
    public static void writeBiaoJi(Context context, int id) {
   	 SharedPreferences preferences = context.getSharedPreferences("biaoji", Context.MODE_PRIVATE);
   	 SharedPreferences.Editor editor = preferences.edit();
   	 // The value is stored under key "sum" in file "biaoji", which readBiaoJi reads back.
   	 editor.putInt("sum", id);
   	 editor.commit();
   }
     //标记
    public static int readBiaoJi(Context context)
    {
    	SharedPreferences preferences = context.getSharedPreferences("biaoji",Context.MODE_PRIVATE);
    	// Returns 0 when nothing has been written yet.
    	int mark=preferences.getInt("sum", 0);
    	return mark;
    }
}
