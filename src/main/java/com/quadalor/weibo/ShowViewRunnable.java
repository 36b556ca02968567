/*
 * Makes the activity's web view container VISIBLE again, undoing HideViewRunnable.
 */
package com.quadalor.weibo;

import android.view.View;

class ShowViewRunnable implements Runnable {
	
	final WebViewActivity activity;
	
	ShowViewRunnable(WebViewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.webViewContainer.setVisibility(View.VISIBLE);
	}
}
