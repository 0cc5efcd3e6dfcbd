/*
 * Stand-in for the Gensee live-class SDK's service type; the app joins webcast rooms only.
 */
package com.gensee.common;

public enum ServiceType {
	ST_CASTLINE
}
