/*
 * Opens KcLoginActivity when the dialog button it is attached to is pressed.
 */
package com.quadalor.util;

import android.content.DialogInterface;
import android.content.Intent;

import com.quadalor.KcApplication;
import com.quadalor.activity.service.KcLoginActivity;

class LoginClickListener implements DialogInterface.OnClickListener
{
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		Intent intent = new Intent();
		intent.setClass(KcApplication.getContext(), KcLoginActivity.class);
		// The application context is not an Activity, so the new-task flag is required to start an
		// activity from it.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		KcApplication.getContext().startActivity(intent);
	}
}
