/*
 * Holds one entry of a user's course list: ids, expiry and package markers as ints, and title,
 * length, teacher, progress and image as text. Every field has a setter, but guoqiStatus and
 * teacher have no getter, so they are stored but not read back through this class.
 */
package com.ht.exam.model;

/**
 * 我的课程列表的一项，由 MyClassParser / MyMonClassParser 填入。
 */
public class MyClass {

	private int classId;
	private int userId;
	private int guoqiStatus;//过期状态
	/**
	 * Any value above 0 marks a package, so a reader should test for > 0 rather than == 1; unset
	 * it stays 0, a single course.
	 */
	private int present;//大于0为套餐
	private int monthCourse;//包月课程
	private String classTitle;//课程名称
	private String timeLength;//课时
	private String teacher;//老师
	/**
	 * Progress kept as the text it was set with; no format is enforced here.
	 */
	private String learning;//学到
	private String userName;
	private String classImg;//课程图片
	/**
	 * A number kept as text; a reader must parse it and handle null or non-numeric values itself.
	 */
	private String isClass;//数字文本

	public int getClassId() {
		return classId;
	}

	public void setClassId(int classId) {
		this.classId = classId;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setGuoqiStatus(int guoqiStatus) {
		this.guoqiStatus = guoqiStatus;
	}

	public int getPresent() {
		return present;
	}

	public void setPresent(int present) {
		this.present = present;
	}

	public int getMonthCourse() {
		return monthCourse;
	}

	public void setMonthCourse(int monthCourse) {
		this.monthCourse = monthCourse;
	}

	public String getClassTitle() {
		return classTitle;
	}

	public void setClassTitle(String classTitle) {
		this.classTitle = classTitle;
	}

	public String getTimeLength() {
		return timeLength;
	}

	public void setTimeLength(String timeLength) {
		this.timeLength = timeLength;
	}

	public void setTeacher(String teacher) {
		this.teacher = teacher;
	}

	public String getLearning() {
		return learning;
	}

	public void setLearning(String learning) {
		this.learning = learning;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getClassImg() {
		return classImg;
	}

	public void setClassImg(String classImg) {
		this.classImg = classImg;
	}

	public String getIsClass() {
		return isClass;
	}

	public void setIsClass(String isClass) {
		this.isClass = isClass;
	}
}
