package com.ht.exam.model;

/**
 * 登录或注册返回的用户 (id 为 int)
 * Filled by LoginParser and RegisterParser. domain.User is the database row of the same user,
 * with the id kept as a string.
 */
public class User {
	private int userId;// 用户id
	private String userName;// 用户名

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

}
