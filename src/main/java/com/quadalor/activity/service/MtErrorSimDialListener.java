/*
 * Second button of the error screen's hotline dialog. It opens the system dialer with the stored
 * number as a tel: URI; ACTION_DIAL only fills in the number, and the user still places the call.
 */
package com.quadalor.activity.service;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class MtErrorSimDialListener implements DialogInterface.OnClickListener {
	final KcMtErrorActivity activity;
	private String phoneNumber = "";
	
	public MtErrorSimDialListener(KcMtErrorActivity activity,String phoneNumber){
		this.activity = activity;
		this.phoneNumber = phoneNumber;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
				+ phoneNumber));
		activity.startActivity(intent);
		
	}

}
