/*
 * Callback the engine invokes with an event type, a numeric code and a message.
 */
package com.gl.softphone;

/**
 * Engine events: type 1 is the registration answer, with the SIP code (200 = registered).
 */
public interface CallBackListener {
	void callBack(int type, int code, String message);
}
