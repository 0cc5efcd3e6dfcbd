/*
 * Holds one course inside a package: ids and lesson count as ints, title and teacher as text;
 * userId can be set but has no getter.
 */
package com.ht.exam.model;

/**
 * 套餐里的一门课程 (pactclass: classid, classtitle, teacher, timelength, userid)
 */
public class PactClassDetail {
	private int classId;// 课程id
	private String classTitle;// 课程名称
	private String teacher;// 老师
	/**
	 * Lesson count as an int; it reads 0 when never set.
	 */
	private int timeLength;// 课时
	private int userId;// 用户id

	public int getClassId() {
		return classId;
	}

	public void setClassId(int classId) {
		this.classId = classId;
	}

	public String getClassTitle() {
		return classTitle;
	}

	public void setClassTitle(String classTitle) {
		this.classTitle = classTitle;
	}

	public String getTeacher() {
		return teacher;
	}

	public void setTeacher(String teacher) {
		this.teacher = teacher;
	}

	public int getTimeLength() {
		return timeLength;
	}

	public void setTimeLength(int timeLength) {
		this.timeLength = timeLength;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

}
