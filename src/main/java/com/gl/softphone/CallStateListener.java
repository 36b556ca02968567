/*
 * Callback through which the engine reports call progress with a duration, cid and code.
 */
package com.gl.softphone;

/**
 * Call progress: state 3 with a SIP code (180 ringing, 200 answered, 4xx..6xx failed), state 5
 * for a hang-up with its cause (0 caller, 1 callee, 2 RTP timeout, 3 no balance).
 */
public interface CallStateListener {
	void callState(int state, int duration, String cid, int code);
}
