/*
 * Mutable bean for one class category: a name, an id and a third string, all held as Strings and
 * changed only through the setters, with no checks on any value.
 */
package com.ht.exam.model;

import java.io.Serializable;

public class BuyClassCategory implements Serializable {

	/**
	 * A fixed serialVersionUID keeps objects that were serialized earlier readable, as long as the
	 * fields stay compatible.
	 */
	public static final long serialVersionUID = 5359729219191255143L;

	private String categoryString;// :分类名称
	private String idString;// :id
	private String nextOrLetterString;

	public String getCategoryString() {
		return categoryString;
	}

	public void setCategoryString(String categoryString) {
		this.categoryString = categoryString;
	}

	public String getIdString() {
		return idString;
	}

	public void setIdString(String idString) {
		this.idString = idString;
	}

	public String getNextOrLetterString() {
		return nextOrLetterString;
	}

	public void setNextOrLetterString(String nextOrLetterString) {
		this.nextOrLetterString = nextOrLetterString;
	}
}
