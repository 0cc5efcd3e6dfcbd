/*
 * Static helpers that mostly delegate: the network check goes to Utils and the blank test to
 * JsonParseUtil. isNotNull is the negation of that test, and appendString wraps a string in a new
 * StringBuffer.
 */
package com.ht.exam.util;

import android.content.Context;
import android.widget.EditText;

/**
 * 字符串和输入框的小工具
 */
public class StringUtil {

	public static boolean isNetConnected(Context context) {
		return Utils.isNetConnected(context);
	}

	public static boolean isEmptyOrNull(String str) {
		return JsonParseUtil.isEmptyOrNull(str);
	}

	public static boolean isNotNull(String str) {
		return !isEmptyOrNull(str);
	}

	public static StringBuffer appendString(String str) {
		return new StringBuffer(str);
	}

	/**
	 * 把光标放到文字最后
	 */
	public static void showTvSelection(EditText editText) {
		editText.setSelection(editText.getText().length());
	}
}
