/*
 * Holds one offline-download record: ids, names and status as text, and duration and a delete mark
 * as ints. Progress is two byte counts kept as strings, so a percentage needs both parsed, e.g.
 * start "512" of end "2048" is 25%.
 */
package com.ht.exam.model;

/**
 * 离线下载视频，offline_class_new 表的一行（MainDbHelper）。
 * success 是下载状态："0" 下载中，"1" 完成，"2" 等待，"3" 暂停。
 */
public class VideoOffLineDetail {

	private String vid;
	private String uid;
	private String userid;
	private String lession;//课程名
	private String title;//课时名
	/**
	 * Compared as text, so a reader must match the quoted codes rather than ints.
	 */
	private String success;//下载状态
	private String start;//已下载字节
	private String end;//总字节
	private String classId;
	private int length;//时长
	/**
	 * Reads 0 unless set, which means not ticked for deletion.
	 */
	private int delete;//编辑时是否勾选删除，1 勾选

	public String getVid() {
		return vid;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getLession() {
		return lession;
	}

	public void setLession(String lession) {
		this.lession = lession;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSuccess() {
		return success;
	}

	public void setSuccess(String success) {
		this.success = success;
	}

	public String getStart() {
		return start;
	}

	public void setStart(String start) {
		this.start = start;
	}

	public String getEnd() {
		return end;
	}

	public void setEnd(String end) {
		this.end = end;
	}

	public String getClassId() {
		return classId;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}

	public int getLength() {
		return length;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public int getDelete() {
		return delete;
	}

	public void setDelete(int delete) {
		this.delete = delete;
	}
}
