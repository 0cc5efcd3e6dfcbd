/*
 * One voucher: face value and spending threshold as ints, id and end time as Strings. Nothing
 * checks that par or price is positive or that endtime parses as a date.
 */
package com.ht.exam.model;

public class GetVoucher {
	/**
	 * 代金券值
	 */
	protected int par;
	/**
	 * 代金券要消费条件
	 */
	protected int price;
	/**
	 * 代金券id
	 */
	protected String voucherid;
	/**
	 * 代金卷使用期限
	 */
	protected String endtime;
	public int getPar() {
		return par;
	}
	public void setPar(int par) {
		this.par = par;
	}
	public int getPrice() {
		return price;
	}
	public void setPrice(int price) {
		this.price = price;
	}
	public String getVoucherid() {
		return voucherid;
	}
	public void setVoucherid(String voucherid) {
		this.voucherid = voucherid;
	}
	public String getEndtime() {
		return endtime;
	}
	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	
}
