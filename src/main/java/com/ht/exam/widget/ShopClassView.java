/*
 * Holds one shop listing (a course, a teacher package or a teacher entry) as plain strings and
 * ints, and callers read it back through getters. Each constructor fills only its own subset of
 * fields and leaves the rest at Java defaults (null, 0, false), so a reader must know which
 * constructor built an instance before trusting a getter. Several accessors share one field:
 * getTypeName/setTypeName use videotype, getRenqi/setRenqi and getHits/setHits use hits, and
 * getId/setId use rid. It implements Serializable with a fixed serialVersionUID, so changing the
 * field set changes the serialized form without changing that id.
 */
package com.ht.exam.widget;

import java.io.Serializable;

public class ShopClassView implements Serializable{
	/**
	 * 课程实体类
	 */
	private static final long serialVersionUID = 4077202122792818817L;
	/**
	 * Exposed as getId/setId; the String-id constructor fills it by parsing.
	 */
	private int rid;//课程id
	private String title;
	/**
	 * Read and written only through getTypeName/setTypeName.
	 */
	private String videotype;//名称
	private String subjectName;//科目
	private String timeLength;
	/**
	 * Constructors differ on where an incoming price lands: some fill price, others actualPrice,
	 * and the forms with separate price arguments fill both.
	 */
	private String price;
	/**
	 * Some constructors put their url argument here rather than in url, so an image path may sit
	 * in either field depending on how the object was built.
	 */
	private String scaleimg;//图片
	private String actualPrice;
	/**
	 * Also reachable as getRenqi/setRenqi.
	 */
	private String hits;//播放量
	private String monthCourse;//一共所上课程
	private int isClass;//是否是课程  传1是tab课程 传2是代表教师套餐 
	private int isBuy;//是否可以更新课程  0 代表可以  1 代表不可以
	/**
	 * Written by both setColoct and setIsColoct.
	 */
	private boolean isColoct;//是否收藏
	private String paylimitdesc;
	private int guoqiStatus;//套餐是否过期(0:发布 1:过期)
	
	private int userId;//教师Id
	private String userName;//教师名字
	private String learning;//所学课程
	private String teacher;
	private String classTitle;//套餐名字
	private String classImg;//套餐图片
	private String classext;
	private int classId;
	
	private String url;// 图片路径
	private String name;//教师名字

	private String province;//省份
	private int present;//收藏数
	private String status;
	private String old_price;
	private String teacherDesc;
	private String puziCourse;
	/**
	 * Public and also wrapped by isSelected()/setSelected(), so it can change without going
	 * through the setter.
	 */
	public boolean isSelected;
	
	/**
	 * Puts price into actualPrice and SubjectName into videotype, not into subjectName.
	 */
	public ShopClassView(String title, String price, int id, String SubjectName, String timelength, String scaleimg){
		this.title = title;
		this.actualPrice = price;
		this.rid = id;
		this.videotype = SubjectName;
		this.timeLength = timelength;
		this.scaleimg = scaleimg;
		
	}
	/**
	 * Stores url in url and price in price; keshi goes to timeLength and renqi to hits.
	 */
	public ShopClassView(int id,  String title, String url, String keshi, String price, String renqi, int isClass){
		this.url = url;
		this.hits = renqi;
		this.price = price;
		this.rid = id;
		this.isClass = isClass;
		this.timeLength = keshi;
		this.title = title;
		
	}
	/**
	 * Unlike the id-first form, url lands in scaleimg and price in actualPrice; typeName goes to
	 * videotype.
	 */
	public ShopClassView(String url, String renqi, String price, int id, String timeLength, String status,
			String title, String typeName, int isClass){
		this.scaleimg = url;
		this.hits = renqi;
		this.actualPrice = price;
		this.rid = id;
		this.timeLength = timeLength; 
		this.status = status;
		this.title = title;
		this.videotype = typeName;
		this.isClass = isClass;

	}
	/**
	 * Same mapping as the nine-argument form, plus paylimitdesc.
	 */
	public ShopClassView(String url, String renqi, String price, int id, String timeLength, String status,
			String title, String typeName, int isClass, String paylimitdesc){
		this.scaleimg = url;
		this.hits = renqi;
		this.actualPrice = price;
		this.rid = id;
		this.timeLength = timeLength; 
		this.status = status;
		this.title = title;
		this.videotype = typeName;
		this.isClass = isClass;
		this.paylimitdesc = paylimitdesc;
	}
	/**
	 * Same as the seven-argument id-first form, but isClass stays 0.
	 */
	public ShopClassView(int id,  String title, String url, String keshi, String price, String renqi){
		this.url = url;
		this.hits = renqi;
		this.price = price;
		this.rid = id;
		this.timeLength = keshi;
		this.title = title;
		
	}
	

	/**
	 * Sets price and actualPrice from separate arguments; isClass and isBuy stay 0.
	 */
	public ShopClassView(int Id, String Title, String Status, String TimeLength, String Price, String ActualPrice, String Hits, String TypeName, 
			String scaleimg, String paylimitdesc) {
		 this.rid = Id;
		 this.title = Title;
		 this.status = Status;
		 this.timeLength = TimeLength;
		 this.price = Price;
		 this.actualPrice = ActualPrice;
		 this.hits = Hits;
		 this.videotype = TypeName;
		 this.scaleimg = scaleimg;
		 this.paylimitdesc = paylimitdesc;
	}
	
	/**
	 * Adds isClass, isBuy, monthCourse and classext to the ten-argument form; classext goes
	 * through its setter, which only assigns.
	 */
	public ShopClassView(int Id, String Title,String Status, String TimeLength, String Price, String ActualPrice, String Hits, String TypeName, 
			String scaleimg, String paylimitdesc, int isClass, int isBuy, String monthCourse, String classext) {
		 this.rid = Id;
		 this.title = Title;
		 this.status = Status;
		 this.timeLength = TimeLength;
		 this.price = Price;
		 this.actualPrice = ActualPrice;
		 this.hits = Hits;
		 this.videotype = TypeName;
		 this.scaleimg = scaleimg;
		 this.paylimitdesc = paylimitdesc;
		 this.isClass = isClass;
		 this.isBuy = isBuy;
		 this.monthCourse = monthCourse;
		 this.setClassext(classext);
	}
	
	/**
	 * Fills the teacher-style fields url and name; title, scaleimg and the other course fields
	 * stay null.
	 */
	public ShopClassView(String url, String name, String renqi, String price, int rid, int isClass) {
		this.url = url;
		this.name= name;
		this.hits = renqi;
		this.price = price;
		this.rid = rid;
		this.isClass = isClass;
		
	}
	/**
	 * price goes to actualPrice and Scaleimg to scaleimg; price itself stays null.
	 */
	public ShopClassView(String Scaleimg, String TypeName,
			String TimeLength, String price, int id, int isClass, String title, String monthcourse, int isBuy) {
		this.scaleimg = Scaleimg;
		this.videotype =TypeName;
		this.timeLength = TimeLength;
		this.actualPrice = price;
		this.rid = id;
		this.isClass = isClass;
		this.title = title;
		this.monthCourse= monthcourse;
		this.isBuy = isBuy;
	}
	public ShopClassView(String url, String name, String renqi, String price, int rid) {
		this.url = url;
		this.name= name;
		this.hits = renqi;
		this.price = price;
		this.rid = rid;
		
	}
	
	/**
	 * rid stays 0, so getId returns 0 for objects built this way.
	 */
	public ShopClassView(String url, String name, String renqi, String price) {
		this.url = url;
		this.name= name;
		this.hits = renqi;
		this.price = price;
		
	}
	/**
	 * Leaves every field at its default so setters can fill it.
	 */
	public ShopClassView(){
		
	}
	
	
	
	
	
	/**
	 * Fills both subjectName and videotype, and routes isBuy through setIsBuy, which only assigns.
	 */
	public ShopClassView(int rid, String title, String typeName,
			String subjectName, String timeLength, String price,
			String scaleimg, String actualPrice, String hits, String monthCourse, 
			int isBuy, int isClass) {
		super();
		this.rid = rid;
		this.title = title;
		this.videotype = typeName;
		this.subjectName = subjectName;
		this.timeLength = timeLength;
		this.price = price;
		this.scaleimg = scaleimg;
		this.actualPrice = actualPrice;
		this.hits = hits;
		this.monthCourse = monthCourse;
		this.setIsBuy(isBuy);
		this.isClass = isClass;
	}
	
	/**
	 * The only constructor that sets province.
	 */
	public ShopClassView(String courseId, String courseName, String province,
			String typeName2, String subjectName2, String price,
			String timeLength, String pic, int isBuy, String monthCourse) {
		super();
		// Integer.parseInt throws NumberFormatException when courseId is null or not a decimal
		// int: "305" gives rid 305, while "12a" throws before any field after rid is set.
		this.rid = Integer.parseInt(courseId);
		this.title = courseName;
		this.province = province;
		this.videotype = typeName2;
		this.subjectName = subjectName2;
		this.actualPrice = price;
		this.timeLength = timeLength;
		this.scaleimg = pic;
		this.isBuy = isBuy;
		this.monthCourse = monthCourse;
	}
	public String getTypeName() {
		return videotype;
	}

	public void setTypeName(String typeName) {
		this.videotype = typeName;
	}

	public String getTimeLength() {
		return timeLength;
	}
	public String getPaylimitdesc() {
		return paylimitdesc;
	}
	public void setTimeLength(String timeLength) {
		this.timeLength = timeLength;
	}

	public String getSubjectName() {
		return subjectName;
	}

	public void setSubjectName(String subjectName) {
		this.subjectName = subjectName;
	}

	public String getScaleimg() {
		return scaleimg;
	}

	public void setScaleimg(String scaleimg) {
		this.scaleimg = scaleimg;
	}

	public String getActualPrice() {
		return actualPrice;
	}

	public void setActualPrice(String actualPrice) {
		this.actualPrice = actualPrice;
	}

	public String getHits() {
		return hits;
	}

	public void setHits(String hits) {
		this.hits = hits;
	}
	public void setPaylimitdesc(String paylimitdesc) {
		this.paylimitdesc = paylimitdesc;
	}
	public String getMonthCourse() {
		return monthCourse;
	}
	public void setMonthCourse(String monthCourse) {
		this.monthCourse = monthCourse;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	
	/**
	 * Same effect as setIsColoct; both write isColoct.
	 */
	public void setColoct(boolean isColoct) {
		this.isColoct = isColoct;
	}
	public boolean getIsColoct() {
		return isColoct;
	}
	public void setIsColoct(boolean isColoct) {
		this.isColoct = isColoct;
	}
	

	
	public int getIsClass() {
		return isClass;
	}
	public void setIsClass(int isClass) {
		this.isClass = isClass;
	}
	
	public String getUrl() {
		return url;	
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getRenqi() {
		return hits;
	}
	public void setRenqi(String renqi) {
		this.hits = renqi;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public int getId() {
		return rid;
	}

	public void setId(int id) {
		this.rid = id;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
	public String getOld_price() {
		return old_price;
	}

	public void setOld_price(String old_price) {
		this.old_price = old_price;
	}

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}


	public String getTeacherDesc() {
		return teacherDesc;
	}


	public void setTeacherDesc(String teacherDesc) {
		this.teacherDesc = teacherDesc;
	}


	public String getPuziCourse() {
		return puziCourse;
	}
	public void setPuziCourse(String puziCourse) {
		this.puziCourse = puziCourse;
	}
	public boolean isSelected() {
		return isSelected;
	}
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	@Override
	public String toString() {
		// Prints only id, title, typeName, subjectName, timeLength, price, scaleimg, actualPrice,
		// hits, monthCourse and isClass; fields such as url, name, status and isBuy do not appear.
		return "ShopClassView [id=" + rid + ", title=" + title + ", typeName="
				+ videotype + ", subjectName=" + subjectName + ", timeLength="
				+ timeLength + ", price=" + price + ", scaleimg=" + scaleimg
				+ ", actualPrice=" + actualPrice + ", hits=" + hits
				+ ", monthCourse=" + monthCourse + ", isClass=" + isClass + "]";
	}
	public int getIsBuy() {
		return isBuy;
	}
	public void setIsBuy(int isBuy) {
		this.isBuy = isBuy;
	}
	public int getClassId() {
		return classId;
	}
	public void setClassId(int classId) {
		this.classId = classId;
	}
	public String getClassTitle() {
		return classTitle;
	}
	public void setClassTitle(String classTitle) {
		this.classTitle = classTitle;
	}
	

	public String getTeacher() {
		return teacher;
	}
	public void setTeacher(String teacher) {
		this.teacher = teacher;
	}
	public String getLearning() {
		return learning;
	}
	public void setLearning(String learning) {
		this.learning = learning;
	}
	public int getUserId() {
		return userId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public int getGuoqiStatus() {
		return guoqiStatus;
	}
	public void setGuoqiStatus(int guoqiStatus) {
		this.guoqiStatus = guoqiStatus;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getClassImg() {
		return classImg;
	}
	public void setClassImg(String classImg) {
		this.classImg = classImg;
	}
	public int getPresent() {
		return present;
	}
	public void setPresent(int present) {
		this.present = present;
	}
	public String getProvince() {
		return province;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public String getClassext() {
		return classext;
	}
	public void setClassext(String classext) {
		this.classext = classext;
	}
	
}
