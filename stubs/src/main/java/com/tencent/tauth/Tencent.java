// Stand-in for com.tencent.tauth.Tencent of the Tencent open SDK (open_sdk.jar), which no Maven
// registry serves: the QQ sign-in entry point. There is no QQ sign-in service here, so nobody ever
// signs in: login ends cancelled, the session stays invalid and an open-API request without a
// session is refused as unauthorised.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.open.HttpStatusException;

public class Tencent {
	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public boolean isSessionValid() {
		// Nobody signs in, so there is never a session.
		return false;
	}

	/**
	 * Calls onCancel at once and returns 0, unlike the Tencent SDK, whose login opens QQ sign-in
	 * and reports to the listener later.
	 */
	public int login(Activity activity, String scope, IUiListener listener) {
		// No QQ client or sign-in page answers: the user never signs in.
		listener.onCancel();
		return 0;
	}

	public void requestAsync(String graphPath, Bundle params, String httpMethod,
			IRequestListener listener, Object state) {
		// Without a session the open API refuses every request as unauthorised.
		listener.onHttpStatusException(new HttpStatusException("http status code error:401 " + graphPath), state);
	}
}
