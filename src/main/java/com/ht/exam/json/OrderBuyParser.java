/*
 * Decrypts and URL-decodes an order-creation reply, then copies the order number, money sum, total
 * points and money total from its CreateOrderinfo array into one OrderBuyDetial. parse returns
 * null for empty input, failed decryption, an empty array or any parse error.
 */
package com.ht.exam.json;

import com.ht.exam.model.OrderBuyDetial;
import com.ht.exam.util.JsonParseUtil;
import com.ht.exam.util.TripleDES;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderBuyParser {
	
	public OrderBuyDetial parse(String returnData){
		OrderBuyDetial detial=null;
		if(JsonParseUtil.isEmptyOrNull(returnData)){
			return null;
		}else{
			String jsonString=TripleDES.keyDecrypt(returnData.trim());
			if(jsonString==null){
				return null;
			}else {
				try {
					JSONArray jsonArray=new JSONObject(URLDecoder.decode(jsonString, "utf8")).getJSONArray("CreateOrderinfo");
					detial=new OrderBuyDetial();
					// only the first order entry is used
					for (int i = 0; i <jsonArray.length(); i++) {
							// All four values are read with getString, so a numeric JSON value
							// arrives in its text form.
							String orderNumber=jsonArray.getJSONObject(i).getString("OrderNum");
							String moneySum=jsonArray.getJSONObject(i).getString("MoneySum");
							String total=jsonArray.getJSONObject(i).getString("TotalPoint");
							String moneyTotal=jsonArray.getJSONObject(i).getString("MoneyTotal");
							detial.setmOrderNumber(orderNumber);
							detial.setmMoneySum(moneySum);
							detial.setmTotalPoint(total);
							detial.setmMoneyTotal(moneyTotal);
						return detial;
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// This line runs only when the array is empty or an exception was caught, so both
				// cases give null.
				detial=null;
			}
		}
		return detial;
	}
}
