package com.quadalor.activity;

import android.view.View;

/*
 * 确定：关闭页面
 */
class TertiaryClickListener implements View.OnClickListener {
	final KcHtmlActivity activity;

	TertiaryClickListener(KcHtmlActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
