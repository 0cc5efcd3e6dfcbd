/*
 * Data holder for one course's detail record: id, name, video type, short description, region name
 * and id, original and actual price, thumbnail, duration and class type. Every value, prices and
 * ids included, is kept as a String exactly as set, with no parsing or checks. Fields stay null
 * until their setter runs.
 */
package com.ht.exam.bean;

/**
 * 课程描述详细实体类
 * 
 *
 */
public class CourseDescriptionClass {
	/**
	 * 课程id
	 */
	private String rid;
	/**
	 * 课程名称
	 */
	private String title;
	/**
	 * Video type of the course, held as a string like every other field.
	 */
	private String videotype;
	/**
	 * 短描述
	 */
	private String ShortTitle;
	/**
	 * 地区名称
	 */
	private String provinceName;
	/**
	 * 原价
	 */
	private String Price;
	/**
	 * 实价
	 */
	private String ActualPrice;
	/**
	 * 地区id
	 */
	private String ProvinceId;
	/**
	 * 缩略图
	 */
	private String scaleimg;
	/**
	 * 时间长度
	 */
	private String TimeLength;
	/**
	 * 课程类型
	 */
	private String ClassType;
	
	/**
	 * Each getter returns its field unchanged and each setter stores its argument as given, null
	 * included.
	 */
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
	public String getVideotype() {
		return videotype;
	}
	public void setVideotype(String videotype) {
		this.videotype = videotype;
	}
	public String getShortTitle() {
		return ShortTitle;
	}
	public void setShortTitle(String shortTitle) {
		ShortTitle = shortTitle;
	}
	public String getProvinceName() {
		return provinceName;
	}
	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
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
	public String getProvinceId() {
		return ProvinceId;
	}
	public void setProvinceId(String provinceId) {
		ProvinceId = provinceId;
	}
	public String getScaleimg() {
		return scaleimg;
	}
	public void setScaleimg(String scaleimg) {
		this.scaleimg = scaleimg;
	}
	public String getTimeLength() {
		return TimeLength;
	}
	public void setTimeLength(String timeLength) {
		TimeLength = timeLength;
	}
	public String getClassType() {
		return ClassType;
	}
	public void setClassType(String classType) {
		ClassType = classType;
	}
	@Override
	public String toString() {
		// Lists all eleven fields in declaration order, printing null for any that were never set.
		return "CourseDescriptionClass [rid=" + rid + ", title=" + title
				+ ", videotype=" + videotype + ", ShortTitle=" + ShortTitle
				+ ", provinceName=" + provinceName + ", Price=" + Price
				+ ", ActualPrice=" + ActualPrice + ", ProvinceId=" + ProvinceId
				+ ", scaleimg=" + scaleimg + ", TimeLength=" + TimeLength
				+ ", ClassType=" + ClassType + "]";
	}
	
	
}
