/*
 * Holds one course entry from a course list as strings, with no parsing or checks; num can be set
 * but has no getter.
 */
package com.ht.exam.model;

/**
 * 更多课程列表的一条课程 (classlist_arr)
 * All values are kept as strings; GetMoreAdapter parses actualprice, price and monthCourse.
 */
public class GetMoreClassDetial {
	/**
	 * Stored as text, so a value that is not a number is only caught when a reader parses it.
	 */
	private String actualprice;// 实价
	private String imageurl;// 缩略图
	private String netclassid;// 课程id
	private String num;// 人气
	private String price;// 原价
	private String time;// 课时
	private String title;// 标题
	/**
	 * Kept as text, so a reader testing for 1 has to compare or parse the string, and null means
	 * never set.
	 */
	private String monthCourse;// 是否月卡课程 (1 是)

	public String getActualprice() {
		return actualprice;
	}

	public void setActualprice(String actualprice) {
		this.actualprice = actualprice;
	}

	public String getImageurl() {
		return imageurl;
	}

	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}

	public String getNetclassid() {
		return netclassid;
	}

	public void setNetclassid(String netclassid) {
		this.netclassid = netclassid;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMonthCourse() {
		return monthCourse;
	}

	public void setMonthCourse(String monthCourse) {
		this.monthCourse = monthCourse;
	}

}
