/*
 * Stand-in for the CC (bokecc) video downloader. It really downloads: the video comes over HTTP
 * from {@link #baseUrl} + vid (HttpURLConnection, so the JVM proxy setting applies) into the given
 * file, on its own thread, with real progress. start() and resume() go on from what the file
 * already holds (Range request; a plain 200 reply starts over), pause() stops the transfer and
 * keeps the file, cancel() stops it and deletes the file.
 */
package com.bokecc.sdk.mobile.download;

import com.bokecc.sdk.mobile.exception.DreamwinException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the video over plain HTTP from baseUrl plus the video id. The user id and API key are
 * stored but never read, whereas the CC SDK uses them to get the video from its own service.
 */
public class Downloader {

	public static final int WAIT = 100;
	public static final int DOWNLOAD = 200;
	public static final int PAUSE = 300;
	public static final int FINISH = 400;

	/** 视频下载地址的前缀, 后接 vid */
	public static String baseUrl = "http://video.exam-app.example/download/";

	private static final int BUFFER_SIZE = 8192;

	private final File file;
	private final String videoId;
	private final String userId;
	private final String apiKey;
	private DownloadListener listener;
	private int status = WAIT;
	/** 正在进行的传输, 没有时为 null */
	private Transfer transfer;

	public Downloader(File file, String videoId, String userId, String apiKey) {
		this.file = file;
		this.videoId = videoId;
		this.userId = userId;
		this.apiKey = apiKey;
	}

	public void setDownloadListener(DownloadListener listener) {
		this.listener = listener;
	}

	public void start() {
		begin();
	}

	public void resume() {
		begin();
	}

	public void pause() {
		Transfer t;
		synchronized (this) {
			if (status != DOWNLOAD) {
				return;
			}
			status = PAUSE;
			t = transfer;
			transfer = null;
		}
		t.halt();
		listener.handleStatus(videoId, PAUSE);
	}

	public void cancel() {
		Transfer t;
		synchronized (this) {
			status = WAIT;
			t = transfer;
			transfer = null;
		}
		if (t != null) {
			t.halt();
		}
		file.delete();
		listener.handleCancel(videoId);
	}

	private void begin() {
		Transfer t;
		synchronized (this) {
			if (status == DOWNLOAD || status == FINISH) {
				return;
			}
			status = DOWNLOAD;
			t = new Transfer();
			transfer = t;
		}
		listener.handleStatus(videoId, DOWNLOAD);
		t.start();
	}

	/** 一次传输: 从文件已有的长度接着下载 */
	private class Transfer extends Thread {

		private volatile boolean halted;
		private volatile HttpURLConnection conn;

		Transfer() {
			super("Downloader-" + videoId);
		}

		/** 停止传输并等它写完最后一块 */
		void halt() {
			halted = true;
			HttpURLConnection c = conn;
			if (c != null) {
				c.disconnect();
			}
			if (Thread.currentThread() != this) {
				try {
					join(5000);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
		}

		@Override
		public void run() {
			long done = 0;
			try {
				File dir = file.getParentFile();
				if (dir != null && !dir.exists()) {
					dir.mkdirs();
				}
				long offset = file.exists() ? file.length() : 0;
				conn = (HttpURLConnection) new URL(baseUrl + videoId).openConnection();
				conn.setConnectTimeout(15000);
				conn.setReadTimeout(30000);
				if (offset > 0) {
					conn.setRequestProperty("Range", "bytes=" + offset + "-");
				}
				int code = conn.getResponseCode();
				if (halted) {
					return;
				}
				if (offset > 0 && code == 416) {
					// 文件已下载完整
					finished(offset, offset);
					return;
				}
				if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
					throw new IOException("HTTP " + code + " for " + conn.getURL());
				}
				boolean append = code == HttpURLConnection.HTTP_PARTIAL;
				done = append ? offset : 0;
				long length = conn.getContentLengthLong();
				long total = length < 0 ? -1 : done + length;
				long step = total > 0 ? Math.max(total / 100, BUFFER_SIZE) : 64 * 1024;
				long reported = done;
				InputStream in = conn.getInputStream();
				OutputStream out = new FileOutputStream(file, append);
				try {
					byte[] buf = new byte[BUFFER_SIZE];
					int n;
					while ((n = in.read(buf)) != -1) {
						if (halted) {
							return;
						}
						out.write(buf, 0, n);
						done += n;
						if (done - reported >= step && done != total) {
							reported = done;
							listener.handleProcess(done, total, videoId);
						}
					}
				} finally {
					out.close();
					in.close();
				}
				if (!halted) {
					finished(done, total < 0 ? done : total);
				}
			} catch (IOException e) {
				if (halted) {
					return;
				}
				synchronized (Downloader.this) {
					if (transfer != this) {
						return;
					}
					status = PAUSE;
					transfer = null;
				}
				listener.handleException(new DreamwinException("download of " + videoId + " failed: " + e.getMessage(), e), PAUSE);
			} finally {
				HttpURLConnection c = conn;
				if (c != null) {
					c.disconnect();
				}
			}
		}

		private void finished(long done, long total) {
			synchronized (Downloader.this) {
				if (transfer != this) {
					return;
				}
				status = FINISH;
				transfer = null;
			}
			listener.handleProcess(done, total, videoId);
			listener.handleStatus(videoId, FINISH);
		}
	}
}
