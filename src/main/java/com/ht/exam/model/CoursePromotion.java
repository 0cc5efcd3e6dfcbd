/*
 * Text holder for one promoted course. Even the price and the course id are strings, so any
 * numeric use needs parsing first, for example Integer.parseInt(getRid()).
 */
package com.ht.exam.model;

/**
 * 课程推广（推荐课程）的一项，由各 CoursePromotion*Task 填入，AudionAdapter 显示。
 */
public class CoursePromotion {

	private String title;//课程名称
	private String price;//价格
	private String rid;//课程id，数字文本
	private String scaleimg;//缩略图地址
	private String timeLength;//课时
	private String videoType;//类型

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getRid() {
		return rid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public String getScaleimg() {
		return scaleimg;
	}

	public void setScaleimg(String scaleimg) {
		this.scaleimg = scaleimg;
	}

	public String getTimeLength() {
		return timeLength;
	}

	public void setTimeLength(String timeLength) {
		this.timeLength = timeLength;
	}

	public String getVideoType() {
		return videoType;
	}

	public void setVideoType(String videoType) {
		this.videoType = videoType;
	}
}
