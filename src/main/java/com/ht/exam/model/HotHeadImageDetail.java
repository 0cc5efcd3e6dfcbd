/*
 * Holds one carousel item as text; only id, litpic and title have getters, so description, writer
 * and pubdate are stored but not read back through this class.
 */
package com.ht.exam.model;

/**
 * 资讯头条轮播图的一项，由 HotHeadImageTask 填入。
 */
public class HotHeadImageDetail {

	private String id;
	private String description;//摘要
	/**
	 * The image address is kept as text and not validated here.
	 */
	private String litpic;//图片地址
	private String title;//标题
	private String writer;//作者
	private String pubdate;//发布时间

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getLitpic() {
		return litpic;
	}

	public void setLitpic(String litpic) {
		this.litpic = litpic;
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

	public void setPubdate(String pubdate) {
		this.pubdate = pubdate;
	}
}
