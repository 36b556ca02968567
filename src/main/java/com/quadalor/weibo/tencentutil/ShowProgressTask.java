/*
 * Runnable that sets the auth screen's loading view to VISIBLE; it skips a null view.
 */
package com.quadalor.weibo.tencentutil;

import android.view.View;

class ShowProgressTask implements Runnable {
	final TencentAuthView view;

	ShowProgressTask(TencentAuthView view) {
		this.view = view;
	}

	@Override
	public void run() {
		if (view.loadingView != null) {
			view.loadingView.setVisibility(View.VISIBLE);
		}
	}
}
