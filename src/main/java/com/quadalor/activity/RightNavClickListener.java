/*
 * Click listener that forwards each click to the activity's HandleRightNavBtn, whichever view was
 * clicked.
 */
package com.quadalor.activity;

import android.view.View;
import android.view.View.OnClickListener;

/*
 * Right Action
 */
class RightNavClickListener implements OnClickListener {

	final KcBaseActivity activity;

	RightNavClickListener(KcBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.HandleRightNavBtn();
	}

}
