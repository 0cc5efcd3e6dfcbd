/*
 * Fetches one page of the hot news list on a background thread, then on the UI thread URL-decodes
 * and parses the JSON reply into FreeZhaoKaoDetail objects and posts them to the Handler given to
 * the constructor. A parsed page arrives as message 30, with the list in obj and the reply's next
 * value in arg1, and is followed by message -1. A null body or any parse error yields only -1.
 */
package com.ht.exam.activity.http;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.ht.exam.common.IConstants;
import com.ht.exam.model.FreeZhaoKaoDetail;
import com.ht.exam.util.HttpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HotNewZiXunTask extends AsyncTask<Map<String, String>, Void, String> {
	
	private List<FreeZhaoKaoDetail> mFreeZhaoKaoDetails = new ArrayList<FreeZhaoKaoDetail>();
	private Handler handler;
	/**
	 * Static, so it keeps the last next flag across all instances of this class; it is set only
	 * after every item in the array has parsed.
	 */
	public static boolean isNext=false;

	public HotNewZiXunTask(Handler handler) {
		super();
		this.handler = handler;
	}

	@Override
	protected String doInBackground(Map<String, String>... params) {
		String str=HttpUtils.doGet(IConstants.HOT_NEW_LIST_INTERFACE, params[0]);
		 return isCancelled() ? null : str;
	}

	@Override
	protected void onPostExecute(String result) {
		if (result != null) {
			try {
				JSONObject jsonObject = new JSONObject(java.net.URLDecoder.decode(
								result, "utf8"));
				// Only next equal to 1 counts as more pages, so both 0 and 2 give false.
				boolean next=jsonObject.getInt("next")==1?true:false;
				
				String firstHeadStr=jsonObject.getString("consult_list_arr");
				if(null==firstHeadStr){
					return;
				}else{
					JSONArray jsonArray = new JSONArray(firstHeadStr);
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject firstNewsJson = (JSONObject) jsonArray.opt(i);
						FreeZhaoKaoDetail mFreeZhaoKaoDetail = new FreeZhaoKaoDetail();
						mFreeZhaoKaoDetail.setTypeId(firstNewsJson.getString("typeid"));
						mFreeZhaoKaoDetail.setId(firstNewsJson.getString("id"));
						mFreeZhaoKaoDetail.setDescription(firstNewsJson.getString("description"));
						mFreeZhaoKaoDetail.setClick(firstNewsJson.getString("click"));
						mFreeZhaoKaoDetail.setTitle(firstNewsJson.getString("title"));
						mFreeZhaoKaoDetail.setWriter(firstNewsJson.getString("writer"));
						mFreeZhaoKaoDetail.setPubdate(firstNewsJson.getString("pubdate"));
						mFreeZhaoKaoDetails.add(mFreeZhaoKaoDetail);
					}
				  this.isNext=next;
					Message msg = new Message();
					msg.what=30;
					msg.obj=mFreeZhaoKaoDetails;
					msg.arg1=jsonObject.getInt("next");
					handler.sendMessage(msg);
				}
			} catch (Exception e) {

			}
			handler.sendEmptyMessage(-1);
		}else{
			handler.sendEmptyMessage(-1);
		}
	}

}
