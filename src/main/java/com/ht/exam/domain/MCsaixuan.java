package com.ht.exam.domain;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ht.exam.common.IConstants;
import com.ht.exam.json.MonthListParser;
import com.ht.exam.util.HttpDownload;
import com.ht.exam.util.HttpDownloadException;
import com.ht.exam.util.TripleDES;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class MCsaixuan {
	public static int FAILURE = -100; // 失败
	public static int SUCCESS = 100; // 成功
	public static int THREE_SUCCESS = 101; // 所有科目
	public static int PRO_SUCCESS = 102; // 获取省份
	private Context context;
	/**
	 * Fetches filtered courses on a new thread and replies through handler: SUCCESS with the
	 * List<MonthCourse> in obj, or FAILURE when the parser returns null or the request fails.
	 */
	public void getData(final Handler handler, final String categoryId,final String provinceId,final String typeId){
		// 异步获取数据
		new Thread(new Runnable() {
			@Override
			public void run() {
				String myClass_filter_class = IConstants.MYCLASS_FILTER_BAOYUEKA_CLASS;
				String params = "categoryid=" + categoryId
						+ "&provinceid=" + provinceId 
						+ "&sbujecttypeid=" + typeId;
				String url=null;
				try {
				// The whole query string is URL-encoded as UTF-8, then encrypted with TripleDES,
				// and the result is appended to the base URL.
				url = myClass_filter_class + TripleDES.keyEncrypt(URLEncoder.encode(params,"utf-8"));
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}

				try {
					HttpDownload download = new HttpDownload(url);
					MonthListParser parser = new MonthListParser();
					try {
						List<MonthCourse> data = new ArrayList<MonthCourse>();
						data = parser.parseSecond(download.getContent());
						if (data == null) {
							handler.sendEmptyMessage(MCsaixuan.FAILURE);
						} else {
							Message message = Message.obtain();
							message.obj = data;
							message.what = MCsaixuan.SUCCESS;
							handler.sendMessage(message);
						}
					} catch (IOException e) {
						// This branch and the HttpDownloadException branch print the stack trace
						// and send FAILURE to the handler.
						e.printStackTrace();
						handler.sendEmptyMessage(MCsaixuan.FAILURE);
					} catch (HttpDownloadException e) {
						e.printStackTrace();
						handler.sendEmptyMessage(MCsaixuan.FAILURE);
					}
				} catch (MalformedURLException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(MCsaixuan.FAILURE);
				}
			}
		}).start();
	}
}
