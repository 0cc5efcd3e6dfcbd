/*
 * Plays a local video file full screen in landscape and resumes where the user stopped. The file
 * path and vid come from the launching intent; the saved position is read by vid once the player
 * is prepared, written again on every pause, and deleted when playback completes, after which the
 * screen closes.
 */
package com.ht.exam.player;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import com.ht.exam.R;
import com.ht.exam.db.MainDbHelper;

/**
 * 本地(离线下载的)视频播放：播放 filepath 指向的文件，播放位置按 vid 存入 video_position。
 */
public class PlayActivity extends Activity {

	private VideoView mVideoView;
	private View playerLoadingLayout;
	private View playerErrorLayout;
	private String vid;
	/** 播放完后不再保存位置 */
	private boolean isCompleted = false;
	private MainDbHelper helper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		setContentView(R.layout.local_play);
		helper = MainDbHelper.getInstance(this);
		vid = getIntent().getStringExtra("vid");
		mVideoView = (VideoView) findViewById(R.id.local_videoview);
		playerLoadingLayout = findViewById(R.id.playerLoadingLayout);
		playerErrorLayout = findViewById(R.id.playerErrorLayout);
		mVideoView.setMediaController(new MediaController(this));
		mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				playerLoadingLayout.setVisibility(View.GONE);
				// Seek before starting so playback resumes at the stored position rather than at
				// 0.
				mVideoView.seekTo(helper.getVideoPostion(vid));
				mVideoView.start();
			}
		});
		mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				playerLoadingLayout.setVisibility(View.GONE);
				playerErrorLayout.setVisibility(View.VISIBLE);
				// Returning true marks the error handled, so the completion callback does not run
				// and the error layout stays on screen.
				return true;
			}
		});
		mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// 看完的视频下次从头播放
				isCompleted = true;
				helper.deleteVideoPosition(vid);
				finish();
			}
		});
		// The path is set last so all listeners are in place before preparation begins.
		mVideoView.setVideoPath(getIntent().getStringExtra("filepath"));
	}

	@Override
	protected void onPause() {
		super.onPause();
		// After completion the position was deleted, and saving here would bring it back.
		if (!isCompleted) {
			helper.addOrUpdatePosition(vid, mVideoView.getCurrentPosition());
		}
		mVideoView.pause();
	}
}
