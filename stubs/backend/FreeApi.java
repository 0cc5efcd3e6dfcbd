/*
 * Stand-in for the app's backend, part of BackendServer: the endpoints of free look, TV portal, free and zero-price courses, live classes, news, articles, study material, messages, portals, lecture halls, favourites (issues 9 and 10).
 */
package backend;

import static backend.BackendServer.PAGE_SIZE;
import static backend.BackendServer.data;
import static backend.BackendServer.find;
import static backend.BackendServer.intParam;
import static backend.BackendServer.list;
import static backend.BackendServer.matches;
import static backend.BackendServer.newestFirst;
import static backend.BackendServer.obj;
import static backend.BackendServer.page;
import static backend.BackendServer.pick;
import static backend.BackendServer.rows;
import static backend.BackendServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.ht.exam.util.TripleDES;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class FreeApi {

	/** key: the request path in lower case; null when the path is not one of these endpoints */
	static BackendServer.Reply route(String key, Map<String, String> p) {
		switch (key) {
		/* ---------------- 免费看、华图TV、0元课、免费直播 ---------------- */
		case "/api/ccmobile/freevideo/huatutv.php":
			return huatuTv(p);
		case "/api/ccmobilev2/public/freevideo/huatutvdetail.php":
			return huatuTvDetail(p);
		case "/api/ccmobilev2/public/freevideo/puzifree.php":
			return puziFree(p);
		case "/api/ccmobilev2/public/freevideo/livefree.php":
			return p.containsKey("rid") ? liveJoin(p) : liveFree(p);
		case "/api/ccmobilev2/public/videostore/buy_auto.php":
			return buyAuto(p);
		/* ---------------- 资讯、资料、消息、频道、大讲堂、收藏 ---------------- */
		case "/api/ccmobilev2/public/headline.php":
			return headline(p);
		case "/api/ccmobilev2/public/videostore/videorecommend.php":
			return videoRecommend(p);
		case "/api/ccmobilev2/public/consult_article_mobstyle_android.php":
			return consultArticle(p);
		case "/api/ccmobilev2/public/myfavoritesarticle.php":
			return favouriteArticle(p);
		case "/api/ccmobile/myfavoritesarticle_search.php":
			return favouriteArticleSearch(p);
		case "/api/ccmobile/get_article_comment_num.php":
			return commentNum(p);
		case "/api/ccmobilev2/public/message.php":
			return message(p);
		case "/app_wx/v3/public/freevideo/publicexam.php":
			return publicExam(p);
		case "/app_wx/v3/public/datum.php":
			return datum(p);
		case "/app_wx/v3/public/calendar.php":
			return calendar(p);
		case "/app_wx/v3/public/news_sydw.php":
			return newsSydw();
		case "/app_wx/v3/public/sydw_free.php":
			return sydwFree();
		case "/api/ccmobilev2/public/freevideo/gongkao.php":
			return gongKao(p);
		}
		return null;
	}

	/* ---------------- 免费看、华图TV、0元课、免费直播 ---------------- */

	/** 华图TV 首页的五组：组名和栏目 typeid（xinshipin 取所有栏目） */
	static final String[][] TV_GROUPS = { { "xinshipin", "" }, { "zhuanti", "2353" }, { "shuogongkao", "2354" },
			{ "kaku", "2355" }, { "htfengcai", "1823" } };
	static final String[] TV_KEYS = { "id", "click", "title", "writer", "litpic", "pubdate", "description", "file", "playtime" };

	/** 空、"all" 不过滤 */
	static boolean any(String value) {
		return value == null || value.length() == 0 || "all".equals(value);
	}

	static List<JsonObject> tvVideos(String typeid) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject v : rows("tvVideos")) {
			if (typeid.length() == 0 || typeid.equals(str(v, "typeid"))) {
				found.add(v);
			}
		}
		return newestFirst(found);
	}

	/**
	 * huatuTv.php：do=list 给五组，每组新的 num 条（该组没有视频时为 "null"）；否则给栏目 typeid 新的在前的第 page 页和 next。
	 * 回复 keyEncrypt(URL 编码的 json)
	 */
	static BackendServer.Reply huatuTv(Map<String, String> p) {
		if ("list".equals(p.get("do"))) {
			JsonArray result = new JsonArray();
			for (String[] group : TV_GROUPS) {
				List<JsonObject> found = tvVideos(group[1]);
				JsonArray items = new JsonArray();
				for (int i = 0; i < found.size() && i < intParam(p, "num", 3); i++) {
					items.add(pick(found.get(i), TV_KEYS));
				}
				result.add(obj("name", group[0], group[0], items.size() == 0 ? "null" : items));
			}
			return BackendServer.Reply.encoded(obj("result", result));
		}
		JsonArray result = new JsonArray();
		int next = page(tvVideos(String.valueOf(p.get("typeid"))), intParam(p, "page", 1), result, TV_KEYS);
		return BackendServer.Reply.encoded(obj("result", result, "next", next));
	}

	/**
	 * huatuTvDetail.php：id 的视频；do=details 给简介和首个视频，do=huatuTvDetailsVideo 给它的课件（视频本身）。
	 * 没有这个视频时各项为 "null"。明文 JSON
	 */
	static BackendServer.Reply huatuTvDetail(Map<String, String> p) {
		JsonObject v = find(list("tvVideos"), "id", String.valueOf(p.get("id")));
		if (v == null) {
			return BackendServer.Reply.json(obj("result", "null", "first_video", "null", "video", "null"));
		}
		JsonObject video = obj("id", v.get("id"), "title", v.get("title"), "videourl", v.get("file"));
		if ("huatuTvDetailsVideo".equals(p.get("do"))) {
			return BackendServer.Reply.json(obj("video", video));
		}
		video.add("litpic", v.get("litpic"));
		return BackendServer.Reply.json(obj("result", obj("id", v.get("id"), "description", v.get("description")), "first_video", video));
	}

	static String teacherOf(JsonObject row, String key) {
		JsonArray ids = row.has("teacherIds") ? row.getAsJsonArray("teacherIds") : new JsonArray();
		String id = row.has("teacherId") ? str(row, "teacherId") : ids.size() == 0 ? "" : ids.get(0).getAsString();
		JsonObject t = find(list("teachers"), "TeacherId", id);
		return t == null ? "" : str(t, key);
	}

	/**
	 * puziFree.php（0元课）：ActualPrice 等于 type 的课，按 categoryid、subjectid（0元课的科目 zeroSubjectId）、teacher（老师名）
	 * 过滤（"all" 或不给时不过滤），按 page 分页；这一页没有课时 puzi0yuan 为 "null"。teacher 为这些课的老师。加密回复
	 */
	static BackendServer.Reply puziFree(Map<String, String> p) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		JsonArray teacher = new JsonArray();
		List<String> names = new ArrayList<String>();
		for (JsonObject c : rows("courses")) {
			if (c.get("ActualPrice").getAsDouble() != intParam(p, "type", -1)) {
				continue;
			}
			String name = teacherOf(c, "TeacherName");
			if (!names.contains(name)) {
				names.add(name);
				teacher.add(obj("TeacherDesc", name));
			}
			if ((any(p.get("categoryid")) || p.get("categoryid").equals(str(c, "CategoryId")))
					&& (any(p.get("subjectid")) || p.get("subjectid").equals(str(c, "zeroSubjectId")))
					&& (any(p.get("teacher")) || p.get("teacher").equals(name))) {
				found.add(c);
			}
		}
		JsonArray puzi = new JsonArray();
		int next = page(found, intParam(p, "page", 1), puzi, "rid", "Title", "TimeLength", "hits", "ActualPrice", "scaleimg", "puziCourse",
				"isClass");
		for (JsonElement c : puzi) {
			c.getAsJsonObject().addProperty("TeacherDesc", teacherOf(find(list("courses"), "rid", str(c.getAsJsonObject(), "rid")), "TeacherName"));
		}
		return BackendServer.Reply.encoded(obj("puzi0yuan", puzi.size() == 0 ? "null" : puzi, "teacher", teacher.size() == 0 ? "null" : teacher,
				"next", next));
	}

	/** liveFree.php?p=：免费直播的第 page 页，放在名为 type 的一组里；老师名和头像取自名师。明文 JSON */
	static BackendServer.Reply liveFree(Map<String, String> p) {
		String type = any(p.get("type")) ? "livefree" : p.get("type");
		JsonArray items = new JsonArray();
		int next = page(rows("liveClasses"), intParam(p, "page", 1), items, "rid", "title", "ActualPrice", "scaleimg", "date", "BeginTime",
				"EndTime", "description");
		for (JsonElement e : items) {
			JsonObject live = find(list("liveClasses"), "rid", str(e.getAsJsonObject(), "rid"));
			e.getAsJsonObject().addProperty("TeacherDesc", teacherOf(live, "TeacherName"));
			e.getAsJsonObject().addProperty("teacherPhoto", teacherOf(live, "photo"));
		}
		JsonArray result = new JsonArray();
		result.add(obj("name", type, type, items));
		return BackendServer.Reply.json(obj("next", next, "result", result));
	}

	/**
	 * liveFree.php?rid=：进直播间。已开始（date BeginTime 已到）的直播答 code 0 和直播间号 zhiboid、口令 passwd、网页版 videourl；
	 * 没有这场或还没开始时 code 1，其余为空。明文 JSON
	 */
	static BackendServer.Reply liveJoin(Map<String, String> p) {
		JsonObject live = find(list("liveClasses"), "rid", String.valueOf(p.get("rid")));
		boolean open = live != null && !java.time.LocalDateTime.now().isBefore(
				java.time.LocalDateTime.parse(str(live, "date") + "T" + str(live, "BeginTime")));
		return BackendServer.Reply.json(obj("code", open ? "0" : "1", "zhiboid", open ? str(live, "zhiboid") : "", "passwd",
				open ? str(live, "passwd") : "", "videourl", open ? str(live, "videourl") : ""));
	}

	/**
	 * buy_auto.php：0 元的课 rid 直接记在 username（或 userid）名下，之后课程详情对他答 isBuy=1。答 {code,msg}，code 0 为成功。明文 JSON
	 */
	static BackendServer.Reply buyAuto(Map<String, String> p) {
		JsonObject user = find(list("users"), "userName", String.valueOf(p.get("username")));
		if (user == null) {
			user = find(list("users"), "userId", String.valueOf(p.get("userid")));
		}
		JsonObject c = find(list("courses"), "rid", String.valueOf(p.get("rid")));
		if (user == null) {
			return BackendServer.Reply.json(obj("code", 2, "msg", "请先登录"));
		}
		if (c == null || c.get("ActualPrice").getAsDouble() != 0) {
			return BackendServer.Reply.json(obj("code", 1, "msg", "这门课不是免费课"));
		}
		if (!bought(str(user, "userName"), str(c, "rid"))) {
			list("purchases").add(obj("userId", user.get("userId"), "userName", user.get("userName"), "rid", c.get("rid")));
		}
		return BackendServer.Reply.json(obj("code", 0, "msg", "购买成功"));
	}

	/* ---------------- 资讯、资料、消息、频道、大讲堂、收藏 ---------------- */

	/** 测试用：用户 userId 收藏的文章 id，按收藏先后 */
	public static List<String> favouriteArticles(String userId) {
		List<String> ids = new ArrayList<String>();
		for (JsonObject f : rows("articleFavourites")) {
			if (str(f, "userId").equals(userId)) {
				ids.add(str(f, "id"));
			}
		}
		return ids;
	}

	/** 测试用：运营方撤下全部消息 */
	public static void clearMessages() {
		data.add("messages", new JsonArray());
	}

	/** headline.php：typeid 类的头条，新的在前，按 page 分页。明文 JSON（客户端只做 URL 解码） */
	static BackendServer.Reply headline(Map<String, String> p) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject a : rows("articles")) {
			if (str(a, "typeid").equals(p.get("typeid"))) {
				found.add(a);
			}
		}
		JsonArray headlines = new JsonArray();
		int next = page(newestFirst(found), intParam(p, "page", 1), headlines, "id", "title", "litpic", "writer", "pubdate");
		for (JsonElement h : headlines) {
			h.getAsJsonObject().addProperty("description", text(article(str(h.getAsJsonObject(), "id"))));
		}
		return BackendServer.Reply.json(obj("headline_arr", headlines, "next", next));
	}

	/**
	 * videoRecommend.php：p 解出 userName。给该用户没买过的课，按点击数排，每问一次换下一组 3 门
	 * （"换一张"）。回复 keyEncrypt(json)，客户端解密后直接解析
	 */
	static BackendServer.Reply videoRecommend(Map<String, String> p) {
		String user = String.valueOf(p.get("userName"));
		List<JsonObject> courses = new ArrayList<JsonObject>();
		for (JsonObject c : rows("courses")) {
			if (!bought(user, str(c, "rid"))) {
				courses.add(c);
			}
		}
		Collections.sort(courses, new Comparator<JsonObject>() {
			@Override
			public int compare(JsonObject a, JsonObject b) {
				return Integer.compare(b.get("hits").getAsInt(), a.get("hits").getAsInt());
			}
		});
		if (!data.has("videoRecommendTurns")) {
			data.add("videoRecommendTurns", new JsonObject());
		}
		JsonObject turns = data.getAsJsonObject("videoRecommendTurns");
		int turn = turns.has(user) ? turns.get(user).getAsInt() : 0;
		turns.addProperty(user, turn + 1);
		JsonArray items = new JsonArray();
		for (int i = 0; i < 3 && i < courses.size(); i++) {
			JsonObject c = courses.get((turn * 3 + i) % courses.size());
			JsonObject item = pick(c, "scaleimg", "Price", "ActualPrice", "TimeLength", "hits", "monthCourse", "Title", "SubjectName",
					"TypeName", "isClass");
			item.addProperty("isBuy", 0);
			item.add("NetclassId", c.get("rid"));
			items.add(item);
		}
		return BackendServer.Reply.text(TripleDES.keyEncrypt(BackendServer.toJson(obj("code", 0, "msg", "", "next", 0, "data", items))));
	}

	static boolean bought(String userName, String rid) {
		for (JsonObject buy : rows("purchases")) {
			if (str(buy, "rid").equals(rid) && str(buy, "userName").equals(userName)) {
				return true;
			}
		}
		return false;
	}

	/** 按 id 找一篇能打开的文章：资讯、资料、考试信息、事业单位动态 */
	static JsonObject article(String id) {
		for (String name : new String[] { "articles", "materials", "examCalendar", "sydwNews" }) {
			JsonObject a = find(list(name), "id", id);
			if (a != null) {
				return a;
			}
		}
		return null;
	}

	/** 正文去掉标签 */
	static String text(JsonObject a) {
		return a == null ? "" : str(a, "body").replaceAll("<[^>]*>", "");
	}

	/** consult_article_mobStyle_android.php：consultid 的正文；没有这篇时 consult_article 为 "null"。明文 JSON */
	static BackendServer.Reply consultArticle(Map<String, String> p) {
		JsonObject a = article(p.get("consultid"));
		if (a == null) {
			return BackendServer.Reply.json(obj("consult_article", "null"));
		}
		JsonObject item = pick(a, "title", "writer", "pubdate", "body");
		item.addProperty("description", text(a));
		JsonArray one = new JsonArray();
		one.add(item);
		return BackendServer.Reply.json(obj("consult_article", one));
	}

	static JsonObject favourite(String userId, String id) {
		for (JsonObject f : rows("articleFavourites")) {
			if (str(f, "userId").equals(userId) && str(f, "id").equals(id)) {
				return f;
			}
		}
		return null;
	}

	/**
	 * MyFavoritesArticle.php：action=add / delete 收藏或取消收藏 userid 的文章 id，答 {success:{msg,returncode}}
	 * （1 成功）；action=list 答该用户收藏的文章（新收藏的在前）。明文 JSON
	 */
	static BackendServer.Reply favouriteArticle(Map<String, String> p) {
		String userId = String.valueOf(p.get("userid"));
		String id = String.valueOf(p.get("id"));
		String action = String.valueOf(p.get("action"));
		if ("list".equals(action)) {
			JsonArray articles = new JsonArray();
			List<JsonObject> favourites = rows("articleFavourites");
			Collections.reverse(favourites);
			for (JsonObject f : favourites) {
				JsonObject a = article(str(f, "id"));
				if (str(f, "userId").equals(userId) && a != null) {
					JsonObject item = pick(a, "click", "pubdate", "title");
					item.addProperty("id", Integer.parseInt(str(a, "id")));
					articles.add(item);
				}
			}
			return BackendServer.Reply.json(obj("MyFavoritesArticleList", articles));
		}
		String msg;
		String code = "0";
		JsonObject f = favourite(userId, id);
		if (find(list("users"), "userId", userId) == null) {
			msg = "请先登录";
		} else if ("add".equals(action)) {
			if (article(id) == null) {
				msg = "文章不存在";
			} else if (f != null) {
				msg = "已经收藏过了";
			} else {
				list("articleFavourites").add(obj("userId", userId, "id", id));
				msg = "收藏成功";
				code = "1";
			}
		} else if ("delete".equals(action) && f != null) {
			list("articleFavourites").remove(f);
			msg = "取消收藏成功";
			code = "1";
		} else {
			msg = "没有收藏这篇文章";
		}
		return BackendServer.Reply.json(obj("success", obj("msg", msg, "returncode", code)));
	}

	/** MyFavoritesArticle_Search.php：p 解出 userid、id；returncode 1 已收藏，0 未收藏。回复 keyEncrypt(URL 编码的 json) */
	static BackendServer.Reply favouriteArticleSearch(Map<String, String> p) {
		boolean has = favourite(String.valueOf(p.get("userid")), String.valueOf(p.get("id"))) != null;
		return BackendServer.Reply.encoded(obj("success", obj("msg", has ? "已收藏" : "未收藏", "returncode", has ? "1" : "0")));
	}

	/** get_article_comment_num.php：p 解出 consultid，答 comments 里这篇的评论数。回复 keyEncrypt(URL 编码的 json) */
	static BackendServer.Reply commentNum(Map<String, String> p) {
		int n = 0;
		for (JsonObject c : rows("comments")) {
			if (str(c, "consultid").equals(p.get("consultid"))) {
				n++;
			}
		}
		return BackendServer.Reply.encoded(obj("comment_num", obj("comment_num", String.valueOf(n))));
	}

	/** message.php：第 page 页消息，JSON 数组，每条带 next（还有下一页为 1）。明文 */
	static BackendServer.Reply message(Map<String, String> p) {
		JsonArray messages = new JsonArray();
		int next = page(rows("messages"), intParam(p, "page", 1), messages, "title", "content", "time", "intro", "link");
		for (JsonElement m : messages) {
			m.getAsJsonObject().addProperty("next", next);
		}
		return BackendServer.Reply.json(messages);
	}

	/**
	 * publicExam.php（大讲堂）：do=list 给筛选项（考试、科目、排序，老师取自名师及其拼音首字母）；否则按 categoryid、areaid、
	 * typeid、teacher（讲师名，"全部"不过滤）过滤，order 1 最热、2 最新，按 page 分页。没有讲座时 data 为 null。明文 JSON
	 */
	static BackendServer.Reply publicExam(Map<String, String> p) {
		if ("list".equals(p.get("do"))) {
			JsonObject filters = data.getAsJsonObject("lectureFilters").deepCopy();
			JsonArray teachers = new JsonArray();
			for (JsonObject t : rows("teachers")) {
				JsonObject item = pick(t, "TeacherName", "SubjectName", "word");
				item.add("photo_url", t.get("photo"));
				teachers.add(item);
			}
			filters.add("teacher", teachers);
			return BackendServer.Reply.json(obj("code", 0, "msg", "", "data", filters));
		}
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject l : rows("lectures")) {
			if (matches(p.get("categoryid"), l, "categoryid") && matches(p.get("areaid"), l, "areaId")
					&& matches(p.get("typeid"), l, "typeid") && ("全部".equals(p.get("teacher")) || matches(p.get("teacher"), l, "writer"))) {
				found.add(l);
			}
		}
		newestFirst(found);
		if (!"2".equals(p.get("order"))) {
			Collections.sort(found, new Comparator<JsonObject>() {
				@Override
				public int compare(JsonObject a, JsonObject b) {
					return Integer.compare(b.get("hits").getAsInt(), a.get("hits").getAsInt());
				}
			});
		}
		JsonArray lectures = new JsonArray();
		int next = page(found, intParam(p, "page", 1), lectures, "litpic", "title", "videourl", "playtime", "writer", "scores");
		return BackendServer.Reply.json(obj("code", lectures.size() == 0 ? 1 : 0, "msg", lectures.size() == 0 ? "暂无数据" : "", "next", next,
				"data", lectures.size() == 0 ? JsonNull.INSTANCE : lectures));
	}

	/** datum.php（专属资料）：type 的资料（g 即公务员 w），按科目分四组，每组新的 5 条。明文 JSON */
	static BackendServer.Reply datum(Map<String, String> p) {
		String category = "g".equals(p.get("type")) ? "w" : String.valueOf(p.get("type"));
		String[][] sections = { { "行测", "1" }, { "申论", "2" }, { "时政热点", "6" }, { "公共基础知识", "4" } };
		JsonObject groups = new JsonObject();
		for (String[] section : sections) {
			List<JsonObject> found = new ArrayList<JsonObject>();
			for (JsonObject m : rows("materials")) {
				if (str(m, "categoryid").equals(category) && str(m, "typeid").equals(section[1])) {
					found.add(m);
				}
			}
			JsonArray items = new JsonArray();
			for (JsonObject m : newestFirst(found).subList(0, Math.min(5, found.size()))) {
				items.add(obj("senddate", m.get("pubdate"), "id", m.get("id"), "title", m.get("title")));
			}
			groups.add(section[0], items);
		}
		return BackendServer.Reply.json(obj("code", 0, "msg", "", "data", groups));
	}

	/** calendar.php（考试信息）：exam 类的考试日程，新的在前，按 page 分页。明文 JSON */
	static BackendServer.Reply calendar(Map<String, String> p) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject c : rows("examCalendar")) {
			if (str(c, "exam").equals(p.get("exam"))) {
				found.add(c);
			}
		}
		JsonArray cal = new JsonArray();
		int next = page(newestFirst(found), intParam(p, "page", 1), cal, "area", "id", "areaid", "bishi", "baoming", "title", "pubdate");
		return BackendServer.Reply.json(obj("code", 0, "msg", "", "next", next, "data", obj("cal", cal)));
	}

	/** news_sydw.php（事业单位动态）：新的在前。明文 JSON */
	static BackendServer.Reply newsSydw() {
		JsonArray news = new JsonArray();
		for (JsonObject n : newestFirst(rows("sydwNews"))) {
			news.add(obj("id", n.get("id"), "title", n.get("title"), "area", n.get("area"), "senddate", n.get("pubdate")));
		}
		return BackendServer.Reply.json(obj("code", 0, "msg", "", "data", news));
	}

	/** sydw_free.php（事业单位免费试听）：事业单位类里不要钱的课，按点击数排。明文 JSON */
	static BackendServer.Reply sydwFree() {
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject c : rows("courses")) {
			if ("sydw".equals(str(c, "classType")) && c.get("ActualPrice").getAsDouble() == 0) {
				found.add(c);
			}
		}
		Collections.sort(found, new Comparator<JsonObject>() {
			@Override
			public int compare(JsonObject a, JsonObject b) {
				return Integer.compare(b.get("hits").getAsInt(), a.get("hits").getAsInt());
			}
		});
		JsonArray courses = new JsonArray();
		for (JsonObject c : found) {
			courses.add(obj("title", c.get("Title"), "ActualPrice", c.get("ActualPrice"), "id", c.get("rid"), "scaleimg", c.get("scaleimg"),
					"TimeLength", c.get("TimeLength"), "SubjectName", c.get("TypeName")));
		}
		return BackendServer.Reply.json(obj("code", 0, "msg", "", "data", courses));
	}

	/** gongKao.php：typeid 栏目的免费视频，新的在前，按 page 分页。明文 JSON */
	static BackendServer.Reply gongKao(Map<String, String> p) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject v : rows("gongKaoVideos")) {
			if (matches(p.get("typeid"), v, "typeid")) {
				found.add(v);
			}
		}
		JsonArray result = new JsonArray();
		int next = page(newestFirst(found), intParam(p, "page", 1), result, "id", "click", "title", "writer", "litpic", "pubdate",
				"description", "file", "playtime");
		return BackendServer.Reply.json(obj("result", result, "next", next));
	}
}
