/*
 * Shows the live session's document view, hands it to the shared player, and toggles the host
 * activity between portrait and landscape from its controls. getInstance must run before the view
 * is created, because onCreateView reads the player from a static field that getInstance fills.
 * Taps on the back bar and on the full-screen icon both go to screenFull. screenFull flips the
 * requested orientation, swaps the icon, shows or hides the back bar, and reports the switch to
 * the host activity.
 */
package com.ht.exam.gensee.fragment;

import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gensee.pdu.AnnoFreepenEx;
import com.gensee.pdu.AnnoPointerEx;
import com.gensee.player.Player;
import com.gensee.view.GSDocViewGx;
import com.ht.exam.R;
import com.ht.exam.activity.FreeLiveGenseeActivity;

public class DocFragment extends Fragment implements OnClickListener {

	private View mView;
	/**
	 * Static, so every instance shares the activity and player last passed to getInstance, and a
	 * later call overwrites them.
	 */
	private static FreeLiveGenseeActivity mActivity;
	private static Player mPlayer;
	private GSDocViewGx mGSDocView;// 文档控件
	private ImageView img_gsdocview_full;
	private RelativeLayout rl_gsdocview_back;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup contaier,
			Bundle savedinstanceState) {
		mView = inflater.inflate(R.layout.imdoc, null);
		mGSDocView = (GSDocViewGx) mView.findViewById(R.id.imdocview);
		mGSDocView.setBackgroundColor(Color.WHITE);
		// The document view has no case in onClick, so tapping it does nothing here.
		mGSDocView.setOnClickListener(this);
		// Needs mPlayer already set by getInstance, or this call throws a NullPointerException.
		mPlayer.setGSDocViewGx(mGSDocView);

		img_gsdocview_full = (ImageView) mView
				.findViewById(R.id.img_gsdocview_full);
		img_gsdocview_full.setOnClickListener(this);

		rl_gsdocview_back = (RelativeLayout) mView
				.findViewById(R.id.rl_gsdocview_back);
		rl_gsdocview_back.setOnClickListener(this);

		// 后面3个设置 操作 画笔、鼠标指示、填写图标
		AnnoFreepenEx.setFreepenExDrawable(new BitmapDrawable(getResources(),
				BitmapFactory.decodeResource(getResources(),
						R.drawable.freepen_ex)));
		AnnoPointerEx.setPointerCircleDrawable(new BitmapDrawable(
				getResources(), BitmapFactory.decodeResource(getResources(),
						R.drawable.anno_pointer)));
		AnnoPointerEx.setPointerCrossDrawable(new BitmapDrawable(getResources(),
				BitmapFactory.decodeResource(getResources(),
						R.drawable.anno_arrow)));
		return mView;
	}

	/**
	 * Both arguments go into static fields rather than the fragment's arguments, so they must be
	 * set again after any new call.
	 */
	public static DocFragment getInstance(FreeLiveGenseeActivity mActivity,
			Player mPlayer) {
		DocFragment.mActivity = mActivity;
		DocFragment.mPlayer = mPlayer;
		DocFragment fragment = new DocFragment();
		return fragment;
	}

	@Override
	public void onClick(View view) {
		// Both cases end in screenFull; the back-bar case only adds a log line first.
		switch (view.getId()) {
		case R.id.rl_gsdocview_back:
			Log.e("back", "bnackfffffffffffffffffffffffffffff");
			screenFull();
			break;
		case R.id.img_gsdocview_full:
			screenFull();
			break;
		}
	}

	private void screenFull() {
		Log.e("full", "fullllllllllllllllllllllllllll");
		// For example, SENSOR_LANDSCAPE from an earlier toggle, or an unspecified orientation,
		// matches neither portrait value, so it switches to portrait, shows the full icon and
		// hides the back bar. PORTRAIT switches to landscape and shows the back bar.
		int orientation = getActivity().getRequestedOrientation();
		if (orientation != ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
				&& orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
			img_gsdocview_full.setBackgroundResource(R.drawable.genseefull);
			rl_gsdocview_back.setVisibility(View.GONE);
		} else {
			orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
			img_gsdocview_full.setBackgroundResource(R.drawable.returnfull);
			rl_gsdocview_back.setVisibility(View.VISIBLE);
		}
		// Tells the host the document view caused the switch before the new orientation is
		// requested.
		mActivity.setFullType("doc");
		getActivity().setRequestedOrientation(orientation);
	}
}
