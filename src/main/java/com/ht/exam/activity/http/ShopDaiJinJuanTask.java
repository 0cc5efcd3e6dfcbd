/*
 * Fetches the user's vouchers, keeps every entry whose par value is not zero as a GetUserVoucher,
 * and sends the list to the Handler as message 1. The body is URL-decoded as UTF-8 before parsing.
 * A JSON null voucher section sends 3. An empty response or any parse error sends 2.
 */
package com.ht.exam.activity.http;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.ht.exam.common.IConstants;
import com.ht.exam.model.GetUserVoucher;
import com.ht.exam.util.HttpUtils;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShopDaiJinJuanTask extends AsyncTask<Map<String, String>, Void, String> {
	  private ArrayList<GetUserVoucher> list;
	  private Handler handler;

	  public static boolean isNext = false;

	  public ShopDaiJinJuanTask(Handler handler){
	  this.handler = handler;
	  }

	  @Override
	  protected String doInBackground(Map<String, String>... params) {

	   String result = null;

	   result = HttpUtils.doGet(IConstants.SHOP_DAIJINJUAN, params[0]);
	   if (isCancelled() || result == null) {
	    return null;
	   }
	   return result;
	  }

	  @Override
	  protected void onPostExecute(String result) {
	   if (result != null) {
	    try {
	     JSONObject jsonObject = new JSONObject(URLDecoder.decode(result, "utf8"));
	     String headLineStr = jsonObject.getString("voucher");
	     // A JSON null voucher section comes back from getString as the text "null".
	     if (headLineStr == null || headLineStr.equals("null")) {
	      handler.sendEmptyMessage(3);
	     } else {
	      list = new ArrayList<GetUserVoucher>();
	      JSONArray jsonArray = jsonObject.getJSONArray("voucher");
	      for (int i = 0; i < jsonArray.length(); i++) {
	    	  // Entries with par 0 are skipped; for example, par values 0, 5 and 10 yield a list
	    	  // of two vouchers.
	    	  if(jsonArray.getJSONObject(i).getInt("par")==0){
	    	  }else{
	       GetUserVoucher voucher = new GetUserVoucher();
	       voucher.setId(jsonArray.getJSONObject(i).getString("id"));
	       // islimit and time are kept as text, while par and price must be integers or numeric
	       // text, or the parse fails with 2.
	       voucher.setIsLimit(jsonArray.getJSONObject(i).getString("islimit"));
	       voucher.setPar(jsonArray.getJSONObject(i).getInt("par"));
	       voucher.setPrice(jsonArray.getJSONObject(i).getInt("price"));
	       voucher.setTime(jsonArray.getJSONObject(i).getString("time"));
	       list.add(voucher);
	    	  }
	      }
	      // Message 1 is sent even when every entry was filtered out, leaving an empty list.
	      Message msg = new Message();
	      msg.what = 1;
	      msg.obj = list;
	      handler.sendMessage(msg);
	     }
	    } catch (Exception e) {
	     handler.sendEmptyMessage(2);
	    }
	   } else {
	    // Here an empty response uses 2, the same code as a parse failure, not the 3 used for a
	    // null voucher section.
	    handler.sendEmptyMessage(2);
	   }
	  }

	 }
