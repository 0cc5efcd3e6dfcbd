/*
 * Runs the GET in the background and, in onPostExecute, turns the decoded body's result array into
 * GalleryView objects made from id, photo and name. It records in its own static isNext whether
 * next equals 1. That flag is separate from TeacherClassTask.isNext, so code that pages with both
 * tasks must read the flag of the task it ran.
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

/**
 * Same endpoint as TeacherClassTask but with its own codes: 4 with the list (empty when the page
 * has none), 5 on a parse error, 6 when no response.
 */
public class TeacherClass_MoreTask extends AsyncTask<Map<String, String>, Void, String>
{
	private Handler handler;
	private int next;
	private List<GalleryView> mAdvertaismentDetails;
	public static boolean isNext= false;

	public TeacherClass_MoreTask(Handler handler)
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
				// arg1 on both branches below comes from this local value, parsed before result,
				// so a missing or non-numeric next gives code 5.
				int next = jsonObject.getInt("next");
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
					// As in TeacherClassTask, only 1 sets the flag; for example, next 0 clears it.
					if (next == 1)
					{
						isNext=true;
					}else
					{
						isNext=false;
					}
					Message msg = new Message();
					msg.what = 4;
					msg.obj = mAdvertaismentDetails;
					msg.arg1 = next;
					handler.sendMessage(msg);
				}else
				{
					// 没有更多：空的一页（next 为 0）
					Message msg = new Message();
					// Here a JSON null result still posts code 4, with an empty list and arg1 from
					// next, and isNext keeps whatever value it had before.
					msg.what = 4;
					msg.obj = new ArrayList<GalleryView>();
					msg.arg1 = next;
					handler.sendMessage(msg);
				}

			} catch (Exception e)
			{
				handler.sendEmptyMessage(5);//异常
			}
		} else
		{
			handler.sendEmptyMessage(6);//未加载
		}
	}

}
