/*
 * Serializable value object for one class-note entry: six strings set together by the constructor,
 * each readable and replaceable through its own getter and setter. It implements Serializable with
 * a fixed serialVersionUID, so instances can be written out and read back as long as the field set
 * stays compatible.
 */
package com.ht.exam.widget;

import java.io.Serializable;

/*课堂笔记*/
public  class ClassNote implements Serializable{
	/**
	 * Version id checked on deserialization; changing it makes earlier serialized ClassNote data
	 * fail to load with an InvalidClassException.
	 */
	private static final long serialVersionUID = -837373821921L;
	/*课程名称*/
	private String ProductName;
	/*课程id*/
	private String itemid;
	/*课节号*/
	private String classNo;
	/*上课时间*/
	private String PresentExp;
	/*老师*/
	private String MemberPrice;
	/*老师id*/
	private String ProductID;
	
	
	/**
	 * Arguments map one to one onto the fields in declaration order; no value is checked, so any
	 * of them may be null.
	 */
	public ClassNote(String productName, String itemid, String classNo,
			String presentExp, String memberPrice, String productID) {
		super();
		ProductName = productName;
		this.itemid = itemid;
		this.classNo = classNo;
		PresentExp = presentExp;
		MemberPrice = memberPrice;
		ProductID = productID;
	}
	
	
	
	public String getProductName() {
		return ProductName;
	}



	public void setProductName(String productName) {
		ProductName = productName;
	}



	public String getItemid() {
		return itemid;
	}



	public void setItemid(String itemid) {
		this.itemid = itemid;
	}



	public String getClassNo() {
		return classNo;
	}



	public void setClassNo(String classNo) {
		this.classNo = classNo;
	}



	public String getPresentExp() {
		return PresentExp;
	}



	public void setPresentExp(String presentExp) {
		PresentExp = presentExp;
	}



	public String getMemberPrice() {
		return MemberPrice;
	}



	public void setMemberPrice(String memberPrice) {
		MemberPrice = memberPrice;
	}



	public String getProductID() {
		return ProductID;
	}



	public void setProductID(String productID) {
		ProductID = productID;
	}



	@Override
	public String toString() {
		return "ClassNote [ProductName=" + ProductName + ", itemid=" + itemid
				+ ", classNo=" + classNo + ", PresentExp=" + PresentExp
				+ ", MemberPrice=" + MemberPrice + ", ProductID=" + ProductID
				+ "]";
	}
	
	
	
	
	

}
