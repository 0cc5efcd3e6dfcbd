/*
 * Holds one list of TeacherView objects behind a getter and setter; the constructor keeps the
 * caller's list reference as is, and toString prints it.
 */
package com.ht.exam.widget;

import java.util.List;

public class AllFilterView {
	/** 所有老师（collect） */
	private List<TeacherView> mTeacherData ;
	
	public AllFilterView(List<TeacherView> mTeacherData) {
		super();
		this.mTeacherData = mTeacherData;
	}


	public List<TeacherView> getmTeacherData() {
		return mTeacherData;
	}

	public void setmTeacherData(List<TeacherView> mTeacherData) {
		this.mTeacherData = mTeacherData;
	}

	@Override
	public String toString() {
		return "AllFilterView [mTeacherData=" + mTeacherData + "]";
	}
	
	
	

	

}
