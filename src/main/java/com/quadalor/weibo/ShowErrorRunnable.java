package com.quadalor.weibo;

import android.widget.Toast;

import com.quadalor.R;

/**
 * Shows the network error, then closes the screen.
 */
class ShowErrorRunnable implements Runnable {
	
	final WebViewActivity activity;
	
	ShowErrorRunnable(WebViewActivity arg1) {
		activity = arg1;
	}
	
	@Override
	public void run() {
		Toast.makeText(activity, activity.getString(R.string.mmsc_share_networkAnomaly),	Toast.LENGTH_SHORT).show();
		activity.finish();
	}
}
