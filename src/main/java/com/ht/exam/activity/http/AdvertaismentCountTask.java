/*
 * Sends an advertisement click report in the background and only logs the reply.
 */
package com.ht.exam.activity.http;

import android.os.AsyncTask;
import android.util.Log;

import com.ht.exam.common.IConstants;
import com.ht.exam.util.HttpUtils;

import java.util.Map;

/**
 * 上报广告点击：ADVERTAISMENT_COUNT_INTERFACE 加广告 id，结果只记日志
 */
public class AdvertaismentCountTask extends AsyncTask<Map<String, String>, Void, String> {

	@Override
	protected String doInBackground(Map<String, String>... params) {
		// Only the first map passed to execute is used as the query.
		return HttpUtils.doGet3(IConstants.ADVERTAISMENT_COUNT_INTERFACE, params[0]);
	}

	@Override
	protected void onPostExecute(String result) {
		Log.e("广告点击统计", "" + result);
	}
}
