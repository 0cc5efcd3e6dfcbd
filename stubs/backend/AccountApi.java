/*
 * Stand-in for the app's backend, part of BackendServer: the endpoints of accounts, profile, settings, feedback, contact details and vouchers (issues 4 and 5).
 */
package backend;

import static backend.BackendServer.data;
import static backend.BackendServer.find;
import static backend.BackendServer.list;
import static backend.BackendServer.obj;
import static backend.BackendServer.rows;
import static backend.BackendServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ht.exam.util.TripleDES;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class AccountApi {

	private static final Random RANDOM = new Random();

	/** key: the request path in lower case; null when the path is not one of these endpoints */
	static BackendServer.Reply route(String key, Map<String, String> p) {
		switch (key) {
		/* ---------------- 账号、资料、我的 ---------------- */
		case "/app_wx/v3/public/loginregister/phonenumber_login.php":
			return login(p);
		case "/app_wx/v3/public/loginregister/onekey_register.php":
			return oneKeyRegister(p);
		case "/api/ccmobilev2/public/loginregister/get_verifycode.php":
			return verifyCode(p);
		case "/api/ccmobilev2/public/loginregister/phonenumber_register.php":
			return register(p);
		case "/api/ccmobilev2/public/loginregister/reset_password.php":
			return resetPassword(p);
		case "/api/ccmobilev2/public/account.php":
			return account(p);
		case "/api/ccmobilev2/public/mycourses/myprofile.php":
			return myProfile(p);
		case "/api/ccmobile/update_nickname.php":
			return updateNickname(p);
		case "/api/ccmobilev2/public/mycourses/update_information.php":
			return updateInformation(p);
		case "/api/ccmobilev2/public/upload_photo.php":
			return uploadPhoto(p);
		case "/api/ccmobilev2/public/monthclass/monthcardinfo.php":
			return monthCardInfo(p);
		case "/api/ccmobilev2/public/mycourses/mycoursecount.php":
			return myCourseCount(p);
		}
		switch (key) {
		/* ---------------- 联系方式、代金券、课程卡 ---------------- */
		case "/api/ccmobilev2/public/videostore/order_buy_update.php":
			return orderBuyUpdate(p);
		case "/api/ccmobilev2/public/integral/getuservoucher.php":
			return userVouchers(p);
		case "/api/ccmobilev2/public/integral/getvoucher.php":
			return voucherOffers();
		case "/api/ccmobilev2/public/integral/vocherbyintegrate.php":
			return voucherByPoints(p);
		case "/api/ccmobilev2/public/integral/vocherbynumber.php":
			return voucherByCard(p);
		case "/api/ccmobilev2/public/activatecard.php":
			return activateCard(p);
		}
		return null;
	}

	/* ---------------- 测试用 ---------------- */

	/** 短信网关拿不到：get_verifycode.php 给这个手机号发的验证码（没发过为 null） */
	public static String smsCode(String phone) {
		JsonElement code = codes().get(phone);
		return code == null ? null : code.getAsString();
	}

	/** 用户名或手机号 name 的用户现在的一项数据（password、face、realName …），没有该用户为 null */
	public static String user(String name, String key) {
		JsonObject u = user(name);
		return u == null ? null : str(u, key);
	}

	/* ---------------- 账号 ---------------- */

	/** 用户名或手机号 */
	static JsonObject user(String name) {
		if (name == null || name.length() == 0) {
			return null;
		}
		JsonObject u = find(list("users"), "userName", name);
		return u != null ? u : find(list("users"), "mobile", name);
	}

	static JsonObject codes() {
		if (!data.has("smsCodes")) {
			data.add("smsCodes", new JsonObject());
		}
		return data.getAsJsonObject("smsCodes");
	}

	/**
	 * 登录后发的 key：keyEncrypt({"userid","username"})（LoginHelper 解出这两项），记为该用户的 loginKey，
	 * 之后 userinfo.php 等按它认人
	 */
	static String issueKey(JsonObject u) {
		String key = TripleDES.keyEncrypt(BackendServer.toJson(obj("userid", u.get("userId"), "username", u.get("userName"))));
		u.addProperty("loginKey", key);
		return key;
	}

	/** 新账号：资料取默认值 */
	static JsonObject addUser(String userName, String password, String mobile, String deviceId) {
		int id = 0;
		for (JsonObject u : rows("users")) {
			id = Math.max(id, Integer.parseInt(str(u, "userId")));
		}
		String userId = String.valueOf(id + 1);
		JsonObject u = obj("userId", userId, "userName", userName == null ? "游客" + userId : userName, "password", password,
				"loginKey", "", "guest", deviceId != null, "monthCardExpiry", "", "coins", "0", "points", "0",
				"moneyCard", "0.00", "email", "", "address", "", "realName", "", "mobile", mobile, "telephone", "",
				"face", "", "levelName", deviceId != null ? "游客" : "普通会员", "levelDiscount", "1.0", "sex", "未知",
				"birthday", "0000-00-00", "discount", "0|0", "province", "北京", "category", "公务员", "zipCode", "");
		if (deviceId != null) {
			u.addProperty("deviceId", deviceId);
		}
		list("users").add(u);
		return u;
	}

	/** phonenumber_login.php：param 解出 phonenumber、password；code 1 成功，data.loginKey。明文 JSON（客户端只做 URL 解码） */
	static BackendServer.Reply login(Map<String, String> p) {
		JsonObject u = user(p.get("phonenumber"));
		if (u == null || u.get("guest").getAsBoolean()) {
			return BackendServer.Reply.json(obj("code", "0", "msg", "用户不存在"));
		}
		if (!str(u, "password").equals(p.get("password"))) {
			return BackendServer.Reply.json(obj("code", "0", "msg", "密码错误"));
		}
		return BackendServer.Reply.json(obj("code", "1", "msg", "登录成功", "data", obj("loginKey", issueKey(u))));
	}

	/**
	 * oneKey_register.php?deviceid=：设备已有账号就登这个账号，否则把设备注册成游客。
	 * data.userInfo 为 keyEncrypt({deviceid,UserID,UserName,bind_phone})，data.loginKey 原样给出。明文 JSON
	 */
	static BackendServer.Reply oneKeyRegister(Map<String, String> p) {
		String deviceId = p.get("deviceid");
		if (deviceId == null || deviceId.length() == 0) {
			return BackendServer.Reply.json(obj("code", "0", "msg", "设备号为空"));
		}
		JsonObject u = find(list("users"), "deviceId", deviceId);
		if (u == null) {
			u = addUser(null, "", "", deviceId);
		}
		String key = str(u, "loginKey").length() > 0 ? str(u, "loginKey") : issueKey(u);
		String userInfo = TripleDES.keyEncrypt(BackendServer.toJson(obj("deviceid", deviceId, "UserID", u.get("userId"),
				"UserName", u.get("userName"), "bind_phone", u.get("mobile"))));
		return BackendServer.Reply.json(obj("code", "1", "msg", "登录成功", "data", obj("userInfo", userInfo, "loginKey", key)));
	}

	/**
	 * get_verifycode.php：param 解出 phonenum、type（reg 注册，forget 找回密码）。可发时记下 6 位验证码，
	 * 答 ret 0、code 1；注册时号码已注册、找回时号码未注册答 ret 1、code -1。加密回复
	 */
	static BackendServer.Reply verifyCode(Map<String, String> p) {
		String phone = p.get("phonenum");
		boolean registered = phone != null && find(list("users"), "mobile", phone) != null;
		if (phone == null || phone.length() != 11 || registered == "reg".equals(p.get("type"))) {
			return BackendServer.Reply.encoded(obj("data", obj("ret", "1", "code", "-1")));
		}
		codes().addProperty(phone, String.format("%06d", RANDOM.nextInt(1000000)));
		return BackendServer.Reply.encoded(obj("data", obj("ret", "0", "code", 1)));
	}

	/** 验证码对得上就用掉它 */
	static boolean useCode(String phone, String code) {
		if (phone == null || code == null || !code.equals(smsCode(phone))) {
			return false;
		}
		codes().remove(phone);
		return true;
	}

	/** phonenumber_register.php：param 解出 phonenumber、password、verifycode；ret 0 时以手机号为用户名建账号。加密回复 */
	static BackendServer.Reply register(Map<String, String> p) {
		String phone = p.get("phonenumber");
		if (find(list("users"), "mobile", phone) != null || user(phone) != null) {
			return BackendServer.Reply.encoded(obj("data", obj("ret", "1", "msg", "该手机号已注册")));
		}
		if (!useCode(phone, p.get("verifycode"))) {
			return BackendServer.Reply.encoded(obj("data", obj("ret", "1", "msg", "验证码错误")));
		}
		addUser(phone, p.get("password"), phone, null);
		return BackendServer.Reply.encoded(obj("data", obj("ret", "0", "msg", "注册成功")));
	}

	/** reset_password.php：param 解出 phonenumber、newpassword、verifycode。加密回复 */
	static BackendServer.Reply resetPassword(Map<String, String> p) {
		JsonObject u = find(list("users"), "mobile", p.get("phonenumber"));
		if (u == null || !useCode(p.get("phonenumber"), p.get("verifycode"))) {
			return BackendServer.Reply.encoded(obj("data", obj("ret", "1", "msg", u == null ? "该手机号未被注册" : "验证码错误")));
		}
		u.addProperty("password", p.get("newpassword"));
		return BackendServer.Reply.encoded(obj("data", obj("ret", "0", "msg", "密码修改成功")));
	}

	/** account.php：p 解出 cl_userName（用户名或手机号），答 account_list。加密回复 */
	static BackendServer.Reply account(Map<String, String> p) {
		JsonObject u = user(p.get("cl_userName"));
		JsonArray accounts = new JsonArray();
		if (u != null) {
			accounts.add(obj("UserAddRess", u.get("address"), "UserEmail", u.get("email"), "UserFace", u.get("face"),
					"Userid", u.get("userId"), "UserMobile", u.get("mobile"), "UserName", u.get("userName"),
					"Userpoint", u.get("points"), "UserTelePhone", u.get("telephone"), "LevelDiscount", u.get("levelDiscount"),
					"LevelName", u.get("levelName"), "ZipCode", u.get("zipCode"), "UserReName", u.get("realName")));
		}
		return BackendServer.Reply.encoded(obj("account_list", accounts));
	}

	/* ---------------- 个人资料 ---------------- */

	/** myProfile.php：p 解出 userid。加密回复，没有该用户时为空 */
	static BackendServer.Reply myProfile(Map<String, String> p) {
		JsonObject u = find(list("users"), "userId", p.get("userid"));
		if (u == null) {
			return BackendServer.Reply.text("");
		}
		JsonArray profile = new JsonArray();
		profile.add(obj("UserBirthday", u.get("birthday"), "UserMobile", u.get("mobile"), "UserReName", u.get("realName"),
				"Province", u.get("province"), "category", u.get("category"), "UserSex", u.get("sex")));
		return BackendServer.Reply.encoded(obj("result", obj("myProfile", profile)));
	}

	/** update_nickname.php：p 解出 userid、nickname（资料页的昵称就是 UserReName）。加密回复 {ret} */
	static BackendServer.Reply updateNickname(Map<String, String> p) {
		JsonObject u = find(list("users"), "userId", p.get("userid"));
		if (u == null) {
			return BackendServer.Reply.encoded(obj("ret", 1));
		}
		u.addProperty("realName", p.get("nickname"));
		return BackendServer.Reply.encoded(obj("ret", 0));
	}

	/**
	 * update_Information.php：p 解出 userid、type、info。type 1 性别、2 所在地、4 目标考试（编号按 data.profileCodes
	 * 换成名称），3 生日、5 手机号（原样）。加密回复 {ret}，编号不认识时 ret 1
	 */
	static BackendServer.Reply updateInformation(Map<String, String> p) {
		JsonObject u = find(list("users"), "userId", p.get("userid"));
		String[] fields = { null, "sex", "province", "birthday", "category", "mobile" };
		int type = BackendServer.intParam(p, "type", 0);
		String info = p.get("info");
		if (u == null || type < 1 || type > 5 || info == null || info.length() == 0) {
			return BackendServer.Reply.encoded(obj("ret", 1));
		}
		if (type != 3 && type != 5) {
			JsonElement name = data.getAsJsonObject("profileCodes").getAsJsonObject(fields[type]).get(info);
			if (name == null) {
				return BackendServer.Reply.encoded(obj("ret", 1));
			}
			info = name.getAsString();
		}
		u.addProperty(fields[type], info);
		return BackendServer.Reply.encoded(obj("ret", 0));
	}

	/**
	 * Upload_photo.php：multipart 的 userid 和 file（BackendServer 把整个请求体放在 "multipart" 里）。
	 * 存下图片大小，头像换成新地址；回复 200
	 */
	static BackendServer.Reply uploadPhoto(Map<String, String> p) {
		String body = p.get("multipart");
		if (body == null) {
			return null;
		}
		String boundary = body.substring(0, body.indexOf("\r\n"));
		String userid = null;
		int size = -1;
		for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
			int head = part.indexOf("\r\n\r\n");
			if (head < 0) {
				continue;
			}
			String value = part.substring(head + 4, part.length() - 2);
			if (part.substring(0, head).contains("name=\"userid\"")) {
				userid = value;
			} else if (part.substring(0, head).contains("name=\"file\"")) {
				size = value.length();
			}
		}
		JsonObject u = find(list("users"), "userId", userid);
		if (u == null || size <= 0) {
			return BackendServer.Reply.json(obj("ret", 1));
		}
		u.addProperty("faceSize", size);
		u.addProperty("face", "http://img.exam-app.example/upload/face_" + userid + "_" + Integer.toHexString(body.hashCode()) + ".jpg");
		return BackendServer.Reply.json(obj("ret", 0));
	}

	/* ---------------- 我的 ---------------- */

	/** 包月卡剩余天数（没有或已过期为 0） */
	static long remainDays(JsonObject u) {
		String expiry = str(u, "monthCardExpiry");
		return expiry.length() == 0 ? 0 : Math.max(ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(expiry)), 0);
	}

	/** monthCardinfo.php?UserID=：该用户的包月卡。加密回复 */
	static BackendServer.Reply monthCardInfo(Map<String, String> p) {
		JsonObject u = find(list("users"), "userId", p.get("UserID"));
		long days = u == null ? 0 : remainDays(u);
		boolean stale = u != null && str(u, "monthCardExpiry").length() > 0 && days == 0;
		return BackendServer.Reply.encoded(obj("monthCardinfo", obj("remainDays", String.valueOf(days), "staledated", stale ? "1" : "0")));
	}

	/**
	 * myCourseCount.php：p 解出 userid。ptnum、pznum 为该用户买过的普通课、十元铺子课（purchases），
	 * monthnum 为加进包月卡的课（purchases 里 monthCard 为 1）。加密回复
	 */
	static BackendServer.Reply myCourseCount(Map<String, String> p) {
		String userId = p.get("userid");
		int pt = 0;
		int pz = 0;
		int month = 0;
		for (JsonObject buy : rows("purchases")) {
			JsonObject c = find(list("courses"), "rid", str(buy, "rid"));
			if (c != null && str(buy, "userId").equals(userId)) {
				if ("1".equals(str(buy, "monthCard"))) {
					month++;
				} else if ("1".equals(str(c, "puziCourse"))) {
					pz++;
				} else {
					pt++;
				}
			}
		}
		return BackendServer.Reply.encoded(obj("ptnum", String.valueOf(pt), "pznum", String.valueOf(pz), "monthnum", String.valueOf(month)));
	}

	/* ---------------- 测试用 ---------------- */

	/** 用户名为 userName 的用户的代金券面值（不论可用、已用、过期），按存入的先后 */
	public static List<Integer> voucherPars(String userName) {
		List<Integer> pars = new ArrayList<Integer>();
		JsonObject u = user(userName);
		for (JsonObject v : rows("vouchers")) {
			if (u != null && str(v, "userId").equals(str(u, "userId"))) {
				pars.add(v.get("par").getAsInt());
			}
		}
		return pars;
	}

	/** 用户名为 userName 的用户有没有课程 rid（purchases） */
	public static boolean hasCourse(String userName, int rid) {
		for (JsonObject buy : rows("purchases")) {
			if (str(buy, "userName").equals(userName) && str(buy, "rid").equals(String.valueOf(rid))) {
				return true;
			}
		}
		return false;
	}

	/* ---------------- 联系方式、代金券、课程卡 ---------------- */

	/**
	 * order_buy_update.php：p 解出 do=update、userid 和 UserReName、usermobile、useraddress、ZipCode，存为该用户的
	 * 联系方式。加密回复 {result}：1 为改了，没有该用户时为 "null"
	 */
	static BackendServer.Reply orderBuyUpdate(Map<String, String> p) {
		JsonObject u = find(list("users"), "userId", p.get("userid"));
		if (u == null || !"update".equals(p.get("do"))) {
			return BackendServer.Reply.encoded(obj("result", "null"));
		}
		u.addProperty("realName", p.get("UserReName"));
		u.addProperty("mobile", p.get("usermobile"));
		u.addProperty("address", p.get("useraddress"));
		u.addProperty("zipCode", p.get("ZipCode"));
		return BackendServer.Reply.encoded(obj("result", 1));
	}

	/**
	 * GetUserVoucher.php：p 解出 userid，答该用户的代金券 {id, islimit, par, price（满多少可用）, time}。
	 * islimit 3 已使用、4 已过期、2 永久有效、1 在有效期内，time 为对应的文字。没有代金券时 voucher 为 "null"。加密回复
	 */
	static BackendServer.Reply userVouchers(Map<String, String> p) {
		JsonArray vouchers = new JsonArray();
		for (JsonObject v : rows("vouchers")) {
			if (!str(v, "userId").equals(p.get("userid"))) {
				continue;
			}
			String expiry = str(v, "expiry");
			String limit;
			String time;
			if (v.get("used").getAsBoolean()) {
				limit = "3";
				time = "已经使用";
			} else if (expiry.length() == 0) {
				limit = "2";
				time = "永久有效";
			} else if (LocalDate.parse(expiry).isBefore(LocalDate.now())) {
				limit = "4";
				time = "已经过期";
			} else {
				limit = "1";
				time = "有效期至" + expiry;
			}
			vouchers.add(obj("id", v.get("id"), "islimit", limit, "par", v.get("par"), "price", v.get("price"), "time", time));
		}
		return BackendServer.Reply.encoded(obj("voucher", vouchers.size() == 0 ? "null" : vouchers));
	}

	/**
	 * GetVoucher.php：可用积分兑换的代金券 {voucherid, par, price（所需积分）, endtime（兑换后的有效天数）}，没有时为 "null"。
	 * 客户端只发 div=0（全部）。加密回复
	 */
	static BackendServer.Reply voucherOffers() {
		JsonArray offers = new JsonArray();
		for (JsonObject o : rows("voucherOffers")) {
			offers.add(BackendServer.pick(o, "voucherid", "par", "price", "endtime"));
		}
		return BackendServer.Reply.encoded(obj("voucher", offers.size() == 0 ? "null" : offers));
	}

	/**
	 * VocherByIntegrate.php：p 解出 userid、voucherid（integrat 为客户端算的积分，不作数）。扣掉该券所需的积分、
	 * 给用户一张该券；积分不够或没有该用户、该券时失败。回复加密的 "1"（成功）或 "0"
	 */
	static BackendServer.Reply voucherByPoints(Map<String, String> p) {
		JsonObject u = find(list("users"), "userId", p.get("userid"));
		JsonObject offer = find(list("voucherOffers"), "voucherid", p.get("voucherid"));
		if (u == null || offer == null || Integer.parseInt(str(u, "points")) < offer.get("price").getAsInt()) {
			return BackendServer.Reply.text(TripleDES.keyEncrypt("0"));
		}
		u.addProperty("points", String.valueOf(Integer.parseInt(str(u, "points")) - offer.get("price").getAsInt()));
		giveVoucher(u, offer.get("par").getAsInt(), offer.get("threshold").getAsInt(),
				LocalDate.now().plusDays(offer.get("endtime").getAsLong()).toString());
		return BackendServer.Reply.text(TripleDES.keyEncrypt("1"));
	}

	/**
	 * VocherByNumber.php：p 解出 userid、cardnum、password。卡号、激活码对得上且卡没用过时，给用户这张卡的代金券并记下
	 * 卡已用。回复加密的 "1"（成功）或 "0"
	 */
	static BackendServer.Reply voucherByCard(Map<String, String> p) {
		JsonObject u = find(list("users"), "userId", p.get("userid"));
		JsonObject card = find(list("voucherCards"), "cardnum", p.get("cardnum"));
		if (u == null || card == null || !str(card, "password").equals(p.get("password")) || str(card, "usedBy").length() > 0) {
			return BackendServer.Reply.text(TripleDES.keyEncrypt("0"));
		}
		card.add("usedBy", u.get("userId"));
		giveVoucher(u, card.get("par").getAsInt(), card.get("price").getAsInt(), str(card, "expiry"));
		return BackendServer.Reply.text(TripleDES.keyEncrypt("1"));
	}

	static void giveVoucher(JsonObject u, int par, int price, String expiry) {
		list("vouchers").add(obj("id", "V" + (2001 + list("vouchers").size()), "userId", u.get("userId"), "par", par, "price", price,
				"expiry", expiry, "used", false));
	}

	/**
	 * activateCard.php：p 解出 UserID、cardType（1 课程卡、2 包月卡）、CardNo、CardPass。卡对得上、类型相同且没用过时：
	 * 课程卡把课程记入该用户的 purchases，包月卡把包月卡到期日往后延 days 天（从今天或原到期日起）。明文回复 {state}，"1" 成功
	 */
	static BackendServer.Reply activateCard(Map<String, String> p) {
		JsonObject u = find(list("users"), "userId", p.get("UserID"));
		JsonObject card = find(list("courseCards"), "CardNo", p.get("CardNo"));
		if (u == null || card == null || !str(card, "CardPass").equals(p.get("CardPass"))
				|| !str(card, "cardType").equals(p.get("cardType")) || str(card, "usedBy").length() > 0) {
			return BackendServer.Reply.json(obj("state", "0"));
		}
		card.add("usedBy", u.get("userId"));
		if ("1".equals(str(card, "cardType"))) {
			list("purchases").add(obj("userId", u.get("userId"), "userName", u.get("userName"), "rid", card.get("rid")));
		} else {
			String expiry = str(u, "monthCardExpiry");
			LocalDate from = expiry.length() == 0 || LocalDate.parse(expiry).isBefore(LocalDate.now()) ? LocalDate.now() : LocalDate.parse(expiry);
			u.addProperty("monthCardExpiry", from.plusDays(card.get("days").getAsLong()).toString());
		}
		return BackendServer.Reply.json(obj("state", "1"));
	}
}
