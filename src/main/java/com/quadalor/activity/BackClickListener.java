/*
 * Click listener that hands every view click to the list activity's handleBackClick, which
 * finishes the activity by default.
 */
package com.quadalor.activity;

import android.view.View;
import android.view.View.OnClickListener;

class BackClickListener implements OnClickListener {

	final KcBaseLibListActivity activity;

	BackClickListener(KcBaseLibListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.handleBackClick();
	}
}
