/*
 * Stand-in for the Baidu location client. There is no positioning here: start() and stop() only
 * change state, and a fix reaches the listeners only when a test hands one to {@link #deliver(BDLocation)}.
 */
package com.baidu.location;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	/** 已启动的客户端 */
	private static final List<LocationClient> started = new ArrayList<LocationClient>();

	private final Context context;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option;
	private boolean isStarted;

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		synchronized (started) {
			if (!isStarted) {
				isStarted = true;
				started.add(this);
			}
		}
	}

	public void stop() {
		synchronized (started) {
			isStarted = false;
			started.remove(this);
		}
	}

	/**
	 * Hands a location (null for "no fix") to the listeners of every started client, on the calling thread.
	 */
	public static void deliver(BDLocation location) {
		List<LocationClient> clients;
		synchronized (started) {
			clients = new ArrayList<LocationClient>(started);
		}
		for (LocationClient client : clients) {
			for (BDLocationListener listener : new ArrayList<BDLocationListener>(client.listeners)) {
				listener.onReceiveLocation(location);
			}
		}
	}
}
