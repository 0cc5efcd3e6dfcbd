package com.ht.exam.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.bokecc.sdk.mobile.download.DownloadListener;
import com.bokecc.sdk.mobile.download.Downloader;
import com.bokecc.sdk.mobile.exception.DreamwinException;
import com.ht.exam.common.Manager;
import com.ht.exam.db.MainDbHelper;
import com.ht.exam.model.VideoOffLineDetail;
import com.ht.exam.util.Config;
import com.ht.exam.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 离线视频下载服务。controlState: 0 加入下载, 1 退出程序(全部停下), 2 删除, 3 暂停, 4 继续;
 * 不带 controlState (SplashActivity) 时接着下载上次没下完的。同时最多下载两个, 其余等待。
 * offline_class_new.success: '0' 下载中, '1' 完成, '2' 等待, '3' 暂停。
 */
public class OffLineVideoService extends Service {

	/** 同时下载的个数 */
	private static final int MAX_DOWNLOAD = 2;
	/** CC 帐号(uid)与它的 API key */
	private static final String[][] CC_KEYS = { { Config.UID1, Config.API_KEY1 },
			{ Config.UID2, Config.API_KEY2 }, { Config.UID3, Config.API_KEY3 },
			{ Config.UID4, Config.API_KEY4 }, { Config.UID5, Config.API_KEY5 },
			{ Config.UID6, Config.API_KEY6 }, { Config.UID7, Config.API_KEY7 },
			{ Config.UID8, Config.API_KEY8 } };

	private MainDbHelper helper;
	/** 正在下载的, 以 vid 为键 */
	private LinkedHashMap<String, VideoDownloadTask> tasks = new LinkedHashMap<String, VideoDownloadTask>();
	/** 正在下载的进度(vid、userid、start、end) */
	private HashMap<String, VideoOffLineDetail> details = new HashMap<String, VideoOffLineDetail>();
	/** 下载回调来自下载线程, 都转到主线程处理 */
	private Handler mHandler = new Handler(Looper.getMainLooper());

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		helper = MainDbHelper.getInstance(this);
		updateManagerDetails();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent == null || !intent.hasExtra("controlState")) {
			restart();
			return START_STICKY;
		}
		String vid = intent.getStringExtra("vid");
		switch (intent.getIntExtra("controlState", -1)) {
		case 0:
		case 4:
			add(vid, intent.getStringExtra("uid"), intent.getStringExtra("userid"),
					intent.getStringExtra("start"));
			break;
		case 1:
			stopAll();
			break;
		case 2:
			cancel(vid);
			break;
		case 3:
			pause(vid);
			break;
		}
		return START_STICKY;
	}

	/**
	 * 上次没下完的('0')先下, 其余等待
	 */
	private void restart() {
		List<VideoOffLineDetail> list = helper.getVideoOffLineListOfState("0");
		if (list != null) {
			for (VideoOffLineDetail detail : list) {
				if (tasks.containsKey(detail.getVid())) {
					continue;
				}
				if (tasks.size() < MAX_DOWNLOAD) {
					startDownload(detail.getVid(), detail.getUid(), detail.getUserid(),
							detail.getStart());
				} else {
					helper.updateOfflineVideoState(detail.getVid(), detail.getUserid(), "2");
				}
			}
		}
		startWaiting();
		sendBroadcast(new Intent("com.ht.service.offlinerefreshInsterDD"));
	}

	/**
	 * 加入或继续下载; 已有两个在下载时等待
	 */
	private void add(String vid, String uid, String userid, String start) {
		if (tasks.containsKey(vid)) {
			return;
		}
		if (tasks.size() < MAX_DOWNLOAD) {
			startDownload(vid, uid, userid, start);
		} else {
			helper.updateOfflineVideoState(vid, userid, "2");
		}
		sendBroadcast(new Intent("com.ht.service.offlinerefreshInsterDD"));
	}

	private void startDownload(final String vid, String uid, final String userid, String start) {
		helper.updateOfflineVideoState(vid, userid, "0");
		VideoOffLineDetail detail = new VideoOffLineDetail();
		detail.setVid(vid);
		detail.setUid(uid);
		detail.setUserid(userid);
		detail.setStart(start);
		details.put(vid, detail);

		Downloader downloader = new Downloader(new File(FileUtils.getLocalUrl(vid, this)),
				vid, uid, getApiKey(uid));
		downloader.setDownloadListener(new DownloadListener() {
			@Override
			public void handleProcess(final long start, final long end, String videoId) {
				mHandler.post(new Runnable() {
					public void run() {
						progress(vid, start, end);
					}
				});
			}

			@Override
			public void handleStatus(String videoId, int status) {
				if (status == Downloader.FINISH) {
					mHandler.post(new Runnable() {
						public void run() {
							finished(vid);
						}
					});
				}
			}

			@Override
			public void handleException(DreamwinException e, int status) {
				mHandler.post(new Runnable() {
					public void run() {
						stop(vid, "3");
						sendBroadcast(new Intent("com.ht.service.offlinerefreshInsterDD"));
						startWaiting();
					}
				});
			}

			@Override
			public void handleCancel(String videoId) {
			}
		});
		VideoDownloadTask task = new VideoDownloadTask(uid, vid,
				start == null || start.equals("") ? 0 : Long.parseLong(start));
		task.setFileDownloader(downloader);
		tasks.put(vid, task);
		updateManagerDetails();
		downloader.start();
	}

	private void progress(String vid, long start, long end) {
		VideoOffLineDetail detail = details.get(vid);
		if (detail == null) {
			return;
		}
		detail.setStart(String.valueOf(start));
		detail.setEnd(String.valueOf(end));
		helper.updateOfflineVideoProgress(vid, detail.getUserid(), detail.getStart(),
				detail.getEnd(), "0");
		sendBroadcast(new Intent("com.ht.service.offlinerefresh"));
	}

	private void finished(String vid) {
		VideoOffLineDetail detail = details.get(vid);
		if (detail == null) {
			return;
		}
		stop(vid, "1");
		sendBroadcast(new Intent("com.ht.service.offlinesuccess"));
		startWaiting();
	}

	/**
	 * 暂停: 文件保留, 继续时接着下
	 */
	private void pause(String vid) {
		VideoDownloadTask task = tasks.get(vid);
		if (task != null) {
			task.getFileDownloader().pause();
			stop(vid, "3");
		}
		sendBroadcast(new Intent("com.ht.service.offlinerefreshInsterDD"));
		startWaiting();
	}

	/**
	 * 删除: 记录和文件调用方已删除
	 */
	private void cancel(String vid) {
		VideoDownloadTask task = tasks.get(vid);
		if (task != null) {
			task.getFileDownloader().cancel();
			tasks.remove(vid);
			details.remove(vid);
			updateManagerDetails();
		}
		startWaiting();
	}

	/**
	 * 退出程序: 全部停下, 下载中和等待的都置为暂停
	 */
	private void stopAll() {
		for (String vid : new ArrayList<String>(tasks.keySet())) {
			tasks.get(vid).getFileDownloader().pause();
			stop(vid, "3");
		}
		helper.updateDownNowSuccessState();
		stopSelf();
	}

	/**
	 * 不再下载这个视频, 记下进度和状态
	 */
	private void stop(String vid, String success) {
		VideoOffLineDetail detail = details.remove(vid);
		tasks.remove(vid);
		if (detail != null && detail.getEnd() != null) {
			helper.updateOfflineVideoProgress(vid, detail.getUserid(), detail.getStart(),
					detail.getEnd(), success);
		} else if (detail != null) {
			helper.updateOfflineVideoState(vid, detail.getUserid(), success);
		}
		updateManagerDetails();
	}

	/**
	 * 有空位时开始等待中('2')的下载
	 */
	private void startWaiting() {
		while (tasks.size() < MAX_DOWNLOAD) {
			VideoOffLineDetail detail = helper.getDengdaiVideoOffLineDetails("2");
			if (detail == null) {
				break;
			}
			startDownload(detail.getVid(), detail.getUid(), detail.getUserid(),
					detail.getStart());
			sendBroadcast(new Intent("com.ht.service.offlinerefreshInsterDD"));
		}
	}

	/**
	 * 下载管理页按位置 0、1 读正在下载的进度, 没有下载的位置 vid 为 null
	 */
	private void updateManagerDetails() {
		ArrayList<VideoOffLineDetail> list = new ArrayList<VideoOffLineDetail>();
		for (String vid : tasks.keySet()) {
			list.add(details.get(vid));
		}
		while (list.size() < MAX_DOWNLOAD) {
			list.add(new VideoOffLineDetail());
		}
		Manager.offLineManagerDetails = list;
	}

	private String getApiKey(String uid) {
		for (String[] key : CC_KEYS) {
			if (key[0].equals(uid)) {
				return key[1];
			}
		}
		return null;
	}
}
