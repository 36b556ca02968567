/*
 * Positive-button handler of the login prompt in dialNumber; pressing it opens
 * KcWelcomeNewLoginActivity from the context given at construction.
 */
package com.quadalor.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.quadalor.activity.sildingscreen.KcWelcomeNewLoginActivity;

class LoginPageListener implements DialogInterface.OnClickListener {
	
	private final Context context;
	
	LoginPageListener(Context context) {
		this.context = context;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(context, KcWelcomeNewLoginActivity.class);
		context.startActivity(intent);
	}
	
}
