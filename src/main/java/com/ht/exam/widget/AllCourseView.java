package com.ht.exam.widget;

import java.io.Serializable;

/**
 * 筛选条目 (名称 + id, 可带数量)
 * Used for categories, subjects, sort keys, prices, years and provinces in the shop filters.
 * Serializable: ShopHotVideoTask puts a list of them in a Bundle.
 */
public class AllCourseView implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;// 名称
	private String id;// id
	private String num;// 数量

	public AllCourseView() {
		super();
	}

	public AllCourseView(String name, String id) {
		super();
		this.name = name;
		this.id = id;
	}

	public AllCourseView(String name, String id, String num) {
		super();
		this.name = name;
		this.id = id;
		this.num = num;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNum() {
		return num;
	}

}
