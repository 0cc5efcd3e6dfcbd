/*
 * Fetches the subject list for the shop selector with a GET on a background thread, then on the
 * main thread turns the JSON array body into SubjectInfo objects and reports through the Handler.
 * doInBackground uses only the first parameter map, and onPostExecute parses the body and posts
 * code 0 with the list. It also sends -1 after the try block for every non-null result, so on
 * success the receiver sees 0 and then -1; a null result gives only -1.
 */
package com.ht.exam.activity.http;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.ht.exam.common.IConstants;
import com.ht.exam.domain.SubjectInfo;
import com.ht.exam.model.Maps;
import com.ht.exam.util.HttpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShopSelectorSubList extends AsyncTask<Map<String, String>, Void, String>
{

	private SubjectInfo subjectInfo ;
	private Handler handler;
	/**
	 * Collects the parsed subjects and is handed to the Handler as msg.obj, so the receiver gets
	 * this same list object.
	 */
	private List<SubjectInfo> data_map = new ArrayList<SubjectInfo>();

	public ShopSelectorSubList(Handler handler)
	{
		this.handler = handler;
	}
	@Override
	protected String doInBackground(Map<String, String>... params)
	{
		String path = IConstants.ShopSelector_INTERFACE;
		String jsonString = HttpUtils.doGet3(path, params[0]);
		// A null here reaches onPostExecute, which maps it to code -1 alone.
		if (isCancelled()||jsonString==null)
		{
			jsonString = null;
		}
		return jsonString;
	}
	@Override
	protected void onPostExecute(String result)
	{
		if (result != null)
		{
			try
			{
				// Compares the whole raw body, not a JSON field, with the text "null"; any other
				// body must be a JSON array, or the parse throws and the empty catch leaves only
				// -1 for the Handler.
				if (!result.equals("null"))
				{
					JSONArray josn_array = new JSONArray(result);
					for (int j = 0; j < josn_array.length(); j++)
					{
						JSONObject subjectInfoJson = josn_array.getJSONObject(j);
						subjectInfo = new SubjectInfo();
						// getString throws when SubjectId or SubjectName is missing, so one bad
						// entry drops the whole list rather than just that entry.
						subjectInfo.setSubjectId(subjectInfoJson.getString("SubjectId"));
						subjectInfo.setSubjectName(subjectInfoJson.getString("SubjectName"));
						data_map.add(subjectInfo);
					}
				}else
				{
					// A "null" body means no subjects: no entry is added for it.
					new Maps("SubjectInfo", null);
					if (subjectInfo != null) {
						data_map.add(subjectInfo);
					}
				}
				Message m = new Message();
				m.what =0;
				m.obj =data_map;
				handler.sendMessage(m);
			}catch(Exception e)
			{

			}
			handler.sendEmptyMessage(-1);
		}else
		{
			handler.sendEmptyMessage(-1);
		}
	}

}
