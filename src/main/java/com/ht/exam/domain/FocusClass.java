/*
 * Serializable holder of a category string and a map from Integer keys to strings, with no checks
 * on either value.
 */
package com.ht.exam.domain;

import java.io.Serializable;
import java.util.HashMap;

public class FocusClass implements Serializable {
	private String categoryString;
	/**
	 * Declared as HashMap, not Map, so callers must pass a HashMap; the setter keeps the given map
	 * itself, so later changes to it show through the getter.
	 */
	private HashMap<Integer, String> provinceMap;
	public String getCategoryString() {
		return categoryString;
	}
	public void setCategoryString(String categoryString) {
		this.categoryString = categoryString;
	}
	public HashMap<Integer, String> getProvinceMap() {
		return provinceMap;
	}
	public void setProvinceMap(HashMap<Integer, String> provinceMap) {
		this.provinceMap = provinceMap;
	}
}
