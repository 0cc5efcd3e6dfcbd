/*
 * Renames the uid and vid accessors inherited from VideoKey; each method forwards to the base
 * class, so both names share one value.
 */
package com.ht.exam.model;

import com.ht.exam.domain.VideoKey;

/**
 * 从播放地址解析出的 CC 用户id和视频id（PlayUtil.parsePlayURL），即 VideoKey 的 uid/vid。
 */
public class VideoUserInfo extends VideoKey {

	public String getUserId() {
		return getUid();
	}

	public void setUserId(String userId) {
		setUid(userId);
	}

	public String getVideoId() {
		return getVid();
	}

	public void setVideoId(String videoId) {
		setVid(videoId);
	}
}
