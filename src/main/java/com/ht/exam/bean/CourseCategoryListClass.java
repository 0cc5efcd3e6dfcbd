/*
 * Groups three lists of CourseCategoryClass entries, one each for recommended courses, expert
 * lectures and video courseware. The constructor and setters keep the list references passed in
 * rather than copying them, so later changes to those lists show through the getters.
 */
package com.ht.exam.bean;

import java.util.List;

public class CourseCategoryListClass {
	/**
	 * 推荐课程的list集合
	 */
	private List<CourseCategoryClass> mInclude;
	/**
	 * 专家讲座的list集合
	 */
	private List<CourseCategoryClass> mListen;
	/**
	 * 视频课件的list集合
	 */
	private List<CourseCategoryClass> mCource;
	
	
	public CourseCategoryListClass(List<CourseCategoryClass> mInclude,
			List<CourseCategoryClass> mListen, List<CourseCategoryClass> mCource) {
		super();
		this.mInclude = mInclude;
		this.mListen = mListen;
		this.mCource = mCource;
	}
	@Override
	public String toString() {
		// Concatenating each list calls its toString, which prints each entry through
		// CourseCategoryClass.toString.
		return "CourseCategoryListClass [mInclude=" + mInclude + ", mListen="
				+ mListen + ", mCource=" + mCource + "]";
	}
	public List<CourseCategoryClass> getmInclude() {
		return mInclude;
	}
	public void setmInclude(List<CourseCategoryClass> mInclude) {
		this.mInclude = mInclude;
	}
	public List<CourseCategoryClass> getmListen() {
		return mListen;
	}
	public void setmListen(List<CourseCategoryClass> mListen) {
		this.mListen = mListen;
	}
	public List<CourseCategoryClass> getmCource() {
		return mCource;
	}
	public void setmCource(List<CourseCategoryClass> mCource) {
		this.mCource = mCource;
	}
	
}
