/*
 * Stand-in for the CC (bokecc) SDK's error: what went wrong with a download.
 */
package com.bokecc.sdk.mobile.exception;

public class DreamwinException extends Exception {

	private static final long serialVersionUID = 1L;

	public DreamwinException(String message, Throwable cause) {
		super(message, cause);
	}
}
