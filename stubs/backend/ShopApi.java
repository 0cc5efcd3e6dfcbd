/*
 * Stand-in for the app's backend, part of BackendServer: the endpoints of shop browsing: category lists, search, ten-yuan shop, teachers, old shop screens.
 */
package backend;

import static backend.BackendServer.PAGE_SIZE;
import static backend.BackendServer.find;
import static backend.BackendServer.intParam;
import static backend.BackendServer.isAll;
import static backend.BackendServer.list;
import static backend.BackendServer.matches;
import static backend.BackendServer.obj;
import static backend.BackendServer.pick;
import static backend.BackendServer.rows;
import static backend.BackendServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ShopApi {

	/** 十元铺子的价格段：名字、最低价、最高价（含） */
	static final Object[][] BANDS = { { "1-10yuan", 1, 10 }, { "11-20yuan", 11, 20 }, { "21-30yuan", 21, 30 },
			{ "30yuan", 31, Integer.MAX_VALUE } };

	/** key: the request path in lower case; null when the path is not one of these endpoints */
	static BackendServer.Reply route(String key, Map<String, String> p) {
		switch (key) {
		case "/app_wx/v3/public/classification_searchv3.php":
			return courseStore(p);
		case "/api/ccmobilev2/public/classification_searchv3.php":
			return "yes".equals(p.get("hotVideo")) ? hotVideo() : puziFilter(p, true);
		case "/api/ccmobilev2/public/videostore/puzishaixuan.php":
			return puziFilter(p, false);
		case "/api/ccmobilev2/public/videostore/puziindex.php":
			return puziIndex();
		case "/api/ccmobilev2/public/keyword_search.php":
			return keywordSearch(p);
		case "/api/ccmobilev2/public/classification_search.php":
			return BackendServer.Reply.json(list("Category".equals(p.get("do")) ? "shopCategories" : "shopSubjects"));
		case "/api/ccmobilev2/public/videostore/goldteacher.php":
			return BackendServer.Reply.encoded(obj("result", teachers(null, 1, null)));
		case "/api/ccmobilev2/public/videostore/subjectteacher.php":
			return subjectTeacher(p);
		/* ---------------- 老商城（ccmobile） ---------------- */
		case "/api/ccmobilev2/public/videostore/searchclass.php":
			return searchClass(p);
		case "/api/ccmobile/getrecommend4market.php":
			return recommend4Market();
		case "/api/ccmobile/getsmallclass4market.php":
			return smallClass4Market();
		case "/api/ccmobile/getfteacher.php":
			return famousTeachers();
		case "/api/ccmobile/getteachercontent.php":
			return teacherContent(p.get("id"));
		case "/api/ccmobile/getmoreclass.php":
			return moreClass(p);
		}
		return null;
	}

	/**
	 * Classification_Searchv3.php（v3，明文 JSON）：do=list 给筛选弹窗的五组选项；否则按 CategoryId、SubjectId、
	 * ProvinceId、other（1 套餐班 / 2 单科班）、vPrice（0 免费 / 1 非包月 / 2 包月卡）筛课程，orderSubject 排序（1 最热、2 最新、
	 * 0 价格，OrderType 1 为从高到低），按 page 分页；每行带 next（最后一行的 next 为 1 表示还有下一页），isBuy 按 p（登录 key）的用户算
	 */
	static BackendServer.Reply courseStore(Map<String, String> p) {
		if ("list".equals(p.get("do"))) {
			return BackendServer.Reply.json(obj("code", 0, "msg", "", "data", obj("Category", list("shopCategories"),
					"subjectList", list("shopSubjects"), "other", list("shopOther"), "vPrice", list("shopPrices"),
					"orderSubject", list("shopOrders"))));
		}
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject c : rows("courses")) {
			if (matches(p.get("CategoryId"), c, "CategoryId") && matches(p.get("SubjectId"), c, "SubjectId")
					&& matches(p.get("ProvinceId"), c, "ProvinceId")
					&& (isAll(p.get("other")) || p.get("other").equals(str(c, "isClass").equals("1") ? "1" : "2"))
					&& ("0".equals(p.get("vPrice")) ? "0".equals(str(c, "ActualPrice"))
							: isAll(p.get("vPrice")) || p.get("vPrice").equals(str(c, "monthCourse").equals("1") ? "2" : "1"))) {
				found.add(c);
			}
		}
		sort(found, p.get("orderSubject"), p.get("OrderType"));
		JsonObject user = p.get("p") == null ? null : find(list("users"), "loginKey", p.get("p"));
		int page = Math.max(intParam(p, "page", 1), 1);
		JsonArray rows = new JsonArray();
		for (int i = (page - 1) * PAGE_SIZE; i < found.size() && i < page * PAGE_SIZE; i++) {
			JsonObject c = found.get(i);
			JsonObject row = pick(c, "Title", "TypeName", "SubjectName", "TimeLength", "Price", "scaleimg", "ActualPrice", "hits",
					"monthCourse", "isClass");
			row.add("NetClassId", c.get("rid"));
			row.addProperty("isBuy", user != null && bought(str(user, "userName"), str(c, "rid")) ? 1 : 0);
			row.addProperty("next", found.size() > page * PAGE_SIZE ? 1 : 0);
			rows.add(row);
		}
		return BackendServer.Reply.json(obj("code", 0, "msg", "", "data", rows));
	}

	static void sort(List<JsonObject> found, String orderSubject, final String orderType) {
		final String key = "1".equals(orderSubject) ? "hits" : "2".equals(orderSubject) ? "rid"
				: "0".equals(orderSubject) ? "ActualPrice" : null;
		if (key == null) {
			return;
		}
		Collections.sort(found, new Comparator<JsonObject>() {
			@Override
			public int compare(JsonObject a, JsonObject b) {
				int c = Double.compare(a.get(key).getAsDouble(), b.get(key).getAsDouble());
				// 最热、最新从大到小；价格 OrderType 1 从高到低，否则从低到高
				return "ActualPrice".equals(key) && !"1".equals(orderType) ? c : -c;
			}
		});
	}

	static boolean bought(String userName, String rid) {
		for (JsonObject buy : rows("purchases")) {
			if (str(buy, "rid").equals(rid) && str(buy, "userName").equals(userName)) {
				return true;
			}
		}
		return false;
	}

	/** Classification_Searchv3.php?p=（hotVideo=yes）：热搜词用 "_" 连起来，人气最高的 5 门课。加密回复 */
	static BackendServer.Reply hotVideo() {
		List<JsonObject> found = rows("courses");
		sort(found, "1", null);
		JsonArray course = new JsonArray();
		for (int i = 0; i < found.size() && i < 5; i++) {
			course.add(obj("CourseId", found.get(i).get("rid"), "CourseTitle", found.get(i).get("Title")));
		}
		StringBuilder hotKey = new StringBuilder();
		for (JsonElement k : list("hotKeywords")) {
			hotKey.append(hotKey.length() == 0 ? "" : "_").append(k.getAsString());
		}
		return BackendServer.Reply.encoded(obj("hotKey", hotKey.toString(), "Course", course));
	}

	/**
	 * keyword_search.php：标题含 keyword 的课程，按 page 分页。TypeName 放封面图、SubjectName 放类型（客户端这样读）；
	 * 没有结果时 keyword_classlist 为 null。加密回复
	 */
	static BackendServer.Reply keywordSearch(Map<String, String> p) {
		String keyword = p.get("keyword") == null ? "" : p.get("keyword");
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject c : rows("courses")) {
			if (keyword.length() > 0 && str(c, "Title").contains(keyword)) {
				found.add(c);
			}
		}
		int page = Math.max(intParam(p, "page", 1), 1);
		JsonArray rows = new JsonArray();
		for (int i = (page - 1) * PAGE_SIZE; i < found.size() && i < page * PAGE_SIZE; i++) {
			JsonObject c = found.get(i);
			JsonObject row = pick(c, "Title", "TimeLength", "Price", "ActualPrice", "monthCourse");
			row.add("NetclassId", c.get("rid"));
			row.add("TypeName", c.get("scaleimg"));
			row.add("SubjectName", c.get("TypeName"));
			row.addProperty("isClass", str(c, "isClass"));
			row.addProperty("isBuy", 0);
			rows.add(row);
		}
		return BackendServer.Reply.encoded(obj("next", found.size() > page * PAGE_SIZE ? 1 : 0, "keyword_classlist",
				rows.size() == 0 ? new JsonPrimitive("null") : rows));
	}

	/** 十元铺子的课（puziCourse 为 1），按价格段分开 */
	static Map<String, List<JsonObject>> bands() {
		Map<String, List<JsonObject>> bands = new LinkedHashMap<String, List<JsonObject>>();
		for (Object[] band : BANDS) {
			List<JsonObject> items = new ArrayList<JsonObject>();
			for (JsonObject c : rows("courses")) {
				int price = c.get("ActualPrice").getAsInt();
				if ("1".equals(str(c, "puziCourse")) && price >= (Integer) band[1] && price <= (Integer) band[2]) {
					items.add(c);
				}
			}
			bands.put((String) band[0], items);
		}
		return bands;
	}

	static JsonObject puziItem(JsonObject c) {
		JsonObject item = pick(c, "rid", "Title", "TimeLength", "hits", "ActualPrice", "scaleimg", "puziCourse", "isClass");
		item.addProperty("TeacherDesc", teacherName(c));
		return item;
	}

	static String teacherName(JsonObject c) {
		JsonArray ids = c.getAsJsonArray("teacherIds");
		JsonObject t = ids.size() == 0 ? null : find(list("teachers"), "TeacherId", ids.get(0).getAsString());
		return t == null ? "" : str(t, "TeacherName");
	}

	/** puziIndex.php（do=list）：四个价格段各自的课，再加一组 teacher（讲这些课的老师）。加密回复 */
	static BackendServer.Reply puziIndex() {
		JsonArray result = new JsonArray();
		JsonArray teacher = new JsonArray();
		List<String> names = new ArrayList<String>();
		for (Map.Entry<String, List<JsonObject>> band : bands().entrySet()) {
			JsonArray items = new JsonArray();
			for (JsonObject c : band.getValue()) {
				items.add(puziItem(c));
				if (!names.contains(teacherName(c))) {
					names.add(teacherName(c));
					teacher.add(obj("TeacherDesc", teacherName(c)));
				}
			}
			result.add(obj("name", band.getKey(), band.getKey(), items));
		}
		result.add(obj("name", "teacher", "teacher", teacher));
		return BackendServer.Reply.encoded(obj("result", result));
	}

	/**
	 * 十元铺子的筛选：categoryid、subjectid、teacher（老师名）、price（价格段 1–4）、provinceid 选课，按 page 分页。
	 * 第一页（Classification_Searchv3.php?p=）还给老师、年份、省份三组选项；puziShaixuan.php 只给 puzi、teacher、next。加密回复
	 */
	static BackendServer.Reply puziFilter(Map<String, String> p, boolean firstPage) {
		String price = p.get("price");
		List<JsonObject> found = new ArrayList<JsonObject>();
		JsonArray teacher = new JsonArray();
		JsonArray province = new JsonArray();
		List<String> seen = new ArrayList<String>();
		int band = 0;
		for (List<JsonObject> items : bands().values()) {
			band++;
			for (JsonObject c : items) {
				if (!seen.contains("t" + teacherName(c))) {
					seen.add("t" + teacherName(c));
					teacher.add(obj("TeacherDesc", teacherName(c)));
				}
				if (!seen.contains("p" + str(c, "ProvinceId"))) {
					seen.add("p" + str(c, "ProvinceId"));
					province.add(obj("ProvinceId", c.get("ProvinceId"), "ProvinceName", c.get("provinceName")));
				}
				if (matches(p.get("categoryid"), c, "CategoryId") && matches(p.get("subjectid"), c, "SubjectId")
						&& matches(p.get("provinceid"), c, "ProvinceId") && (isAll(price) || price.equals(String.valueOf(band)))
						&& (p.get("teacher") == null || p.get("teacher").length() == 0 || p.get("teacher").equals(teacherName(c)))) {
					found.add(c);
				}
			}
		}
		int page = Math.max(intParam(p, "page", 1), 1);
		JsonArray puzi = new JsonArray();
		for (int i = (page - 1) * PAGE_SIZE; i < found.size() && i < page * PAGE_SIZE; i++) {
			puzi.add(puziItem(found.get(i)));
		}
		JsonObject reply = obj("puzi", puzi, "teacher", teacher, "next", found.size() > page * PAGE_SIZE ? 1 : 0);
		if (firstPage) {
			reply.add("year", list("puziYears"));
			reply.add("province", province);
		}
		return BackendServer.Reply.encoded(reply);
	}

	/** 名师：subjectRid 为 null 时全部，否则教这一科（subjectRids 含它）的老师；第 page 页 */
	static JsonArray teachers(String subjectRid, int page, int[] next) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject t : rows("teachers")) {
			if (subjectRid == null || (t.has("subjectRids") && t.getAsJsonArray("subjectRids").toString().contains("\"" + subjectRid + "\""))) {
				found.add(t);
			}
		}
		JsonArray out = new JsonArray();
		int from = subjectRid == null ? 0 : (page - 1) * PAGE_SIZE;
		int to = subjectRid == null ? found.size() : page * PAGE_SIZE;
		for (int i = from; i < found.size() && i < to; i++) {
			out.add(obj("TeacherId", found.get(i).get("TeacherId"), "TeacherName", found.get(i).get("TeacherName"),
					"teacherPhoto", found.get(i).get("photo")));
		}
		if (next != null) {
			next[0] = found.size() > to ? 1 : 0;
		}
		return out;
	}

	/** subjectTeacher.php：rid（科目）的名师，按 page 分页；这一页没有人时 result 为 null。加密回复 */
	static BackendServer.Reply subjectTeacher(Map<String, String> p) {
		int[] next = new int[1];
		JsonArray result = teachers(String.valueOf(p.get("rid")), Math.max(intParam(p, "page", 1), 1), next);
		return BackendServer.Reply.encoded(obj("next", next[0], "result", result.size() == 0 ? new JsonPrimitive("null") : result));
	}

	/* ---------------- 老商城（ccmobile） ---------------- */

	/** 客户端把没有的值写成 "null" */
	static boolean none(String value) {
		return isAll(value) || "null".equals(value);
	}

	/**
	 * searchClass.php（SearchClassesActivity）：按 CategoryId、ProvinceId、SubjectName（科目名）筛，OrderSubject / OrderType
	 * 排序，按 page 分页（每页 20 条）。Market_classlist 里 TypeName 放封面图。加密回复
	 */
	static BackendServer.Reply searchClass(Map<String, String> p) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject c : rows("courses")) {
			if ((none(p.get("CategoryId")) || p.get("CategoryId").equals(str(c, "CategoryId")))
					&& (none(p.get("ProvinceId")) || p.get("ProvinceId").equals(str(c, "ProvinceId")))
					&& (none(p.get("SubjectName")) || p.get("SubjectName").equals(str(c, "SubjectName")))) {
				found.add(c);
			}
		}
		sort(found, p.get("OrderSubject"), p.get("OrderType"));
		int page = Math.max(intParam(p, "page", 1), 1);
		int size = 20; // SearchClassesActivity takes a page of fewer than 20 as the last
		JsonArray rows = new JsonArray();
		for (int i = (page - 1) * size; i < found.size() && i < page * size; i++) {
			JsonObject row = pick(found.get(i), "Title", "hits", "ActualPrice");
			row.add("NetclassId", found.get(i).get("rid"));
			row.add("TypeName", found.get(i).get("scaleimg"));
			rows.add(row);
		}
		return BackendServer.Reply.encoded(obj("next", found.size() > page * size ? 1 : 0, "Market_classlist", rows));
	}

	/** GetRecommend4Market.php：推荐位，前三位名师（flag 0，点开看其课程）和最新三篇资讯（flag 1）。加密回复 */
	static BackendServer.Reply recommend4Market() {
		JsonArray items = new JsonArray();
		List<JsonObject> teachers = rows("teachers");
		for (int i = 0; i < teachers.size() && i < 3; i++) {
			items.add(obj("flag", "0", "id", teachers.get(i).get("TeacherId"), "litpic", teachers.get(i).get("photo")));
		}
		List<JsonObject> articles = BackendServer.newestFirst(rows("articles"));
		for (int i = 0; i < articles.size() && i < 3; i++) {
			items.add(obj("flag", "1", "id", articles.get(i).get("id"),
					"litpic", "http://img.exam-app.example/img/article_" + str(articles.get(i), "id") + ".jpg"));
		}
		return BackendServer.Reply.encoded(obj("recommend4market", items));
	}

	/** GetSmallClass4Market.php：每个科目一组（外层数组的每项是只含一组的数组），组里人气最高的 4 门课。加密回复 */
	static BackendServer.Reply smallClass4Market() {
		JsonArray groups = new JsonArray();
		for (JsonObject subject : rows("shopSubjects")) {
			List<JsonObject> found = new ArrayList<JsonObject>();
			for (JsonObject c : rows("courses")) {
				if (str(subject, "SubjectId").equals(str(c, "SubjectId"))) {
					found.add(c);
				}
			}
			if (found.isEmpty()) {
				continue;
			}
			sort(found, "1", null);
			JsonArray classes = new JsonArray();
			for (int i = 0; i < found.size() && i < 4; i++) {
				JsonObject item = pick(found.get(i), "hits", "scaleimg", "Title", "ActualPrice");
				item.add("NetclassId", found.get(i).get("rid"));
				classes.add(item);
			}
			JsonArray group = new JsonArray();
			group.add(obj("SubjectName", subject.get("SubjectName"), "classlist", classes));
			groups.add(group);
		}
		return BackendServer.Reply.encoded(groups);
	}

	/** GetFTeacher.php：名师按所教科目分组。加密回复 */
	static BackendServer.Reply famousTeachers() {
		Map<String, JsonArray> bySubject = new LinkedHashMap<String, JsonArray>();
		for (JsonObject t : rows("teachers")) {
			if (!bySubject.containsKey(str(t, "SubjectName"))) {
				bySubject.put(str(t, "SubjectName"), new JsonArray());
			}
			bySubject.get(str(t, "SubjectName")).add(obj("teacherID", t.get("TeacherId"), "name", t.get("TeacherName"),
					"imageurl", t.get("photo")));
		}
		JsonArray groups = new JsonArray();
		for (Map.Entry<String, JsonArray> e : bySubject.entrySet()) {
			groups.add(obj("SubjectName", e.getKey(), "teacher", e.getValue()));
		}
		return BackendServer.Reply.encoded(obj("fteacher", groups));
	}

	/** 讲 teacherId 的课 */
	static List<JsonObject> taughtBy(String teacherId) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject c : rows("courses")) {
			if (c.has("teacherIds") && c.getAsJsonArray("teacherIds").toString().contains("\"" + teacherId + "\"")) {
				found.add(c);
			}
		}
		return found;
	}

	/** GetTeacherContent.php：名师简介（style 为所教科目，class 为所讲课程）和所讲课程的试听。加密回复；没有这位老师时为空列表 */
	static BackendServer.Reply teacherContent(String id) {
		JsonArray content = new JsonArray();
		JsonObject t = id == null ? null : find(list("teachers"), "TeacherId", id);
		if (t != null) {
			StringBuilder classes = new StringBuilder();
			JsonArray listen = new JsonArray();
			for (JsonObject c : taughtBy(id)) {
				classes.append(classes.length() == 0 ? "" : "、").append(str(c, "Title"));
				listen.add(obj("thumbimg", c.getAsJsonObject("listen").get("thumbimg"), "fileUrl",
						c.getAsJsonObject("listen").get("fileUrl")));
			}
			content.add(obj("name", t.get("TeacherName"), "style", t.get("SubjectName"), "class", classes.toString(),
					"content", t.get("brief"), "imageurl", t.get("photo"), "listen", listen));
		}
		return BackendServer.Reply.encoded(obj("teachercontent", content));
	}

	/**
	 * GetMoreClass.php：search（标题含关键词）；flag 0、2 为老师 id 讲的课（可按 ProvinceId 筛）；flag 3 为与课程 id 同科目的其他课。
	 * OrderSubject / OrderType 排序。加密回复
	 */
	static BackendServer.Reply moreClass(Map<String, String> p) {
		String search = p.get("search");
		String flag = p.get("flag");
		String id = p.get("id") == null ? "" : p.get("id");
		JsonObject course = find(list("courses"), "rid", id);
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject c : search != null ? rows("courses") : "3".equals(flag) ? rows("courses") : taughtBy(id)) {
			if (search != null ? str(c, "Title").contains(search)
					: "3".equals(flag) ? course != null && !str(c, "rid").equals(id) && str(c, "SubjectId").equals(str(course, "SubjectId"))
							: none(p.get("ProvinceId")) || p.get("ProvinceId").equals(str(c, "ProvinceId"))) {
				found.add(c);
			}
		}
		sort(found, p.get("OrderSubject"), p.get("OrderType"));
		JsonArray rows = new JsonArray();
		for (JsonObject c : found) {
			rows.add(obj("actualprice", c.get("ActualPrice"), "thumbimg", c.get("scaleimg"), "NetclassId", c.get("rid"),
					"hits", c.get("hits"), "price", c.get("Price"), "TimeLength", c.get("TimeLength"), "title", c.get("Title"),
					"monthCourse", c.get("monthCourse")));
		}
		return BackendServer.Reply.encoded(obj("classlist_arr", rows));
	}
}
