/*
 * Carries one comment as four strings, each with a getter and setter; nothing is parsed or
 * checked, so any field never set stays null.
 */
package com.ht.exam.model;

/**
 * 资讯的一条评论 (comment_list: comment_content, comment_id, time, username)
 */
public class GetCommentDetial {
	private String comment_content;// 评论内容
	private String comment_id;// 评论id
	/**
	 * Kept exactly as set; no date format is enforced here.
	 */
	private String time;// 时间
	private String userName;// 用户名

	public String getComment_content() {
		return comment_content;
	}

	public void setComment_content(String comment_content) {
		this.comment_content = comment_content;
	}

	public String getComment_id() {
		return comment_id;
	}

	public void setComment_id(String comment_id) {
		this.comment_id = comment_id;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

}
