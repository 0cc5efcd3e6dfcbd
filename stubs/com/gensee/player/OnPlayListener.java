/*
 * Stand-in for the Gensee live-class SDK's player listener, with exactly the callbacks the app's
 * live screen implements. Join codes: 6 joined, 7 joining, 8/10 failed, 11 not started, 12 full.
 */
package com.gensee.player;

import com.gensee.entity.UserInfo;

public interface OnPlayListener {

	void onAudioLevel(int level);

	void onCaching(boolean isCaching);

	void onDocSwitch(int docType, String docName);

	void onErr(int errCode);

	void onJoin(int result);

	void onLeave(int reason);

	void onPublish(boolean isPlaying);

	void onPageSize(int pos, int w, int h);

	void onPublicMsg(long userId, String msg);

	void onReconnecting();

	void onRosterTotal(int total);

	void onSubject(String subject);

	void onVideoBegin();

	void onVideoEnd();

	void onUserJoin(UserInfo user);

	void onUserLeave(UserInfo user);

	void onUserUpdate(UserInfo user);
}
