/*
 * Builds URLs for login, password reset, registration and verification-code requests, and wraps
 * each request in a Runnable that fetches the response, parses its JSON and posts the outcome to
 * the caller's Handler. A single shared instance comes from getInstance. The Runnables do nothing
 * until the caller runs them, and the caller chooses the thread. Each one sends a success code
 * with the parsed result as obj, or an empty HTTP_FAL message when the download fails. JSON errors
 * instead arrive as a null or fallback result under the success code.
 */
package com.ht.exam.model;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ht.exam.common.IConstants;
import com.ht.exam.common.IConstantsV3;
import com.ht.exam.util.HttpDownload;
import com.ht.exam.util.HttpDownloadException;
import com.ht.exam.util.TripleDES;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginHelper {

	/**
	 * Result codes carried in Message.what: HTTP_FAL is -1 for any download failure, and the
	 * success codes count up from 10, so reset is 11, register 12 and verification 13.
	 */
	public static final int HTTP_FAL = -1;
	public static final int HTTP_LOGIIN_SUCCESS = 10;
	public static final int HTTP_RESET_SUCCESS = HTTP_LOGIIN_SUCCESS + 1;
	public static final int HTTP_REGIST_SUCCESS = HTTP_RESET_SUCCESS + 1;
	public static final int HTTP_VERFIY_SUCCESS = HTTP_REGIST_SUCCESS + 1;
	/**
	 * Lazily created shared instance; because the constructor is private, getInstance is the only
	 * way to obtain one.
	 */
	private static LoginHelper mHelper;

	private LoginHelper() {

	}

	/**
	 * 获取单例
	 */
	public static LoginHelper getInstance() {
		// The outer null check skips locking once the instance exists, and the second check inside
		// the lock stops two threads that both saw null from each creating an instance.
		if (mHelper == null) {
			synchronized (LoginHelper.class) {
				if (mHelper == null) {
					mHelper = new LoginHelper();
				}
			}
		}
		return mHelper;
	}

	/**
	 * 获取登陆url
	 */
	private String loginUrl(String phoneNum, String pwd) {
		// The phone number and password are joined into a name=value pair string, passed through
		// TripleDES.keyEncrypt and appended directly to the endpoint string.
		String url = IConstantsV3.INTERFACE_LOGIN_REGISTER;
		StringBuffer sBuffer = new StringBuffer();
		sBuffer.append("phonenumber=").append(phoneNum).append("&")
				.append("password=").append(pwd);
		Log.e("登陆", url);
		return url+TripleDES.keyEncrypt(sBuffer.toString());
	}

	/**
	 * 获取重置密码url
	 */
	private String resetUrl(String phoneNum, String newPwd, String verifyCode) {
		// Same scheme as the login URL but with three pairs; for example, a new password abc and
		// code 1234 give "phonenumber=<phone>&newpassword=abc&verifycode=1234" before keyEncrypt.
		String url = IConstants.RESETPASS_INTERFACE;
		StringBuffer sBuffer = new StringBuffer();
		sBuffer.append("phonenumber=").append(phoneNum).append("&")
				.append("newpassword=").append(newPwd).append("&")
				.append("verifycode=").append(verifyCode);
		return url + TripleDES.keyEncrypt(sBuffer.toString());
	}

	/**
	 * 获取注册 url
	 */
	private String registerUrl(String phonenumber, String username,
			String verifycode, String password) {
		// The pair string holds the phone number, password and verification code, in that order.
		String url = IConstants.REGISTER_INTERFACE;
		StringBuffer sBuffer = new StringBuffer().append("phonenumber=")
				.append(phonenumber).append("&").append("password=")
				.append(password).append("&").append("verifycode=")
				.append(verifycode);
		return url + TripleDES.keyEncrypt(sBuffer.toString());
	}

	/**
	 * 获取验证码 Url
	 */
	private String getVerifyCodeUrl(String phoneNumber, String type) {
		// The key here is phonenum, not phonenumber as in the other URLs; type is passed through
		// exactly as given.
		String url = IConstants.VERIFYCODE_INTERFACE;
		StringBuffer sBuffer = new StringBuffer();
		sBuffer.append("phonenum=").append(phoneNumber).append("&")
				.append("type=").append(type);
		return url + TripleDES.keyEncrypt(sBuffer.toString());
	}

	/**
	 * 登陆
	 */
	public Runnable requestLogin(final Context context, final Handler mHandler,
			final String username, final String pwd) {
		Runnable runnable = new Runnable() {

			@Override
			public void run() {

				HttpDownload http;
				try {
					http = new HttpDownload(loginUrl(username, pwd));

					// The login response goes to parserJsonLogin as received, and only
					// URL-decoding is applied there; the other three responses pass through
					// keyDecrypt first.
					String response = http.getContent();
					Log.e("dwedwefew", URLDecoder.decode(response));
					parserJsonLogin(context, response);

					Message message = Message.obtain();
					message.what = HTTP_LOGIIN_SUCCESS;
					// obj is the map from parserJsonLogin, or null when the response was null or
					// not valid JSON, yet what is still HTTP_LOGIIN_SUCCESS, so the handler must
					// check obj before reading ret.
					message.obj = parserJsonLogin(context, response);
					Log.e("我的课程--登陆", "result:"+message.obj);
					mHandler.sendMessage(message);

				} catch (MalformedURLException e) {
					// MalformedURLException is a subclass of IOException, so its catch has to come
					// first or the code does not compile.
					mHandler.sendEmptyMessage(HTTP_FAL);

				} catch (IOException e) {
					mHandler.sendEmptyMessage(HTTP_FAL);
				} catch (HttpDownloadException e) {
					// Every failure path posts only HTTP_FAL with no obj, so the handler cannot
					// tell which kind of failure happened.
					e.printStackTrace();
					mHandler.sendEmptyMessage(HTTP_FAL);
				}
			}
		};
		return runnable;
	}

	/**
	 * 重置密码
	 */
	public Runnable requestreset(final Handler mHandler, final String phoneNum,
			final String pwd, final String verfiy) {
		Runnable runnable = new Runnable() {

			@Override
			public void run() {
				HttpDownload http;
				try {
					http = new HttpDownload(resetUrl(phoneNum, pwd, verfiy));
					String response = http.getContent();
					// The body is trimmed before keyDecrypt so that surrounding whitespace or a
					// trailing newline does not reach it.
					response = TripleDES.keyDecrypt(response.trim());

					Message message = Message.obtain();
					message.what = HTTP_RESET_SUCCESS;
					// obj is a map holding both ret and msg, or null if either key is missing or
					// the text is not JSON.
					message.obj = parserJsonReset(response);
					mHandler.sendMessage(message);
				} catch (MalformedURLException e) {
					mHandler.sendEmptyMessage(HTTP_FAL);
				} catch (IOException e) {
					mHandler.sendEmptyMessage(HTTP_FAL);
				} catch (HttpDownloadException e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(HTTP_FAL);
				}
			}
		};
		return runnable;
	}

	/**
	 * 注册
	 */
	public Runnable requestRegister(final Handler mHandler,
			final String username, final String phonenumber,
			final String verifycode, final String pwd) {
		Runnable runnable = new Runnable() {

			@Override
			public void run() {
				HttpDownload http;
				try {
					http = new HttpDownload(registerUrl(phonenumber, username,
							verifycode, pwd));
					String response = http.getContent();
					response = TripleDES.keyDecrypt(response.trim());
					// 解析
					parserJsonRegister(response);
					Message message = Message.obtain();
					message.what = HTTP_REGIST_SUCCESS;
					// obj always holds ret, holds msg only when ret is not "0", and is null on a
					// JSON error.
					message.obj = parserJsonRegister(response);
					Log.e("我的课程--注册", "result:"+message.obj);
					mHandler.sendMessage(message);
				} catch (MalformedURLException e) {
					mHandler.sendEmptyMessage(HTTP_FAL);
				} catch (IOException e) {
					mHandler.sendEmptyMessage(HTTP_FAL);
				} catch (HttpDownloadException e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(HTTP_FAL);
				}
			}
		};
		return runnable;
	}

	/**
	 * 获取验证码，验证码按字符串解析
	 */
	public Runnable requestVerfiy2(final Handler mHandler,
			final String phonenumber, final String type) {
		Runnable runnable = new Runnable() {

			@Override
			public void run() {
				HttpDownload http;
				try {
					http = new HttpDownload(
							getVerifyCodeUrl(phonenumber, type));
					String response = http.getContent();
					response = TripleDES.keyDecrypt(response.trim());
					// 解析
					String code = parserVerifyJosn2(response);

					Message message = Message.obtain();
					message.what = HTTP_VERFIY_SUCCESS;
					// The code stays the server's string, so leading zeros survive; requestVerfiy
					// below differs only in parsing with parserVerifyJosn.
					message.obj = code;
					Log.i("tag2222222", code);
					mHandler.sendMessage(message);
				} catch (MalformedURLException e) {
					mHandler.sendEmptyMessage(HTTP_FAL);
				} catch (IOException e) {
					mHandler.sendEmptyMessage(HTTP_FAL);
				} catch (HttpDownloadException e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(HTTP_FAL);
				}
			}
		};
		return runnable;
	}

	/**
	 * Returns data.code as a string. Any JSON problem, including a missing data, ret or code,
	 * yields the fixed fallback text, which the handler receives under HTTP_VERFIY_SUCCESS just
	 * like a real code.
	 */
	private String parserVerifyJosn2(String date) {

		try {
			// URL-decoding runs after keyDecrypt; the one-argument URLDecoder.decode turns '+'
			// into a space and uses the platform default charset.
			date = URLDecoder.decode(date);
			JSONObject jsonObject = new JSONObject(date);
			Log.i("tag", jsonObject + "");
			String code;
			if (!(jsonObject.getJSONObject("data").getString("ret")
					.equals("0"))) {
				code = jsonObject.getJSONObject("data").getString("code");
			} else {
				code = jsonObject.getJSONObject("data").getString("code");
			}
			Log.i("tag222222", code);
			return code;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "无法获取验证码";
	}
	/**
	 * 获取验证码，成功时验证码按整数解析
	 */
	public Runnable requestVerfiy(final Handler mHandler,
			final String phonenumber, final String type) {
		Runnable runnable = new Runnable() {

			@Override
			public void run() {
				HttpDownload http;
				try {
					http = new HttpDownload(
							getVerifyCodeUrl(phonenumber, type));
					String response = http.getContent();
					response = TripleDES.keyDecrypt(response.trim());
					// 解析
					String code = parserVerifyJosn(response);
					Message message = Message.obtain();
					message.what = HTTP_VERFIY_SUCCESS;
					message.obj = code;
					Log.i("tag", code);
					mHandler.sendMessage(message);
				} catch (MalformedURLException e) {
					mHandler.sendEmptyMessage(HTTP_FAL);
				} catch (IOException e) {
					mHandler.sendEmptyMessage(HTTP_FAL);
				} catch (HttpDownloadException e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(HTTP_FAL);
				}
			}
		};
		return runnable;
	}

	private String parserVerifyJosn(String date) {

		try {
			date = URLDecoder.decode(date);
			JSONObject jsonObject = new JSONObject(date);
			Log.i("tag", jsonObject + "");
			String code;
			// For a ret other than "0", code is returned as a string. When ret is "0", getInt
			// accepts a number or a numeric string and drops leading zeros, so "0123" becomes
			// "123", while a non-numeric code throws and the fallback text is returned.
			if (!(jsonObject.getJSONObject("data").getString("ret")
					.equals("0"))) {
				code = jsonObject.getJSONObject("data").getString("code");
			} else {
				code = jsonObject.getJSONObject("data").getInt("code") + "";
			}
			Log.i("tag", code);
			return code;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "无法获取验证码";
	}
	/**
	 * 解析注册json
	 */
	private Map<String, String> parserJsonRegister(String date) {
		Map<String, String> map = new HashMap<String, String>();
		date = URLDecoder.decode(date);
		try {
			JSONObject jsonObject = new JSONObject(date);
			Log.i("tag regist", jsonObject + "");

			String ret = jsonObject.getJSONObject("data").getString("ret");
			// msg is read only for a non-zero ret, so a success response does not need to carry
			// msg.
			if (!(ret.equals("0"))) {
				String msg = jsonObject.getJSONObject("data").getString("msg");
				map.put("msg", msg);
			}
			map.put("ret", ret);

		} catch (JSONException e) {
			e.printStackTrace();
			// Any JSON error replaces the map with null, so callers never see a partly filled map.
			map = null;
		}
		return map;
	}

	/**
	 * 解析修改密码json
	 */
	private Map<String, String> parserJsonReset(String date) {
		Map<String, String> map = new HashMap<String, String>();
		date = URLDecoder.decode(date);
		try {
			JSONObject jsonObject = new JSONObject(date);

			String ret = jsonObject.getJSONObject("data").getString("ret");
			// Unlike registration, msg is required here even on success; if it is missing,
			// getString throws and the method returns null.
			String msg = jsonObject.getJSONObject("data").getString("msg");

			map.put("ret", ret);
			map.put("msg", msg);
			Log.i("tag reset", jsonObject + "");
		} catch (JSONException e) {
			e.printStackTrace();
			map = null;
		}
		return map;
	}

	/**
	 * 解析登陆json
	 */
	private Map<String, String> parserJsonLogin(Context context, String date) {
		Map<String, String> map = new HashMap<String, String>();

		// A null response skips parsing entirely and falls through to return null.
		if (date != null) {
			date = URLDecoder.decode(date);
			try {
				JSONObject jsonObject = new JSONObject(date);
				Log.i("tag regist", jsonObject + "");
				JSONObjectResult jor = new JSONObjectResult();
				jor.setCode(jsonObject.optString("code"));
				jor.setMsg(jsonObject.optString("msg"));

				// The server's top-level code maps inversely to ret: code 1 gives ret "0" and any
				// other number gives ret "1". A missing code gives "" from optString, and parseInt
				// then throws NumberFormatException, which this catch does not handle.
				if (Integer.parseInt(jor.getCode().toString()) == 1) {
					jor.setData(jsonObject.optString("data"));
					// data holds a JSON string. Its loginKey is stored in the map unchanged, and
					// is also passed through keyDecrypt and parsed again to read userid and
					// username.
					JSONObject jsonObject1 = new JSONObject(jor.getData());
					map.put("loginKey", jsonObject1.getString("loginKey"));

					JSONObject jsonObject2 = new JSONObject(
							TripleDES.keyDecrypt(jsonObject1
									.getString("loginKey")));
					Log.e("", jsonObject2.toString());

					// optString returns "" for a missing field, so on success userid and userName
					// may be empty but are always present.
					map.put("userid", jsonObject2.optString("userid")
							.toString());
					map.put("userName",
							jsonObject2.optString("username").toString());

					map.put("ret", "0");
				} else {
					map.put("ret", "1");
				}

				// msg is added in both branches, so a failed login still carries the server's
				// message.
				map.put("msg", jor.getMsg());
				return map;

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
}
