/*
 * Click handler that only finishes the KcHtmlActivity it was created with.
 */
package com.quadalor.activity;

import android.view.View;

/*
 * 确定：关闭页面
 */
class ConfirmCloseClickListener implements View.OnClickListener {
	final KcHtmlActivity activity;

	ConfirmCloseClickListener(KcHtmlActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
