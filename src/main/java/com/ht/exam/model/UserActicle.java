package com.ht.exam.model;

/**
 * 收藏/取消收藏资讯的返回结果
 * From {"success":{"msg","returncode"}}: msg is the message, returncode the code.
 */
public class UserActicle {
	private String message;// 返回信息
	private String code;// 返回码

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

}
