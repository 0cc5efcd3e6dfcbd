/*
 * Wraps a list of ShopClassView items so the whole cart can be passed as one Serializable object.
 */
package com.ht.exam.widget;

import java.io.Serializable;
import java.util.List;

/**
 * 购物车
 */
public class ShopCartView implements Serializable {
	/**
	 * Fixed so serialized forms stay compatible while the class shape is unchanged.
	 */
	private static final long serialVersionUID = 2828180264437077281L;
	/**
	 * Serializing succeeds only if the list and its ShopClassView items are serializable too.
	 */
	private List<ShopClassView> data;

	public ShopCartView(List<ShopClassView> data) {
		super();
		this.data = data;
	}

	public List<ShopClassView> getData() {
		return data;
	}

	public void setData(List<ShopClassView> data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "ShopCartView [data=" + data + "]";
	}
}
