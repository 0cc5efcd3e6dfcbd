/*
 * Hashes the string's bytes, taken in the platform default charset, through MD5Coding.
 */
package com.ht.exam.util;

import com.ht.exam.ztk.basis.MD5Coding;

/**
 * 字符串的 MD5（小写十六进制），即 MD5Coding.md5 的字符串版
 */
public class MD5Kit {

	public static String getMD5(String str) {
		return MD5Coding.md5(str.getBytes());
	}
}
