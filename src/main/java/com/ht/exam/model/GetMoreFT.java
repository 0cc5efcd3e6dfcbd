package com.ht.exam.model;

/**
 * 更多名师列表的一位老师 (teacher: teacherID, imageurl, name, title)
 */
public class GetMoreFT {
	private String id;// 老师id
	private String imageurl;// 头像
	private String name;// 名字
	private String title;// 头衔

	public void setId(String id) {
		this.id = id;
	}

	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
