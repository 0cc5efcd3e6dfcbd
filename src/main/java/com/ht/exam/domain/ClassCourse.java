/*
 * Mutable holder for one course row: title, image and lesson count as strings, and class id,
 * present and user id as ints. BanciAdapter reads the title, count and image.
 */
package com.ht.exam.domain;

/**
 * 课程信息，class 表的一行（MainDbHelper.getClassInfo）。
 */
public class ClassCourse {

	private String titleString;//课程名
	private String image;//课程图片
	/**
	 * The lesson count is kept as text; BanciAdapter appends 课时 to it for display.
	 */
	private String count;//课时
	private int classid;
	private int present;//大于0为套餐
	private int userid;

	public String getTitleString() {
		return titleString;
	}

	public void setTitleString(String titleString) {
		this.titleString = titleString;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public int getClassid() {
		return classid;
	}

	public void setClassid(int classid) {
		this.classid = classid;
	}

	public int getPresent() {
		return present;
	}

	public void setPresent(int present) {
		this.present = present;
	}

	public int getUserid() {
		return userid;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}
}
