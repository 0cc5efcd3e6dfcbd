/*
 * Counts the articles a user has collected and stores the count in the static
 * Constant.COLLECTION_ZIXINNUM. doInBackground downloads the user's article data from the URL that
 * HttpConnect builds for mUserId, parses it with MyArticleParser and writes the size of the list
 * into that field. Download, URL and HttpDownloadException errors are swallowed, so the previous
 * count stays in place.
 */
package com.ht.exam.activity.http;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.ht.exam.common.Constant;
import com.ht.exam.json.MyArticleParser;
import com.ht.exam.model.MyArticleDetial;
import com.ht.exam.util.HttpConnect;
import com.ht.exam.util.HttpDownload;
import com.ht.exam.util.HttpDownloadException;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;

public class CollectZiXunNumTask extends AsyncTask<String, Void, Void> {
	Handler mHandler = null;
	Context context;
	String mUserId = "";

	public CollectZiXunNumTask(Context context, Handler handler,String id) {
		this.mHandler = handler;		
		this.mUserId = id;
		this.context = context;
	}
	
	/**
	 * With this constructor mHandler and context stay null. doInBackground reads neither, so the
	 * count is still updated.
	 */
	public CollectZiXunNumTask(String id) {
		this.mUserId = id;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Void doInBackground(String... params) {
		HttpDownload httpDownload;
		try {
			httpDownload = new HttpDownload(HttpConnect.getInstance().getUserArticle(mUserId));
			MyArticleParser parser = new MyArticleParser();
			ArrayList<MyArticleDetial> result = parser.parse(httpDownload.getContent());
			if(result!=null){
				Message message = Message.obtain();
				message.what = HttpConnect.GET_ARCTIC_END;
				message.obj = result;
				System.out.println("资讯输出："+result.size());
				// Written from the background thread. A null parse result skips this line, so the
				// earlier value is kept.
				Constant.COLLECTION_ZIXINNUM=result.size(); //收藏数量
				
			}
			
		} catch (MalformedURLException e) {


		} catch (IOException e) {

		} catch (HttpDownloadException e) {

		}
		
		// Returns nothing, so the only outcome of the task is the change to the static count.
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
	}

}
