/*
 * Mutable holder for one member-class recommendation entry. An int image id and a URL sit side by
 * side with a title and a flag, and they default to 0 or null.
 */
package com.ht.exam.model;

/**
 *  会员课堂推荐详情
 * ***/
public class RecommendDetial {
	
	/**
	 * Both the int id and the URL can be set; nothing here requires that only one of them is.
	 */
	private int iamge;//图片的id
	private String imageUrl;//图片的地址
	private String parma;//标题
	private String flag;
	
	
	public int getIamge() {
		return iamge;
	}
	public void setIamge(int iamge) {
		this.iamge = iamge;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public String getParma() {
		return parma;
	}
	public void setParma(String parma) {
		this.parma = parma;
	}
	public String getFlag() {
		return flag;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	
	
	

}
