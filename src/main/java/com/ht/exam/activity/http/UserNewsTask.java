/*
 * Fetches a numeric user-news value from IConstants.SHOP_USERNEWS and reports it to the Handler.
 * Code 1 carries the number in arg1. Code 2 is sent when result is JSON null, is not numeric, or
 * parsing fails, and code 3 when there is no response.
 */
package com.ht.exam.activity.http;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.ht.exam.common.IConstants;
import com.ht.exam.util.HttpUtils;

import java.net.URLDecoder;
import java.util.Map;

import org.json.JSONObject;

public class UserNewsTask extends AsyncTask<Map<String, String>, Void, String>
{
	private Handler handler;
	private int success;
	public UserNewsTask(Handler handler)
	{
		this.handler = handler;
	}

	@Override
	protected String doInBackground(Map<String, String>... params)
	{
		String path = IConstants.SHOP_USERNEWS;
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
				// Reading with getString first catches a JSON null, which reads as the text
				// "null", before getInt would throw on it.
				String  msg= jsonObject.getString("result");
				if(msg.equals("null"))
				{
					handler.sendEmptyMessage(2);
				}else
				{
					// getInt also accepts a numeric string; for example, "3" gives arg1 3.
					success = jsonObject.getInt("result");
					Message msgProvince = new Message();
					msgProvince.what =1;
					msgProvince.arg1 =success;
					handler.sendMessage(msgProvince);
				}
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
