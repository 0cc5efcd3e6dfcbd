/*
 * Posts a request for the knowledge-point list and flattens the reply into one list of
 * ZTKKnowledgeInfoClass. doInBackground sends a POST with JSON headers and the caller's "userid"
 * header and returns the body text. It always shuts the client's connection manager down
 * afterwards. onPostExecute reads "data" as an object whose every key maps to an array. It adds
 * each element that loadFromJson accepts and sends 724 with the list, or 725 on any failure.
 */
package com.ht.exam.activity.http;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.ht.exam.bean.ZTKKnowledgeInfoClass;

import java.io.IOException;
import java.net.ProxySelector;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用于获取知识点列表数据
 */
public class ZTKKnowledgeInfoTask extends AsyncTask<Map<String, String>, Void, String> {

	private Handler handler;
	private ArrayList<ZTKKnowledgeInfoClass> arrFatherTree;

	public ZTKKnowledgeInfoTask(Handler handler) {
		this.handler = handler;
	}

	@Override
	protected String doInBackground(Map<String, String>... params) {
		String url="http://ns.example/nsapi/access/pointmaster";
		String content="";
		DefaultHttpClient client= new DefaultHttpClient();
		// routes through the system proxy selector (http.proxyHost), as HttpURLConnection and OkHttp do
		client.setRoutePlanner(new ProxySelectorRoutePlanner(client.getConnectionManager().getSchemeRegistry(), ProxySelector.getDefault()));
		HttpPost request =new HttpPost(url);
		request.setHeader("Content-type", "application/json");
		request.setHeader("Accept", "application/json");
		// The caller's map must supply "userid" for this header; the same map also becomes the
		// request body.
		request.setHeader("userid", params[0].get("userid"));
		JSONObject jsonInfo=new JSONObject();
		try {
			StringEntity se = new StringEntity(params[0].toString());
			request.setEntity(se);
			HttpResponse response=client.execute(request);
			// The body is read as UTF-8 whatever charset the response declares.
			String strResult=EntityUtils.toString(response.getEntity(),"utf-8");  
			content=strResult;
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		} finally {
			// The finally block runs on success and after every caught error, releasing this
			// one-shot client's connections.
			client.getConnectionManager().shutdown();
		}
		// After a caught error content is still "", never null, so onPostExecute gets an empty
		// string whose parse throws and sends 725.
		return content;
	}

	@Override
	protected void onPostExecute(String result) {
		if (result != null) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				String headLineStr = jsonObject.getString("data");
				// When "data" is the text "null", arrFatherTree is never built, so message 724
				// carries a null list rather than an empty one.
				if( headLineStr.equals("null") ){
					mZTKKnowledgeInfoClass = null;
				}else{
					JSONObject jsonObject2 = new JSONObject( headLineStr);
					//利用keys（）方法获得所有的key值，  
					Iterator<?> iterator = jsonObject2.keys(); 
					arrFatherTree = new ArrayList<ZTKKnowledgeInfoClass>();
					 while (iterator.hasNext()) {  
						 String key = (String)iterator.next();//获得key值  
						 // A key whose value is not an array throws here, and the whole reply
						 // becomes 725.
						 JSONArray arrjson = jsonObject2.getJSONArray(key);//根据key获得value即JSONArray数组    
						 for (int i = 0; i < arrjson.length(); i++) {    //遍历JSONArray数组，获取每个键值对  
							 JSONObject jsonChid = arrjson.getJSONObject(i);
							 ZTKKnowledgeInfoClass pointmaster = new ZTKKnowledgeInfoClass();
							 // Items that loadFromJson rejects are dropped without notice, so the
							 // list can be shorter than the input.
							 if( pointmaster.loadFromJson( jsonChid ) ){
								 arrFatherTree.add( pointmaster );
							 }
						 }
					}
				}
				Message msg = new Message();
				msg.what = 724;
				msg.obj = arrFatherTree;
				handler.sendMessage(msg);
			} catch (Exception e) {
				handler.sendEmptyMessage(725);
			}
		} else {
			handler.sendEmptyMessage(725);
		}
	}

	private ZTKKnowledgeInfoClass mZTKKnowledgeInfoClass;
}
