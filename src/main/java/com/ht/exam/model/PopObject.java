/*
 * Mutable holder of three strings. They are set either together through the three-argument
 * constructor or one by one through the setters.
 */
package com.ht.exam.model;

public class PopObject {
	private String gridviewValues;
	private String testviewString;
	private String gridviewKey;
	public String getGridviewValues() {
		return gridviewValues;
	}
	public void setGridviewValues(String gridviewValues) {
		this.gridviewValues = gridviewValues;
	}
	public String getTestviewString() {
		return testviewString;
	}
	public void setTestviewString(String testviewString) {
		this.testviewString = testviewString;
	}
	public String getGridviewKey() {
		return gridviewKey;
	}
	public void setGridviewKey(String gridviewKey) {
		this.gridviewKey = gridviewKey;
	}
	/**
	 * Parameters follow the field declaration order: values, text string, then key. All three are
	 * String, so passing them in the wrong order still compiles.
	 */
	public PopObject(String gridviewValues, String testviewString,
			String gridviewKey) {
		super();
		this.gridviewValues = gridviewValues;
		this.testviewString = testviewString;
		this.gridviewKey = gridviewKey;
	}
	
	/**
	 * Leaves all three fields null until the setters run.
	 */
	public PopObject() {
		super();
	}
	
	

}
