/*
 * Holds the analysis of one question: its id, the analysis text, a stem flag, the user's answer, a
 * knowledge point and an answer comment. Every accessor reads or writes its field directly with no
 * checks, so strings stay null until set and the id and flag start at 0 and false.
 */
package com.ht.exam.bean;

import android.content.Context;

import org.json.JSONObject;

public class Analyze {
	private int m_nQID;		
	private String m_strAnalyze;
	private boolean m_bHasStem;
	private String useranswer;
	private String knowledgepoint;
	private String answercomment;
	
	public int getQID() {
		return m_nQID;
	}
	
	public void setQID(int nQID) {
		m_nQID = nQID;
	}
	
	public String getAnalyze() {
		return m_strAnalyze;
	}
	
	public void setAnalyze(String strAnalyze) {
		m_strAnalyze = strAnalyze;
	}

	/**
	 * Returns the flag stored by setStem.
	 */
	public boolean getStem() {
		return m_bHasStem;
	}
	
	public void setStem(boolean bStem) {
		m_bHasStem = bStem;
	}
	
	public boolean loadFromJson(Context context, JSONObject json) {
		return true;
	}

	public String getUseranswer() {
		return useranswer;
	}

	public void setUseranswer(String useranswer) {
		this.useranswer = useranswer;
	}

	public String getKnowledgepoint() {
		return knowledgepoint;
	}

	public void setKnowledgepoint(String knowledgepoint) {
		this.knowledgepoint = knowledgepoint;
	}

	public String getAnswercomment() {
		return answercomment;
	}

	public void setAnswercomment(String answercomment) {
		this.answercomment = answercomment;
	}
}
