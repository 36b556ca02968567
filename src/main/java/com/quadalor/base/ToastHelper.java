/*
 * Reuses one Toast for the helper's lifetime, so each show call replaces the text and duration of
 * the same toast instead of creating another one.
 */
package com.quadalor.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

@SuppressLint("ShowToast")
public class ToastHelper {
	final Context context;
	private Toast toast;

	public ToastHelper(Context context) {
		this.context = context;
		// Made once with empty text and not shown until show() fills it in.
		toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
	}

	public void cancel() {
		toast.cancel();
	}

	public void show(int resid, int duration) {
		show(context.getText(resid), duration);
	}
    
	public void show(CharSequence text, int duration) {
		toast.setDuration(duration);
		toast.setText(text);
		toast.show();
	}
}
