/*
 * Text holder for one free live class: id, title, teacher, price, pictures, schedule and an HTML
 * description.
 */
package com.ht.exam.model;

/**
 * 免费直播课列表的一项，由 FreeLinePlayTask 填入。
 */
public class FreeLinePlayDetail {

	private String rid;//课程id
	private String title;//标题
	private String teacherDesc;//讲师
	private String teacherPhoto;//讲师照片
	/**
	 * The price is text here, while BuyClassDetail keeps its prices as ints.
	 */
	private String actualPrice;//价格
	private String scaleimg;//缩略图
	/**
	 * Date, begin time and end time are separate strings. Nothing here combines or checks them, so
	 * an end before the begin is stored as it is.
	 */
	private String date;//日期
	private String beginTime;//开始时间
	private String endTime;//结束时间
	/**
	 * Holds HTML markup, so it has to be rendered as HTML for its tags to show as formatting.
	 */
	private String desc;//介绍 html

	public String getRid() {
		return rid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTeacherDesc() {
		return teacherDesc;
	}

	public void setTeacherDesc(String teacherDesc) {
		this.teacherDesc = teacherDesc;
	}

	public String getTeacherPhoto() {
		return teacherPhoto;
	}

	public void setTeacherPhoto(String teacherPhoto) {
		this.teacherPhoto = teacherPhoto;
	}

	public String getActualPrice() {
		return actualPrice;
	}

	public void setActualPrice(String actualPrice) {
		this.actualPrice = actualPrice;
	}

	public String getScaleimg() {
		return scaleimg;
	}

	public void setScaleimg(String scaleimg) {
		this.scaleimg = scaleimg;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}
