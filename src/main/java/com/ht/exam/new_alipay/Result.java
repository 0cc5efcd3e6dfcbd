/*
 * Parses a payment result string of key={value} pairs and checks the RSA signature carried inside
 * its result part. The constructor extracts the status and result once; parseResult then splits
 * the result into the signed content and the signature and verifies them with SHA1withRSA.
 */
package com.ht.exam.new_alipay;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * 支付宝支付结果，格式 resultStatus={9000};memo={...};result={...}。
 * result 里的订单信息带 sign_type="RSA"&sign="..."，parseResult 用支付宝公钥验签。
 */
public class Result {
	/** 支付宝公钥：代码里没有，没有它任何结果都验签失败 */
	private static final String ALIPAY_PUBLIC_KEY = "";

	private String resultStatus;
	private String result;

	public Result(String strResult) {
		resultStatus = getValue(strResult, "resultStatus=");
		result = getValue(strResult, "result=");
	}

	public String getResultStatus() {
		return resultStatus;
	}

	/**
	 * 验签，签名正确返回 true
	 */
	public boolean parseResult() {
		if (result == null) {
			return false;
		}
		// Both markers must be present; if either is missing there is nothing to verify and the
		// check fails.
		int signTypeIndex = result.indexOf("&sign_type=");
		int signIndex = result.indexOf("&sign=");
		if (signTypeIndex < 0 || signIndex < 0) {
			return false;
		}
		// 被签名的内容在 &sign_type 之前
		String content = result.substring(0, signTypeIndex);
		// The signature runs to the end of the result; quotes around it are removed before Base64
		// decoding.
		String sign = result.substring(signIndex + "&sign=".length())
				.replace("\"", "");
		try {
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			PublicKey pubKey = keyFactory.generatePublic(new X509EncodedKeySpec(
					Base64.decode(ALIPAY_PUBLIC_KEY, Base64.DEFAULT)));
			Signature signature = Signature.getInstance("SHA1WithRSA");
			signature.initVerify(pubKey);
			signature.update(content.getBytes("utf-8"));
			return signature.verify(Base64.decode(sign, Base64.DEFAULT));
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 取 key={value} 中的 value，没有时为 null
	 */
	private String getValue(String src, String key) {
		if (src == null) {
			return null;
		}
		int start = src.indexOf(key + "{");
		if (start < 0) {
			return null;
		}
		// Skip the key and its opening brace, e.g. key "resultStatus=" (13 characters) found at 0
		// gives start 14.
		start += key.length() + 1;
		int end = src.indexOf("}", start);
		if (key.equals("result=")) {
			// The result value can itself contain braces, so it runs to the last closing brace
			// rather than the first.
			end = src.lastIndexOf("}");
		}
		// No closing brace after the value means no value.
		if (end < start) {
			return null;
		}
		return src.substring(start, end);
	}
}
