/*
 * Stand-in for the Easemob chat SDK: the app only tells it an activity resumed, which does nothing here.
 */
package com.easemob.chat;

public class EMChatManager {

	private static final EMChatManager instance = new EMChatManager();

	public static EMChatManager getInstance() {
		return instance;
	}

	public void activityResumed() {
	}
}
