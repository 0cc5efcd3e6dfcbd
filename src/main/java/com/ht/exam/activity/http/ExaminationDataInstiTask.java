/*
 * Fetches a list of examination data entries on a background thread and, on the UI thread, parses
 * the reply's data field as a JSON array into ExaminationData objects, sent to the caller's
 * Handler as message 562. Every element is kept, in server order. A parse failure sends -1 and a
 * null response sends 2.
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
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取专属资料，异步更新数据
 *
 */
public class ExaminationDataInstiTask extends AsyncTask<Map<String, String>, Void, String> {
	
	private List<ExaminationData> mExaminationData;
	
    private Handler handler;
    private Context mContext;
    
    public ExaminationDataInstiTask(Handler handler, Context mContext) {
        this.handler = handler;
        this.mContext = mContext;
    }

    @Override
    protected String doInBackground(Map<String, String>... params) {
        // Only params[0] is used, so execute needs at least one map.
        String str = HttpUtils.doGet3(IConstantsV3.COURSE_ZILIAOSHAIXUAN_INTERFACE, params[0]);
        if (isCancelled() || str == null) {
            str = null;
        }
        return str;
    }

    @Override
    protected void onPostExecute(String result) {
    	Log.e("专属资料--返还数据:", result+"");
    	
		if (result != null) {

			try {
				JSONObject object = new JSONObject(result);
				JSONObjectResult jor = new JSONObjectResult();
				jor.setCode(object.optString("code"));
				jor.setMsg(object.optString("msg"));
				jor.setData(object.optString("data"));
				jor.setNext(object.optString("next"));
				
				mExaminationData = new ArrayList<ExaminationData>();
				
				// Here data must be an array, not an object; anything else throws and the catch
				// sends -1. An empty array still gives an empty list, sent as 562.
				JSONArray jsonArrayList = new JSONArray(jor.getData());
				for (int j = 0; j < jsonArrayList.length(); j++) {
					JSONObject JsonObjList = (JSONObject) jsonArrayList.opt(j);
					ExaminationData mExaminationDataObject = new ExaminationData();
					// The server's pubdate is stored as the send date; any missing field becomes
					// an empty string.
					mExaminationDataObject.setSenddate(JsonObjList.optString("pubdate").toString());
					mExaminationDataObject.setId(JsonObjList.optString("id"));
					mExaminationDataObject.setTitile(JsonObjList.optString("title"));
					mExaminationDataObject.setArea(JsonObjList.optString("area"));
					mExaminationData.add(mExaminationDataObject);
				}
				
				
				
				/** 最后发送消息给主线程 **/
				Message msg = new Message();
				msg.what = 562;
				msg.obj = mExaminationData;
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
