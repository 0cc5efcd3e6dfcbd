/*
 * Loads the ten-price shop page. The result array holds groups, and each group's name value names
 * the key that holds that group's items. Groups other than "teacher" become a TenPriceShopAllView
 * pairing that name with a list of ShopClassView items; these are appended to all, which is posted
 * under code 1 once every group is read. The teacher group is parsed into TeacherView objects kept
 * in mTeachLists and is not added to all. Any exception drops the whole page as code 2, and no
 * response gives code 3.
 */
package com.ht.exam.activity.http;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ht.exam.common.IConstants;
import com.ht.exam.util.HttpUtils;
import com.ht.exam.widget.ShopClassView;
import com.ht.exam.widget.TeacherView;
import com.ht.exam.widget.TenPriceShopAllView;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TenPriceShopTask extends AsyncTask<Map<String, String>, Void, String>
{

	private Handler handler;
	/**
	 * Holds the groups in response order and is sent as msg.obj; it is created once per task
	 * instance.
	 */
	private List<TenPriceShopAllView> all = new ArrayList<TenPriceShopAllView>();
	private List<ShopClassView> data;
	public static boolean isNext = false;
	private List<TeacherView> mTeachLists;

	public TenPriceShopTask(Handler handler)
	{
		this.handler = handler;
	}

	@Override
	protected String doInBackground(Map<String, String>... params)
	{
		String path = IConstants.TEN_PRICE_SHOP_ONE;
		String jsonString = HttpUtils.doGet(path, params[0]);
		if (isCancelled()||jsonString==null)
		{
			jsonString = null;
		}
		return jsonString;
	}

	@Override
	protected void onPostExecute(String result)
	{
		if (result != null)
		{
			try
			{
				JSONObject jsonObject = new JSONObject(URLDecoder.decode(result, "utf-8"));
				JSONArray jsonArray = jsonObject.getJSONArray("result");
				for (int i = 0; i < jsonArray.length(); i++)
				{
					JSONObject json = jsonArray.getJSONObject(i);
					String typeName = json.getString("name");
					// For example, {"name":"course","course":[...]} gives typeName "course" and
					// then reads the value under "course"; if that key is missing, getString
					// throws and the page becomes code 2.
					String sum = json.getString(typeName);

					if(sum!=null)
					{
						if(!typeName.equals("teacher"))
						{
							JSONArray josn_array = json.getJSONArray(typeName);
							data = new ArrayList<ShopClassView>();
							for (int j = 0; j < josn_array.length(); j++)
							{
								JSONObject mZeroJson = (JSONObject) josn_array.opt(j);
								ShopClassView mZeroLessonDetail = new ShopClassView();
								// rid and isClass go through getInt and the rest through
								// getString, so one missing or non-numeric field in any item
								// aborts the whole page.
								mZeroLessonDetail.setId(mZeroJson.getInt("rid"));
								mZeroLessonDetail.setTitle(mZeroJson.getString("Title"));
								mZeroLessonDetail.setTeacherDesc(mZeroJson.getString("TeacherDesc"));
								mZeroLessonDetail.setTimeLength(mZeroJson.getString("TimeLength"));
								mZeroLessonDetail.setRenqi(mZeroJson.getString("hits"));
								mZeroLessonDetail.setPrice(mZeroJson.getString("ActualPrice"));
								mZeroLessonDetail.setUrl(mZeroJson.getString("scaleimg"));
								mZeroLessonDetail.setPuziCourse(mZeroJson.getString("puziCourse"));
								mZeroLessonDetail.setIsClass(mZeroJson.getInt("isClass"));
								data.add(mZeroLessonDetail);
							}
							// Each group gets its own new data list, so groups do not share items;
							// the field data is left holding the last group's list.
							TenPriceShopAllView maps = new TenPriceShopAllView(typeName, data);
							all.add(maps);
						}else
						{
							Log.e("", "");
							if(typeName.equals("null"))
							{
								mTeachLists = null;
							}else
							{
								// Only TeacherDesc is read for each teacher, and it is stored as
								// the teacher name.
								JSONArray josn_array = json.getJSONArray(typeName);
								mTeachLists =  new ArrayList<TeacherView>();
								for (int z = 0; z < josn_array.length(); z++)
								{
									JSONObject mTeachJson = (JSONObject) josn_array.opt(z);
									TeacherView mTeacherView = new TeacherView();
									mTeacherView.setTeacherName(mTeachJson.getString("TeacherDesc"));
									mTeachLists.add(mTeacherView);
								}
							}
						}
					}else
					{
						handler.sendEmptyMessage(3); 
					}
				}
				// Code 1 is sent after the loop even when the teacher group was the only group, in
				// which case all is empty.
				Message msg = new Message();
				msg.what = 1;
				msg.obj = all;
				handler.sendMessage(msg);
			} catch (Exception e)
			{
				handler.sendEmptyMessage(2);
			}
		}  else
		{
			handler.sendEmptyMessage(3);
		}
	}

}
