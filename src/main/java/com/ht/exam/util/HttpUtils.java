/*
 * Builds GET request URLs from parameter maps and fetches them through HttpDownload, turning every
 * failure into a null result. doGet picks the encrypted or the plain path by whether the URL ends
 * in '='; doGet2 only delegates to doGet, and doGet3 always takes the plain path. Both paths build
 * the k=v&k2=v2 string with joinParams, encoded in the plain path and left raw in the encrypted
 * one.
 */
package com.ht.exam.util;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 接口请求（在后台线程调用），失败时返回 null。
 * doGet/doGet2：地址以 "=" 结尾（"?p="、"?do="）时，参数串 "k=v&k2=v2" 先 URL 编码再 TripleDES 加密，
 * 接在地址后面，回复是同样加密的文本，解密后返回；其他地址按 formatUrl 接明文参数，回复原样返回。
 * doGet3：按 formatUrl 接明文参数，回复原样返回。
 */
public class HttpUtils {

	private static final String TAG = "HttpUtils";

	public static String doGet(String url, Map<String, String> params) {
		if (!url.endsWith("=")) {
			return get(formatUrl(url, params));
		}
		String content;
		try {
			// joinParams leaves the joined string raw, and it is URL-encoded once here before
			// encryption; the hex ciphertext can sit in the URL as it is.
			content = get(url + TripleDES.keyEncrypt(URLEncoder.encode(joinParams(params, false), "UTF-8")));
		} catch (UnsupportedEncodingException e) {
			return null;
		}
		// Surrounding whitespace in the reply is trimmed before it is read as hex.
		return content == null ? null : TripleDES.keyDecrypt(content.trim());
	}

	public static String doGet2(String url, Map<String, String> params) {
		return doGet(url, params);
	}

	public static String doGet3(String url, Map<String, String> params) {
		return get(formatUrl(url, params));
	}

	/**
	 * 把参数以 URL 编码的 k=v 接到地址后：地址没有 '?' 时加 '?'，以 '?' 或 '&' 结尾时直接接，否则加 '&'。
	 * 键为空的项（{"":""}）跳过。
	 */
	public static String formatUrl(String url, Map<String, String> params) {
		// Example: {"a":"1 2"} gives query a=1+2, so "x?id=3" becomes "x?id=3&a=1+2", "x?" becomes
		// "x?a=1+2" and "x" becomes "x?a=1+2"; an empty map returns the URL unchanged.
		String query = joinParams(params, true);
		if (query.length() == 0) {
			return url;
		}
		if (url.indexOf('?') < 0) {
			return url + "?" + query;
		}
		if (url.endsWith("?") || url.endsWith("&")) {
			return url + query;
		}
		return url + "&" + query;
	}

	private static String joinParams(Map<String, String> params, boolean encode) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			String key = entry.getKey();
			// Entries with an empty key are skipped, and a null value is sent as "key=" with
			// nothing after it.
			if (key.length() == 0) {
				continue;
			}
			String value = entry.getValue() == null ? "" : entry.getValue();
			if (sb.length() > 0) {
				sb.append('&');
			}
			if (encode) {
				try {
					key = URLEncoder.encode(key, "UTF-8");
					value = URLEncoder.encode(value, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			sb.append(key).append('=').append(value);
		}
		return sb.toString();
	}

	private static String get(String url) {
		try {
			return new HttpDownload(url).getContent();
		} catch (Exception e) {
			Log.e(TAG, url + " : " + e);
			return null;
		}
	}
}
