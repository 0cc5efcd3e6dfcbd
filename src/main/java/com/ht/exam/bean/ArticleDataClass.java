package com.ht.exam.bean;

/**
 * 首页资讯文章实体类 (热门资讯, 绝密资料)
 * Parsed by Gson, so the field names are the JSON keys.
 */
public class ArticleDataClass {
	/**
	 * 文章id
	 */
	private String id;
	/**
	 * 标题
	 */
	private String title;
	/**
	 * 地区
	 */
	private String area;
	/**
	 * 发布时间 (Unix 秒)
	 */
	private String pubdate;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getArea() {
		return area;
	}

	public String getPubdate() {
		return pubdate;
	}

}
