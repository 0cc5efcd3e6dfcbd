package com.ht.exam.model;

import java.io.Serializable;

/**
 * 资讯栏目 (一级标题)
 * Serializable: TitleUtil writes lists of these to the title data file.
 */
public class FirstTitleItem implements Serializable {
	private static final long serialVersionUID = 1L;
	private String titleName;// 栏目名称
	private int titleId;// 栏目id

	public String getTitleName() {
		return titleName;
	}

	public void setTitleName(String titleName) {
		this.titleName = titleName;
	}

	public int getTitleId() {
		return titleId;
	}

	public void setTitleId(int titleId) {
		this.titleId = titleId;
	}

}
