/*
 * Serializable order view model that bundles order identifiers, money amounts as Strings, buyer
 * name and phone, voucher and total price as ints, and a list of ShopClassView items. An object is
 * built either all at once through the eleven-argument constructor, or empty and then filled
 * through the setters. toString is meant for logging and covers only part of the state.
 */
package com.ht.exam.model;

import com.ht.exam.widget.ShopClassView;

import java.io.Serializable;
import java.util.List;

public class MyOrderModelDetail  implements Serializable{
	

	/**
	 * Arguments map by position: userName, Phone, Vouchers and totalprice follow orderstatus, and
	 * the list comes last. The list reference is stored as passed, so later changes by the caller
	 * show through this object.
	 */
	public MyOrderModelDetail(String orderId, String orderNumber,
			String addTime, String moneyTotal, String moneySum,
			String orderstatus, String userName,String Phone,int Vouchers,int totalprice,List<ShopClassView> data) {
		super();
		this.orderId = orderId;
		this.orderNumber = orderNumber;
		this.addTime = addTime;
		this.moneyTotal = moneyTotal;
		this.moneySum = moneySum;
		this.orderstatus = orderstatus;
		this.data = data;
		UserName = userName;
		this.Phone=Phone;
		this.Vouchers=Vouchers;
		this.totalprice=totalprice;
	}
	public String getUserName() {
		return UserName;
	}
	public void setUserName(String userName) {
		UserName = userName;
	}
	public String getPhone() {
		return Phone;
	}
	public void setPhone(String phone) {
		Phone = phone;
	}
	public int getVouchers() {
		return Vouchers;
	}
	public void setVouchers(int vouchers) {
		Vouchers = vouchers;
	}
	public int getTotalprice() {
		return totalprice;
	}
	public void setTotalprice(int totalprice) {
		this.totalprice = totalprice;
	}
	/**
	 * Leaves every field at its default, with null Strings, zero ints and a null list, until the
	 * setters fill them.
	 */
	public MyOrderModelDetail() {
		super();
		this.orderId = orderId;
		this.orderNumber = orderNumber;
		this.addTime = addTime;
		this.moneyTotal = moneyTotal;
		this.moneySum = moneySum;
		this.orderstatus = orderstatus;
		this.data = data;
	}
	private String orderId;
	private String orderNumber;
	private String addTime;
	private String moneyTotal;
	private String moneySum;
	private String orderstatus;
	private String UserName;
	private String Phone;
	private int Vouchers;
	private int totalprice;
	/**
	 * Serialization needs every ShopClassView in this list to be serializable at write time;
	 * otherwise writeObject throws NotSerializableException.
	 */
	private List<ShopClassView> data;
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public String getOrderNumber() {
		return orderNumber;
	}
	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}
	public String getAddTime() {
		return addTime;
	}
	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
	public String getMoneyTotal() {
		return moneyTotal;
	}
	public void setMoneyTotal(String moneyTotal) {
		this.moneyTotal = moneyTotal;
	}
	public String getMoneySum() {
		return moneySum;
	}
	public void setMoneySum(String moneySum) {
		this.moneySum = moneySum;
	}
	public String getOrderstatus() {
		return orderstatus;
	}
	public void setOrderstatus(String orderstatus) {
		this.orderstatus = orderstatus;
	}
	public List<ShopClassView> getData() {
		return data;
	}
	public void setData(List<ShopClassView> data) {
		this.data = data;
	}
	@Override
	public String toString() {
		return "MyOrderModelDetail [orderId=" + orderId + ", orderNumber="
				+ orderNumber + ", addTime=" + addTime + ", moneyTotal="
				+ moneyTotal + ", moneySum=" + moneySum + ", orderstatus="
				+ orderstatus + ", data=" + data + "]";
	}

	
}
