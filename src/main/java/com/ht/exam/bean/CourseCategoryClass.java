/*
 * Data holder for one course or video entry, filled by whichever of its two constructors fits. One
 * constructor takes video details (file URL, duration, size, listen flag). The other takes listing
 * details (short title, original and current price, hits, thumbnail, class flag). Fields the
 * chosen constructor does not take stay null, 0 or false until a setter fills them. Prices, counts
 * and durations are all kept as strings, exactly as given.
 */
package com.ht.exam.bean;

/**
 * 课程类实体类
 * 
 *
 */
public class CourseCategoryClass {
	private String Success;
	private String uid;
	private String vid;
	/**
	 * Int flag, unlike the string-typed flags isClass and Success.
	 */
	private int isListen;
	private String rid;
	private String title;
	private String fileUrl;
	private String videotime;
	private String videosize;
	/**
	 *短标题 
	 */
	private String ShortTitle;
	/**
	 *原价
	 */
	private String Price;
	/**
	 *现价
	 */
	private String ActualPrice;
	private String hits;
	private String scaleimg;
	private String isClass;
	/**
	 * Set only through setStatus; neither constructor touches it, so it starts false.
	 */
	private boolean status;
	
	/**
	 * Video-style constructor; the listing fields (ShortTitle, Price, ActualPrice, hits, scaleimg,
	 * isClass) remain null.
	 */
	public CourseCategoryClass(String rid, String title, String fileUrl,String videotime,String videosize, int isListen) {
		super();
		this.rid = rid;
		this.title = title;
		this.fileUrl = fileUrl;
		this.videotime = videotime;
		this.videosize = videosize;
		setIsListen(isListen);
	}
	
	/**
	 * Listing-style constructor; fileUrl, videotime, videosize stay null and isListen stays 0.
	 */
	public CourseCategoryClass(String rid, String title,
			String shortTitle, String price, String actualPrice, String hits,
			String scaleimg, String isClass) {
		super();
		this.rid = rid;
		this.title = title;
		ShortTitle = shortTitle;
		Price = price;
		ActualPrice = actualPrice;
		this.hits = hits;
		this.scaleimg = scaleimg;
		this.isClass = isClass;
	}

	public boolean isStatus() {
		return status;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

	public String getShortTitle() {
		return ShortTitle;
	}

	public void setShortTitle(String shortTitle) {
		ShortTitle = shortTitle;
	}

	public String getPrice() {
		return Price;
	}

	public void setPrice(String price) {
		Price = price;
	}

	public String getActualPrice() {
		return ActualPrice;
	}

	public void setActualPrice(String actualPrice) {
		ActualPrice = actualPrice;
	}

	public String getScaleimg() {
		return scaleimg;
	}

	public void setScaleimg(String scaleimg) {
		this.scaleimg = scaleimg;
	}

	public String getIsClass() {
		return isClass;
	}

	public void setIsClass(String isClass) {
		this.isClass = isClass;
	}

	public String getHits() {
		return hits;
	}

	public void setHits(String hits) {
		this.hits = hits;
	}

	public String getVideotime() {
		return videotime;
	}


	public void setVideotime(String videotime) {
		this.videotime = videotime;
	}


	public String getRid() {
		return rid;
	}
	public void setRid(String rid) {
		this.rid = rid;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getFileUrl() {
		return fileUrl;
	}
	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}

	@Override
	public String toString() {
		// Prints only rid, title and the three video fields, so for an object built by the listing
		// constructor the last three show as null.
		return "CourseCategoryClass [rid=" + rid + ", title=" + title
				+ ", fileUrl=" + fileUrl + ", videotime=" + videotime
				+ ", videosize=" + videosize + "]";
	}

	public String getSuccess() {
		return Success;
	}

	public void setSuccess(String success) {
		Success = success;
	}

	public String getVid() {
		return vid;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public int getIsListen() {
		return isListen;
	}

	public void setIsListen(int isListen) {
		this.isListen = isListen;
	}

	public String getVideosize() {
		return videosize;
	}

	public void setVideosize(String videosize) {
		this.videosize = videosize;
	}
	
	
	
}
