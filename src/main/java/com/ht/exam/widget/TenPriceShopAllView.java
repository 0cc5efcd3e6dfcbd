/*
 * Pairs a price group's name with its course list, both set once in the constructor; getData
 * returns the stored list itself.
 */
package com.ht.exam.widget;

import java.util.List;

/**
 * 十元商城的一个价格分组: 分组名 (接口里的键) 和它的课程.
 */
public class TenPriceShopAllView {
	private String name;// 分组名
	private List<ShopClassView> data;// 课程

	public TenPriceShopAllView(String name, List<ShopClassView> data) {
		super();
		this.name = name;
		this.data = data;
	}

	public String getName() {
		return name;
	}

	public List<ShopClassView> getData() {
		return data;
	}

}
