/*
 * Requests a page of list items from INTERFACE_TOPSECRET_DATA and hands them to the caller's
 * Handler. The body's "data" field is parsed as a JSON array of FreeZhaoKaoDetail items (id,
 * title, click, pubdate). These go out as message 4 with "next" in arg1.
 */
package com.ht.exam.activity.http;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.ht.exam.common.IConstantsV3;
import com.ht.exam.model.FreeZhaoKaoDetail;
import com.ht.exam.util.HttpUtils;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HotCommnonListTask extends AsyncTask<Map<String, String>, Void, String> {
	private List<FreeZhaoKaoDetail> mFreeZhaoKaoDetails = new ArrayList<FreeZhaoKaoDetail>();
	private Handler handler;
	public static boolean isNext = false;

	public HotCommnonListTask(Handler handler) {
		this.handler = handler;
	}

	@Override
	protected String doInBackground(Map<String, String>... urls) {
		String results = null;
		// A null map leaves results null, so the handler gets only -1.
		if (urls[0] != null) {
			// The request is made once per map entry with the full map each time, and only the
			// last response is kept; an empty map sends nothing and yields null.
			for (Iterator<Map.Entry<String, String>> it = urls[0].entrySet()
					.iterator(); it.hasNext();) {
				Map.Entry<String, String> map = it.next();
				String value = map.getValue();
				results = HttpUtils.doGet3(
						IConstantsV3.INTERFACE_TOPSECRET_DATA, urls[0]);
			}
		}
		if (isCancelled() || results == null) {
			results = null;
		}
		return results;
	}

	@Override
	protected void onPostExecute(String result) {
		if (result != null) {
			try {
				JSONObject object = new JSONObject(URLDecoder.decode(result,
						"utf8"));
				int next = object.getInt("next");
				// When "data" holds an array, getString returns its JSON text, which the JSONArray
				// constructor below parses again.
				String str_object = object.getString("data");
				// An empty data string sends -1 to the handler and returns.
				if (str_object == null || str_object.length() == 0) {
					handler.sendEmptyMessage(-1);
					return;
				}
				JSONArray array = new JSONArray(str_object);
				for (int i = 0; i < array.length(); i++) {
					// An element that is not an object makes this cast throw, ending in the catch.
					JSONObject firstNews_jsonObject = (JSONObject) array
							.opt(i);
					FreeZhaoKaoDetail mFreeZhaoKaoDetail = new FreeZhaoKaoDetail();
					mFreeZhaoKaoDetail.setId(firstNews_jsonObject
							.getString("id"));
					mFreeZhaoKaoDetail.setTitle(firstNews_jsonObject
							.getString("title"));
					mFreeZhaoKaoDetail.setClick(firstNews_jsonObject
							.getString("click"));
					mFreeZhaoKaoDetail.setPubdate(firstNews_jsonObject
							.getString("pubdate"));
					mFreeZhaoKaoDetails.add(mFreeZhaoKaoDetail);
				}
				isNext = (next == 1 ? true : false);
				Message msg = new Message();
				msg.what = 4;
				msg.obj = mFreeZhaoKaoDetails;
				msg.arg1 = next;
				handler.sendMessage(msg);
			} catch (Exception e) {
				// Together with the send after the try block, a parse failure delivers -1 twice.
				handler.sendEmptyMessage(-1);
				e.printStackTrace();
			}
			handler.sendEmptyMessage(-1);
		} else {
			handler.sendEmptyMessage(-1);
		}
	}

}
