/*
 * Dialog button listener that opens the system dialer with the number given at construction, using
 * the owning about screen to start the intent.
 */
package com.quadalor.activity.service;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * 拨打电话
 *
 */
class DialPhoneListener implements DialogInterface.OnClickListener {
	final KcAboutActivity activity;
	private String phoneNumber = "";
	
	public DialPhoneListener(KcAboutActivity activity, String servicePhone) {
		this.activity = activity;
		phoneNumber = servicePhone;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// ACTION_DIAL only fills in the dialer, so the user still presses call.
		Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+phoneNumber));
		activity.startActivity(dialIntent);
	}
}
