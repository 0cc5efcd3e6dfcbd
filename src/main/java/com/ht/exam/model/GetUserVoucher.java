/*
 * Holds one voucher: id, status code and expiry as text, and face value and spending threshold as
 * ints.
 */
package com.ht.exam.model;

/**
 * 用户的代金券 (GetUserVoucher.php)
 * isLimit: 3 已使用, 4 已过期, 其它可用.
 */
public class GetUserVoucher {
	/**
	 * 代金券id
	 */
	protected String id;
	/**
	 * 代金券状态
	 */
	protected String isLimit;
	/**
	 * 代金券值
	 */
	protected int par;
	/**
	 * 代金券要消费条件
	 */
	protected int price;
	/**
	 * 代金卷使用期限
	 */
	protected String time;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getIsLimit() {
		return isLimit;
	}
	public void setIsLimit(String isLimit) {
		this.isLimit = isLimit;
	}
	/**
	 * Face value as an int; it reads 0 until set.
	 */
	public int getPar() {
		return par;
	}
	public void setPar(int par) {
		this.par = par;
	}
	/**
	 * The spending condition as an int; left unset it reads 0.
	 */
	public int getPrice() {
		return price;
	}
	public void setPrice(int price) {
		this.price = price;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}

}
