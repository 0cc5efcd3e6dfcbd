/*
 * Text holder for one open-class video: thumbnail, title, address, length in minutes, lecturer,
 * score and next page.
 */
package com.ht.exam.model;

/**
 * 公开课（论坛视频）的一项，由 CivilServantsTask 填入。
 */
public class ForumExamination {

	private String litpic;//缩略图
	private String titile;//标题
	private String url;//视频地址
	/**
	 * Minutes as text; nothing here converts the value to a number or checks it.
	 */
	private String videolength;//时长，分钟
	private String writer;//讲师
	private String scores;//评分
	/**
	 * Text, like the other fields; the page number is not parsed or checked here.
	 */
	private String pageNext;//接口的 next，下一页页码

	public String getLitpic() {
		return litpic;
	}

	public void setLitpic(String litpic) {
		this.litpic = litpic;
	}

	public String getTitile() {
		return titile;
	}

	public void setTitile(String titile) {
		this.titile = titile;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getVideolength() {
		return videolength;
	}

	public void setVideolength(String videolength) {
		this.videolength = videolength;
	}

	public String getWriter() {
		return writer;
	}

	public void setWriter(String writer) {
		this.writer = writer;
	}

	public String getScores() {
		return scores;
	}

	public void setScores(String scores) {
		this.scores = scores;
	}

	public String getPageNext() {
		return pageNext;
	}

	public void setPageNext(String pageNext) {
		this.pageNext = pageNext;
	}
}
