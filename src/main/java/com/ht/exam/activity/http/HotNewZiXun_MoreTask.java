/*
 * Loads a further page of the hot news list. doInBackground calls the same list interface as the
 * first-page task, and onPostExecute on the UI thread URL-decodes the reply, builds a
 * FreeZhaoKaoDetail for each array entry and posts message 31 with the list and the next value in
 * arg1. The handler receives -1 after that message too, and -1 alone when the body is null or any
 * JSON key is missing.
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

public class HotNewZiXun_MoreTask extends AsyncTask<Map<String, String>, Void, String> {
	
	private List<FreeZhaoKaoDetail> mFreeZhaoKaoDetails = new ArrayList<FreeZhaoKaoDetail>();;
	private Handler handler;
	/**
	 * Kept apart from HotNewZiXunTask.isNext, so the paging flag for follow-up loads is tracked
	 * separately; it is written only when the whole array has parsed.
	 */
	public static boolean isNext=false;

	public HotNewZiXun_MoreTask(Handler handler) {
		super();
		this.handler = handler;
	}

	@Override
	protected String doInBackground(Map<String, String>... params) {
		String str=HttpUtils.doGet(IConstants.HOT_NEW_LIST_INTERFACE, params[0]);
		 // A cancelled task passes null on, which ends in message -1 only.
		 return isCancelled() ? null : str;
	}

	@Override
	protected void onPostExecute(String result) {
		if (result != null) {
			try {
				JSONObject jsonObject = new JSONObject(java.net.URLDecoder.decode(
								result, "utf8"));
				
				boolean next= jsonObject.getInt("next")==1?true:false;
				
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
					HotNewZiXun_MoreTask.isNext=next;
					Message msg = new Message();
					msg.what=31;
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
