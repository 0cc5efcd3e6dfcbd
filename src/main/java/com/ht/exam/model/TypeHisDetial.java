/*
 * Pairs a category id with its hit count, both as text; the setters assign the capitalised fields
 * directly.
 */
package com.ht.exam.model;

/**
 * 分类的点击数 (Market_Hits: hits, id)
 */
public class TypeHisDetial {
	private String HisString;// 点击数
	private String IdString;// 分类id

	public String getHisString() {
		return HisString;
	}

	public void setHisString(String hisString) {
		HisString = hisString;
	}

	public String getIdString() {
		return IdString;
	}

	public void setIdString(String idString) {
		IdString = idString;
	}

}
