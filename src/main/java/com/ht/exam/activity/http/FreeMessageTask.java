/*
 * Loads one page of messages off the main thread and parses it with MessageParser. The list goes
 * to the caller's handler under the what given at construction. A failure, or an empty first page,
 * becomes message 2 instead.
 */
package com.ht.exam.activity.http;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.ht.exam.common.IConstants;
import com.ht.exam.json.MessageParser;
import com.ht.exam.model.MessageDetail;
import com.ht.exam.util.HttpUtils;

import java.util.List;
import java.util.Map;

/**
 * 消息列表的一页（MESSAGE_INTERFACE {page}）：把列表发给 handler 的 what（首页 40、后续页 41），arg1 为 next；
 * 首页没有消息或取不到时发 2
 */
public class FreeMessageTask extends AsyncTask<Map<String, String>, Void, List<MessageDetail>> {
	private Handler handler;
	private int what;

	public FreeMessageTask(Handler handler, int what) {
		this.handler = handler;
		this.what = what;
	}

	@Override
	protected List<MessageDetail> doInBackground(Map<String, String>... params) {
		String result = HttpUtils.doGet3(IConstants.MESSAGE_INTERFACE, params[0]);
		// A cancelled task or a missing reply yields null, which onPostExecute turns into message
		// 2.
		if (isCancelled() || result == null) {
			return null;
		}
		return new MessageParser().parse(result);
	}

	@Override
	protected void onPostExecute(List<MessageDetail> result) {
		if (result == null || (result.isEmpty() && what == 40)) {
			handler.sendEmptyMessage(2);
			return;
		}
		Message msg = handler.obtainMessage(what, result);
		// arg1 is the getNext value of the last parsed item. For example, a page whose last item
		// has next 3 sends arg1 3, and an empty later page sends arg1 0.
		msg.arg1 = result.isEmpty() ? 0 : result.get(result.size() - 1).getNext();
		handler.sendMessage(msg);
	}
}
