package com.ht.exam.json;

/**
 * 我的课程数量: 普通课程 ptnum, 扑字课程 pznum, 月卡课程 monthnum.
 * Kept as text; UserCenterActivity only shows them.
 */
public class ClassCount {
	private String ptnum;// 普通课程数
	private String pznum;// 扑字课程数
	private String monthnum;// 月卡课程数

	public String getPtnum() {
		return ptnum;
	}

	public void setPtnum(String ptnum) {
		this.ptnum = ptnum;
	}

	public String getPznum() {
		return pznum;
	}

	public void setPznum(String pznum) {
		this.pznum = pznum;
	}

	public String getMonthnum() {
		return monthnum;
	}

	public void setMonthnum(String monthnum) {
		this.monthnum = monthnum;
	}

}
