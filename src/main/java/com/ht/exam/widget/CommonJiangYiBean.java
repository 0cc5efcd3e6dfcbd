package com.ht.exam.widget;

/**
 * 课程讲义：id、标题和下载地址（CommonJiangYiDeatilsTask），也是下载队列的一项。
 */
public class CommonJiangYiBean {

	private String id;//讲义id
	private String title;//标题
	private String downloadUrl;//下载地址

	public CommonJiangYiBean(String id, String title, String downloadUrl) {
		this.id = id;
		this.title = title;
		this.downloadUrl = downloadUrl;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}
}
