/*
 * Serializable holder for one month-card offer: its id and name, description, actual and former
 * price, and effective date. Prices and date are kept as strings as given; the no-argument
 * constructor leaves every string null and id at 0. The six-argument constructor takes the values
 * in field order.
 */
package com.ht.exam.bean;

import java.io.Serializable;

/**
 * 月卡实体类
 * 
 * 
 */
public class MonthCardClass implements Serializable {

	private String actualPrice;
	private String description;
	private String effectDate;
	private String formerprice;
	private int id;
	private String name;

	public String getActualPrice() {
		return actualPrice;
	}

	/**
	 * Stores the actual price string unchanged.
	 */
	public void setActualPrice(String string) {
		this.actualPrice = string;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getEffectDate() {
		return effectDate;
	}

	public void setEffectDate(String effectDate) {
		this.effectDate = effectDate;
	}

	public String getFormerprice() {
		return formerprice;
	}

	public void setFormerprice(String formerprice) {
		this.formerprice = formerprice;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public MonthCardClass() {
		super();
	
	}

	/**
	 * Arguments come in the same order the fields are declared.
	 */
	public MonthCardClass(String actualPrice, String description,
			String effectDate, String formerprice, int id, String name) {
		super();
		this.actualPrice = actualPrice;
		this.description = description;
		this.effectDate = effectDate;
		this.formerprice = formerprice;
		this.id = id;
		this.name = name;
	}
	

}
