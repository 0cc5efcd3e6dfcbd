/*
 * Full-screen player built on CCVideoPlayHelper. onStart calls play(), which loads uid and vid,
 * resumes from the position stored in MainDbHelper and stamps startTime. onPause stores the
 * position unless the video has finished, and onCompletion clears it. isLearned reports a study
 * record when a lesson list exists and at least five minutes have passed since startTime. It is
 * called on completion, when the activity finishes, and before onItemClick switches to another
 * lesson.
 */
package com.ht.exam.ccplay;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.TextView;

import com.dreamwin.videoplayer.utils.CCVideoPlayHelper;
import com.ht.exam.R;
import com.ht.exam.adapter.MediaPlayViewAdapter;
import com.ht.exam.bean.CourseCategoryClass;
import com.ht.exam.common.AppConfig;
import com.ht.exam.db.MainDbHelper;
import com.ht.exam.json.PlayedParser;
import com.ht.exam.util.HttpDownload;
import com.ht.exam.util.HttpDownloadException;
import com.ht.exam.util.MyToast;
import com.ht.exam.util.Preference;
import com.ht.exam.util.StringUtil;
import com.ht.exam.util.ThreadPoolWrap;
import com.ht.exam.util.TripleDES;
import com.ht.exam.util.Utils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * CC 在线播放：播放 uid/videoId，带 current 时下方列出 AppConfig.commom_play_data 的课时可切换。
 * 播放位置存入 video_position，看够5分钟上报学习记录。
 */
public class MediaPlayActivity extends Activity implements AdapterView.OnItemClickListener {

	private static final String TAG = "MediaPlayActivity";
	/** 一分钟的毫秒数 */
	private static final long toMinute = 60 * 1000;
	private CCVideoPlayHelper player;
	private View playerLoadingLayout;
	private View playerErrorLayout;
	private TextView mTitleTv;
	private MediaPlayViewAdapter adapter;
	/** 课时列表, 只有带 current 打开时才有 */
	private List<CourseCategoryClass> lessons;
	/**
	 * Index into lessons of the lesson now playing; isLearned uses it to get the lesson id.
	 */
	private int current;
	/**
	 * 1 means the course is bought; otherwise only lessons whose isListen is 1 can be switched to.
	 */
	private int isBuy;
	private String uid;
	private String vid;
	private String videoName;
	private MainDbHelper helper;
	/** 播放完后不再保存位置 */
	private boolean isCompleted;
	/** 开始播放的时间(开机后的毫秒) */
	private long startTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.mediaplay);
		helper = MainDbHelper.getInstance(this);
		player = (CCVideoPlayHelper) findViewById(R.id.videoplayer);
		playerLoadingLayout = findViewById(R.id.playerLoadingLayout);
		playerErrorLayout = findViewById(R.id.playerErrorLayout);
		mTitleTv = (TextView) findViewById(R.id.tv_title);
		player.setMediaController(new MediaController(this));

		uid = getIntent().getStringExtra("uid");
		vid = getIntent().getStringExtra("videoId");
		videoName = getIntent().getStringExtra("videoName");
		isBuy = getIntent().getIntExtra("isBuy", 0);
		// Without the current extra or the shared lesson data, no list is set up and lessons stays
		// null, which turns off study reports.
		if (getIntent().hasExtra("current") && AppConfig.commom_play_data != null) {
			lessons = AppConfig.commom_play_data;
			current = getIntent().getIntExtra("current", 0);
			adapter = new MediaPlayViewAdapter(this, lessons, current);
			ListView list = (ListView) findViewById(R.id.list);
			list.setAdapter(adapter);
			list.setOnItemClickListener(this);
		}

		player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				playerLoadingLayout.setVisibility(View.GONE);
			}
		});
		player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				playerLoadingLayout.setVisibility(View.GONE);
				playerErrorLayout.setVisibility(View.VISIBLE);
				return true;
			}
		});
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// 看完的视频下次从头播放
				isCompleted = true;
				// Clearing the stored position and setting isCompleted stop onPause from saving
				// the end position.
				helper.deleteVideoPosition(vid);
				isLearned();
			}
		});
	}

	/**
	 * 每次回到前台从保存的位置接着播放
	 */
	@Override
	protected void onStart() {
		super.onStart();
		play();
	}

	private void play() {
		mTitleTv.setText(videoName);
		playerLoadingLayout.setVisibility(View.VISIBLE);
		playerErrorLayout.setVisibility(View.GONE);
		isCompleted = false;
		player.setVideoCCURI(uid, vid);
		player.start();
		// Seeks to the stored position right after starting playback.
		player.seekTo(helper.getVideoPostion(vid));
		// The five-minute count restarts on every play, including each return to the foreground.
		startTime = SystemClock.elapsedRealtime();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// After completion the stored position has been cleared; writing it again would start the
		// next play near the end.
		if (!isCompleted) {
			helper.addOrUpdatePosition(vid, player.getCurrentPosition());
		}
		player.pause();
		// Reports only when the activity is closing, not on every pause.
		if (isFinishing()) {
			isLearned();
		}
	}

	/**
	 * 换课时: 与课时列表相同的购买/试听、wifi 检查
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CourseCategoryClass lesson = lessons.get(position);
		// The checks run in order: not bought and not a free lesson, then only-Wi-Fi set but no
		// Wi-Fi, then no file url. Each shows a toast and keeps the current video playing.
		if (isBuy != 1 && lesson.getIsListen() != 1) {
			MyToast.show(this, "请先购买课程");
		} else if (!Utils.isWifiConnect(this) && Utils.getOnlyWifi(this)) {
			MyToast.show(this, "当前没有wifi网络,使用3G观看或下载请更改设置");
		} else if (StringUtil.isEmptyOrNull(lesson.getFileUrl())) {
			MyToast.show(this, "暂无课件");
		} else {
			String[] uidVid = Utils.saveUidVid(lesson.getFileUrl());
			// If Utils.saveUidVid returns "CCEROR" as its first element, there is no id to play
			// and the current video keeps playing.
			if ("CCEROR".equals(uidVid[0])) {
				MyToast.showDialog(this, "暂无课件");
				return;
			}
			// The old video's position and study time are saved before uid, vid and current
			// change, because isLearned reads those fields.
			if (!isCompleted) {
				helper.addOrUpdatePosition(vid, player.getCurrentPosition());
			}
			isLearned();
			current = position;
			uid = uidVid[0];
			vid = uidVid[1];
			videoName = lesson.getTitle();
			adapter.notifyDataSetChanged(position);
			play();
		}
	}

	/**
	 * 上报学习记录: 只有课时列表里的课时有 lessonid, 且看够5分钟
	 */
	private void isLearned() {
		long totalTime = SystemClock.elapsedRealtime() - startTime;
		// Example: startTime 100000 ms and now 420000 ms give 320000 ms, which is over 300000, so
		// a report is sent.
		if (lessons == null || totalTime < 5 * toMinute) {
			return;
		}
		// username, lessonid and title are joined as query text; the text is URL-encoded,
		// encrypted with TripleDES and appended to learn_state_url.
		String strResult = "username=" + Preference.getUserName(this) + "&lessonid="
				+ lessons.get(current).getRid() + "&title=" + videoName;
		try {
			final String url = getResources().getString(R.string.learn_state_url)
					+ TripleDES.keyEncrypt(URLEncoder.encode(strResult, "utf8"));
			// The request runs on the shared thread pool; its result and its errors are only
			// logged.
			ThreadPoolWrap.getThreadPool().executeTask(new Runnable() {
				public void run() {
					try {
						String resultCode = PlayedParser.parse(new HttpDownload(url).getContent());
						Log.e(TAG, "resultCode" + resultCode);
					} catch (IOException e) {
						Log.e(TAG, "" + e.getMessage());
					} catch (HttpDownloadException e) {
						Log.e(TAG, "" + e.getMessage());
					}
				}
			});
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, "" + e.getMessage());
		}
		// Resetting startTime means another report needs five more minutes of viewing.
		startTime = SystemClock.elapsedRealtime();
	}
}
