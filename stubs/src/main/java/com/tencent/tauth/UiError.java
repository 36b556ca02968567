// Stand-in for com.tencent.tauth.UiError of the Tencent open SDK (open_sdk.jar), which no Maven
// registry serves: the error a login reports.
package com.tencent.tauth;

public class UiError {
	public int errorCode;
	public String errorMessage;

	public UiError(int errorCode, String errorMessage) {
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
	}
}
