/*
 * Holds one discount entry as a String flag, detail text and two int amounts, with plain accessors
 * and no arithmetic between the amounts.
 */
package com.ht.exam.model;

public class DiscountDetial {
/**
 * 是否优惠,
细则，
优惠多少钱的信息，
再每多收多少钱；
 */
	private String mIfdiscount;
	private String mDetails;
	private int mTotal;
	private int mDiscount;
	/**
	 * Despite the is-prefix this getter returns the stored String, so callers compare text rather
	 * than test a boolean.
	 */
	public String ismIfdiscount() {
		return mIfdiscount;
	}
	public void setmIfdiscount(String mIfdiscount) {
		this.mIfdiscount = mIfdiscount;
	}
	public String getmDetails() {
		return mDetails;
	}
	public void setmDetails(String mDetails) {
		this.mDetails = mDetails;
	}
	public int getmTotal() {
		return mTotal;
	}
	public void setmTotal(int mTotal) {
		this.mTotal = mTotal;
	}
	public int getmDiscount() {
		return mDiscount;
	}
	public void setmDiscount(int mDiscount) {
		this.mDiscount = mDiscount;
	}
	
	
}
