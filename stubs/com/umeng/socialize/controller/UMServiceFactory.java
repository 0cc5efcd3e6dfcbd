/*
 * Stand-in for the Umeng social SDK's factory: hands out a share service that only records its use.
 */
package com.umeng.socialize.controller;

import com.umeng.socialize.bean.RequestType;

public class UMServiceFactory {

	public static UMSocialService getUMSocialService(String descriptor, RequestType type) {
		return new UMSocialService(descriptor, type);
	}
}
