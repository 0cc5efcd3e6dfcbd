/*
 * Stand-in for the app's backend, part of BackendServer: the endpoints of question bank.
 * The knowledge tree (ztkPoints), the questions (ztkQuestions) and the papers built (ztkPapers) are in
 * data.json. question/content and question/analyze send their data AES-encrypted (util.AES.enc),
 * the way the app's AES.dec reads it; pointmaster and question/point answer plain JSON.
 */
package backend;

import static backend.BackendServer.bytes;
import static backend.BackendServer.data;
import static backend.BackendServer.find;
import static backend.BackendServer.intParam;
import static backend.BackendServer.list;
import static backend.BackendServer.obj;
import static backend.BackendServer.pick;
import static backend.BackendServer.rows;
import static backend.BackendServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ht.exam.util.AES;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class QuestionApi {

	/** key: the request path in lower case; null when the path is not one of these endpoints */
	static BackendServer.Reply route(String key, Map<String, String> p) {
		switch (key) {
		case "/nsapi/access/pointmaster":
			return pointMaster();
		case "/nsapi/question/point":
			return point(p);
		case "/nsapi/question/content":
			return content(p);
		case "/nsapi/question/analyze":
			return analyze(p);
		}
		return null;
	}

	/* ---------------- 测试用 ---------------- */

	/** 知识树接口出错（答 500 和一段非 JSON 文本），直到 reset() */
	public static void setTreeDown(boolean down) {
		data.addProperty("ztkTreeDown", down);
	}

	/** 已组的卷：每卷 "paperid:kpid:题号,题号…" */
	public static List<String> papers() {
		List<String> out = new ArrayList<String>();
		for (JsonObject paper : rows("ztkPapers")) {
			StringBuilder ids = new StringBuilder();
			for (JsonElement id : paper.getAsJsonArray("questions")) {
				ids.append(ids.length() == 0 ? "" : ",").append(id.getAsString());
			}
			out.add(str(paper, "paperid") + ":" + str(paper, "kpid") + ":" + ids);
		}
		return out;
	}

	/* ---------------- 接口 ---------------- */

	/** access/pointmaster：整棵知识树，按顶层知识点分组 {"data":{顶层id:[该点及其下各点…]}}。明文 JSON */
	static BackendServer.Reply pointMaster() {
		if (data.has("ztkTreeDown") && data.get("ztkTreeDown").getAsBoolean()) {
			return new BackendServer.Reply(500, "text/plain; charset=utf-8", bytes("知识树暂不可用"));
		}
		Map<String, JsonArray> groups = new LinkedHashMap<String, JsonArray>();
		for (JsonObject node : rows("ztkPoints")) {
			String top = str(root(node), "node_id");
			if (!groups.containsKey(top)) {
				groups.put(top, new JsonArray());
			}
			groups.get(top).add(pick(node, "node_id", "node_name", "node_level", "parentid", "masterdegree"));
		}
		JsonObject tree = new JsonObject();
		for (Map.Entry<String, JsonArray> e : groups.entrySet()) {
			tree.add(e.getKey(), e.getValue());
		}
		return BackendServer.Reply.json(obj("code", 0, "msg", "", "data", tree));
	}

	/**
	 * question/point：在 kpid 这个知识点（含下级）的题里组 pagesize 道题的卷；题不够时放宽到上级知识点，
	 * 再不够取全部题。同一知识点再组卷时从上一卷之后的题接着取。卷记在 ztkPapers。明文 JSON
	 */
	static BackendServer.Reply point(Map<String, String> p) {
		JsonObject node = find(list("ztkPoints"), "node_id", p.get("kpid"));
		if (node == null) {
			return BackendServer.Reply.json(obj("code", 1, "msg", "知识点不存在", "data", null));
		}
		int size = intParam(p, "pagesize", 7);
		List<JsonObject> pool = new ArrayList<JsonObject>();
		for (JsonObject n = node; pool.size() < size; n = parent(n)) {
			for (JsonObject q : rows("ztkQuestions")) {
				if (!pool.contains(q) && (n == null || under(point(q), n))) {
					pool.add(q);
				}
			}
			if (n == null) {
				break;
			}
		}
		int before = 0;
		for (JsonObject paper : rows("ztkPapers")) {
			if (str(paper, "kpid").equals(str(node, "node_id"))) {
				before++;
			}
		}
		JsonArray ids = new JsonArray();
		JsonArray questions = new JsonArray();
		for (int i = 0; i < Math.min(size, pool.size()); i++) {
			JsonObject q = pool.get((before * size + i) % pool.size());
			ids.add(q.get("qid"));
			questions.add(obj("questionid", q.get("qid")));
		}
		String paperid = String.valueOf(5001 + list("ztkPapers").size());
		list("ztkPapers").add(obj("paperid", paperid, "kpid", str(node, "node_id"), "questions", ids));
		return BackendServer.Reply.json(obj("code", 0, "msg", "", "data", obj("paperid", paperid, "questions", questions)));
	}

	/** question/content：questionid 的题面 {qid, stem, content, choices, standanswer}，data 为 AES 密文 */
	static BackendServer.Reply content(Map<String, String> p) {
		JsonObject q = find(list("ztkQuestions"), "qid", p.get("questionid"));
		if (q == null) {
			return BackendServer.Reply.json(obj("code", 1, "msg", "试题不存在", "data", ""));
		}
		JsonObject content = pick(q, "qid", "stem", "content", "choices", "standanswer");
		return BackendServer.Reply.json(obj("code", 0, "msg", "", "data", AES.enc(BackendServer.GSON.toJson(content))));
	}

	/** question/analyze：paperid 卷里 questionid 的解析 {qid, knowledgepoint, answercomment}，data 为 AES 密文 */
	static BackendServer.Reply analyze(Map<String, String> p) {
		JsonObject paper = find(list("ztkPapers"), "paperid", p.get("paperid"));
		JsonObject q = find(list("ztkQuestions"), "qid", p.get("questionid"));
		if (paper == null || q == null || !paper.getAsJsonArray("questions").contains(q.get("qid"))) {
			return BackendServer.Reply.json(obj("code", 1, "msg", "试卷里没有这道题", "data", ""));
		}
		JsonObject analysis = obj("qid", q.get("qid"), "knowledgepoint", point(q).get("node_name"),
				"answercomment", q.get("answercomment"));
		return BackendServer.Reply.json(obj("code", 0, "msg", "", "data", AES.enc(BackendServer.GSON.toJson(analysis))));
	}

	/* ---------------- 知识树 ---------------- */

	static JsonObject point(JsonObject question) {
		return find(list("ztkPoints"), "node_id", str(question, "kpid"));
	}

	static JsonObject parent(JsonObject node) {
		return find(list("ztkPoints"), "node_id", str(node, "parentid"));
	}

	static JsonObject root(JsonObject node) {
		JsonObject up = parent(node);
		return up == null ? node : root(up);
	}

	/** node 是 ancestor 本身或在它之下 */
	static boolean under(JsonObject node, JsonObject ancestor) {
		return node != null && (node == ancestor || under(parent(node), ancestor));
	}
}
