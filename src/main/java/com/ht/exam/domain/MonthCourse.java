/*
 * Bean for one course entry: image, id and title strings, a boxed Integer time length and a
 * teacher description, each with a plain getter and setter.
 */
package com.ht.exam.domain;

public class MonthCourse {

	private String scaleimagString;
	private String ridString;
	private String titleString;
	/**
	 * Boxed Integer, so it stays null until set, and unboxing the getter's result into an int
	 * before then throws NullPointerException.
	 */
	private Integer TimeLength;
	private String TeacherDesc;
	public String getRidString() {
		return ridString;
	}
	public void setRidString(String ridString) {
		this.ridString = ridString;
	}
	public String getTitleString() {
		return titleString;
	}
	public void setTitleString(String titleString) {
		this.titleString = titleString;
	}
	public Integer getTimeLength() {
		return TimeLength;
	}
	/**
	 * The field name starts with a capital, so it differs from the parameter and the assignment
	 * needs no this.
	 */
	public void setTimeLength(Integer timeLength) {
		TimeLength = timeLength;
	}
	public String getTeacherDesc() {
		return TeacherDesc;
	}
	public void setTeacherDesc(String teacherDesc) {
		TeacherDesc = teacherDesc;
	}
	public String getScaleimagString() {
		return scaleimagString;
	}
	public void setScaleimagString(String scaleimagString) {
		this.scaleimagString = scaleimagString;
	}

}
