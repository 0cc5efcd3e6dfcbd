package com.ht.exam.widget;

/**
 * 老师条目: id, 头像, 名字, 可带科目名.
 * The three-argument constructor leaves subjectName null.
 */
public class GalleryView {
	private String id;// 老师id
	private String image;// 头像地址
	private String name;// 老师名字
	private String subjectName;// 科目

	public GalleryView(String id, String image, String name) {
		super();
		this.id = id;
		this.image = image;
		this.name = name;
	}

	public GalleryView(String id, String image, String name,
			String subjectName) {
		super();
		this.id = id;
		this.image = image;
		this.name = name;
		this.subjectName = subjectName;
	}

	public String getId() {
		return id;
	}

	public String getImage() {
		return image;
	}

	public String getName() {
		return name;
	}

	public String getSubjectName() {
		return subjectName;
	}

}
