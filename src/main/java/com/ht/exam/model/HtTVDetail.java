/*
 * Holds one video entry as text fields plus a public selection flag, and is Serializable so whole
 * objects can be passed between screens. description and file have setters only. isSelected is a
 * plain public field, read and written directly, and it is serialized along with the text fields.
 */
package com.ht.exam.model;

import java.io.Serializable;

/**
 * 视频列表（电视、公考、收藏视频）的一项。放进 Intent 的 "list"，所以要 Serializable。
 */
public class HtTVDetail implements Serializable {

	/**
	 * Fixed at 1; changing it makes objects serialized under the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private String id;//视频id
	private String click;//点击数
	private String title;//标题
	private String writer;//讲师
	private String litpic;//缩略图
	private String pubdate;//发布时间
	private String description;//简介
	private String file;//视频文件
	private String playtime;//时长
	/**
	 * 收藏编辑时是否选中
	 */
	public boolean isSelected;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getWriter() {
		return writer;
	}

	public void setWriter(String writer) {
		this.writer = writer;
	}

	public String getLitpic() {
		return litpic;
	}

	public void setLitpic(String litpic) {
		this.litpic = litpic;
	}

	public String getPubdate() {
		return pubdate;
	}

	public void setPubdate(String pubdate) {
		this.pubdate = pubdate;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setFile(String file) {
		this.file = file;
	}

	public String getPlaytime() {
		return playtime;
	}

	public void setPlaytime(String playtime) {
		this.playtime = playtime;
	}
}
