package com.ht.exam.model;

/**
 * 我收藏的资讯
 * flag marks the row as checked in the edit mode of the favourites list.
 */
public class MyArticleDetial {
	private int id;// 资讯id
	private String click;// 点击数
	private String pubdate;// 发布时间 (Unix 秒)
	private String title;// 标题
	private boolean flag;// 是否选中

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setClick(String click) {
		this.click = click;
	}

	public String getPubdate() {
		return pubdate;
	}

	public void setPubdate(String pubdate) {
		this.pubdate = pubdate;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

}
