/*
 * Carries one exam paper, its id, an optional uuid and an array of questions, built either from a
 * server JSON reply or from a Parcel. loadFromJson walks the reply into the fields. CREATOR and
 * writeToParcel move the same three fields through a Parcel, with the questions going through
 * Question's own parcel code.
 */
package com.ht.exam.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parcelable so a paper can pass between components. createFromParcel must read in the order
 * writeToParcel writes: paper id, uuid, then questions.
 */
public class Paper implements Parcelable {
	private String uuid;
	private long m_lPaperID;		///< 试卷标识
	private Question[] m_arrQuestion;
	

	
	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public void setPaperID(long lID) {
		m_lPaperID = lID;
	}
	
	public void setQuestion(Question[] arrQuestion) {
		m_arrQuestion = arrQuestion;
	}
	
	public long getPaperID() {
		return m_lPaperID;
	}
	
	public Question[] getQuestion() {
		return m_arrQuestion;
	}
	
	/**
	 * Reads json.data, or json.data.paper when bSub is true. A missing key or a non-object entry
	 * raises JSONException and yields false, but a paper id or uuid set before that point keeps
	 * its new value. A paper id of 0 yields false after it has been set. An empty questions array
	 * returns true and leaves the question array unchanged.
	 */
	public boolean loadFromJson(JSONObject json, boolean bSub) {
		try {
			JSONObject jsonData = json.getJSONObject("data");
			if (bSub) {
				jsonData = jsonData.getJSONObject("paper");
			}
			
			long lPaperID = jsonData.getLong("paperid");
			setPaperID(lPaperID);			
			// uuid is optional, so a reply without it keeps any uuid already held.
			if(jsonData.has("uuid")){
				setUuid(jsonData.getString("uuid"));
			}
			
			JSONArray jsonarrQuestions = jsonData.getJSONArray("questions");
			
			if (lPaperID == 0 || jsonarrQuestions == null) {
				return false;
			}
			
			if (jsonarrQuestions.length() > 0) {				
				// Array sized to the JSON list, so question i of the reply lands at index i.
				Question[] arrQuestion = new Question[jsonarrQuestions.length()]; 
				for (int nLoop=0; nLoop<jsonarrQuestions.length(); nLoop++) {
					JSONObject jsonQuestion = (JSONObject)jsonarrQuestions.get(nLoop);
					// Read as ZTKActivity reads the same list: the keys are Question's field names.
					Question info = new Gson().fromJson(jsonQuestion.toString(), Question.class);
					arrQuestion[nLoop] = info;
				}				
				
				setQuestion(arrQuestion);
			}
		} catch (JSONException e) {
			return false;
		}
		
		return true;
	}
	
	public static final Creator<Paper> CREATOR = new Creator<Paper>() {
		
		@Override
		public Paper[] newArray(int size) {
			return new Paper[size];
		}
		
		@Override
		public Paper createFromParcel(Parcel source) {
			Paper info = new Paper();
			
			// A parcel without questions, written from a null array, leaves m_arrQuestion null.
			info.m_lPaperID = source.readLong();
			info.uuid = source.readString();
			
			Parcelable[] mArrQuestions = source.readParcelableArray(Question.class.getClassLoader());
			if (mArrQuestions != null) {
				info.m_arrQuestion = new Question[mArrQuestions.length];
				for (int i=0; i<mArrQuestions.length; i++) {
					// Each element is cast back to Question, because the array is read as generic
					// Parcelables.
					info.m_arrQuestion[i] = (Question)mArrQuestions[i];
				}
			}
			
			return info;
		}
	};
	
	@Override
	public int describeContents() {
		// Returns 0: neither this class nor its questions write file descriptors.
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(m_lPaperID);
		dest.writeString(uuid);
		// Each question is written through Question.writeToParcel.
		dest.writeParcelableArray(m_arrQuestion, flags);
	}
}
