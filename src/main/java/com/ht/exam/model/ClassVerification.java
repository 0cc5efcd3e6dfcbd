/*
 * Plain holder pairing an int counter with a long time value; the setters accept any value and
 * nothing relates the two fields.
 */
package com.ht.exam.model;

public class ClassVerification{
	private int bofangcishu;//v播放次数
	private long yanzhengshijian;//v验证时间
	public int getBofangcishu() {
		return bofangcishu;
	}
	public void setBofangcishu(int bofangcishu) {
		this.bofangcishu = bofangcishu;
	}
	public long getYanzhengshijian() {
		return yanzhengshijian;
	}
	public void setYanzhengshijian(long yanzhengshijian) {
		this.yanzhengshijian = yanzhengshijian;
	}
	
}
