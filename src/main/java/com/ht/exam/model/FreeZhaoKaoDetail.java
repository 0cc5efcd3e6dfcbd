/*
 * Holds one news list entry as text fields set one by one; only id, click, title and pubdate can
 * be read back, while typeId, description and writer are stored but have no getter here.
 */
package com.ht.exam.model;

/**
 * 资讯（招考信息）列表的一项，由 Hot*Task 填入。
 */
public class FreeZhaoKaoDetail {

	private String typeId;//栏目id
	private String id;
	private String description;//摘要
	/**
	 * Kept as text, so sorting or adding click counts needs the string parsed first.
	 */
	private String click;//点击数
	private String title;//标题
	private String writer;//作者
	private String pubdate;//发布时间，秒

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getClick() {
		return click;
	}

	public void setClick(String click) {
		this.click = click;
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
}
