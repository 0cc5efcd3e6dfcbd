/*
 * Encrypts and decrypts strings with one fixed Triple DES key and carries the ciphertext as
 * hexadecimal text. keyEncrypt runs the UTF-8 bytes through the cipher and then byte2hex.
 * keyDecrypt reverses this with hex2byte, and both methods turn any exception into null.
 */
package com.ht.exam.util;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * 请求参数和接口回复共用的 3DES 加解密（DESede/ECB/PKCS5Padding，UTF-8），密文为大写十六进制串，
 * 可以直接拼进 URL 或当作文件名。客户端和服务端用同一个密钥。
 */
public class TripleDES {

	private static final String ALGORITHM = "DESede";
	private static final String TRANSFORMATION = "DESede/ECB/PKCS5Padding";
	/** 24 字节密钥 */
	private static final byte[] KEY = { 'k', 'S', '3', 'r', 'T', '9', 'v', 'Q', '2', 'm', 'W', '7',
			'x', 'B', '4', 'n', 'P', '8', 'y', 'L', '1', 'c', 'Z', '6' };

	/**
	 * 加密，返回大写十六进制密文；失败返回 null
	 */
	public static String keyEncrypt(String src) {
		try {
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, getKey());
			// PKCS5 padding fills up to whole 8-byte blocks, so a 5-byte input gives 8 cipher
			// bytes and 16 hex characters.
			return byte2hex(cipher.doFinal(src.getBytes("UTF-8")));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 解密十六进制密文；"" 解出 ""，不是合法密文时返回 null
	 */
	public static String keyDecrypt(String src) {
		try {
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.DECRYPT_MODE, getKey());
			return new String(cipher.doFinal(hex2byte(src)), "UTF-8");
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 十六进制串转字节数组，"" 得到空数组
	 */
	public static byte[] hex2byte(String hex) {
		// Takes two hex digits per byte, so "0AFF" gives {10, -1}; an odd trailing digit is
		// dropped by the integer division.
		byte[] b = new byte[hex.length() / 2];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return b;
	}

	private static String byte2hex(byte[] b) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < b.length; i++) {
			// Masking with 0xFF avoids sign extension, and single digits get a leading zero, so
			// byte -1 becomes "ff" and 10 becomes "0a" before the result is upper-cased.
			String h = Integer.toHexString(b[i] & 0xFF);
			if (h.length() == 1) {
				sb.append('0');
			}
			sb.append(h);
		}
		return sb.toString().toUpperCase();
	}

	private static SecretKey getKey() {
		return new SecretKeySpec(KEY, ALGORITHM);
	}
}
