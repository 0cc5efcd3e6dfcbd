/*
 * Stand-in for the old QQ open SDK (QQ sign-in). The QQ servers can't be had here, so it authorises
 * nothing: asking for the openid of a token always fails, reported through the main looper.
 */
package com.tencent.tauth;

import android.os.Handler;
import android.os.Looper;

import com.tencent.tauth.http.Callback;

public class TencentOpenAPI {

	/** 取openid失败时的错误码 */
	private static final int RET_FAIL = -1;

	public static void openid(String accessToken, final Callback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onFail(RET_FAIL, "无法连接QQ服务器");
			}
		});
	}
}
