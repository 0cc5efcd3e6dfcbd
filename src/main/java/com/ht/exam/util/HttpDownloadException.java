/*
 * Checked exception that only carries a message for a server reply whose status is not 200.
 */
package com.ht.exam.util;

/**
 * 服务器返回了非 200 的响应（连接本身的错误仍是 IOException）
 */
public class HttpDownloadException extends Exception {

	private static final long serialVersionUID = 1L;

	public HttpDownloadException(String message) {
		super(message);
	}
}
