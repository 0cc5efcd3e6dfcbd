/*
 * Text holder for one exam news item: id, title, area and publish time.
 */
package com.ht.exam.model;

/**
 * 考试动态（资讯）的一项，由 ExaminationDataTask 等填入。
 */
public class ExaminationData {

	private String senddate;//发布时间，秒
	private String id;
	/**
	 * Spelled titile here and in its getter and setter, so callers must use those names.
	 */
	private String titile;//标题
	private String area;//地区

	public String getSenddate() {
		return senddate;
	}

	public void setSenddate(String senddate) {
		this.senddate = senddate;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitile() {
		return titile;
	}

	public void setTitile(String titile) {
		this.titile = titile;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}
}
