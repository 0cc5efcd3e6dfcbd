/*
 * Stand-in for the app's backend, part of BackendServer: the endpoints of course, shop-course and teacher detail pages, comments, packages, cart, orders, payment and month card (issues 7 and 8).
 */
package backend;

import static backend.BackendServer.find;
import static backend.BackendServer.intParam;
import static backend.BackendServer.list;
import static backend.BackendServer.obj;
import static backend.BackendServer.page;
import static backend.BackendServer.pick;
import static backend.BackendServer.rows;
import static backend.BackendServer.str;

import backend.BackendServer.Reply;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.ht.exam.util.TripleDES;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class CourseApi {

	/** 评论每页条数（客户端以满 20 条为还有下一页） */
	static final int COMMENT_PAGE_SIZE = 20;

	/** key: the request path in lower case; null when the path is not one of these endpoints */
	static Reply route(String key, Map<String, String> p) {
		switch (key) {
		/* ---------------- 课程、商城课程、名师详情，评论，套餐与课时 ---------------- */
		case "/api/ccmobilev2/public/mycourses/myvideo.php":
			return myVideo(p);
		case "/app_wx/v3/public/detailext.php":
			return detailExt(p);
		case "/api/ccmobilev2/public/freevideo/puzifreedetailsnotes.php":
			return handouts(p);
		case "/api/ccmobilev2/public/freevideo/puzifreedetailsrecommend.php":
			return recommend(p);
		case "/api/ccmobilev2/public/videostore/class_details_include.php":
			return Reply.encoded(obj("result", included(p.get("rid"))));
		case "/api/ccmobilev2/public/videostore/class_details_listen_pt.php":
			return Reply.encoded(obj("listen", trials(p.get("rid"))));
		case "/api/ccmobile/videostore/class_details_listen.php":
			return packageTrials(p);
		case "/api/ccmobilev2/public/videostore/teacherdescv2.php":
			return teacherDesc(p);
		case "/api/ccmobilev2/public/videostore/teacherlisten.php":
			return teacherListen(p);
		case "/api/ccmobilev2/public/videostore/teacherdetailsv2.php":
			return teacherCourses(p);
		case "/api/ccmobilev2/public/mycourses/classlist.php":
			return classList(p);
		case "/api/ccmobilev2/public/mycourses/classdetailinfo.php":
			return classDetailInfo(p);
		case "/api/ccmobilev2/public/videostore/buyclassdetail.php":
			return buyClassDetail(p);
		case "/api/ccmobilev2/public/monthclass/classroom.php":
			return addMonthClass(p);
		case "/api/ccmobile/get_comment_list.php":
			return comments(p);
		case "/api/ccmobile/post_recomment.php":
			return postComment(p);
		/* ---------------- 结算、订单、包月卡 ---------------- */
		case "/api/ccmobilev2/public/videostore/shopordersettlement.php":
			return settlement(p);
		case "/api/ccmobilev2/android/order_buy3_4_android.php":
			return createOrder(p);
		case "/api/ccmobilev2/public/videostore/myorder.php":
			return myOrders(p);
		case "/api/ccmobilev2/public/videostore/monthcard.php":
			return monthCards();
		case "/api/ccmobilev2/public/monthclass/payorder.php":
			return monthCardOrder(p);
		}
		return null;
	}

	/* ---------------- 测试用 ---------------- */

	/** userName 有没有 rid 这门课（买的或加入月卡的） */
	public static boolean owns(String userName, int rid) {
		for (JsonObject buy : rows("purchases")) {
			if (str(buy, "userName").equals(userName) && str(buy, "rid").equals(String.valueOf(rid))) {
				return true;
			}
		}
		return false;
	}

	/* ---------------- 课程详情 ---------------- */

	static JsonObject course(String rid) {
		return rid == null ? null : find(list("courses"), "rid", rid);
	}

	/** 套餐 rid 包含的课程（packageCourses）；不是套餐时为空 */
	static List<JsonObject> packageCourses(String rid) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		JsonElement ids = rid == null ? null : BackendServer.data.getAsJsonObject("packageCourses").get(rid);
		if (ids != null) {
			for (JsonElement id : ids.getAsJsonArray()) {
				JsonObject c = course(id.getAsString());
				if (c != null) {
					found.add(c);
				}
			}
		}
		return found;
	}

	static JsonArray included(String rid) {
		JsonArray result = new JsonArray();
		for (JsonObject c : packageCourses(rid)) {
			result.add(pick(c, "rid", "Title", "ShortTitle", "Price", "ActualPrice", "hits", "scaleimg", "isClass"));
		}
		return result;
	}

	/** 课程 rid 的课时；listen 为 "1" 只要试听的，"0" 只要其余的，null 全要 */
	static List<JsonObject> lessons(String rid, String listen) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject l : rows("lessons")) {
			if (str(l, "course").equals(rid) && (listen == null || listen.equals(str(l, "listen")))) {
				found.add(l);
			}
		}
		return found;
	}

	static JsonArray trials(String rid) {
		JsonArray result = new JsonArray();
		for (JsonObject l : lessons(rid, "1")) {
			result.add(pick(l, "rid", "Title", "fileUrl"));
		}
		return result;
	}

	/**
	 * myVideo.php：rid 是套餐时 Include 为包含的课程，否则 netlession 里 listen 为试听课时、course 为其余课时。
	 * 回复 keyEncrypt(URLEncoder.encode(json))
	 */
	static Reply myVideo(Map<String, String> p) {
		JsonArray listen = new JsonArray();
		JsonArray course = new JsonArray();
		for (JsonObject l : lessons(p.get("rid"), null)) {
			(str(l, "listen").equals("1") ? listen : course).add(pick(l, "rid", "Title", "fileUrl", "fileSize", "timeLength"));
		}
		return Reply.encoded(obj("Include", included(p.get("rid")), "netlession", obj("listen", listen, "course", course)));
	}

	/** detailExt.php?rid=：课程简介的网页（明文 HTML） */
	static Reply detailExt(Map<String, String> p) {
		JsonObject c = course(p.get("rid"));
		String body = c == null ? "" : "<h1>" + str(c, "Title") + "</h1><p>" + str(c, "Brief") + "</p>";
		return new Reply(200, "text/html; charset=utf-8", BackendServer.bytes("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>"
				+ body + "</body></html>"));
	}

	/** puziFreeDetailsNotes.php：rid 的讲义。客户端解密后不做 URL 解码，所以回复 keyEncrypt(json) */
	static Reply handouts(Map<String, String> p) {
		JsonArray notes = new JsonArray();
		for (JsonObject h : rows("handouts")) {
			if (str(h, "rid").equals(p.get("rid"))) {
				notes.add(pick(h, "id", "title", "downloadurl"));
			}
		}
		return Reply.text(TripleDES.keyEncrypt(BackendServer.toJson(obj("course_jiangyi", notes))));
	}

	/** puziFreeDetailsRecommend.php：与 rid 同一考试类别的其他课程 */
	static Reply recommend(Map<String, String> p) {
		JsonObject c = course(p.get("rid"));
		JsonArray result = new JsonArray();
		for (JsonObject o : rows("courses")) {
			if (c != null && o != c && str(o, "classType").equals(str(c, "classType"))) {
				result.add(obj("CourseId", str(o, "rid"), "CourseName", o.get("Title"), "Province", o.get("provinceName"),
						"TypeName", o.get("TypeName"), "SubjectName", o.get("ShortTitle"), "price", str(o, "ActualPrice"),
						"timelength", o.get("TimeLength"), "pic", o.get("scaleimg"), "isBuy", 0, "monthCourse", o.get("monthCourse")));
			}
		}
		return Reply.encoded(obj("next", 0, "data_list", result));
	}

	/** Class_Details_Listen.php：套餐包含的各课程的试听课时 */
	static Reply packageTrials(Map<String, String> p) {
		JsonArray result = new JsonArray();
		for (JsonObject c : packageCourses(p.get("rid"))) {
			result.addAll(trials(str(c, "rid")));
		}
		return Reply.encoded(obj("result", result));
	}

	/* ---------------- 名师详情 ---------------- */

	static List<JsonObject> teacherCourseRows(String teacherId) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject c : rows("courses")) {
			if (c.getAsJsonArray("teacherIds").contains(new JsonPrimitive(String.valueOf(teacherId)))) {
				found.add(c);
			}
		}
		return found;
	}

	/** teacherDescV2.php：teacherid 的学历、学位、职称、科目和简介 */
	static Reply teacherDesc(Map<String, String> p) {
		JsonObject t = find(list("teachers"), "TeacherId", p.get("teacherid"));
		if (t == null) {
			return Reply.encoded(obj("result", "null"));
		}
		JsonElement d = BackendServer.data.getAsJsonObject("teacherDetails").get(str(t, "TeacherId"));
		JsonObject detail = d == null ? new JsonObject() : d.getAsJsonObject();
		JsonObject row = pick(detail, "education", "degree", "Job_Title");
		row.add("SubjectName", t.get("SubjectName"));
		row.add("Brief", t.get("brief"));
		JsonArray result = new JsonArray();
		result.add(row);
		return Reply.encoded(obj("result", result));
	}

	/** teacherListen.php：老师照片和他所讲课程的试听课时 */
	static Reply teacherListen(Map<String, String> p) {
		JsonObject t = find(list("teachers"), "TeacherId", p.get("teacherid"));
		JsonArray result = new JsonArray();
		for (JsonObject c : teacherCourseRows(p.get("teacherid"))) {
			result.addAll(trials(str(c, "rid")));
		}
		return Reply.encoded(obj("teacherPhoto", t == null ? "" : str(t, "photo"), "result", result));
	}

	/** teacherDetailsV2.php：老师的相关课程，按 page 分页 */
	static Reply teacherCourses(Map<String, String> p) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject c : teacherCourseRows(p.get("teacherid"))) {
			JsonObject row = pick(c, "rid", "Price", "ActualPrice", "hits", "scaleimg", "isClass", "ClassType", "monthCourse");
			row.add("title", c.get("Title"));
			row.add("timeLength", c.get("TimeLength"));
			row.addProperty("isBuy", 0);
			found.add(row);
		}
		JsonArray result = new JsonArray();
		int next = page(found, intParam(p, "page", 1), result, "rid", "title", "Price", "ActualPrice", "hits", "scaleimg",
				"isClass", "timeLength", "ClassType", "isBuy", "monthCourse");
		return Reply.encoded(obj("next", next, "result", result));
	}

	/* ---------------- 套餐与课时列表 ---------------- */

	/**
	 * classList.php（R.string.url_class_list）：classid 是套餐时 pactclass 为它包含的课程，否则 lessonlist
	 * 为该课程的课时；按 page 分页
	 */
	static Reply classList(Map<String, String> p) {
		String classId = p.get("classid");
		int userId = intParam(p, "userid", 0);
		List<JsonObject> pact = new ArrayList<JsonObject>();
		for (JsonObject c : packageCourses(classId)) {
			JsonObject t = find(list("teachers"), "TeacherId", c.getAsJsonArray("teacherIds").get(0).getAsString());
			pact.add(obj("classid", c.get("rid"), "classtitle", c.get("Title"), "teacher", t == null ? "" : str(t, "TeacherName"),
					"timelength", c.get("TimeLength"), "userid", userId));
		}
		List<JsonObject> lessons = new ArrayList<JsonObject>();
		JsonObject c = course(classId);
		JsonObject teacher = c == null ? null : find(list("teachers"), "TeacherId", c.getAsJsonArray("teacherIds").get(0).getAsString());
		for (JsonObject l : lessons(classId, null)) {
			lessons.add(obj("fileurl", l.get("fileUrl"), "lessionsid", l.get("rid"), "lessionstitle", l.get("Title"),
					"teachername", teacher == null ? "" : str(teacher, "TeacherName"), "timelength", l.get("timeLength")));
		}
		int page = intParam(p, "page", 1);
		JsonArray pactclass = new JsonArray();
		JsonArray lessonlist = new JsonArray();
		int next = page(pact, page, pactclass, "classid", "classtitle", "teacher", "timelength", "userid")
				| page(lessons, page, lessonlist, "fileurl", "lessionsid", "lessionstitle", "teachername", "timelength");
		return Reply.encoded(obj("next", next, "pactclass", pactclass, "lessonlist", lessonlist));
	}

	/** classDetailInfo.php（R.string.url_class_Detailinfo）：套餐的简介、信息、老师（含科目）和试听图 */
	static Reply classDetailInfo(Map<String, String> p) {
		JsonObject c = course(p.get("rid"));
		if (c == null) {
			return Reply.encoded(obj("code", 1, "msg", "课程不存在"));
		}
		return Reply.encoded(obj("Course_description", obj("Brief", c.get("Brief")),
				"teacher_informatioin", pick(c, "hits", "status", "TimeLength", "Title", "TypeName"),
				"teacher_image", teachers(c, false), "Course_listen", obj("thumbimg", c.getAsJsonObject("listen").get("thumbimg"))));
	}

	/** 课程的老师：TeacherId、TeacherName、photo_url，再加 SubjectName 或 Brief */
	static JsonArray teachers(JsonObject c, boolean brief) {
		JsonArray result = new JsonArray();
		for (JsonElement id : c.getAsJsonArray("teacherIds")) {
			JsonObject t = find(list("teachers"), "TeacherId", id.getAsString());
			if (t != null) {
				result.add(obj("TeacherId", t.get("TeacherId"), "TeacherName", t.get("TeacherName"), "photo_url", t.get("photo"),
						brief ? "Brief" : "SubjectName", brief ? t.get("brief") : t.get("SubjectName")));
			}
		}
		return result;
	}

	/** buyClassDetail.php（R.string.url_buy_class_detail）：NetclassId 的课程、试听和老师 */
	static Reply buyClassDetail(Map<String, String> p) {
		JsonObject c = course(p.get("NetclassId"));
		if (c == null) {
			return Reply.encoded(obj("code", 1, "msg", "课程不存在"));
		}
		JsonObject detail = pick(c, "Title", "TimeLength", "hits", "status");
		detail.addProperty("Price", Integer.parseInt(str(c, "Price")));
		detail.addProperty("ActualPrice", Integer.parseInt(str(c, "ActualPrice")));
		detail.add("expired", c.get("paylimitdesc"));
		detail.addProperty("monthCourse", Integer.parseInt(str(c, "monthCourse")));
		JsonArray listen = new JsonArray();
		for (JsonObject l : lessons(str(c, "rid"), "1")) {
			listen.add(obj("thumbimg", c.getAsJsonObject("listen").get("thumbimg"), "fileUrl", l.get("fileUrl")));
		}
		detail.add("listen", listen);
		detail.add("teacher", teachers(c, true));
		return Reply.encoded(detail);
	}

	/**
	 * classroom.php：UserID 的用户把 NetclassId 加入月卡课程。月卡未过期、课程是月卡课程且还没有时记入 purchases，
	 * ret 0；否则 ret 1 和 error.msg
	 */
	static Reply addMonthClass(Map<String, String> p) {
		JsonObject u = find(list("users"), "userId", p.get("UserID"));
		JsonObject c = course(p.get("NetclassId"));
		String error = null;
		if (u == null) {
			error = "请先登录";
		} else if (str(u, "monthCardExpiry").length() == 0 || LocalDate.parse(str(u, "monthCardExpiry")).isBefore(LocalDate.now())) {
			error = "月卡已过期";
		} else if (c == null || !"1".equals(str(c, "monthCourse"))) {
			error = "该课程不是月卡课程";
		} else if (owns(str(u, "userName"), c.get("rid").getAsInt())) {
			error = "课程已添加";
		}
		if (error != null) {
			return Reply.encoded(obj("ret", 1, "error", obj("msg", error)));
		}
		list("purchases").add(obj("userId", u.get("userId"), "userName", u.get("userName"), "rid", c.get("rid"), "monthCard", 1));
		return Reply.encoded(obj("ret", 0));
	}

	/* ---------------- 评论 ---------------- */

	/** get_comment_list.php：consultid 的评论，新的在前，每页 20 条 */
	static Reply comments(Map<String, String> p) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject c : rows("comments")) {
			if (str(c, "consultid").equals(p.get("consultid"))) {
				found.add(c);
			}
		}
		Collections.sort(found, new Comparator<JsonObject>() {
			@Override
			public int compare(JsonObject a, JsonObject b) {
				return Integer.compare(b.get("comment_id").getAsInt(), a.get("comment_id").getAsInt());
			}
		});
		int from = (Math.max(intParam(p, "page", 1), 1) - 1) * COMMENT_PAGE_SIZE;
		JsonArray result = new JsonArray();
		for (int i = from; i < found.size() && i < from + COMMENT_PAGE_SIZE; i++) {
			result.add(pick(found.get(i), "comment_content", "comment_id", "time", "username"));
		}
		return Reply.encoded(obj("next", found.size() > from + COMMENT_PAGE_SIZE ? 1 : 0, "comment_list", result));
	}

	/** post_recomment.php：userid 的用户给 consultid 发评论；ret "0" 成功，否则 ret "1" 和 msg */
	static Reply postComment(Map<String, String> p) {
		JsonObject u = find(list("users"), "userId", p.get("userid"));
		String content = p.get("comment_content");
		if (u == null) {
			return Reply.encoded(obj("ret", "1", "msg", "请先登录"));
		}
		if (content == null || content.trim().length() == 0) {
			return Reply.encoded(obj("ret", "1", "msg", "评论内容不能为空"));
		}
		int id = 8000;
		for (JsonObject c : rows("comments")) {
			id = Math.max(id, c.get("comment_id").getAsInt());
		}
		list("comments").add(obj("consultid", p.get("consultid"), "comment_id", String.valueOf(id + 1), "username", u.get("userName"),
				"comment_content", content, "time", p.get("client_time")));
		return Reply.encoded(obj("ret", "0"));
	}

	/* ---------------- 结算、订单、包月卡 ---------------- */

	/*
	 * 订单存在 orders 里：OrderNum、kind（course 课程订单 / month 包月卡订单）、userId、userName、items（下单时的课程或卡）、
	 * MoneySum（商品金额）、MoneyTotal（应付金额）、status（unpaid / paid）等。支付拿不到：订单一直是 unpaid，
	 * 只有测试自己调 pay() 才记为已付款。
	 */

	/** 测试用：把订单 orderNum 记为已付款（付款只能这样来）。课程订单的课归该用户、所用代金券记为已用；包月卡订单把用户的包月卡延长该卡的天数。没有该订单或已付过时 false */
	public static boolean pay(String orderNum) {
		JsonObject o = find(list("orders"), "OrderNum", orderNum);
		if (o == null || "paid".equals(str(o, "status"))) {
			return false;
		}
		o.addProperty("status", "paid");
		JsonObject u = find(list("users"), "userId", str(o, "userId"));
		if ("month".equals(str(o, "kind"))) {
			String expiry = str(u, "monthCardExpiry");
			LocalDate from = expiry.length() == 0 || LocalDate.parse(expiry).isBefore(LocalDate.now()) ? LocalDate.now() : LocalDate.parse(expiry);
			long days = Long.parseLong(str(o.getAsJsonArray("items").get(0).getAsJsonObject(), "days"));
			u.addProperty("monthCardExpiry", from.plusDays(days).toString());
			return true;
		}
		for (JsonElement item : o.getAsJsonArray("items")) {
			list("purchases").add(obj("userId", u.get("userId"), "userName", u.get("userName"), "rid", item.getAsJsonObject().get("rid")));
		}
		JsonObject voucher = find(list("vouchers"), "id", str(o, "FreeCardID"));
		if (voucher != null) {
			voucher.addProperty("used", true);
		}
		return true;
	}

	/** 测试用：订单 orderNum 存下的 key（status、MoneySum、MoneyTotal、FreeCardID、ConSignee、Phone、Discount 等），没有该订单时 null */
	public static String order(String orderNum, String key) {
		JsonObject o = find(list("orders"), "OrderNum", orderNum);
		return o == null ? null : str(o, key);
	}

	/** "148.0"、"606" 之类的金额取整；没有或不是数时 0 */
	static int amount(String value) {
		try {
			return (int) Float.parseFloat(value);
		} catch (RuntimeException e) {
			return 0;
		}
	}

	/** 满减促销（orderPromotions：满 over 减 off，取能用的最大一档） */
	static int promotion(int amount) {
		int off = 0;
		for (JsonObject promo : rows("orderPromotions")) {
			if (amount >= promo.get("over").getAsInt()) {
				off = Math.max(off, promo.get("off").getAsInt());
			}
		}
		return off;
	}

	/**
	 * shopOrderSettlement.php：p 解出 userid 和 ActualPrice（客户端送的已减过手机支付的 50）。答满减 zhekou、会员优惠
	 * OrderDiscount（金额 ×（1 − 会员折扣）取整）和该用户存着的联系方式。没有该用户时 CreateOrderinfo 为 "null"。加密回复
	 */
	static Reply settlement(Map<String, String> p) {
		JsonObject u = find(list("users"), "userId", p.get("userid"));
		if (u == null) {
			return Reply.encoded(obj("CreateOrderinfo", "null"));
		}
		int amount = amount(p.get("ActualPrice"));
		int member = (int) (amount * (1 - Double.parseDouble(str(u, "levelDiscount"))));
		return Reply.encoded(obj("CreateOrderinfo", obj("zhekou", String.valueOf(promotion(amount)), "OrderDiscount", String.valueOf(member),
				"username", u.get("userName"), "usermobile", u.get("mobile"), "useraddress", u.get("address"), "ZipCode", u.get("zipCode"),
				"userrename", u.get("realName"))));
	}

	/** 课程的 paylimitdesc（以"、"分开的几项）里有"代金券优惠"时不能用代金券 */
	static boolean forbidsVoucher(JsonObject c) {
		for (String limit : str(c, "paylimitdesc").split("、")) {
			if ("代金券优惠".equals(limit)) {
				return true;
			}
		}
		return false;
	}

	static Reply orderError(String msg, String code) {
		return Reply.encoded(obj("error", obj("msg", msg, "returncode", code)));
	}

	/** 新的未付款订单：订单号为下单日期加 4 位序号 */
	static JsonObject newOrder(JsonObject u, String kind, JsonArray items, int moneySum, String moneyTotal) {
		int n = list("orders").size() + 1;
		JsonObject o = obj("OrderID", String.valueOf(900000 + n),
				"OrderNum", LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + String.format("%04d", n), "kind", kind,
				"userId", u.get("userId"), "userName", u.get("userName"), "items", items,
				"AddTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")),
				"MoneySum", String.valueOf(moneySum), "MoneyTotal", moneyTotal, "status", "unpaid");
		list("orders").add(o);
		return o;
	}

	/**
	 * order_buy3_4_Android.php：p 解出 currentuserid、strClassId（"a,b"）、联系方式、Discount、Total 和 FreeCardID（代金券）。
	 * 用户、课程都在，没有买过、也不在该用户未付款的订单里，代金券是他的、能用、满额且没有课程禁用代金券时，存一张未付款订单，
	 * MoneySum 为课程现价之和，MoneyTotal 为客户端算的应付金额 Total；答 CreateOrderinfo[{OrderNum,MoneySum,TotalPoint,MoneyTotal}]。
	 * 否则答 error{msg,returncode}。加密回复
	 */
	static Reply createOrder(Map<String, String> p) {
		JsonObject u = find(list("users"), "userId", p.get("currentuserid"));
		if (u == null) {
			return orderError("请先登录", "1");
		}
		JsonArray items = new JsonArray();
		int sum = 0;
		boolean noVoucher = false;
		for (String rid : String.valueOf(p.get("strClassId")).split(",")) {
			JsonObject c = course(rid.trim());
			if (c == null) {
				return orderError("课程不存在", "1");
			}
			if (owns(str(u, "userName"), c.get("rid").getAsInt())) {
				return orderError("已购买过" + str(c, "Title"), "3");
			}
			for (JsonObject o : rows("orders")) {
				if (str(o, "userId").equals(str(u, "userId")) && "unpaid".equals(str(o, "status"))) {
					for (JsonElement item : o.getAsJsonArray("items")) {
						if (str(item.getAsJsonObject(), "rid").equals(str(c, "rid"))) {
							return orderError("订单已存在", "2");
						}
					}
				}
			}
			items.add(obj("rid", c.get("rid"), "Title", c.get("Title"), "price", str(c, "ActualPrice"), "SubjectName", c.get("SubjectName"),
					"timelength", c.get("TimeLength"), "scaleimg", c.get("scaleimg")));
			sum += amount(str(c, "ActualPrice"));
			noVoucher |= forbidsVoucher(c);
		}
		String voucherId = p.get("FreeCardID") == null ? "" : p.get("FreeCardID");
		JsonObject voucher = voucherId.length() == 0 ? null : find(list("vouchers"), "id", voucherId);
		if (voucherId.length() > 0 && (voucher == null || noVoucher || !str(voucher, "userId").equals(str(u, "userId"))
				|| voucher.get("used").getAsBoolean() || sum <= voucher.get("price").getAsInt()
				|| str(voucher, "expiry").length() > 0 && LocalDate.parse(str(voucher, "expiry")).isBefore(LocalDate.now()))) {
			return orderError("代金券不能使用", "4");
		}
		JsonObject o = newOrder(u, "course", items, sum, String.valueOf(amount(p.get("Total"))));
		o.addProperty("FreeCardID", voucherId);
		o.addProperty("Vouchers", voucher == null ? 0 : voucher.get("par").getAsInt());
		for (String key : new String[] { "ConSignee", "Address", "tel", "Phone", "ZipCode", "Discount" }) {
			o.addProperty(key, p.get(key));
		}
		JsonArray info = new JsonArray();
		info.add(pick(o, "OrderNum", "MoneySum", "MoneyTotal"));
		info.get(0).getAsJsonObject().addProperty("TotalPoint", str(o, "MoneyTotal"));
		return Reply.encoded(obj("CreateOrderinfo", info));
	}

	/**
	 * myOrder.php：p 解出 userid、ordertypeclassid（0 未付款，1 已付款）。答该用户这类订单，新的在前；没有时 result 为 "null"。
	 * MyOrderTask 解密后不做 URL 解码，所以回复 keyEncrypt(json)
	 */
	static Reply myOrders(Map<String, String> p) {
		String status = "1".equals(p.get("ordertypeclassid")) ? "paid" : "unpaid";
		JsonArray result = new JsonArray();
		List<JsonObject> orders = rows("orders");
		Collections.reverse(orders);
		for (JsonObject o : orders) {
			if (!str(o, "userId").equals(p.get("userid")) || !status.equals(str(o, "status"))) {
				continue;
			}
			JsonArray titles = new JsonArray();
			for (JsonElement e : o.getAsJsonArray("items")) {
				JsonObject item = e.getAsJsonObject();
				titles.add(obj("ProductName", item.get("Title"), "itemid", item.get("rid"), "ClassNo", str(item, "rid"), "PresentExp", "0",
						"MemberPrice", item.get("price"), "ProductID", str(item, "rid"), "SubjectName", str(item, "SubjectName"),
						"timelength", str(item, "timelength"), "scaleimg", str(item, "scaleimg")));
			}
			JsonObject row = pick(o, "OrderID", "OrderNum", "AddTime", "MoneyTotal", "MoneySum", "Phone");
			row.add("titlelist", titles);
			row.addProperty("orderstatus", "paid".equals(status) ? "已到账" : "未付款");
			row.addProperty("UserName", str(o, "ConSignee"));
			row.addProperty("Vouchers", o.has("Vouchers") ? o.get("Vouchers").getAsInt() : 0);
			row.addProperty("totalprice", amount(str(o, "MoneySum")));
			result.add(row);
		}
		return Reply.text(TripleDES.keyEncrypt(BackendServer.toJson(obj("result", result.size() == 0 ? new JsonPrimitive("null") : result))));
	}

	/** monthCard.php（do=getyueka）：在售的包月卡 {id, name, effectDate（天数）, actualPrice（原价）, formerprice（现价）}。加密回复 */
	static Reply monthCards() {
		JsonArray cards = new JsonArray();
		for (JsonObject card : rows("monthCards")) {
			cards.add(pick(card, "id", "name", "effectDate", "actualPrice", "formerprice"));
		}
		return Reply.encoded(obj("baoyuka", cards.size() == 0 ? new JsonPrimitive("null") : cards));
	}

	/**
	 * payOrder.php：p 解出 UserID、cardInfo（包月卡 id）。存一张该卡的未付款订单，金额为卡的现价；答
	 * CreateOrderinfo{OrderNum,MoneySum,TotalPoint,MoneyTotal,Addtime,UserId}，没有该用户或该卡时 error{msg,returncode}。
	 * 包月卡要等订单付过（pay）才算数。加密回复
	 */
	static Reply monthCardOrder(Map<String, String> p) {
		JsonObject u = find(list("users"), "userId", p.get("UserID"));
		JsonObject card = find(list("monthCards"), "id", p.get("cardInfo"));
		if (u == null || card == null) {
			return orderError(u == null ? "请先登录" : "没有这种包月卡", "1");
		}
		JsonArray items = new JsonArray();
		items.add(obj("rid", card.get("id"), "Title", card.get("name"), "price", str(card, "formerprice"), "days", str(card, "effectDate")));
		JsonObject o = newOrder(u, "month", items, card.get("formerprice").getAsInt(), str(card, "formerprice"));
		o.addProperty("ConSignee", str(u, "realName"));
		o.addProperty("Phone", str(u, "mobile"));
		return Reply.encoded(obj("CreateOrderinfo", obj("OrderNum", o.get("OrderNum"), "MoneySum", o.get("MoneySum"),
				"TotalPoint", o.get("MoneySum"), "MoneyTotal", o.get("MoneyTotal"), "Addtime", o.get("AddTime"), "UserId", u.get("userId"))));
	}
}
