/*
 * Profile bean of six strings, sex, birthday, mobile, province, target exam and nickname, each
 * with a getter and setter. None are parsed or validated, so the birthday is kept in whatever
 * string form the caller supplies.
 */
package com.ht.exam.domain;

/**
 * 用户信息
 * 
 * 
 */
public class UserInfo {
	private String userSex;// 用户性别
	private String bitthday;// 生日
	/**
	 * Mobile is a plain string with no format or length check.
	 */
	private String mobile;
	private String province;// 省份
	private String targetTeSt;// 目标考试
	private String niCheng;// 昵称

	public String getNiCheng() {
		return niCheng;
	}

	public void setNiCheng(String niCheng) {
		this.niCheng = niCheng;
	}

	public String getUserSex() {
		return userSex;
	}

	public void setUserSex(String userSex) {
		this.userSex = userSex;
	}

	public String getBitthday() {
		return bitthday;
	}

	public void setBitthday(String bitthday) {
		this.bitthday = bitthday;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getTargetTeSt() {
		return targetTeSt;
	}

	public void setTargetTeSt(String targetTeSt) {
		this.targetTeSt = targetTeSt;
	}

}
