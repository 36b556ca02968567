/*
 * Callback through which the engine passes each log line with a summary and a code.
 */
package com.gl.softphone;

/**
 * Engine log lines; code 4 marks the ones that are kept for the error report.
 */
public interface LogStateListener {
	void logBack(String message, String summary, int code);
}
