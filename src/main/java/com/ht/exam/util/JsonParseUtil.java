/*
 * Holds the null-or-blank string test that StringUtil also delegates to.
 */
package com.ht.exam.util;

/**
 * 解析接口数据时用的判断
 */
public class JsonParseUtil {

	/**
	 * null 或去掉空白后为空串
	 */
	public static boolean isEmptyOrNull(String str) {
		return str == null || str.trim().length() == 0;
	}
}
