/*
 * Carries the strings used at settlement: zhekou, OrderDiscount and the user's name, mobile,
 * address, zip code and recipient name, all set at once by the constructor. Every field is a
 * String, so any number arrives as text and must be parsed by whoever reads it. The class does no
 * checking or formatting, and toString joins every field for logging.
 */
package com.ht.exam.widget;

/**
 * 结算bean
 */
public class ConfirmOrderView {
	/** 五折 */
	private String zhekou;
	/** 50 */
	private String OrderDiscount;
	/** 用户*/
	private String username;
	private String usermobile;
	private String useraddress;
	/** 邮编 */
	private String ZipCode;
	/** 收件人 */
	private String userrename;

	/**
	 * Seven arguments of the same type, so the compiler cannot catch swapped positions; pass them
	 * in field declaration order, with zipCode before userrename.
	 */
	public ConfirmOrderView(String zhekou, String orderDiscount,
			String username, String usermobile, String useraddress,
			String zipCode, String userrename) {
		super();
		this.zhekou = zhekou;
		OrderDiscount = orderDiscount;
		this.username = username;
		this.usermobile = usermobile;
		this.useraddress = useraddress;
		ZipCode = zipCode;
		this.userrename = userrename;
	}

	public String getUserrename() {
		return userrename;
	}

	public void setUserrename(String userrename) {
		this.userrename = userrename;
	}

	public String getZhekou() {
		return zhekou;
	}

	public void setZhekou(String zhekou) {
		this.zhekou = zhekou;
	}

	public String getOrderDiscount() {
		return OrderDiscount;
	}

	public void setOrderDiscount(String orderDiscount) {
		OrderDiscount = orderDiscount;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getUsermobile() {
		return usermobile;
	}

	public void setUsermobile(String usermobile) {
		this.usermobile = usermobile;
	}

	public String getUseraddress() {
		return useraddress;
	}

	public void setUseraddress(String useraddress) {
		this.useraddress = useraddress;
	}

	public String getZipCode() {
		return ZipCode;
	}

	public void setZipCode(String zipCode) {
		ZipCode = zipCode;
	}

	@Override
	public String toString() {
		return "ConfirmOrderView [zhekou=" + zhekou + ", OrderDiscount="
				+ OrderDiscount + ", username=" + username + ", usermobile="
				+ usermobile + ", useraddress=" + useraddress + ", ZipCode="
				+ ZipCode + ", userrename=" + userrename + "]";
	}

}
