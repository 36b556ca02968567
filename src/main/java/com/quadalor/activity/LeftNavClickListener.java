/*
 * Click listener that forwards every click to the activity's HandleLeftNavBtn, whichever view was
 * clicked.
 */
package com.quadalor.activity;

import android.view.View;
import android.view.View.OnClickListener;

/*
 * Left Action
 */
class LeftNavClickListener implements OnClickListener {

	final KcBaseActivity activity;

	LeftNavClickListener(KcBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.HandleLeftNavBtn();
	}

}
