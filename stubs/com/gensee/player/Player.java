/*
 * Stand-in for the Gensee live-class player. A live room can't be had here: join() keeps the
 * parameters and listener and reports, through the main looper, that the room was joined and the
 * broadcast is on. No sound, video or slides arrive. leave(), release() and the view setter keep
 * state only; once released the player reports nothing more.
 */
package com.gensee.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.gensee.entity.InitParam;
import com.gensee.view.GSDocViewGx;
import com.gensee.view.GSImplChatView;
import com.gensee.view.GSVideoView;

public class Player {

	/** onJoin: 加入成功 */
	private static final int JOIN_OK = 6;

	private InitParam initParam;
	private OnPlayListener listener;
	private GSDocViewGx docView;
	private GSImplChatView chatView;
	private GSVideoView videoView;
	private boolean joined;
	private boolean released;

	public void join(Context context, InitParam initParam, OnPlayListener listener) {
		this.initParam = initParam;
		this.listener = listener;
		released = false;
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!released) {
					joined = true;
					Player.this.listener.onJoin(JOIN_OK);
				}
			}
		});
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!released && joined) {
					Player.this.listener.onPublish(true);
				}
			}
		});
	}

	public void leave() {
		joined = false;
	}

	public void release(Context context) {
		released = true;
		joined = false;
		listener = null;
		docView = null;
		chatView = null;
		videoView = null;
	}

	public void setGSDocViewGx(GSDocViewGx docView) {
		this.docView = docView;
	}

	public void setGSChatView(GSImplChatView chatView) {
		this.chatView = chatView;
	}

	public void setGSVideoView(GSVideoView videoView) {
		this.videoView = videoView;
	}

	/** join 时传入的参数, 未加入时为 null */
	public InitParam getInitParam() {
		return initParam;
	}
}
