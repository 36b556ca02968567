/*
 * Makes the activity's web view container INVISIBLE, so it keeps its layout space but is not
 * drawn.
 */
package com.quadalor.weibo;

import android.view.View;

class HideViewRunnable implements Runnable {
	
	final WebViewActivity activity;
	
	HideViewRunnable(WebViewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.webViewContainer.setVisibility(View.INVISIBLE);
	}
}
