/*
 * Stand-in for the CC (bokecc) SDK's download listener. Progress, finish and errors come on the
 * download thread; the status changes asked for by start/resume/pause and cancel come on the caller's.
 */
package com.bokecc.sdk.mobile.download;

import com.bokecc.sdk.mobile.exception.DreamwinException;

public interface DownloadListener {

	/** start: bytes in the file so far; end: the whole size (-1 if the server does not say) */
	void handleProcess(long start, long end, String videoId);

	void handleStatus(String videoId, int status);

	void handleException(DreamwinException e, int status);

	void handleCancel(String videoId);
}
