/*
 * Plain text holder for one local exam notice: area, ids, sign-up and written-test times, title
 * and publish time.
 */
package com.ht.exam.model;

/**
 * 地方考试信息（报名、笔试时间），由 CSInfomationTask 填入。
 */
public class CSInfomation {

	private String area;//地区
	private String id;
	private String areaid;//地区id
	/**
	 * Both times are kept as text exactly as received; nothing here parses them.
	 */
	private String bishi;//笔试时间
	private String baoming;//报名时间
	private String title;//标题
	private String pubdate;//发布时间，秒

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setAreaid(String areaid) {
		this.areaid = areaid;
	}

	public String getBishi() {
		return bishi;
	}

	public void setBishi(String bishi) {
		this.bishi = bishi;
	}

	public String getBaoming() {
		return baoming;
	}

	public void setBaoming(String baoming) {
		this.baoming = baoming;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPubdate() {
		return pubdate;
	}

	public void setPubdate(String pubdate) {
		this.pubdate = pubdate;
	}
}
