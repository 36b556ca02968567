/*
 * Positive-button handler of the offline prompt in dialNumber; it opens the system wireless
 * settings screen from the context given at construction.
 */
package com.quadalor.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class WirelessSettingsListener implements DialogInterface.OnClickListener {
	
	private final Context context;
	
	WirelessSettingsListener(Context context) {
		this.context = context;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
		context.startActivity(intent);
	}
}
