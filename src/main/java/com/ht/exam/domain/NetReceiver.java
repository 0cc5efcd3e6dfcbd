/*
 * Broadcast receiver that, on each intent it receives, asks ConnectivityManager for the Wi-Fi and
 * mobile networks and records in the public Flag whether either one is connected.
 */
package com.ht.exam.domain;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.ht.exam.R;

public class NetReceiver extends BroadcastReceiver {
	/**
	 * Starts false and changes only in onReceive, so it reflects the latest broadcast.
	 */
	public boolean Flag = false;

	
	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager cm = (ConnectivityManager)
		context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo nWifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo nMobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// If either network type is missing on the device, no connection check is made and Flag is
		// set true.
		if (nWifi != null && nMobile != null) {
			if (nWifi.isConnected() || nMobile.isConnected())
				Flag = true;
			else {
				Flag = false;
				Toast.makeText(context, R.string.notice_network_error_ref, Toast.LENGTH_SHORT).show();
			}
		} else
			Flag = true;
	}
}
