/*
 * Retrieves the handouts of a free course and posts them as a list. doInBackground GETs
 * IConstants.ZERO_DETAIL_JIANGYI_INTERFACE with the first parameter map and returns null on
 * cancellation or when no response arrives. onPostExecute reads "course_jiangyi" as an array,
 * turns each entry into a CommonJiangYiBean of id, title and download URL, logs each one, and
 * posts message 1 with the list. Exceptions and a null body both post 2.
 */
package com.ht.exam.activity.http;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ht.exam.common.IConstants;
import com.ht.exam.util.HttpUtils;
import com.ht.exam.widget.CommonJiangYiBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommonJiangYiDeatilsTask extends AsyncTask<Map<String, String>, Void, String> {

	private List<CommonJiangYiBean> mCommonJiangYiList;
	private CommonJiangYiBean mCommonJiangYiView;
	private Handler handler;
	
	public CommonJiangYiDeatilsTask(Handler handler) {
		this.handler=handler;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected String doInBackground(Map<String, String>... arg0) {

		String result = HttpUtils.doGet(IConstants.ZERO_DETAIL_JIANGYI_INTERFACE,
				arg0[0]);
		if (this.isCancelled()||result==null) {
			result=null;
		}
		return result;
	}

	@Override
	protected void onPostExecute(String result) {

		if (result != null) {
			try {
				// Unlike the description and video tasks, this body is parsed without URL decoding
				// first.
				String headLineStr = new JSONObject(result).getString("course_jiangyi");
				
				mCommonJiangYiView=null;
				// A JSON null arrives from getString as "null". In that case the list is never
				// created, and because an AsyncTask runs only once, message 1 carries a null list.
				if(headLineStr.equals("null")){
					mCommonJiangYiView=null;
				}else{
					
					JSONArray jsonArray = new JSONArray(headLineStr);

					mCommonJiangYiList = new ArrayList<CommonJiangYiBean>(); 

					for (int i = 0; i < jsonArray.length(); i++) {
						
						JSONObject mCommonJson = (JSONObject) jsonArray.opt(i);
						
						String id=mCommonJson.getString("id");
						String title=mCommonJson.getString("title");
						String downloadUrl=mCommonJson.getString("downloadurl");
						// Each entry's id, download URL and title are logged at error level while
						// the list is built.
						Log.e("讲义", "id:"+ id);
						Log.e("讲义", "downloadUrl:"+ downloadUrl);
						Log.e("讲义", "title:"+ title);
						mCommonJiangYiView=new CommonJiangYiBean(id, title, downloadUrl);					
					  mCommonJiangYiList.add(mCommonJiangYiView);
					}
				}
				Message msg = new Message();
				msg.what = 1;
				msg.obj = mCommonJiangYiList;
				handler.sendMessage(msg);
			} catch (Exception e) {
				handler.sendEmptyMessage(2);// 请求失败
			}
		} else {
			handler.sendEmptyMessage(2);// 没有网络
		}
	}

}
