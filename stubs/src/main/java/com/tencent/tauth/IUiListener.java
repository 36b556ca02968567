// Stand-in for com.tencent.tauth.IUiListener of the Tencent open SDK (open_sdk.jar), which no Maven
// registry serves: the listener of Tencent.login.
package com.tencent.tauth;

import org.json.JSONObject;

public interface IUiListener {

	void onComplete(JSONObject response);

	void onError(UiError e);

	void onCancel();
}
