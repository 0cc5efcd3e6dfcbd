/*
 * Fetches the exclusive-materials listing in the background and, on the UI thread, splits the
 * reply's data object into four lists of ExaminationData that are posted together to the caller's
 * Handler. The four JSON keys 行测, 申论, 时政热点 and 公共基础知识 are each parsed the same way. They are
 * stored in the result map under the shorter keys "xc", "sl", "szrd" and "ggjczs", which are the
 * keys the receiver must look up. Success posts what 555 with that map, a null body posts what 2,
 * and any exception posts what -1.
 */
package com.ht.exam.activity.http;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ht.exam.common.IConstantsV3;
import com.ht.exam.model.ExaminationData;
import com.ht.exam.model.JSONObjectResult;
import com.ht.exam.util.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 专属资料接口
 */
public class ExaminationDataTask extends AsyncTask<Map<String, String>, Void, String>{
	
	 private Handler handler;
	 private Context mContext;
	 private  List<ExaminationData> mExaminationData_行测;
	 private  List<ExaminationData> mExaminationData_申论;
	 private  List<ExaminationData> mExaminationData_时政热点;
	 private  List<ExaminationData> mExaminationData_公共基础知识;
	 /**
	  * Maps the short keys to their lists. It is recreated in onPostExecute, so each execution
	  * yields its own map.
	  */
	 private Map<String, List<ExaminationData>> mListExaminationData;

    public ExaminationDataTask(Handler handler, Context context) {
        this.handler = handler;
        this.mContext = context;
    } 
	@Override
	protected String doInBackground(Map<String, String>... params) {
		//第一步：调接口
		String inputStream;
		// Only params[0] is sent as the query parameters.
		inputStream = HttpUtils.doGet3(IConstantsV3.COURSE_DATAZILIAO_INTERFACE,params[0]);
		if (isCancelled() || inputStream == null) {
			return null;
		}	
		return inputStream;
	}
	@Override
	protected void onPostExecute(String result) {
		Log.e("专属资料--返还数据:", result + "");
		if(result!=null){
			try {
				// Any exception from here on, including one from a missing section, skips the send
				// of 555 and reaches the catch. The Handler therefore gets either the full
				// four-list map or -1, never a partial map.
				JSONObject object=new JSONObject(result);	
				JSONObjectResult jor = new JSONObjectResult();
				jor.setCode(object.optString("code"));
				jor.setMsg(object.optString("msg"));
				jor.setData(object.optString("data"));
				jor.setNext(object.optString("next"));
				
				mListExaminationData = new HashMap<String, List<ExaminationData>>();
				JSONObject DataObj= new JSONObject(jor.getData());
				String 行测=DataObj.optString("行测");
				String 申论=DataObj.optString("申论");
				String 时政热点=DataObj.optString("时政热点");
				// If any of these four keys is absent, optString returns an empty string and the
				// matching new JSONArray below throws. An empty array "[]" instead produces an
				// empty list under its key.
				String 公共基础知识=DataObj.optString("公共基础知识");
				
				//行测
				mExaminationData_行测 = new ArrayList<ExaminationData>();
				JSONArray jsonArrayList = new JSONArray(行测);
				for (int j = 0; j < jsonArrayList.length(); j++) {
					JSONObject JsonObjList = (JSONObject) jsonArrayList.opt(j);
					ExaminationData mExaminationData = new ExaminationData();
					// A missing senddate, id or title becomes an empty string rather than null, so
					// the item is still added with blanks.
					mExaminationData.setSenddate( JsonObjList.optString("senddate").toString());
					mExaminationData.setId(JsonObjList.optString("id"));	
					mExaminationData.setTitile(JsonObjList.optString("title"));	
					mExaminationData_行测.add(mExaminationData);
				}
				// Stored under "xc" rather than the JSON key, so a receiver that looks up the
				// Chinese key gets null.
				mListExaminationData.put("xc", mExaminationData_行测);
				
				//申论
				mExaminationData_申论 = new ArrayList<ExaminationData>();
				JSONArray jsonArrayList1 = new JSONArray(申论);
				for (int t = 0; t < jsonArrayList1.length(); t++) {
					JSONObject JsonObjList = (JSONObject) jsonArrayList1.opt(t);
					ExaminationData mExaminationData = new ExaminationData();
					mExaminationData.setSenddate( JsonObjList.optString("senddate").toString());
					mExaminationData.setId(JsonObjList.optString("id"));	
					mExaminationData.setTitile(JsonObjList.optString("title"));	
					mExaminationData_申论.add(mExaminationData);
				}
				mListExaminationData.put("sl", mExaminationData_申论);		
				
				//时政热点
				mExaminationData_时政热点 = new ArrayList<ExaminationData>();
				JSONArray jsonArrayList2 = new JSONArray(时政热点);
				for (int q = 0; q < jsonArrayList2.length(); q++) {
					JSONObject JsonObjList = (JSONObject) jsonArrayList2.opt(q);
					ExaminationData mExaminationData = new ExaminationData();
					mExaminationData.setSenddate( JsonObjList.optString("senddate").toString());
					mExaminationData.setId(JsonObjList.optString("id"));	
					mExaminationData.setTitile(JsonObjList.optString("title"));	
					mExaminationData_时政热点.add(mExaminationData);
				}
				mListExaminationData.put("szrd", mExaminationData_时政热点);	
				
				//公共基础知识
				mExaminationData_公共基础知识 = new ArrayList<ExaminationData>();
				JSONArray jsonArrayList3 = new JSONArray(公共基础知识);
				for (int w = 0; w < jsonArrayList3.length(); w++) {
					JSONObject JsonObjList = (JSONObject) jsonArrayList3.opt(w);
					ExaminationData mExaminationData = new ExaminationData();
					mExaminationData.setSenddate( JsonObjList.optString("senddate").toString());
					mExaminationData.setId(JsonObjList.optString("id"));	
					mExaminationData.setTitile(JsonObjList.optString("title"));	
					mExaminationData_公共基础知识.add(mExaminationData);
				}
				mListExaminationData.put("ggjczs", mExaminationData_公共基础知识);						
						
            		Message msg = new Message();
            		msg.what = 555;
            		msg.obj =mListExaminationData;
            		handler.sendMessage(msg);
            		
            		
			} catch (Exception e) {
				e.printStackTrace();
				handler.sendEmptyMessage(-1);
			}
		} else {
			handler.sendEmptyMessage(2);
		}
		
	}

}
