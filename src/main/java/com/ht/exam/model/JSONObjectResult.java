/*
 * Wraps a reply envelope as four strings: a code, a message, a data payload and a next marker,
 * with no parsing; anything needing structured data must parse the data string itself.
 */
package com.ht.exam.model;

/**
 * v3 接口回复的外层：code、msg、data、next，均为文本（data 常是再解析的 JSON 串）
 */
public class JSONObjectResult {

	private String code;
	private String msg;
	private String data;
	private String next;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getNext() {
		return next;
	}

	public void setNext(String next) {
		this.next = next;
	}
}
