/*
 * On a background thread, sends the request built by HttpConnect.delArticle for a user id and an
 * id, parses the reply into a UserActicle, and posts it to the static CollectZiXunView.mHandler as
 * CONNECT_END with the constructor's i value in arg1. URL, I/O and download errors send
 * CONNECT_ERROR instead.
 */
package com.ht.exam.activity.http;

import android.os.AsyncTask;
import android.os.Message;

import com.ht.exam.model.UserActicle;
import com.ht.exam.my_collect_view.CollectZiXunView;
import com.ht.exam.util.HttpConnect;
import com.ht.exam.util.HttpDownload;
import com.ht.exam.util.HttpDownloadException;

import java.io.IOException;
import java.net.MalformedURLException;

public class DeleteCollectZiXunTask  extends AsyncTask<String,Void,Void> {

	String userid="";
	String id="";
	int i=0;
	public DeleteCollectZiXunTask(String userid,String id,int i){
		this.userid=userid;
		this.id=id;
		this.i=i;
	}
	@Override
	protected Void doInBackground(String... params) {
		
		try {
			HttpDownload  hd=new HttpDownload(HttpConnect.getInstance().delArticle(userid, id));
			UserActicle article = HttpConnect.getInstance().parserArticle(hd.getContent());
			Message msg = Message.obtain();
			msg.what=HttpConnect.CONNECT_END;
			msg.obj = article;
			msg.arg1=i;
			// sendMessage may be called from this background thread; the message is handled on the
			// thread that owns mHandler.
			CollectZiXunView.mHandler.sendMessage(msg);
			
		} catch (MalformedURLException e) {
			CollectZiXunView.mHandler.sendEmptyMessage(HttpConnect.CONNECT_ERROR);
		} catch (IOException e) {
			CollectZiXunView.mHandler.sendEmptyMessage(HttpConnect.CONNECT_ERROR);
		} catch (HttpDownloadException e) {
			CollectZiXunView.mHandler.sendEmptyMessage(HttpConnect.CONNECT_ERROR);
		}
		return null;
	}

}
