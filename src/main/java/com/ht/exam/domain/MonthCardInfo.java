/*
 * Bean holding three date-related strings and their accessors; no dates are parsed or checked
 * here.
 */
package com.ht.exam.domain;

/**
 * 卡片信息
 * 
 * 
 */
public class MonthCardInfo {
	private String remainDays;// 还剩多少天
	private String staledated;// 失效日期
	private String expireTime;
	public String getRemainDays() {
		return remainDays;
	}

	public void setRemainDays(String remainDays) {
		this.remainDays = remainDays;
	}

	public String getStaledated() {
		return staledated;
	}

	public void setStaledated(String staledated) {
		this.staledated = staledated;
	}

	
	
	/**
	 * Prints only remainDays and staledated; expireTime is left out of the output, so it will not
	 * appear in logs built from this string.
	 */
	@Override
	public String toString() {
		return "MonthCardInfo [remainDays=" + remainDays + ", staledated="
				+ staledated + "]";
	}

	public String getExpireTime() {
		return expireTime;
	}

	public void setExpireTime(String expireTime) {
		this.expireTime = expireTime;
	}

}
