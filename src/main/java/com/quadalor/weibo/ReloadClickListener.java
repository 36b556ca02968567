/*
 * Reloads the share web view's current page, always telling the activity first with navigation
 * code 1.
 */
package com.quadalor.weibo;

import android.view.View;

class ReloadClickListener implements android.view.View.OnClickListener {

	final WeiboShareWebViewActivity activity;
	
	ReloadClickListener(WeiboShareWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onNavigate(1);
		activity.webView.reload();
	}
}
