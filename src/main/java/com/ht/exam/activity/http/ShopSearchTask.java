/*
 * Runs a shop category search in the background and hands the Handler one page of ShopClassView
 * results, plus whether another page exists. The server's next value is copied into msg.arg1 and
 * into the static isNext, which is true only when next equals 1. Message 1 carries the list, 3
 * covers a missing body or a null or empty list, and 2 covers parse failures.
 */
package com.ht.exam.activity.http;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.ht.exam.common.IConstants;
import com.ht.exam.util.HttpUtils;
import com.ht.exam.widget.ShopClassView;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商城分类搜索
 */
public class ShopSearchTask extends AsyncTask<Map<String, String>, Void, String> {
	private Handler handler;
	private ArrayList<ShopClassView> ShopClassItems;
	/**
	 * Shared by every instance and set only by a successful onPostExecute, so it keeps its
	 * previous value when a request fails.
	 */
	public static boolean isNext = false;
	private int next = 1;

	public int getNext() {
		return next;
	}

	public void setNext(int next) {
		this.next = next;
	}

	public ShopSearchTask(Handler handler) {
		this.handler = handler;
	}

	@Override
	protected String doInBackground(Map<String, String>... maps) {
		String inputStream = HttpUtils.doGet(IConstants.SHOP_SEARCH, maps[0]);
		if (isCancelled()) {
			inputStream = null;
		}
		if (inputStream == null) {
			inputStream = null;
		}
		return inputStream;
	}

	@Override
	protected void onPostExecute(String result) {
		// This local next, not the field, receives the server value, so getNext returns only what
		// setNext last stored.
		int next=1;
		if (result != null) {
			try {
				JSONObject jsonObject = new JSONObject(URLDecoder.decode(result, "utf8"));
				 next = jsonObject.getInt("next");
				String headLineStr = jsonObject.getString("keyword_classlist");
				if (headLineStr != null && !headLineStr.equals("null")&&!headLineStr.equals("")) {					
					ShopClassItems = new ArrayList<ShopClassView>();
					JSONArray jsonArray = jsonObject.getJSONArray("keyword_classlist");
					System.out.println("返回数据条目：" + jsonArray.length());
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject openClassJson = (JSONObject) jsonArray.opt(i);
						int id = openClassJson.getInt("NetclassId");
						String title = openClassJson.getString("Title");
						String Scaleimg = openClassJson.getString("TypeName");
						String TypeName = openClassJson.getString("SubjectName");
						String TimeLength = openClassJson.getString("TimeLength");
						openClassJson.getInt("Price");
						int ActualPrice = openClassJson.getInt("ActualPrice");
						int monthCourse=openClassJson.getInt("monthCourse");
						// isClass arrives as text and is converted with Integer.parseInt below, so
						// a non-numeric value sends message 2 for the whole page.
						String isClass = openClassJson.getString("isClass");
						int isBuy = openClassJson.getInt("isBuy");
						ShopClassItems.add(new ShopClassView(Scaleimg, TypeName, TimeLength, ActualPrice + "", id,
								Integer.parseInt(isClass),title,monthCourse+"",isBuy));
					}
					if (next==1) {
						isNext=true;
					}else {
						isNext=false;
					}				
					Message msg = new Message();
					msg.what = 1;
					msg.obj = ShopClassItems;
					msg.arg1=next;
					handler.sendMessage(msg);
				} else {
					handler.sendEmptyMessage(3);
				}

			} catch (Exception e) {
				handler.sendEmptyMessage(2);
			}

		} else {
			handler.sendEmptyMessage(3);
		}
	}
}
