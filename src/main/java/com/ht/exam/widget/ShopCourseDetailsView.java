/*
 * Bundles what a course detail screen shows: a list of GalleryView items, one ShopClassView, an
 * intro string and a ShopListenview. It stores the references it is given without copying them, so
 * changes to the passed list show through getData.
 */
package com.ht.exam.widget;

import java.util.List;

/**
 * 课程详情
 *
 */
public class ShopCourseDetailsView {
	//顶部滑动
	private List<GalleryView> data;
	private ShopClassView course;
	private String course_jianjie;
	private ShopListenview Course_listen;
	
	public ShopCourseDetailsView(List<GalleryView> data, ShopClassView course,
			String course_jianjie, ShopListenview course_listen) {
		super();
		this.data = data;
		this.course = course;
		this.course_jianjie = course_jianjie;
		// Field starts with a capital letter, so it needs no this prefix to avoid the parameter
		// name.
		Course_listen = course_listen;
	}
	public List<GalleryView> getData() {
		return data;
	}
	public void setData(List<GalleryView> data) {
		this.data = data;
	}
	public ShopClassView getCourse() {
		return course;
	}
	public void setCourse(ShopClassView course) {
		this.course = course;
	}
	public String getCourse_jianjie() {
		return course_jianjie;
	}
	public void setCourse_jianjie(String course_jianjie) {
		this.course_jianjie = course_jianjie;
	}
	public ShopListenview getCourse_listen() {
		return Course_listen;
	}
	public void setCourse_listen(ShopListenview course_listen) {
		Course_listen = course_listen;
	}
	
	@Override
	public String toString() {
		// Builds the text by string concatenation, so null members print as "null" instead of
		// throwing.
		return "ShopCourseDetailsView [data=" + data + ", course=" + course
				+ ", course_jianjie=" + course_jianjie + ", Course_listen="
				+ Course_listen + "]";
	}
	
		
}
