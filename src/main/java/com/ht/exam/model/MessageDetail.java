package com.ht.exam.model;

import java.io.Serializable;

/**
 * 推送消息详情
 * Serializable: FreeMessageActivity passes one to FreeMessageOneActivity as the "list" extra.
 * The parser stores the JSON "link" as url; nothing sets imgUrl, so it reads null.
 */
public class MessageDetail implements Serializable {
	private static final long serialVersionUID = 1L;
	private String title;// 标题
	private String content;// 内容
	private String time;// 时间
	private String intro;// 简介
	private int next;// 是否有下一页
	private String url;// 链接地址
	private String imgUrl;// 图片地址

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public int getNext() {
		return next;
	}

	public void setNext(int next) {
		this.next = next;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getImgUrl() {
		return imgUrl;
	}

}
