/*
 * Stand-in for the ShareSDK one-key share panel: keeps what the app sets; show() opens no panel
 * and sends nothing, it only records the share in {@link #last} so a test can read what was shared.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;

public class OnekeyShare {

	/** 最后一次显示的分享 */
	public static OnekeyShare last;

	private boolean ssoDisabled;
	private String title;
	private String titleUrl;
	private String text;
	private String imageUrl;
	private String url;
	private Context context;

	public void disableSSOWhenAuthorize() {
		ssoDisabled = true;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleUrl(String titleUrl) {
		this.titleUrl = titleUrl;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void show(Context context) {
		this.context = context;
		last = this;
	}

	public boolean isSSODisabled() {
		return ssoDisabled;
	}

	public String getTitle() {
		return title;
	}

	public String getTitleUrl() {
		return titleUrl;
	}

	public String getText() {
		return text;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getUrl() {
		return url;
	}

	/** show 时传入的界面, 未显示时为 null */
	public Context getContext() {
		return context;
	}
}
