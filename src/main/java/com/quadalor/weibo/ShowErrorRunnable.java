/*
 * Shows a short network-anomaly toast, then finishes the activity, closing the share screen.
 */
package com.quadalor.weibo;

import android.widget.Toast;

import com.quadalor.R;

class ShowErrorRunnable implements Runnable {
	
	final WebViewActivity activity;
	
	ShowErrorRunnable(WebViewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		Toast.makeText(activity, activity.getString(R.string.mmsc_share_networkAnomaly),	Toast.LENGTH_SHORT).show();
		activity.finish();
	}
}
