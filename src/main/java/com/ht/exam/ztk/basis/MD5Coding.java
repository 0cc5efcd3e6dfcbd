/*
 * Hashes bytes to a 32-character lowercase hex MD5 string, or returns null if MD5 is unavailable.
 */
package com.ht.exam.ztk.basis;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要，输出小写十六进制串（用作缓存文件名）
 */
public class MD5Coding {

	public static String md5(byte[] data) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(data);
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Adding 0x100 and then dropping the first digit keeps leading zeros: 0x0A becomes
				// '10a', then '0a'.
				sb.append(Integer.toHexString((b & 0xFF) | 0x100).substring(1));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return null;
		}
	}
}
