/*
 * Builds region lists for the course purchase screens from TitleUtil data and adjusts them by exam
 * type. getlist takes a fresh list from makeData1 and passes it through one filter, which edits
 * that same list in place and returns it.
 */
package com.ht.exam.common;

import com.ht.exam.model.BuyClassCategory;
import com.ht.exam.util.TitleUtil;

import java.util.ArrayList;

public class DataHelper {
	public DataHelper() {

	}

	/**
	 * type must not be null because equals is called on it; for 公务员 an n-entry list comes back
	 * with n+1 entries, and any other type except 政法干警 drops 新疆兵团.
	 */
	public static ArrayList<BuyClassCategory> getlist(String type) {
		TitleUtil tU = new TitleUtil();
		ArrayList<BuyClassCategory> list = tU.makeData1();
		if (type.equals("公务员")) {
			list = getGWYList(list);
		} else if (type.equals("政法干警")) {
			list = getZFGJList(list);
		} else {
			list = getNomarlList(list);
		}
		return list;
	}

	// 获取全国地址数据
	public static ArrayList<BuyClassCategory> getTypeList() {
		TitleUtil tU = new TitleUtil();
		ArrayList<BuyClassCategory> list = tU.maketypelist();
		return list;
	}

	/**
	 * Drops entries named 北京 or 广东 from the given list; this filter is used for 政法干警.
	 */
	public static ArrayList<BuyClassCategory> getZFGJList(
			ArrayList<BuyClassCategory> list) {
		for (int i = 0; i < list.size(); i++) {
			String name = list.get(i).getCategoryString();
			if (name.equals("北京")
					|| name.equals("广东")) {
				list.remove(i);
			}
		}

		return list;
	}

	public static ArrayList<BuyClassCategory> getNomarlList(
			ArrayList<BuyClassCategory> list) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getCategoryString().equals("新疆兵团")) {
				list.remove(i);
			}
		}

		return list;
	}

	/**
	 * Appends 国家 at the end with an empty id and letter A, so it follows the regions from
	 * makeData1.
	 */
	public static ArrayList<BuyClassCategory> getGWYList(
			ArrayList<BuyClassCategory> list) {
		BuyClassCategory bC = new BuyClassCategory();
		bC.setCategoryString("国家");
		bC.setIdString("");
		bC.setNextOrLetterString("A");
		list.add(bC);
		return list;
	}

}
