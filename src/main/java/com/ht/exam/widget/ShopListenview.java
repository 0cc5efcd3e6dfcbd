/*
 * Holds one trial video of a course: an id, a title, a video address and a thumbnail address, all
 * set by the constructor and read through getters, with no setters.
 */
package com.ht.exam.widget;

/**
 * 课程详情的试听视频 (Course_listen): rid, Title, fileUrl, thumbimg.
 */
public class ShopListenview {
	private String rid;
	private String title;
	private String fileUrl;// 视频地址
	private String thumbimg;// 缩略图

	public ShopListenview(String rid, String title, String fileUrl,
			String thumbimg) {
		super();
		this.rid = rid;
		this.title = title;
		this.fileUrl = fileUrl;
		this.thumbimg = thumbimg;
	}

	public String getRid() {
		return rid;
	}

	public String getTitle() {
		return title;
	}

	public String getFileUrl() {
		return fileUrl;
	}

	public String getThumbimg() {
		return thumbimg;
	}

}
