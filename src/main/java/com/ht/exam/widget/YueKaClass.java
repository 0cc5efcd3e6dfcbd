/*
 * Holds one card offer as four strings (name, current price, original price, time) that are set in
 * the constructor and exposed by getters and setters.
 */
package com.ht.exam.widget;

public class YueKaClass {
	private String YKname;//名字
	/**
	 * Prices stay strings, so any comparison or arithmetic needs parsing by the caller.
	 */
	private String Newprice;//现价
	private String Oldprice;//原价
	private String time;//时间
	public YueKaClass(String yKname, String newprice, String oldprice,
			String time) {
		super();
		YKname = yKname;
		Newprice = newprice;
		Oldprice = oldprice;
		this.time = time;
	}
	public String getYKname() {
		return YKname;
	}
	public void setYKname(String yKname) {
		YKname = yKname;
	}
	public String getNewprice() {
		return Newprice;
	}
	public void setNewprice(String newprice) {
		Newprice = newprice;
	}
	public String getOldprice() {
		return Oldprice;
	}
	public void setOldprice(String oldprice) {
		Oldprice = oldprice;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	@Override
	public String toString() {
		return "YueKaClass [YKname=" + YKname + ", Newprice=" + Newprice
				+ ", Oldprice=" + Oldprice + ", time=" + time + "]";
	}
	

	
}
