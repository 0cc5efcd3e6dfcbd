/*
 * Holds the purchase page's course detail as BuyClassDetailParser fills it: scalar fields plus
 * lists of trial videos and teachers. The prices and the month-course flag are ints, and the rest
 * is text. The list setters keep the list object passed in, so later changes to that list show in
 * the detail.
 */
package com.ht.exam.model;

import java.util.ArrayList;

/**
 * 购买页的课程详情: 标题, 课时, 价格, 人气, 状态, 有效期, 是否月卡课程, 试听和老师.
 * Trials and Teachers are inner classes, so items are made with detail.new Trials() and
 * detail.new Teachers().
 */
public class BuyClassDetail {
	protected String title;// 标题
	protected String timeLength;// 课时
	/**
	 * Both prices are ints, unlike the text fields around them.
	 */
	protected int price;// 原价
	protected int actualPrice;// 实价
	protected String hitsString;// 人气
	protected String status;// 状态
	protected String expiredString;// 有效期
	protected int monthCourse;// 是否月卡课程 (1 是, 0 否)
	protected ArrayList<Trials> trials;// 试听, null 时显示默认图
	protected ArrayList<Teachers> teachers;// 老师

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTimeLength() {
		return timeLength;
	}

	public void setTimeLength(String timeLength) {
		this.timeLength = timeLength;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public int getActualPrice() {
		return actualPrice;
	}

	public void setActualPrice(int actualPrice) {
		this.actualPrice = actualPrice;
	}

	public String getHitsString() {
		return hitsString;
	}

	public void setHitsString(String hitsString) {
		this.hitsString = hitsString;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getExpiredString() {
		return expiredString;
	}

	public void setExpiredString(String expiredString) {
		this.expiredString = expiredString;
	}

	public int getMonthCourse() {
		return monthCourse;
	}

	public void setMonthCourse(int monthCourse) {
		this.monthCourse = monthCourse;
	}

	public ArrayList<Trials> getTrials() {
		return trials;
	}

	public void setTrials(ArrayList<Trials> trials) {
		this.trials = trials;
	}

	public ArrayList<Teachers> getTeachers() {
		return teachers;
	}

	public void setTeachers(ArrayList<Teachers> teachers) {
		this.teachers = teachers;
	}

	/**
	 * 试听视频
	 */
	public class Trials {
		/**
		 * Fields of a non-static inner class, so each trial keeps a reference to the
		 * BuyClassDetail that created it.
		 */
		protected String videoImage;// 缩略图
		protected String videoUrl;// 视频地址

		public String getVideoImage() {
			return videoImage;
		}

		public void setVideoImage(String videoImage) {
			this.videoImage = videoImage;
		}

		public String getVideoUrl() {
			return videoUrl;
		}

		public void setVideoUrl(String videoUrl) {
			this.videoUrl = videoUrl;
		}
	}

	/**
	 * 授课老师
	 */
	public class Teachers {
		protected String name;// 名字
		protected String brief;// 简介
		protected String imageUrl;// 头像
		/**
		 * An int, read with getInt, while the other teacher fields are text.
		 */
		protected int teacherId;// 老师id

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getBrief() {
			return brief;
		}

		public void setBrief(String brief) {
			this.brief = brief;
		}

		public String getImageUrl() {
			return imageUrl;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		public int getTeacherId() {
			return teacherId;
		}

		public void setTeacherId(int teacherId) {
			this.teacherId = teacherId;
		}
	}

}
