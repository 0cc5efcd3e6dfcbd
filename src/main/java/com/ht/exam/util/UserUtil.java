/*
 * Static helpers persist small user settings in separate private SharedPreferences files: area and
 * its id, a first-launch flag, a number that getNumber copies into Manager.SelectItem, and a video
 * storage path. Login state is read from the "userInfo" file, and the stored password is decrypted
 * through TripleDES.keyDecrypt. isLoginSuccess decides the result from Preference.getLoginKey and,
 * when a key is present, fills the static USER_STRING, USER_PASSWORD and uSER_ID fields that other
 * code reads. An instance created with a Context reads the same login file into a map via getUser.
 * findHyIcon maps membership level labels to drawable ids.
 */
package com.ht.exam.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.ht.exam.R;
import com.ht.exam.common.Manager;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户信息保存
 *
 */
public class UserUtil {

    /**网络存储信息**/
    public static final String SHARE_WEB_NUM = "web_number";
    /**用户信息存储路径**/
    public static final String SHARE_USER_INFO = "user_info";
    /**用户地区**/
    public static final String SHAREOREFER_AREA = "user_area";
    /**判断第一次启动**/
    public static final String SHAREOREFER_FIRST = "user_first";
    /**存储上次存储地址**/
    public static final String SHARE_USER_VOIDE_PATH = "video_path";
    /**
     * 用户信息是否缓存
     */
    public static boolean iS_USER_INFO;
    /** 用户名字符转 **/
    public static String USER_STRING;
    /** 用户密码**/
    public static String USER_PASSWORD;
    /**用户ID**/
    public static String uSER_ID;
    /** 购买课程时标示 **/
    public static String BUY_CLASSES_ORDER_STRING="1";
    /**
     * Pairs with getUserArea, which reads the same file and keys.
     */
    public static void setUserArea(Context context,String area,String id){
        SharedPreferences mPreferences = context.getSharedPreferences(SHAREOREFER_AREA, Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = mPreferences.edit();
        ed.putString("area", area);
        ed.putString("id",id);
        ed.commit();
    }
    public static Map<String,String> getUserArea(Context context){
        Map<String,String> userArea=new HashMap<String, String>();
        SharedPreferences mPreferences = context.getSharedPreferences(SHAREOREFER_AREA, Context.MODE_PRIVATE);
        // Missing values come back as empty strings, not null, and every call builds a new map.
        userArea.put("area", mPreferences.getString("area", ""));
        userArea.put("id", mPreferences.getString("id", ""));
        return userArea;
    }
    public static void setFirst(Context context,boolean isFirst){
        SharedPreferences mPreferences = context.getSharedPreferences(SHAREOREFER_FIRST, Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = mPreferences.edit();
        ed.putBoolean("first", isFirst);
        ed.commit();
    }
    /**
     * Defaults to false when setFirst has never run.
     */
    public static boolean getFirst(Context context){
       return context.getSharedPreferences(SHAREOREFER_FIRST, Context.MODE_PRIVATE).getBoolean("first", false);
    }
    /**
     * 缓存剩余几种加载方式
     * @param context
     * @param number
     */
    public static void setTextNum(Context context,int number){
    	// Stored under key "num", which getNumber reads.
    	SharedPreferences mPreferences = context.getSharedPreferences(SHARE_WEB_NUM, Context.MODE_PRIVATE);
    	SharedPreferences.Editor ed = mPreferences.edit();
    	ed.putInt("num", number);
    	ed.commit();
    }
    /**
     * 存储视频下载地址
     */
    public static void setVideoPaht(Context context,String path){
    	SharedPreferences mPreferences = context.getSharedPreferences(SHARE_USER_VOIDE_PATH, Context.MODE_PRIVATE);
    	SharedPreferences.Editor ed = mPreferences.edit();
    	ed.putString("path", path);
    	ed.commit();
    }
    /**
     * 得到视频下载地址
     */
    public static String getVideoPath(Context context){
    	SharedPreferences mPreferences = context.getSharedPreferences(SHARE_USER_VOIDE_PATH, Context.MODE_PRIVATE);
    	// When no path has been saved, this falls back to the SD card path; that fallback is
    	// computed on every call, even when a saved path exists.
    	return mPreferences.getString("path", Dev_MountInfo.getSDCardPath());
    }
    
    public static void getNumber(Context context){
    	SharedPreferences mPreferences = context.getSharedPreferences(SHARE_WEB_NUM, Context.MODE_PRIVATE);
    	// Nothing is returned: the stored number, or 2 if unset, is written into
    	// Manager.SelectItem.
    	Manager.SelectItem= mPreferences.getInt("num", 2);;
    }
    private SharedPreferences mPreferences;
    private Context mContext;
    /**
     * Created once per instance, so each getUser call overwrites the same three keys and returns
     * the same map object.
     */
    private Map<String, String> userData;

    public UserUtil(Context context) {
        mContext = context;
        userData = new HashMap<String, String>();
    }

    /**
     * 数据加载前的回调
     *
     */
    public interface ICallback{
        void funs();
    }


    /**
     * 从SharedPreferences中取出用户数据
     */
    public Map<String, String> getUser() {
        // 来自 mContext.getSharedPreferences(name, mode)
        // 是访问本地数据的固定模板
        // name 名字随便写 mode私有
        mPreferences = mContext.getSharedPreferences("userInfo",
                Context.MODE_PRIVATE);
        String strName = mPreferences.getString("UserName", "");
        String strUserid = mPreferences.getString("UserId", "");
        String strPassword = mPreferences.getString("UserPassword", "");
        // The password is stored encrypted and is returned here in decrypted form under the key
        // "userpass".
        strPassword = TripleDES.keyDecrypt(strPassword);
        userData.put("username", strName);
        userData.put("userid", strUserid);
        userData.put("userpass", strPassword);
        return userData;
    }
    /**
     * 判断用户是否已登录
     * @return true 已登录
     * 	false 未登录
     */
    public static boolean isLoginSuccess(Context context){
    	String strName,
        strUserid,
        strPassword;
    	boolean isLogined=false;
    	// Reads the same file and keys as getUser.
    	SharedPreferences userLoginStatus=context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
    	 strName = userLoginStatus.getString("UserName", "");
         strUserid = userLoginStatus.getString("UserId", "");
         strPassword = userLoginStatus.getString("UserPassword", "");
        strPassword = TripleDES.keyDecrypt(strPassword);
        // Login status depends only on whether this key is non-null and non-empty; the stored name
        // and password do not affect the result.
        String strName1=Preference.getLoginKey(context);
        // 不记录登录密钥本身
        Log.e("isLoginSuccess", "hasLoginKey:"+(strName1!=null&&!strName1.equals("")));
        // The static user fields are refreshed only on success, so after a false result they keep
        // whatever values they held before.
        if(strName1!=null&&!strName1.equals("")){
        	USER_PASSWORD=strPassword;
        	USER_STRING=strName;
    		uSER_ID=strUserid;
        	isLogined=true;
        }
    	return isLogined;
    }
    /**
     * 显示不同LV图标
     */
    
    public static int findHyIcon(String icon)
    {
    	int pic = R.color.transparent;
		// Null is turned into the empty string so the equals calls below cannot throw; it then
		// falls through to the transparent default.
		if(icon==null)
			icon ="";
		// Six exact label matches map to lv1 through lv6 in order; any other text yields
		// R.color.transparent.
		if (icon.equals("注册会员")) {
			pic = R.drawable.lv1;
		} else if (icon.equals("普通会员")) {
			pic = R.drawable.lv2;
		} else if (icon.equals("铜卡会员")) {
			pic = R.drawable.lv3;
		} else if (icon.equals("银卡会员")) {
			pic = R.drawable.lv4;
		} else if (icon.equals("金卡会员")) {
			pic = R.drawable.lv5;
		} else if (icon.equals("钻石会员")) {
			pic = R.drawable.lv6;
		} else {
			pic = R.color.transparent;
		}
    	return pic;
    	
    }
}
