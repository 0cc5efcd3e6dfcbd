/*
 * Requests an order number with a background GET to SHOP_DINGDANHAO and posts the outcome to the
 * handler passed in. The reply's CreateOrderinfo is read as an array whose entries fill one
 * OrderBuyDetial, sent as what 7. If the field is JSON null, what 7 is sent with a null obj. A
 * reply with an error object sends what 8 with its msg, and no body sends what 3.
 */
package com.ht.exam.activity.http;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ht.exam.common.IConstants;
import com.ht.exam.model.OrderBuyDetial;
import com.ht.exam.util.HttpUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取订单号信息
 */
public class ConfirmOrderHaoTask   extends AsyncTask<Map<String, String>, Void, String>  {
	private Handler handler;
	private OrderBuyDetial detial;
	
	public ConfirmOrderHaoTask(Handler handler){
		this.handler = handler;
	}
	@Override
	protected String doInBackground(Map<String, String>...params) {
		String json = HttpUtils.doGet(IConstants.SHOP_DINGDANHAO, params[0]);
		  if(isCancelled()||json==null)
			  json=null;
		return json;
	}
    
	
	@Override
	protected void onPostExecute(String result) {
		if (result!=null) {
			  try {
				    JSONObject jSONObject = new JSONObject(URLDecoder.decode(result,"utf-8"));
				    String headLineStr = jSONObject.getString("CreateOrderinfo");
				    if(headLineStr.equals("null")){
				    	  detial=null;
				    	}else{
						    // Unlike the month-card task, this field must be a JSON array; a
						    // single object throws and goes to the error branch.
						    JSONArray jArray = jSONObject.getJSONArray("CreateOrderinfo");
						    detial = new OrderBuyDetial();
						    // Each entry overwrites the same detial, so only the last one
						    // survives: with two entries, the handler sees the second one's
						    // OrderNum and sums. An empty array sends a detial whose fields were
						    // never set.
						    for (int i = 0; i < jArray.length(); i++) {
						    	String orderNumber = jArray.getJSONObject(i).getString("OrderNum");
						    	String moneySum = jArray.getJSONObject(i).getString("MoneySum");
						    	String total  = jArray.getJSONObject(i).getString("TotalPoint");
						    	String moneyTotal  = jArray.getJSONObject(i).getString("MoneyTotal");
						    	detial.setmOrderNumber(orderNumber);
						    	detial.setmMoneySum(moneySum);
						    	detial.setmTotalPoint(total);
						    	detial.setmMoneyTotal(moneyTotal);
						    	}
				    	}
					Message msgProvince = new Message();
					msgProvince.what = 7;
					msgProvince.obj = detial;
					handler.sendMessage(msgProvince);
				} catch (Exception e) {
					// A reply lacking an "error" object ends in the printed JSONException, and the
					// handler gets what 3, as when no body arrived.
					try {
					    JSONObject jSONObject = new JSONObject(URLDecoder.decode(result,"utf-8"));
					    String str = jSONObject.getString("error");
					    if (str != null) {
					    JSONObject jObject = jSONObject.getJSONObject("error");
					    String msg = jObject.getString("msg");
					    String returncode = jObject.getString("returncode");
					    // The server's returncode is used as the log tag and msg as the log text.
					    Log.e(returncode,msg);
							Message msgProvince = new Message();
							msgProvince.what = 8;
							msgProvince.obj = msg;
							handler.sendMessage(msgProvince);
				    	}
				    } catch (UnsupportedEncodingException e1) {
						e1.printStackTrace();
					} catch (JSONException e1) {
						e1.printStackTrace();
						handler.sendEmptyMessage(3);
					}
			}
		} else {
			handler.sendEmptyMessage(3);
		}
	}
}
