/*
 * Read-only holder for one headline's title and publish time in seconds, both text, with getters
 * only.
 */
package com.ht.exam.model;

/**
 * 头条新闻列表（FirstNewsTouTiaoAdapter）的一项。
 */
public class FirstNewsDetialToutiao {

	private String title;//标题
	private String pubdate;//发布时间，秒

	public String getTitle() {
		return title;
	}

	public String getPubdate() {
		return pubdate;
	}
}
