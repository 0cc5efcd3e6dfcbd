/*
 * Plain holder for one recommended teacher. Every field, the id included, is text with a getter
 * and a setter and no checks.
 */
package com.ht.exam.model;

/**
 * 名师推荐的讲师，由 TeacherAwesomeTask 从接口的 data 数组填入。
 */
public class AwesomeTeacher {

	private String teacherID;//讲师id
	private String teacherName;//讲师姓名
	private String teacherImage;//讲师照片地址
	private String teacherClass;//所授科目

	public String getTeacherID() {
		return teacherID;
	}

	public void setTeacherID(String teacherID) {
		this.teacherID = teacherID;
	}

	public String getTeacherName() {
		return teacherName;
	}

	public void setTeacherName(String teacherName) {
		this.teacherName = teacherName;
	}

	public String getTeacherImage() {
		return teacherImage;
	}

	public void setTeacherImage(String teacherImage) {
		this.teacherImage = teacherImage;
	}

	public String getTeacherClass() {
		return teacherClass;
	}

	public void setTeacherClass(String teacherClass) {
		this.teacherClass = teacherClass;
	}
}
