/*
 * Back button handler that only finishes the KcHtmlActivity it holds.
 */
package com.quadalor.activity;

import android.view.View;

/*
 * 返回：关闭页面
 */
class GoBackClickListener implements View.OnClickListener {
	final KcHtmlActivity activity;

	GoBackClickListener(KcHtmlActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
