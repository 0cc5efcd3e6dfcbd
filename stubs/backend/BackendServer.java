/*
 * Stand-in for the app's backend, which can't be had: a small HTTP server on 127.0.0.1 that the app
 * reaches through the JVM's proxy setting (http.proxyHost / http.proxyPort), so every request arrives
 * with its full URL ("GET http://host/path?query") and is routed on its path alone, whatever the host.
 * Answers are computed from the request and the data in data.json beside this file; writes stay in
 * memory until reset(). Each endpoint answers in the form its client decodes (plain JSON, URL-encoded,
 * TripleDES-encrypted). Tests read and set what they need through the public static methods.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.ht.exam.util.TripleDES;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class BackendServer {

	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	/** 列表每页条数 */
	static final int PAGE_SIZE = 10;
	private static final Object LOCK = new Object();
	private static HttpServer server;
	private static int port;
	static JsonObject data;

	/**
	 * 启动一次（再调只返回端口）：载入数据，监听 127.0.0.1 的空闲端口，把 JVM 的 http 代理指向自己
	 */
	public static synchronized int start() {
		if (server != null) {
			return port;
		}
		reset();
		try {
			server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				serve(exchange);
			}
		});
		server.setExecutor(Executors.newCachedThreadPool(new ThreadFactory() {
			@Override
			public Thread newThread(Runnable r) {
				Thread t = new Thread(r, "backend-stand-in");
				t.setDaemon(true);
				return t;
			}
		}));
		server.start();
		port = server.getAddress().getPort();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		return port;
	}

	/**
	 * 重新载入 data.json，丢掉内存里的写入
	 */
	public static void reset() {
		String path = System.getProperty("backend.data", "stubs/backend/data.json");
		try {
			Reader reader = new InputStreamReader(new FileInputStream(path), "UTF-8");
			try {
				JsonObject loaded = JsonParser.parseReader(reader).getAsJsonObject();
				synchronized (LOCK) {
					data = loaded;
				}
			} finally {
				reader.close();
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/* ---------------- 测试用的读写 ---------------- */

	/** 广告 id 被点击（ad.php?action=click）的次数 */
	public static int adClicks(String id) {
		synchronized (LOCK) {
			JsonObject ad = find(list("ads"), "id", id);
			return ad == null ? 0 : ad.get("clicks").getAsInt();
		}
	}

	/** 记一笔已购课程（之后 Class_Details_Buy.php 对这个用户答 isBuy=1） */
	public static void addPurchase(String userName, int rid) {
		synchronized (LOCK) {
			JsonObject user = find(list("users"), "userName", userName);
			list("purchases").add(obj("userId", user == null ? "" : str(user, "userId"), "userName", userName, "rid", rid));
		}
	}

	/** 给用户一张到 until（yyyy-MM-dd）为止的包月卡：付款在这里做不了，只有测试能给 */
	public static void giveMonthCard(String userName, String until) {
		synchronized (LOCK) {
			find(list("users"), "userName", userName).addProperty("monthCardExpiry", until);
		}
	}

	/** 存一张未用的课程卡（cardType "1"，开通课程 rid）给测试去激活（activateCard.php） */
	public static void addCourseCard(String cardNo, String cardPass, int rid) {
		synchronized (LOCK) {
			list("courseCards").add(obj("CardNo", cardNo, "CardPass", cardPass, "cardType", "1", "rid", rid, "usedBy", ""));
		}
	}

	/** 改服务器上的版本（update.php 的回答） */
	public static void setVersion(int versionCode, String versionName) {
		synchronized (LOCK) {
			JsonObject version = data.getAsJsonObject("version");
			version.addProperty("versionCode", versionCode);
			version.addProperty("versionName", versionName);
		}
	}

	/* ---------------- 请求 ---------------- */

	static void serve(HttpExchange exchange) throws IOException {
		URI uri = exchange.getRequestURI();
		Reply reply;
		try {
			Map<String, String> p = params(exchange);
			if (exchange.getRequestHeaders().getFirst("Range") != null) {
				// 断点续传、分段下载（LearnApi 的视频与讲义文件）
				p.put("Range", exchange.getRequestHeaders().getFirst("Range"));
			}
			synchronized (LOCK) {
				reply = route(uri.getPath(), p);
			}
			if (reply == null) {
				System.err.println("BackendServer: no endpoint for " + exchange.getRequestMethod() + " " + uri);
				reply = new Reply(404, "text/plain; charset=utf-8", bytes("no endpoint: " + uri.getPath()));
			}
		} catch (Exception e) {
			System.err.println("BackendServer: failed on " + uri);
			e.printStackTrace();
			reply = new Reply(500, "text/plain; charset=utf-8", bytes(String.valueOf(e)));
		}
		exchange.getResponseHeaders().set("Content-Type", reply.type);
		if (reply.contentRange != null) {
			exchange.getResponseHeaders().set("Content-Range", reply.contentRange);
		}
		exchange.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
		OutputStream out = exchange.getResponseBody();
		if (reply.chunk > 0) {
			// 下载的文件每 50 ms 写出 chunk 字节：有真实的进度，可以中途暂停（客户端断开时停下）
			try {
				for (int i = 0; i < reply.body.length; i += reply.chunk) {
					out.write(reply.body, i, Math.min(reply.chunk, reply.body.length - i));
					out.flush();
					Thread.sleep(50);
				}
			} catch (IOException | InterruptedException e) {
				exchange.close();
				return;
			}
		} else {
			out.write(reply.body);
		}
		out.close();
		exchange.close();
	}

	/**
	 * 各种参数写法合在一张表里：明文 k=v 查询串、表单 POST 体，以及整串加密的值
	 * （p= / param= / do= 后接 keyEncrypt(URLEncoder.encode("k=v&k2=v2"))，解出的键值也放进表里）
	 */
	static Map<String, String> params(HttpExchange exchange) throws IOException {
		Map<String, String> p = new LinkedHashMap<String, String>();
		addPairs(p, exchange.getRequestURI().getRawQuery(), true);
		if ("POST".equalsIgnoreCase(exchange.getRequestMethod())) {
			String type = exchange.getRequestHeaders().getFirst("Content-Type");
			byte[] raw = readAll(exchange.getRequestBody());
			String body = new String(raw, "UTF-8");
			if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
				addPairs(p, body, true);
			} else if (type.startsWith("multipart/form-data")) {
				// 上传：整个请求体按字节原样（ISO-8859-1）交给接口自己拆
				p.put("multipart", new String(raw, "ISO-8859-1"));
			}
		}
		return p;
	}

	static void addPairs(Map<String, String> p, String query, boolean encoded) throws IOException {
		if (query == null) {
			return;
		}
		for (String part : query.split("&")) {
			if (part.length() == 0) {
				continue;
			}
			int i = part.indexOf('=');
			String key = i < 0 ? "" : part.substring(0, i);
			String value = i < 0 ? part : part.substring(i + 1);
			if (encoded) {
				key = URLDecoder.decode(key, "UTF-8");
				value = URLDecoder.decode(value, "UTF-8");
			}
			if (key.length() > 0) {
				p.put(key, value);
			}
			String plain = decrypt(value);
			if (plain != null) {
				// 加密串里的参数没有逐个编码
				addPairs(p, plain, false);
			}
		}
	}

	/** 像密文（大写十六进制、整块）且解得出 k=v 串时返回该串，否则 null */
	static String decrypt(String value) throws IOException {
		if (value.length() < 16 || value.length() % 16 != 0 || !value.matches("[0-9A-F]+")) {
			return null;
		}
		String plain = TripleDES.keyDecrypt(value);
		if (plain == null) {
			return null;
		}
		try {
			plain = URLDecoder.decode(plain, "UTF-8");
		} catch (IllegalArgumentException e) {
			return null;
		}
		return plain.indexOf('=') < 0 ? null : plain;
	}

	static Reply route(String path, Map<String, String> p) {
		String key = path.toLowerCase(Locale.US);
		switch (key) {
		case "/api/ccmobilev2/public/ad.php":
			return ad(p);
		case "/app_wx/v3/public/article_search.php":
			return articleSearch(p);
		case "/app_wx/v3/public/videostore/hotclass_recommend.php":
			return hotClassRecommend(p);
		case "/app_wx/v3/public/beikao.php":
			return beiKao(p);
		case "/app_wx/v3/public/videostore/goldteacher.php":
			return goldTeacher();
		case "/app_wx/v3/public/zhuanti.php":
			return zhuanti();
		case "/app_wx/v3/public/userinfo.php":
			return userInfo(p);
		case "/api/ccmobilev2/public/videostore/class_details_buy.php":
			return classDetailsBuy(p);
		case "/api/ccmobilev2/android/update.php":
			return Reply.json(data.get("version"));
		}
		for (Reply r : new Reply[] { AccountApi.route(key, p), ShopApi.route(key, p), CourseApi.route(key, p),
				FreeApi.route(key, p), LearnApi.route(key, p), QuestionApi.route(key, p) }) {
			if (r != null) {
				return r;
			}
		}
		if (key.endsWith(".jpg") || key.endsWith(".jpeg") || key.endsWith(".png") || key.endsWith(".gif")) {
			return new Reply(200, "image/png", png(path.hashCode() & 0xFFFFFF));
		}
		if (key.endsWith(".html") || key.endsWith(".htm") || list("pages").contains(new JsonPrimitive(key))) {
			return new Reply(200, "text/html; charset=utf-8", bytes("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
					+ path + "</title></head><body><h1>" + path + "</h1></body></html>"));
		}
		return null;
	}

	/* ---------------- 首页的接口 ---------------- */

	/** ad.php：action=show 取 lid 广告位的前 num 条；action=click 给广告 id 记一次点击。明文 JSON */
	static Reply ad(Map<String, String> p) {
		if ("click".equals(p.get("action"))) {
			JsonObject ad = find(list("ads"), "id", p.get("id"));
			if (ad == null) {
				return Reply.json(obj("code", 1, "msg", "没有这个广告"));
			}
			ad.addProperty("clicks", ad.get("clicks").getAsInt() + 1);
			return Reply.json(obj("code", 0, "msg", "ok", "clicks", ad.get("clicks")));
		}
		int num = intParam(p, "num", 5);
		JsonArray result = new JsonArray();
		for (JsonObject ad : rows("ads")) {
			if (result.size() < num && (isAll(p.get("lid")) || p.get("lid").equals(str(ad, "lid")))) {
				result.add(pick(ad, "id", "link", "title", "path"));
			}
		}
		return Reply.json(obj("result", result));
	}

	/** article_search.php：do=list 给考试类型；否则按 area、exam_types 过滤，新的在前，按 page 分页。明文 JSON */
	static Reply articleSearch(Map<String, String> p) {
		if ("list".equals(p.get("do"))) {
			return Reply.json(obj("code", 0, "msg", "", "data", list("articleExamTypes")));
		}
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject a : rows("articles")) {
			if (matches(p.get("area"), a, "areaId") && matches(p.get("exam_types"), a, "examType")) {
				found.add(a);
			}
		}
		JsonArray article = new JsonArray();
		int next = page(newestFirst(found), intParam(p, "page", 1), article, "id", "title", "area", "click", "pubdate");
		return Reply.json(obj("code", 0, "msg", "", "data", obj("next", next, "article", article)));
	}

	/** hotClass_Recommend.php：classType 的推荐课程，按该类的分组名分组。明文 JSON */
	static Reply hotClassRecommend(Map<String, String> p) {
		JsonObject groups = new JsonObject();
		JsonElement names = data.getAsJsonObject("recommendGroups").get(String.valueOf(p.get("classType")));
		if (names != null) {
			for (JsonElement name : names.getAsJsonArray()) {
				JsonArray group = new JsonArray();
				for (JsonObject c : rows("courses")) {
					if (str(c, "classType").equals(p.get("classType")) && str(c, "group").equals(name.getAsString())) {
						JsonObject item = pick(c, "rid", "videotype", "ShortTitle", "provinceName", "Price", "ActualPrice",
								"ProvinceId", "scaleimg", "TimeLength", "ClassType");
						item.add("title", c.get("Title"));
						group.add(item);
					}
				}
				groups.add(name.getAsString(), group);
			}
		}
		return Reply.json(obj("code", 0, "msg", "", "data", groups));
	}

	/** beiKao.php：do=list 给筛选项；否则按 categoryid、areaid、typeid、yearid 过滤，按 page 分页。明文 JSON */
	static Reply beiKao(Map<String, String> p) {
		if ("list".equals(p.get("do"))) {
			return Reply.json(obj("code", 0, "msg", "", "data", data.get("materialFilters")));
		}
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject m : rows("materials")) {
			if (matches(p.get("categoryid"), m, "categoryid") && matches(p.get("areaid"), m, "areaId")
					&& matches(p.get("typeid"), m, "typeid") && matches(p.get("yearid"), m, "yearid")) {
				found.add(m);
			}
		}
		JsonArray rows = new JsonArray();
		int next = page(newestFirst(found), intParam(p, "page", 1), rows, "id", "title", "area", "click", "pubdate");
		return Reply.json(obj("code", 0, "msg", "", "next", next, "data", rows));
	}

	/** goldTeacher.php（v3）：全部名师。明文 JSON */
	static Reply goldTeacher() {
		JsonArray teachers = new JsonArray();
		for (JsonObject t : rows("teachers")) {
			JsonObject item = pick(t, "TeacherId", "TeacherName", "SubjectName");
			item.add("teacherPhoto", t.get("photo"));
			teachers.add(item);
		}
		return Reply.json(obj("code", 0, "msg", "", "data", teachers));
	}

	/** zhuanti.php：专题列表。明文 JSON */
	static Reply zhuanti() {
		JsonArray topics = new JsonArray();
		for (JsonObject t : rows("topics")) {
			topics.add(pick(t, "title", "litpic", "redirecturl"));
		}
		return Reply.json(obj("code", 0, "msg", "", "data", obj("zhuanti", topics)));
	}

	/**
	 * userinfo.php：p 为登录 key，答该用户的资料和包月卡（剩余天数 = 今天到到期日的天数，过期为 0）。
	 * 回复 keyEncrypt(json)，不做 URL 编码；key 不认识时回复为空。
	 */
	static Reply userInfo(Map<String, String> p) {
		JsonObject u = find(list("users"), "loginKey", p.get("p"));
		if (u == null) {
			return new Reply(200, "text/plain; charset=utf-8", new byte[0]);
		}
		JsonObject userInfo = obj("UserName", u.get("userName"), "UserEmail", u.get("email"), "UserAddRess", u.get("address"),
				"UserReName", u.get("realName"), "UserMobile", u.get("mobile"), "UserTelePhone", u.get("telephone"),
				"Userpoint", u.get("points"), "Userid", u.get("userId"), "UserFace", u.get("face"),
				"LevelName", u.get("levelName"), "LevelDiscount", u.get("levelDiscount"), "UserSex", u.get("sex"),
				"UserBirthday", u.get("birthday"), "userMoney", u.get("coins"), "UserMoneyCard", u.get("moneyCard"),
				"discount", u.get("discount"), "province", u.get("province"), "category", u.get("category"),
				"ZipCode", u.get("zipCode"));
		String expiry = str(u, "monthCardExpiry");
		long days = expiry.length() == 0 ? -1 : ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(expiry));
		JsonObject monthCard = obj("remainDays", String.valueOf(Math.max(days, 0)),
				"staledated", expiry.length() > 0 && days < 0 ? "1" : "0",
				"expireTime", expiry.length() == 0 ? "0" : expiry);
		return Reply.text(TripleDES.keyEncrypt(toJson(obj("data", obj("userInfo", userInfo, "monthCardInfo", monthCard)))));
	}

	/**
	 * Class_Details_Buy.php：rid 的课程详情（老师、课程信息、简介、试听），isBuy 看 username 有没有买过。
	 * doGet 以 "?p=" 发，回复 keyEncrypt(URLEncoder.encode(json))。
	 */
	static Reply classDetailsBuy(Map<String, String> p) {
		JsonObject c = find(list("courses"), "rid", p.get("rid"));
		if (c == null) {
			return Reply.encoded(obj("code", 1, "msg", "课程不存在"));
		}
		JsonArray teachers = new JsonArray();
		for (JsonElement id : c.getAsJsonArray("teacherIds")) {
			JsonObject t = find(list("teachers"), "TeacherId", id.getAsString());
			if (t != null) {
				teachers.add(obj("TeacherId", t.get("TeacherId"), "TeacherName", t.get("TeacherName"), "photo_url", t.get("photo")));
			}
		}
		int isBuy = 0;
		for (JsonObject buy : rows("purchases")) {
			if (str(buy, "rid").equals(str(c, "rid")) && str(buy, "userName").equals(p.get("username"))) {
				isBuy = 1;
			}
		}
		JsonObject info = pick(c, "rid", "Title", "status", "TimeLength", "Price", "ActualPrice", "hits", "TypeName", "scaleimg",
				"paylimitdesc", "isClass", "monthCourse", "classext");
		info.add("TeacherId", teachers.size() == 0 ? new JsonPrimitive("") : teachers.get(0).getAsJsonObject().get("TeacherId"));
		info.addProperty("isBuy", isBuy);
		JsonObject listen = c.getAsJsonObject("listen");
		return Reply.encoded(obj("teacher_image", teachers.size() == 0 ? new JsonPrimitive("null") : teachers,
				"teacher_informatioin", info, "Course_description", obj("Brief", c.get("Brief")),
				"Course_listen", obj("rid", c.get("rid"), "Title", listen.get("Title"), "fileUrl", listen.get("fileUrl"),
						"thumbimg", listen.get("thumbimg"))));
	}

	/* ---------------- 数据 ---------------- */

	static JsonArray list(String name) {
		return data.getAsJsonArray(name);
	}

	static List<JsonObject> rows(String name) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonElement e : list(name)) {
			rows.add(e.getAsJsonObject());
		}
		return rows;
	}

	static JsonObject find(JsonArray array, String key, String value) {
		for (JsonElement e : array) {
			if (e.getAsJsonObject().has(key) && str(e.getAsJsonObject(), key).equals(value)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	static String str(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	/** 空、"0" 和 "1000"（客户端的"全部"）不过滤 */
	static boolean isAll(String value) {
		return value == null || value.length() == 0 || "0".equals(value) || "1000".equals(value);
	}

	static boolean matches(String value, JsonObject row, String key) {
		return isAll(value) || value.equals(str(row, key));
	}

	static List<JsonObject> newestFirst(List<JsonObject> rows) {
		Collections.sort(rows, new Comparator<JsonObject>() {
			@Override
			public int compare(JsonObject a, JsonObject b) {
				return Long.compare(b.get("pubdate").getAsLong(), a.get("pubdate").getAsLong());
			}
		});
		return rows;
	}

	/** 把第 page 页（从 1 起）的行挑出 keys 放进 out，还有下一页时返回 1 */
	static int page(List<JsonObject> rows, int page, JsonArray out, String... keys) {
		int from = (Math.max(page, 1) - 1) * PAGE_SIZE;
		for (int i = from; i < rows.size() && i < from + PAGE_SIZE; i++) {
			out.add(pick(rows.get(i), keys));
		}
		return rows.size() > from + PAGE_SIZE ? 1 : 0;
	}

	static int intParam(Map<String, String> p, String key, int def) {
		try {
			return Integer.parseInt(p.get(key));
		} catch (NumberFormatException e) {
			return def;
		}
	}

	static JsonObject pick(JsonObject row, String... keys) {
		JsonObject o = new JsonObject();
		for (String key : keys) {
			o.add(key, row.has(key) ? row.get(key) : new JsonPrimitive(""));
		}
		return o;
	}

	/** obj("k1", v1, "k2", v2 …)：值可以是 JsonElement、String、Number 或 Boolean */
	static JsonObject obj(Object... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < kv.length; i += 2) {
			Object v = kv[i + 1];
			o.add((String) kv[i], v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
		}
		return o;
	}

	/** '%' 和 '+' 写成 \\u 转义（它们只出现在字符串里），客户端先 URLDecoder.decode 再解析时结果不变 */
	static String toJson(JsonElement e) {
		return GSON.toJson(e).replace("%", "\\u0025").replace("+", "\\u002b");
	}

	/* ---------------- 回复 ---------------- */

	static class Reply {
		final int code;
		final String type;
		final byte[] body;
		/** 206 / 416 回复的 Content-Range 头，没有时 null */
		String contentRange;
		/** 大于 0 时回复体分块慢慢写出，每 50 ms 这么多字节 */
		int chunk;

		Reply(int code, String type, byte[] body) {
			this.code = code;
			this.type = type;
			this.body = body;
		}

		/** 明文 JSON */
		static Reply json(JsonElement e) {
			return new Reply(200, "application/json; charset=utf-8", bytes(toJson(e)));
		}

		/** 文本原样（加密串） */
		static Reply text(String s) {
			return new Reply(200, "text/plain; charset=utf-8", bytes(s));
		}

		/** keyEncrypt(URLEncoder.encode(json))：HttpUtils.doGet 解密，调用方再 URL 解码 */
		static Reply encoded(JsonElement e) {
			try {
				return text(TripleDES.keyEncrypt(URLEncoder.encode(toJson(e), "UTF-8")));
			} catch (IOException ex) {
				throw new UncheckedIOException(ex);
			}
		}
	}

	static byte[] bytes(String s) {
		try {
			return s.getBytes("UTF-8");
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int len;
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		return out.toByteArray();
	}

	/** 32×32 单色 PNG（RGB，8 位） */
	static byte[] png(int rgb) {
		try {
			ByteArrayOutputStream pixels = new ByteArrayOutputStream();
			DeflaterOutputStream deflate = new DeflaterOutputStream(pixels);
			for (int y = 0; y < 32; y++) {
				deflate.write(0);
				for (int x = 0; x < 32; x++) {
					deflate.write(rgb >> 16);
					deflate.write(rgb >> 8);
					deflate.write(rgb);
				}
			}
			deflate.close();
			ByteArrayOutputStream header = new ByteArrayOutputStream();
			DataOutputStream h = new DataOutputStream(header);
			h.writeInt(32);
			h.writeInt(32);
			h.write(new byte[] { 8, 2, 0, 0, 0 });
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n' });
			chunk(out, "IHDR", header.toByteArray());
			chunk(out, "IDAT", pixels.toByteArray());
			chunk(out, "IEND", new byte[0]);
			return out.toByteArray();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
		DataOutputStream d = new DataOutputStream(out);
		byte[] name = type.getBytes("US-ASCII");
		CRC32 crc = new CRC32();
		crc.update(name);
		crc.update(body);
		d.writeInt(body.length);
		d.write(name);
		d.write(body);
		d.writeInt((int) crc.getValue());
	}
}
