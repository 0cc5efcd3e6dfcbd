/*
 * Loads a teacher list from IConstants.SHOP_TEACHER_HEAR and posts GalleryView objects built from
 * each entry's TeacherId, teacherPhoto and TeacherName. The body is URL-decoded and its result
 * array parsed. The Handler gets code 1 with the list, 3 for no response or a JSON null result,
 * and 2 when decoding or parsing throws; no paging value is sent.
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

public class TeacherHearTask extends AsyncTask<Map<String, String>, Void, String>
{
	private Handler handler;
	private int next;
	private List<GalleryView> mAdvertaismentDetails;

	public TeacherHearTask(Handler handler)
	{
		this.handler = handler;
	}

	@Override
	protected String doInBackground(Map<String, String>... params)
	{
		String path = IConstants.SHOP_TEACHER_HEAR;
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
				// The whole body is URL-decoded as UTF-8 before parsing, so a '+' becomes a space.
				JSONObject jsonObject = new JSONObject(URLDecoder.decode(result, "utf8"));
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
						// GalleryView takes id, photo and name in that order, which is not the
						// order the fields are read in above.
						GalleryView g = new GalleryView(id, photo, name);
						mAdvertaismentDetails.add(g);
					}
					Message msg = new Message();
					msg.what = 1;
					msg.obj = mAdvertaismentDetails;
					// arg1 is left at its default of 0 because this task reports no next-page
					// value.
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
