/*
 * Serializable holder for the summary of one placed order: order number, goods amount, points and
 * amount payable. All four values are kept as strings exactly as set, with no parsing, so callers
 * must handle any number formats themselves.
 */
package com.ht.exam.model;

import java.io.Serializable;

/**
 *  下单详情
 * ***/
public class OrderBuyDetial  implements Serializable{
	
	/**
	 * Fixing the UID keeps serialized instances readable after this class is recompiled. Changing
	 * the value makes older serialized data fail with InvalidClassException.
	 */
	private static final long serialVersionUID = -8373324234921L;
	
	private String mOrderNumber;//订单号
	/**
	 * Money values are strings, so any arithmetic needs a parse first.
	 */
	private String mMoneySum;//商品金额
	private String mTotalPoint;//积分
	private String mMoneyTotal;//应付金额
	
public String getmOrderNumber() {
		return mOrderNumber;
	}
	public void setmOrderNumber(String mOrderNumber) {
		this.mOrderNumber = mOrderNumber;
	}
	public String getmMoneySum() {
		return mMoneySum;
	}
	public void setmMoneySum(String mMoneySum) {
		this.mMoneySum = mMoneySum;
	}
	public String getmTotalPoint() {
		return mTotalPoint;
	}
	public void setmTotalPoint(String mTotalPoint) {
		this.mTotalPoint = mTotalPoint;
	}
	public String getmMoneyTotal() {
		return mMoneyTotal;
	}
	public void setmMoneyTotal(String mMoneyTotal) {
		this.mMoneyTotal = mMoneyTotal;
	}

}
