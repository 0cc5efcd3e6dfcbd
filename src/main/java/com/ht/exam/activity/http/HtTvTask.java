/*
 * Loads grouped video lists from the HTTV interface, where each entry of the reply's result array
 * names a group and holds that group's items under a key equal to that name. onPostExecute builds
 * one Maps per group, in reply order, pairing the name with a list of HtTVDetail. When the group's
 * value is the text null, the name is paired with null instead. All groups are posted as message
 * 2, followed by message -1, which is the only message when the body is null or parsing fails.
 */
package com.ht.exam.activity.http;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ht.exam.common.IConstants;
import com.ht.exam.model.HtTVDetail;
import com.ht.exam.model.Maps;
import com.ht.exam.util.HttpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HtTvTask extends AsyncTask<Map<String, String>, Void, String>{
	private List<Maps> data_maps = new ArrayList<Maps>();
	private List<HtTVDetail> mHtvDetail;
	private Handler handler;
	
	public HtTvTask(Handler handler) {
		super();
		this.handler = handler;
	}

	@Override
	protected String doInBackground(Map<String, String>... params) {
		
		String str=HttpUtils.doGet(IConstants.HTTV_INTERFACE, params[0]);
		 return isCancelled() ? null : str;
	}

	@Override
	protected void onPostExecute(String result) {
		
		if(result != null){
			
			try{
				
				JSONObject json = new JSONObject(java.net.URLDecoder.decode(result, "utf-8"));
				
				JSONArray jsonArray = json.getJSONArray("result");
				
				for (int i = 0; i < jsonArray.length(); i++) {
					// The outer json variable is reused for the current group, since the top-level
					// object is not needed after result has been read.
					json = jsonArray.getJSONObject(i);
					String str_name = json.getString("name");
					// This value is compared with the text null below, and a group holding that
					// value is stored with a null list instead of being parsed.
					String sum=json.getString(str_name);
					
					Log.e("示例列表名称","name:"+str_name);
					
					if(!(sum.equals("null"))){
						JSONArray josn_array = json.getJSONArray(str_name);
						mHtvDetail= new ArrayList<HtTVDetail>();
						for (int j = 0; j < josn_array.length(); j++) {
							JSONObject json1 = josn_array.getJSONObject(j);
							HtTVDetail mHtTVDetail = new HtTVDetail();
							mHtTVDetail.setId(json1.getString("id"));
							mHtTVDetail.setClick(json1.getString("click"));
							mHtTVDetail.setTitle(json1.getString("title"));
							mHtTVDetail.setWriter(json1.getString("writer"));
							mHtTVDetail.setLitpic(json1.getString("litpic"));
							mHtTVDetail.setPubdate(json1.getString("pubdate"));
							mHtTVDetail.setDescription(json1.getString("description"));
							
							mHtTVDetail.setFile(json1.getString("file"));
							mHtTVDetail.setPlaytime(json1.getString("playtime"));
							mHtvDetail.add(mHtTVDetail);
						}
						Maps maps=new Maps(str_name, mHtvDetail);
						data_maps.add(maps);
					}else{
						Maps maps=new Maps(str_name, null);
						data_maps.add(maps);
					}
					
				}
				
				Message msg =new Message();
				msg.what=2;
				msg.obj=data_maps;
				handler.sendMessage(msg);
			}catch(Exception e){
				
			}
			
		}
		handler.sendEmptyMessage(-1);
	}

}
