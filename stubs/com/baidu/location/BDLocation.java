/*
 * Stand-in for the Baidu location fix. No fix is ever made here; a test builds one, sets what the
 * app reads (the province) and hands it over with {@link LocationClient#deliver(BDLocation)}.
 */
package com.baidu.location;

public class BDLocation {

	private String province;

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}
}
