/*
 * Parses an encrypted order-history response into MyOrderDetial objects, each holding its
 * purchased items. parer decrypts the text, URL-decodes it with the platform default charset
 * through the one-argument URLDecoder.decode and reads "orderList". For each order it passes the
 * order's "jj" array to getShopDetial. Null means empty input or failed decryption, and a JSON
 * error returns the orders completed before it.
 */
package com.ht.exam.json;

import com.ht.exam.model.MyOrderDetial;
import com.ht.exam.model.ShopClassListItemDetail;
import com.ht.exam.util.JsonParseUtil;
import com.ht.exam.util.TripleDES;

import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析我的订单返回的数据
 * 
 */
public class MyOrderParser {
	public ArrayList<MyOrderDetial> parer(String str) {
		ArrayList<MyOrderDetial> myDetials = new ArrayList<MyOrderDetial>();
		
		if(JsonParseUtil.isEmptyOrNull(str)){
			return null;
		}
		
		String trim = str.trim();
		
		String jsonStr = TripleDES.keyDecrypt(trim);
		if (jsonStr == null) {
			return null;
		}
		

		try {
			JSONObject jsonObject=new JSONObject(URLDecoder.decode(jsonStr));
			/**
			 * 获得订单列表
			 */
			JSONArray jSONArray=jsonObject.getJSONArray("orderList");
			
			/**
			 * 初始化订单里面的数据
			 */
			
			for(int i=0;i<jSONArray.length();i++){
				MyOrderDetial myOrderDetial=new MyOrderDetial();
				/**
				 * 获取课程列表
				 */
				JSONArray provarr=jSONArray.getJSONObject(i).getJSONArray("jj");
				
				myOrderDetial.setmOrderId(jSONArray.getJSONObject(i).getString("OrderID"));
				myOrderDetial.setmOrderNum(jSONArray.getJSONObject(i).getString("OrderNum"));
				myOrderDetial.setmAddTime(jSONArray.getJSONObject(i).getString("AddTime"));
				myOrderDetial.setmMoneyTotal(jSONArray.getJSONObject(i).getString("MoneyTotal"));
				myOrderDetial.setmMoneySum(jSONArray.getJSONObject(i).getString("MoneySum"));
				myOrderDetial.setmOrderStatuc(jSONArray.getJSONObject(i).getString("orderstatus"));
				myOrderDetial.setClassDetial(getShopDetial(provarr));
				
				myDetials.add(myOrderDetial);
			}
			

		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return myDetials;
	}
	
	/**
	 * 获取课程数据
	 */
	private ArrayList<ShopClassListItemDetail> getShopDetial(JSONArray jsonArray){
		ArrayList<ShopClassListItemDetail> itemDetails=new ArrayList<ShopClassListItemDetail>();
		try {
		for (int j = 0; j < jsonArray.length(); j++) {
			ShopClassListItemDetail classListItemDetail=new ShopClassListItemDetail();
			classListItemDetail.setTitleString(jsonArray.getJSONObject(j).getString("ProductName"));
			// itemid and MemberPrice arrive as strings and are parsed as ints; a value such as
			// "12.50" throws NumberFormatException, which neither this method nor parer catches.
			classListItemDetail.setIdString(Integer.parseInt(jsonArray.getJSONObject(j).getString("itemid")));
			classListItemDetail.setPriceString(Integer.parseInt(jsonArray.getJSONObject(j).getString("MemberPrice")));
			itemDetails.add(classListItemDetail);
		}
		} catch (JSONException e) {
           e.printStackTrace();
		}
		return itemDetails;
	}
}
