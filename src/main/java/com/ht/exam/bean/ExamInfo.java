/*
 * Keeps exam records through the DataModel base: one shared instance registers typed columns, and
 * the getters and savers go through it using the Context stored by getInstance. Each save overload
 * writes its subset of fields, calls save(context), then calls clear(). Getters turn a null item
 * into "" or 0.
 */
package com.ht.exam.bean;

import android.content.Context;

import com.ht.exam.db.DataModel;
import com.ht.exam.db.DataType;

public class ExamInfo extends DataModel {
	/**
	 * Single shared instance, created on the first getInstance call.
	 */
	private static ExamInfo examinfo;
	/**
	 * Overwritten by every getInstance call; all getters and save or delete calls use whichever
	 * Context was passed last.
	 */
	private static Context context;
	
	/**
	 * Built with false for bIsDatabase; the three-argument addMember calls give questionnum,
	 * examtime and iscorrect a default of 0.
	 */
	private ExamInfo(boolean bIsDatabase) {
		super(bIsDatabase);
		
		addMember("examtype", DataType.STRING_SHORT);
		addMember("questionnum", DataType.INT, 0);
		addMember("examtime", DataType.INT, 0);
		addMember("roomname", DataType.STRING_SHORT);
		addMember("contesttype", DataType.STRING_LONG);
		addMember("sumpeople", DataType.INT);
		addMember("knowledgeid", DataType.INT);
		addMember("iscorrect", DataType.INT, 0);
	}

	public void setType(String strType) {
		// The three string setters ignore null and leave the stored item as it was.
		if (strType == null) return;
		setItem("examtype", strType);
	}
	
	public void setContestType(String strType) {
		if (strType == null) return;
		setItem("contesttype", strType);
	}
	
	public void setRoomName(String strName) {
		if (strName == null) return;
		setItem("roomname", strName);
	}

	public void setNumber(int nNum) {
		setItem("questionnum", nNum);
	}
	
	public void setSum(int nNum) {
		setItem("sumpeople", nNum);
	}
	
	public void setTime(int nSecond) {
		setItem("examtime", nSecond);
	}
	
	public void setKnowledgeID(int nKnowledgeID) {
		setItem("knowledgeid", nKnowledgeID);
	}
	
	public void setIsCorrect(boolean bCorrect) {
		// Stored as an int: true becomes 1, false becomes 0.
		setItem("iscorrect", bCorrect ? 1 : 0);
	}
	
	/**
	 * Both type checks are fixed to false.
	 */
	public boolean isAthletic() {
		return false;
	}

	public boolean isRealTest() {
		return false;
	}
	
	public String getExamType() {
		// Each getter calls getItem twice, once to test for null and once to read, and casts the
		// result to the type registered for that column.
		return getItem("examtype", context) == null ? "" : (String) getItem("examtype", context);
	}

	public int getQuestionNumber() {
		return getItem("questionnum", context) == null ? 0 : (Integer) getItem("questionnum", context);
	}
	
	public int getExamTime() {
		return getItem("examtime", context) == null ? 0 : (Integer) getItem("examtime", context);
	}
	
	public String getContestType() {
		return getItem("contesttype", context) == null ? "" : (String) getItem("contesttype", context);
	}
	
	public String getRoomName() {
		return getItem("roomname", context) == null ? "" : (String) getItem("roomname", context);
	}
	
	public int getSumPeople() {
		return getItem("sumpeople", context) == null ? 0 : (Integer) getItem("sumpeople", context);
	}
	
	public int getKnowledgeID() {
		return getItem("knowledgeid", context) == null ? 0 : (Integer) getItem("knowledgeid", context);
	}
	
	public boolean getIsCorrect() {
		// True only when the stored value is exactly 1, so a null or 0 item reads as false.
		return (getItem("iscorrect", context) != null && ((Integer) getItem("iscorrect", context)) == 1);
	}
	
	/**
	 * Writes question count, time and knowledge id, persists with save(context), then calls
	 * clear().
	 */
	public void save(int nNum, int nTime, int nKnowledgeID) {
		setNumber(nNum);
		setTime(nTime);
		setKnowledgeID(nKnowledgeID);
		save(context);
		clear();
	}

	public void save(String strType, int nNum, int nTime, int nKnowledgeID, boolean bIsCorrect) {
		setType(strType);
		setNumber(nNum);
		setTime(nTime);
		setKnowledgeID(nKnowledgeID);
		setIsCorrect(bIsCorrect);
		
		save(context);
		clear();
	}

	public void save(String strType, String strRoomName, String strContestType, int nNum, int nTime, int nPeople) {
		setType(strType);
		setContestType(strContestType);
		setRoomName(strRoomName);
		setNumber(nNum);
		setTime(nTime);
		setSum(nPeople);
		save(context);
		clear();
	}
	
	/**
	 * The no-argument clear() runs before clear(context), the reverse of the save overloads, which
	 * persist first.
	 */
	public void delete() {
		clear();
		clear(context);
	}

	public void save(int nKnowledgeID) {
		setKnowledgeID(nKnowledgeID);
		save(context);
		clear();
	}

	/**
	 * Must run before any getter or save, because they all use the Context set here.
	 */
	public static ExamInfo getInstance(Context context) {
		ExamInfo.context = context;
		
		if (examinfo == null)
			examinfo = new ExamInfo(false);
		
		return examinfo;
	}
}
