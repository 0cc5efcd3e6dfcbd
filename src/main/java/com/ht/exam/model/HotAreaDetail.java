/*
 * Pairs a province id with its display name, both as text with plain accessors and no checks.
 */
package com.ht.exam.model;

/**
 * 地区筛选里的一个省份（HotAreaAdapter）。
 */
public class HotAreaDetail {

	private String provinceId;//省份id
	private String provinceName;//省份名称

	public String getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}
}
