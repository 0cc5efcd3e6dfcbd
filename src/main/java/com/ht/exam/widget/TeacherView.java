/*
 * Mutable holder for one teacher's name, used as a filter entry; the name stays null until it is
 * set.
 */
package com.ht.exam.widget;

/**
 * 筛选用的老师条目, 只有老师名字 (接口的 TeacherDesc).
 */
public class TeacherView {
	private String teacherName;// 老师名字

	public String getTeacherName() {
		return teacherName;
	}

	public void setTeacherName(String teacherName) {
		this.teacherName = teacherName;
	}

}
