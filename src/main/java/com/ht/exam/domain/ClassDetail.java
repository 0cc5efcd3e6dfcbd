/*
 * Plain holder pairing a Vid string with a timeLength string, each read and written through its
 * own getter and setter.
 */
package com.ht.exam.domain;

public class ClassDetail {
	private String Vid;
	private String timeLength;
	public String getVid() {
		return Vid;
	}
	public void setVid(String vid) {
		Vid = vid;
	}
	public String getTimeLength() {
		return timeLength;
	}
	public void setTimeLength(String timeLength) {
		this.timeLength = timeLength;
	}

	
	
}
