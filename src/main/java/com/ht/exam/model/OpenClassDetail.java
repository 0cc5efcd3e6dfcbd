/*
 * Bean for one open class, with a title, an int id, an image path, a teacher name, a String
 * duration, an int score and a video URL. Each field is set on its own, with no validation.
 */
package com.ht.exam.model;

/**
 * 名师公开课（网络公开课）
 * 
 * 
 */
public class OpenClassDetail {

	private String netOpenClassTitle;

	public String getNetOpenClassTitle() {
		return netOpenClassTitle;
	}

	public void setNetOpenClassTitle(String netOpenClassTitle) {
		this.netOpenClassTitle = netOpenClassTitle;
	}

	/**
	 * 网络公开课id
	 */
	private int netOpenClassId;
	/**
	 * 网络公开课图片路径
	 */
	private String netOpenClassImg;

	/**
	 * 教师姓名
	 */
	private String teacherName;
	/**
	 * 视频时长
	 */
	private String timeLength;
	/**
	 * 评分（*分）
	 */
	private int pingFen;

	public int getNetOpenClassId() {
		return netOpenClassId;
	}

	public void setNetOpenClassId(int netOpenClassId) {
		this.netOpenClassId = netOpenClassId;
	}

	public String getNetOpenClassImg() {
		return netOpenClassImg;
	}

	public void setNetOpenClassImg(String netOpenClassImg) {
		this.netOpenClassImg = netOpenClassImg;
	}

	public String getTeacherName() {
		return teacherName;
	}

	public void setTeacherName(String teacherName) {
		this.teacherName = teacherName;
	}

	/**
	 * Duration is a String here, unlike the int timeLength in MyClassDetail, so it is stored as
	 * received and needs parsing for any arithmetic.
	 */
	public String getTimeLength() {
		return timeLength;
	}

	public void setTimeLength(String timeLength) {
		this.timeLength = timeLength;
	}

	public int getPingFen() {
		return pingFen;
	}

	/**
	 * The score is an int with no range check, so any value passes through the setter.
	 */
	public void setPingFen(int pingFen) {
		this.pingFen = pingFen;
	}

	/**
	 * These accessors come before the video URL field, which is declared at the end of the class.
	 */
	public String getNetOpenVideoUrl() {
		return netOpenVideoUrl;
	}

	public void setNetOpenVideoUrl(String netOpenVideoUrl) {
		this.netOpenVideoUrl = netOpenVideoUrl;
	}

	/**
	 * 网络公开课视频路径
	 */
	private String netOpenVideoUrl;

}
