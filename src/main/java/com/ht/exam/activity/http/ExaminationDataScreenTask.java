/*
 * Fetches the screening options for exclusive materials on a background thread, then on the UI
 * thread parses the reply into three lists of ScreenObject and posts them to the caller's Handler.
 * doInBackground sends the first parameter map through HttpUtils.doGet3 and returns the raw body
 * or null. onPostExecute reads the data object, turns its category, column and year arrays into
 * lists keyed by those same names, and sends the map as what 558. A null body leads to what 2 and
 * any parse failure to what -1, so the receiving Handler must handle all three codes.
 */
package com.ht.exam.activity.http;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ht.exam.common.IConstantsV3;
import com.ht.exam.model.JSONObjectResult;
import com.ht.exam.model.ScreenObject;
import com.ht.exam.util.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 专属资料 --- 筛选
 */
public class ExaminationDataScreenTask extends AsyncTask<Map<String, String>, Void, String>{
	
    private Handler handler;
    private Context mContext;
    private  List<ScreenObject> mListScreenObject_category;
    private  List<ScreenObject> mListScreenObject_column;
    private  List<ScreenObject> mListScreenObject_year;
    /**
     * Holds the lists under the keys "category", "column" and "year". It is built anew in each
     * onPostExecute and handed to the Handler as msg.obj.
     */
    private Map<String, List<ScreenObject>> mListObject;
    
    public ExaminationDataScreenTask(Handler handler,Context context){
    	this.handler = handler;
    	this.mContext = context;
    }
	@Override
	protected String doInBackground(Map<String, String>... params) {
		//第一步：调接口
		String inputStream;
		// Only params[0] is used, so any further maps passed to execute are ignored.
		inputStream = HttpUtils.doGet3(IConstantsV3.COURSE_ZILIAOSHAIXUAN_INTERFACE,params[0]);
		if (isCancelled() || inputStream == null) {
			return null;
		}
		return inputStream;
	}	
	@Override
	protected void onPostExecute(String result) {
		Log.e("资料 -- 筛选--返还数据:", result + "");
		if(result!=null){
			try {
				JSONObject object=new JSONObject(result);	
				JSONObjectResult jor = new JSONObjectResult();
				jor.setCode(object.optString("code"));
				jor.setMsg(object.optString("msg"));
				// data is kept as a string and parsed again below. If the reply has no data key,
				// optString yields an empty string, the JSONObject constructor throws, and the
				// catch sends -1.
				jor.setData(object.optString("data"));
				jor.setNext(object.optString("next"));
				
				mListObject = new HashMap<String, List<ScreenObject>>();
					JSONObject DataObj= new JSONObject(jor.getData());
					String category=DataObj.optString("category");
					String column=DataObj.optString("column");
					String year=DataObj.optString("year");

					//分类
					mListScreenObject_category = new ArrayList<ScreenObject>();
					// Each section must be present. A missing key gives an empty string and new
					// JSONArray throws, so one absent section fails the whole reply rather than
					// producing an empty list. An empty array instead yields an empty list.
					JSONArray jsonArrayList = new JSONArray(category);
					for (int j = 0; j < jsonArrayList.length(); j++) {
						// The cast throws ClassCastException if an element is not an object, which
						// also ends in -1.
						JSONObject JsonObjList = (JSONObject) jsonArrayList.opt(j);
						ScreenObject mScreenObjectData = new ScreenObject();
						mScreenObjectData.setId(JsonObjList.optString("cid"));
						mScreenObjectData.setName(JsonObjList.optString("cname"));
						mListScreenObject_category.add(mScreenObjectData);
					}
					mListObject.put("category", mListScreenObject_category);
					
					//资料栏目
					mListScreenObject_column = new ArrayList<ScreenObject>();
					JSONArray jsonArrayList1 = new JSONArray(column);
					for (int t = 0; t < jsonArrayList1.length(); t++) {
						JSONObject JsonObjList1 = (JSONObject) jsonArrayList1.opt(t);
						ScreenObject mScreenObjectData1 = new ScreenObject();
						mScreenObjectData1.setId(JsonObjList1.optString("cid"));
						mScreenObjectData1.setName(JsonObjList1.optString("cname"));
						mListScreenObject_column.add(mScreenObjectData1);
					}
					mListObject.put("column", mListScreenObject_column);		
					
					//年份
					mListScreenObject_year = new ArrayList<ScreenObject>();
					JSONArray jsonArrayList3 = new JSONArray(year);
					for (int w = 0; w < jsonArrayList3.length(); w++) {
						JSONObject JsonObjList2 = (JSONObject) jsonArrayList3.opt(w);
						ScreenObject mScreenObjectData = new ScreenObject();
						// Year entries are read from yid and yname, not from the cid and cname
						// pair used by the other two sections.
						mScreenObjectData.setId(JsonObjList2.optString("yid"));
						mScreenObjectData.setName(JsonObjList2.optString("yname"));
						mListScreenObject_year.add(mScreenObjectData);
					}
					mListObject.put("year", mListScreenObject_year);
						
            		Message msg = new Message();
            		msg.what = 558;
            		msg.obj =mListObject ;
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
