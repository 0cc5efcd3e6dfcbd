/*
 * Plays one course video full screen in landscape, resumes from a position saved per vid in
 * MainDbHelper, and reports the lesson as learned once enough whole minutes have passed. onCreate
 * reads the uid, vid, lessonTitle and lessonId extras. onStart sets the source, starts playback
 * and seeks, and onPause keeps the current position in memory. The back key or playback completion
 * records the end time, sets the shared Config.totalTime and calls isLearned, which hands an
 * encrypted report request to a thread pool. Back saves the position; completion deletes it.
 */
package com.ht.exam.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.MediaController;

import com.baidu.mobstat.StatService;
import com.dreamwin.videoplayer.utils.CCVideoPlayHelper;
import com.ht.exam.R;
import com.ht.exam.db.MainDbHelper;
import com.ht.exam.json.PlayedParser;
import com.ht.exam.model.MyClassDetail;
import com.ht.exam.util.Config;
import com.ht.exam.util.HttpDownload;
import com.ht.exam.util.HttpDownloadException;
import com.ht.exam.util.ThreadPoolWrap;
import com.ht.exam.util.TripleDES;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URLEncoder;
import java.util.Date;

/**
 * 视屏播放器
 * 
 */
public class Player extends Activity {

	private static final String TAG = "Player";
	/** tag:成功 */
	private static final String returnCode = "1";
	/**
	 * Video view that takes a uid and vid pair through setVideoCCURI and reports preparation,
	 * errors and completion through the standard MediaPlayer listeners.
	 */
	private CCVideoPlayHelper player = null;
	private LinearLayout linearLayBgVideo;
	private LinearLayout playerLoadingLayout;
	private LinearLayout playerErrorLayout;
	private LinearLayout linearLayExit;
	private String uid = "";
	private String vid = "";
	/** 返回的title */
	private String lessonTitle;
	/** LessonCcid */
	private String lessonId;
	/** 开始学习时间 */
	private Date startDate;
	/** 结束学习时间 */
	private Date endDate;
	/** 播放开始时时间 */
	private long startTime;
	/** 播放结束时间 */
	private long endTime;
	/** 数据库操作类 */
	private MainDbHelper helper;
	/** 根据ID查找保存的播放详情 */
	private MyClassDetail detail;
	/** 播放位置 */
	private int position = 0;
	/** 一分钟的毫秒数 */
	private long toMinute = 60*1000;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow()
				.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		setContentView(R.layout.play);
		

		linearLayBgVideo = (LinearLayout) findViewById(R.id.linearLayBgVideo);
		linearLayExit = (LinearLayout) findViewById(R.id.linearLayExit);
		playerLoadingLayout = (LinearLayout) findViewById(R.id.playerLoadingLayout);
		playerErrorLayout = (LinearLayout) findViewById(R.id.playerErrorLayout);
		player = (CCVideoPlayHelper) findViewById(R.id.videoplayer);
		player.setMediaController(new MediaController(this));

		player.requestFocus();
		// getExtras is dereferenced directly, so the activity must be started with a bundle;
		// onStart also needs lessonId to be an integer string.
		Bundle bundle = getIntent().getExtras();
		uid = bundle.getString("uid");
		vid = bundle.getString("vid");
		Log.e("Player:", "uid" + uid);
		Log.e("player:", "vid" + vid);
		lessonTitle = bundle.getString("lessonTitle");
		lessonId = bundle.getString("lessonId");
		
		helper = MainDbHelper.getInstance(Player.this);
		// Saved position for this vid, read once here and used by the seekTo in onStart.
		position = helper.getVideoPostion(vid);
		player.setOnPreparedListener(new OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				linearLayBgVideo.setVisibility(View.GONE);
				
			}
		});
		player.setOnErrorListener(new OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				// Returning true marks the error as handled, so MediaPlayer does not call the
				// completion listener and no learning report is sent from that path.
				playerLoadingLayout.setVisibility(View.GONE);
				playerErrorLayout.setVisibility(View.VISIBLE);
				return true;
			}
		});
		player.setOnCompletionListener(new OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// Finishing the video removes its saved position, while the back-key path stores
				// it instead.
				helper.deleteVideoPosition(vid);
				endDate = new Date();
				// Times are whole minutes since the epoch, so totalTime counts minute boundaries
				// crossed. Starting at 10:00:50 and ending at 10:05:10 gives 5, even though only 4
				// min 20 s passed.
				endTime = endDate.getTime()/toMinute;
				Config.totalTime = endTime - startTime;
				isLearned();
				Player.this.finish();
			}
		});
	}

	/**
	 * 加密的url地址
	 * 
	 * @return
	 */
	private String getEncryptUrl() {
		// The whole query string, separators included, is URL-encoded in UTF-8 and then encrypted,
		// and the result is appended to the base URL from resources. If the encoding is
		// unsupported, the base URL is returned alone.
		String learedUrl = getResources().getString(R.string.learn_state_url);
		
		String strResult = "username=" + Config.userName + "&lessonid="
				+ lessonId + "&title=" + lessonTitle;
		try {
			String Temp = URLEncoder.encode(strResult, "utf8");
			learedUrl = learedUrl + TripleDES.keyEncrypt(Temp);
		} catch (UnsupportedEncodingException e) {
		}
		return learedUrl;
	}

	/**
	 * 上报播放记录
	 */
	private void isLearned() {
		// Below 5 minutes nothing is sent. Otherwise loadData runs on the shared thread pool,
		// which keeps the network call off the main thread.
		if (Config.totalTime < 5) {
			Log.e("----------", "未学够5分钟");
			Log.e("开始时间", "statr" + startTime);
			Log.e("结束时间", "end" + endTime);
		} else {
			ThreadPoolWrap.getThreadPool().executeTask(loadData);
		}
	}

	/**
	 * 加载播放状态内容线程
	 */
	private Runnable loadData = new Runnable() {
		public void run() {
			// The server reply is parsed into a result code. A non-null code other than the
			// success code "1" leads to a second HttpDownload being built for a freshly encrypted
			// URL. The three caught exception types are only logged.
			try {
				HttpDownload downloader = new HttpDownload(getEncryptUrl());
				String resultCode = PlayedParser.parse(downloader.getContent());
				Log.e("-------", "resultCode" + resultCode);
				if (resultCode != null) {
					if (!resultCode.equals(returnCode)) {
						HttpDownload ht = new HttpDownload(getEncryptUrl());
					}
				}
			} catch (MalformedURLException e) {
				Log.e(TAG, e.getMessage());
			} catch (IOException e) {
				Log.e(TAG, e.getMessage());
			} catch (HttpDownloadException e) {
				Log.e(TAG, e.getMessage());
			}
		}
	};

	@Override
	protected void onStart() {
		super.onStart();
		
			// Runs on every start, including a return after onStop, so the source is set again and
			// playback seeks to the position onPause last kept. Any exception, such as a
			// non-numeric lessonId, is logged and skips the remaining steps, including setting
			// startTime.
			try {
				player.setVideoCCURI(uid, vid);
				player.start();
				
				detail = helper.getLessonHistory(Integer.parseInt(lessonId));
				startDate = new Date();
				startTime = startDate.getTime()/toMinute;
				
				//跳到指定播放位置
				player.seekTo(position);
			} catch (Exception e) {
				Log.e(TAG, e.getMessage());
			}

	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back saves the current position to the database before reporting and finishing, so a
		// later session resumes there; returning true consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			linearLayExit.setVisibility(View.VISIBLE);
			//保存播放记录
			position = player.getCurrentPosition();
			helper.addOrUpdatePosition(vid, position);
			
			endDate = new Date();
			endTime = endDate.getTime()/toMinute;
			Config.totalTime = endTime - startTime;
			isLearned();
			Player.this.finish();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The position is captured before pausing so that onStart can seek back to it; it is not
		// written to the database here.
		position = player.getCurrentPosition();
		player.pause();
		StatService.onPause(this);
		MobclickAgent.onPause(this);
    	MobclickAgent.onPageEnd("MainScreen");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This page name must match the one ended in onPause for the analytics session to pair up.
		MobclickAgent.onResume(this);
    	MobclickAgent.onPageStart("MainScreen"); 
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		player = null;
		linearLayBgVideo = null;
	}
}
