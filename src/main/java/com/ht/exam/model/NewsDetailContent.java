/*
 * Holds one article's summary, title, author, time and HTML body as text; description and writer
 * can only be set, while title, pubdate and body have getters.
 */
package com.ht.exam.model;

/**
 * 资讯正文，由 FreeZhaoKaoDetailTask / NewsDetailContentParser 填入。
 */
public class NewsDetailContent {

	private String description;//摘要
	private String title;//标题
	private String writer;//作者
	private String pubdate;//发布时间
	/**
	 * Stored exactly as set, so whoever shows it must render it as HTML rather than as plain text.
	 */
	private String body;//正文 html

	public void setDescription(String description) {
		this.description = description;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setWriter(String writer) {
		this.writer = writer;
	}

	public String getPubdate() {
		return pubdate;
	}

	public void setPubdate(String pubdate) {
		this.pubdate = pubdate;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}
}
