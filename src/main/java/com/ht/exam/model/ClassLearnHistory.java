/*
 * Holds one learning-history row: course id, title and last study date.
 */
package com.ht.exam.model;

import java.util.Date;

/**
 * 课程学习记录，learn_history 表的一行（MainDbHelper.getHistory）。
 */
public class ClassLearnHistory {

	private int classId;
	private String title;//课程名
	private Date lastLearnDate;//最后学习日期

	public int getClassId() {
		return classId;
	}

	public void setClassId(int classId) {
		this.classId = classId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Date getLastLearnDate() {
		return lastLearnDate;
	}

	/**
	 * Stores the Date object passed in, not a copy, so changing that object later alters this
	 * record.
	 */
	public void setLastLearnDate(Date lastLearnDate) {
		this.lastLearnDate = lastLearnDate;
	}
}
