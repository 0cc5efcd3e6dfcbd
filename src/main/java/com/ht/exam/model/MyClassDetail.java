/*
 * Mutable bean for one lesson row: text fields, two int ids and an int length, filled through
 * setters and printed in full by toString.
 */
package com.ht.exam.model;

/**
 * 我的课程实体类
 *
 */
public class MyClassDetail {

	/**
	 * The classId accessors sit above the field's declaration; Java allows this because member
	 * order does not matter to methods.
	 */
	public int getClassId() {
		return classId;
	}

	public void setClassId(int classId) {
		this.classId = classId;
	}

	/**
	 * 课程标题
	 */
	
	private String lessonTitle;
	
	/**
	 * 课程时长
	 */
	
	private int timeLength;
	
	/**
	 * 课程教师名称
	 */
	
	private String teacherName;
	
	private String fileURL;
	
	public String getFileURL() {
		return fileURL;
	}

	public void setFileURL(String fileURL) {
		this.fileURL = fileURL;
	}

	/**
	 * 课程ID
	 */
	
	private int lessonId;
	
	/**
	 * 课程ID
	 */
	
	private int classId;
	
	private String uid;
	
	private String vid;
	
	/**
	 * success is a String, so callers compare its text rather than test a boolean.
	 */
	private String success;

	public int getLessonId() {
		return lessonId;
	}

	public void setLessonId(int lessonId) {
		this.lessonId = lessonId;
	}

	public String getLessonTitle() {
		return lessonTitle;
	}

	public void setLessonTitle(String lessonTitle) {
		this.lessonTitle = lessonTitle;
	}

	public int getTimeLength() {
		return timeLength;
	}

	/**
	 * No unit is fixed for timeLength; the setter stores the value as given, without a range
	 * check.
	 */
	public void setTimeLength(int timeLength) {
		this.timeLength = timeLength;
	}

	public String getTeacherName() {
		return teacherName;
	}

	public void setTeacherName(String teacherName) {
		this.teacherName = teacherName;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getVid() {
		return vid;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}

	public String getSuccess() {
		return success;
	}

	public void setSuccess(String success) {
		this.success = success;
	}

	@Override
	public String toString() {
		return "MyClassDetail [lessonTitle=" + lessonTitle + ", timeLength=" + timeLength + ", teacherName="
				+ teacherName + ", fileURL=" + fileURL + ", lessonId=" + lessonId + ", classId=" + classId + ", uid="
				+ uid + ", vid=" + vid + ", success=" + success + "]";
	}

	
}
