/*
 * Stand-in for the app's backend, part of BackendServer: the endpoints of my courses, playing, downloads, offline check, play records, handouts.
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
import com.google.gson.JsonObject;
import com.ht.exam.util.TripleDES;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LearnApi {

	/** 视频文件的大小：课时 fileSize 的每 1M 在这里为 16 KB（"31M" 为 496 KB） */
	static final int VIDEO_BYTES_PER_MB = 16 * 1024;
	/** 讲义 PDF 的大小 */
	static final int HANDOUT_BYTES = 96 * 1024;
	/** 文件每 50 ms 送出的字节数（160 KB/s），一个视频要下载三秒左右 */
	static final int CHUNK = 8 * 1024;

	/** key: the request path in lower case; null when the path is not one of these endpoints */
	static Reply route(String key, Map<String, String> p) {
		switch (key) {
		case "/api/ccmobilev2/public/mycourses/myordinarycourse.php":
			return myCourses(p, "ordinary");
		case "/api/ccmobilev2/public/mycourses/mypuzicourse.php":
			return myCourses(p, "puzi");
		case "/api/ccmobilev2/public/mycourses/mymonthcardcourse.php":
			return myCourses(p, "month");
		case "/api/ccmobilev2/public/mycourses/learnstate.php":
			return learnState(p);
		case "/api/ccmobilev2/public/mycourses/offlinevalidate.php":
			return offlineValidate(p);
		case "/api/ccmobilev2/public/mycourses/monthcard.php":
			return monthCourses(p, false);
		case "/api/ccmobile/mycourses/monthcardshaixuan.php":
			return monthCourses(p, true);
		}
		if (key.startsWith("/download/")) {
			JsonObject lesson = find(list("lessons"), "rid", key.substring("/download/".length()));
			return lesson == null ? null : file(videoBytes(str(lesson, "rid")), p.get("Range"), "video/mp4");
		}
		if (key.startsWith("/jiangyi/")) {
			for (JsonObject h : rows("handouts")) {
				if (str(h, "downloadurl").toLowerCase().endsWith(key)) {
					return file(bytes(str(h, "id"), HANDOUT_BYTES), p.get("Range"), "application/pdf");
				}
			}
		}
		return null;
	}

	/* ---------------- 测试用 ---------------- */

	/** 视频 vid（课时 rid）下载文件的字节数；没有该课时时 -1 */
	public static int videoSize(String vid) {
		return find(list("lessons"), "rid", vid) == null ? -1 : videoBytes(vid).length;
	}

	/** 讲义下载文件的字节数 */
	public static int handoutSize() {
		return HANDOUT_BYTES;
	}

	/** 用户 userName 上报过学习记录（learnState.php）的课时 id，按上报先后 */
	public static List<String> learned(String userName) {
		List<String> ids = new ArrayList<String>();
		for (JsonObject r : rows(reports())) {
			if (str(r, "userName").equals(userName)) {
				ids.add(str(r, "lessonid"));
			}
		}
		return ids;
	}

	/* ---------------- 我的课程 ---------------- */

	static String reports() {
		if (!BackendServer.data.has("learnReports")) {
			BackendServer.data.add("learnReports", new JsonArray());
		}
		return "learnReports";
	}

	/** 参数里的用户：userid、UserID 或 username */
	static JsonObject user(Map<String, String> p) {
		JsonObject u = find(list("users"), "userId", String.valueOf(p.containsKey("userid") ? p.get("userid") : p.get("UserID")));
		return u != null ? u : find(list("users"), "userName", String.valueOf(p.get("username")));
	}

	/** 用户的课：ordinary 买的（或 0 元领的、课程卡激活的）普通课，puzi 十元铺子课，month 加进包月卡的课 */
	static List<JsonObject> owned(JsonObject u, String kind) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		List<JsonObject> mine = new ArrayList<JsonObject>();
		for (JsonObject buy : rows("purchases")) {
			if (str(buy, "userName").equals(str(u, "userName"))) {
				mine.add(buy);
			}
		}
		for (JsonObject buy : mine) {
			JsonObject c = CourseApi.course(str(buy, "rid"));
			if (c == null || found.contains(c)) {
				continue;
			}
			String k = "1".equals(str(buy, "monthCard")) ? "month" : "1".equals(str(c, "puziCourse")) ? "puzi" : "ordinary";
			if (k.equals(kind)) {
				found.add(c);
			}
		}
		return found;
	}

	/**
	 * myOrdinaryCourse.php / myPuziCourse.php / myMonthCardCourse.php：p 解出 userid、username。答该用户这类课程
	 * {result:[{classid,classtitle,timelength,teacher,learning,userid,guoqiStatus,username,classimg,present,monthCourse,isClass}]}。
	 * learning 为该课最近上报学习的课时标题。解析方解密后不做 URL 解码，所以回复 keyEncrypt(json)
	 */
	static Reply myCourses(Map<String, String> p, String kind) {
		JsonObject u = user(p);
		JsonArray result = new JsonArray();
		if (u != null) {
			for (JsonObject c : owned(u, kind)) {
				JsonObject t = find(list("teachers"), "TeacherId", c.getAsJsonArray("teacherIds").get(0).getAsString());
				String learning = "未开始";
				for (JsonObject r : rows(reports())) {
					JsonObject l = find(list("lessons"), "rid", str(r, "lessonid"));
					if (str(r, "userName").equals(str(u, "userName")) && l != null && str(l, "course").equals(str(c, "rid"))) {
						learning = str(l, "Title");
					}
				}
				result.add(obj("classid", c.get("rid").getAsInt(), "classtitle", c.get("Title"), "timelength", str(c, "TimeLength"),
						"teacher", t == null ? "" : str(t, "TeacherName"), "learning", learning, "userid", u.get("userId").getAsInt(),
						"guoqiStatus", "month".equals(kind) && monthCardExpired(u) ? 1 : 0, "username", u.get("userName"),
						"classimg", c.get("scaleimg"), "present", c.get("isClass").getAsInt(), "monthCourse", c.get("monthCourse").getAsInt(),
						"isClass", str(c, "isClass")));
			}
		}
		return Reply.text(TripleDES.keyEncrypt(BackendServer.toJson(obj("result", result))));
	}

	static boolean monthCardExpired(JsonObject u) {
		String expiry = str(u, "monthCardExpiry");
		return expiry.length() == 0 || LocalDate.parse(expiry).isBefore(LocalDate.now());
	}

	/**
	 * learnState.php（R.string.learn_state_url）：p 解出 username、lessonid、title，看够 5 分钟的课时记一笔。
	 * 有该用户和课时时 returncode "1"，否则 "0"。加密回复
	 */
	static Reply learnState(Map<String, String> p) {
		JsonObject u = find(list("users"), "userName", String.valueOf(p.get("username")));
		JsonObject l = find(list("lessons"), "rid", String.valueOf(p.get("lessonid")));
		if (u == null || l == null) {
			return Reply.encoded(obj("returncode", "0"));
		}
		list(reports()).add(obj("userName", u.get("userName"), "lessonid", l.get("rid"), "title", p.get("title")));
		return Reply.encoded(obj("returncode", "1"));
	}

	/**
	 * offlineValidate.php（R.string.url_offline_video_validate）：p 解出 userid、classid。用户有这门课（包月卡的课还要
	 * 包月卡没过期）时 expired 0，否则 expired 1；monthCourse 为 "1" 时是包月卡的课。加密回复 {class_if_expired:[…]}
	 */
	static Reply offlineValidate(Map<String, String> p) {
		JsonObject u = find(list("users"), "userId", String.valueOf(p.get("userid")));
		JsonObject c = CourseApi.course(p.get("classid"));
		int expired = 1;
		String month = c == null ? "0" : str(c, "monthCourse");
		if (u != null && c != null) {
			for (String kind : new String[] { "ordinary", "puzi", "month" }) {
				if (owned(u, kind).contains(c)) {
					expired = "month".equals(kind) && monthCardExpired(u) ? 1 : 0;
					month = "month".equals(kind) ? "1" : "0";
				}
			}
		}
		JsonArray result = new JsonArray();
		result.add(obj("expired", expired, "monthCourse", month));
		return Reply.encoded(obj("class_if_expired", result));
	}

	/* ---------------- 包月卡课程添加 ---------------- */

	/**
	 * myCourses/monthCard.php：包月卡可选的课（monthCourse 为 1），按 page 分页；monthCardShaixuan.php 再按 categoryid、
	 * provinceid（"all"、-1 或空为不限）和 sbujecttypeid（1 笔试，4 面试）筛选。答 {yueka:[{rid,Title,TeacherDesc,TimeLength,scaleimg}],next}，
	 * 解析方解密后不做 URL 解码，所以回复 keyEncrypt(json)
	 */
	static Reply monthCourses(Map<String, String> p, boolean filter) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject c : rows("courses")) {
			if (!"1".equals(str(c, "monthCourse"))) {
				continue;
			}
			if (filter && !(any(p.get("categoryid")) || p.get("categoryid").equals(str(c, "CategoryId")))) {
				continue;
			}
			if (filter && !(any(p.get("provinceid")) || p.get("provinceid").equals(str(c, "ProvinceId")))) {
				continue;
			}
			if (filter && !any(p.get("sbujecttypeid")) && "4".equals(p.get("sbujecttypeid")) != "面试".equals(str(c, "SubjectName"))) {
				continue;
			}
			JsonObject t = find(list("teachers"), "TeacherId", c.getAsJsonArray("teacherIds").get(0).getAsString());
			JsonObject row = pick(c, "rid", "Title", "scaleimg");
			row.addProperty("TeacherDesc", t == null ? "" : str(t, "TeacherName"));
			row.addProperty("TimeLength", Integer.parseInt(str(c, "TimeLength")));
			found.add(row);
		}
		JsonArray yueka = new JsonArray();
		int next = page(found, intParam(p, "page", 1), yueka, "rid", "Title", "TeacherDesc", "TimeLength", "scaleimg");
		return Reply.text(TripleDES.keyEncrypt(BackendServer.toJson(obj("yueka", yueka, "next", next))));
	}

	static boolean any(String value) {
		return value == null || value.length() == 0 || "all".equals(value) || "-1".equals(value) || "-2".equals(value);
	}

	/* ---------------- 视频与讲义文件 ---------------- */

	static byte[] videoBytes(String vid) {
		JsonObject l = find(list("lessons"), "rid", vid);
		String size = str(l, "fileSize").replaceAll("[^0-9]", "");
		return bytes(vid, (size.length() == 0 ? 1 : Integer.parseInt(size)) * VIDEO_BYTES_PER_MB);
	}

	/** 由 seed 定下的 n 个字节，每次相同 */
	static byte[] bytes(String seed, int n) {
		byte[] b = new byte[n];
		long x = seed.hashCode() | 1L;
		for (int i = 0; i < n; i++) {
			x = x * 6364136223846793005L + 1442695040888963407L;
			b[i] = (byte) (x >>> 56);
		}
		return b;
	}

	/** 整个文件（200），或 Range 为 "bytes=a-" / "bytes=a-b" 时那一段（206，带 Content-Range）；a 超出文件时 416 */
	static Reply file(byte[] all, String range, String type) {
		if (range == null || !range.startsWith("bytes=")) {
			Reply r = new Reply(200, type, all);
			r.chunk = CHUNK;
			return r;
		}
		String[] ab = range.substring("bytes=".length()).split("-", -1);
		long from = Long.parseLong(ab[0].trim());
		long to = ab.length < 2 || ab[1].trim().length() == 0 ? all.length - 1 : Math.min(Long.parseLong(ab[1].trim()), all.length - 1);
		if (from >= all.length || from > to) {
			Reply r = new Reply(416, "text/plain", new byte[0]);
			r.contentRange = "bytes */" + all.length;
			return r;
		}
		byte[] part = new byte[(int) (to - from + 1)];
		System.arraycopy(all, (int) from, part, 0, part.length);
		Reply r = new Reply(206, type, part);
		r.contentRange = "bytes " + from + "-" + to + "/" + all.length;
		r.chunk = CHUNK;
		return r;
	}
}
