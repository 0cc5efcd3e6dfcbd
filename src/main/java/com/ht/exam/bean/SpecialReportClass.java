package com.ht.exam.bean;

/**
 * 专题活动实体类
 * Parsed by Gson from zhuanti.php, so the field names are the JSON keys.
 */
public class SpecialReportClass {
	/**
	 * 标题
	 */
	private String title;
	/**
	 * 图片地址
	 */
	private String litpic;
	/**
	 * 专题页面地址
	 */
	private String redirecturl;

	public String getTitle() {
		return title;
	}

	public String getLitpic() {
		return litpic;
	}

	public String getRedirecturl() {
		return redirecturl;
	}

}
