package com.ht.exam.model;

/**
 * 小班课程 (smallclass: id, imageurl, money, NetclassId, num, title)
 */
public class SmallClassDetial {
	private String id;
	private String imageurl;// 图片
	private String money;// 价格
	private String netclassid;// 课程id
	private String num;// 人数
	private String title;// 标题

	public void setId(String id) {
		this.id = id;
	}

	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public void setNetclassid(String netclassid) {
		this.netclassid = netclassid;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
