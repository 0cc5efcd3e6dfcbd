/*
 * Loads a page of teachers from IConstants.SHOP_TEACHER_CLASS and turns each entry's TeacherId,
 * teacherPhoto and TeacherName into a GalleryView. onPostExecute reads the next value, stores it
 * in a field and in the static isNext, and sends it as arg1 along with the list under code 1. Code
 * 3 covers no response or a JSON null result, and code 2 covers any exception.
 */
package com.ht.exam.activity.http;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.ht.exam.common.IConstants;
import com.ht.exam.util.HttpUtils;
import com.ht.exam.widget.GalleryView;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TeacherClassTask extends AsyncTask<Map<String, String>, Void, String>
{
	private Handler handler;
	private int next;
	private List<GalleryView> mAdvertaismentDetails;
	/**
	 * Static, so every instance and any reader of TeacherClassTask.isNext share the flag left by
	 * the last successful page.
	 */
	public static boolean isNext= false;

	public TeacherClassTask(Handler handler)
	{
		this.handler = handler;
	}

	@Override
	protected String doInBackground(Map<String, String>... params)
	{
		String path = IConstants.SHOP_TEACHER_CLASS;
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
				// next is read before result, so a body without a numeric next gives code 2 even
				// when result is valid.
				next = jsonObject.getInt("next");
				String headLineStr = jsonObject.getString("result");
				if(headLineStr!=null && !headLineStr.equals("null"))
				{
					JSONArray jsonArray = new JSONArray(headLineStr);
					mAdvertaismentDetails = new ArrayList<GalleryView>();
					for (int i = 0; i < jsonArray.length(); i++)
					{
						JSONObject advertaismentJson = (JSONObject) jsonArray.opt(i);
						String id = advertaismentJson.getString("TeacherId");
						String name = advertaismentJson.getString("TeacherName");
						String photo = advertaismentJson.getString("teacherPhoto");
						GalleryView g = new GalleryView(id, photo, name);
						mAdvertaismentDetails.add(g);
					}
					// Only next equal to 1 means more pages; for example 0 on the last page clears
					// the flag.
					if (next == 1)
					{
						isNext=true;
					}else
					{
						isNext=false;
					}
					Message msg = new Message();
					msg.what = 1;
					msg.obj = mAdvertaismentDetails;
					msg.arg1 = next;
					handler.sendMessage(msg);
				}else
				{
					// On code 3 the flag keeps its value from the previous page.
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
