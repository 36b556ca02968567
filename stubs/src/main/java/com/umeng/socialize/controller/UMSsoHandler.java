// Stand-in for the Umeng social share SDK (umeng_social_sdk.jar), which no Maven registry serves.
// A platform's single-sign-on handler. Nobody signs in here, so an authorisation result changes nothing.
package com.umeng.socialize.controller;

import android.content.Intent;

public class UMSsoHandler {

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
