/*
 * Carries one exam question: its id and type, the standard and user answers, a URL and a collect
 * flag. Paper fills it from JSON with Gson, and copies it into and out of a Parcel. Accessors read
 * and write fields directly, with no checks.
 */
package com.ht.exam.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Plain question holder. Ids and type default to 0, iscollect starts at 0, and the answer strings
 * are null until set. Parcelable so Paper can pass its questions; the parcel holds the fields in
 * the order they are declared.
 */
public class Question implements Parcelable {
	private int questionid;
	private int questiontype;
	private String standardanswer;
	private String url;
	/**
	 * Int flag read and written as is; the code gives no range for it.
	 */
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
		// Leaves out useranswer, so two questions that differ only in the user's answer print the
		// same.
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

	public static final Creator<Question> CREATOR = new Creator<Question>() {
		
		@Override
		public Question[] newArray(int size) {
			return new Question[size];
		}
		
		@Override
		public Question createFromParcel(Parcel source) {
			// Each field is read in the same order and with the same type as writeToParcel writes
			// it; reordering either side would shift the values into the wrong fields.
			Question info = new Question();
			info.questionid = source.readInt();
			info.questiontype = source.readInt();
			info.standardanswer = source.readString();
			info.url = source.readString();
			info.iscollect = source.readInt();
			info.useranswer = source.readString();
			return info;
		}
	};
	
	@Override
	public int describeContents() {
		// Returns 0 because only ints and strings are written.
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(questionid);
		dest.writeInt(questiontype);
		dest.writeString(standardanswer);
		dest.writeString(url);
		dest.writeInt(iscollect);
		dest.writeString(useranswer);
	}

}
