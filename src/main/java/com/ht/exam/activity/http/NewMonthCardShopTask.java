/*
 * Fetches the month-card offers, turns each entry of the baoyuka array into a MonthCardClass and
 * hands the list to the Handler. The body is URL-decoded as UTF-8 before parsing. A successful
 * parse sends message 40 carrying the list in a Bundle under the key "list". A JSON null section
 * or an empty response sends 3, and any parse error sends 2.
 */
package com.ht.exam.activity.http;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ht.exam.bean.MonthCardClass;
import com.ht.exam.util.HttpUtils;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewMonthCardShopTask extends AsyncTask<Map<String, String>, Void, String>{
	  private ArrayList<MonthCardClass> list;
	  private Handler handler;
	  
	  public NewMonthCardShopTask(Handler handler){
		  this.handler = handler;
	  }
	  
	  @Override
	  protected String doInBackground(Map<String, String>... params) {
	   
	   String result = null;
	   // Only the first map passed to execute is used; it goes to HttpUtils.doGet along with this
	   // fixed address.
	   result = HttpUtils.doGet("http://video.example/api/ccmobilev2/Public/videoStore/monthCard.php?p=", params[0]);
	   if (isCancelled() || result == null) {
	    return null;
	   }
	   return result;
	  }
	  
	  @Override
	  protected void onPostExecute(String result) {
	   MonthCardClass mCardClass = null;
	   if (result != null) {
	    try {
	     // URLDecoder turns percent escapes into characters and also turns a literal plus sign
	     // into a space.
	     JSONObject jsonObject = new JSONObject(URLDecoder.decode(result, "utf8"));
	     String headLineStr = jsonObject.getString("baoyuka");   
	     // A JSON null baoyuka comes back from getString as the text "null" and is reported as 3,
	     // the same code as an empty response.
	     if (headLineStr == null || headLineStr.equals("null")) {
	      handler.sendEmptyMessage(3);
	     } else {
	      list = new ArrayList<MonthCardClass>();
	      JSONArray jsonArray = jsonObject.getJSONArray("baoyuka");
	      for (int i = 0; i < jsonArray.length(); i++) {
	       mCardClass = new MonthCardClass();
	       // Integer prices become text by concatenation, so 30 is stored as "30".
	       mCardClass.setActualPrice(jsonArray.getJSONObject(i).getInt("actualPrice")+"");
	       mCardClass.setId(jsonArray.getJSONObject(i).getInt("id"));
	       mCardClass.setName(jsonArray.getJSONObject(i).getString("name"));
	       mCardClass.setEffectDate(jsonArray.getJSONObject(i).getString("effectDate"));
	       mCardClass.setFormerprice(jsonArray.getJSONObject(i).getInt("formerprice")+"");
	       list.add(mCardClass);
	      }

	      // Unlike the sibling tasks, the list travels in the message's Bundle rather than in obj,
	      // so the receiver must read it by key.
	      Message msg = new Message();
	      Bundle bundle = new Bundle();
	      bundle.putSerializable("list", list);
	      msg.what = 40;
	      msg.setData(bundle);
	      handler.sendMessage(msg);
	     }
	    } catch (Exception e) {
	     // Parse failures use 2, keeping them apart from the 3 used for a missing response or a
	     // null card list.
	     handler.sendEmptyMessage(2);
	    }
	   } else {
	    handler.sendEmptyMessage(3);
	   }
	  }
	 }
