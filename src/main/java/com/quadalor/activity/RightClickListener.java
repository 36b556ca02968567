/*
 * Click listener that forwards clicks to the list activity's handleRightClick, an empty hook that
 * subclasses override.
 */
package com.quadalor.activity;

import android.view.View;
import android.view.View.OnClickListener;

class RightClickListener implements OnClickListener {

	final KcBaseLibListActivity activity;

	/***
	 * 右边点击方法
	 * 
	 * @param activity
	 */
	RightClickListener(KcBaseLibListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.handleRightClick();
	}
}
