package com.ht.exam.activity;

/**
 * 免费直播的网页版：在 WebView 里打开直播间传来的 videoUrl。
 */
public class FreeLivePageActivity extends RecordedClassWebActivity {

	@Override
	protected String urlExtra() {
		return "videoUrl";
	}
}
