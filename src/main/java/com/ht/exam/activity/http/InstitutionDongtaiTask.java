/*
 * Fetches recent news for the institution section through doGet3 in the background and, on the UI
 * thread, wraps the reply's code, msg, data and next in a JSONObjectResult before parsing data as
 * an array. Every entry becomes an ExaminationData with id, title, area and send date, and the
 * list goes to the handler as message 559, after which the method returns. A parse failure sends
 * -1 and a null body sends 2, so callers can tell a failed request from a bad reply.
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

/*
 * 功       能： 事业单位---近期动态
 */
public class InstitutionDongtaiTask  extends AsyncTask<Map<String, String>, Void, String>{
	private List<ExaminationData> mExaminationData;
	private Handler handler;
	private Context mContext;

	public InstitutionDongtaiTask(Handler handler,Context mContext) {
		super();
		this.handler = handler;
		this.mContext=mContext;
	}

	@Override
	protected String doInBackground(Map<String, String>... params) {
		String str=HttpUtils.doGet3(IConstantsV3.INTERFACE_DONGTAI_INSTI, params[0]);
		 return isCancelled() ? null : str;
	}

	@Override
	protected void onPostExecute(String result) {
		Log.e("事业单位界面--近期动态返还数据:", result+"");
		if (result != null) {
			try {
				JSONObject object=new JSONObject(result);
				JSONObjectResult jor=new JSONObjectResult();
				jor.setCode(object.optString("code"));
				jor.setMsg(object.optString("msg"));
				jor.setData(object.optString("data"));
				jor.setNext(object.optString("next"));
				
				mExaminationData=new ArrayList<ExaminationData>();
				JSONArray jsonArrayList = new JSONArray(jor.getData());
				// Unlike the trial-lesson task there is no cap, so all entries are kept, in reply
				// order.
				for (int j = 0; j < jsonArrayList.length(); j++) {
					JSONObject JsonObjList = (JSONObject) jsonArrayList.opt(j);
					ExaminationData mExaminationDataObject = new ExaminationData();
					// optString never yields null, so toString here cannot throw, and a missing
					// key gives an empty field.
					mExaminationDataObject.setId(JsonObjList.optString("id").toString());
					mExaminationDataObject.setTitile(JsonObjList.optString("title").toString());
					mExaminationDataObject.setArea(JsonObjList.optString("area").toString());
					mExaminationDataObject.setSenddate(JsonObjList.optString("senddate").toString());
				    mExaminationData.add(mExaminationDataObject);
				}
				Message msg = new Message();
				msg.what=559;
				msg.obj=mExaminationData;
				handler.sendMessage(msg);
				return;
			} catch (Exception e) {
				e.printStackTrace();
				handler.sendEmptyMessage(-1);
			}
		}else{
			handler.sendEmptyMessage(2);
		}

	}
}
