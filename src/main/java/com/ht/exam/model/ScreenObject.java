/*
 * Tree-shaped mutable node holding six strings, an optional list of child nodes of the same type
 * in scr, and an optional cached Bitmap. Four constructors set progressively fewer fields, and
 * whatever a constructor skips stays null. The setters overwrite single fields afterwards, so any
 * mix of fields can be filled.
 */
package com.ht.exam.model;

import android.graphics.Bitmap;

import java.util.List;

public class ScreenObject {
	private String id;
	private String name;
	private String tName;
	private String pUrl;
	private String sName;
	private String word;
	/**
	 * Child nodes let instances nest to any depth. The list reference is stored as passed in, so
	 * later changes the caller makes to that list show up here.
	 */
	private List<ScreenObject> scr;
	/**
	 * Only the eight-argument constructor or setTmpBitmap fill this field, and it holds a live
	 * Bitmap in memory.
	 */
	private Bitmap tmpBitmap;
	public Bitmap getTmpBitmap() {
		return tmpBitmap;
	}
	public void setTmpBitmap(Bitmap tmpBitmap) {
		this.tmpBitmap = tmpBitmap;
	}
	public ScreenObject(String id, String name, String tName, String pUrl,
			String sName, String word, List<ScreenObject> scr, Bitmap tmpBitmap) {
		super();
		this.id = id;
		this.name = name;
		this.tName = tName;
		this.pUrl = pUrl;
		this.sName = sName;
		this.word = word;
		this.scr = scr;
		this.tmpBitmap = tmpBitmap;
	}
	/**
	 * Same as the eight-argument constructor, but tmpBitmap stays null.
	 */
	public ScreenObject(String id, String name, String tName, String pUrl,
			String sName, String word, List<ScreenObject> scr) {
		super();
		this.id = id;
		this.name = name;
		this.tName = tName;
		this.pUrl = pUrl;
		this.sName = sName;
		this.word = word;
		this.scr = scr;
	}
	public List<ScreenObject> getScr() {
		return scr;
	}
	public void setScr(List<ScreenObject> scr) {
		this.scr = scr;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String gettName() {
		return tName;
	}
	public void settName(String tName) {
		this.tName = tName;
	}
	public String getpUrl() {
		return pUrl;
	}
	public void setpUrl(String pUrl) {
		this.pUrl = pUrl;
	}
	public String getsName() {
		return sName;
	}
	public void setsName(String sName) {
		this.sName = sName;
	}
	
	public String getWord() {
		return word;
	}
	public void setWord(String word) {
		this.word = word;
	}
	/**
	 * Leaves scr and tmpBitmap null, so code walking children through getScr must handle null.
	 */
	public ScreenObject(String id, String name, String tName, String pUrl,
			String sName, String word) {
		super();
		this.id = id;
		this.name = name;
		this.tName = tName;
		this.pUrl = pUrl;
		this.sName = sName;
		this.word = word;
	}

	/**
	 * Every field, including scr, starts as null.
	 */
	public ScreenObject() {
		super();
	}
	
	
}
