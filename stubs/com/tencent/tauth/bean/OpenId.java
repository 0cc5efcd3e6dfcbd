/*
 * Stand-in for the old QQ open SDK's OpenId result: the QQ user id that belongs to an access token.
 */
package com.tencent.tauth.bean;

public class OpenId {

	private final String openId;

	public OpenId(String openId) {
		this.openId = openId;
	}

	public String getOpenId() {
		return openId;
	}
}
