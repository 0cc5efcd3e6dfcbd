package com.ht.exam.model;

/**
 * 广告详情 (ad.php 返回的一条广告)
 * Filled by the ad tasks with setters, or by Gson in HomeFragment, where the field names are the
 * JSON keys id, link, title, path.
 */
public class AdvertaismentDetail {
	private String id;// 广告id
	private String link;// 点击跳转地址
	private String title;// 标题
	private String path;// 图片地址

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

}
