/*
 * Stand-in for the CC (dreamwin) video player view. No renderer can be had here, so it plays
 * nothing: setVideoCCURI(uid, vid) keeps the video and reports it prepared through the main
 * looper; start() lets the position run on the clock, and when it reaches {@link #duration} the
 * completion listener is told. pause, seekTo and getCurrentPosition work on that position.
 * The listeners get a null MediaPlayer.
 */
package com.dreamwin.videoplayer.utils;

import android.content.Context;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.MediaController;

public class CCVideoPlayHelper extends View {

	/** 每个视频的时长(毫秒), 测试可改 */
	public static int duration = 45 * 60 * 1000;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private MediaController mediaController;
	private OnPreparedListener onPreparedListener;
	private OnErrorListener onErrorListener;
	private OnCompletionListener onCompletionListener;
	private String uid;
	private String vid;
	private boolean prepared;
	private boolean playing;
	/** 上次开始或暂停时的位置 */
	private int position;
	/** 上次开始计时的时钟 */
	private long playStart;

	public CCVideoPlayHelper(Context context) {
		super(context);
	}

	public CCVideoPlayHelper(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMediaController(MediaController controller) {
		this.mediaController = controller;
	}

	public void setOnPreparedListener(OnPreparedListener l) {
		this.onPreparedListener = l;
	}

	public void setOnErrorListener(OnErrorListener l) {
		this.onErrorListener = l;
	}

	public void setOnCompletionListener(OnCompletionListener l) {
		this.onCompletionListener = l;
	}

	public void setVideoCCURI(String uid, String vid) {
		this.uid = uid;
		this.vid = vid;
		handler.removeCallbacks(preparedTask);
		handler.removeCallbacks(completionTask);
		prepared = false;
		playing = false;
		position = 0;
		handler.post(preparedTask);
	}

	public void start() {
		if (playing) {
			return;
		}
		playing = true;
		playStart = SystemClock.uptimeMillis();
		scheduleCompletion();
	}

	public void pause() {
		if (!playing) {
			return;
		}
		position = getCurrentPosition();
		playing = false;
		handler.removeCallbacks(completionTask);
	}

	public void seekTo(int msec) {
		position = Math.max(0, Math.min(msec, duration));
		playStart = SystemClock.uptimeMillis();
		scheduleCompletion();
	}

	public int getCurrentPosition() {
		if (playing && prepared) {
			long now = SystemClock.uptimeMillis();
			return (int) Math.min(position + now - playStart, duration);
		}
		return position;
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacks(preparedTask);
		handler.removeCallbacks(completionTask);
		playing = false;
		super.onDetachedFromWindow();
	}

	/** 播放中且已准备好时, 到结尾时通知播放完成 */
	private void scheduleCompletion() {
		handler.removeCallbacks(completionTask);
		if (playing && prepared) {
			handler.postDelayed(completionTask, duration - position);
		}
	}

	private final Runnable preparedTask = new Runnable() {
		@Override
		public void run() {
			prepared = true;
			playStart = SystemClock.uptimeMillis();
			if (onPreparedListener != null) {
				onPreparedListener.onPrepared(null);
			}
			scheduleCompletion();
		}
	};

	private final Runnable completionTask = new Runnable() {
		@Override
		public void run() {
			position = duration;
			playing = false;
			if (onCompletionListener != null) {
				onCompletionListener.onCompletion(null);
			}
		}
	};
}
