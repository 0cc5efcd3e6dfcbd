/*
 * Holds one related-course entry: prices, hit count, image, type, length, title, id and class/buy
 * flags. Of its three constructors, only the eleven-argument one sets isBuy and monthCourse, and
 * the seven-argument one also leaves timeLength and ClassType null, so getters return null or 0
 * for whatever the chosen constructor skipped.
 */
package com.ht.exam.widget;

public class XiangGuanClass {
	/**
	 * Holds the price argument; ActualPrice holds the separate actualPrice argument, and the two
	 * are never derived from each other.
	 */
	private String Price;
	private String ActualPrice;
	private String hits;
	private String scaleimg;//课程图片
	private String ClassType;//课程类型
	private String timeLength;//课程时长
	private String title;//课程标题
	private int rid;
	/**
	 * Lower-case isclass, read and written by getIsclass/setIsclass.
	 */
	private int isclass;
	private String monthCourse;
	private int isBuy;
	public int getIsBuy() {
		return isBuy;
	}
	public void setIsBuy(int isBuy) {
		this.isBuy = isBuy;
	}
	public String getMonthCourse() {
		return monthCourse;
	}
	public void setMonthCourse(String monthCourse) {
		this.monthCourse = monthCourse;
	}
	public XiangGuanClass(int rid,String title,String price,String actualPrice,String hits,String scaleimg,
			int isclass,String timeLength,String ClassType, int isBuy, String monthCourse) {
		super();
		this.rid = rid;
		this.title = title;
		this.Price = price;
		this.ActualPrice = actualPrice;
		this.hits = hits;
		this.scaleimg = scaleimg;
		this.isclass = isclass;
		this.timeLength = timeLength;
		this.ClassType = ClassType;
		this.isBuy = isBuy;
		this.monthCourse = monthCourse;
	}
	/**
	 * Leaves timeLength, ClassType and monthCourse null and isBuy 0.
	 */
	public XiangGuanClass(int rid,String title,String price,String actualPrice,String hits,String scaleimg,
			int isClass) {
		super();
		this.rid = rid;
		this.title = title;
		this.Price = price;
		this.ActualPrice = actualPrice;
		this.hits = hits;
		this.scaleimg = scaleimg;
		this.isclass = isClass;
	}
	
	/**
	 * Adds timeLength and ClassType to the seven-argument form; isBuy stays 0 and monthCourse
	 * null.
	 */
	public XiangGuanClass(int rid,String title,String price,String actualPrice,String hits,String scaleimg,
			int isClass, String timeLength, String ClassType) {
		super();
		this.rid = rid;
		this.title = title;
		this.Price = price;
		this.ActualPrice = actualPrice;
		this.hits = hits;
		this.scaleimg = scaleimg;
		this.isclass = isClass;
		this.timeLength = timeLength;
		this.ClassType = ClassType;
	}
	public String getTimeLength() {
		return timeLength;
	}
	public void setTimeLength(String timeLength) {
		this.timeLength = timeLength;
	}
	public String getClassType() {
		return ClassType;
	}
	public void setClassType(String classType) {
		ClassType = classType;
	}
	public int getIsclass() {
		return isclass;
	}
	public void setIsclass(int isclass) {
		this.isclass = isclass;
	}
	public int getRid() {
		return rid;
	}
	public void setRid(int rid) {
		this.rid = rid;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getPrice() {
		return Price;
	}
	public void setPrice(String price) {
		Price = price;
	}
	public String getActualPrice() {
		return ActualPrice;
	}
	public void setActualPrice(String actualPrice) {
		ActualPrice = actualPrice;
	}
	public String getHits() {
		return hits;
	}
	public void setHits(String hits) {
		this.hits = hits;
	}
	public String getScaleimg() {
		return scaleimg;
	}
	public void setScaleimg(String scaleimg) {
		this.scaleimg = scaleimg;
	}
	@Override
	public String toString() {
		// Omits isBuy and monthCourse, so two objects that differ only in those fields print the
		// same.
		return "XiangGuanClass [rid=" + rid + ", title=" + title + ", Price="
				+ Price + ", ActualPrice=" + ActualPrice + ", hits=" + hits
				+ ", scaleimg=" + scaleimg + ", isclass=" + isclass
				+ ", timeLength=" + timeLength + ", ClassType=" + ClassType
				+ "]";
	}
	
	
	
}
