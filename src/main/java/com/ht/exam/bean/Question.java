package com.ht.exam.bean;

/**
 * Plain question holder. Ids and type default to 0, iscollect starts at 0, and the answer strings
 * are null until set.
 */
public class Question {
	private int questionid;
	private int questiontype;
	private String standardanswer;
	private String url;
	private int iscollect=0;
	private String useranswer;
	
	
	
	public int getQuestionid() {
		return questionid;
	}
	public void setQuestionid(int questionid) {
		this.questionid = questionid;
	}
	public int getQuestiontype() {
		return questiontype;
	}
	public void setQuestiontype(int questiontype) {
		this.questiontype = questiontype;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public int getIscollect() {
		return iscollect;
	}
	public void setIscollect(int iscollect) {
		this.iscollect = iscollect;
	}
	
	public String getStandardanswer() {
		return standardanswer;
	}
	public void setStandardanswer(String standardanswer) {
		this.standardanswer = standardanswer;
	}
	@Override
	public String toString() {
		// useranswer is not included in this string.
		return "Question [questionid=" + questionid + ", questiontype="
				+ questiontype + ", url=" + url + ", iscollect=" + iscollect
				+ ", standardanswer=" + standardanswer + "]";
	}
	public String getUseranswer() {
		return useranswer;
	}
	public void setUseranswer(String useranswer) {
		this.useranswer = useranswer;
	}

}
