package com.ht.exam.widget;

/**
 * 免费视频详情的简介（FreeDetailDescTask）。
 */
public class FreeDetailView {

	private String id;
	private String brief;//简介

	public FreeDetailView(String id, String brief) {
		this.id = id;
		this.brief = brief;
	}

	public String getBrief() {
		return brief;
	}
}
