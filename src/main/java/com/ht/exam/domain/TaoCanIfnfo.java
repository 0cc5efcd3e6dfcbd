/*
 * Bean describing one item by image, title, type, hit, status and description strings, an int time
 * length and a list of GalleryView objects. Every field is set and read through plain accessors
 * with no validation, and timeLength, being a primitive int, reads 0 until it is set.
 */
package com.ht.exam.domain;

import com.ht.exam.widget.GalleryView;

import java.util.List;

public class TaoCanIfnfo {

	private String imageString;
	private String titleString;
	private String typeString;
	private int timeLength;
	private String hitString;
	private String statue;
	private String description;

	public String getImageString() {
		return imageString;
	}

	public void setImageString(String imageString) {
		this.imageString = imageString;
	}

	/*
	 * 视频内容
	 */
	private List<GalleryView> data;

	public List<GalleryView> getData() {

		return data;
	}

	public void setData(List<GalleryView> data) {
		this.data = data;
	}

	public String getTitleString() {
		return titleString;
	}

	public void setTitleString(String titleString) {
		this.titleString = titleString;
	}

	public String getTypeString() {
		return typeString;
	}

	public void setTypeString(String typeString) {
		this.typeString = typeString;
	}

	public int getTimeLength() {
		return timeLength;
	}

	public void setTimeLength(int timeLength) {
		this.timeLength = timeLength;
	}

	public String getHitString() {
		return hitString;
	}

	public void setHitString(String hitString) {
		this.hitString = hitString;
	}

	public String getStatue() {
		return statue;
	}

	public void setStatue(String statue) {
		this.statue = statue;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Includes every field except imageString; data is printed through the list's own toString,
	 * which calls toString on each GalleryView.
	 */
	@Override
	public String toString() {
		return "TaoCanIfnfo [titleString=" + titleString + ", typeString="
				+ typeString + ", timeLength=" + timeLength + ", hitString="
				+ hitString + ", statue=" + statue + ", description="
				+ description + ", data=" + data + "]";
	}

}
