/*
 * Loads a user's collected articles and delivers them to the collection view. doInBackground
 * downloads the data for mUserId from the URL that HttpConnect builds, parses it with
 * MyArticleParser, stores the list size in Constant.COLLECTION_ZIXINNUM and sends GET_ARCTIC_END
 * with the list to the static CollectZiXunView.mHandler. A null parse result sends CONNECT_ERROR
 * to the handler passed to the constructor. Download and URL exceptions send CONNECT_ERROR to the
 * static handler instead. All messages are sent from the background thread, which Handler permits.
 */
package com.ht.exam.activity.http;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.ht.exam.common.Constant;
import com.ht.exam.json.MyArticleParser;
import com.ht.exam.model.MyArticleDetial;
import com.ht.exam.my_collect_view.CollectZiXunView;
import com.ht.exam.util.HttpConnect;
import com.ht.exam.util.HttpDownload;
import com.ht.exam.util.HttpDownloadException;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;

/**
 * 
 * @category 获取资讯数量
 *
 */

public class CollectZiXunTask extends AsyncTask<String, Void, Void> {
	Handler mHandler = null;
	
	
	String mUserId = "";

	public CollectZiXunTask(Handler handler,String id) {
		this.mHandler = handler;		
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
			if(result==null){				
					System.out.println("获取资讯空空空空");		
					// This branch needs the constructor's handler to be non-null.
					mHandler.sendEmptyMessage(HttpConnect.CONNECT_ERROR);		
			}				
			else{
				Message message = Message.obtain();
				message.what = HttpConnect.GET_ARCTIC_END;
				message.obj = result;
				System.out.println("资讯输出："+result.size());
				Constant.COLLECTION_ZIXINNUM=result.size(); //收藏数量
				// The list goes to the view's static handler, not to mHandler, so
				// CollectZiXunView.mHandler must already be set when this task runs.
				CollectZiXunView.mHandler.sendMessage(message);
			}
			
		} catch (MalformedURLException e) {
			
			CollectZiXunView.mHandler.sendEmptyMessage(HttpConnect.CONNECT_ERROR);
			
		} catch (IOException e) {
			
			CollectZiXunView.mHandler.sendEmptyMessage(HttpConnect.CONNECT_ERROR);
			
		} catch (HttpDownloadException e) {
			
			CollectZiXunView.mHandler.sendEmptyMessage(HttpConnect.CONNECT_ERROR);
			
		}
		
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
	}

}
