/*
 * Loads the user's order list with a GET to the order endpoint and delivers it to the caller's
 * Handler as a list of order details. doInBackground runs off the UI thread and returns the raw
 * body, or null when the task was cancelled or the request gave nothing. onPostExecute runs on the
 * UI thread and turns the body into one MyOrderModelDetail per order, each owning its own list of
 * ShopClassView items. It sends message 1 with the list as obj; a null body or any parse failure
 * sends message 2 instead.
 */
package com.ht.exam.activity.http;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.ht.exam.common.IConstants;
import com.ht.exam.model.MyOrderModelDetail;
import com.ht.exam.util.HttpUtils;
import com.ht.exam.widget.ClassNote;
import com.ht.exam.widget.ShopClassView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyOrderTask extends AsyncTask<Map<String, String>, Void, String> {

	private List<ShopClassView> data;
	private List<MyOrderModelDetail> mMyOrderModelDetail_data;
	private Handler handler;
	private MyOrderModelDetail mModelDetails;
	private ClassNote classnote;

	public MyOrderTask(Handler handler) {
		this.handler = handler;
	}

	@Override
	protected String doInBackground(Map<String, String>... params) {

		String result = null;

		// Only the first map passed to execute is used as the query, so execute must be given at
		// least one map.
		result = HttpUtils.doGet(IConstants.MY_ORDER_INTERFACE, params[0]);
		if (isCancelled() || result == null) {
			return null;
		}
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		if (result != null) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				// Declared outside the loop and reassigned for each order, so each detail object
				// gets the values of its own order.
				int totalprice;
				int Vouchers;
				JSONArray jsonArray = jsonObject.getJSONArray("result");
				mMyOrderModelDetail_data = new ArrayList<MyOrderModelDetail>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject json = jsonArray.getJSONObject(i);
					String typeName = json.getString("titlelist");
					// With org.json, getString on a JSON null yields the text "null", so orders
					// with no item list are skipped entirely and never appear in the result.
					if (typeName.equals("null")) {
					} else {
						JSONArray josn_array = json
								.getJSONArray("titlelist");
						// A fresh list for every order keeps one order's items from leaking into
						// the next order's detail object.
						data = new ArrayList<ShopClassView>();
						for (int j = 0; j < josn_array.length(); j++) {
							// An element that is not a JSON object fails the cast, and the catch
							// below reports message 2.
							JSONObject myOrderJson = (JSONObject) josn_array
									.opt(j);
							String ProductName = myOrderJson
									.getString("ProductName");
							int itemid = myOrderJson.getInt("itemid");
							String ClassNo = myOrderJson.getString("ClassNo");
							String PresentExp = myOrderJson
									.getString("PresentExp");
							String MemberPrice = myOrderJson
									.getString("MemberPrice");
							String ProductID = myOrderJson
									.getString("ProductID");
							String SubjectName = myOrderJson
									.getString("SubjectName");
							String timelength=myOrderJson.getString("timelength");
							String scaleimg = myOrderJson.getString("scaleimg");
							data.add(new ShopClassView(ProductName,
									MemberPrice, itemid, SubjectName,timelength,scaleimg));
						}
						String orderId = json.getString("OrderID");
						String orderNum = json.getString("OrderNum");
						String addTime = json.getString("AddTime");
						String moneyTotal = json.getString("MoneyTotal");
						String moneySum = json.getString("MoneySum");
						String orderstatus = json.getString("orderstatus");
						String UserName = json.getString("UserName");
						String Phone = json.getString("Phone");
						// getInt accepts a number or numeric text; anything else throws and the
						// whole response becomes message 2.
						Vouchers = json.getInt("Vouchers");
						totalprice = json.getInt("totalprice");
				
						mModelDetails = new MyOrderModelDetail(orderId,
								orderNum, addTime, moneyTotal, moneySum,
								orderstatus, UserName, Phone, Vouchers,totalprice, data);
						mMyOrderModelDetail_data.add(mModelDetails);
					}
				}
				// Message 1 is sent even when the list is empty, for example when every order had
				// a null item list.
				Message msg = new Message();
				msg.what = 1;
				msg.obj = mMyOrderModelDetail_data;
				handler.sendMessage(msg);
			} catch (Exception e) {
				// One bad order discards the whole response; no partial list is delivered.
				handler.sendEmptyMessage(2);
			}
		} else {
			handler.sendEmptyMessage(2);
		}
	}

}
