// Stand-in for the Umeng social share SDK (umeng_social_sdk.jar), which no Maven registry serves.
// The platform settings of a share service.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.sso.SinaSsoHandler;

public class SocializeConfig {
	private UMSsoHandler sinaSsoHandler;
	private final UMWXHandler wxHandler = new UMWXHandler();

	public void setSsoHandler(UMSsoHandler handler) {
		// Only a SinaSsoHandler is kept, while the Umeng SDK also registers others, such as
		// QZoneSsoHandler.
		if (handler instanceof SinaSsoHandler) {
			sinaSsoHandler = handler;
		}
	}

	public UMSsoHandler getSinaSsoHandler() {
		return sinaSsoHandler;
	}

	public void supportQQPlatform(Activity activity, String appId) {
	}

	public UMWXHandler supportWXPlatform(Context context, String appId, String content) {
		return wxHandler;
	}

	public UMWXHandler supportWXCirclePlatform(Context context, String appId, String content) {
		return wxHandler;
	}
}
