/*
 * Stand-in for the Umeng social SDK's request type: the kind of share service the app asks for.
 */
package com.umeng.socialize.bean;

public enum RequestType {
	SOCIAL
}
