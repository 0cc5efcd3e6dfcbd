/*
 * Groups four pieces of item description into one object: a list of GalleryView entries, one
 * shared BasicDetaiView, the course_jianjie string and a FreeDetailVideoView, each with a getter
 * and setter.
 */
package com.ht.exam.widget;

import java.util.List;

/**
 * 公用数据--数据清单
 */
public class CommomDescBean {
	private List<GalleryView> data ;//数据
	private BasicDetaiView common ;//相同数据
	private String course_jianjie ;//简介
	private FreeDetailVideoView mVideo;
	
	/**
	 * Stores all four references as given, without copying the list or checking for null; the
	 * order of the assignments has no effect.
	 */
	public CommomDescBean(List<GalleryView> data, BasicDetaiView common,
			String course_jianjie, FreeDetailVideoView mVideo) {
		super();
		this.data = data;
		this.common = common;
		this.mVideo = mVideo;
		this.course_jianjie = course_jianjie;
	}

	public List<GalleryView> getData() {
		return data;
	}

	public void setData(List<GalleryView> data) {
		this.data = data;
	}

	public BasicDetaiView getCommon() {
		return common;
	}

	public void setCommon(BasicDetaiView common) {
		this.common = common;
	}

	public String getCourse_jianjie() {
		return course_jianjie;
	}

	public void setCourse_jianjie(String course_jianjie) {
		this.course_jianjie = course_jianjie;
	}

	public FreeDetailVideoView getmVideo() {
		return mVideo;
	}

	public void setmVideo(FreeDetailVideoView mVideo) {
		this.mVideo = mVideo;
	}

	@Override
	public String toString() {
		return "CommomDescBean [data=" + data + ", common=" + common
				+ ", course_jianjie=" + course_jianjie + ", mVideo=" + mVideo
				+ "]";
	}

	
	
	
	
	

}
