package com.ht.exam.util;

import android.util.Base64;

import com.ht.exam.common.Constant;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 题库接口（question/content、question/analyze）回复里 data 字段的 AES 加解密：
 * Constant.AES_ALGORITHM，UTF-8 文本，密文为 Base64。服务端用 enc 加密，客户端用 dec 解密。
 */
public class AES {

	/** 16 字节密钥 */
	private static final byte[] KEY = { 'Q', '7', 'f', 'K', '2', 'x', 'L', '9', 'm', 'P', '4', 'v',
			'R', '8', 'z', 'T' };

	/**
	 * 解密 Base64 密文，失败返回 null
	 */
	public static String dec(String data) {
		try {
			Cipher cipher = Cipher.getInstance(Constant.AES_ALGORITHM);
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"));
			return new String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)),
					Constant.CHAR_ENCODING);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 加密为 Base64 密文（不换行），失败返回 null
	 */
	public static String enc(String data) {
		try {
			Cipher cipher = Cipher.getInstance(Constant.AES_ALGORITHM);
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"));
			return Base64.encodeToString(cipher.doFinal(data.getBytes(Constant.CHAR_ENCODING)),
					Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
