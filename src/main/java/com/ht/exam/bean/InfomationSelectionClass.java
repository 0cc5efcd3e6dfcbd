package com.ht.exam.bean;

/**
 * 资讯筛选的一个选项，Gson 从 {key,content} 解析。
 */
public class InfomationSelectionClass {

	private int key;//选项id
	private String content;//选项名称

	public int getKey() {
		return key;
	}

	public String getContent() {
		return content;
	}
}
