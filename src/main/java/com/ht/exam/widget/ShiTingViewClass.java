/*
 * Holds an item's rid, title and file URL plus a status flag that the constructor does not set, so
 * it starts false until setStatus is called.
 */
package com.ht.exam.widget;

public class ShiTingViewClass {
	private String rid;

	private String Title;
	private String fileUrl;
	/**
	 * Defaults to false.
	 */
	private boolean status;

	public ShiTingViewClass(String rid, String title, String fileUrl) {
		super();
		this.rid = rid;
		Title = title;
		this.fileUrl = fileUrl;
	}

	public String getRid() {
		return rid;
	}

	public boolean isStatus() {
		return status;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getFileUrl() {
		return fileUrl;
	}

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}

	@Override
	public String toString() {
		// Lists all four fields, status included.
		return "ShiTingViewClass [rid=" + rid + ", Title=" + Title + ", fileUrl=" + fileUrl + ", status=" + status + "]";
	}

}
