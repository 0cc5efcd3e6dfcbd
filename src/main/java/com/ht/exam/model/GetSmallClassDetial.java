/*
 * Groups a list of SmallContent entries under one type string, and each entry keeps price, id,
 * title, hits and scaleimg as unparsed Strings. The list is filled and read only through the
 * accessors.
 */
package com.ht.exam.model;

import java.util.ArrayList;

public class GetSmallClassDetial {
	protected String typeString;
	/**
	 * The list is stored and returned by reference, so edits made through the getter change this
	 * object's list; it stays null until it is set.
	 */
	protected ArrayList<SmallContent> smallclassList;

	public String getTypeString() {
		return typeString;
	}

	public void setTypeString(String typeString) {
		this.typeString = typeString;
	}

	public ArrayList<SmallContent> getSmallclassList() {
		return smallclassList;
	}

	public void setSmallclassList(ArrayList<SmallContent> smallclassList) {
		this.smallclassList = smallclassList;
	}

	/**
	 * SmallContent is a non-static inner class, so creating one needs an enclosing object, e.g.
	 * outer.new SmallContent(), and each instance keeps a reference to that object.
	 */
	public class SmallContent {
		/**
		 * Price and hits are Strings, so any sum or numeric sort needs the caller to parse them
		 * first.
		 */
		protected String priceString;
		protected String id;
		protected String titleString;
		protected String hitsString;
		protected String scaleimg;

		public String getPriceString() {
			return priceString;
		}

		public void setPriceString(String priceString) {
			this.priceString = priceString;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getTitleString() {
			return titleString;
		}

		public void setTitleString(String titleString) {
			this.titleString = titleString;
		}

		public String getHitsString() {
			return hitsString;
		}

		public void setHitsString(String hitsString) {
			this.hitsString = hitsString;
		}

		public String getScaleimg() {
			return scaleimg;
		}

		public void setScaleimg(String scaleimg) {
			this.scaleimg = scaleimg;
		}

	}
}
