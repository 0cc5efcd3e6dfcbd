/*
 * Runs background downloads of the items in the application's shared download queue, one at a
 * time. onCreate sets up the fields and a receiver for "cdel.service" broadcasts. If the network
 * is connected, a worker thread takes the head of the queue, publishes it on the application as
 * the current item, hands its URL to a FileDownloader, and removes the item afterwards. The
 * service stops itself once the queue is empty. FileDownloader reports back through EventHandler
 * messages, which become "cdel.download" broadcasts carrying a state code and often the current
 * item's id.
 */
package com.ht.exam.app.download;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.ht.exam.activity.ModelApplication;
import com.ht.exam.common.AppConfig;
import com.ht.exam.util.SDCardUtil;
import com.ht.exam.util.StringUtil;
import com.ht.exam.widget.CommonJiangYiBean;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DownLoadService extends Service {
	private Context context;
	private ModelApplication model;
	/**
	 * Item currently being downloaded; volatile because the worker thread writes it while the
	 * main-thread handler reads its id for each broadcast.
	 */
	private volatile CommonJiangYiBean queue;
	/**
	 * Every downloader started by this service, guarded by synchronizing on the list itself;
	 * cancelDownload scans it by book id.
	 */
	private List<FileDownloader> fileDownloaders;
	private File fileSaveDir;
	private EventHandler handler;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.e("dsffffffffffffffffffffff", "sfdsfdsgdfg");
		// init must run before startDownLoad, which uses the model and the handler it creates,
		// including for the no-network message.
		init();
		startDownLoad();
	}

	/**
	 * 开始下载 判断网络
	 */
	private void startDownLoad() {
		Log.e("downloadService", "开启服务");
		if (StringUtil.isNetConnected(context)) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					// The size check outside the lock is only the loop test; it is repeated inside
					// the lock because the handler or a cancel may shrink or clear the list in
					// between.
					while (model.getDownloadQueue().size() > 0) {
						synchronized (model.getDownloadQueue()) {
							if (model.getDownloadQueue().size() == 0) {
								break;
							}
							// The head is read but not removed, so the item stays in the shared
							// queue while it downloads.
							queue = model.getDownloadQueue().get(0);
						}
						Log.e("size", model.getDownloadQueue().size()+"");
						model.setQueue(queue);
						startDownloadFile(queue);
						try {
							Thread.currentThread();
							// Pauses five seconds after startDownloadFile returns, before the item
							// is removed and the next head is taken.
							Thread.sleep(5000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						Log.e("serviceHandler", "service--删除model中的queue");
						synchronized (model.getDownloadQueue()) {
							// Removes by value rather than by index 0, so if the failure handler
							// already removed this item the call finds nothing of it to remove.
							model.getDownloadQueue().remove(queue);
						}
					}
					// Reached once the queue is empty; stopping leads to onDestroy, which
					// unregisters the receiver.
					stopSelf();
				}
			}).start();
		} else {
			// With no connection no worker starts; the -2 message clears the whole queue and stops
			// the service.
			handler.sendEmptyMessage(-2);
		}
	}

	private void init() {
		context = this;
		model = (ModelApplication) getApplicationContext();
		fileDownloaders = new ArrayList<FileDownloader>();
		fileSaveDir = new File(SDCardUtil.getSDCardPath() + File.separator
				+ AppConfig.DOWNLOAD_PATH);
		handler = new EventHandler();
		BoradcastReceiver();
	}

	/**
	 * 开始下载书籍
	 * 
	 * @param bookInfo
	 */
	private void startDownloadFile(CommonJiangYiBean bookInfo) {
		if (null != bookInfo) {
			String downloadpath = bookInfo.getDownloadUrl();
			if (null != downloadpath && StringUtil.isNotNull(downloadpath)) {
				FileDownloader fileDownloader;
				try {
					Log.e("fileDownloader", "0000000000000000000");
					// Files are saved into fileSaveDir under the SD card path; the 4 is passed
					// unchanged to FileDownloader.
					fileDownloader = new FileDownloader(context, handler, downloadpath, fileSaveDir, 4);
					fileDownloader.setExit(false);
					fileDownloader.setBookid(bookInfo.getId());
					// Registered before download() so that a cancel broadcast arriving
					// mid-download can find it by book id.
					synchronized (fileDownloaders) {
						fileDownloaders.add(fileDownloader);
					}
					fileDownloader.download();
					
				} catch (Exception e) {
					e.printStackTrace();
					// Any exception while creating or running the downloader is reported as the
					// same -1 failure as a missing URL.
					handler.sendEmptyMessage(-1);
				}
			} else {
				// 如果下载连接为空，通知下载失败
				handler.sendEmptyMessage(-1);
			}
		}
	}

	/**
	 * 取消下载
	 */
	public void cancelDownload(String bookid) {
		
		
		// This unsynchronized check only skips the lock when nothing has been started; the scan
		// itself runs under the list lock.
		if (null == fileDownloaders || fileDownloaders.isEmpty()) {
			return;
		}
		synchronized (fileDownloaders) {
		Iterator<FileDownloader> iterator = fileDownloaders.iterator();
		while (iterator.hasNext()) {
			FileDownloader fileDownloader = iterator.next();
			// bookid must be non-null, since equals is called on it.
			if (bookid.equals(fileDownloader.getBookid())) {
				// The exit flag is set and the downloader is dropped through the iterator, which
				// avoids a ConcurrentModificationException during the scan.
				fileDownloader.setExit(true);
				iterator.remove();
				synchronized (model.getDownloadQueue()) {
					model.getDownloadQueue().remove(queue);
				}
				Log.e("serviceHandler", "service--取消下载的");
			}
		}
		}
	}


	@Override
	public void onDestroy() {
		Log.e("downloadService", "停止服务");
		// Pairs with the registration made from init through BoradcastReceiver.
		unregisterReceiver(receiver);
		super.onDestroy();
		
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	private class EventHandler extends Handler {
	
		/**
		 * One Intent is reused for every broadcast, so extras put for an earlier message, such as
		 * schedule or bookid, stay on later ones unless they are overwritten.
		 */
		Intent broadcaseIntent = new Intent("cdel.download");
		@Override
		public void handleMessage(Message msg) {
			// Each message code is rebroadcast as a "state" extra: 0 as 6, -1 as 7, 1 as 5, -2 as
			// 9 and 2 as 4.
			switch (msg.what) {
			// 完成
			case 0:
				Log.e("serviceHandler", "service--图书下载完成");
				Log.e("serviceHandler", "bookid::" + queue.getId());
				Log.e("serviceHandler", "downloadUrl" + queue.getDownloadUrl());
				endDownLoadBook();
				broadcaseIntent.putExtra("state", 6);
				broadcaseIntent.putExtra("bookid", queue.getId());
				context.sendBroadcast(broadcaseIntent);
				break;
			// 下载失败
			case -1:
				Log.e("serviceHandler", "service--图书下载失败");
				synchronized (model.getDownloadQueue()) {
					model.getDownloadQueue().remove(queue);
				}
				broadcaseIntent.putExtra("state", 7);
				context.sendBroadcast(broadcaseIntent);
				break;
			// 下载进度
			case 1:
				// msg.obj must be a Float fraction; for example 0.375f gives (int) 37.5 = 37, so
				// the value is truncated, not rounded.
				Float progressFraction = (Float) msg.obj;
				int schedule = (int) (progressFraction * 100);
				Log.e("serviceHandler", "service--serviceHandler::" + schedule
						+ "::" + "bookid::" + queue.getId());
				broadcaseIntent.putExtra("state", 5);
				broadcaseIntent.putExtra("schedule", schedule);
				broadcaseIntent.putExtra("bookid", queue.getId());
				context.sendBroadcast(broadcaseIntent);
				break;
			// 网络未连接
			case -2:
				Log.e("serviceHandler", "service--无网络链接");
				// Besides stopping, this clears the current item and the whole shared queue, so a
				// later start begins empty.
				stopSelf();
				model.setQueue(null);
				synchronized (model.getDownloadQueue()) {
					model.getDownloadQueue().clear();
				}
				broadcaseIntent.putExtra("state", 9);
				context.sendBroadcast(broadcaseIntent);
				break;		
			// 图书开始下载
			case 2:
				Log.e("serviceHandler", "service--图书开始下载");
				broadcaseIntent.putExtra("state", 4);
				
				broadcaseIntent.putExtra("bookid", queue.getId());
				context.sendBroadcast(broadcaseIntent);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	}

	/**
	 * Only "cdel.service" broadcasts with service code 100 are acted on; they cancel downloads
	 * whose book id matches the bookid extra.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			int service = intent.getIntExtra("service", -1);
			String bookid = intent.getStringExtra("bookid");
			String action = intent.getAction();
			if ("cdel.service".equals(action)){
				switch (service) {
				case 100:
					cancelDownload(bookid);
					break;
				}
			}
		}
	};

	/**
	 * 解压文件
	 */
	private void extracting(String filePath, String zipPath) {
		try {
			ExtractZip.unzip(zipPath, filePath);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 下载完成
	 */
	private void endDownLoadBook() {
		Log.e("serviceHandler", "service--更新数据库表");
	}



	/**
	 * Called from init, so the receiver stays registered from creation until onDestroy.
	 */
	public void BoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("cdel.service");
		// 注册广播
		registerReceiver(receiver, myIntentFilter);

	}

}
