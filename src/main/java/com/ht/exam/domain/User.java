/*
 * Holds a user's name and id as strings, each with a getter and setter and no checks; both stay
 * null until set.
 */
package com.ht.exam.domain;

/*
 * 登陆
 */
public class User {

	private String usernameString;
	private String useridString;
	public String getUsernameString() {
		return usernameString;
	}

	public void setUsernameString(String usernameString) {
		this.usernameString = usernameString;
	}

	public String getUseridString() {
		return useridString;
	}

	public void setUseridString(String useridString) {
		this.useridString = useridString;
	}

}
