/*
 * Stand-in for the Baidu location listener, with the two methods the app implements.
 */
package com.baidu.location;

public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);

	void onReceivePoi(BDLocation poiLocation);
}
