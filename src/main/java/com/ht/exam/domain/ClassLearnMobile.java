/*
 * Mutable bean of five values, two int ids and three strings, each with a getter and setter and no
 * checks, so unset ints stay 0 and unset strings stay null.
 */
package com.ht.exam.domain;

/**
 * 
 * 最近学习界面
 *
 */
public class ClassLearnMobile {
	private int categry;
	private int classId;
	private String imagString;
	private String titleString;
	/**
	 * Kept as a String rather than a number, and no parsing or range check is done here.
	 */
	private String learning;
	public int getCategry() {
		return categry;
	}
	public void setCategry(int categry) {
		this.categry = categry;
	}
	
	public int getClassId() {
		return classId;
	}
	public void setClassId(int classId) {
		this.classId = classId;
	}
	public String getImagString() {
		return imagString;
	}
	public void setImagString(String imagString) {
		this.imagString = imagString;
	}
	public String getTitleString() {
		return titleString;
	}
	public void setTitleString(String titleString) {
		this.titleString = titleString;
	}
	public String getLearning() {
		return learning;
	}
	public void setLearning(String learning) {
		this.learning = learning;
	}
}
