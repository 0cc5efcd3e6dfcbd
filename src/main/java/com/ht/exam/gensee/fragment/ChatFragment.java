/*
 * Inflates the chat layout and hands its chat view to the player, so chat messages show on this
 * page. getInstance stores the activity and player in static fields that all instances share, so
 * it must run before the view is created, and a later call replaces them for every instance.
 */
package com.ht.exam.gensee.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gensee.player.Player;
import com.gensee.view.GSImplChatView;
import com.ht.exam.R;
import com.ht.exam.activity.FreeLiveGenseeActivity;

/**
 * 直播间聊天页：把 gensee 的聊天控件交给播放器。
 */
public class ChatFragment extends Fragment {

	private View mView;
	private static FreeLiveGenseeActivity mActivity;
	private static Player mPlayer;
	private GSImplChatView mGSImplChatView;// 聊天控件

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.imchat, null);
		mGSImplChatView = (GSImplChatView) mView.findViewById(R.id.impchatview);
		// Relies on getInstance having set mPlayer; binding the view here is what lets the player
		// draw chat into this page.
		mPlayer.setGSChatView(mGSImplChatView);
		return mView;
	}

	public static ChatFragment getInstance(FreeLiveGenseeActivity mActivity,
			Player mPlayer) {
		ChatFragment.mActivity = mActivity;
		ChatFragment.mPlayer = mPlayer;
		ChatFragment fragment = new ChatFragment();
		return fragment;
	}
}
