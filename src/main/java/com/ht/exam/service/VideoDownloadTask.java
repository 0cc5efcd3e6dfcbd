/*
 * Mutable record for one video download. The constructor sets uid, vid and the start value. The
 * Downloader and the ViewHolder row stay null until their setters are called, so callers must
 * check them before use.
 */
package com.ht.exam.service;

import com.bokecc.sdk.mobile.download.Downloader;

/**
 * 视频下载内容
 * 
 */
public class VideoDownloadTask {

	private String uid;
	private String vid;
	private long start;
	/**
	 * Attached after construction through setFileDownloader; null until then.
	 */
	private Downloader fileDownloader;
	private ViewHolder holder;

	public VideoDownloadTask(String uid, String vid, long start) {
		this.uid = uid;
		this.vid = vid;
		this.start = start;
	}

	public ViewHolder getHolder() {
		return holder;
	}

	public void setHolder(ViewHolder holder) {
		this.holder = holder;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getVid() {
		return vid;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}

	public long getStart() {
		return start;
	}

	public void setStart(long start) {
		this.start = start;
	}

	public Downloader getFileDownloader() {
		return fileDownloader;
	}

	public void setFileDownloader(Downloader fileDownloader) {
		this.fileDownloader = fileDownloader;
	}

}
