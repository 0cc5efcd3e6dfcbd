/*
 * Sends a voucher-activation GET request in the background and hands the raw, unparsed response to
 * the Handler as message 8, or sends empty message 2 when no body came back.
 */
package com.ht.exam.activity.http;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.ht.exam.common.IConstants;
import com.ht.exam.model.GetVoucher;
import com.ht.exam.util.HttpUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * 激活代金卷
 */
public class ShopDaiJinJuan_JiHuoTask extends AsyncTask<Map<String, String>, Void, String> {
	private ArrayList<GetVoucher> list;
	private Handler handler;

	public ShopDaiJinJuan_JiHuoTask(Handler handler) {
		this.handler = handler;
	}

	@Override
	protected String doInBackground(Map<String, String>... maps) {
		String inputStream = HttpUtils.doGet2(IConstants.SHOP_DAIJINJUAN_JIHUO, maps[0]);
		// After cancel, AsyncTask passes the result to onCancelled instead of onPostExecute, so
		// the Handler receives nothing.
		if (isCancelled()) {
			inputStream = null;
		}
		if (inputStream == null) {
			inputStream = null;
		}
		return inputStream;
	}

	@Override
	protected void onPostExecute(String result) {
		if (result != null) {
			Message msg = new Message();
			msg.what = 8;
			msg.obj = result;
			handler.sendMessage(msg);
		}

		else {
			handler.sendEmptyMessage(2);
		}
	}


}
