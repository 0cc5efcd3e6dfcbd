/*
 * Runs one download on the calling thread. A first request reads the length; then either the whole
 * body is streamed into the file, or, when the length is known, the file is split into threadNum
 * byte ranges fetched by DownloadThread workers. All workers share the exit flag, the downloadSize
 * counter and the MainDbHelper log, which save() updates after each buffer. The calling thread
 * polls the workers until all have ended, then decides success from the byte count.
 */
package com.ht.exam.app.download;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.ht.exam.db.MainDbHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 把一个文件下载到目录里（文件名取地址的最后一段）。服务器给出长度时分成 threadNum 段，
 * 各段用 Range 请求并行下载，已下载的字节数记在 filedownlog 表，下次可接着下；
 * 不给长度时整个一段下载。download() 在调用线程上等到结束，向 Handler 发：
 * 2 开始，1 进度（Float，0~1），0 完成，-1 失败；setExit(true) 时中途停止且不再发消息。
 */
public class FileDownloader {

	private static final String TAG = "FileDownloader";
	private Handler handler;
	private String downloadUrl;
	private File saveDir;
	private int threadNum;
	private String bookid;
	/**
	 * volatile so that a setExit call from another thread is seen by the read loops in save().
	 */
	private volatile boolean exit;
	private MainDbHelper helper;
	/**
	 * Bytes done across all segments, including those logged by earlier runs; the progress loop
	 * reads it.
	 */
	private AtomicInteger downloadSize = new AtomicInteger();

	public FileDownloader(Context context, Handler handler, String downloadUrl, File fileSaveDir,
			int threadNum) {
		this.handler = handler;
		this.downloadUrl = downloadUrl;
		this.saveDir = fileSaveDir;
		this.threadNum = threadNum;
		this.helper = MainDbHelper.getInstance(context);
	}

	public void setExit(boolean exit) {
		this.exit = exit;
	}

	public void setBookid(String bookid) {
		this.bookid = bookid;
	}

	public String getBookid() {
		return bookid;
	}

	public void download() {
		handler.sendEmptyMessage(2);
		HttpURLConnection conn = null;
		try {
			saveDir.mkdirs();
			URL url = new URL(downloadUrl);
			// The file name is the text after the last / of the URL path.
			File saveFile = new File(saveDir, url.getPath().substring(url.getPath().lastIndexOf('/') + 1));
			conn = open(url);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode());
			}
			int fileSize = conn.getContentLength();
			// getContentLength() gives -1 when the length is unknown; save() with threadId 0
			// writes no log, so such downloads always start again from zero.
			if (fileSize <= 0) {
				// 没有长度：整个文件一段下载
				RandomAccessFile file = new RandomAccessFile(saveFile, "rw");
				file.setLength(0);
				boolean done = save(conn.getInputStream(), file, 0, 0);
				conn.disconnect();
				if (!exit) {
					handler.sendEmptyMessage(done ? 0 : -1);
				}
				return;
			}
			// The first connection only supplies the length; each segment opens its own
			// connection.
			conn.disconnect();

			Map<Integer, Integer> logged = helper.getData(downloadUrl);
			// A log with a different segment count, or a missing file, cannot be resumed, so the
			// log is reset to zero for segments 1 to threadNum.
			if (logged.size() != threadNum || !saveFile.exists()) {
				helper.delete(downloadUrl);
				logged.clear();
				for (int i = 1; i <= threadNum; i++) {
					logged.put(i, 0);
				}
				helper.save(downloadUrl, logged);
			}
			RandomAccessFile file = new RandomAccessFile(saveFile, "rw");
			file.setLength(fileSize);
			file.close();

			// Ceiling division: fileSize 10 with threadNum 3 gives block 4 and the ranges 0-3, 4-7
			// and 8-9.
			int block = (fileSize + threadNum - 1) / threadNum;
			Thread[] threads = new Thread[threadNum];
			for (int i = 1; i <= threadNum; i++) {
				int downLength = logged.get(i);
				downloadSize.addAndGet(downLength);
				// Resumes after the logged bytes; when a segment is complete, start passes end, no
				// thread is started and the slot stays null.
				int start = block * (i - 1) + downLength;
				int end = Math.min(block * i, fileSize) - 1;
				if (start <= end) {
					threads[i - 1] = new DownloadThread(saveFile, url, i, start, end, downLength);
					threads[i - 1].start();
				}
			}
			boolean running = true;
			while (running) {
				// Polls every 900 ms; one more progress message is still sent on the pass that
				// finds all threads ended.
				Thread.sleep(900);
				running = false;
				for (Thread thread : threads) {
					if (thread != null && thread.isAlive()) {
						running = true;
					}
				}
				if (!exit) {
					handler.sendMessage(handler.obtainMessage(1,
							downloadSize.get() / (float) fileSize));
				}
			}
			if (exit) {
				return;
			}
			// Success is judged by the total byte count, since worker failures are only logged; on
			// success the resume log is dropped.
			if (downloadSize.get() >= fileSize) {
				helper.delete(downloadUrl);
				handler.sendEmptyMessage(0);
			} else {
				handler.sendEmptyMessage(-1);
			}
		} catch (Exception e) {
			Log.e(TAG, downloadUrl + " : " + e);
			if (!exit) {
				handler.sendEmptyMessage(-1);
			}
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private HttpURLConnection open(URL url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(20000);
		return conn;
	}

	/**
	 * 把流写到文件当前位置直到读完；threadId 大于 0 时把本段已下载的字节数记到数据库。
	 * 读完返回 true，中途停止返回 false。
	 */
	private boolean save(InputStream in, RandomAccessFile file, int threadId, int downLength)
			throws IOException {
		byte[] buffer = new byte[8192];
		int len;
		try {
			while (!exit && (len = in.read(buffer)) != -1) {
				file.write(buffer, 0, len);
				downLength += len;
				downloadSize.addAndGet(len);
				if (threadId > 0) {
					// The log holds the bytes done for this segment, which download() adds to the
					// segment start on the next run.
					helper.update(downloadUrl, threadId, downLength);
				}
			}
			// Returns false when the loop stopped because of exit rather than at the end of the
			// stream.
			return !exit;
		} finally {
			in.close();
			file.close();
		}
	}

	/**
	 * 下载 [start, end] 这一段（Range 请求，服务器须回 206）
	 */
	private class DownloadThread extends Thread {
		private File saveFile;
		private URL url;
		private int threadId;
		private int start;
		private int end;
		private int downLength;

		DownloadThread(File saveFile, URL url, int threadId, int start, int end, int downLength) {
			this.saveFile = saveFile;
			this.url = url;
			this.threadId = threadId;
			this.start = start;
			this.end = end;
			this.downLength = downLength;
		}

		@Override
		public void run() {
			HttpURLConnection conn = null;
			try {
				conn = open(url);
				// Range ends are inclusive, matching an end computed as block * i - 1.
				conn.setRequestProperty("Range", "bytes=" + start + "-" + end);
				// A server that ignores Range answers 200, which is treated as a failure of this
				// segment.
				if (conn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
					throw new IOException("HTTP " + conn.getResponseCode());
				}
				RandomAccessFile file = new RandomAccessFile(saveFile, "rw");
				file.seek(start);
				save(conn.getInputStream(), file, threadId, downLength);
				conn.disconnect();
			} catch (IOException e) {
				Log.e(TAG, "thread " + threadId + " : " + e);
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}
		}
	}
}
