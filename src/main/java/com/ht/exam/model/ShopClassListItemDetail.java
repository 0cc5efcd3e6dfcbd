package com.ht.exam.model;

/**
 * 订单或购物车里的一门课程
 * Despite the names, idString and priceString are ints (itemid, MemberPrice). flag marks the row
 * as checked in edit mode.
 */
public class ShopClassListItemDetail {
	private String titleString;// 课程名称
	private int idString;// 课程id
	private int priceString;// 价格
	private boolean flag;// 是否选中

	public String getTitleString() {
		return titleString;
	}

	public void setTitleString(String titleString) {
		this.titleString = titleString;
	}

	public int getIdString() {
		return idString;
	}

	public void setIdString(int idString) {
		this.idString = idString;
	}

	public int getPriceString() {
		return priceString;
	}

	public void setPriceString(int priceString) {
		this.priceString = priceString;
	}

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

}
