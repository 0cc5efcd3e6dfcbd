/*
 * Shows the live video and switches between portrait and landscape full screen. onCreateView binds
 * the video view to the player that getInstance keeps in a static field, so getInstance must be
 * called first. Both image buttons lead to screenFull, which flips the requested orientation,
 * swaps the full-screen icon and shows the back button only in landscape.
 */
package com.ht.exam.gensee.fragment;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gensee.player.Player;
import com.gensee.view.GSVideoView;
import com.ht.exam.R;
import com.ht.exam.activity.FreeLiveGenseeActivity;

/**
 * 直播间视频页：把视频控件交给播放器，可切换全屏。
 */
public class ViedoFragment extends Fragment implements OnClickListener {

	private View mView;
	private static FreeLiveGenseeActivity mActivity;
	private static Player mPlayer;
	private GSVideoView mGSVideoView;// 视频控件
	private ImageView img_gsvideoview_full;
	private ImageView img_gsvideoview_back;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.imvideo, null);
		mGSVideoView = (GSVideoView) mView.findViewById(R.id.imvideoview);
		// Handing the view to the player here is what makes the stream appear in this fragment.
		mPlayer.setGSVideoView(mGSVideoView);

		img_gsvideoview_full = (ImageView) mView
				.findViewById(R.id.img_gsvideoview_full);
		img_gsvideoview_full.setOnClickListener(this);
		img_gsvideoview_back = (ImageView) mView
				.findViewById(R.id.img_gsvideoview_back);
		img_gsvideoview_back.setOnClickListener(this);
		return mView;
	}

	public static ViedoFragment getInstance(FreeLiveGenseeActivity mActivity,
			Player mPlayer) {
		ViedoFragment.mActivity = mActivity;
		ViedoFragment.mPlayer = mPlayer;
		ViedoFragment fragment = new ViedoFragment();
		return fragment;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.img_gsvideoview_back:
		// Both buttons fall through to the same toggle, so the back button also only flips the
		// orientation back.
		case R.id.img_gsvideoview_full:
			screenFull();
			break;
		}
	}

	/**
	 * 横竖屏切换; 横屏时只留视频
	 */
	private void screenFull() {
		int orientation = getActivity().getRequestedOrientation();
		// Any requested value other than the two portrait constants counts as landscape. For
		// example, SCREEN_ORIENTATION_SENSOR_LANDSCAPE leads to sensor portrait, the full icon and
		// a hidden back button, while a portrait value leads the other way.
		if (orientation != ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
				&& orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
			img_gsvideoview_full.setBackgroundResource(R.drawable.genseefull);
			img_gsvideoview_back.setVisibility(View.GONE);
		} else {
			orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
			img_gsvideoview_full.setBackgroundResource(R.drawable.returnfull);
			img_gsvideoview_back.setVisibility(View.VISIBLE);
		}
		mActivity.setFullType("video");
		// The new orientation is requested last, after the icons and the activity have been
		// updated.
		getActivity().setRequestedOrientation(orientation);
	}
}
