/*
 * Holds one teacher detail built by FTeacherInfoParser: five text fields and the teacher's trial
 * videos. The list setter keeps the list passed in, so later changes to that list show here.
 */
package com.ht.exam.model;

import java.util.ArrayList;

/**
 * 名师详情: 名字, 教学风格, 所授课程, 简介, 头像和试听视频.
 * Listens is an inner class, so an item is made with content.new Listens().
 */
public class FTContent {
	protected String nameString;// 名字
	protected String styleString;// 教学风格
	protected String classString;// 所授课程
	protected String contentString;// 简介
	protected String imageString;// 头像
	/**
	 * Null until setmListClassLs runs; FTeacherInfoParser always sets it, possibly to an empty
	 * list.
	 */
	protected ArrayList<Listens> mListClassLs;// 试听视频

	public String getNameString() {
		return nameString;
	}

	public void setNameString(String nameString) {
		this.nameString = nameString;
	}

	public String getStyleString() {
		return styleString;
	}

	public void setStyleString(String styleString) {
		this.styleString = styleString;
	}

	public String getClassString() {
		return classString;
	}

	public void setClassString(String classString) {
		this.classString = classString;
	}

	public String getContentString() {
		return contentString;
	}

	public void setContentString(String contentString) {
		this.contentString = contentString;
	}

	public String getImageString() {
		return imageString;
	}

	public void setImageString(String imageString) {
		this.imageString = imageString;
	}

	public ArrayList<Listens> getmListClassLs() {
		return mListClassLs;
	}

	public void setmListClassLs(ArrayList<Listens> mListClassLs) {
		this.mListClassLs = mListClassLs;
	}

	public class Listens {
		/**
		 * Each Listens item keeps a reference to the FTContent that created it, as a non-static
		 * inner class does.
		 */
		protected String videoImage;// 视频缩略图
		protected String videourl;// 视频地址

		public String getVideoImage() {
			return videoImage;
		}

		public void setVideoImage(String videoImage) {
			this.videoImage = videoImage;
		}

		public String getVideourl() {
			return videourl;
		}

		public void setVideourl(String videourl) {
			this.videourl = videourl;
		}
	}

}
