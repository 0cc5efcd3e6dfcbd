/*
 * Stand-in for the old QQ open SDK's request callback, with the three methods the app overrides.
 */
package com.tencent.tauth.http;

public interface Callback {

	void onSuccess(Object obj);

	void onFail(int ret, String msg);

	void onCancel(int flag);
}
