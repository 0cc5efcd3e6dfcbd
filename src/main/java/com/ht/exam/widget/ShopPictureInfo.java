/*
 * Pairs a url with a large book image path; both fields are public and also have plain getters and
 * setters.
 */
package com.ht.exam.widget;

public class ShopPictureInfo {
	public String bookBigImagePath;
	public String url;

	public ShopPictureInfo(String url, String bookBigImagePath) {
		super();
		this.url = url;
		this.bookBigImagePath = bookBigImagePath;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getBookBigImagePath() {
		return bookBigImagePath;
	}

	public void setBookBigImagePath(String bookBigImagePath) {
		this.bookBigImagePath = bookBigImagePath;
	}
}
