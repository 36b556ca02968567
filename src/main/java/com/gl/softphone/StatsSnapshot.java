/*
 * Holds one set of call quality figures as plain mutable fields.
 */
package com.gl.softphone;

class StatsSnapshot
{
	public int packetsSent;
	public int packetsLost;
	public double bitrate;
	public double lossRate;
	public double jitter;
	public double rtt;
	public double mos;
}
