/*
 * Callback that sets request headers on a given HttpURLConnection.
 */
package com.ht.exam.ztk.basis;

import java.net.HttpURLConnection;

/**
 * WebPagerDownloader 取网页时给连接加请求头的配置
 */
public interface NetConfiguration {

	void setHeaderProperty(HttpURLConnection conn);
}
