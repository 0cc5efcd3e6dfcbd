/*
 * Holds one viewing record: course id, image, progress, title and last viewing time, all as
 * strings. Only image, progress and title have getters; the course id and date can be set but not
 * read back.
 */
package com.ht.exam.domain;

/**
 * 电脑端的观看记录（PlayRecordParser），与 ClassLearnMobile 相对。
 */
public class ClassLearnPC {

	private String classidString;//课程id
	private String classimgString;//课程图片
	private String progress;//看到的课时
	private String titleString;//课程名
	private String date;//最后观看时间

	public void setClassidString(String classidString) {
		this.classidString = classidString;
	}

	public String getClassimgString() {
		return classimgString;
	}

	public void setClassimgString(String classimgString) {
		this.classimgString = classimgString;
	}

	public String getProgress() {
		return progress;
	}

	public void setProgress(String progress) {
		this.progress = progress;
	}

	public String getTitleString() {
		return titleString;
	}

	public void setTitleString(String titleString) {
		this.titleString = titleString;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
