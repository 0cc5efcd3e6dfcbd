/*
 * Stand-in for the Umeng social share service: shows no share panel and sends nothing;
 * openShare only records that the app asked to share, so a test can read it from {@link #last}.
 */
package com.umeng.socialize.controller;

import android.app.Activity;

import com.umeng.socialize.bean.RequestType;

public class UMSocialService {

	/** 最后一次被要求分享的服务 */
	public static UMSocialService last;

	private final String descriptor;
	private final RequestType requestType;
	private Activity shareActivity;

	UMSocialService(String descriptor, RequestType requestType) {
		this.descriptor = descriptor;
		this.requestType = requestType;
	}

	public void openShare(Activity activity, boolean forceLogin) {
		shareActivity = activity;
		last = this;
	}

	public String getDescriptor() {
		return descriptor;
	}

	public RequestType getRequestType() {
		return requestType;
	}

	/** 要求分享的界面, 未要求时为 null */
	public Activity getShareActivity() {
		return shareActivity;
	}
}
