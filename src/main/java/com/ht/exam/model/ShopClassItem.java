/*
 * Mutable holder for one course inside a package. It combines int ids, durations and prices with
 * string names and a string buyer count. Every field starts at 0 or null until its setter runs.
 */
package com.ht.exam.model;

/**
 *  套餐item
 * ***/
public class ShopClassItem {
	private int NetclassId;//课程ID
	private String Title;//课程名称
	private String TypeName;//课程名
	private String SubjectName;//学科名
	private int TimeLength;//课程时长
	/**
	 * Prices are whole ints, so fractional amounts can't be stored. Nothing here ties ActualPrice
	 * to Price.
	 */
	private int Price;//原价
	private int ActualPrice;//实际价格
	private int monthCourse;//课程分类
	/**
	 * Unlike the numeric fields, the buyer count is a String and needs parsing before any
	 * arithmetic.
	 */
	private String nHitsString;//购买人数

	public int getNetclassId() {
		return NetclassId;
	}
	/**
	 * The parameter names differ from the capitalized field names only by case, so the setters
	 * assign without a this qualifier.
	 */
	public void setNetclassId(int netclassId) {
		NetclassId = netclassId;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getTypeName() {
		return TypeName;
	}
	public void setTypeName(String typeName) {
		TypeName = typeName;
	}
	public String getSubjectName() {
		return SubjectName;
	}
	public void setSubjectName(String subjectName) {
		SubjectName = subjectName;
	}
	public int getTimeLength() {
		return TimeLength;
	}
	public void setTimeLength(int timeLength) {
		TimeLength = timeLength;
	}
	public int getPrice() {
		return Price;
	}
	public void setPrice(int price) {
		Price = price;
	}
	public int getActualPrice() {
		return ActualPrice;
	}
	public void setActualPrice(int actualPrice) {
		ActualPrice = actualPrice;
	}
	public int getMonthCourse() {
		return monthCourse;
	}
	public void setMonthCourse(int monthCourse) {
		this.monthCourse = monthCourse;
	}
	public String getnHitsString() {
		return nHitsString;
	}
	public void setnHitsString(String nHitsString) {
		this.nHitsString = nHitsString;
	}


	
}
