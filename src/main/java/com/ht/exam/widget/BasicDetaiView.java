/*
 * Plain data holder for one item's display fields and id. Four constructors each set a different
 * subset of the fields, and any field a constructor skips keeps its Java default: null for the
 * strings and 0 for id and isClass. Getters and setters give direct access to every field, and
 * toString prints all of them for logging.
 */
package com.ht.exam.widget;

public class BasicDetaiView {
	/** 图片地址 */
	private String url;
	/** 商品名称 */
	private String name;
	/**人气 */
	private String renqi;
	private String keshi;
	private String status;
	private String title;
	/** 商品id */
	private int id ;
	/**添加到购物车需要数据*/
	private int isClass;
	/**
	 * Only constructor that sets keshi, status and title; it takes id first and leaves isClass at
	 * 0.
	 */
	public BasicDetaiView(int id, String url, String name, String renqi,
			String keshi, String status, String title) {
		super();
		this.url = url;
		this.name = name;
		this.renqi = renqi;
		this.keshi = keshi;
		this.status = status;
		this.title = title;
		this.id = id;
	}
	/**
	 * Only constructor that sets isClass; keshi, status and title stay null.
	 */
	public BasicDetaiView(String url, String name, String renqi, int id,
			int isClass) {
		super();
		this.url = url;
		this.name = name;
		this.renqi = renqi;
		this.id = id;
		this.isClass = isClass;
	}
	
	public BasicDetaiView(String url, String name, String renqi, int id) {
		super();
		this.url = url;
		this.name = name;
		this.renqi = renqi;
		this.id = id;
	}
	/**
	 * Leaves id and isClass at 0, so getId on such an object returns 0.
	 */
	public BasicDetaiView(String url, String name, String renqi) {
		super();
		this.url = url;
		this.name = name;
		this.renqi = renqi;
	}
	



	public int getIsClass() {
		return isClass;
	}
	public void setIsClass(int isClass) {
		this.isClass = isClass;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getRenqi() {
		return renqi;
	}
	public void setRenqi(String renqi) {
		this.renqi = renqi;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getKeshi() {
		return keshi;
	}
	public void setKeshi(String keshi) {
		this.keshi = keshi;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	@Override
	public String toString() {
		return "ShopClassView [url=" + url + ", name=" + name + ", renqi="
				+ renqi + ", id=" + id + ", isClass=" + isClass + ", keshi="
				+ keshi + ", status=" + status + ", title=" + title + "]";
	}
	
	
	
	

}
