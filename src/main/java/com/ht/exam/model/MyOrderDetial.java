/*
 * Serializable order record: id, number, add time, two money amounts and a status, all kept as
 * Strings, plus the list of class items in the order. Nothing converts the amounts to numbers.
 */
package com.ht.exam.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape, and adding or
 * removing members changes it.
 */
public class MyOrderDetial implements Serializable{
	/**
	 * Serializing an order succeeds only if the ShopClassListItemDetail elements in this list are
	 * themselves serializable.
	 */
	private ArrayList<ShopClassListItemDetail> classDetial;

	public String getmMoneySum() {
		return mMoneySum;
	}

	public void setmMoneySum(String mMoneySum) {
		this.mMoneySum = mMoneySum;
	}

	public ArrayList<ShopClassListItemDetail> getClassDetial() {
		return classDetial;
	}

	public void setClassDetial(ArrayList<ShopClassListItemDetail> classDetial) {
		this.classDetial = classDetial;
	}

	private String mOrderId;
	private String mOrderNum;
	private String mAddTime;
	private String mMoneyTotal;
	private String mMoneySum;
	private String mOrderStatuc;

	public String getmOrderId() {
		return mOrderId;
	}

	public void setmOrderId(String mOrderId) {
		this.mOrderId = mOrderId;
	}

	public String getmOrderNum() {
		return mOrderNum;
	}

	public void setmOrderNum(String mOrderNum) {
		this.mOrderNum = mOrderNum;
	}

	public String getmAddTime() {
		return mAddTime;
	}

	public void setmAddTime(String mAddTime) {
		this.mAddTime = mAddTime;
	}

	public String getmMoneyTotal() {
		return mMoneyTotal;
	}

	public void setmMoneyTotal(String mMoneyTotal) {
		this.mMoneyTotal = mMoneyTotal;
	}

	public String getmOrderStatuc() {
		return mOrderStatuc;
	}

	public void setmOrderStatuc(String mOrderStatuc) {
		this.mOrderStatuc = mOrderStatuc;
	}
}
