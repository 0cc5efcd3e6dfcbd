/*
 * Loads trial-listening items for the shop. The background step GETs IConstants.SHOP_SHITING with
 * the first parameter map, and onPostExecute URL-decodes the body, reads its result array and
 * posts ShiTingViewClass objects built from rid, Title and fileUrl. The Handler gets code 1 with
 * the list, 3 when there is no response or result is JSON null, and 2 when decoding or parsing
 * throws.
 */
package com.ht.exam.activity.http;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.ht.exam.common.IConstants;
import com.ht.exam.util.HttpUtils;
import com.ht.exam.widget.ShiTingViewClass;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShopShiTingViewTask extends AsyncTask<Map<String, String>, Void, String>
{
	private Handler handler;
	private List<ShiTingViewClass> data2;

	public ShopShiTingViewTask(Handler handler)
	{
		this.handler = handler;
	}

	@Override
	protected String doInBackground(Map<String, String>... params)
	{
		String path = IConstants.SHOP_SHITING;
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
				JSONObject jsonObject = new JSONObject(
						URLDecoder.decode(result, "utf8"));
				// A JSON null under result comes back from getString as the text "null", which the
				// check below turns into code 3; a missing key throws and gives code 2.
				String headLineStr = jsonObject.getString("result");
				if(headLineStr!=null && !headLineStr.equals("null"))
				{
					JSONArray jsonArray = new JSONArray(headLineStr);
					data2 = new ArrayList<ShiTingViewClass>();
					for (int i = 0; i < jsonArray.length(); i++)
					{
						// i stays below length, so opt never runs past the end; an element that is
						// not an object fails the cast and lands in the catch as code 2.
						JSONObject advertaismentJson = (JSONObject) jsonArray.opt(i);
						String rid = advertaismentJson.getString("rid");
						String Title = advertaismentJson.getString("Title");
						String fileUrl = advertaismentJson.getString("fileUrl");
						ShiTingViewClass data1 = new ShiTingViewClass(rid, Title, fileUrl);
						data2.add(data1);
					}
					Message msg = new Message();
					msg.what = 1;
					msg.obj = data2;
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
