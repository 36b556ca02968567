// Stand-in for com.tencent.open.NetworkUnavailableException of the Tencent open SDK (open_sdk.jar),
// which no Maven registry serves: a request made while the device has no network.
package com.tencent.open;

public class NetworkUnavailableException extends Exception {

	public NetworkUnavailableException(String message) {
		super(message);
	}
}
