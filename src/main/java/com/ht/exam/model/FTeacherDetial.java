package com.ht.exam.model;

import java.util.ArrayList;

/**
 * 名师: 一个老师类别 (typeTitle) 和它的老师 (items).
 * FTeacherItem is an inner class, so an item is made with detial.new FTeacherItem().
 */
public class FTeacherDetial {
	protected String typeTitle;// 类别名称
	protected ArrayList<FTeacherItem> items;// 老师

	public String getTypeTitle() {
		return typeTitle;
	}

	public void setTypeTitle(String typeTitle) {
		this.typeTitle = typeTitle;
	}

	public ArrayList<FTeacherItem> getItems() {
		return items;
	}

	public void setItems(ArrayList<FTeacherItem> items) {
		this.items = items;
	}

	public class FTeacherItem {
		protected String name;// 老师名字
		protected String teacherid;// 老师id
		protected String imageUrl;// 头像

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getTeacherid() {
			return teacherid;
		}

		public void setTeacherid(String teacherid) {
			this.teacherid = teacherid;
		}

		public String getImageUrl() {
			return imageUrl;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}
	}

}
