/*
 * Runnable that sets the auth screen's loading view to INVISIBLE, which keeps its layout space; it
 * skips a null view.
 */
package com.quadalor.weibo.tencentutil;

import android.view.View;

class HideProgressTask implements Runnable {
	final TencentAuthView view;

	HideProgressTask(TencentAuthView view) {
		this.view = view;
	}

	@Override
	public void run() {
		if (view.loadingView != null) {
			view.loadingView.setVisibility(View.INVISIBLE);
		}
	}
}
