/*
 * Downloads a course's content list from MYCLASS_INCLUDE_LISTEN_INTERFACE and sorts it into three
 * CourseCategoryClass lists. onPostExecute URL-decodes the body and reads the Include array; only
 * when Include is empty does it read the listen and course arrays under netlession. The three
 * lists are wrapped in one CourseCategoryListClass and sent as what 1. Any exception sends what 2
 * and no body sends what 3, and the list and JSON fields are rebuilt on each call.
 */
package com.ht.exam.activity.http;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.ht.exam.bean.CourseCategoryClass;
import com.ht.exam.bean.CourseCategoryListClass;
import com.ht.exam.common.IConstants;
import com.ht.exam.util.HttpUtils;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 课程分类页面接口实现类
 * */
public class CourseCategoryViewTask extends AsyncTask<Map<String, String>, Void, String> {

	/**
	 * 随堂课地址
	 * */
	private String fileUrl2;
	/**
	 * These fields hold parse state: the Include array and the netlession object of the latest
	 * reply.
	 */
	private JSONArray jsonObject_Include;
	private JSONObject jsonObject_netlession;
	/**
	 * 视听课
	 * */
	private String fileUrl;
	/**
	 * 声明一个Context对象
	 * */
	private Context context;
	/**
	 * 视听课集合
	 * */
	private List<CourseCategoryClass> mListen;
	/**
	 * 随堂课集合
	 * */
	private List<CourseCategoryClass> mCource;
	/**
	 * 套包视听课/随堂课集合对象
	 * */
	private CourseCategoryListClass mAll;
	/**
	 * 套包视听课集合
	 * */
	private List<CourseCategoryClass> mInclude;

	public CourseCategoryViewTask(Handler handler) {
		this.handler = handler;
	}

	private Handler handler;

	
	@Override
	protected String doInBackground(Map<String, String>... params) {
		String json = HttpUtils.doGet(IConstants.MYCLASS_INCLUDE_LISTEN_INTERFACE, params[0]);
		if (isCancelled() || json == null)
			json = null;
		return json;
	}

	@Override
	protected void onPostExecute(String result) {
		if (result != null) {
			try {
				// 声明一个json对象
				JSONObject json = new JSONObject(URLDecoder.decode(result, "utf8"));
				// 判断netlession有没有数据,判断Include里面有没有数据
				if (json.getString("netlession") != null) {
					// Both keys must be present with the right JSON type; a missing Include or a
					// non-object netlession throws, and the handler gets what 2.
					jsonObject_Include = json.getJSONArray("Include");
					jsonObject_netlession = json.getJSONObject("netlession");
					// 实例化视听课/随堂课集合对象
					mInclude = new ArrayList<CourseCategoryClass>();
					mCource = new ArrayList<CourseCategoryClass>();
					mListen = new ArrayList<CourseCategoryClass>();
					if (jsonObject_Include == null && jsonObject_netlession == null) {
						handler.sendEmptyMessage(3);
					} else {
						// include有数据的时候
						if (jsonObject_Include.length() != 0) { 
							// 遍历jsonObject_Include
							for (int i = 0; i < jsonObject_Include.length(); i++) {
								// opt returns the raw element; a non-object element makes the cast
								// throw, giving what 2.
								JSONObject advertaismentJson = (JSONObject) jsonObject_Include.opt(i);
								String rid = advertaismentJson.getString("rid"); // 课程id
								String Title = advertaismentJson.getString("Title");// 视听课名称
								String ShortTitle = advertaismentJson.getString("ShortTitle");// 简短名称
								String Price = advertaismentJson.getString("Price");// 视听课价格 
								String ActualPrice = advertaismentJson.getString("ActualPrice");// 视听课真实价格
								String hits = advertaismentJson.getString("hits");// 访问量
								String scaleimg = advertaismentJson.getString("scaleimg"); // 课程视频围观图的地址图片
								String isClass = advertaismentJson.getString("isClass");	//isClass==1 套包中的视听课 
								mInclude.add(new CourseCategoryClass(rid, Title, ShortTitle, Price, ActualPrice, hits, scaleimg, isClass));
							}
						} else {
							// netlession有数据的时候,listen数据不为空的时候,此if为true
								if (!"null".equals(jsonObject_netlession.getString("listen"))) { 
								JSONArray listen = jsonObject_netlession.getJSONArray("listen");
								// 遍历jsonObject_netlession
								for (int i = 0; i < listen.length(); i++) {
									JSONObject advertaismentJson = (JSONObject) listen.opt(i);
									String rid = advertaismentJson.getString("rid"); // 课程id
									String Title = advertaismentJson.getString("Title");// 视听课名称
									// fileUrl is a field, so after the loop it holds only the last
									// listen entry's address.
									fileUrl = advertaismentJson.getString("fileUrl");// 视听课的地址
									String videosize = advertaismentJson.getString("fileSize");// 视听课的大小
									String videotime = advertaismentJson.getString("timeLength");// 视听课的播放时间
									// The trailing 1 marks listen entries; the constructor takes
									// time before size, the reverse of the order they are read in.
									mListen.add(new CourseCategoryClass(rid, Title, fileUrl, videotime, videosize, 1));
								}
							}
							if (!"null".equals(jsonObject_netlession.getString("course"))) {
								JSONArray cource = jsonObject_netlession.getJSONArray("course");
								for (int i = 0; i < cource.length(); i++) {
									JSONObject advertaismentJson = (JSONObject) cource.opt(i);
									String rid = advertaismentJson.getString("rid"); // 课程id
									String Title = advertaismentJson.getString("Title");// 随堂课名称
									fileUrl2 = advertaismentJson.getString("fileUrl");// 随堂课的地址
									String videosize = advertaismentJson.getString("fileSize");// 随堂课的大小
									String videotime = advertaismentJson.getString("timeLength");// 随堂课的播放时间
									// Course entries go to mCource, told apart from the listen
									// entries by the trailing 0.
									mCource.add(new CourseCategoryClass(rid, Title, fileUrl2, videotime, videosize, 0));
								}
							}
						}
						// 对象赋值
						mAll = new CourseCategoryListClass(mInclude, mListen,mCource);
						// All three lists go out, empty ones included, so the receiver always gets
						// non-null lists on what 1.
						Message msg = new Message();
						msg.what = 1;
						msg.obj = mAll;
						handler.sendMessage(msg);

					}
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
