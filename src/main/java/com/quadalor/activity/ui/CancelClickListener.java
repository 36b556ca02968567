/*
 * Cancels the given TopPanelDialog on any click; TopPanelDialog attaches it to its close image.
 */
package com.quadalor.activity.ui;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

	final TopPanelDialog dialog;

	CancelClickListener(TopPanelDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
	}
}
