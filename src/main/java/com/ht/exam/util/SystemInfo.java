/*
 * A lazily created shared instance holds three in-memory lists of model objects so different
 * screens can hand the same data to each other. It also defines three string codes as constants. A
 * caller stores a list with a setter and later reads the same reference back with the getter;
 * nothing is copied, and each list stays null until its setter is called. Nothing here is
 * persisted, so the lists last only as long as the process does.
 */
package com.ht.exam.util;

import com.ht.exam.model.FTeacherDetial;
import com.ht.exam.model.GetSmallClassDetial;
import com.ht.exam.model.RecommendDetial;

import java.util.ArrayList;

/**
 * 存放课程新的中部推荐码活动和拉去标准课
 *
 */
public class SystemInfo {
	//中部推荐码活动
	public static final String INFO_REOMMD="x013";
	//拉去标准课
	public static final String INFO_SMALL_CLASS="x015";
	/**得到资讯列表**/
	public static final String INFO_FAMER="x014";
	/**中部推荐码活动**/
	private ArrayList<RecommendDetial> mRecommendDetials;
	/**
	 * This field is public, so code can read or replace the shared instance directly as well as
	 * through getInstence.
	 */
	public static SystemInfo mInfo;
	/**拉去标准课**/
	private ArrayList<GetSmallClassDetial> mSmallClassDetials;
	/**得到资讯列表**/
	private  ArrayList<FTeacherDetial> mFTeacherDetials;
	
	/**
	 * The first call creates the instance and every later call returns that same object, as long
	 * as nothing reassigns mInfo.
	 */
	public static SystemInfo getInstence() {
		if (mInfo == null) {
			mInfo = new SystemInfo();
		}
		return mInfo;
	}

	public ArrayList<RecommendDetial> getmRecommendDetials() {
		return mRecommendDetials;
	}

	public void setmRecommendDetials(
			ArrayList<RecommendDetial> mRecommendDetials) {
		this.mRecommendDetials = mRecommendDetials;
	}

	public ArrayList<GetSmallClassDetial> getmSmallClassDetials() {
		return mSmallClassDetials;
	}

	public void setmSmallClassDetials(
			ArrayList<GetSmallClassDetial> mSmallClassDetials) {
		this.mSmallClassDetials = mSmallClassDetials;
	}

	public ArrayList<FTeacherDetial> getmFTeacherDetials() {
		return mFTeacherDetials;
	}

	public void setmFTeacherDetials(ArrayList<FTeacherDetial> mFTeacherDetials) {
		this.mFTeacherDetials = mFTeacherDetials;
	}


}
