/*
 * Pairs an image string with a list of CourseCategoryClass items; either field can be replaced
 * through its setter.
 */
package com.ht.exam.widget;

import com.ht.exam.bean.CourseCategoryClass;

import java.util.List;

public class ShiTingViewClass_One {
	private String image;
	private List<CourseCategoryClass> data;
	public ShiTingViewClass_One(String image, List<CourseCategoryClass> data) {
		super();
		this.image = image;
		this.data = data;
	}
	/**
	 * With this constructor image stays null until setImage is called.
	 */
	public ShiTingViewClass_One(List<CourseCategoryClass> data) {
		super();
		this.data = data;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public List<CourseCategoryClass> getData() {
		return data;
	}
	public void setData(List<CourseCategoryClass> data) {
		this.data = data;
	}
	@Override
	public String toString() {
		return "ShiTingViewClass_One [image=" + image + ", data=" + data + "]";
	}
	
}
