package com.ht.exam.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.ht.exam.json.MessageParser;
import com.ht.exam.model.MessageDetail;
import com.ht.exam.util.HttpDownload;
import com.ht.exam.util.ThreadPoolWrap;

import java.util.List;

/**
 * 消息中心：绑定后由 LongTimeMethod 在后台取消息列表，
 * 成功时向 Handler 发 90010（obj 为 List&lt;MessageDetail&gt;），失败发 -90010。
 */
public class MessageService extends Service {

	/** 消息列表接口，回复为 JSON 数组 [{title,content,time,intro,next,link}] */
	private static final String MESSAGE_INTERFACE = "http://v.learnsite.example/API/ccmobilev2/Public/message.php";
	private final IBinder binder = new MyBinder();

	public class MyBinder extends Binder {
		public MessageService getService() {
			return MessageService.this;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	public void LongTimeMethod(final Handler handler) {
		ThreadPoolWrap.getThreadPool().executeTask(new Runnable() {
			@Override
			public void run() {
				List<MessageDetail> list = null;
				try {
					list = new MessageParser().parse(new HttpDownload(MESSAGE_INTERFACE).getContent());
				} catch (Exception e) {
					Log.e("MessageService", "" + e);
				}
				if (list != null) {
					Message msg = handler.obtainMessage(90010, list);
					handler.sendMessage(msg);
				} else {
					handler.sendEmptyMessage(-90010);
				}
			}
		});
	}
}
