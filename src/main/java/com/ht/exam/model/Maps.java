/*
 * Pairs a group name with its video list; both are fixed at construction and the list reference is
 * stored as passed.
 */
package com.ht.exam.model;

import java.util.List;

/**
 * 一个分组的视频：组名和该组的 HtTVDetail 列表（HtTvTask、GongKaoTask）。
 */
public class Maps {

	private String name;//组名
	private List<HtTVDetail> data;//该组视频，可为 null

	public Maps(String name, List<HtTVDetail> data) {
		this.name = name;
		this.data = data;
	}

	public String getName() {
		return name;
	}

	public List<HtTVDetail> getData() {
		return data;
	}
}
