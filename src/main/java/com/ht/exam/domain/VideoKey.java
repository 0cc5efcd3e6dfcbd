/*
 * Bean holding a uid, vid, success string, title and an int lesson id, with accessors and a
 * toString that prints all five fields.
 */
package com.ht.exam.domain;

public class VideoKey {
	private String uid;
	private String vid;
	/**
	 * Stored as a string; nothing in this class reads or interprets its value.
	 */
	private String successString;
	private String titleString;
	/**
	 * Primitive int, so it reads 0 until setLessonId is called.
	 */
	private int lessonId;

	public int getLessonId() {
		return lessonId;
	}

	public void setLessonId(int lessonId) {
		this.lessonId = lessonId;
	}

	public String getTitleString() {
		return titleString;
	}

	public void setTitleString(String titleString) {
		this.titleString = titleString;
	}

	public String getSuccessString() {
		return successString;
	}

	public void setSuccessString(String successString) {
		this.successString = successString;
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

	
	@Override
	public String toString() {
		return "VideoKey [uid=" + uid + ", vid=" + vid + ", successString="
				+ successString + ", titleString=" + titleString
				+ ", lessonId=" + lessonId + "]";
	}

}
