/*
 * Steps the share web view forward one page when it can, first telling the activity with
 * navigation code 2.
 */
package com.quadalor.weibo;

import android.view.View;

class ForwardClickListener implements android.view.View.OnClickListener {

	final WeiboShareWebViewActivity activity;
	
	ForwardClickListener(WeiboShareWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if(activity.webView.canGoForward()) {
			activity.onNavigate(2);
			activity.webView.goForward();
		}
	}
}
