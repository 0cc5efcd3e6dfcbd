/*
 * Holds one knowledge point filled from a JSONObject by loadFromJson; the getters only read back
 * the parsed values.
 */
package com.ht.exam.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 知识树的一个知识点（pointmaster 接口 data 下各数组的一项），由 ZTKKnowledgeInfoTask 解析。
 */
public class ZTKKnowledgeInfoClass {
	private int node_id;		///< 知识点id
	private String node_name;	///< 知识点名称
	private int node_level;		///< 层级，0 为顶层
	private int parentid;		///< 父知识点id
	private int masterdegree;	///< 掌握程度 1 训练，2 强化，3 精炼

	public int getNode_id() {
		return node_id;
	}

	public String getNode_name() {
		return node_name;
	}

	public int getNode_level() {
		return node_level;
	}

	public int getParentid() {
		return parentid;
	}

	public int getMasterdegree() {
		return masterdegree;
	}

	/**
	 * 缺少字段或类型不对时返回 false，调用者丢弃这一项。
	 */
	public boolean loadFromJson(JSONObject json) {
		// Fields are set one at a time, so after a false return the fields read before the failing
		// key already hold the new values.
		try {
			node_id = json.getInt("node_id");
			node_name = json.getString("node_name");
			node_level = json.getInt("node_level");
			parentid = json.getInt("parentid");
			masterdegree = json.getInt("masterdegree");
		} catch (JSONException e) {
			return false;
		}
		return true;
	}
}
