package com.ht.exam.model;

import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;

import com.ht.exam.bean.Question;
import com.ht.exam.util.MyToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide user state held in static fields. Every caller reads and writes the same values,
 * and nothing here synchronizes access.
 */
public class UserInfo {

	/**
	 * Each field keeps its fixed default until setUserInfo overwrites it.
	 */
	// volatile：注册、找回密码的界面在主线程上等账号线程写入它
	public static volatile String UserName = "android";//用户名
	public static String userEmail = "未填写" ;//邮箱
	public static String UserAddRess = "北京" ;//地址
	public static String UserReName = "未填写" ;//真实姓名
	public static String ZipCode = "100000" ;//邮政编码
	public static String userMobile = "13000000000" ;//手机号码
	public static String userTel = "00000000000" ;//电话
	public static String userPoint = "0" ;//积分
	public static String userIdString = "0" ;//用户id
	public static String userFace = "img";//头像地址
	public static String leveName = "未填写" ;//等级
	public static String leceldisc = "1.0" ;//折扣
	public static String UserSex = "未知" ;//性别
	public static String UserBirthday = "0000-00-00";//生日
	public static String userMoney = "0" ;//虚拟币
	public static String UserMoneyCard = "0.00" ;//账号余额
	
	// 会员
	public static String Member = "未填写";
	public static String discount = "0|0" ;
	public static String province = "北京" ;//  省份
	public static String category = "未填写" ;//  科目
	/**
	 * CollectKeChengView passes remainDays as the "monthRemain" extra when opening a course.
	 */
	public static String remainDays = "0" ;    // 月卡用户剩下的天数
	public static String staledated = "0" ;    // 随堂包用户是不是过期了
	
	public static String expireTime = "0" ;    // 过期时间
	
	public static boolean toLogin = false;//登录标志
	public static String toHomeType = "";
	
	public static ArrayList<Question> QuestionList = null;//题库
	
	public static List<String> Questions = null;//科目题号

	public static String paperid;
	
	public static int tempTime = 0;
	
	public static int lastKpID = 0;
	
	/***
	 * 报送已做题答案
	 * ***/
	public static ArrayList<String> QuestionsAna = null;
	public static Bitmap userfaceBtm =null;

	/**
	 * Copies fields from the response's "data.userInfo" and "data.monthCardInfo" objects into the
	 * statics. A missing key throws JSONException, which is printed and reported in a dialog. Fields assigned before
	 * that point keep their new values and the rest keep their old ones, so a partial update can
	 * happen.
	 */
	public static void setUserInfo(JSONObject json, FragmentActivity activity)
	{
		try {
			JSONObject data=json.getJSONObject("data");

			
			if (data == null) {
				MyToast.showDialog(activity, "获取用户信息失败");
				return;
			}
			JSONObject userInfo = data.getJSONObject("userInfo");
			
			UserName = userInfo.getString("UserName");//用户名
			userEmail = userInfo.getString("UserEmail") ;//邮箱
			UserAddRess = userInfo.getString("UserAddRess") ;//地址
			UserReName = userInfo.getString("UserReName") ;//真实姓名
			ZipCode = userInfo.getString("ZipCode") ;//邮政编码
			userMobile = userInfo.getString("UserMobile") ;//手机号码
			userTel = userInfo.getString("UserTelePhone") ;//电话
			userPoint = userInfo.getString("Userpoint") ;//积分
			userIdString = userInfo.getString("Userid") ;//用户id
			userFace = userInfo.getString("UserFace");//头像地址
			leveName = userInfo.getString("LevelName");  //等级
			leceldisc = userInfo.getString("LevelDiscount") ;//折扣
			UserSex = userInfo.getString("UserSex")  ;//性别
			UserBirthday = userInfo.getString("UserBirthday")  ;//生日
			userMoney = userInfo.getString("userMoney")  ;//虚拟币
			UserMoneyCard = userInfo.getString("UserMoneyCard")  ;//账号余额
			discount = userInfo.getString("discount")  ;
			province = userInfo.getString("province")  ;//  省份
			category = userInfo.getString("category")  ;//  科目

			// The month-card object is read after all user fields, so if it is missing the user
			// fields are still updated.
			JSONObject memberInfo = data.getJSONObject("monthCardInfo");
			
			remainDays = memberInfo.getString("remainDays");
			staledated = memberInfo.getString("staledated");
			expireTime = memberInfo.getString("expireTime");
			
		} catch (JSONException e) {
			e.printStackTrace();
			MyToast.showDialog(activity, "获取用户信息失败");
		}
	
	
	}
	
	
}
