/*
 * Steps the share web view back one page when it has history, first telling the activity with
 * navigation code 3.
 */
package com.quadalor.weibo;

import android.view.View;

class BackClickListener implements android.view.View.OnClickListener {

	final WeiboShareWebViewActivity activity;
	
	BackClickListener(WeiboShareWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if(activity.webView.canGoBack()) {
			activity.onNavigate(3);
			activity.webView.goBack();
		}
	}
}
