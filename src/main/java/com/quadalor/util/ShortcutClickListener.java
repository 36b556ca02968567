/*
 * Asks the launcher to add a home-screen shortcut that opens SplashActivity carrying the
 * shortcut's name, local name and phone number.
 */
package com.quadalor.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcelable;

import com.quadalor.R;
import com.quadalor.SplashActivity;

class ShortcutClickListener implements DialogInterface.OnClickListener
{
	private final Context context;
	private final String shortcutName;
	private final String localName;
	private final String phoneNumber;

	ShortcutClickListener(String shortcutName, Context context, String localName, String phoneNumber)
	{
		this.shortcutName = shortcutName;
		this.context = context;
		this.localName = localName;
		this.phoneNumber = phoneNumber;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		Intent shortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		// "duplicate" set to false tells the launcher not to add a second shortcut with the same
		// name.
		shortcutIntent.putExtra("duplicate", false);
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortcutName);
		Parcelable iconResource = Intent.ShortcutIconResource.fromContext(
				context.getApplicationContext(),
				R.drawable.ic_launcher);
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
		// This is the intent the shortcut fires; SplashActivity receives the three SHORTCUTCALL
		// extras when the icon is tapped.
		Intent intent = new Intent(context.getApplicationContext(), SplashActivity.class);
		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.putExtra("SHORTCUTCALLNAME", shortcutName);
		intent.putExtra("SHORTCUTCALLLOCAL", localName);
		intent.putExtra("SHORTCUTCALLNUMBER", phoneNumber);
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
		// Installation is requested by broadcast; the launcher, not this app, creates the
		// shortcut.
		context.sendBroadcast(shortcutIntent);
	}
}
