// Stand-in for com.tencent.open.HttpStatusException of the Tencent open SDK (open_sdk.jar), which no
// Maven registry serves: the error of a request the open API answered with a failure status.
package com.tencent.open;

public class HttpStatusException extends Exception {

	public HttpStatusException(String message) {
		super(message);
	}
}
