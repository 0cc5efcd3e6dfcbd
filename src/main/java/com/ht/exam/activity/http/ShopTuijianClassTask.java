/*
 * Loads recommended shop courses. The background step GETs IConstants.SHOP_COURSE_TUIJIAN with the
 * first parameter map, and onPostExecute URL-decodes the body and parses the array under
 * data_list. Each entry becomes a ShopClassView holding course id, name, province, type name,
 * subject name, price, time length, picture, purchase flag and monthCourse. The Handler gets code
 * 1 with the list, 3 for no response or a JSON null data_list, and 2 when anything throws.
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
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShopTuijianClassTask extends AsyncTask<Map<String, String>, Void, String>
{
	private Handler handler;
	private int next;
	private List<ShopClassView> mAdvertaismentDetails;
	public static boolean isNext= false;

	public ShopTuijianClassTask(Handler handler)
	{
		this.handler = handler;
	}

	@Override
	protected String doInBackground(Map<String, String>... params)
	{
		String path = IConstants.SHOP_COURSE_TUIJIAN;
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
				JSONObject jsonObject = new JSONObject(URLDecoder.decode(result, "utf8"));
				// A JSON null data_list is returned by getString as the text "null" and gives code
				// 3; a missing key throws and gives code 2.
				String headLineStr = jsonObject.getString("data_list");
				if(headLineStr!=null && !headLineStr.equals("null"))
				{
					JSONArray jsonArray = new JSONArray(headLineStr);
					mAdvertaismentDetails = new ArrayList<ShopClassView>();
					for (int i = 0; i < jsonArray.length(); i++)
					{
						JSONObject advertaismentJson = (JSONObject) jsonArray.opt(i);
						String id = advertaismentJson.getString("CourseId");
						String name = advertaismentJson.getString("CourseName");
						String area = advertaismentJson.getString("Province");
						String grade = advertaismentJson.getString("TypeName");
						String kemu = advertaismentJson.getString("SubjectName");
						String realprice = advertaismentJson.getString("price");
						String time = advertaismentJson.getString("timelength");
						String scaleimg = advertaismentJson.getString("pic");
						// isBuy is read with getInt, which takes a number or a numeric string such
						// as "1"; any other value throws, and the whole page becomes code 2.
						int isBuy = advertaismentJson.getInt("isBuy");
						String monthcourse = advertaismentJson.getString("monthCourse");

						// The constructor is positional, so the ten values must stay in this
						// order: area comes from Province, grade from TypeName and kemu from
						// SubjectName.
						ShopClassView g = new ShopClassView(id, name, area, grade, kemu, realprice, time, scaleimg, isBuy,monthcourse);
						mAdvertaismentDetails.add(g);
					}
					Message msg = new Message();
					msg.what = 1;
					msg.obj = mAdvertaismentDetails;
					msg.arg1 = next;
					handler.sendMessage(msg);
				}else
				{
					handler.sendEmptyMessage(3);
				}

			} catch (Exception e)
			{
				handler.sendEmptyMessage(2);
			}
		} else
		{
			handler.sendEmptyMessage(3);
		}
	}

}
