/*
 * Holds two strings, experid and monthCourse, each with a getter and setter; both stay null until
 * set.
 */
package com.ht.exam.domain;

public class OfflineCheck {

	private String experid;
	private String monthCourse;
	public String getExperid() {
		return experid;
	}
	public void setExperid(String experid) {
		this.experid = experid;
	}
	public String getMonthCourse() {
		return monthCourse;
	}
	public void setMonthCourse(String monthCourse) {
		this.monthCourse = monthCourse;
	}
	
	
}
