/*
 * Parses a plain JSON array, with no decryption or URL decoding, into message entries with title,
 * content, time, intro, integer next flag and link.
 */
package com.ht.exam.json;

import com.ht.exam.model.MessageDetail;
import com.ht.exam.util.JsonParseUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageParser {

	/**
	 * Holds the list from the most recent call that got past the array parse; parse returns this
	 * field.
	 */
	private List<MessageDetail> mMessageDetails;

	public List<MessageDetail> parse(String returnData) {

		if (JsonParseUtil.isEmptyOrNull(returnData)) {
			return null;
		}
		try {
			JSONArray jsonArray = new JSONArray(returnData);

			mMessageDetails = new ArrayList<MessageDetail>();

			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject messJsonObject = (JSONObject) jsonArray.opt(i);
				MessageDetail msDetail = new MessageDetail();
				msDetail.setTitle(messJsonObject.getString("title"));
				msDetail.setContent(messJsonObject.getString("content"));
				msDetail.setTime(messJsonObject.getString("time"));
				msDetail.setIntro(messJsonObject.getString("intro"));
				msDetail.setNext(messJsonObject.getInt("next"));
				msDetail.setUrl(messJsonObject.getString("link"));

				mMessageDetails.add(msDetail);
			}
		}
		catch (JSONException e) {
			// After an error the field keeps the new partial list if the array itself parsed, or
			// the previous call's list, null on the first call, if it did not.
			e.printStackTrace();
		}
		return mMessageDetails;

	}
}
